package org.jaldedex.benzer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the program from the tests as a user does: the menus of a real Benzer window, and the
 * dialogs that its jobs show.
 */
class Gui {

	static Benzer start() throws Exception {
		final Benzer[] frame = new Benzer[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new Benzer();
			frame[0].setVisible(true);
		});
		return frame[0];
	}

	/** Closes every window the test left open. */
	static void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** The item at the end of path, a menu of the menu bar first. */
	static JMenuItem item(Benzer frame, String... path) {
		Component[] items = frame.getJMenuBar().getComponents();
		JMenuItem found = null;
		for (String name : path) {
			found = null;
			for (Component c : items)
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(name))
					found = (JMenuItem) c;
			if (found == null)
				throw new AssertionError("No menu item " + name);
			if (found instanceof JMenu)
				items = ((JMenu) found).getMenuComponents();
		}
		return found;
	}

	/**
	 * Opens each menu on the path, so that its listener sets what is enabled, then clicks the
	 * item. A dialog that the job opens is left for the test to answer.
	 */
	static JMenuItem choose(Benzer frame, String... path) throws Exception {
		final JMenuItem[] last = new JMenuItem[1];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 1; i <= path.length; i++) {
				JMenuItem it = item(frame, Arrays.copyOf(path, i));
				if (it instanceof JMenu) {
					it.setSelected(true);
					it.setSelected(false);
				}
				if (!it.isEnabled())
					throw new AssertionError(it.getText() + " is disabled");
				last[0] = it;
			}
		});
		SwingUtilities.invokeLater(() -> last[0].doClick(0));
		idle();
		return last[0];
	}

	/** Waits until the event queue has run what was posted before. */
	static void idle() throws Exception {
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** The showing window holding a component of the type, waited for up to ten seconds. */
	static <T extends Component> T showing(Class<T> type) throws Exception {
		for (int tries = 0; tries < 200; tries++) {
			for (Window w : Window.getWindows())
				if (w.isShowing()) {
					List<T> found = find(w, type);
					if (!found.isEmpty())
						return found.get(0);
				}
			Thread.sleep(50);
		}
		throw new AssertionError("No window shows a " + type.getSimpleName());
	}

	/** The showing dialog with the title, waited for up to ten seconds. */
	static Dialog dialog(String title) throws Exception {
		for (int tries = 0; tries < 200; tries++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle()))
					return (Dialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("No dialog " + title);
	}

	static <T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		for (Component child : c.getComponents())
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		return found;
	}

	/** Types text into the showing input dialog and presses its button. */
	static void answer(String text, String button) throws Exception {
		JOptionPane pane = showing(JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> {
			if (text != null)
				find(pane, JTextField.class).get(0).setText(text);
			press(pane, button);
		});
		idle();
	}

	static void answer(String text) throws Exception {
		answer(text, "OK");
	}

	static void press(Container c, String button) {
		for (AbstractButton b : find(c, AbstractButton.class))
			if (button.equals(b.getText())) {
				b.doClick(0);
				return;
			}
		throw new AssertionError("No button " + button);
	}

	/** Names the file in the showing file chooser and approves it. */
	static void chooseFile(File file) throws Exception {
		JFileChooser chooser = showing(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		idle();
	}

	/**
	 * Five mutants over regions 0 to 4: A spans 0-1, B 1-2, C 2-3, D 3-4 and E 0-4. Its maximal
	 * cliques are {A,B,E}, {B,C,E} and {C,D,E}; -1 asks for them to be found.
	 */
	static final String KNOWN = "JBenzer\n5\n"
			+ "0.0,0.0,1.0,1.0,0.0,A\n"
			+ "0.0,0.0,0.0,1.0,0.0,B\n"
			+ "1.0,0.0,0.0,0.0,0.0,C\n"
			+ "1.0,1.0,0.0,0.0,0.0,D\n"
			+ "0.0,0.0,0.0,0.0,0.0,E\n"
			+ "-1\nnon-overlapping\noverlapping\nself (main diagonal)\n"
			+ "non-clique member\nmember of clique\n";

	/** The known problem read as File > Open... reads it, outside any window. */
	static Solution known() {
		BufferedReader in = new BufferedReader(new StringReader(KNOWN));
		return new Solution(in, new Population(null, 'O', in));
	}

	/** The names of the grid's rows, top to bottom. */
	static String rows(ProblemPanel grid) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < grid.numRows; i++)
			names.append(grid.getRowName(i)).append(i + 1 < grid.numRows ? "," : "");
		return names.toString();
	}

	/** Opens the file through File > Open... */
	static void open(Benzer frame, File file) throws Exception {
		choose(frame, "File", "Open...");
		chooseFile(file);
	}

	/** The grid that the job left in the window. */
	static ProblemPanel grid(Benzer frame) {
		List<ProblemPanel> panels = find(frame.getContentPane(), ProblemPanel.class);
		return panels.isEmpty() ? null : panels.get(0);
	}

	/** A setting as the menu bar holds it. */
	static String property(Benzer frame, String key) throws Exception {
		Field field = BenzerMenu.class.getDeclaredField("jbProperties");
		field.setAccessible(true);
		return ((Properties) field.get(frame.getJMenuBar())).getProperty(key);
	}

	/** Paints the grid as the screen shows it, which also lays out its labels and key. */
	static BufferedImage paint(ProblemPanel grid) throws Exception {
		BufferedImage image = new BufferedImage(grid.getXMax() + 1, grid.getYMax() + 1,
				BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics2D g2 = image.createGraphics();
			grid.paint(g2);
			g2.dispose();
		});
		return image;
	}

	/** A point of the painted grid that MapPoint codes as (x, y). */
	static Point at(ProblemPanel grid, int x, int y) throws Exception {
		paint(grid);
		Point code = new Point(x, y);
		for (int py = 0; py < grid.getYMax(); py++)
			for (int px = 0; px < grid.getXMax(); px++)
				if (grid.MapPoint(new Point(px, py)).equals(code))
					return new Point(px, py);
		throw new AssertionError("No point coded " + code);
	}

	/** Sends a mouse event to the grid, as the screen does at that point. */
	static void mouse(ProblemPanel grid, int id, Point p, int modifiers) throws Exception {
		SwingUtilities.invokeLater(() -> grid.dispatchEvent(new MouseEvent(grid, id,
				System.currentTimeMillis(), modifiers, p.x, p.y, 1, false, MouseEvent.BUTTON1)));
		idle();
	}

	/** Presses at one point of the grid and releases at another. */
	static void drag(ProblemPanel grid, Point from, Point to, int modifiers) throws Exception {
		mouse(grid, MouseEvent.MOUSE_PRESSED, from, modifiers);
		mouse(grid, MouseEvent.MOUSE_RELEASED, to, modifiers);
	}

	/** Runs the job and returns what it printed to standard output. */
	static String output(Job job) throws Exception {
		PrintStream saved = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			job.run();
			idle();
		} finally {
			System.setOut(saved);
		}
		return bytes.toString();
	}

	interface Job {
		void run() throws Exception;
	}

	static File write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes());
		return f;
	}
}
