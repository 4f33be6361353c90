/* Stand-in for the suite's framework: the database user of an application in a realm. */
package com.jaldefen.pm.dao.db;

import com.jaldefen.toolkit.common.BackendException;

public class Global {

	public static String getDBUser(String application, String realm) throws BackendException {
		if (realm == null || realm.isEmpty())
			throw new BackendException(1, "No realm for " + application);
		return "IDEAS_" + realm.toUpperCase();
	}
}
