/*
 * Lets the user select a block of rows or of columns on a grid panel with the mouse and drag it to
 * a new place, leaving the actual reordering to subclass move methods. A press updates the
 * inherited selection flags and records the pressed cell as an anchor. The release that follows
 * turns the selected span into a zero-based move. The direction flag, read from the properties,
 * decides whether columns or rows take part, and every index is shifted by one because cell 0 on
 * each axis holds labels.
 */
package org.jaldedex.benzer;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Properties;

import javax.swing.event.MouseInputAdapter;

// Subclass must provide implementations for colSwap(), rowSwap(),
// colMove(), rowMove() and getShapes().
public abstract class ShkurbaPanel extends ProblemPanel {
   private static final long serialVersionUID = 1L;
   public ShkurbaPanel (Solution solIn, int rows, int cols, Properties jbProperties) {
      super(solIn, rows, cols, jbProperties);
      // The direction is read here, and Solution.optionSet calls optionSet again when options
      // change.
      optionSet(jbProperties);
      MyListener myListener = new MyListener();
      addMouseListener(myListener);
      addMouseMotionListener(myListener);
   }
   
   /**
    * True only when move.direction equals "columns" in any case; any other value, including the
    * default "both", moves rows.
    */
   private boolean moveColumns;
   private class MyListener
   extends MouseInputAdapter {
      /**
       * Anchor cell for shift-click ranges and source cell for a drop; null when there is no
       * anchor.
       */
      private Point lastPress = null;
      
      @Override
      public void mouseMoved (MouseEvent event) {
         // MapPoint gives negative coordinates outside the grid, so the crosshair covers the label
         // cells too.
         if ((int)(MapPoint(event.getPoint()).getX()) < 0 || (int)(MapPoint(event.getPoint()).getY()) < 0)
            setCursor(Cursor.getDefaultCursor());
         else
            setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
      }
      
      /**
       * Dragging needs no tracking, since the move is decided from the press and release cells
       * alone.
       */
      @Override
      public void mouseDragged (MouseEvent event) {}
      
      @Override
      public void mousePressed (MouseEvent event) {
         Point thisPress = MapPoint(event.getPoint());
         int i = (int)thisPress.getX();
         int j = (int)thisPress.getY();
         // A press outside the grid or on the corner cell drops both the selection and the anchor.
         if (i < 0 || j < 0 || (i == 0 && j == 0)) {
            clearSelections();
            lastPress = null;
         } else if (!moveColumns && j > 0 || moveColumns && i > 0) {
            if (!event.isShiftDown()  || lastPress == null) {
               // Grid cell i or j maps to selection index i-1 or j-1, skipping the label cell.
               if (moveColumns && colSelect[i - 1] || !moveColumns && rowSelect[j - 1]) {
                  // already selected... don't
                  // deselect, because might be first
                  // click in a drag-drop operation
               } else {
                  clearSelections();
                  if (moveColumns)
                     colSelect[i - 1] = true;
                  else
                     rowSelect[j - 1] = true;
               }
            } else {
               clearSelections();
               // Orders the anchor and the press so the loop runs from low to high. Example:
               // anchor row 5, press row 2 gives t 2 and j 5, so rowSelect[1..4] is set.
               int t;
               if (moveColumns) {
                  if (i > (int)lastPress.getX()) {
                     t = (int)lastPress.getX();
                  } else {
                     t = i;
                     i = (int)lastPress.getX();
                  }
                  for (int c = t - 1; c < i; c++) {
                     colSelect[c] = true;
                  }
               } else {
                  if (j > (int)lastPress.getY()) {
                     t = (int)lastPress.getY();
                  } else {
                     t = j;
                     j = (int)lastPress.getY();
                  }
                  for (int r = t - 1; r < j; r++) {
                     rowSelect[r] = true;
                  }
               }
            }
            // Even after a shift-click the new press becomes the anchor, so the next shift-click
            // measures from here.
            lastPress = thisPress;
         } else {
            clearSelections();
            lastPress = null;
         }
         repaint();
      }
      
      private void clearSelections() {
         int i;
         for (i = 0; i < rowSelect.length; i++)
            rowSelect[i] = false;
         for (i = 0; i < colSelect.length; i++) {
            colSelect[i] = false;
         }
      }
      
      @Override
      public void mouseReleased (MouseEvent event) {
         Point lastRelease = MapPoint(event.getPoint());
         // A release in the same cell as the press is a plain click and keeps the selection, and
         // one outside the grid moves nothing. Only a release in another cell moves it.
         if (lastPress != null && (!lastPress.equals(lastRelease))
               && lastRelease.getX() >= 0 && lastRelease.getY() >= 0) {
            if (moveColumns) {
               int first;
               // A press only ever sets a single index or a contiguous range, so the lowest and
               // highest flags bound the whole block.
               for (first = 0; first < colSelect.length && !colSelect[first]; first++)
                  ;
               int last;
               for (last = colSelect.length - 1; last >= 0 && !colSelect[last]; last--)
                  ;
               // Converts the drop cell to a zero-based index; a drop on the label cell also gives
               // 0, which moves the block to the front.
               int dest = (int)lastRelease.getX();
               if (dest > 0) {
                  dest--;
               }
               // When moving toward the end, the start is pulled back so the block ends at dest.
               // Example: first 1, last 2, dest 5 gives start 4, so the block sits at 4..5. A drop
               // inside the block leaves it where it is.
               if (first > dest) {
                  colMove(first, last, dest);
               } else {
                  colMove(first, last, Math.max(first, dest - (last - first)));
               }
               for (int i = 0; i < colSelect.length; i++)
                  colSelect[i] = false;
            } else {
               int first;
               for (first = 0; first < rowSelect.length && !rowSelect[first]; first++)
                  ;
               int last;
               for (last = rowSelect.length - 1; last >= 0 && !rowSelect[last]; last--)
                  ;
               int dest = (int)lastRelease.getY();
               if (dest > 0) {
                  dest--;
               }
               if (first > dest) {
                  rowMove(first, last, dest);
               } else {
                  rowMove(first, last, Math.max(first, dest - (last - first)));
               }
               for (int i = 0; i < rowSelect.length; i++)
                  rowSelect[i] = false;
            }
            // The release cell becomes the anchor for a later shift-click; a drop on the labels
            // leaves none.
            lastPress = (moveColumns ? lastRelease.getX() : lastRelease.getY()) > 0 ? lastRelease : null;
            repaint(); 
         }
      }
   }
   
   /**
    * Callbacks for subclasses. The move methods get zero-based first and last indices of the
    * selected block and its new starting index.
    */
   abstract protected void rowSwap(int row1, int row2);
   abstract protected void colSwap(int col1, int col2);
   abstract protected void rowMove(int beginRow, int endRow, int newStartRow);
   abstract protected void colMove(int beginCol, int endCol, int newStartCol);
   @Override
   abstract protected Object[] getShapes();
   
   @Override
   protected void optionSet (Properties jbProperties) {
      super.optionSet(jbProperties);
      moveColumns = jbProperties.getProperty("move.direction", "both").equalsIgnoreCase("columns");
   }

}
