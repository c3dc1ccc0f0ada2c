/*
 * Adds mouse editing to a ProblemPanel. A listener maps each screen point through MapPoint to grid
 * coordinates and shows a crosshair over valid positions. On a click it either prompts for a new
 * key, row or column name, or passes a value cell to changeCell. Subclasses supply the setters and
 * changeCell that the listener calls, and the panel repaints afterwards.
 */
package org.jaldedex.benzer;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.event.MouseInputAdapter;

public abstract class EditPanel extends ProblemPanel {

	private static final long serialVersionUID = 1L;


	public EditPanel(Solution solIn, int rows, int cols, Properties jbProperties) {
		super(solIn, rows, cols, jbProperties);
		MyListener myListener = new MyListener();
		addMouseListener(myListener);
		addMouseMotionListener(myListener);
	}

	protected abstract void setRowName(int i, String name);

	protected abstract void setColName(int i, String name);

	protected abstract void changeCell(int row, int column);

	protected abstract void setKeyName(int i, String name);

	private class MyListener extends MouseInputAdapter {
		/**
		 * Points with x below -1 or y below 0 lie off both the grid and the key, matching the
		 * invalid case in mouseClicked.
		 */
		public void mouseMoved(MouseEvent event) {
			// check to see if position is valid
			if (MapPoint(event.getPoint()).getX() < -1
					|| MapPoint(event.getPoint()).getY() < 0) {
				// invalid set to default cursor
				setCursor(Cursor.getDefaultCursor());
			} else {
				// valid set to crosshair cursor
				setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			}
		}

		public void mouseClicked(MouseEvent event) {
			// Grid coordinates are offset by one: column 0 holds row names and row 0 holds column
			// names, so cell (x, y) maps to item (y - 1, x - 1).
			Point mousePos = MapPoint(event.getPoint());
			int x = (int) mousePos.getX();
			int y = (int) mousePos.getY();

			// make quick parameter check, removes the need to multiple code.
			// (x==-1)=key entry y, when y names one; the size line below the entries is none
			// (x==0)=row name
			// (y==0)=column name
			// (x>0&&y>0)=value cell
			// (x<-1)||(y<0)=invalid
			if (x == -1 && y < getKeyNames().length) {
				// The prompt repeats until the name has no double quote; cancelling returns null
				// and leaves the name unchanged. The row and column branches below work the same
				// way.
				boolean badName = true;
				while (badName) {
					String input = JOptionPane.showInputDialog("New Name?",
							getKeyNames()[y]);
					if (input == null)
						return;
					if (input.indexOf('"') > -1) {
						System.out.println("Error, No quotes allowed in names");
					} else {
						badName = false;
						setKeyName(y, input);
						repaint();
					}
				}
			} else if (x == 0) {
				boolean badName = true;
				while (badName) {
					String input = JOptionPane.showInputDialog("New Name?",
							getRowName(y - 1));
					if (input == null)
						return;
					if (input.indexOf('"') > -1) {
						System.out.println("Error, No quotes allowed in names");
					} else {
						badName = false;
						setRowName(y - 1, input);
						repaint();
					}
				}
			} else if (y == 0) {
				boolean badName = true;
				while (badName) {
					String input = JOptionPane.showInputDialog("New Name?",
							getColName(x - 1));
					if (input == null)
						return;
					if (input.indexOf('"') > -1) {
						System.out.println("Error, No quotes allowed in names");
					} else {
						badName = false;
						setColName(x - 1, input);
						repaint();
					}
				}
			} else if (x >= 0 && y >= 0) {
				// Reached only with x and y both at least 1, since zero values were taken by the
				// branches above.
				changeCell(y - 1, x - 1);
				repaint();
			} else
				System.out.println("Error, point must both be on image or key");

		}
	}
}
