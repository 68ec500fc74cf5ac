/*
 * Checks that an insert-text button made from a selection is saved to the settings folder and, in
 * a later view of the same file, inserts its text at the caret. Two views are built directly on
 * the same file.
 */
package xmleditor.textedit;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.Test;

import xmleditor.config.InsertTextButtonPersistence;
import xmleditor.gui.JPanelFile;
import xmleditor.lang.L;

public class InsertTextButtonTest {

	@Test
	public void addedButtonIsSavedAndInsertsItsTextInANewView() throws Exception {
		File home = Files.createTempDirectory("xe").toFile();
		System.setProperty("xmleditor.home", home.getPath());
		L.init();
		File xml = new File(home, "a.xml");
		Files.writeString(xml.toPath(), "<a><b/></a>");

		JPanelTextedit view = new JPanelFile(null, xml).om.getJPanelTextedit();
		view.getTextArea().setText("hello world");
		// Characters 6 to 11 of "hello world" are "world", which becomes the button's text.
		view.getTextArea().select(6, 11);
		view.addButton("W");

		ArrayList<InsertTextButton> saved = new ArrayList<>();
		InsertTextButtonPersistence.read(new File(home, "insertTextButtons.xml"), saved);
		assertEquals("W", saved.get(0).caption);
		assertEquals("world", saved.get(0).text);

		JPanelTextedit view2 = new JPanelFile(null, xml).om.getJPanelTextedit();
		JTextArea text = view2.getTextArea();
		text.setText("ab");
		// Caret 1 sits between a and b, so clicking the button gives "aworldb".
		text.setCaretPosition(1);
		((JButton) view2.jPanelInsertButtons.getComponent(0)).doClick();
		assertEquals("aworldb", text.getText());

		// The views share one list: a button added in the first view keeps the second one's.
		text.select(0, 1);
		view2.addButton("A");
		view.addButton("B");
		saved.clear();
		InsertTextButtonPersistence.read(new File(home, "insertTextButtons.xml"), saved);
		// The three saved buttons are W, A and B.
		assertEquals(3, saved.size());
	}
}
