package xmleditor.gui;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import xmleditor.ObjectMaster;
import xmleditor.ObjectMasterFrame;
import xmleditor.lang.L;

/**
 * Holds the tree view and the text view and lays them out per view mode.
 */
public class JPanelContentContainer extends JPanel {

	public static final int MODE_TREE_ONLY = 0;
	public static final int MODE_TEXT_ONLY = 1;
	public static final int MODE_SPLIT = 2;
	public static final int MODE_TEXT_IN_WINDOW = 3;
	public static final int MODE_SPLIT_VERT = 10;
	public static final int MODE_SPLIT_HORZ = 11;

	private ObjectMaster om;
	private int viewMode = -1;
	private int splitMode = MODE_SPLIT_HORZ;
	private JDialog textWindow = null;

	public JPanelContentContainer(ObjectMaster om) {
		super(new BorderLayout());
		this.om = om;
	}

	public int getViewMode() {
		return viewMode;
	}

	public int getSplitMode() {
		return splitMode;
	}

	/**
	 * Shows the views per mode; splitMode -1 keeps the split orientation. Leaving the text view
	 * applies its edits first, and stays when they cannot be applied.
	 */
	public void initMode(int mode, int splitMode) {
		if (mode == MODE_TREE_ONLY && viewMode != MODE_TREE_ONLY && !om.getJPanelTextedit().applyChangesRequested()) {
			showModeInToolbar();
			return;
		}
		if (splitMode != -1) {
			this.splitMode = splitMode;
		}
		viewMode = mode;
		closeTextWindow();
		removeAll();
		JPanelTree tree = om.getJPanelTree();
		JPanel text = om.getJPanelTextedit();
		if (mode == MODE_TEXT_ONLY) {
			add(text, BorderLayout.CENTER);
		} else if (mode == MODE_SPLIT) {
			int orientation = this.splitMode == MODE_SPLIT_VERT ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT;
			JSplitPane splitPane = new JSplitPane(orientation, true, tree, text);
			splitPane.setResizeWeight(0.5);
			add(splitPane, BorderLayout.CENTER);
		} else {
			add(tree, BorderLayout.CENTER);
		}
		if (mode == MODE_TEXT_IN_WINDOW) {
			openTextWindow(text);
		}
		showModeInToolbar();
		revalidate();
		repaint();
	}

	/**
	 * The toolbar toggles mirror the mode of the file shown.
	 */
	private void showModeInToolbar() {
		if (ObjectMasterFrame.jPanelFiletabs != null && ObjectMasterFrame.jPanelFiletabs.getFileSelected() == om.jPanelFile) {
			ObjectMasterFrame.jPanelFiletabs.setMode(viewMode, false);
		}
	}

	private void openTextWindow(JPanel text) {
		textWindow = new JDialog(SwingUtilities.getWindowAncestor(this));
		File file = om.getFileTreeManager().getFileOpened();
		textWindow.setTitle(file != null ? file.getName() : L.get("FILE_NEW"));
		textWindow.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// Closing the window brings the file back to the tree only.
		textWindow.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				initMode(MODE_TREE_ONLY, -1);
			}
		});
		textWindow.add(text);
		textWindow.setSize(600, 500);
		textWindow.setLocationRelativeTo(this);
		textWindow.setVisible(true);
	}

	/**
	 * Disposes the text window, when there is one.
	 */
	public void closeTextWindow() {
		if (textWindow != null) {
			textWindow.dispose();
			textWindow = null;
		}
	}
}
