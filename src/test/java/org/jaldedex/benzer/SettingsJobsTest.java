/*
 * Runs the Color and Options menu jobs on the known problem that KnownProblem opens. For each job
 * it checks the setting stored as a frame property, which menu items are enabled afterwards, and
 * how the grid draws or reacts. Slider jobs go through slide, which sets the showing slider and
 * presses a dialog button on the event thread, then waits for idle. Grid checks locate a cell with
 * Gui.at and read its pixels from an image that Gui.paint draws.
 */
package org.jaldedex.benzer;

import static java.awt.event.MouseEvent.MOUSE_CLICKED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The jobs of the Color and Options menus, on the known problem opened from a file. */
public class SettingsJobsTest extends KnownProblem {

	/** Moves the showing slider to the value and presses the button. */
	private void slide(int value, String button) throws Exception {
		// Whichever job dialog just opened, its slider is the one found showing.
		JSlider slider = Gui.showing(JSlider.class);
		SwingUtilities.invokeAndWait(() -> {
			slider.setValue(value);
			// The button is looked up in the slider's own window, so "Ok" or "Cancel" is that
			// dialog's button.
			Gui.press(SwingUtilities.getWindowAncestor(slider), button);
		});
		Gui.idle();
	}

	/** The colour of the cell of row A, column B, which is filled. */
	private Color filledCell() throws Exception {
		ProblemPanel grid = Gui.grid(frame);
		// The point Gui.at returns for these arguments is the cell's reference point in the grid.
		Point p = Gui.at(grid, 2, 1);
		// The pixel read lies two pixels right of and below that point, inside the cell.
		return new Color(Gui.paint(grid).getRGB(p.x + 2, p.y + 2));
	}

	@Test
	public void greyscaleSwitchesTheGridBetweenGreysAndColours() throws Exception {
		// In colour mode the filled cell is blue; each Greyscale choice toggles color.available
		// and the fill between grey and blue.
		assertEquals(Color.blue, filledCell());
		Gui.choose(frame, "Color", "Greyscale");
		assertEquals("no", Gui.property(frame, "color.available"));
		assertEquals(Color.gray, filledCell());
		Gui.choose(frame, "Color", "Greyscale");
		assertEquals("yes", Gui.property(frame, "color.available"));
		assertEquals(Color.blue, filledCell());
	}

	@Test
	public void mappingByCountOffersRangeAgain() throws Exception {
		Gui.choose(frame, "Color", "Greyscale");
		// Count mapping is only picked after greyscale is on.
		Gui.choose(frame, "Color", "Mapping...", "Map by count");
		assertEquals("count", Gui.property(frame, "color.mapping"));
		// The submenu is selected before its items are read, as happens when a user opens it; the
		// chosen mapping's item is then disabled and the other enabled.
		Gui.item(frame, "Color", "Mapping...").setSelected(true);
		assertTrue(Gui.item(frame, "Color", "Mapping...", "Map by range").isEnabled());
		assertFalse(Gui.item(frame, "Color", "Mapping...", "Map by count").isEnabled());
	}

	@Test
	public void numberOfShadesStoresTheSliderValue() throws Exception {
		Gui.choose(frame, "Color", "Greyscale");
		Gui.choose(frame, "Color", "Number of Shades");
		// Setting 100 and pressing Ok must store "100" under color.number.
		slide(100, "Ok");
		assertEquals("100", Gui.property(frame, "color.number"));
	}

	@Test
	public void invertShadesStoresTheChoice() throws Exception {
		Gui.choose(frame, "Color", "Greyscale");
		// Choosing Invert Shades once stores "yes".
		Gui.choose(frame, "Color", "Invert Shades");
		assertEquals("yes", Gui.property(frame, "color.invert"));
	}

	@Test
	public void connectivityThresholdIsHandedToThePopulation() throws Exception {
		Gui.choose(frame, "Color", "Connectivity Threshold");
		// Sets the connectivity slider to 100 and confirms with Ok.
		slide(100, "Ok");
		assertEquals("100", Gui.property(frame, "color.connect"));
		// Switches editing to recombinants, so the click below sets a recombinant cell rather than
		// a deletion.
		Gui.choose(frame, "Edit", "Recombinants");
		ProblemPanel grid = Gui.grid(frame);
		// Clicks the cell at Gui.at(grid, 3, 1).
		Gui.mouse(grid, MOUSE_CLICKED, Gui.at(grid, 3, 1), 0);
		// After the click, recombinant(0, 2) must report true.
		assertTrue("an overlap of 1 is not above a threshold of 1",
				grid.samuel.recombinant(0, 2));
	}

	@Test
	public void moveRowsByAltRMovesRowsOfTheOpenGrid() throws Exception {
		ProblemPanel grid = Gui.grid(frame);
		JRootPane root = frame.getRootPane();
		// Alt+R is sent as a key press to the root pane on the event thread, where the frame's key
		// bindings receive it.
		SwingUtilities.invokeAndWait(() -> root.dispatchEvent(new KeyEvent(root,
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.ALT_DOWN_MASK,
				KeyEvent.VK_R, KeyEvent.CHAR_UNDEFINED)));
		// Waits for the event to be handled before the property is read.
		Gui.idle();
		assertEquals("rows", Gui.property(frame, "move.direction"));
		// The drag goes from the cell in row A down to the third row, taking A out and putting it
		// after C, which gives B,C,A,D,E.
		Gui.drag(grid, Gui.at(grid, 0, 1), Gui.at(grid, 0, 3), 0);
		assertEquals("B,C,A,D,E", Gui.rows(grid));
		Gui.choose(frame, "Options", "Move...", "Move Columns");
		assertEquals("columns", Gui.property(frame, "move.direction"));
	}

	@Test
	public void cellSizeResizesTheGridAndCancelChangesNothing() throws Exception {
		ProblemPanel grid = Gui.grid(frame);
		// Painting first lays the grid out, so getXMax holds the width at the starting cell size
		// of 20.
		Gui.paint(grid);
		int width = grid.getXMax();
		Gui.choose(frame, "Options", "Cell Size");
		// Cancel must leave both the stored size and the grid's increment at 20.
		slide(40, "Cancel");
		assertEquals("20", Gui.property(frame, "cell.size"));
		assertEquals(20, grid.getInc());
		Gui.choose(frame, "Options", "Cell Size");
		// Ok stores 40 and resizes the grid's cells.
		slide(40, "Ok");
		assertEquals("40", Gui.property(frame, "cell.size"));
		assertEquals(40, grid.getInc());
		// Repainting lays the grid out again, so getXMax reflects the larger cells.
		Gui.paint(grid);
		assertTrue(grid.getXMax() > width);
	}

	@Test
	public void labelJustificationStoresBothChoices() throws Exception {
		// Values are stored in lower case: "Right" becomes right and "Center" becomes center.
		Gui.choose(frame, "Options", "Row Label Justification...", "Right");
		Gui.choose(frame, "Options", "Col Label Justification...", "Center");
		assertEquals("right", Gui.property(frame, "label.row.justification"));
		assertEquals("center", Gui.property(frame, "label.col.justification"));
		// Opening the submenu shows the chosen justification disabled.
		Gui.item(frame, "Options", "Row Label Justification...").setSelected(true);
		assertFalse(Gui.item(frame, "Options", "Row Label Justification...", "Right").isEnabled());
	}
}
