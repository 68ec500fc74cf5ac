package xmleditor.misc;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import xml.LogHandler;

/**
 * The settings: Config.properties, stored in config.properties of the settings folder, plus the
 * program's fixed values and the licence state that JDialogLicense.readLicense fills.
 */
public class Config {

	public static Properties properties = new Properties();

	public static String titleString = "XML Editor";
	public static String URL = "http://www.product-home.example";
	public static URL iconUrlMain = Config.class.getResource("/xmleditor/gui/img/icon.png");

	// Index 1 is the background of selected tree nodes.
	public static Color[] colorsSpecial = { new Color(255, 255, 204), new Color(184, 207, 229) };
	public static boolean useCellRenderShading = false;

	// Templates of a new file, written to the settings folder when missing.
	public static File FILE_DEFAULT_XML = new File(getSettingsFolder(), "default.xml");
	public static File FILE_DEFAULT_XSD = new File(getSettingsFolder(), "default.xsd");
	public static File FILE_DEFAULT_XSL = new File(getSettingsFolder(), "default.xsl");

	// Licence state, set by JDialogLicense.readLicense(); licenseName1 null means not licensed.
	public static String licenseName1 = null;
	public static String licenseName2 = null;
	public static String licenseName3 = null;
	public static String licenseDate = null;
	public static String licenseCount = null;
	public static String licensePath = null;
	public static boolean canDeleteLicense = false;

	/**
	 * System property "xmleditor.home", default ~/.xmleditor; created when missing.
	 */
	public static File getSettingsFolder() {
		String home = System.getProperty("xmleditor.home");
		File folder = home != null ? new File(home) : new File(System.getProperty("user.home"), ".xmleditor");
		folder.mkdirs();
		return folder;
	}

	/**
	 * Loads the properties of the current settings folder and writes the templates when missing.
	 */
	public static void readConfig() {
		File folder = getSettingsFolder();
		properties = new Properties();
		File file = new File(folder, "config.properties");
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException ex) {
				LogHandler.warn("Failed to read the settings", ex);
			}
		}
		FILE_DEFAULT_XML = writeTemplate(folder, "default.xml");
		FILE_DEFAULT_XSD = writeTemplate(folder, "default.xsd");
		FILE_DEFAULT_XSL = writeTemplate(folder, "default.xsl");
	}

	private static File writeTemplate(File folder, String name) {
		File file = new File(folder, name);
		if (!file.exists()) {
			try (InputStream in = Config.class.getResourceAsStream("/xmleditor/misc/templates/" + name)) {
				Files.copy(in, file.toPath());
			} catch (IOException ex) {
				LogHandler.warn("Failed to write the template " + file, ex);
			}
		}
		return file;
	}

	public static void saveConfig() {
		try (OutputStream out = new FileOutputStream(new File(getSettingsFolder(), "config.properties"))) {
			properties.store(out, null);
		} catch (IOException ex) {
			LogHandler.warn("Failed to write the settings", ex);
		}
	}

	public static boolean getBooleanProperty(String key, boolean defaultValue) {
		String value = properties.getProperty(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	public static void setBooleanProperty(String key, boolean value) {
		properties.setProperty(key, "" + value);
	}

	/**
	 * -1 when unset or not a number.
	 */
	public static int getIntProperty(String key) {
		return getIntProperty(key, -1);
	}

	public static int getIntProperty(String key, int defaultValue) {
		try {
			return Integer.parseInt(properties.getProperty(key));
		} catch (NumberFormatException ex) {
			return defaultValue;
		}
	}

	/**
	 * The items are stored one a line; an unset key gives defaultValue.
	 */
	public static ArrayList<String> getListProperty(String key, ArrayList<String> defaultValue) {
		String value = properties.getProperty(key);
		if (value == null)
			return defaultValue;
		ArrayList<String> list = new ArrayList<>();
		for (String item : value.split("\n"))
			if (item.length() > 0)
				list.add(item);
		return list;
	}

	public static void setListProperty(String key, List<String> list) {
		properties.setProperty(key, String.join("\n", list));
	}

	/**
	 * Scale of fonts and icons, 1.0 when unset.
	 */
	public static double getFontFactor() {
		try {
			return Double.parseDouble(properties.getProperty("fontFactor", "1"));
		} catch (NumberFormatException ex) {
			return 1;
		}
	}

	/**
	 * Whether a new file shows its modifications.
	 */
	public static boolean getShowModificationsNew() {
		return getBooleanProperty("showModificationsNew", false);
	}

	/**
	 * Applies the stored bounds, else the given size centred on the owner.
	 */
	public static void restoreWindowBounds(Window window, String key, int width, int height) {
		int w = getIntProperty(key + "_w");
		int h = getIntProperty(key + "_h");
		if (w > 0 && h > 0) {
			window.setBounds(getIntProperty(key + "_x", 0), getIntProperty(key + "_y", 0), w, h);
		} else {
			window.setSize(width, height);
			window.setLocationRelativeTo(window.getOwner());
		}
	}

	public static void storeWindowBounds(Rectangle bounds, String key) {
		properties.setProperty(key + "_x", "" + bounds.x);
		properties.setProperty(key + "_y", "" + bounds.y);
		properties.setProperty(key + "_w", "" + bounds.width);
		properties.setProperty(key + "_h", "" + bounds.height);
	}
}
