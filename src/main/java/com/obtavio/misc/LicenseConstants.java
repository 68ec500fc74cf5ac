package com.obtavio.misc;

import java.io.File;

import xmleditor.misc.Config;

public class LicenseConstants {

	public static final String LICENSE_FILE_NAME = "license.txt";

	// The licence file of the editor in the settings folder; JDialogLicense.readLicense() sets it
	// again for the current settings folder.
	public static File licenseCodeFileEditor = new File(Config.getSettingsFolder(), LICENSE_FILE_NAME);
}
