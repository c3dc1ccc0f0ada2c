/*
 * Tests Clique and CliqueList directly: a clique written as a csv line and read back, the maximal
 * cliques of a small connection matrix, two matrices that are refused, and the names given once
 * the fifty names run out.
 */
package org.jaldedex.benzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EmptyStackException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class CliqueListTest {

	@Test
	public void aQuotedNameWithCommasAndDigitsReadsBackWhole() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new Clique("12,A,3", 2, new int[] {3, 7}).write(new PrintStream(bytes, true),
				new int[] {0, 1, 2, 3, 4, 5, 6, 7});
		// Members come first, then the name quoted as Utils.safeName does, so its commas and
		// digits read back as part of the name and not as members.
		assertEquals("3,7,\"12,A,3\"\n", bytes.toString());
		Clique read = new Clique(new BufferedReader(new StringReader(bytes.toString())));
		assertEquals("12,A,3", read.getName());
		assertEquals(new ArrayList<Integer>(Arrays.asList(3, 7)),
				new ArrayList<Integer>(read.getMembers()));
	}

	@Test
	public void findsExactlyTheMaximalCliques() {
		// Worked check: {0,1,4}, {1,2,4} and {2,3,4} are triangles, and {0,1,2,4} is no clique
		// because 0 and 2 are not joined; with 5 on its own that makes four.
		boolean t = true, f = false;
		// A path 0-1-2-3 with 4 joined to all, and 5 alone.
		boolean[][] connect = {
				{t, t, f, f, t, f},
				{t, t, t, f, t, f},
				{f, t, t, t, t, f},
				{f, f, t, t, t, f},
				{t, t, t, t, t, f},
				{f, f, f, f, f, t}};
		CliqueList george = new CliqueList(connect);
		Set<Set<Integer>> found = new HashSet<Set<Integer>>();
		for (Iterator<Clique> it = george.iterator(); it.hasNext();)
			found.add(new HashSet<Integer>(it.next().getMembers()));
		assertEquals(4, george.getNumber());
		assertEquals(new HashSet<Set<Integer>>(Arrays.asList(
				new HashSet<Integer>(Arrays.asList(0, 1, 4)),
				new HashSet<Integer>(Arrays.asList(1, 2, 4)),
				new HashSet<Integer>(Arrays.asList(2, 3, 4)),
				new HashSet<Integer>(Arrays.asList(5)))), found);
	}

	@Test
	public void refusesAnAsymmetricOrZeroDiagonalMatrix() {
		boolean t = true, f = false;
		// The first matrix has true at [0][1] but false at [1][0]; the second has false at [0][0].
		boolean[][][] bad = {{{t, t}, {f, t}}, {{f, f}, {f, t}}};
		for (boolean[][] connect : bad) {
			try {
				new CliqueList(connect);
				fail("refused");
			} catch (EmptyStackException e) {
				// refused
			}
		}
	}

	@Test
	public void cliquesPastTheFiftyNamesGetASuffix() {
		// 53 mutants joined only to themselves give 53 one-member cliques; indexes 48 and 49 hold
		// the last two names, and index 50 starts the list again with the suffix -1.
		boolean[][] alone = new boolean[53][53];
		for (int i = 0; i < alone.length; i++)
			alone[i][i] = true;
		CliqueList george = new CliqueList(alone);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < george.getNumber(); i++)
			names.add(george.getClique(i).getName());
		assertEquals(Arrays.asList("Wisconsin", "Wyoming", "Alabama-1", "Alaska-1", "Arizona-1"),
				names.subList(48, 53));
	}
}
