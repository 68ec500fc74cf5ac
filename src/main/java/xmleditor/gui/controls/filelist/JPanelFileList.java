/*
 * Scrollable vertical list of file rows with a case-insensitive substring filter. Each added path
 * gets a row, kept in a map by path and in an ordered list. applyFilter rebuilds the visible rows
 * from that list and starts a FileListUpdateThread, whose results come back through applyStatus.
 */
package xmleditor.gui.controls.filelist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class JPanelFileList extends JPanel {

	private Map<String, JPanelFileEntry> entries = new HashMap<String, JPanelFileEntry>();
	private List<String> filepathes = new ArrayList<String>();
	private IFileListListener listener;

	public JPanelFileList() {

		initComponents();
	}

	/**
	 * Must run before addFile, since each row keeps the listener present at its creation.
	 */
	public void applyListener(IFileListListener listener) {
		this.listener = listener;
	}

	/**
	 * Neither revalidates nor loads status; applyFilter does both.
	 */
	public void addFile(String filepath) {

		JPanelFileEntry entry = new JPanelFileEntry(listener, filepath);
		jPanelEntries.add(entry);
		entries.put(filepath, entry);

		filepathes.add(filepath);
	}

	public void applyFilter(String filtertext) {
		jPanelEntries.removeAll();

		// Only the emptiness test trims. Matching uses the raw text, so a filter of " xml" matches
		// only paths with a space before xml, case ignored.
		boolean filterIsEmpty = filtertext.trim().length() == 0;
		for     (String filepath : filepathes) {
			boolean matches = true;
			if     (!filterIsEmpty) {
				matches = matchesFilter(filepath, filtertext);
			}
			if     (matches) {
				jPanelEntries.add(entries.get(filepath));
			}
		}
		validate();
		repaint();
		// Status is computed for every stored path, including those the filter hid.
		updateStatus();
	}

	public void applyTooltip(String text) {
		jPanelEntries.setToolTipText(text);
	}
	
	public void clear() {
		jPanelEntries.removeAll();
		entries  .clear();
		filepathes.clear();
	}

	public void applyStatus(String filepath, String status) {
		JPanelFileEntry entry = entries.get(filepath);
		// Results for paths no longer in the map, for example after clear, are dropped.
		if     (entry == null) { return; }
		entry.applyStatus(status);
	}
	
	private void updateStatus() {
		FileListUpdateThread thread = new FileListUpdateThread(this, filepathes);
		thread.start();
	}

	private boolean matchesFilter(String filepath, String filtertext) {
		return filepath.toLowerCase().contains(filtertext.toLowerCase());
	}

	private void initComponents() {

		jScrollPaneEntries = new javax.swing.JScrollPane();
		jPanelEntries = new javax.swing.JPanel();

		setBackground(new java.awt.Color(255, 255, 255));
		setLayout(new java.awt.BorderLayout());

		jPanelEntries.setBackground(new java.awt.Color(255, 255, 255));
		jPanelEntries.setLayout(new BoxLayout(jPanelEntries, javax.swing.BoxLayout.PAGE_AXIS));
		jScrollPaneEntries.setViewportView(jPanelEntries);

		add(jScrollPaneEntries, java.awt.BorderLayout.CENTER);
	}

	private javax.swing.JPanel jPanelEntries;
	private javax.swing.JScrollPane jScrollPaneEntries;
}
