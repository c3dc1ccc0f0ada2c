/*
 * Drives the File menu of a running window through Gui and checks both the grid each job leaves in
 * the content pane and the text of the files it writes. Dialogs are answered in the order each job
 * shows them. A cancelled input dialog or a file that cannot be read leaves no grid and Edit >
 * Recombinants disabled, while cancelling the file chooser keeps the problem already open.
 */
package org.jaldedex.benzer;

import static java.awt.event.MouseEvent.MOUSE_CLICKED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The jobs of the File menu that make, read and write problems. */
public class FileJobsTest extends RunningBenzer {

	private String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void newRandomShowsTheShkurbaGrid() throws Exception {
		Gui.choose(frame, "File", "New...", "Random");
		// The grid size follows the first answer, 8; the second answer, 5, is not checked here.
		Gui.answer("8");
		Gui.answer("5");
		ProblemPanel grid = Gui.grid(frame);
		assertTrue(grid instanceof ShkRecombPanel);
		assertEquals(8, grid.numRows);
		assertEquals(8, grid.numCols);
		assertTrue(grid.samuel.isCliquesAvailable());
		for (int i = 0; i < 8; i++)
			assertTrue("a mutant overlaps itself", grid.check(i, i));
	}

	@Test
	public void newRandomAsksAgainForANonIntegerAndCancelLeavesNoProblem() throws Exception {
		String out = Gui.output(() -> {
			Gui.choose(frame, "File", "New...", "Random");
			Gui.answer("eight");
			// The refused text prints an error and the dialog shows again, so Cancel answers the
			// second one.
			Gui.answer(null, "Cancel");
		});
		assertTrue(out.contains("Error, Not an integer: eight"));
		assertNull(Gui.grid(frame));
		// Selecting the menu lets its listener set the item's enabled state before it is read.
		Gui.item(frame, "Edit").setSelected(true);
		assertFalse(Gui.item(frame, "Edit", "Recombinants").isEnabled());
	}

	@Test
	public void newUserInputMakesMutantsThatOverlapOnlyThemselves() throws Exception {
		Gui.choose(frame, "File", "New...", "User Input");
		Gui.answer("4");
		ProblemPanel grid = Gui.grid(frame);
		assertEquals(4, grid.numRows);
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				assertEquals(i == j, grid.check(i, j));
		// Each mutant overlaps only itself, so there is one clique per mutant: 4.
		assertEquals(4, grid.samuel.getNumDel());
	}

	@Test
	public void openReadsTheSavedProblem() throws Exception {
		Gui.open(frame, Gui.write(folder.getRoot(), "known.csv", Gui.KNOWN));
		ProblemPanel grid = Gui.grid(frame);
		assertTrue(grid instanceof ShkRecombPanel);
		assertEquals("A,B,C,D,E", Gui.rows(grid));
		// A 0.0 in the file marks an overlap: A and B hold 0.0 and are joined, while A and C hold
		// 1.0.
		assertTrue(grid.check(0, 1));
		assertFalse(grid.check(0, 2));
		assertEquals(3, grid.samuel.getNumDel());
		assertEquals("overlapping", grid.samuel.getRecombKeyNames()[1]);
	}

	@Test
	public void saveWritesTheCliquesRebuiltAfterAnEdit() throws Exception {
		File file = Gui.write(folder.getRoot(), "known.csv", Gui.KNOWN);
		Gui.open(frame, file);
		Gui.choose(frame, "Edit", "Recombinants");
		ProblemPanel grid = Gui.grid(frame);
		// Cell (3,1) is row A, column C; the click makes A and C overlap, so the cliques become
		// {A,B,C,E} and {C,D,E}, written below as members 2,4,0,1 and 2,4,3.
		Gui.mouse(grid, MOUSE_CLICKED, Gui.at(grid, 3, 1), 0);
		Gui.choose(frame, "File", "Save");
		String saved = read(file);
		assertTrue(saved.startsWith("JBenzer\n5\n0.0,0.0,0.0,1.0,0.0,A\n"));
		assertTrue(saved.contains("\n2\n2,4,0,1,\"Alabama\"\n2,4,3,\"Alaska\"\n"));
		assertTrue(saved.endsWith("\nnon-clique member\nmember of clique\n"));
	}

	@Test
	public void saveAsWritesTheChosenFileThatSaveThenUses() throws Exception {
		Gui.choose(frame, "File", "New...", "Random");
		Gui.answer("8");
		Gui.answer("5");
		File file = new File(folder.getRoot(), "random.csv");
		// Save As records the chosen file: after it is deleted, a plain Save writes it again with
		// no chooser to answer.
		Gui.choose(frame, "File", "Save As...");
		Gui.chooseFile(file);
		assertTrue(read(file).startsWith("JBenzer\n8\n"));
		assertTrue(file.delete());
		Gui.choose(frame, "File", "Save");
		assertTrue(read(file).startsWith("JBenzer\n8\n"));
	}

	@Test
	public void importComputesOverlapsFromMeasuredData() throws Exception {
		// One dimension with weight 1; the values 0, 1, 2 and 10 over a range of 10 put A and C at
		// 0.2 apart and B and D at 0.9, the first pair joined and the second not.
		File data = Gui.write(folder.getRoot(), "data.csv", "1\n1\n0,A\n1,B\n2,C\n10,D\n");
		Gui.choose(frame, "File", "Import...");
		Gui.chooseFile(data);
		ProblemPanel grid = Gui.grid(frame);
		assertEquals("A,B,C,D", Gui.rows(grid));
		assertTrue(grid.check(0, 2));
		assertFalse(grid.check(1, 3));
		assertEquals(2, grid.samuel.getNumDel());
	}

	@Test
	public void importCancelledKeepsTheProblemAndAMissingFileLeavesNone() throws Exception {
		Gui.open(frame, Gui.write(folder.getRoot(), "known.csv", Gui.KNOWN));
		Gui.choose(frame, "File", "Import...");
		JFileChooser chooser = Gui.showing(JFileChooser.class);
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
		Gui.idle();
		assertEquals("A,B,C,D,E", Gui.rows(Gui.grid(frame)));
		Gui.choose(frame, "File", "Import...");
		// The missing file gets past the chooser but fails to read, and the problem open before is
		// dropped.
		Gui.chooseFile(new File(folder.getRoot(), "missing.csv"));
		assertNull(Gui.grid(frame));
		Gui.item(frame, "Edit").setSelected(true);
		assertFalse(Gui.item(frame, "Edit", "Recombinants").isEnabled());
	}

	@Test
	public void exportWritesThePopulationInDisplayOrder() throws Exception {
		Gui.open(frame, Gui.write(folder.getRoot(), "known.csv", Gui.KNOWN));
		Gui.choose(frame, "Tools", "Sort Deletions");
		File file = new File(folder.getRoot(), "export.csv");
		Gui.choose(frame, "File", "Export...");
		Gui.chooseFile(file);
		// Export writes the count with no JBenzer tag, then each row with its values in the sorted
		// order E,B,C,D,A, and no clique section after.
		assertEquals("5\n"
				+ "0.0,0.0,0.0,0.0,0.0,E\n"
				+ "0.0,0.0,0.0,1.0,0.0,B\n"
				+ "0.0,0.0,0.0,0.0,1.0,C\n"
				+ "0.0,1.0,0.0,0.0,1.0,D\n"
				+ "0.0,0.0,1.0,1.0,0.0,A\n", read(file));
	}
}
