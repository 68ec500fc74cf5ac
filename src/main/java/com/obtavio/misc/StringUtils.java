package com.obtavio.misc;

public class StringUtils {

	/**
	 * Shortens a text longer than maxLength by putting "..." in its middle, for example
	 * limitText("abcdefghij", 7) gives "ab...ij".
	 */
	public static String limitText(String text, int maxLength) {
		if (text == null || text.length() <= maxLength)
			return text;
		int keep = maxLength - 3;
		int front = (keep + 1) / 2;
		return text.substring(0, front) + "..." + text.substring(text.length() - (keep - front));
	}
}
