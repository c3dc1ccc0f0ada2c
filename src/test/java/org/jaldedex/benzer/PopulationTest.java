/*
 * Reads Population from text in its open ('O') and import ('I') forms and checks which inputs
 * leave a problem available, the distances an import writes, and how the overlap threshold sets
 * recombinant.
 */
package org.jaldedex.benzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;

public class PopulationTest {

	private Population read(char whichOne, String text) {
		return new Population(null, whichOne, new BufferedReader(new StringReader(text)));
	}

	private String written(Population henry) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		henry.writePopulation(new PrintStream(bytes, true), new int[] {0, 1, 2});
		return bytes.toString();
	}

	@Test
	public void openGoesOnPastAWrongTag() {
		// Only the tag differs from the known problem.
		assertTrue(read('O', Gui.KNOWN.replace("JBenzer", "Other")).problemAvailable());
	}

	@Test
	public void openLeavesNoProblemForABadCountOrAShortRow() {
		// A count of 1, a count of 351 with no rows after it, and a row with one value for two
		// mutants.
		assertFalse(read('O', "JBenzer\n1\n0.0,A\n").problemAvailable());
		assertFalse(read('O', "JBenzer\n351\n").problemAvailable());
		assertFalse(read('O', "JBenzer\n2\n0.0,0.0,A\n0.0,B\n").problemAvailable());
	}

	@Test
	public void openRefusesANonZeroDiagonalOrAnAsymmetricMatrix() {
		// 1.0 on the diagonal; then B to A is 1.0 while A to B is 0.0.
		assertFalse(read('O', "JBenzer\n2\n1.0,0.0,A\n0.0,0.0,B\n").problemAvailable());
		assertFalse(read('O', "JBenzer\n2\n0.0,0.0,A\n1.0,0.0,B\n").problemAvailable());
	}

	@Test
	public void importWeighsAndScalesEachDimension() throws Exception {
		// The worked example: values 0, 5 and 10 over a range of 10. The second dimension has no
		// weight, so it changes nothing.
		Population henry = read('I', "2\n1,0\n0,7,X\n5,-3,Y\n10,100,Z\n");
		assertTrue(henry.problemAvailable());
		// Distances are the value gaps over the range: X to Y is 5/10 = 0.5 and X to Z is 10/10 =
		// 1.0.
		assertEquals("3\n0.0,0.5,1.0,X\n0.5,0.0,0.5,Y\n1.0,0.5,0.0,Z\n", written(henry));
		// A dimension with the same value throughout adds no distance either.
		henry = read('I', "2\n1,0\n0,7,X\n5,7,Y\n10,7,Z\n");
		assertEquals("3\n0.0,0.5,1.0,X\n0.5,0.0,0.5,Y\n1.0,0.5,0.0,Z\n", written(henry));
	}

	@Test
	public void importLeavesNoProblemForTooFewItemsOrANegativeWeight() {
		assertFalse(read('I', "1\n1\n0,X\n").problemAvailable());
		// Only one item; then a weight of -1.
		assertFalse(read('I', "1\n-1\n0,X\n5,Y\n").problemAvailable());
	}

	@Test
	public void anOverlapEqualToTheThresholdIsNotConnected() {
		Population henry = read('O', Gui.KNOWN);
		henry.setOverlapThreshold(0.5f);
		// With the threshold at 0.5, a value of 0.5 reads as recombinant and 0.51 does not.
		henry.setRecombinant(0, 2, 0.5f);
		assertTrue(henry.recombinant(0, 2));
		henry.setRecombinant(0, 2, 0.51f);
		assertFalse(henry.recombinant(0, 2));
	}
}
