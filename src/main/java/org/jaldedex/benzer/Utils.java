package org.jaldedex.benzer;

/**
 * Name handling for the csv files. Names never hold a double quote; EditPanel refuses them.
 */
public class Utils {

	/**
	 * Encloses a name in double quotes, so that a name holding commas or only digits reads back
	 * as a name: "A,B" is written as "\"A,B\"".
	 */
	public static String safeName(String name) {
		return "\"" + name + "\"";
	}

	/**
	 * Takes off one pair of enclosing double quotes. Any other name is returned as it is.
	 */
	public static String stripQuotes(String name) {
		if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\""))
			return name.substring(1, name.length() - 1);
		return name;
	}
}
