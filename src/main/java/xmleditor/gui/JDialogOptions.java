package xmleditor.gui;

/**
 * The defaults of the tree's row settings (Config keys treeIndentTop and treeRowHeight).
 */
public class JDialogOptions {
	public static final int STANDARD_INDENT_TOP = 1;
	public static final int STANDARD_HEIGHT_TREE = 16;
}
