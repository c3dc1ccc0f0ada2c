package org.jaldedex.benzer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Properties;

import javax.swing.JPanel;

/**
 * This is the base class for graphical interfaces.
 */
public abstract class ProblemPanel extends JPanel implements Printable {

	private static final long serialVersionUID = 1L;

	/** The current state solution of problem */
	protected Solution samuel;

	/** The horizontal separation between the centers of vertical grid lines */
	private int xInc = 15;

	/** The vertical separation between the centers of horizontal grid lines */
	private int yInc = xInc;

	/** The width of the logical frame */
	private int xMax;

	/** The height of the logical frame */
	private int yMax;

	/** The number of rows in the grid */
	protected int numRows;

	/** The number of columns in the grid */
	protected int numCols;
	
	/** number of pages wide */
	private int width = 1;

	private Font labelFont;

	/**
	 * The screen coordinates for the origin (upper left corner) of the physical
	 * frame
	 */
	private Point offset;

	/** If true, use color; otherwise use greyscale. */
	private boolean useColor = true;

	/* identifiers to determine label justification */
	private static final int CENTER = 0;
	private static final int RIGHT = 1;
	private static final int LEFT = 2;

	/** an attribute to control the justification of row labels. */
	private int rowLabelJust = CENTER;

	/** an attribute to control the justification of column labels. */
	private int colLabelJust = CENTER;

	/** the maximum length of row label */
	private int maxRowLabelWidth;

	/** the maximum length of column label */
	private int maxColLabelWidth;

	// The dimensions of the key
	/** the width of the key */
	private int keyWidth = 0;

	/** the height of the key */
	private int keyHeight = 0;

	// Angular rotation of the column labels.
	private final double ANGLE = Math.PI / 3.0;
	private final AffineTransform cLabelRotate = AffineTransform
			.getRotateInstance(-ANGLE);
	private final double COSA = Math.cos(ANGLE);
	private final double SINA = Math.sin(ANGLE);
	private final double TANA = Math.tan(ANGLE);

	private Color[][] palette = { { Color.white, Color.blue, Color.darkGray },
			{ Color.white, Color.gray, Color.darkGray },
			{ Color.white, Color.darkGray, Color.pink },
			{ Color.white, Color.darkGray, Color.pink } };

	// palette indices
	private static int COLOR = 0;
	private static int GREYSCALE = 1;
	private static int LABEL = 2;
	private static int KEY = 3;

	// color indices
	private static int BACKGROUND = 0;
	private static int FOREGROUND = 1;
	private static int MAINDIAGONAL = 2;

	protected boolean[] rowSelect;
	protected boolean[] colSelect;
	
	private FontMetrics fontMetrics;

	/**
	 * Construct a ProblemPanel
	 * 
	 * @param solIn
	 *            the Solution for the problem
	 * @param rows
	 *            the number of rows
	 * @param cols
	 *            the number of columns
	 */
	public ProblemPanel(Solution solIn, int rows, int cols, Properties jbProperties) {
		samuel = solIn;
		this.numRows = rows;
		this.numCols = cols;
		optionSet(jbProperties);
		rowSelect = new boolean[rows];
		for (int i = 0; i < rows; i++) {
			rowSelect[i] = false;
		}
		colSelect = new boolean[cols];
		for (int i = 0; i < cols; i++) {
			colSelect[i] = false;
		}
		// Only the exact value "yes" turns color on.
		useColor = jbProperties.getProperty("color.available", "yes").equals("yes");

		// Measure the width of the longest row label
		setInc(Integer.valueOf(jbProperties.getProperty("cell.size", "12")));
		// With no Graphics yet, width is estimated as characters times cell size: 5 characters at
		// 12 px gives 60. setInc must run first because of this scaling.
		maxRowLabelWidth = 0;
		for (int i = 0; i < numRows; i++) {
			if (maxRowLabelWidth < getRowName(i).length()) {
				maxRowLabelWidth = getRowName(i).length();
			}
		}
		maxRowLabelWidth *= yInc;
		// Now measure the width of the longest column label
		maxColLabelWidth = 0;
		for (int j = 0; j < numCols; j++) {
			if (maxColLabelWidth < getColName(j).length()) {
				maxColLabelWidth = getColName(j).length();
			}
		}
		maxColLabelWidth *= xInc;
		this.offset = new Point(maxRowLabelWidth + xInc / 2, yInc / 2);

		setMax();
		setLocation(0, 0); // Assuming this is where ProblemPanel's will be placed		
		// Unselected labels are cleared to the panel's own background. Selected ones swap the two
		// label colors.
		palette[LABEL][BACKGROUND] = this.getBackground();
	}

