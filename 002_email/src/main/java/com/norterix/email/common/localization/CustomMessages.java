/*
 * Looks up optional, site-specific localized text from a CustomMessages bundle. The bundle lives
 * in a directory whose path comes from the localization config, and a new config read and class
 * loader are built on every lookup. Null comes back whenever the directory, the bundle or the key
 * is absent. getFormattedString builds on getString and runs MessageFormat between
 * G11NUtils.replaceApostrophe and restoreApostrophe.
 */
package com.norterix.email.common.localization;

import com.norterix.email.backend.sender.ApplicationLogger;
import com.jaldefen.toolkit.utility.G11NUtils;
import com.jaldefen.toolkit.utility.ReadFileCfg;
import com.jaldefen.toolkit.web.utils.UTF8ResBundleControl;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CustomMessages {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public static String getString(String key, Locale locale) {

		ResourceBundle resource = getResourceBundle(locale);
		if (resource == null) {
			return null;
		}

		String s = null;

		try {
			// A missing key is logged as a warning and yields null instead of an exception.
			s = resource.getString(key);
		} catch (MissingResourceException e) {
			ApplicationLogger.getLogger().warn(e.getMessage());
		}

		return s;
	}

	public static String getFormattedString(String key, Object[] arguments, Locale locale) {
		String template = getString(key, locale);
		// Null means no custom bundle or key, so it is passed on without formatting.
		if (template == null) {
			return null;
		}

		String formattedStr = null;
		template = G11NUtils.replaceApostrophe(template);
		MessageFormat messageFormat = new MessageFormat(template, locale);
		messageFormat.setLocale(locale);
		formattedStr = messageFormat.format(arguments, new StringBuffer(), null).toString();
		formattedStr = G11NUtils.restoreApostrophe(formattedStr);

		return formattedStr;
	}

	private static ResourceBundle getResourceBundle(Locale locale) {
		try {
			ReadFileCfg readCfg = new ReadFileCfg("emailservice/backend/localization");
			String custompath = readCfg.getCustomPathFile();
			File propPath = new File(custompath);
			// A missing custom directory is a normal case, logged at debug level; the null lets
			// Messages use its packaged text.
			if (!propPath.exists()) {
				ApplicationLogger.getLogger().debug(custompath + " not found. So there are no custom localization to use");
				return null;
			}
			
			// The directory itself is the class path root, so bundles named CustomMessages for the
			// locale are searched inside it.
			URL[] urls = new URL[] {propPath.toURI().toURL()};
			URLClassLoader loader = new URLClassLoader(urls);
			ResourceBundle labels = ResourceBundle.getBundle("CustomMessages", locale, loader, new UTF8ResBundleControl());
			// getBundle has already loaded the bundle, so the loader is closed here to release its
			// resources.
			loader.close();
			return labels;

		} catch (Exception e) {
			ApplicationLogger.getLogger().error("Error during read custom resource localization", e);
		}
		return null;
	}
}
