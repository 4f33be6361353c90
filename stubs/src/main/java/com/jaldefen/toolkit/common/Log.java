/* Stand-in for the suite's framework: the logger of an application. */
package com.jaldefen.toolkit.common;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

public class Log {

	public static ILogger getLog(String dbUser, IdeasApplications application) {
		return Logger.getImpl("ideas." + application.getName());
	}
}