	// Draw a printable version of the core 'matrix picture'
	public void drawPage(Graphics2D g2, Graphics g, PageFormat pf, int page) {
		// Label widths are re-measured in pixels with the real font, replacing the constructor's
		// character-count estimate. offset and the size are then recomputed from them.
		g2.setFont(labelFont);
		fontMetrics = g2.getFontMetrics();

		maxRowLabelWidth = 0;
		for (int i = 0; i < numRows; i++) {
			if (maxRowLabelWidth < fontMetrics.stringWidth(getRowName(i))) {
				maxRowLabelWidth = fontMetrics.stringWidth(getRowName(i));
			}
		}
		// Now measure the width of the longest column label
		maxColLabelWidth = 0;
		for (int j = 0; j < numCols; j++) {
			if (maxColLabelWidth < fontMetrics.stringWidth(getColName(j))) {
				maxColLabelWidth = fontMetrics.stringWidth(getColName(j));
			}
		}
		this.offset = new Point(maxRowLabelWidth + xInc / 2, yInc / 2);
		setMax();
		if (pf != null) {
			layoutPages(g2, pf);

			// getPageCount runs layoutPages again, so width is set before the page index is split
			// below.
			if (getPageCount(g2, pf) > 1) {
				// cropmarks!
				drawCropMarks(g2, pf);
			}
			Rectangle2D clipRect = new Rectangle2D.Double(0, 0, pf
					.getImageableWidth(), pf.getImageableHeight());
			// Clip to one imageable area, then shift the whole picture so this page's slice falls
			// inside it.
			g2.clip(clipRect);
			// Pages are numbered across, then down. With width 3, page 4 is page row 1, page
			// column 1.
			int pageRow = page / width;
			int pageCol = page - (pageRow * width);
			g2.translate(-pageCol * pf.getImageableWidth(), -pageRow
					* pf.getImageableHeight());
		}

		Rectangle2D.Double rect = new Rectangle2D.Double();
		Ellipse2D.Double circle = new Ellipse2D.Double();
		// Draw Row labels, row separators, and grid
		int yPos = (int) offset.getY();
		for (int i = 0; i < numRows; i++) {
			// Draw Row label
			if (rowSelect[i]) {
				// A selected row label is drawn inverted.
				g2.setColor(palette[LABEL][BACKGROUND]);
				g2.setBackground(palette[LABEL][FOREGROUND]);
			} else {
				g2.setColor(palette[LABEL][FOREGROUND]);
				g2.setBackground(palette[LABEL][BACKGROUND]);
			}
			int yOffset = yPos;
			g2.clearRect(0, yOffset, (int) (offset.getX() - xInc / 2), fontMetrics.getAscent() + fontMetrics.getDescent());
			yOffset += yInc - fontMetrics.getDescent();
			// Row labels are drawn from x 0, with the gap left of the grid as the slack, so RIGHT
			// places them against the grid.
			labelJustification(g2, getRowName(i), rowLabelJust, (int) (offset.getX() - fontMetrics
							.stringWidth(getRowName(i)) - xInc / 2), 0, yOffset);


			int xPos = (int) offset.getX();
			if (useColor) {
				g2.setBackground(palette[COLOR][BACKGROUND]);
			} else {
				g2.setBackground(palette[GREYSCALE][BACKGROUND]);
			}
			for (int j = 0; j < numCols; j++) {
				// Clear the grid space
				g2.clearRect(xPos, yPos, xInc - 3, yInc - 3);
				// Set shapes to current grid location and size
				rect.setRect(xPos, yPos, xInc - 3, yInc - 3);
				// Cells are 3 px smaller than the spacing, which leaves a gap between neighbours.
				circle.setFrame(xPos, yPos, xInc - 3, yInc - 3);
				if (check(i, j)) {
					// The diagonal is drawn as circles only when the matrix is square.
					if ((i == j) && (numRows == numCols)) {
						// fill the grid with the main diagonal color
						if (useColor) {
							g2.setColor(palette[COLOR][MAINDIAGONAL]);
						} else {
							g2.setColor(palette[GREYSCALE][MAINDIAGONAL]);
						}
						g2.fill(circle);
					} else {
						// fill the grid with the foreground color.
						if (useColor) {
							g2.setColor(palette[COLOR][FOREGROUND]);
						} else {
							g2.setColor(palette[GREYSCALE][FOREGROUND]);
						}
						g2.fill(rect);
					}
				} else {
					// just draw the grid frame.
					if (useColor) {
						g2.setColor(palette[COLOR][FOREGROUND]);
					} else {
						g2.setColor(palette[GREYSCALE][FOREGROUND]);
					}
					g2.draw(rect);
				}
				xPos += xInc;
			}
			yPos += yInc;
		}
		// Draw key
		displayKey(g2, (int) (offset.getX() + (numCols + 1) * xInc), (int) offset
				.getY(), getShapes(), getKeyNames());
		// obtain projections within unit grid cell
		int dx = (int) (xInc * COSA + 0.5);
		// One cell width projected at 60 degrees, rounded to nearest: with xInc 15, dx is 8 and dy
		// is 13.
		int dy = (int) (xInc * SINA + 0.5);
		// Construct a shape to 'blank out' a column label before it's drawn.
		int[] xBlankingShape = new int[4];
		xBlankingShape[1] = maxColLabelWidth + dx;
		xBlankingShape[2] = maxColLabelWidth;
		xBlankingShape[3] = -dx;
		int[] yBlankingShape = new int[4];
		yBlankingShape[2] = dy + 1;
		yBlankingShape[3] = dy + 1;
		// Position the 'reference point' for column labels
		double rX = offset.getX();
		// The reference point sits half a cell below the last row. x0 is advanced one cell before
		// each label.
		double rY = offset.getY() + numRows * yInc + yInc / 2;
		int x0 = (int) (rX + 0.5);
		int y0 = (int) (rY + 0.5);
		AffineTransform saveAT = g2.getTransform();
		g2.rotate(ANGLE);
		// Draw Column labels
		for (int j = 0; j < numCols; j++) {
			// Clear space allocated to next label
			if (colSelect[j]) {
				g2.setColor(palette[LABEL][BACKGROUND]);
				g2.setBackground(palette[LABEL][FOREGROUND]);
			} else {
				g2.setColor(palette[LABEL][FOREGROUND]);
				g2.setBackground(palette[LABEL][BACKGROUND]);
			}
			Polygon blankingShape = new Polygon(xBlankingShape, yBlankingShape,
					4);
			x0 += xInc;
			// The Graphics2D is already rotated by ANGLE, so each page point is first mapped
			// through the opposite rotation. Drawing at the result puts the label start at (x0,
			// y0) on the page.
			Point2D tmpPt = cLabelRotate.transform(new Point(x0, y0), null);
			blankingShape.translate((int) (tmpPt.getX() + 0.5), (int) (tmpPt
					.getY() + 0.5));
			Color tmpColor = g2.getColor();
			g2.setColor(g2.getBackground());
			g2.fill(blankingShape);
			g2.setColor(tmpColor);
			labelJustification(g2, getColName(j), colLabelJust,
					maxColLabelWidth - fontMetrics.stringWidth(getColName(j)),
					(int) (tmpPt.getX() + 0.5), (int) (tmpPt.getY() + 0.5
							+ fontMetrics 
							.getMaxAscent() ) );
			
		}
		// Restore the unrotated transform so later painting is not rotated.
		g2.setTransform(saveAT);
	}

