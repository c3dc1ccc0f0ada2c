package org.jaldedex.benzer;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of the Edit, Solve and Tools menus, on the known problem opened from a file. */
public class GridJobsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Benzer frame;

	@Before
	public void openKnown() throws Exception {
		frame = Gui.start();
		Gui.open(frame, Gui.write(folder.getRoot(), "known.csv", Gui.KNOWN));
	}

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	@Test
	public void displayCliquesPrintsEachCliqueWithItsMembers() throws Exception {
		String out = Gui.output(() -> Gui.choose(frame, "Tools", "Display Cliques"));
		assertTrue(out.contains("Number of cliques is 3\n"));
		assertTrue(out.contains("Alabama = {E, B, C}\n"));
		assertTrue(out.contains("Alaska = {E, B, A}\n"));
		assertTrue(out.contains("Arizona = {E, D, C}\n"));
	}
}
