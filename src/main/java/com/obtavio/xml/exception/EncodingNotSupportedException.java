package com.obtavio.xml.exception;

/**
 * A file names an encoding that the library does not read.
 */
public class EncodingNotSupportedException extends Exception {

	private static final long serialVersionUID = 1L;

	public EncodingNotSupportedException(String encoding) {
		super("Encoding not supported: " + encoding);
	}
}
