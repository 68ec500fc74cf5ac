package xmleditor.misc.mac;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicSeparatorUI;

/**
 * A toolbar separator drawn as one vertical line in the separator colour.
 */
public class MacSeparatorUI extends BasicSeparatorUI {

	@Override
	public void paint(Graphics g, JComponent c) {
		int x = c.getWidth() / 2;
		g.setColor(MacToolbarUtil.colorButtonSeparator);
		g.drawLine(x, 4, x, c.getHeight() - 5);
	}
}
