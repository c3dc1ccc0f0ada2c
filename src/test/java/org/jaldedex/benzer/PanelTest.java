/*
 * Builds shkurba grids straight from a Solution, outside the main window, and checks MapPoint's
 * codes against the painted image, row drags with shift-selected blocks, drops that move nothing,
 * and printing page counts. The helper sets cell size and move direction in the options it passes,
 * then takes the panel that Solution reports as active.
 */
package org.jaldedex.benzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Properties;

import javax.swing.JPanel;

import org.junit.Test;

/** The grids as Solution makes them, outside the main window. */
public class PanelTest {

	private ProblemPanel shkurba(Solution samuel, String moveDirection) {
		Properties options = new Properties();
		options.setProperty("cell.size", "20");
		options.setProperty("move.direction", moveDirection);
		samuel.shkurbaMutants(new JPanel(), options);
		return samuel.activePanel();
	}

	@Test
	public void mapPointCodesCellsLabelsAndTheKeyWhereTheyAreDrawn() throws Exception {
		ProblemPanel grid = shkurba(Gui.known(), "columns");
		BufferedImage image = Gui.paint(grid);
		int inc = grid.getInc();
		// x0 and y0 are the test's model of where the first cell is drawn, confirmed by the colour
		// painted at the cell below.
		int x0 = (grid.getXMax() - (grid.numCols + 1) * inc) / 4;
		int y0 = inc / 2;
		// Row B, column C: a filled cell.
		Point cell = new Point(x0 + 2 * inc + 5, y0 + inc + 5);
		// Row B, column C codes as (3,2): columns and rows count from 1.
		assertEquals(new Point(3, 2), grid.MapPoint(cell));
		assertEquals(Color.blue, new Color(image.getRGB(cell.x, cell.y)));
		// Left of the first column is the row label, coded x 0.
		assertEquals(new Point(0, 2), grid.MapPoint(new Point(x0 - 5, y0 + inc + 5)));
		// Below the five rows lie the column labels, coded y 0.
		assertEquals(new Point(3, 0), grid.MapPoint(new Point(cell.x, y0 + 5 * inc + 2)));
		// Six cells across, one past the last column, lies the key, coded x -1; this point is its
		// entry 1.
		assertEquals(new Point(-1, 1),
				grid.MapPoint(new Point(x0 + 6 * inc + 5, y0 + 3 * inc / 2 + 5)));
		// A point in the top-left margin codes as (-2,-2), on nothing.
		assertEquals(new Point(-2, -2), grid.MapPoint(new Point(5, 2)));
	}

	@Test
	public void aDragMovesTheSelectedBlockOfRows() throws Exception {
		ProblemPanel grid = shkurba(Gui.known(), "rows");
		Point rowB = Gui.at(grid, 0, 2);
		// A press and release on B's label selects B; the shift press on row 3 extends the block
		// to B and C, and the drop on row 5 puts both after E.
		Gui.drag(grid, rowB, rowB, 0);
		Gui.drag(grid, Gui.at(grid, 0, 3), Gui.at(grid, 0, 5), InputEvent.SHIFT_DOWN_MASK);
		assertEquals("A,D,E,B,C", Gui.rows(grid));
		// Row 5 now holds C, and a plain drag moves only C to the top.
		Gui.drag(grid, Gui.at(grid, 0, 5), Gui.at(grid, 0, 1), 0);
		assertEquals("C,A,D,E,B", Gui.rows(grid));
		Gui.drag(grid, rowB, rowB, 0);
		Gui.drag(grid, Gui.at(grid, 0, 4), Gui.at(grid, 0, 4), InputEvent.SHIFT_DOWN_MASK);
		// The block is now rows 2 to 4, holding A, D and E; a drop on row 3 falls inside it.
		Gui.drag(grid, rowB, Gui.at(grid, 0, 3), 0);
		assertEquals("a drop inside the block moves nothing", "C,A,D,E,B", Gui.rows(grid));
	}

	@Test
	public void aDropOutsideTheGridMovesNothing() throws Exception {
		ProblemPanel grid = shkurba(Gui.known(), "columns");
		Gui.drag(grid, Gui.at(grid, 3, 0), new Point(5, 2), 0);
		assertEquals("A,B,C,D,E", Gui.rows(grid));
	}

	@Test
	public void aDropOnTheLabelsLeavesNoAnchorForAShiftClick() throws Exception {
		ProblemPanel grid = shkurba(Gui.known(), "rows");
		Gui.drag(grid, Gui.at(grid, 0, 2), Gui.at(grid, 1, 0), 0);
		assertEquals("B,A,C,D,E", Gui.rows(grid));
		Gui.mouse(grid, MouseEvent.MOUSE_PRESSED, Gui.at(grid, 0, 4), InputEvent.SHIFT_DOWN_MASK);
		// The shift press on row 4 selects the row under it, index 3.
		assertTrue(grid.rowSelect[3]);
	}

	@Test
	public void printDrawsEachPageOfALargeGridAndNoMore() throws Exception {
		StringBuilder text = new StringBuilder("JBenzer\n30\n");
		// 30 mutants that overlap only themselves, so the grid spans several pages.
		for (int i = 0; i < 30; i++) {
			for (int j = 0; j < 30; j++)
				text.append(i == j ? "0.0," : "1.0,");
			text.append("Mutant ").append(i).append('\n');
		}
		BufferedReader in = new BufferedReader(new StringReader(text.append("-1\n").toString()));
		ProblemPanel grid = shkurba(new Solution(in, new Population(null, 'O', in)), "columns");
		PageFormat format = new PageFormat();
		BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		int pages = grid.getPageCount(page.createGraphics(), format);
		assertTrue(pages > 1);
		assertEquals(Printable.PAGE_EXISTS, grid.print(page.createGraphics(), format, pages - 1));
		assertEquals(Printable.NO_SUCH_PAGE, grid.print(page.createGraphics(), format, pages));
		format.setOrientation(PageFormat.LANDSCAPE);
		// In landscape the count is the pages across times the pages down.
		assertEquals((int) Math.ceil(grid.getXMax() / format.getImageableWidth())
				* (int) Math.ceil(grid.getYMax() / format.getImageableHeight()),
				grid.getPageCount(page.createGraphics(), format));
	}
}