	/**
	 * space is the slack beside the label. LEFT draws at x, RIGHT at x+space, and any other code
	 * centers at x+space/2.
	 */
	void labelJustification(Graphics2D g2, String label, int labelJust,
			int space, int x, int y) {

		if (labelJust == LEFT) {
			g2.drawString(label, x, y);
		} else if (labelJust == RIGHT) {
			g2.drawString(label, x + space, y);
		} else {
			g2.drawString(label, x + space / 2, y);
		}
	}

	public void drawCropMarks(Graphics2D g2, PageFormat pf) {
		// Java 2D printing uses 72 units per inch, so each mark is half an inch.
		double cropLength = 0.5 * 72;
		double w = pf.getImageableWidth();
		double h = pf.getImageableHeight();
		g2.draw(new Line2D.Double(0, 0, 0, cropLength));
		g2.draw(new Line2D.Double(0, 0, cropLength, 0));
		g2.draw(new Line2D.Double(w, 0, w, cropLength));
		g2.draw(new Line2D.Double(w, 0, w - cropLength, 0));
		g2.draw(new Line2D.Double(0, h, 0, h - cropLength));
		g2.draw(new Line2D.Double(0, h, cropLength, h));
		g2.draw(new Line2D.Double(w, h, w, h - cropLength));
		g2.draw(new Line2D.Double(w, h, w - cropLength, h));
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		drawPage(g2, g, null, -1);
	}

