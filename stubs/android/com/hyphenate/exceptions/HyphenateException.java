// Stand-in for the Hyphenate SDK: error of a chat service call.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
	public HyphenateException(String message) {
		super(message);
	}
}
