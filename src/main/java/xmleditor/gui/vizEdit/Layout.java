package xmleditor.gui.vizEdit;

/**
 * A named set of box places, as LayoutPersistence stores it.
 */
public class Layout {
	public String name;
	public Box rootBox;
}
