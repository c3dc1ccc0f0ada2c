package org.jaldedex.benzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

public class BenzerTest {

	@After
	public void close() throws Exception {
		Gui.closeAll();
	}

	@Test
	public void startShowsTheWindowWithItsMenusAndHelp() throws Exception {
		Benzer.main(new String[0]);
		Gui.idle();
		Benzer frame = null;
		for (Frame f : Frame.getFrames())
			if (f instanceof Benzer && f.isShowing())
				frame = (Benzer) f;
		assertEquals("javaBenzer", frame.getTitle());
		JMenuBar bar = frame.getJMenuBar();
		String[] menus = {"File", "Edit", "Solve", "Tools", "Color", "Options", "Help"};
		assertEquals(menus.length, bar.getMenuCount());
		for (int i = 0; i < menus.length; i++)
			assertEquals(menus[i], bar.getMenu(i).getText());
		Gui.item(frame, "Help").setSelected(true);
		JMenuItem contents = Gui.item(frame, "Help", "Help Contents");
		assertTrue("the help set loaded", contents.isEnabled());
	}
}
