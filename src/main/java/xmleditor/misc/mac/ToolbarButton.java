package xmleditor.misc.mac;

import java.awt.Graphics;

import javax.swing.JButton;

import xmleditor.misc.App;

/**
 * A toolbar button; on the Mac it paints the gradient inside its MacBorder.
 */
public class ToolbarButton extends JButton {

	@Override
	protected void paintComponent(Graphics g) {
		if (App.isMac)
			MacToolbarUtil.applyPaint(g, getBorder(), getWidth(), getHeight(), false);
		super.paintComponent(g);
	}
}
