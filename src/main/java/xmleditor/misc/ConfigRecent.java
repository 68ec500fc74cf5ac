package xmleditor.misc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xml.LogHandler;

import xmleditor.ObjectMaster;

/**
 * The recently opened files, newest first, in recent.txt of the settings folder: one entry a line,
 * its strings separated by tabs, the XML file as "xml:" + path. Every change is written at once.
 */
public class ConfigRecent {

	private static final String XML = "xml:";

	public static ArrayList<ArrayList<String>> openedRecent = new ArrayList<>();

	private static File getFile() {
		return new File(Config.getSettingsFolder(), "recent.txt");
	}

	public static void readOpenedRecent() {
		openedRecent = new ArrayList<>();
		File file = getFile();
		if (!file.exists())
			return;
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				ArrayList<String> entry = new ArrayList<>(Arrays.asList(line.split("\t")));
				if (getXmlFileRecent(entry) != null)
					openedRecent.add(entry);
			}
		} catch (IOException ex) {
			LogHandler.warn("Failed to read the recent files", ex);
		}
	}

	private static void save() {
		List<String> lines = new ArrayList<>();
		for (ArrayList<String> entry : openedRecent)
			lines.add(String.join("\t", entry));
		try {
			Files.write(getFile().toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException ex) {
			LogHandler.warn("Failed to write the recent files", ex);
		}
	}

	/**
	 * The entry's XML file as "xml:" + path, null when it has none.
	 */
	public static String getXmlFileRecent(List<String> entry) {
		for (String item : entry)
			if (item.startsWith(XML))
				return item;
		return null;
	}

	/**
	 * Puts the om's file first; an untitled file is not listed.
	 */
	public static void addToOpenedRecent(ObjectMaster om) {
		File file = om.getFileTreeManager().getFileOpened();
		if (file == null)
			return;
		addToOpenedRecent(file.getAbsolutePath());
	}

	public static void addToOpenedRecent(String filepath) {
		readOpenedRecent();
		remove(filepath);
		ArrayList<String> entry = new ArrayList<>();
		entry.add(XML + filepath);
		openedRecent.add(0, entry);
		save();
	}

	public static void removeOpenedRecent(String filepath) {
		readOpenedRecent();
		remove(filepath);
		save();
	}

	private static void remove(String filepath) {
		openedRecent.removeIf(entry -> (XML + filepath).equals(getXmlFileRecent(entry)));
	}

	public static void removeAll() {
		openedRecent = new ArrayList<>();
		save();
	}
}
