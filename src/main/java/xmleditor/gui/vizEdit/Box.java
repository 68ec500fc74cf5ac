package xmleditor.gui.vizEdit;

import java.util.ArrayList;

import xmleditor.tree.FileTreeNode;

/**
 * One element of the graph. LayoutPersistence stores x, y, modeLineOut, indexInParent and
 * childrenBoxes; node, width and height belong to the open view only.
 */
public class Box {
	public int x;
	public int y;
	/** How the lines to the children leave this box: see JPanelVizEdit.LINE_OUT_* */
	public int modeLineOut;
	/** Index of the element among the element children of its parent */
	public int indexInParent;
	public ArrayList<Box> childrenBoxes = new ArrayList<Box>();

	FileTreeNode node;
	int width;
	int height;
}
