package org.jaldedex.benzer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Jobs run on the known problem, opened from a file through File > Open... */
public abstract class KnownProblem {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Benzer frame;

	@Before
	public void openKnown() throws Exception {
		frame = Gui.start();
		Gui.open(frame, Gui.write(folder.getRoot(), "known.csv", Gui.KNOWN));
	}

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}
}