	/**
	 * Use the specified page index and PageFormat object to render a page
	 * description to the Graphics2D object g2.
	 */
	public int print(Graphics g, PageFormat pf, int page)
			throws PrinterException {
		Graphics2D g2 = (Graphics2D) g;

		// Check for non-existent pages (page indices start at 0)
		if (page >= getPageCount(g2, pf)) {
			// The print system keeps requesting pages until it gets NO_SUCH_PAGE.
			return Printable.NO_SUCH_PAGE;
		}

		// Translate coordinate system
		g2.translate(pf.getImageableX(), pf.getImageableY());

		drawPage(g2, g, pf, page);

		return Printable.PAGE_EXISTS;
	}

	public int getPageCount(Graphics2D g2, PageFormat pf) {
		layoutPages(g2, pf);

		// Pages are pf's imageable area, as drawPage slices them. xMax 1000 and yMax 700 on 468 by
		// 648 give 3 columns by 2 rows, 6 pages.
		int height = (int) Math
				.ceil(this.yMax / pf.getImageableHeight());

		return height * width;
	}

	public void layoutPages(Graphics2D g2, PageFormat pf)
	{			
		// Only the column count is stored; drawPage divides page indices by it.
		width = (int) Math.ceil(this.xMax
				/ pf.getImageableWidth());
	}

