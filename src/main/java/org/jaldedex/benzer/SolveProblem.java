package org.jaldedex.benzer;

public class SolveProblem {

	/** Constructor
	 * @param george CliqueList
	 * @param mOrder mutant ordering
	 * @param dOrder clique ordering
	 */
	public SolveProblem(
			CliqueList george, 
			int[] mOrder, 
			int[] dOrder
			) {
		// Only prints two lines; the three arguments are neither stored nor used.
		System.out.println("SolveProblem");
		System.out.println("Give me a break, I haven't written this one, yet.");
	}

}
