/*
 * Holds a list of cliques, built either by reading a given number of Clique records from a reader
 * or by finding every maximal clique of a boolean connection matrix. The matrix constructor checks
 * the matrix, then runs a recursive Bron/Kerbosch search. The search shares the connected, compsub
 * and c fields, which act as a stack for the clique being grown. Each maximal clique found is
 * added under a generated name. The remaining methods count memberships, print cliques with
 * Population names and write them out through a member remapping.
 */
package org.jaldedex.benzer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.ListIterator;

public class CliqueList implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<Clique> cliqueCollection;
	/**
	 * These are working state for the search only; being transient, they are not saved with the
	 * list and hold default values after deserialization.
	 */
	private transient boolean connected[][];
	private transient int c;
	private transient int compsub[];
	
	/**
	 * Cliques take these 50 entries in order as names; past the end a numeric suffix is appended,
	 * as built in extend_version_2.
	 */
	private static final transient String names[] = {
		"Alabama", "Alaska", "Arizona", "Arkansas", "California",
		"Colorado", "Connecticut", "Delaware","Florida", "Georgia",
		"Hawaii", "Idaho", "Illinois", "Indiana", "Iowa",
		"Kansas", "Kentucky", "Louisiana", "Maine", "Maryland",
		"Massachusetts", "Michigan", "Minnesota", "Mississippi",
		"Missouri", "Montana", "Nebraska", "Nevada", "New Hampshire",
		"New Jersey", "New Mexico", "New York", "North Carolina",
		"N. Dakota", "Ohio", "Oklahoma", "Oregon", "Pennsylvania",
		"Rhode Island", "South Carolina", "South Dakota", "Tennessee",
		"Texas", "Utah", "Vermont", "Virginia", "Washingtn",
		"West Virginia", "Wisconsin", "Wyoming" };

	// Constructor - Read clique information from file
	public CliqueList(BufferedReader in, int howMany) {
		cliqueCollection = new ArrayList<Clique>();
		
		int i = 0;
		// If reading a record throws, for example when readLine returns null at end of input,
		// construction stops and keeps the cliques read so far, so the list may hold fewer than
		// howMany.
		while (i < howMany) {
			try {
				cliqueCollection.add(new Clique(in));
				i++;
			}
			catch (Exception e) {
				System.out.println("Error creating cliques: " + e.toString());
				return;
			}
		}
	}

	public CliqueList(boolean connect[][]) {
		int i, j, nw[];
		boolean okDiag = true;
		boolean okSym = true;

		// Validate our data.  Diagonals all true and symmetry.
		for (i = 0; i < connect.length; i++) {
			for (j = 0; j < connect.length; j++) {
				// Diagonal cells are tested on their own; for them the symmetry test would
				// trivially hold anyway.
				if ((i == j) && !connect[i][j])
					okDiag = false;
				else if (connect[i][j] != connect[j][i])
					okSym = false;
			}
		}

		if (!okDiag || !okSym) {
			System.err.println("Error -- invalid data.");
			if (!okDiag)
				System.err
						.println(" Elements on the main diagonal must _all_ be true (i.e. 1)");
			if (!okSym) {
				System.err
						.println(" Elements must symmetric about the main diagonal");
				System.err
						.println("   (i.e. [i,j] and [j,i] must have the same value)");
			}
			// An invalid matrix aborts construction by throwing EmptyStackException after the
			// messages are printed.
			throw new EmptyStackException();
		}

		cliqueCollection = new ArrayList<Clique>();
		c = 0;
		compsub = new int[connect.length];
		connected = connect;
		// nw starts as 0..n-1, so every vertex is a candidate, and ne = 0 means no vertex has been
		// tried yet.
		nw = new int[connect.length];
		for (i = 0; i < nw.length; i++)
			nw[i] = i;
		try {
			extend_version_2(nw, 0, nw.length);
		} catch (Exception e) {
			System.err.println("Error in extend_version_2: " + e.toString());
		}
	}

	// Private functions - Bron/Kerbosch algorithm for generating
	// these maximal cliques from a boolean connectivity matrix.
	// Uses acummulator, which must be initialized.
	private void extend_version_2(int old[], int ne, int ce) {
		// old[0..ne) holds vertices already tried, whose cliques have been found, and old[ne..ce)
		// holds candidates; every entry is connected to all vertices in compsub[0..c).
		int i, j;
		int p;
		int s, sel, minnod, nod, fixp;
		int newne, newce, it = 0;
		String tString;

		int[] newold = new int[ce];

		s = -1;
		fixp = -1;
		minnod = ce;

		int pre_nod = 0;

		// Picks as fixed point the vertex with the fewest unconnected candidates, stopping early
		// at zero. If it is a tried vertex, s is its last unconnected candidate; if it is itself a
		// candidate, it is branched on first, and pre_nod adds that branch to the count.
		for (i = 0; i < ce && minnod > 0; i++) {
			p = old[i];
			int count = 0;
			int pos = -1;
			for (j = ne; j < ce && count < minnod; j++) {
				if (!connected[p][old[j]]) {
					count++;
					pos = j;
				}
			}
			if (count < minnod) {
				fixp = p;
				minnod = count;
				if (i < ne)
					s = pos;
				else {
					s = i;
					pre_nod = 1;
				}
			}
		}

		// Branches once per candidate not connected to fixp, plus once for fixp itself when it is
		// a candidate; candidates connected to fixp are skipped.
		for (nod = minnod + pre_nod; nod > 0; nod--) {
			// swap old[s] and old[ne]
			p = old[s];
			old[s] = old[ne];
			old[ne] = p;
			sel = old[ne];
			newne = 0;
			// compute new set of possible zero-bits
			for (i = 0; i < ne; i++)
				if (connected[sel][old[i]])
					newold[newne++] = old[i];
			// newold keeps the tried vertices adjacent to sel, then the adjacent candidates, with
			// newne marking the split and newce the end.
			newce = newne;
			// extend this set with all nonzero-bits
			for (i = ne + 1; i < ce; i++)
				if (connected[sel][old[i]])
					newold[newce++] = old[i];
			compsub[c++] = sel;
			// No candidates and no tried vertex left means compsub is a maximal clique; the Clique
			// constructor copies the first c entries into its own set, so compsub can be reused.
			if (newce == 0) {
				it = cliqueCollection.size();
				if (it < names.length)
					tString = names[it];
				else {
					// Example: with 53 cliques already stored, jt = 1 and kt = 3, giving names[3]
					// followed by "-1".
					int jt = it / names.length;
					int kt = it - jt * names.length;
					tString = new String(names[kt].concat("-".concat(Integer
							.toString(jt))));
				}
				cliqueCollection.add(new Clique(tString, c, compsub));
			} else if (newne < newce)
				try {
					// Recurses only when candidates remain; if newne equals newce, every extension
					// is already covered by a tried vertex and the branch is dropped.
					extend_version_2(newold, newne, newce);
				} catch (Exception e) {
					System.err.println("Error in extend_version_2: "
							+ e.toString());
					return;
				}
			// Pops sel and widens the tried range by one, since old[ne] held sel before the
			// increment.
			c--;
			ne++;
			// Scans forward to the next candidate not connected to fixp for the following branch.
			if (nod > 1) {
				s = ne - 1;
				do {
					s++;
				} while (connected[fixp][old[s]]);
			}
		}
	}

	
	/**
	 * Counts the cliques whose member set contains organism; returns 0 when there are none.
	 */
	public int membershipCount(int organism) {
		int count = 0;
		
		ListIterator<Clique> list = cliqueCollection.listIterator(0);
		while (list.hasNext()) {
			if ((list.next()).isAMember(organism))
				count++;
		}
		return count;
	}
	
	public Iterator<Clique> iterator() {
		return cliqueCollection.iterator();
	}

	public int getNumber() {
		return  cliqueCollection.size();
	}
	
	public Clique getClique(int i) {
		return  cliqueCollection.get(i);
	}
	
	public void display(Population henry) {
		int k0 = cliqueCollection.size();

		System.out.println("Number of cliques is " + k0);
		System.out.println();
		System.out.println("These are the maximal cliques");
		System.out.println();
		for (int i = 0; i < k0; i++) {
			displayClique( cliqueCollection.get(i), henry);
		}
		System.out.println();
	}

	private void displayClique(Clique cliq, Population henry) {
		System.out.print(cliq.getName() + " = {");
		// lineState 0 prints nothing before the first name, 1 a comma, 2 a comma and line break;
		// count wraps after seven names, so each line holds at most seven.
		int lineState = 0;
		int count = 0;
		
		Iterator<Integer> list = cliq.getMembers().iterator();

		while (list.hasNext()) {
			if (lineState == 1)
				System.out.print(", ");
			else if (lineState == 2) {
				System.out.print(",\n    ");
				count = 0;
			}
			lineState = 1;
			System.out.print(henry.getOrganismName((list.next()).intValue()));
			if (++count > 6)
				lineState = 2;
		}
		System.out.println("}");
	}

	// Outputs cliques, converting organism numbers to line number of file
	public void writeCliques(PrintStream out, int[] order, int[] memberOrder) throws IOException {
		int i = 0;

		out.println(cliqueCollection.size());
		// order selects and orders the cliques, and memberOrder maps member ids. The count printed
		// first is the full collection size, so order is expected to list each clique index once.
		for (i = 0; i < order.length; i++) {
			(cliqueCollection.get(order[i])).write(out, memberOrder);
		}
	}
}
