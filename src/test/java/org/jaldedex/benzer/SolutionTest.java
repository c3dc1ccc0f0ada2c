/*
 * Tests Solution from Gui.known() without a window: writing and reading it back, block moves over
 * an order array, and clique rebuilding after cells change.
 */
package org.jaldedex.benzer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;

public class SolutionTest {

	@Test
	public void writeThenReadGivesBackTheSameProblem() throws Exception {
		Solution saved = Gui.known();
		// These edits come before saving, so the round trip also carries moved, swapped and
		// renamed state and the key names.
		saved.mMove(0, 1, 3);
		saved.dswap(0, 2);
		saved.setOrganismName(0, "C,1");
		saved.setRecombKeyName(0, "apart");
		saved.setCliqueKeyName(1, "in");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		saved.write(new PrintStream(bytes, true));
		BufferedReader in = new BufferedReader(new StringReader(bytes.toString()));
		// Java evaluates arguments from left to right, so the Population constructor reads its
		// part from the shared reader before the Solution constructor reads the rest.
		Solution read = new Solution(in, new Population(null, 'O', in));
		assertEquals(saved.getNumDel(), read.getNumDel());
		// The known problem has 5 organisms.
		for (int i = 0; i < 5; i++) {
			assertEquals(saved.getOrganismName(i), read.getOrganismName(i));
			for (int j = 0; j < 5; j++)
				assertEquals(saved.recombinant(i, j), read.recombinant(i, j));
			for (int d = 0; d < saved.getNumDel(); d++)
				assertEquals(saved.deletion(i, d), read.deletion(i, d));
		}
		for (int d = 0; d < saved.getNumDel(); d++)
			assertEquals(saved.getClique(d).getName(), read.getClique(d).getName());
		assertArrayEquals(saved.getRecombKeyNames(), read.getRecombKeyNames());
		assertArrayEquals(saved.getCliqueKeyNames(), read.getCliqueKeyNames());
	}

	@Test
	public void moveShiftsABlockToItsNewStart() {
		Solution samuel = Gui.known();
		int[] order = {0, 1, 2, 3, 4};
		// move(order, 1, 2, 3) lifts the block at indices 1–2, leaving {0,3,4}, and inserts it at
		// index 3, giving {0,3,4,1,2}.
		samuel.move(order, 1, 2, 3);
		assertArrayEquals(new int[] {0, 3, 4, 1, 2}, order);
		// The block now at indices 3–4, {1,2}, goes to index 0, giving {1,2,0,3,4}.
		samuel.move(order, 3, 4, 0);
		assertArrayEquals(new int[] {1, 2, 0, 3, 4}, order);
	}

	@Test
	public void aToggledCellRebuildsTheCliquesBeforeTheyAreShown() {
		Solution samuel = Gui.known();
		// Both (0,2) and (2,0) are set, so the matrix stays symmetric.
		samuel.setRecombinant(0, 2, 1.0f);
		samuel.setRecombinant(2, 0, 1.0f);
		// Once a rebuild is requested, getNumDel reflects the rebuilt cliques, which number 2.
		samuel.setRebuildCliques(true);
		assertEquals(2, samuel.getNumDel());
	}
}
