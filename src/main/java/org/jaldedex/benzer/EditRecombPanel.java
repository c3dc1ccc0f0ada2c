/*
 * Edit panel over an organism-by-organism grid, with organism names on both axes. Clicking an
 * off-diagonal cell rewrites that pair in samuel and marks the cliques for rebuilding. Cell state
 * follows samuel.recombinant.
 */
package org.jaldedex.benzer;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.Properties;

public class EditRecombPanel extends EditPanel {

	private static final long serialVersionUID = 1L;


	public EditRecombPanel(Solution solIn, int rows, int cols, Properties jbProperties) {
		super(solIn, rows, cols, jbProperties);
	}

	protected void changeCell(int row, int column) {
		// we don't want to do anything on the diagonal
		if (row == column)
			return;
		// get the current value, toggle it and reset it
		float newValue = 0.0f;
		// The written value is 1.0 when recombinant reports true for the pair and 0.0 otherwise.
		if (samuel.recombinant(row, column))
			newValue = 1.0f;
		else
			newValue = 0.0f;
		// Both (row, column) and (column, row) are written so the matrix stays symmetric, which
		// the CliqueList matrix constructor requires.
		samuel.setRecombinant(row, column, newValue);
		samuel.setRecombinant(column, row, newValue);
		// The connection data changed, so cliques built from it are flagged for rebuilding.
		samuel.setRebuildCliques(true);
	}

	protected boolean check(int i, int j) {
		return !samuel.recombinant(i, j);
	}

	protected String getRowName(int i) {
		return samuel.getOrganismName(i);
	}

	protected String getColName(int i) {
		return samuel.getOrganismName(i);
	}

	/**
	 * Row and column names share one list, so renaming on either axis renames the same organism on
	 * the other.
	 */
	protected void setRowName(int i, String name) {
		samuel.setOrganismName(i, name);
	}

	protected void setColName(int i, String name) {
		samuel.setOrganismName(i, name);
	}

	protected void displayKey(Graphics2D g2, int x, int y) {

	}

	protected Object[] getShapes() {
		// There are three shape slots: slots 0 and 1 share one rectangle, and slot 2 is a circle.
		Object tmpShapes[] = new Object[3];
		Rectangle2D.Double rect = new Rectangle2D.Double();
		Ellipse2D.Double circle = new Ellipse2D.Double();
		tmpShapes[0] = rect;
		tmpShapes[1] = rect;
		tmpShapes[2] = circle;
		return tmpShapes;
	}

	protected String[] getKeyNames() {
		return samuel.getRecombKeyNames();
	}

	protected void setKeyName(int i, String name) {
		samuel.setRecombKeyName(i, name);
	}


}
