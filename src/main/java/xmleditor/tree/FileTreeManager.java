package xmleditor.tree;

import com.obtavio.misc.Pair;
import com.obtavio.xml.undo.UndoManager;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.jdom2.Document;

import xml.LogHandler;

import xmleditor.ObjectMaster;
import xmleditor.ObjectMasterFrame;
import xmleditor.XmlUtils;
import xmleditor.lang.L;
import xmleditor.misc.Config;
import xmleditor.misc.ConfigRecent;

/**
 * The document of one open file: where it came from, its encoding, whether it has unsaved
 * changes, and its undo manager.
 */
public class FileTreeManager {

	private ObjectMaster om;
	private Document document;
	private File fileOpened;
	private String encoding;
	private boolean dirty = false;
	private UndoManager undoManager;
	private boolean showModifications = false;
	private SaveWorker saveWorker = null;

	/**
	 * A save that reports once: from done() on the event queue, or earlier from waitForSave.
	 */
	private abstract static class SaveWorker extends SwingWorker<Void, Void> {
		private boolean reported = false;

		@Override
		protected void done() {
			if (!reported) {
				reported = true;
				report();
			}
		}

		abstract void report();
	}

	/**
	 * Loads the file; one of the templates, or no file (the XML template), loads as an untitled
	 * document (no file opened).
	 */
	public FileTreeManager(ObjectMaster om, File file) throws Exception {
		this.om = om;
		if (file == null) {
			file = Config.FILE_DEFAULT_XML;
		}
		Pair<String, Document> result = XmlUtils.readFile(file);
		encoding = result.getFirst();
		setDocument(result.getSecond());
		fileOpened = isTemplate(file) ? null : file;
	}

	private static boolean isTemplate(File file) {
		for (File template : new File[] { Config.FILE_DEFAULT_XML, Config.FILE_DEFAULT_XSD, Config.FILE_DEFAULT_XSL }) {
			if (template != null && template.getAbsoluteFile().equals(file.getAbsoluteFile())) {
				return true;
			}
		}
		return false;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Replaces the document, with a new undo manager for it.
	 */
	public void setDocument(Document document) {
		this.document = document;
		undoManager = new UndoManager();
	}

	public File getFileOpened() {
		return fileOpened;
	}

	public String getEncoding() {
		return encoding;
	}

	public UndoManager getUndoManager() {
		return undoManager;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setNotDirty() {
		dirty = false;
	}

	/**
	 * To be called after the document was modified in place: marks unsaved changes, rebuilds the
	 * tree and the text view and updates the tab title.
	 */
	public void documentChanged() {
		dirty = true;
		if (om.getJPanelTree() != null) {
			om.getJPanelTree().rebuild();
		}
		if (om.getJPanelTextedit() != null) {
			om.getJPanelTextedit().refreshText();
		}
		if (ObjectMasterFrame.jPanelFiletabs != null) {
			ObjectMasterFrame.jPanelFiletabs.updateTabTitleOfSelected();
		}
	}

	/**
	 * Writes the document to filepath, or to the file opened when null, off the event thread and
	 * reports to JPanelFiletabs.saveCallback when done. Another file that exists is overwritten only
	 * when forced or confirmed. Returns whether a save was started.
	 */
	public boolean saveToFile(String filepath, boolean forceOverwrite) {
		saveWorker = null;
		final File file = filepath != null ? new File(filepath) : fileOpened;
		if (file == null) {
			return false;
		}
		if (!forceOverwrite && file.exists() && (fileOpened == null || !file.getAbsoluteFile().equals(fileOpened.getAbsoluteFile()))) {
			int answer = JOptionPane.showConfirmDialog(ObjectMasterFrame.jFrameStart,
				L.get("FILE_EXISTS_OVERWRITE", file.getAbsolutePath()), L.get("FILE_EXISTS_OVERWRITE_TITLE"),
				JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) {
				// Save As showed the new name already.
				ObjectMasterFrame.jFrameStart.updateFrameTitle(fileOpened);
				return false;
			}
		}
		final String fileEncoding = encoding != null ? encoding : "UTF-8";
		saveWorker = new SaveWorker() {
			@Override
			protected Void doInBackground() throws Exception {
				XmlUtils.writeToFile(document, file, fileEncoding);
				return null;
			}

			@Override
			void report() {
				boolean success = true;
				try {
					get();
					fileOpened = file;
					encoding = fileEncoding;
					dirty = false;
					// Here and not only in saveCallback, whose saved file is the last one asked
					// for: Save All starts the next save before this one reports.
					ConfigRecent.addToOpenedRecent(om);
				} catch (Exception ex) {
					success = false;
					LogHandler.error("Failed to save " + file, ex);
					JOptionPane.showMessageDialog(ObjectMasterFrame.jFrameStart,
						L.get("SAVE_FAILED", file.getAbsolutePath(), "" + ex.getCause()), L.get("SAVE_FAILED_TITLE"),
						JOptionPane.ERROR_MESSAGE);
				}
				if (ObjectMasterFrame.jPanelFiletabs != null) {
					ObjectMasterFrame.jPanelFiletabs.saveCallback(success);
				}
			}
		};
		saveWorker.execute();
		return true;
	}

	/**
	 * Waits until the save last asked for has written its file and reports it; false when it failed
	 * or none was started.
	 */
	public boolean waitForSave() {
		if (saveWorker == null) {
			return false;
		}
		boolean written = true;
		try {
			saveWorker.get();
		} catch (Exception ex) {
			written = false;
		}
		// Reported now, while the file's tab is still open (closing with Save).
		saveWorker.done();
		return written;
	}

	public boolean getShowIcons() {
		return Config.getBooleanProperty("treeShowIcons", true);
	}

	public boolean getShowLines() {
		return Config.getBooleanProperty("treeShowLines", true);
	}

	public boolean getShowModifications() {
		return showModifications;
	}

	public void setShowModifications(boolean showModifications) {
		this.showModifications = showModifications;
	}
}
