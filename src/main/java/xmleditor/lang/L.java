/*
 * Loads a bundled language file into two maps of UI texts, one German and one English, and returns
 * the text for a key in the current language. init must run first to fill the maps; get looks the
 * key up, the varargs get also replaces numbered placeholders, and dots appends an ellipsis.
 */
package xmleditor.lang;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import misc.FileUtils;

public class L {

	private static Map<String, String> LANG_EN = new HashMap<String, String>();
	private static Map<String, String> LANG_DE = new HashMap<String, String>();

	private static String START_KEY = ("<key>");
	private static String START_DE = ("<de>");
	private static String START_EN = ("<en>");

	private static enum Ln {
		DE, EN
	};

	private static Ln currentLang = Ln.EN;

	public static void init() {
		String fullText;
		try {
			InputStream resourceAsStream = L.class.getResourceAsStream("lang.apl");
			fullText = FileUtils.readStreamToString(resourceAsStream);
			resourceAsStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		initLines(fullText.split("\n"));
	}

	/**
	 * Yields null for an unknown key, a text missing in the language file, or before init.
	 */
	public static String get(String key) {
		if (currentLang == Ln.DE)
			return LANG_DE.get(key);
		else
			return LANG_EN.get(key);
	}

	/**
	 * Replaces "{0}", "{1}", ... by the args.
	 */
	public static String get(String key, String... args) {
		String text = get(key);
		for (int i = 0; text != null && i < args.length; i++)
			text = text.replace("{" + i + "}", args[i]);
		return text;
	}

	public static String dots(String key) {
		return get(key) + "...";
	}

	private static void initLines(String[] lines) {
		String key = null;
		String de = null;
		String en = null;
		for (String line : lines) {
			line = line.trim();
			if (line.startsWith(START_KEY)) {
				// A key's texts are stored only when the next key line starts or the input ends,
				// so its de and en lines must follow its key line.
				if (key != null) {
					LANG_EN.put(key, prepare(en));
					LANG_DE.put(key, prepare(de));
				}
				// Cuts off the opening tag and a closing tag one character longer:
				// "<key>open</key>" has length 15, giving substring(5, 9), which is "open".
				key = line.substring(START_KEY.length(), line.length() - START_KEY.length() - 1);
				de = null;
				en = null;
			} else if (line.startsWith(START_DE)) {
				de = line.substring(START_DE.length(), line.length() - START_DE.length() - 1);
			} else if (line.startsWith(START_EN)) {
				en = line.substring(START_EN.length(), line.length() - START_EN.length() - 1);
			}
		}
		if (key != null) {
			LANG_EN.put(key, prepare(en));
			LANG_DE.put(key, prepare(de));
		}
	}

	private static String prepare(String langText) {
		// Escaped angle brackets in a text become literal ones.
		return langText == null ? null : langText.replace("&lt;", "<").replace("&gt;", ">");
	}

}
