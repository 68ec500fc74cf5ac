package xmleditor.gui;

import com.obtavio.misc.Pair;
import com.obtavio.xml.exception.EncodingNotSupportedException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.nio.file.NoSuchFileException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.jdom2.JDOMException;
import org.xml.sax.SAXException;

import xmleditor.ObjectMaster;
import xmleditor.ObjectMasterFrame;
import xmleditor.gui.vizEdit.JFrameVizEdit;
import xmleditor.lang.L;
import xmleditor.misc.Utils;
import xmleditor.textedit.JPanelTextedit;
import xmleditor.tree.FileTreeManager;

/**
 * One open file: the tree and text views over a message area, and the edit tabs beside them.
 */
public class JPanelFile extends JPanel {

	public static final String TAB_ADD_SIMILAR = "ADD_SIMILAR";

	public ObjectMaster om = new ObjectMaster();
	private JFrameStart jFrameStart;
	private JSplitPane jSplitPaneMain;
	private JTabbedPane jTabbedPaneEdit = new JTabbedPane();
	private JTextArea jTextAreaMessage = new JTextArea(3, 20);

	/**
	 * Loads the file (a template loads as an untitled document); throws when it cannot.
	 */
	public JPanelFile(JFrameStart jFrameStart, File file) throws Exception {
		super(new BorderLayout());
		this.jFrameStart = jFrameStart;
		om.jPanelFile = this;
		om.setFileTreeManager(new FileTreeManager(om, file));
		om.setJPanelTree(new JPanelTree(om));
		om.setJPanelTextedit(new JPanelTextedit(om));
		om.jPanelContentContainer = new JPanelContentContainer(om);
		om.jPanelAddSimilar = new JPanelAddSimilar(om);

		jTextAreaMessage.setEditable(false);
		jTextAreaMessage.setLineWrap(true);
		om.jPanelCenter = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, om.jPanelContentContainer, new JScrollPane(jTextAreaMessage));
		om.jPanelCenter.setResizeWeight(1);
		om.jPanelCenter.setOneTouchExpandable(true);

		om.jPanelAddSimilar.setName(TAB_ADD_SIMILAR);
		jTabbedPaneEdit.addTab(L.get("ADD_SIMILAR"), om.jPanelAddSimilar);
		jTabbedPaneEdit.setPreferredSize(new Dimension(220, 100));
		jSplitPaneMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, om.jPanelCenter, jTabbedPaneEdit);
		jSplitPaneMain.setResizeWeight(1);
		jSplitPaneMain.setOneTouchExpandable(true);
		add(jSplitPaneMain, BorderLayout.CENTER);

		om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_SPLIT, JPanelContentContainer.MODE_SPLIT_VERT);
	}

	/**
	 * The user's text for a failed open: missing file, unsupported encoding, not well-formed, or
	 * other; null for no exception.
	 */
	public static String getErrorForFileOpenException(Throwable ex) {
		if (ex == null) {
			return null;
		}
		String key = "OPEN_ERROR_OTHER";
		if (ex instanceof FileNotFoundException || ex instanceof NoSuchFileException) {
			key = "OPEN_ERROR_MISSING";
		} else if (ex instanceof EncodingNotSupportedException || ex instanceof UnsupportedEncodingException
				|| ex instanceof UnsupportedCharsetException) {
			key = "OPEN_ERROR_ENCODING";
		} else if (ex instanceof JDOMException || ex instanceof SAXException) {
			key = "OPEN_ERROR_NOT_WELL_FORMED";
		}
		return L.get(key, "" + ex.getMessage()) + "\n\n";
	}

	/**
	 * Shows a message, such as the parse error of a failed apply, under the views; null clears it.
	 */
	public void showMessage(String message) {
		jTextAreaMessage.setText(message);
		if (message != null && Utils.isAreaClosed(jFrameStart, this, 1)) {
			om.jPanelCenter.setDividerLocation(0.75);
		}
	}

	public void showVizEdit() {
		if (om.jFrameVizEdit == null) {
			om.jFrameVizEdit = new JFrameVizEdit(om);
		}
		om.jFrameVizEdit.setVisible(true);
	}

	public void stopEditing() {
		om.getJPanelTree().getTree().stopEditing();
	}

	public void setTreeFocusTraversal() {
		om.getJPanelTree().getTree().requestFocusInWindow();
	}

	/**
	 * With unsaved changes (or unapplied text) asks Save / Don't save / Cancel. Returns whether the
	 * file may be closed; a save must have been written first.
	 */
	public boolean doClose() {
		FileTreeManager fileTreeManager = om.getFileTreeManager();
		if (fileTreeManager.isDirty() || om.getJPanelTextedit().isTextChanged()) {
			// Once the trial is over there is no Save here either, as on the toolbar.
			boolean canSave = !JDialogLicense.FULL_EXPIRE;
			String[] options = canSave ? new String[] { L.get("SAVE"), L.get("DONT_SAVE"), L.get("CANCEL") }
				: new String[] { L.get("DONT_SAVE"), L.get("CANCEL") };
			int answer = JOptionPane.showOptionDialog(ObjectMasterFrame.jFrameStart,
				L.get("CLOSE_UNSAVED", getTitleStrings().getFirst()), L.get("CLOSE_UNSAVED_TITLE"),
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
			if (!canSave && answer >= 0) {
				answer++;
			}
			if (answer == 0) {
				if (!om.getJPanelTextedit().applyChangesRequested() || !ObjectMasterFrame.jPanelFiletabs.doSave(this)
						|| !fileTreeManager.waitForSave()) {
					return false;
				}
			} else if (answer != 1) {
				return false;
			}
		}
		om.jPanelContentContainer.closeTextWindow();
		return true;
	}

	/**
	 * Tab title (with "*" for unsaved changes) and tooltip (the path).
	 */
	public Pair<String, String> getTitleStrings() {
		File file = om.getFileTreeManager().getFileOpened();
		String title = file != null ? file.getName() : L.get("FILE_NEW");
		if (om.getFileTreeManager().isDirty()) {
			title = "*" + title;
		}
		return new Pair<String, String>(title, file != null ? file.getAbsolutePath() : null);
	}

	public void setDividerLocation1(int location) {
		om.jPanelCenter.setDividerLocation(location);
	}

	public int getDividerLocation1() {
		return om.jPanelCenter.getDividerLocation();
	}

	public void setDividerLocation2(int location) {
		jSplitPaneMain.setDividerLocation(location);
	}

	public int getDividerLocation2() {
		return jSplitPaneMain.getDividerLocation();
	}

	public JSplitPane getMainSplitPane() {
		return jSplitPaneMain;
	}

	public void setShowModifications(boolean showModifications) {
		om.getFileTreeManager().setShowModifications(showModifications);
		om.getJPanelTree().repaint();
	}

	/**
	 * Selects the edit tab of that key, such as TAB_ADD_SIMILAR.
	 */
	public void setTabSelected(String key) {
		for (Component component : jTabbedPaneEdit.getComponents()) {
			if (key.equals(component.getName())) {
				jTabbedPaneEdit.setSelectedComponent(component);
			}
		}
	}
}
