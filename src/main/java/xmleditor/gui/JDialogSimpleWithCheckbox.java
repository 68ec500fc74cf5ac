/*
 * The constructor builds a wrapped, read-only text above a bottom row holding the checkbox and OK.
 * The close button, OK, Enter and Escape all end in onClose, which saves the window bounds and the
 * checkbox result. onClose therefore runs exactly once for each close path.
 */
package xmleditor.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import xmleditor.lang.L;
import xmleditor.misc.Config;

/**
 * A message with a "don't show again" box. It shows itself from its constructor unless the
 * boolean config key is false; ticking the box sets that key to false. Its bounds are kept under
 * windowKey, the size given is the default.
 */
public class JDialogSimpleWithCheckbox extends JDialog {
	private JCheckBox jCheckBoxDontShow;
	private String windowKey;
	private String configKey;

	public JDialogSimpleWithCheckbox(Frame owner, boolean modal, Dimension size, String text, String title, String windowKey, String configKey) {
		this(owner, modal, size, text, title, windowKey, configKey, true);
	}

	/**
	 * With show false the caller shows the dialog itself.
	 */
	protected JDialogSimpleWithCheckbox(Frame owner, boolean modal, Dimension size, String text, String title, String windowKey, String configKey, boolean show) {
		super(owner, modal);
		// When the key is already false, the constructor returns before the fields are set or any
		// content is built, so the empty dialog is not shown here.
		if(!Config.getBooleanProperty(configKey, true)){
			return;
		}
		this.windowKey = windowKey;
		this.configKey = configKey;
		setTitle(title);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Handles the title-bar close; DISPOSE_ON_CLOSE then disposes the window after onClose has
		// stored its state.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				onClose();
			}
		});

		JPanel jPanelContent = new JPanel(new BorderLayout(0, 10));
		jPanelContent.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JTextArea jTextArea = new JTextArea(text);
		jTextArea.setEditable(false);
		jTextArea.setOpaque(false);
		jTextArea.setLineWrap(true);
		jTextArea.setWrapStyleWord(true);
		jTextArea.setFocusable(false);
		JScrollPane jScrollPane = new JScrollPane(jTextArea);
		jScrollPane.setBorder(null);
		jScrollPane.setOpaque(false);
		jScrollPane.getViewport().setOpaque(false);
		jPanelContent.add(jScrollPane, BorderLayout.CENTER);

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

		// Escape shares closeDialog with OK, so leaving by keyboard also stores the bounds and the
		// checkbox choice.
		getRootPane().registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().setDefaultButton(jButtonOk);

		Config.restoreWindowBounds(this, windowKey, size.width, size.height);
		// Shown only after the bounds are restored, so it opens at the stored place. For a modal
		// dialog, setVisible blocks, and the constructor returns only once the user has closed it.
		if(show){
			setVisible(true);
		}
	}

	private void onClose() {
		Config.storeWindowBounds(getBounds(), windowKey);
		// An unticked box leaves the key as it is; nothing here ever sets it back to true.
		if(jCheckBoxDontShow.isSelected()){
			Config.setBooleanProperty(configKey, false);
		}
	}

	/**
	 * setVisible(false) and dispose() do not fire windowClosing, so onClose is called here.
	 */
	private void closeDialog() {
		onClose();
		// onClose runs before the dialog is hidden and disposed, so getBounds still reads the live
		// window.
		setVisible(false);
		dispose();
	}
}
