/* Stand-in for the suite's framework: resource bundles read from UTF-8 properties files. */
package com.jaldefen.toolkit.web.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class UTF8ResBundleControl extends ResourceBundle.Control {

	@Override
	public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
			throws IllegalAccessException, InstantiationException, IOException {
		// Unlike the JDK default, java.class format also reads the properties file; reload is
		// ignored.
		String resource = toResourceName(toBundleName(baseName, locale), "properties");
		InputStream in = loader.getResourceAsStream(resource);
		if (in == null)
			return null;
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new PropertyResourceBundle(reader);
		}
	}
}
