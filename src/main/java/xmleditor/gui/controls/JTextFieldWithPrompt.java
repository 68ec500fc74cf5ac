package xmleditor.gui.controls;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;

/**
 * A text field that shows a grey prompt while it is empty.
 */
public class JTextFieldWithPrompt extends JTextField {

	private String prompt;

	public JTextFieldWithPrompt(String prompt) {
		this.prompt = prompt;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (prompt == null || getText().length() > 0)
			return;
		Insets insets = getInsets();
		g.setColor(getDisabledTextColor());
		g.drawString(prompt, insets.left, insets.top + g.getFontMetrics().getAscent());
	}
}
