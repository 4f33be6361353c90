/*
 * Checks how Messages looks up and formats localized strings. Before any custom file exists, only
 * the project bundle answers. Once the ideas.config.dir property points at a folder holding
 * CustomMessages.properties, that file answers first and other keys still fall back to the project
 * bundle.
 */
package com.norterix.email.localization;

import static org.junit.Assert.assertEquals;

import com.norterix.email.common.localization.Messages;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class MessagesTest {

	@Test
	public void aCustomBundleComesBeforeTheProjectsOwn() throws Exception {
		assertEquals("Dear user,", Messages.getString("greeting", Locale.ENGLISH));
		// An unknown key is expected to come back as the key wrapped in "!", not as an exception.
		assertEquals("!unknown.key!", Messages.getString("unknown.key", Locale.ITALIAN));

		File root = Files.createTempDirectory("config").toFile();
		File folder = new File(root, "emailservice/backend/localization");
		folder.mkdirs();
		Files.write(new File(folder, "CustomMessages.properties").toPath(), Arrays.asList("greeting=Hello {0}, it''s {1}", "total=Total {0,number}"), java.nio.charset.StandardCharsets.UTF_8);
		// The property is set only after the file exists; Messages is expected to look for it
		// under emailservice/backend/localization inside this root.
		System.setProperty("ideas.config.dir", root.getPath());
		Locale defaultLocale = Locale.getDefault();
		try {
			assertEquals("Hello {0}, it''s {1}", Messages.getString("greeting", Locale.ENGLISH));
			// The two arguments fill {0} and {1}, and the expected text keeps the doubled
			// apostrophe exactly as written in the file.
			assertEquals("Hello Ann, it''s late", Messages.getFormattedString("greeting", new Object[] {"Ann", "late"}, Locale.ENGLISH));
			assertEquals("Best regards,<br/>The Identity Governance team", Messages.getString("signature", Locale.ENGLISH));
			// The JVM default is set to US so that "1.234,5" for 1234.5 can only come from the
			// GERMAN locale passed in.
			Locale.setDefault(Locale.US);
			assertEquals("Total 1.234,5", Messages.getFormattedString("total", new Object[] {1234.5}, Locale.GERMAN));
		} finally {
			// This restores the default locale and clears the property, so later tests see the
			// project bundle alone.
			Locale.setDefault(defaultLocale);
			System.clearProperty("ideas.config.dir");
		}
	}
}
