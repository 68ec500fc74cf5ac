package com.obtavio.misc;

import com.obtavio.consumer.Global;
import com.obtavio.io.UnicodeReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.stream.Collectors;

public class Utils {

	/**
	 * The text of a file read with the given encoding (the default encoding when null; a byte order
	 * mark wins), its lines joined with lineSeparator.
	 */
	public static String getFile(File file, String encoding, String lineSeparator) throws IOException {
		if (encoding == null)
			encoding = Global.appSpecific.getDefaultEncoding();
		try (BufferedReader reader = new BufferedReader(new UnicodeReader(new FileInputStream(file), encoding))) {
			return reader.lines().collect(Collectors.joining(lineSeparator));
		}
	}
}
