/*
 * Toolbar that, once setHasGradient(true) is called, paints a top-to-bottom gradient over its
 * whole area after the normal background, light grey at the top fading to a slightly darker grey
 * at the bottom; with the flag off it paints like a plain JToolBar.
 */
package xmleditor.misc.mac;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JToolBar;

public class GradientToolBar extends JToolBar {
	private static final Color COLOR_LIGHT = new Color(209, 209, 209);
	private static final Color COLOR_DARK = new Color(200, 200, 200);

	private boolean hasGradient = false;

	public void setHasGradient(boolean hasGradient) {
		this.hasGradient = hasGradient;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (!hasGradient)
			return;

		if (!(g instanceof Graphics2D))
			return;

		Graphics2D g2d = (Graphics2D) g;
		
		int w = getWidth();
		int h = getHeight();

		GradientPaint gp = new GradientPaint(0, 0, COLOR_LIGHT, 0, h, COLOR_DARK);

		g2d.setPaint(gp);

		g2d.fillRect(0, 0, w, h);
	}
}
