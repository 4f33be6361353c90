/* Stand-in for the suite's framework: configuration files under the configuration root, the
 * system property ideas.config.dir (default ./config). */
package com.jaldefen.toolkit.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class ReadFileCfg {

	private final String path;

	public ReadFileCfg(String path) {
		this.path = path;
	}

	/** The folder of this configuration, where custom files live. */
	public String getCustomPathFile() {
		return new File(System.getProperty("ideas.config.dir", "config"), path).getPath();
	}

	/** The entries of a properties XML file under the configuration root. */
	public HashMap<String, Object> readCfg(String fileName) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(new File(getCustomPathFile(), fileName))) {
			properties.loadFromXML(in);
		}
		HashMap<String, Object> result = new HashMap<String, Object>();
		for (String name : properties.stringPropertyNames())
			result.put(name, properties.getProperty(name));
		return result;
	}
}
