/* Stand-in for the suite's sign-in token service. A token is plain text naming the user, the
 * application and the realm: "user:application:realm". A missing or malformed token is refused. */
package com.jaldefen.security.token;

import com.jaldefen.logger.ILogger;
import com.jaldefen.toolkit.common.BackendException;

import java.io.Serializable;

public class ReadToken implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int INVALID_TOKEN = 401;

	private final String user;
	private final String application;
	private final String realm;

	public ReadToken(String token, boolean check, ILogger logger) throws BackendException {
		String[] parts = token == null ? new String[0] : token.split(":", -1);
		if (parts.length != 3 || parts[0].isEmpty() || parts[1].isEmpty() || parts[2].isEmpty()) {
			logger.warn("Token refused: " + token);
			throw new BackendException(INVALID_TOKEN, "Invalid token");
		}
		user = parts[0];
		application = parts[1];
		realm = parts[2];
	}

	public String getLastModUser() {
		return user;
	}

	public String getSecEntityName(String type) {
		return user;
	}

	public String getCurrentApplication() {
		return application;
	}

	public String getRealm() {
		return realm;
	}
}
