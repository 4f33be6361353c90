/*
 * Holds one shared static logger, under the javamail category, that the email sender classes log
 * through.
 */
package com.norterix.email.backend.sender;

import com.jaldefen.logger.ILogger;
import com.jaldefen.logger.Logger;

public class ApplicationLogger {

  private transient static ILogger logger = Logger.getImpl("com.jaldefen.javamail");

  public static ILogger getLogger() {
    return logger;
  }
}
