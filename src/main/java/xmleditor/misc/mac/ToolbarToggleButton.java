package xmleditor.misc.mac;

import java.awt.Graphics;

import javax.swing.JToggleButton;

import xmleditor.misc.App;

/**
 * A toolbar toggle button; on the Mac it paints the gradient inside its MacBorder, darker when selected.
 */
public class ToolbarToggleButton extends JToggleButton {

	@Override
	protected void paintComponent(Graphics g) {
		if (App.isMac)
			MacToolbarUtil.applyPaint(g, getBorder(), getWidth(), getHeight(), isSelected());
		super.paintComponent(g);
	}
}
