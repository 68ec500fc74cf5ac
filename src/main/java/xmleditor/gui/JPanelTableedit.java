package xmleditor.gui;

import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A table edit panel of a file (ObjectMaster.jPanelsTableedit).
 */
public class JPanelTableedit extends JPanel {

	/**
	 * The window that shows this panel.
	 */
	public Window getOwner() {
		return SwingUtilities.getWindowAncestor(this);
	}
}
