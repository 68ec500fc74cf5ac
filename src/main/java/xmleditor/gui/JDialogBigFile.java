package xmleditor.gui;

import java.awt.Dimension;
import java.awt.Frame;

import xmleditor.lang.L;

/**
 * Modal notice that a big file opens with restrictions. Its check box turns the notice off for
 * good (BIG_FILE_SHOW_INFORMATION); the caller shows it with setVisible(true).
 */
public class JDialogBigFile extends JDialogSimpleWithCheckbox {

	public JDialogBigFile(Frame owner, String text) {
		super(owner, true, new Dimension(460, 200), text, L.get("BIG_FILE_TITLE"), "WINDOW_BIG_FILE", "BIG_FILE_SHOW_INFORMATION", false);
	}
}
