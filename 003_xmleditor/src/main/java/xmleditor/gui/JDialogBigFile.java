package xmleditor.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import xmleditor.lang.L;
import xmleditor.misc.Config;

/**
 * Modal notice that a big file opens with restrictions. Its check box turns the notice off for
 * good (BIG_FILE_SHOW_INFORMATION); the caller shows it with setVisible(true).
 */
public class JDialogBigFile extends JDialog {
	private JCheckBox jCheckBoxDontShow;

	public JDialogBigFile(Frame owner, String text) {
		super(owner, true);
		setTitle(L.get("BIG_FILE_TITLE"));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				onClose();
			}
		});

		JPanel jPanelContent = new JPanel(new BorderLayout(0, 10));
		jPanelContent.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JTextArea jTextArea = new JTextArea(text, 0, 40);
		jTextArea.setEditable(false);
		jTextArea.setOpaque(false);
		jTextArea.setLineWrap(true);
		jTextArea.setWrapStyleWord(true);
		jTextArea.setFocusable(false);
		// A wrapping text area knows its height only once it has a width.
		jTextArea.setSize(jTextArea.getPreferredSize().width, Short.MAX_VALUE);
		jPanelContent.add(jTextArea, BorderLayout.CENTER);

		jCheckBoxDontShow = new JCheckBox(L.get("DONT_SHOW_AGAIN"));
		JButton jButtonOk = new JButton(L.get("OK"));
		jButtonOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});
		JPanel jPanelBottom = new JPanel(new BorderLayout());
		jPanelBottom.add(jCheckBoxDontShow, BorderLayout.WEST);
		jPanelBottom.add(jButtonOk, BorderLayout.EAST);
		jPanelContent.add(jPanelBottom, BorderLayout.SOUTH);
		setContentPane(jPanelContent);

		getRootPane().registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().setDefaultButton(jButtonOk);

		pack();
		setLocationRelativeTo(owner);
	}

	private void onClose() {
		if(jCheckBoxDontShow.isSelected()){
			Config.setBooleanProperty("BIG_FILE_SHOW_INFORMATION", false);
		}
	}

	/**
	 * setVisible(false) and dispose() do not fire windowClosing, so onClose is called here.
	 */
	private void closeDialog() {
		onClose();
		setVisible(false);
		dispose();
	}
}
