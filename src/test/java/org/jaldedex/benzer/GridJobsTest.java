/*
 * Runs the Edit, Solve and Tools jobs on the known problem opened before each test, checking the
 * panel each job leaves, the Solution behind it and what it prints. Points come from Gui.at, so
 * clicks and drags follow MapPoint's codes: x counts columns from 1 and y rows from 1, with 0 for
 * a label and x of -1 for the key.
 */
package org.jaldedex.benzer;

import static java.awt.event.MouseEvent.MOUSE_CLICKED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The jobs of the Edit, Solve and Tools menus, on the known problem opened from a file. */
public class GridJobsTest extends KnownProblem {

	@Test
	public void displayCliquesPrintsEachCliqueWithItsMembers() throws Exception {
		String out = Gui.output(() -> Gui.choose(frame, "Tools", "Display Cliques"));
		assertTrue(out.contains("Number of cliques is 3\n"));
		assertTrue(out.contains("Alabama = {E, B, C}\n"));
		assertTrue(out.contains("Alaska = {E, B, A}\n"));
		assertTrue(out.contains("Arizona = {E, D, C}\n"));
	}

	@Test
	public void editRecombinantsTogglesBothCellsAndRenames() throws Exception {
		Gui.choose(frame, "Edit", "Recombinants");
		ProblemPanel grid = Gui.grid(frame);
		assertTrue(grid instanceof EditRecombPanel);
		Solution s = grid.samuel;
		// (3,1) is row A, column C: one click clears both A to C and C to A, and the next sets
		// both again.
		Gui.mouse(grid, MOUSE_CLICKED, Gui.at(grid, 3, 1), 0);
		assertFalse(s.recombinant(0, 2) || s.recombinant(2, 0));
		Gui.mouse(grid, MOUSE_CLICKED, Gui.at(grid, 3, 1), 0);
		assertTrue(s.recombinant(0, 2) && s.recombinant(2, 0));
		Gui.mouse(grid, MOUSE_CLICKED, Gui.at(grid, 2, 2), 0);
		assertFalse("the diagonal stays", s.recombinant(1, 1));
		String out = Gui.output(() -> {
			// (0,2) is the label of row B; a name holding a double quote is refused and asked for
			// again, since Utils quotes names by wrapping alone.
			Gui.mouse(grid, MOUSE_CLICKED, Gui.at(grid, 0, 2), 0);
			Gui.answer("B\"1");
			Gui.answer("Bee");
		});
		assertTrue(out.contains("Error, No quotes allowed in names"));
		assertEquals("Bee", s.getOrganismName(1));
		// An x of -1 codes the key: y 0 renames its first entry, while y 3 is refused with the
		// printed error.
		Gui.mouse(grid, MOUSE_CLICKED, Gui.at(grid, -1, 0), 0);
		Gui.answer("apart");
		assertEquals("apart", s.getRecombKeyNames()[0]);
		out = Gui.output(() -> Gui.mouse(grid, MOUSE_CLICKED, Gui.at(grid, -1, 3), 0));
		assertTrue("the size line is no key entry", out.contains("Error, point must both be on image or key"));
	}

	@Test
	public void editCliquesRenamesACliqueFromItsLabel() throws Exception {
		Gui.choose(frame, "Edit", "Cliques");
		ProblemPanel grid = Gui.grid(frame);
		assertTrue(grid instanceof EditCliquesPanel);
		assertEquals(5, grid.numRows);
		assertEquals(3, grid.numCols);
		// (1,0) is the label of the first clique column, so renaming it names clique 0.
		Gui.mouse(grid, MOUSE_CLICKED, Gui.at(grid, 1, 0), 0);
		Gui.answer("First");
		assertEquals("First", grid.samuel.getClique(0).getName());
	}

	@Test
	public void shkurbaMutDragsAColumnToANewPlace() throws Exception {
		Gui.choose(frame, "Edit", "Recombinants");
		Gui.choose(frame, "Solve", "Shkurba (Mut)");
		ProblemPanel grid = Gui.grid(frame);
		assertTrue(grid instanceof ShkRecombPanel);
		// Dropping A's column label on D's moves A after D, and the rows follow the columns.
		Gui.drag(grid, Gui.at(grid, 1, 0), Gui.at(grid, 4, 0), 0);
		assertEquals("B,C,D,A,E", Gui.rows(grid));
	}

	@Test
	public void shkurbaDelDragsACliqueColumn() throws Exception {
		Gui.choose(frame, "Solve", "Shkurba (Del)");
		ProblemPanel grid = Gui.grid(frame);
		assertTrue(grid instanceof ShkCliquesPanel);
		// Alabama, dragged from the first column label onto the third, ends last; A is in Alaska,
		// now column 0, but not in Alabama.
		Gui.drag(grid, Gui.at(grid, 1, 0), Gui.at(grid, 3, 0), 0);
		assertEquals("Alaska", grid.getColName(0));
		assertEquals("Arizona", grid.getColName(1));
		assertEquals("Alabama", grid.getColName(2));
		assertTrue(grid.check(0, 0));
		assertFalse(grid.check(0, 2));
	}

	@Test
	public void solveProblemHandsTheCliquesToSolveProblem() throws Exception {
		String out = Gui.output(() -> Gui.choose(frame, "Solve", "Solve Problem"));
		assertTrue(out.contains("SolveProblem\nGive me a break, I haven't written this one, yet.\n"));
	}

	@Test
	public void sortRecombinantsPutsOverlappingMutantsSideBySide() throws Exception {
		Gui.open(frame, Gui.write(folder.getRoot(), "shuffled.csv", "JBenzer\n5\n"
				+ "0.0,1.0,0.0,1.0,0.0,A\n"
				+ "1.0,0.0,0.0,0.0,0.0,C\n"
				+ "0.0,0.0,0.0,1.0,0.0,B\n"
				+ "1.0,0.0,1.0,0.0,0.0,D\n"
				+ "0.0,0.0,0.0,0.0,0.0,E\n-1\n"));
		// Rows load in the file's order; A overlaps B, B overlaps C and C overlaps D, which the
		// sort lays side by side.
		assertEquals("A,C,B,D,E", Gui.rows(Gui.grid(frame)));
		Gui.choose(frame, "Tools", "Sort Recombinants");
		assertEquals("A,B,C,D,E", Gui.rows(Gui.grid(frame)));
	}

	@Test
	public void sortDeletionsPutsTheMutantsInMostCliquesFirstOrder() throws Exception {
		Gui.choose(frame, "Tools", "Sort Deletions");
		// E lies in all three cliques, B and C in two, D and A in one.
		assertEquals("E,B,C,D,A", Gui.rows(Gui.grid(frame)));
	}
}
