/*
 * Supplies the cell test, labels, reordering calls and key shapes for a grid of organisms (rows)
 * against cliques (columns), all read from or applied to the shared Solution held by ProblemPanel.
 * ProblemPanel's drawPage fills the cell at (i, j) when check returns true.
 */
package org.jaldedex.benzer;

import java.awt.geom.Rectangle2D;
import java.util.Properties;

public class ShkCliquesPanel extends ShkurbaPanel {
	private static final long serialVersionUID = 1L;

	public ShkCliquesPanel(Solution solIn, int rows, int cols, Properties jbProperties)
    {
        super(solIn, rows, cols, jbProperties);
    }

    /*******************************************************************************/
    /*** The following methods allow row information to be retrieved from the correct source. */
    /*******************************************************************************/
    //  Called by ProblemPanel to get entry at (i,j)
    protected boolean check(int i, int j)
    {
        // A filled square marks a deletion, and this is called once per cell on every repaint.
        return samuel.deletion(i, j);
    }

    protected String getRowName(int i)
    {
        return samuel.getOrganismName(i);
    }

    protected String getColName(int j)
    {
        return samuel.getClique(j).getName();
    }

    protected void rowSwap(int i, int j)
    {
        samuel.mSwap(i, j);
    }

    protected void colSwap(int i, int j)
    {
        // Columns are reordered with dswap, apart from the organism order that rowSwap changes.
        samuel.dswap(i, j);
    }

    protected void rowMove(int beginRow, int endRow, int newStartRow)
    {
        samuel.mMove(beginRow, endRow, newStartRow);
    }

    protected void colMove(int beginCol, int endCol, int newStartCol)
    {
        samuel.dMove(beginCol, endCol, newStartCol);
    }

    protected Object[] getShapes(){
		Rectangle2D.Double rect = new Rectangle2D.Double();
    	// The same rectangle appears twice because displayKey repositions it before each draw,
    	// outlining entry 0 and filling entry 1. getKeyNames must return at least two names.
    	return new Object[] {rect, rect };
    }

    protected String[] getKeyNames()
    {
        return samuel.getCliqueKeyNames();
    }
}
