/*
 * Modal dialog that offers three kinds of new file as buttons, plus a way to cancel. A choice
 * button, the Cancel button and Escape all end in choose, which stores the index and closes the
 * dialog. Because the dialog is modal, the caller's setVisible(true) returns only after that, so
 * getSelection can then be read.
 */
package xmleditor.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import xmleditor.lang.L;

/**
 * Modal choice of the kind of new file. getSelection() gives 0 XML, 1 XSD, 2 XSL, or -1 when
 * the dialog was cancelled or closed.
 */
public class JDialogNewFile extends JDialog {
	/**
	 * Starts at -1 so that closing the window, which does not call choose, still reads as
	 * cancelled.
	 */
	private int selection = -1;

	public JDialogNewFile(JFrameStart jFrameStart) {
		super(jFrameStart, true);
		setTitle(L.get("NEW_FILE_TITLE"));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		JPanel jPanelContent = new JPanel(new BorderLayout(0, 10));
		jPanelContent.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		jPanelContent.add(new JLabel(L.get("NEW_FILE_CHOOSE")), BorderLayout.NORTH);

		JPanel jPanelChoices = new JPanel(new GridLayout(0, 1, 0, 6));
		JButton jButtonXml = createChoiceButton(L.get("NEW_FILE_XML"), 0);
		jPanelChoices.add(jButtonXml);
		jPanelChoices.add(createChoiceButton(L.get("NEW_FILE_XSD"), 1));
		jPanelChoices.add(createChoiceButton(L.get("NEW_FILE_XSL"), 2));
		jPanelContent.add(jPanelChoices, BorderLayout.CENTER);

		JButton jButtonCancel = new JButton(L.get("CANCEL"));
		jButtonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				choose(-1);
			}
		});
		JPanel jPanelButtons = new JPanel(new BorderLayout());
		jPanelButtons.add(jButtonCancel, BorderLayout.EAST);
		jPanelContent.add(jPanelButtons, BorderLayout.SOUTH);
		setContentPane(jPanelContent);

		// Escape cancels.
		getRootPane().registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				choose(-1);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Enter triggers the XML choice, index 0.
		getRootPane().setDefaultButton(jButtonXml);

		pack();
		setLocationRelativeTo(jFrameStart);
	}

	/**
	 * The listener captures the final index; for example the XSD button passes 1.
	 */
	private JButton createChoiceButton(String text, final int index) {
		JButton button = new JButton(text);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				choose(index);
			}
		});
		return button;
	}

	private void choose(int index) {
		// Stored before hiding, since hiding a modal dialog lets the caller continue and read the
		// selection.
		selection = index;
		setVisible(false);
		// Disposing frees the window's resources; the field stays readable afterwards.
		dispose();
	}

	public int getSelection() {
		return selection;
	}
}
