/*
 * Edit panel whose rows are organisms and whose columns are cliques, reading and renaming both
 * through samuel. A cell's state comes from samuel.deletion, and clicking a cell changes nothing.
 */
package org.jaldedex.benzer;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Properties;

public class EditCliquesPanel extends EditPanel {

	private static final long serialVersionUID = 1L;


	public EditCliquesPanel(Solution solIn, int rows, int cols, Properties jbProperties) {
		super(solIn, rows, cols, jbProperties);

	}

	protected boolean check(int i, int j) {
		return samuel.deletion(i, j);
	}

	protected String getRowName(int i) {
		return samuel.getOrganismName(i);
	}

	protected void setRowName(int i, String name) {
		samuel.setOrganismName(i, name);
	}

	protected String getColName(int i) {
		return samuel.getClique(i).getName();
	}

	protected void setColName(int i, String name) {
		samuel.getClique(i).setName(name);
	}

	/**
	 * Left empty, so a click on a value cell in this panel only leads to a repaint.
	 */
	protected void changeCell(int row, int column) {
	}

	protected void displayKey(Graphics2D g2, int x, int y) {

	}

	protected Object[] getShapes() {
		// Both shape slots hold the same rectangle instance.
		Object[] tmpShapes = new Object[2];
		Rectangle2D.Double rect = new Rectangle2D.Double();
		tmpShapes[0] = rect;
		tmpShapes[1] = rect;
		return tmpShapes;
	}

	protected String[] getKeyNames() {
		return samuel.getCliqueKeyNames();
	}

	protected void setKeyName(int i, String name) {
		samuel.setCliqueKeyName(i, name);
	}

}
