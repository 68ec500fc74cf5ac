package xmleditor.textedit;

import com.obtavio.consumer.Global;
import com.obtavio.misc.Pair;
import com.obtavio.xml.raw.FileUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdom2.Document;
import org.jdom2.output.XMLOutputter;

import xmleditor.ObjectMaster;
import xmleditor.ObjectMasterFrame;
import xmleditor.config.InsertTextButtonPersistence;
import xmleditor.gui.JPanelFile;
import xmleditor.lang.L;
import xmleditor.misc.Config;
import xmleditor.tree.FileTreeManager;

/**
 * The text view: the document as editable text, applied back to the document on request, and a
 * row of insert-text buttons.
 */
public class JPanelTextedit extends JPanel {

	private ObjectMaster om;
	private JTextArea jTextArea = new JTextArea();
	private JButton jButtonApply = new JButton();
	JPanel jPanelInsertButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
	private boolean textChanged = false;
	private boolean refreshing = false;
	private boolean applyActive = true;
	private File buttonsFile = new File(Config.getSettingsFolder(), "insertTextButtons.xml");
	// One list for every text view, read once from the settings folder in use.
	private static ArrayList<InsertTextButton> insertTextButtons = new ArrayList<>();
	private static File buttonsFileRead = null;
	private ArrayList<KeyStroke> boundKeyStrokes = new ArrayList<>();

