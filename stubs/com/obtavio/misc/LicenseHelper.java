package com.obtavio.misc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import xml.LogHandler;

/**
 * STAND-IN. Checking a licence code needs the maker's keys, which this project does not have.
 * So this stand-in refuses every code: no licence can become valid through it, and the trial
 * period stays in force. It holds no key and no decoder.
 */
public class LicenseHelper {

	/**
	 * Would decode and check a licence code; the stand-in refuses every code.
	 *
	 * @return always null (not a valid licence)
	 */
	public static LicenseInfo readLicenseFromEncryptedBase64(String code, boolean showErrors) {
		return null;
	}

	/**
	 * Writes what it is given as plain text, one field a line. Reading the file back goes through
	 * readLicenseFromEncryptedBase64, which refuses it.
	 */
	public static void writeLicense(LicenseInfo info, File file) {
		try {
			Files.write(file.toPath(), Arrays.asList(info.name1, info.name2, info.name3, info.date, info.count),
				StandardCharsets.UTF_8);
		} catch (IOException ex) {
			LogHandler.error("Failed to write the licence file", ex);
		}
	}
}