	// We map the screen onto a matrix to an integer in the range
	// -2 ... numCols where
	// -2 means outside any active area,
	// -1 means in the key,
	// 0 means in a label
	protected Point MapPoint(Point where) {
		// Returns (column, row) codes. x is the column index plus one, 0 over a row label, -1 in
		// the key, -2 elsewhere. y is the row index plus one, 0 over the column labels, or the key
		// entry index when x is -1. Example: offset.x 40, xInc 15, a click at x 70 gives column
		// code (70-40)/15+1 = 3.
		int xScreen = (int) where.getX();
		int yScreen = (int) where.getY();
		int yTmp = -2;
		int xTmp = -2;
		if (yScreen < (int) offset.getY()) {
			// Y points above the grid.
			yTmp = -2;
		} else if (yScreen < offset.getY() + numRows * yInc) {
			// Y points to a row in main part of the window.
			if (xScreen < (int) offset.getX() + numCols * xInc) {
				// We really have a point in the matrix
				yTmp = (int) ((yScreen - offset.getY()) / yInc) + 1;
				if (xScreen < offset.getX()) {
					xTmp = 0;
				} else {
					xTmp = (int) ((xScreen - offset.getX()) / xInc) + 1;
				}
			} else if (xScreen >= (int) (offset.getX() + (numCols + 1) * xInc)
					&& xScreen <= (int) (offset.getX() + (numCols + 1) * xInc
							+ keyWidth)
					&& yScreen >= (int) offset.getY()
					&& yScreen <= (int) offset.getY() + keyHeight - yInc
							/ 2) {
				// in key on right.
				xTmp = -1;
				// Key entries are 3*yInc/2 apart, the same spacing displayKey uses. With yInc 12,
				// entry 1 covers 18..35 px below offset.y.
				yTmp = (yScreen - (int) offset.getY())
						/ (3 * yInc / 2);
			} else {
				// in gap between keys and matrix
				xTmp = -2;
			}
		} else if (yScreen < yMax) {
			// in tilted column labels.
			yTmp = 0;
			// The first half cell below the grid lies above the start of the slanted labels, so
			// columns there map straight down.
			if (yScreen - (offset.getY() + numRows * yInc) < yInc / 2) {
				// in projection of first row of matrix on column labels.
				if (xScreen >= (int) offset.getX()) {
					xTmp = (int) (((xScreen - offset.getX()) / xInc)) + 1;
				} else {
					xTmp = -2;
				}
			} else {
				// in skewed part of window
				int x0 = (int) (offset.getX() + (yScreen - (offset.getY() + numRows
						* yInc + yInc / 2))
						/ TANA);
				// The labels slant, so the left edge of label column 1 moves right by the depth
				// below the reference line divided by tan(ANGLE).
				if (xScreen >= x0) {
					xTmp = ((xScreen - x0) / xInc) + 1;
				} else {
					xTmp = -2;
				}
			}
			// Anything outside 1..numCols in the label area is treated as no hit for both codes.
			if (xTmp < 1 || xTmp > numCols) {
				xTmp = -2;
				yTmp = -2;
			}
		} else {
			yTmp = -2;
		}
		return new Point(xTmp, yTmp);
	}

	/**
	 * Get the horizontal separation distance. This is the separation between
	 * the midpoints of vertical grid boundaries.
	 */
	public int getInc() {
		return xInc;
	}

	/**
	 * Set the interval length. Use this method, rather than getWidth() or
	 * getHeight() for board dimensions.
	 * 
	 * @param inc
	 *            the length, in pixels, separating boundaries
	 */
	public void setInc(int inc) {
		// Both spacings always stay equal. The font size is 0.8*inc - 0.7, truncated: 12 gives 8,
		// 15 gives 11.
		xInc = inc;
		yInc = xInc;
		// Adjust fonts to scale, just to be on the safe side.
		labelFont = new Font("SansSerif", Font.PLAIN, (int) (0.8 * xInc - .7));
	}

	/**
	 * Set the size of the component to the maximum board size.
	 */
	public void setMax() {
		// xMax is 4*offset.x + (numCols+1)*xInc: offset.x 40 with 10 columns at 15 gives 325. yMax
		// adds the slanted label height maxColLabelWidth*sin(60°), so 60 px of label adds about
		// 52.
		xMax = (int) (this.offset.getX() + xInc * numCols + 3 * this.offset
				.getX() + xInc);
		yMax = (int) (this.offset.getY() + yInc * numRows + yInc + maxColLabelWidth
				* SINA);
		setSize(xMax, yMax);
	}

	/**
	 * Read the label justification settings from the properties.
	 */
	protected void optionSet(Properties jbProperties) {
		// Label justification
		String tmp = jbProperties.getProperty(
				"label.row.justification", "center");
		// Case is ignored. Any value other than center or right, including a misspelling, gives
		// LEFT.
		if (tmp.equalsIgnoreCase("center")) {
			rowLabelJust = CENTER;
		} else if (tmp.equalsIgnoreCase("right")) {
			rowLabelJust = RIGHT;
		} else {
			rowLabelJust = LEFT;
		}
		tmp = jbProperties.getProperty(
				"label.col.justification", "center");
		if (tmp.equalsIgnoreCase("center")) {
			colLabelJust = CENTER;
		} else if (tmp.equalsIgnoreCase("right")) {
			colLabelJust = RIGHT;
		} else {
			colLabelJust = LEFT;
		}
		// This runs from the constructor as well.
		revalidate();
		repaint();
	}

	/*** Select color over greyscale ***/
	public void setColor(boolean flag) {
		useColor = flag;
	}

