package xmleditor.misc;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class App {

	public static boolean isMac = System.getProperty("os.name", "").toLowerCase().startsWith("mac");
	public static boolean isNotMac = !isMac;

	// Set by JDialogLicense.readLicense().
	public static boolean validLicense = false;

	// The tree's node icons: leaf, closed, open, comment, text, CDATA, PI, entity ref.
	public static List<Icon> icons = new ArrayList<>();

	static {
		for (String name : new String[] { "leaf", "closed", "open", "comment", "text", "cdata", "pi", "entityref" })
			icons.add(new ImageIcon(App.class.getResource("/xmleditor/tree/img/" + name + ".png")));
	}
}
