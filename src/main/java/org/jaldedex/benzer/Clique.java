package org.jaldedex.benzer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.StringTokenizer;

/**
 * A named set of organism indices. LinkedHashSet keeps insertion order and silently drops
 * duplicate ids.
 */
public class Clique implements Serializable {
	private static final long serialVersionUID = 1L;
private String cliqueName;
	private LinkedHashSet<Integer> memberIds;

	// Constructors
	public Clique(int howMany, int[] list) {
		this("no name", howMany, list);
	}

	/**
	 * Only the first howMany entries of list are used, so list may be longer, as with the working
	 * array passed during clique generation.
	 */
	public Clique(String s, int howMany, int[] list) {
		cliqueName = new String(s);
		memberIds = new LinkedHashSet<Integer>(howMany);

		for (int i = 0; i < howMany; i++)
			memberIds.add(new Integer(list[i]));
	}

	public void setName(String s) {
		cliqueName = new String(s);
	}

	public String getName() {
		return cliqueName;
	}

	public LinkedHashSet<Integer> getMembers() {
		return memberIds;
	}

	public boolean isAMember(int which) {
		return memberIds.contains(new Integer(which));
	}

	// Read a clique from file
	public Clique(BufferedReader in) throws IOException {
		int count, len;
		String s = null;
		// The line holds comma-separated member ids followed by the name. For "3,7,12,"A,B"" the
		// members are 3, 7 and 12, and the tokens "A and B" are rejoined into the quoted name.
		StringTokenizer t = new StringTokenizer(in.readLine(), ",");
		len = t.countTokens();
		int members[] = new int[len];
		count = 0;

		// The sequence of members may or may not be enclosed in quotes.
		// The name is in quotes, enclosed in quotes and may contain commas.  Blech!
		try {
			// Read each token, stop when can't parse, assumes the rest is a name.
			while (t.hasMoreTokens()) {
				s = t.nextToken();
				members[count] = Integer.parseInt(s);
				count++;
			}
		}

		// if can't parse numbers stop and assume rest of string is name
		catch (NumberFormatException e) {
			// The first token that fails to parse begins the name. Later tokens are rejoined with
			// the commas the tokenizer removed.
			while (t.hasMoreTokens()) {
				s = s + "," + t.nextToken();
			}
		} catch (Exception e) {
			System.out.println("Error reading cliques: " + e.toString());
			return;
		}
		cliqueName = Utils.stripQuotes(s);
		memberIds = new LinkedHashSet<Integer>(count);

		for (int i = 0; i < count; i++)
			memberIds.add(new Integer(members[i]));
	}

	// Output a clique
	public void write(PrintStream out, int[] order) {
		// There must be at least one member, because next() throws NoSuchElementException on an
		// empty set. Each id is mapped through order before printing.
		Iterator<Integer> list = memberIds.iterator();
		out.print(order[(list.next()).intValue()]);
		while (list.hasNext())
			out.print("," + order[(list.next()).intValue()]);
		out.println("," + Utils.safeName(cliqueName));
	}
}
