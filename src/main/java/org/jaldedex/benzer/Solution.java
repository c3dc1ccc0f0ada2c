package org.jaldedex.benzer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JPanel;

/** Encapsulates a problem to be solved.
 * A <code>Solution</code> consists of:
 * <ul>
 *   <li> a <code>Population</code>
 *   <li> an order for the mutants in the population
 *   <li> a <code>CliqueList</code> encapsulating the
 *   maximal cliques found for the population
 *   <li> an order for the maximal cliques in the list
 * </ul>
 */
public class Solution
implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Default names for the two test states */
	private static final String[] DEFAULT_CLIQUE_KEY_NAMES =
		{"non-clique member", "member of clique"};

	/** Descriptions to be used in keys for the two test states */
	private String[] cliqueKeyNames;

	/** The population of mutants being studied.
	 * The <code>Population</code> encapsulates the distance matrix.
	 */
	private Population henry;

	/** Order in which to display mutants
	 */
	private int[] mOrder;

	/** The maximal cliques of mutants with the order and encapsulating
	 * functions to find new cliques and display
	 * them.
	 */
	private CliqueList george;

	/** The order in which to display the maximal cliques,
	 * as indexes into the <code>CliqueList</code>.
	 */
	private int[] dOrder;

	/** Set a flag when needed to let the program know to re-find
	 * the cliques        
	 *
	 * The main purpose is to handle the case where there is a
	 * <code>CliqueList</code> available, but the overlap threshold
	 * is changed.  This flag is checked whenever the cliques are
	 * being displayed or otherwise used.
	 */
	private boolean rebuildCliques = false;
	public boolean getRebuildCliques() {return rebuildCliques;}
	public void setRebuildCliques(boolean rebuildCliques) {
		this.rebuildCliques = rebuildCliques;
	}

	/**
	 * True only once cliques were found or read. While it is false, write() saves -1 in place of
	 * cliques.
	 */
	private boolean cliquesAvailable = false;
	/**
	 * @return the cliquesAvailable
	 */
	public boolean isCliquesAvailable() {
		return cliquesAvailable;
	}

	/**
	 * This resets the currently stored ("george's") list of cliques
	 * based upon the present value of the overlap threshold, and
	 * also creates the order in which to display his cliques
	 * (his "dOrder").
	 */
	public void findCliques()   {
		// Whenever the population is loaded, the array of
		// cliques must be reset to all detected cliques.
		try {
			george = new CliqueList(henry.getConnected());
		} catch (Exception exception) {
			System.err.println("Error generatin CliqueList: " + exception.toString());
			throw exception;
		}
		int numMaximalCliques = george.getNumber();
		// Display order restarts as identity, so any reordering of cliques is lost, and the
		// rebuild flag is cleared.
		dOrder = new int[numMaximalCliques];
		for (int i = 0; i < numMaximalCliques; i++)
			dOrder[i] = i;
		setRebuildCliques(false);
	}

	/** Stores the <code>Population</code> and sets the default mutant order.
	 * <p>
	 * No cliques are found by this constructor, so
	 * <code>findCliques</code> must be explicitly invoked before
	 * the cliques are displayed or changed.
	 */
	public Solution (Population popIn, String dummyString) {

		// dummyString only selects this overload; its value is never read.
		henry = popIn;

		// Next, set the initial order of mutants to the as-loaded order,
		// the order in which the mutant names appeared in the input file.
		int num_mut = popIn.getNumber();
		// mOrder maps a display position to a population index. It starts as identity.
		mOrder = new int[num_mut];
		for (int i = 0; i < num_mut; i++)
			mOrder[i] = i;
		
		cliquesAvailable = false;
		// The array must exist before setCliqueKeyNames(0) fills it with the defaults.
		cliqueKeyNames = new String[DEFAULT_CLIQUE_KEY_NAMES.length];
		setCliqueKeyNames(0);
	}

	/** Stores the <code>Population</code>, sets the default mutant order
	 * and finds the maximal cliques with their default order.
	 */
	public Solution (Population popIn) {
		this(popIn, "dummy");
		// cliquesAvailable stays false if findCliques throws.
		try {
			findCliques();
			cliquesAvailable = true;
		} catch (Exception e) {
			System.out.println("Error finding maximal cliques: " + e.toString());
		}
	}
	
	/** The populations and default ordering is created as in
	 * <code>Solution(Population)</code>.
	 *
	 * @param br A BufferedReader object to use for input
	 * we are passing in.
	 */
	public Solution (BufferedReader br, Population popIn) {
		// br must sit just after the population. What follows, in order, is the clique count line,
		// the cliques if the count is positive, three recombination key names and two clique key
		// names, matching write().
		this(popIn, "dummy");
		
		int numMaximalCliques = -1;
		
		// Read number of MaximalCliques:
		try {
			StringTokenizer t = new StringTokenizer(br.readLine(), ",");
			// Only the first comma-separated token is the count. If the line is missing or not an
			// integer, the count stays -1 and the cliques are computed instead of read.
			numMaximalCliques = Integer.parseInt(t.nextToken());
		} catch (Exception e) {
			System.err.println("Error reading number of cliques: " + e.toString());
		}
		// Three cases:
		//    1. reading succeeded
		//       reading failed
		//       2a. a line was read, but was not an integer > 0
		//       2b. no lines remain in the input file
		if (numMaximalCliques > 0) {
			try {
				// CliqueList consumes the clique lines from br, so the key names are read after
				// them.
				george = new CliqueList(br, numMaximalCliques);
				cliquesAvailable = true;
				// A short or bad clique line ends the list early, so the order follows what was read.
				dOrder = new int[george.getNumber()];
				for (int i = 0; i < dOrder.length; i++)
					dOrder[i] = i;
			} catch (Exception e) {
				System.err.println("Error reading maximal cliques: " + e.toString());
			}
		} else if (numMaximalCliques < 0) {
			try {
				findCliques();
				cliquesAvailable = true;
			} catch (Exception e) {
				System.err.println("Error finding maximal cliques: " + e.toString());
			}
		} else { 		// numMaximalCliques == 0
			cliquesAvailable = false;
		}
		setRebuildCliques(false);

		// Read the names of the tests to be used in the
		// recombination keys.
		int i;
		for (i = 0; i < getRecombKeyNames().length; i++) {
			try {
				// If reading name i fails, the population restores its defaults from i onward and
				// the method returns. The clique key names then keep the defaults set by
				// this(...).
				setRecombKeyName(i, br.readLine());
			} catch (Exception e) {
				System.err.println("Error reading recomb key names from file: "
						+ e.toString());
				popIn.setRecombKeyNames(i);
				return;
			}
		}

		// Read the names of the tests to be used in the
		// clique keys.
		for (i = 0; i < cliqueKeyNames.length; i++) {
			try {
				// At end of stream readLine gives null, and new String(null) in setCliqueKeyName
				// throws. Defaults then fill from index i onward.
				setCliqueKeyName(i, br.readLine());
			} catch (Exception e) {
				System.err.println("Error reading clique key names from file: "
						+ e.toString());
				setCliqueKeyNames(i);
				break;
			}
		}

	}

	/** Displays george's list of cliques for the population,
	 * re-building the list first if needed.
	 */
	public void displayCliques (JPanel jpnlTop) {
		if (rebuildCliques)
			findCliques();
		george.display(henry);
	}

	/** Hands george's cliques and both display orders to <code>SolveProblem</code>.
	 */
	public void solveProblem () {
		new SolveProblem(george, mOrder, dOrder);
	}

	/** Returns the clique that is whichOne-th in george's display order
	 */
	public Clique getClique (int whichOne) {
		if (rebuildCliques)
			findCliques();
		// whichOne is a display position; dOrder maps it to a list index.
		return george.getClique(dOrder[whichOne]);
	}

	/** Returns the number of maximal cliques in george's order.
	 */
	public int getNumDel () {
		if (rebuildCliques)
			findCliques();
		return dOrder.length;
	}

	/** Returns a string that is the name of the i-th
	 * mutant in henry's list.
	 */
	public String getOrganismName (int i) {
		// i is a display position; mOrder maps it to the population index.
		return henry.getOrganismName(mOrder[i]);
	}

	/** Sets the name for the i-th mutant in henry's population.
	 */
	public void setOrganismName (int i, String name) {
		henry.setOrganismName(mOrder[i], name);
	}

	/** Returns whether the i-th and j-th mutants in display order recombine.
	 */
	public boolean recombinant (int i, int j) {
		return henry.recombinant(mOrder[i], mOrder[j]);
	}

	/** Sets the recombination value for the i-th and j-th mutants
	 * in display order.
	 */
	public void setRecombinant (int i, int j, float newValue) {
		henry.setRecombinant(mOrder[i], mOrder[j], newValue);
	}

	/** Sets the size of the grid of results.
	 *@param i The number of pixels to use for the height and width
	 * of a cell.
	 */
	public void setInc (int i) {
		// With no active panel nothing changes. The preferred size follows the new cell size so
		// the container can resize.
		if (activePanel() == null)
			return;
		activePanel().setInc(i);
		activePanel().setPreferredSize(new Dimension(activePanel().getXMax(),
				activePanel().getYMax()));
	}
	public void revalidate() {
		if (activePanel() == null)
			return;
		activePanel().revalidate();
		activePanel().repaint();
	}

	/** Retrieve the height and width for a cell in the grid. */
	public int getInc () {
		return activePanel().getInc();
	}

	/** Sets whether the grid displays in color or not
	 */
	public void setColor (boolean i) {
		if (activePanel() == null)
			return;
		activePanel().setColor(i);
		activePanel().repaint();
	}

	// Here, I will store a reference to whatever ProblemPanel is
	// currently displaying.
	private transient ProblemPanel p;

	/** Removes the display problem panel from it's display panel.
	 * @param jp Panel that the problem panel is in.
	 */
	private void clearPanel(JPanel jp) {
		if (p != null)
			jp.remove(p);
	}

	/** Returns the currently active problem panel, or null if there isn't one.
	 */
	public ProblemPanel activePanel() {
		if (p != null) return p;
		else return null;
	}

	/** Returns the page count of the active problem panel, or 0 if there isn't one.
	 */
	public int getPageCount(Graphics2D g2, PageFormat pgFmt) {
		if (p != null)
			return p.getPageCount(g2, pgFmt);
		else return 0;
	}

	/** Display mutants in Shkurba colors panel.
	 * @param jp Panel in the main window in which to display recombinants
	 */
	public void shkurbaMutants(JPanel jp, Properties jbProperties) {
		// The old panel is removed before p is replaced; otherwise it would stay inside jp.
		clearPanel(jp);
		// The recombinant grid is square, with one row and one column per mutant.
		p = new ShkRecombPanel(this, mOrder.length, mOrder.length, jbProperties);
		p.setPreferredSize(new Dimension(p.getXMax(), p.getYMax()));
		jp.add(p, BorderLayout.NORTH);
		p.revalidate();
		p.repaint();
	}

	/** Passes changed options on to the active problem panel
	 * if it is a <code>ShkurbaPanel</code>.
	 */
	public void optionSet(Properties jbProperties) {
		if (p != null && p instanceof ShkurbaPanel)
			((ShkurbaPanel)p).optionSet(jbProperties);
	}

	/** Display deletions in Shkurba colors panel.
	 * @param jp Panel in the main window in which to display deletions
	 */
	public void shkurbaDeletions(JPanel jp, Properties jbProperties) {
		// Rebuild first, because dOrder.length sets the number of columns.
		if (rebuildCliques)
			findCliques();
		clearPanel(jp);
		p = new ShkCliquesPanel(this, mOrder.length, dOrder.length, jbProperties);
		p.setPreferredSize(new Dimension(p.getXMax(), p.getYMax()));
		jp.add(p, BorderLayout.NORTH);
		p.revalidate();
		p.repaint();
	}

	/** Display mutants in editable Numbers panel.
	 * @param jp Panel in the main window in which to display recombinants
	 */
	public void editMutants(JPanel jp, Properties jbProperties) {
		clearPanel(jp);
		p = new EditRecombPanel(this, mOrder.length, mOrder.length, jbProperties);
		p.setPreferredSize(new Dimension(p.getXMax(), p.getYMax()));
		jp.add(p, BorderLayout.NORTH);
		p.revalidate();
		p.repaint();
	}

	/** Display deletions in editable Numbers panel.
	 * @param jp Panel in the main window in which to display deletions
	 */
	public void editCliques(JPanel jp, Properties jbProperties) {
		if (rebuildCliques)
			findCliques();
		clearPanel(jp);
		p = new EditCliquesPanel(this, mOrder.length, dOrder.length, jbProperties);
		p.setPreferredSize(new Dimension(p.getXMax(), p.getYMax()));
		jp.add(p, BorderLayout.NORTH);
		p.revalidate();
		p.repaint();
	}

	/** Exchanges the array elements at positions pos and from.
	 */
	private void swap (int[] swapWith, int pos, int from) {
		int iTmp;
		iTmp = swapWith[pos];
		swapWith[pos] = swapWith[from];
		swapWith[from] = iTmp;
	}

	/** Swaps the mutants at display positions i and j.
	 */
	public void mSwap (int i, int j) {
		swap(mOrder, i, j);
	}

	/** Swaps the deletions at display positions i and j.
	 */
	public void dswap (int i, int j) {
		swap(dOrder, i, j);
	}

	/** In one shift, move elements first to last so that the block starts
	 * at position newPos.  The other elements keep their relative order
	 * and shift down or up to make room.
	 */
	public void move (int[] toOnePos, int first, int last, int newPos) {
		// Requires 0 <= first <= last < length and 0 <= newPos <= length - (last - first + 1),
		// where newPos indexes the result. Example: [a,b,c,d,e] with first 1, last 2, newPos 3
		// gives sub [b,c], notSub [a,d,e] and result [a,d,e,b,c].
		int sub[] = new int[last - first + 1];
		int notSub[] = new int[toOnePos.length - sub.length];
		int iNotSub = 0;
		int iWork = 0;

		// Copy range indicated for move into sub:
		for (int i = first; i <= last; i++) {
			sub[iWork++] = toOnePos[i];
		}

		// Copy range NOT indicated for move into notSub:
		if (first > 0) for (int i = 0; i < first; i++)
			notSub[iNotSub++] = toOnePos[i];
		if (last < toOnePos.length - 1) for (int i = last + 1; i < toOnePos.length; i++)
			notSub[iNotSub++] = toOnePos[i];

		// Copy data back into one pos, interleaving sub with not sub
		// to move sub to newPos:
		iWork = 0;
		int iNotCopied = 0;
		// The first newPos elements that are not moved go before the block; the rest follow it.
		if (newPos > 0) for (; iNotCopied < newPos; iNotCopied++)
			toOnePos[iWork++] = notSub[iNotCopied];
		for (int i = first; i <= last; i++) {
			toOnePos[iWork++] = sub[i - first];
		}
		if (iWork < toOnePos.length) for(; iNotCopied < notSub.length; iNotCopied++)
			toOnePos[iWork++] = notSub[iNotCopied];
	}

	/** In one shift, move mutants first to last so that they start
	 * at position newPos.
	 */
	public void mMove (int first, int last, int newPos) {
		move(mOrder, first, last, newPos);
	}

	/** In one shift, move deletions first to last so that they start
	 * at position newPos.
	 */
	public void dMove (int first, int last, int newPos) {
		move(dOrder, first, last, newPos);
	}

	/** Returns whether the m-th mutant in display order is a member
	 * of the d-th clique in display order.
	 */
	public boolean deletion (int m, int d) {
		if (rebuildCliques)
			findCliques();
		return george.getClique(dOrder[d]).isAMember(mOrder[m]);
	}

	/** Sorts the order in which recombinants are listed in theProblemPanel
	 * and allows the next recursive call to sort the portion that recombines
	 * with the indicated mutant.
	 *
	 * @param low Index of first mutant to sort
	 * @param high Index of last mutant to sort
	 * @param level Level of recursion, initially max value recursion should go down
	 */
	public void sortRecombinants (int low, int high, int level) {
		int k, l;

		// Move an array pointer rightward to find first that
		// does not recombine with preceeding mutant.
		k = low - 1;
		int j = high;
		// Partitions low..high in place. Afterwards low..k hold mutants that recombine with the
		// one at display position level, and k+1..high hold those that do not. k stays low-1 when
		// none recombine. i scans right, and j scans left for a recombining mutant to swap in.
		for (int i = low; i <= j; i++) {
			if (!henry.recombinant(mOrder[level], mOrder[i])) {
				// Move an array pointer leftward to find first that
				// does recombine with preceeding mutant.
				for (; i < j && !(henry.recombinant(mOrder[level], mOrder[j])); j--)
					;
				// If not on top of one another, swap
				if (i < j) {
					mSwap(i, j);
					k = i;
				}
			} else {
				k = i;
			}
		}
		// Each call lowers level by one and recursion stops at level 1, so the depth is bounded by
		// the first level.
		if (level > 1) {

			// Sort mutants that recombine with k-th mutant in current order:
			l = (high < level - 1) ? high : level - 2;
			if (l - k > 1) {
				sortRecombinants(k+1, l, level-1);
			}

			// Sort mutants that do not recombine with the k-th mutant in current order:
			if (k - low > 0) {
				sortRecombinants(low, k, level-1);
			}
		}
	}

	/** Sorts mutants in order of the number of deletions of the mutant.
	 * The order is by number of deletions, highest to lowest.  The remaining
	 * parameters are left for compatibility with <code>sortRecombinants</code>.
	 */
	public void sortDeletions (int minPos, int maxPos, int currPos) {
		if (rebuildCliques)
			findCliques();

		// First, for each mutant, count the number of deletions.
		int[] counts = new int[mOrder.length];
		int i,j;
		for (i = 0; i < mOrder.length; i++) {
			counts[i] = 0;
			for (j = 0; j < dOrder.length; j++) {
				if (george.getClique(j).isAMember(i)) {
					counts[i]++;
				}
			}
		}

		// next find the mutant with the most deletions,
		// then the mutant with the next most deletions,
		// etc.:
		int[] order = new int[counts.length];
		// Selection sort, highest first. A taken count becomes -1, so it loses to any remaining
		// one. Example: counts [2,3,2] give order [1,0,2].
		for (i = 0; i < counts.length; i++) {
			// findMax:
			int temp = i; 	// a default
			for (j = 0; j < counts.length; j++) {
				if (counts[j] > counts[temp])
					temp = j;
			}
			// remove max from counts
			order[i] = temp;
			counts[temp] = -1;
		}
		// Now set the mutant order
		for (i = 0; i < order.length; i++) {
			// mOrder is replaced outright and any earlier display order is lost. The three
			// parameters are not read.
			mOrder[i] = order[i];
		}
	}

	// write the problem out to a text file
	public void write(PrintStream out) throws IOException {
		out.println("JBenzer");
		// Population knows how to write itself out
		henry.writePopulation(out, mOrder);

		// Now our part: the cliques and their order,
		// or -1 if no cliques are available.
		if (cliquesAvailable) {
			// dToM inverts mOrder: dToM[population index] is the display position. Example: mOrder
			// [2,0,1] gives dToM [1,2,0]. Writing -1 instead makes a later read recompute the
			// cliques.
			int[] dToM = new int[mOrder.length];
			for (int i = 0; i < mOrder.length; i++)
				dToM[mOrder[i]] = i;
			george.writeCliques(out, dOrder, dToM);
		} else
			out.println(-1);
		// finally:
		String[] recombKeyNames = getRecombKeyNames();
		int i;
		for (i = 0; i < recombKeyNames.length; i++)
			out.println(recombKeyNames[i]);
		for (i = 0; i < cliqueKeyNames.length; i++)
			out.println(cliqueKeyNames[i]);
	}

	// write a problem out to a text file with records in the user-defined order
	public void writeExport(PrintStream out) throws IOException {
		// Population knows how to write itself out
		henry.writePopulation(out, mOrder);
	}

	public String[] getRecombKeyNames() {return henry.getRecombKeyNames();}
	public void setRecombKeyName(int i, String keyName) {
		henry.setRecombKeyName(i, keyName);}
	public String[] getCliqueKeyNames() {return cliqueKeyNames;}
	public void setCliqueKeyName(int i, String keyName) {
		cliqueKeyNames[i] = new String(keyName);}
	public void setCliqueKeyNames(int s) {
		// s is the first index to reset; s >= 2 changes nothing.
		if (s >= DEFAULT_CLIQUE_KEY_NAMES.length)
			return;
		int i;
		for (i = s; i < DEFAULT_CLIQUE_KEY_NAMES.length; i++)
			cliqueKeyNames[i] = new String(DEFAULT_CLIQUE_KEY_NAMES[i]);
	}

	// Call this method when we have changed the overlap threshold
	// for deciding when to say two mutants recombine but do not complete
	// each other based on change in hybridization signal.
	public void setOverlapThreshold(float ot) {
		// This does not set rebuildCliques. The caller must call setRebuildCliques(true) for the
		// cliques to follow the new threshold.
		henry.setOverlapThreshold(ot);
	}

}
