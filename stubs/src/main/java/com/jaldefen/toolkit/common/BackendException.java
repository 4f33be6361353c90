/* Stand-in for the suite's framework: the error a backend call ends with, carrying its error number. */
package com.jaldefen.toolkit.common;

public class BackendException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public BackendException(int code) {
		this(code, "Backend error " + code);
	}

	public BackendException(int code, String message) {
		super(message);
		this.code = code;
	}

	public BackendException(String message) {
		this(0, message);
	}

	public int getCode() {
		return code;
	}
}