	/*******************************************************************************************/
	/*** The following 'abstract' methods will be redefined for concrete classes ***/
	/*******************************************************************************************/

	// The tests differ depending upon whether Samuel is a partial clique or a
	// recombinant set.
	protected abstract boolean check(int i, int j);

	// Row labels are organism labels.
	// Column labels are organism labels or clique names.
	protected abstract String getRowName(int i);

	protected abstract String getColName(int j);

	protected abstract String[] getKeyNames();

	/*** Accessor methods ***/

	public int getXMax() {
		return xMax;
	}

	public int getYMax() {
		return yMax;
	}

	abstract protected Object[] getShapes();
	
	/**
	 * Draw the key: one shape and text per entry, followed by the grid size.
	 */
	protected void displayKey(Graphics2D g2, int x, int y, Object[] shapes, String[] texts){
		int maxTextWidth = 0;
		// texts must have at least as many entries as shapes.
		for (int i = 0; i < shapes.length; i++) {
			if (maxTextWidth < fontMetrics.stringWidth(texts[i]) ){
				maxTextWidth = fontMetrics.stringWidth(texts[i]);
			}
		}
		// The box is the widest text plus one cell of padding on each side. With n shapes the
		// height is (4n+1)*yInc/2, so 3 shapes at 12 px gives 78. MapPoint reads these sizes, so
		// key hits depend on a prior paint.
		keyWidth = xInc + maxTextWidth + xInc;
		keyHeight = (4 * shapes.length + 1) * yInc / 2;
		
		int xTmp = x;
		int yTmp = y;
		
		// Draw bounding box
		
		Rectangle2D tmpRect = new Rectangle2D.Double();
		tmpRect.setRect(xTmp, yTmp, keyWidth, keyHeight);
		g2.setColor(palette[KEY][FOREGROUND]);
		g2.setBackground(palette[KEY][BACKGROUND]);
    	g2.clearRect(xTmp, yTmp, keyWidth, keyHeight); 
    	g2.draw(tmpRect);
		
    	xTmp  += xInc / 2;
    	yTmp += yInc / 2;
		for (int i = 0; i < shapes.length; i++) {
			if (shapes[i] instanceof Rectangle2D) {
				((Rectangle2D.Double)shapes[i]).setRect(xTmp, yTmp, xInc - 3, yInc - 3);
				if (useColor) {
					g2.setColor(palette[COLOR][FOREGROUND]);
					g2.setBackground(palette[COLOR][BACKGROUND]);
				} else {
					g2.setColor(palette[GREYSCALE][FOREGROUND]);
					g2.setBackground(palette[GREYSCALE][BACKGROUND]);
				}
		    	g2.clearRect(xTmp, yTmp, xInc - 3, yInc - 3);   				
				// The first rectangle is drawn as an outline, the empty-cell sample; later
				// rectangles are filled.
				if (i == 0) {
					g2.draw((Rectangle2D.Double)shapes[i]);					
				} else {
					g2.fill((Rectangle2D.Double)shapes[i]);
				}
			} else if (shapes[i] instanceof Ellipse2D) {
				 ((Ellipse2D.Double)shapes[i]).setFrame(xTmp, yTmp, xInc - 3, yInc - 3);
					if (useColor) {
						g2.setColor(palette[COLOR][MAINDIAGONAL]);
						g2.setBackground(palette[COLOR][BACKGROUND]);
					} else {
						g2.setColor(palette[GREYSCALE][MAINDIAGONAL]);
						g2.setBackground(palette[GREYSCALE][BACKGROUND]);
					}
		    	g2.clearRect(xTmp, yTmp, xInc - 3, yInc - 3);   				
				g2.fill((Ellipse2D.Double)shapes[i]);
			}
    		g2.setColor(palette[KEY][FOREGROUND]);
    		g2.drawString(texts[i], xTmp + xInc, yTmp + yInc - fontMetrics.getDescent());
    		yTmp += 3 * yInc / 2;
		}
		// After the loop, yTmp is below the last entry, so the size line follows it.
		g2.drawString("rows/cols = " + numRows + "/" + numCols, xTmp, yTmp + yInc - fontMetrics.getDescent());
	}
	
}
