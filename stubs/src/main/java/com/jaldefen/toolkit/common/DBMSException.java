/* Stand-in for the suite's framework: a database layer error. */
package com.jaldefen.toolkit.common;

public class DBMSException extends BackendException {

	private static final long serialVersionUID = 1L;

	public DBMSException(int code) {
		super(code);
	}

	public DBMSException(int code, String message) {
		super(code, message);
	}
}
