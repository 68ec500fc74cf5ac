/*
 * Holds the panels, frames and tree manager of one open file, so that its parts can reach each
 * other through one shared instance. Every object reference starts null and is set from outside,
 * so any reader may see null until the matching part exists. Only the list of table editors is
 * ready from the start, empty rather than null, so it can be iterated at once.
 */
package xmleditor;

import java.util.ArrayList;

import javax.swing.JSplitPane;

import xmleditor.gui.JPanelAddSimilar;
import xmleditor.gui.JPanelContentContainer;
import xmleditor.gui.JPanelFile;
import xmleditor.gui.JPanelTableedit;
import xmleditor.gui.JPanelTree;
import xmleditor.gui.vizEdit.JFrameVizEdit;
import xmleditor.gui.vizEdit.JPanelVizEdit;
import xmleditor.textedit.JPanelTextedit;
import xmleditor.tree.FileTreeManager;

/**
 * Everything that belongs to one open file. JPanelFile fills it while it builds itself.
 */
public class ObjectMaster {

	public JPanelFile jPanelFile = null;
	public JSplitPane jPanelCenter = null;
	public JPanelContentContainer jPanelContentContainer = null;
	public JPanelAddSimilar jPanelAddSimilar = null;
	public ArrayList<JPanelTableedit> jPanelsTableedit = new ArrayList<>();
	public JFrameVizEdit jFrameVizEdit = null;
	public JPanelVizEdit jPanelVizEdit = null;
	public int completionListMode = 0;

	/**
	 * These are reached only through their getters and setters; the setters store without checks,
	 * so passing null clears a reference.
	 */
	private FileTreeManager fileTreeManager = null;
	private JPanelTextedit jPanelTextedit = null;
	private JPanelTree jPanelTree = null;

	public FileTreeManager getFileTreeManager() {
		return fileTreeManager;
	}

	public void setFileTreeManager(FileTreeManager fileTreeManager) {
		this.fileTreeManager = fileTreeManager;
	}

	public JPanelTextedit getJPanelTextedit() {
		return jPanelTextedit;
	}

	public void setJPanelTextedit(JPanelTextedit jPanelTextedit) {
		this.jPanelTextedit = jPanelTextedit;
	}

	/**
	 * Null while the tree view is being built.
	 */
	public JPanelTree getJPanelTree() {
		return jPanelTree;
	}

	public void setJPanelTree(JPanelTree jPanelTree) {
		this.jPanelTree = jPanelTree;
	}
}
