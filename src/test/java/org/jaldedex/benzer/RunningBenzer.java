package org.jaldedex.benzer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Jobs run in a started Benzer window, with a folder for their files; all windows close after. */
public abstract class RunningBenzer {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Benzer frame;

	@Before
	public void start() throws Exception {
		frame = Gui.start();
	}

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}
}
