/* Stand-in for the suite's framework: keeps apostrophes of a text through MessageFormat. */
package com.jaldefen.toolkit.utility;

public class G11NUtils {

	private static final String KEPT = "\uE000";

	public static String replaceApostrophe(String text) {
		return text == null ? null : text.replace("'", KEPT);
	}

	public static String restoreApostrophe(String text) {
		return text == null ? null : text.replace(KEPT, "'");
	}
}
