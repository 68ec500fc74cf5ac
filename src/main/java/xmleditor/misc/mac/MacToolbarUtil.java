/*
 * Shared colours and helpers for the Mac-style toolbar: MacBorder reads the border and separator
 * colours, and applyPaint fills a button's background with a gradient in the shape MacBorder last
 * drew.
 */
package xmleditor.misc.mac;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractButton;
import javax.swing.JSeparator;
import javax.swing.border.Border;

public class MacToolbarUtil {
	public static Color colorBackground = new Color(249, 249, 249);

	public static Color colorButtonBorder = new Color(199, 200, 201);

	public static Color colorButtonSeparator = new Color(220, 220, 220);

	public static Color TABLE_ROW_ALTERNATION_COLOR = new Color(242, 243, 244);

	private static Color BUTTON_GRADIENT_LIGHT = new Color(250, 250, 250);
	
	private static Color BUTTON_GRADIENT_DARK = new Color(240, 240, 240);

	private static Color BUTTON_SELECTED_LIGHT = new Color(222, 222, 222);

	private static Color BUTTON_SELECTED_DARK = new Color(205, 205, 205);
	
	// ----------------------------------------------------------------

	// apply gradient background paint to toolbar button, darker for a selected toggle
	
	public static void applyPaint(Graphics g, Border borderObj, int width, int height, boolean selected) {

		// Only MacBorder records an outline shape, so buttons with other borders get no background
		// here.
		if (!(borderObj instanceof MacBorder))
			return;

		MacBorder border = (MacBorder) borderObj;

		if (!(g instanceof Graphics2D))
			return;

		// Selected toggles use darker stops (222 to 205) than normal buttons (250 to 240); the
		// gradient runs top to bottom over the given height.
		GradientPaint gp = selected ? new GradientPaint(0, 0, BUTTON_SELECTED_LIGHT, 0, height, BUTTON_SELECTED_DARK)
				: new GradientPaint(0, 0, BUTTON_GRADIENT_LIGHT, 0, height, BUTTON_GRADIENT_DARK);

		Graphics2D g2d = (Graphics2D) g;

		// A border assigns just one of its shape fields, so at most one of these branches fills
		// anything for a given border.
		if (border.rectStandalone != null) {

			g2d.setPaint(gp);
			
			g2d.fill(border.rectStandalone);
		} else if (border.rectLeft != null) {
			g2d.setPaint(gp);
			
			g2d.fill(border.rectLeft);
		} else if (border.rectRight != null) {
			g2d.setPaint(gp);
			
			g2d.fill(border.rectRight);
		}
		
		// Before the border has painted once no shape exists, so a plain rectangle from y 1,
		// matching MacBorder's start, is filled instead.
		if (border.rectStandalone == null && border.rectLeft == null && border.rectRight == null) {

			g2d.setPaint(gp);

			g2d.fill(new Rectangle2D.Double(0, 1, width, height -1));
		}
	}

	// ----------------------------------------------------------------
	
	public static void applySeparator(JSeparator separator, MacSeparatorUI customUi) {
		separator.setUI(customUi);

		// Fixes the preferred width at 8 pixels while keeping the separator's current height.
		separator.setPreferredSize(new Dimension(8, separator.getHeight()));
	}

	// ----------------------------------------------------------------
	
	public static void applyButtonBorder(AbstractButton... buttons) {
		for (AbstractButton button : buttons)
			button.setBorderPainted(false);
	}
}
