/* Stand-in for the suite's framework: after a failed call, logs, rolls back and closes the DAO and
 * rethrows a BackendException with its code; for other exceptions the caller throws its own. */
package com.jaldefen.toolkit.utility;

import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.toolkit.common.BackendException;

public class ExceptionChecker {

	public static void check(Exception ex, DAO dao, ILogger logger) throws BackendException {
		logger.error("Call failed: " + ex.getMessage(), ex);
		if (dao != null)
			dao.rollback(true);
		if (ex instanceof BackendException)
			throw (BackendException) ex;
	}
}
