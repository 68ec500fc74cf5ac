package com.obtavio.misc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class GuiUtils {

	private static final String ICON_ORIGINAL = "GuiUtils.iconOriginal";
	private static final int BUTTON_WIDTH_DEFAULT = 80;

	/**
	 * The buttons paint no background of their own.
	 */
	public static void applyButtonsTransparent(AbstractButton... buttons) {
		for (AbstractButton button : buttons) {
			button.setOpaque(false);
			button.setContentAreaFilled(false);
		}
	}

	/**
	 * Scales each button's icon by factor, always from the icon it had at the first call.
	 */
	public static void applyIconSize(double factor, AbstractButton... buttons) {
		for (AbstractButton button : buttons) {
			Object original = button.getClientProperty(ICON_ORIGINAL);
			if (original == null) {
				original = button.getIcon();
				button.putClientProperty(ICON_ORIGINAL, original);
			}
			if (!(original instanceof ImageIcon))
				continue;
			ImageIcon icon = (ImageIcon) original;
			int w = (int) Math.round(icon.getIconWidth() * factor);
			int h = (int) Math.round(icon.getIconHeight() * factor);
			Icon scaled = factor == 1 || w <= 0 || h <= 0 ? icon
				: new ImageIcon(icon.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
			button.setIcon(scaled);
		}
	}

	/**
	 * Widens the buttons to at least the default width times factor.
	 */
	public static void ensureButtonWidthDefault(double factor, JButton... buttons) {
		int width = (int) (BUTTON_WIDTH_DEFAULT * factor);
		for (JButton button : buttons) {
			Dimension size = button.getPreferredSize();
			if (size.width < width)
				button.setPreferredSize(new Dimension(width, size.height));
		}
	}

	public static Color getDefaultFocusColor() {
		Color color = UIManager.getColor("List.selectionBackground");
		return color != null ? color : new Color(184, 207, 229);
	}

	/**
	 * Selects the whole text once the pending events are done.
	 */
	public static void selectAll(final JTextComponent textComponent) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				textComponent.selectAll();
			}
		});
	}
}
