/*
 * Resolves localized strings by asking CustomMessages first and falling back to the packaged
 * Messages bundle. That bundle is loaded through this class's own class loader with
 * UTF8ResBundleControl. Both public methods default a null locale to English. Unlike
 * CustomMessages, the fallback does not answer a missing key with null. It logs the error and
 * returns the key wrapped in exclamation marks.
 */
package com.norterix.email.common.localization;

import com.norterix.email.backend.sender.ApplicationLogger;
import com.jaldefen.toolkit.web.utils.UTF8ResBundleControl;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class Messages {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public static String getString(String key, Locale locale) {
		if (locale == null) {
			locale = Locale.ENGLISH;
		}

		String message = null;

		// A custom value takes precedence, so any packaged key can be overridden per site.
		message = CustomMessages.getString(key, locale);

		if (message != null) {
			ApplicationLogger.getLogger().debug("Localization key " + key + " found in CustomMessage with value: " + message);
			return message;
		}
		
		return getMyString(key, locale);
	}

	public static String getFormattedString(String key, Object[] arguments, Locale locale) {
		if (locale == null) {
			locale = Locale.ENGLISH;
		}

		String message = null;

		// If the custom lookup yields null, the packaged bundle is used. A key found in neither,
		// such as greeting, ends up as !greeting!, because that marker has no braces and
		// MessageFormat returns it unchanged.
		message = CustomMessages.getFormattedString(key, arguments, locale);

		if (message != null) {
			ApplicationLogger.getLogger().debug("Localization key " + key + " found in CustomMessage with value: " + message);
			return message;
		}

		return getMyFormattedString(key, arguments, locale);
	}

	private static String getMyString(String key, Locale locale) {
		ResourceBundle resource = getResourceBundle(locale);
		if (resource == null) {
			return "! Missing Resource Bundle !";
		}

		String s = null;

		try {
			s = resource.getString(key);
		} catch (Exception e) {
			ApplicationLogger.getLogger().error("", e);
			// For key greeting this gives !greeting!, which keeps the gap visible in the produced
			// text.
			s = '!' + key + '!';
		}

		return s;
	}

	/**
	 * The packaged template goes straight to MessageFormat, without the apostrophe handling
	 * CustomMessages applies.
	 */
	private static String getMyFormattedString(String key, Object[] arguments, Locale locale) {
		String template = getMyString(key, locale);

		MessageFormat messageFormat = new MessageFormat(template, locale);
		messageFormat.setLocale(locale);
		return messageFormat.format(arguments, new StringBuffer(), null).toString();
	}

	private static ResourceBundle getResourceBundle(Locale locale) {
		String bundleName = "com.norterix.email.common.localization.Messages";

		ApplicationLogger.getLogger().debug("LOCALE language:" + locale.getLanguage() + " - LOCALE country:" + locale.getCountry());

		ClassLoader cl = Messages.class.getClassLoader();

		return ResourceBundle.getBundle(bundleName, locale, cl, new UTF8ResBundleControl());
	}
}
