/*
 * Supplies ProblemPanel with a square organism-by-organism grid from the shared Solution. A cell
 * is filled when the pair is not recombinant. Row and column labels, swaps and moves all go
 * through the single organism order.
 */
package org.jaldedex.benzer;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.Properties;

public class ShkRecombPanel extends ShkurbaPanel {

	private static final long serialVersionUID = 1L;

	public ShkRecombPanel(Solution solIn, int rows, int cols, Properties jbProperties) 
    {
        super(solIn, rows, cols, jbProperties);
    }

    
	/*******************************************************************************/
    /*** The following methods allow row information to be retrieved from the correct source. */
    /*******************************************************************************/
    //  Called by ProblemPanel to get entry at (i,j)
    protected boolean check(int i, int j)
    {
        // Inverted, so this is true when recombinant is false. On a square grid drawPage draws
        // such diagonal cells as circles, not squares.
        return !samuel.recombinant(i, j);
    }

    protected String getRowName(int i)
    {
        return samuel.getOrganismName(i);
    }

    protected String getColName(int j)
    {
        return samuel.getOrganismName(j);
    }

    protected void rowSwap(int i, int j)
    {
        samuel.mSwap(i, j);
    }

    protected void colSwap(int i, int j)
    {
        // This uses mSwap like rowSwap, and both axes read getOrganismName. So swapping two
        // columns also swaps the matching row labels.
        samuel.mSwap(i, j);
    }

    protected void rowMove(int beginRow, int endRow, int newStartRow)
    {
        samuel.mMove(beginRow, endRow, newStartRow);
    }

    protected void colMove(int beginCol, int endCol, int newStartCol)
    {
        samuel.mMove(beginCol, endCol, newStartCol);
    }

    protected Object[] getShapes()
    {
    	Rectangle2D.Double rect= new Rectangle2D.Double();
    	Ellipse2D.Double circle = new Ellipse2D.Double();
    	// The key entries are an outlined square, a filled square and a diagonal circle.
    	// getRecombKeyNames must supply at least three names.
    	return new Object[] {rect, rect, circle };
    }

    protected String[] getKeyNames()
    {
        return samuel.getRecombKeyNames();
    }
}
