/*
 * Stand-in for Oracle Help for Java, which no registry here serves: only what javaBenzer calls.
 * The help set is read by JavaHelp (javax.help).
 */
package oracle.help.library.helpset;

import java.net.URL;

import javax.help.HelpSetException;

public class HelpSet {

	private javax.help.HelpSet helpSet;

	/**
	 * Reads the help set (.hs) named by name, a resource beside the class cls. Throws when the
	 * resource is absent or cannot be read.
	 */
	public HelpSet(Class<?> cls, String name) throws HelpSetException {
		URL url = cls.getResource(name);
		if (url == null)
			throw new HelpSetException("Help set not found: " + name);
		helpSet = new javax.help.HelpSet(cls.getClassLoader(), url);
	}

	/** The JavaHelp help set that was read. */
	public javax.help.HelpSet getJavaHelpSet() {
		return helpSet;
	}
}
