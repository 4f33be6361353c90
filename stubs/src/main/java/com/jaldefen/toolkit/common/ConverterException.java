/* Stand-in for the suite's framework: a bean conversion error. */
package com.jaldefen.toolkit.common;

public class ConverterException extends BackendException {

	private static final long serialVersionUID = 1L;

	public ConverterException(String message) {
		super(message);
	}
}
