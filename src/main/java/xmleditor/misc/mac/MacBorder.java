/*
 * Rounded outline border for toolbar buttons that can be grouped side by side: a standalone button
 * is closed on all sides, the first of a group only on the left, the last only on the right, and a
 * middle one gets just top and bottom lines. Each paint rebuilds the outline shape into a public
 * field so that MacToolbarUtil.applyPaint can fill the same shape with a gradient. Which shape is
 * built depends only on the two flags fixed in the constructor.
 */
package xmleditor.misc.mac;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

public class MacBorder extends AbstractBorder {

	private Color colorBorder = MacToolbarUtil.colorButtonBorder;

	private int gap = 4; // gap between the border and the button image

	private boolean closeLeft = true; // close border top and bottom and left
	
	private boolean closeRight = true; // close border top and bottom and right

	private int corner = 10; // corner of rectangles

	/**
	 * The outline starts one pixel down; the fallback fill in MacToolbarUtil also starts at y 1 to
	 * match.
	 */
	private int startY = 1; // starting from top

	/**
	 * Only the field matching the constructor flags is ever assigned; it stays null until the
	 * first paintBorder and is replaced on every paint.
	 */
	public RoundRectangle2D rectStandalone =  null;
	
	public RoundRectangle2D rectLeft =  null;
	
	public RoundRectangle2D rectRight =  null;

	// ----------------------------------------------------------------
	
	public MacBorder(boolean closeLeft, boolean closeRight) {
		this.closeLeft = closeLeft;
		this.closeRight = closeRight;
	}
	
	// ----------------------------------------------------------------
	
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

		super.paintBorder(c, g, x, y, width, height);

		if (!(g instanceof Graphics2D))
			return;

		Graphics2D g2d = (Graphics2D) g;

		if (closeLeft && closeRight) {
			drawRectStandalone(g2d, height, width);
		} else if (closeLeft) {
			drawRectLeft(g2d, height, width);
		} else if (closeRight) {
			drawRectRight(g2d, height, width);
		}

		// A middle button has no rounded shape, so it gets straight top and bottom edges plus
		// separators on both sides.
		if (!closeLeft && !closeRight)
			drawLineTopBottom(g2d, height, width);
	}
	
	// ----------------------------------------------------------------
	
	// draw a 4-sided rectangle, closing on all corners

	private void drawRectStandalone(Graphics2D g2d, int height, int width) {

		// Example: width 40 and height 24 give a rectangle at y 1 with height 22, so its bottom
		// edge lies at y 23, inside the 24-pixel component.
		rectStandalone = new RoundRectangle2D.Double(0, startY, width, height - 1 - startY, corner, corner);

		g2d.setPaint(colorBorder);

		g2d.draw(rectStandalone);
	}
	
	// ----------------------------------------------------------------
	
	// draw a 4-sided rectangle, closing on left side corners
	
	private void drawRectLeft(Graphics2D g2d, int height, int width) {

		// Twice the width pushes the right-hand rounded corners past the component edge, leaving
		// only the left corners visible; a separator then marks the open right edge.
		rectLeft = new RoundRectangle2D.Double(0, startY, width * 2, height - 1 - startY, corner, corner);

		g2d.setPaint(colorBorder);

		g2d.draw(rectLeft);

		drawLineRight(g2d, height, width);
	}	
	
	// ----------------------------------------------------------------
	
	// draw a 4-sided rectangle, closing on right side corners
	
	private void drawRectRight(Graphics2D g2d, int height, int width) {

		// Starting at minus the width puts the left rounded corners outside the component, so only
		// the right corners show.
		rectRight = new RoundRectangle2D.Double(-width, startY, width * 2, height - 1 - startY, corner, corner);

		g2d.setPaint(colorBorder);

		g2d.draw(rectRight);

		drawLineLeft(g2d, height, width);
	}
		
	// ----------------------------------------------------------------
	
	private void drawLineTopBottom(Graphics2D g2d, int height, int width) {

		int yOffset = 0;

		g2d.setPaint(colorBorder);

		// top
	
		g2d.draw(new Line2D.Double(0, startY, width, startY));

		// bottom
		
		g2d.draw(new Line2D.Double(0, height - startY - yOffset, width, height - startY - yOffset));

		drawLineLeft(g2d, height, width);
		
		drawLineRight(g2d, height, width);
	}
	
	// ----------------------------------------------------------------
	
	// left side separator
	
	private void drawLineLeft(Graphics2D g2d, int height, int width) {

		g2d.setPaint(MacToolbarUtil.colorButtonSeparator);
		
		g2d.draw(new Line2D.Double(0, startY, 0, height - 2));
	}
	
	// ----------------------------------------------------------------
	
	// right side separator
	
	private void drawLineRight(Graphics2D g2d, int height, int width) {

		g2d.setPaint(MacToolbarUtil.colorButtonSeparator);

		g2d.draw(new Line2D.Double(width, startY, width, height - 2));
	}
	
	// ----------------------------------------------------------------
	
	@Override
	public Insets getBorderInsets(Component c) {
		// A fresh Insets is made on each call, so callers may change the result freely.
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}
	
	// ----------------------------------------------------------------

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {

		// Every side gets gap plus 3, that is 7 pixels between the outline and the button content.
		int insetHorz = 3;
		
		int insetVert = 3;

		insets.left = gap + insetHorz;
		
		insets.right = gap + insetHorz;

		insets.top = gap + insetVert;
		
		insets.bottom = gap + insetVert;

		return insets;
	}
	
	// ----------------------------------------------------------------
	
	@Override
	public boolean isBorderOpaque() {
		return false;
	}
}
