package xmleditor.misc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import xml.LogHandler;

/**
 * The favorite files: favorites.txt in the settings folder, one path a line, edited by the user
 * (the text FAVORITES_INFO says so); removing one here writes the file again.
 */
public class ConfigFavorites {

	public static ArrayList<String> favorites = new ArrayList<>();

	private static File getFile() {
		return new File(Config.getSettingsFolder(), "favorites.txt");
	}

	public static void readFavorites() {
		favorites = new ArrayList<>();
		File file = getFile();
		try {
			if (!file.exists())
				file.createNewFile();
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
				if (line.trim().length() > 0)
					favorites.add(line.trim());
		} catch (IOException ex) {
			LogHandler.warn("Failed to read the favorites", ex);
		}
	}

	public static void removeFavorite(String filepath) {
		readFavorites();
		favorites.remove(filepath);
		try {
			Files.write(getFile().toPath(), favorites, StandardCharsets.UTF_8);
		} catch (IOException ex) {
			LogHandler.warn("Failed to write the favorites", ex);
		}
	}
}
