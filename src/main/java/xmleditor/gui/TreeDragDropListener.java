package xmleditor.gui;

/**
 * While a drag is active the tree renderer keeps the selection it is given.
 */
public class TreeDragDropListener {
	public static boolean isDragActive = false;
}