	public JPanelTextedit(ObjectMaster om) {
		super(new BorderLayout());
		this.om = om;

		jButtonApply.setText(L.get("APPLY_CHANGES"));
		jButtonApply.setFocusable(false);
		jButtonApply.addActionListener(e -> applyChangesRequested());
		JButton jButtonAdd = new JButton("+");
		jButtonAdd.setToolTipText(L.get("INSERT_BUTTON_ADD_TT"));
		jButtonAdd.setFocusable(false);
		jButtonAdd.addActionListener(e -> askAndAddButton());
		JPanel jPanelTop = new JPanel(new BorderLayout());
		JPanel jPanelActions = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		jPanelActions.add(jButtonApply);
		jPanelActions.add(jButtonAdd);
		jPanelTop.add(jPanelActions, BorderLayout.WEST);
		jPanelTop.add(jPanelInsertButtons, BorderLayout.CENTER);
		add(jPanelTop, BorderLayout.NORTH);

		jTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, (int) (12 * Config.getFontFactor())));
		jTextArea.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				textEdited();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				textEdited();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});
		// Leaving the text for another part of the window applies it.
		jTextArea.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary() && textChanged) {
					applyChangesRequested();
				}
			}
		});
		add(new JScrollPane(jTextArea), BorderLayout.CENTER);

		if (!buttonsFile.equals(buttonsFileRead)) {
			insertTextButtons.clear();
			buttonsFileRead = buttonsFile;
			if (buttonsFile.exists()) {
				InsertTextButtonPersistence.read(buttonsFile, insertTextButtons);
			}
		}
		updateInsertButtons();
		refreshText();
	}

	private void textEdited() {
		if (!refreshing) {
			textChanged = true;
		}
	}

	public JTextArea getTextArea() {
		return jTextArea;
	}

	/**
	 * Whether the text has edits not applied to the document.
	 */
	public boolean isTextChanged() {
		return textChanged;
	}

	/**
	 * Shows the document as text; unapplied edits are dropped.
	 */
	public void refreshText() {
		FileTreeManager fileTreeManager = om.getFileTreeManager();
		XMLOutputter outputter = new XMLOutputter(Global.appSpecific.getPrettyFormat(fileTreeManager.getEncoding()));
		int caret = jTextArea.getCaretPosition();
		refreshing = true;
		jTextArea.setText(outputter.outputString(fileTreeManager.getDocument()));
		refreshing = false;
		jTextArea.setCaretPosition(Math.min(caret, jTextArea.getDocument().getLength()));
		textChanged = false;
	}

	/**
	 * Parses the edited text; on success it becomes the document (tree refreshed, file marked
	 * unsaved) and true is returned, else the parse error is shown and false returned. Unedited
	 * text needs nothing and gives true.
	 */
	public boolean applyChangesRequested() {
		if (!textChanged) {
			return true;
		}
		if (!applyActive) {
			return false;
		}
		FileTreeManager fileTreeManager = om.getFileTreeManager();
		Pair<String, Object> result = FileUtils.tryToParseText(jTextArea.getText(), fileTreeManager.getEncoding());
		if (result.getFirst() != null || !(result.getSecond() instanceof Document)) {
			showMessage(L.get("APPLY_FAILED", "" + result.getFirst()));
			return false;
		}
		showMessage(null);
		fileTreeManager.setDocument((Document) result.getSecond());
		fileTreeManager.documentChanged();
		return true;
	}

	private void showMessage(String message) {
		if (om.jPanelFile != null) {
			om.jPanelFile.showMessage(message);
		}
	}

	/**
	 * For big files: the text is read-only and cannot be applied.
	 */
	public void deactivateApplyChanges() {
		applyActive = false;
		jTextArea.setEditable(false);
		jButtonApply.setEnabled(false);
	}

	private void insertText(String text) {
		jTextArea.replaceSelection(text);
	}

	private void askAndAddButton() {
		String text = jTextArea.getSelectedText();
		if (text == null || text.isEmpty()) {
			JOptionPane.showMessageDialog(this, L.get("INSERT_BUTTON_SELECT_TEXT"));
			return;
		}
		String caption = JOptionPane.showInputDialog(this, L.get("INSERT_BUTTON_CAPTION"),
			text.length() > 20 ? text.substring(0, 20) : text);
		addButton(caption);
	}

	/**
	 * Adds a button for the selected text and saves the buttons; nothing without a caption or a
	 * selection.
	 */
	public void addButton(String caption) {
		String text = jTextArea.getSelectedText();
		if (caption == null || caption.isEmpty() || text == null || text.isEmpty()) {
			return;
		}
		insertTextButtons.add(new InsertTextButton(caption, text, ""));
		saveButtons();
	}

	private void removeButton(InsertTextButton button) {
		insertTextButtons.remove(button);
		saveButtons();
	}

	/**
	 * Saves the list and shows it in this and every open text view.
	 */
	private void saveButtons() {
		InsertTextButtonPersistence.save(buttonsFile, insertTextButtons);
		updateInsertButtons();
		if (ObjectMasterFrame.jPanelFiletabs != null) {
			for (JPanelFile jPanelFile : ObjectMasterFrame.jPanelFiletabs.getFilePanes()) {
				jPanelFile.om.getJPanelTextedit().updateInsertButtons();
			}
		}
	}

	/**
	 * One button per entry; a right click offers to remove it, and its shortcut, when set, inserts
	 * as the button does.
	 */
	private void updateInsertButtons() {
		InputMap inputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		for (KeyStroke keyStroke : boundKeyStrokes) {
			inputMap.remove(keyStroke);
		}
		boundKeyStrokes.clear();
		getActionMap().clear();
		jPanelInsertButtons.removeAll();
		for (InsertTextButton insertTextButton : insertTextButtons) {
			JButton button = new JButton(insertTextButton.caption);
			button.setFocusable(false);
			button.setToolTipText(insertTextButton.text);
			button.addActionListener(e -> insertText(insertTextButton.text));
			JPopupMenu popup = new JPopupMenu();
			JMenuItem remove = new JMenuItem(L.get("INSERT_BUTTON_REMOVE"));
			remove.addActionListener(e -> removeButton(insertTextButton));
			popup.add(remove);
			button.setComponentPopupMenu(popup);
			jPanelInsertButtons.add(button);

			KeyStroke keyStroke = insertTextButton.shortcut == null ? null : KeyStroke.getKeyStroke(insertTextButton.shortcut);
			if (keyStroke != null) {
				inputMap.put(keyStroke, insertTextButton);
				getActionMap().put(insertTextButton, new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						insertText(insertTextButton.text);
					}
				});
				boundKeyStrokes.add(keyStroke);
			}
		}
		jPanelInsertButtons.revalidate();
		jPanelInsertButtons.repaint();
	}
}
