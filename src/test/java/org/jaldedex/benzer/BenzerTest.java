/*
 * Checks the main window as a user meets it: the title and the seven menus in order, the help
 * viewer, the modal About dialog, and the settings written on Exit. Most tests build the window
 * through Gui.start, and the @After step disposes every window, so no test sees windows left by
 * another. The Exit test runs ExitRun in a child JVM whose working folder is the temporary folder.
 * It seeds the properties file there and reads it back once the child has ended by itself with
 * status 0.
 */
package org.jaldedex.benzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileReader;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.help.JHelpContentViewer;
import javax.help.JHelpTOCNavigator;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BenzerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	@Test
	public void startShowsTheWindowWithItsMenusAndHelp() throws Exception {
		Benzer.main(new String[0]);
		Gui.idle();
		Benzer frame = null;
		// Windows disposed after earlier tests no longer show, so only this run's window is kept;
		// if none shows, frame stays null and the next line fails.
		for (Frame f : Frame.getFrames())
			if (f instanceof Benzer && f.isShowing())
				frame = (Benzer) f;
		assertEquals("javaBenzer", frame.getTitle());
		JMenuBar bar = frame.getJMenuBar();
		String[] menus = {"File", "Edit", "Solve", "Tools", "Color", "Options", "Help"};
		assertEquals(menus.length, bar.getMenuCount());
		for (int i = 0; i < menus.length; i++)
			assertEquals(menus[i], bar.getMenu(i).getText());
		// Selecting the menu runs its listener, which sets whether Help Contents is enabled; an
		// enabled item is taken to mean the help set loaded.
		Gui.item(frame, "Help").setSelected(true);
		JMenuItem contents = Gui.item(frame, "Help", "Help Contents");
		assertTrue("the help set loaded", contents.isEnabled());
	}

	/** Started in another program, in a folder of its own: a setting changed, then Exit. */
	public static class ExitRun {
		public static void main(String[] args) throws Exception {
			Benzer frame = Gui.start();
			Gui.choose(frame, "Options", "Move...", "Move Rows");
			Gui.choose(frame, "File", "Exit");
		}
	}

	@Test
	public void exitWritesTheSettingsReadAtStart() throws Exception {
		File dir = folder.getRoot();
		Gui.write(dir, "javaBenzer.properties", "cell.size=30\n");
		// The child uses this test's Java and class path, and its output and errors go to run.log,
		// so an unread pipe cannot stall it.
		Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), ExitRun.class.getName())
				.directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, "run.log")).start();
		// waitFor returns false if the child still runs after 60 seconds, so the test fails
		// instead of hanging.
		assertTrue(run.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, run.exitValue());
		Properties stored = new Properties();
		try (FileReader in = new FileReader(new File(dir, "javaBenzer.properties"))) {
			stored.load(in);
		}
		assertEquals("30", stored.getProperty("cell.size"));
		// cell.size keeps the seeded value, while move.direction holds what Move Rows set before
		// Exit.
		assertEquals("rows", stored.getProperty("move.direction"));
	}

	@Test
	public void helpContentsShowsTheHelpSetWithItsContents() throws Exception {
		Benzer frame = Gui.start();
		Gui.choose(frame, "Help", "Help Contents");
		Gui.showing(JHelpTOCNavigator.class);
		JHelpContentViewer page = Gui.showing(JHelpContentViewer.class);
		assertTrue(page.getCurrentURL().toString().endsWith("help/javaBenzer.html"));
	}

	@Test
	public void aboutShowsTheModalDialogUntilOk() throws Exception {
		Benzer frame = Gui.start();
		Gui.choose(frame, "Help", "About");
		Dialog about = Gui.dialog("About javaBenzer");
		assertTrue(about.isModal());
		assertSame(frame, about.getOwner());
		SwingUtilities.invokeAndWait(() -> Gui.press(about, "Ok"));
		assertFalse(about.isVisible());
	}
}
