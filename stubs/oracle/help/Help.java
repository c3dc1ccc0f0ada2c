/*
 * Stand-in for Oracle Help for Java, which no registry here serves: only what javaBenzer calls.
 * The help window is JavaHelp's (javax.help).
 */
package oracle.help;

import javax.help.HelpBroker;

import oracle.help.library.helpset.HelpSet;

public class Help {

	private javax.help.HelpSet books;
	private HelpBroker broker;

	/**
	 * The browser class and the four display options are Oracle Help's; JavaHelp's window needs
	 * none of them.
	 */
	public Help(Class<?> browserClass, boolean option1, boolean option2, boolean option3,
			boolean option4) {
	}

	/** Adds a help set; the first one added is the master, later ones are merged into it. */
	public void addBook(HelpSet book) {
		if (books == null)
			books = book.getJavaHelpSet();
		else
			books.add(book.getJavaHelpSet());
	}

	/** Shows the help sets in a window with their contents beside the page. */
	public void showNavigatorWindow() {
		if (books == null)
			return;
		if (broker == null)
			broker = books.createHelpBroker();
		broker.setDisplayed(true);
	}
}
