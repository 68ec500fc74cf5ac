/*
 * Filters the list of a Swing file chooser: folders always pass so the user can browse into them,
 * and a file passes when its lower-cased name ends with a dot plus one of the extensions given to
 * addExtension, which are stored lower-cased.
 */
package xmleditor.misc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and files with one of the added extensions (case ignored).
 */
public class ConfigurableFileFilter extends FileFilter {

	private String description;
	private List<String> extensions = new ArrayList<>();

	public ConfigurableFileFilter(String description) {
		this.description = description;
	}

	public void addExtension(String extension) {
		extensions.add(extension.toLowerCase());
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory())
			return true;
		String name = file.getName().toLowerCase();
		for (String extension : extensions)
			if (name.endsWith("." + extension))
				return true;
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
