package org.jaldedex.benzer;

import org.junit.Before;

/** Jobs run on the known problem, opened from a file through File > Open... */
public abstract class KnownProblem extends RunningBenzer {

	@Before
	public void openKnown() throws Exception {
		Gui.open(frame, Gui.write(folder.getRoot(), "known.csv", Gui.KNOWN));
	}
}
