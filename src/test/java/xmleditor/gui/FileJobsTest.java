/*
 * GUI tests of file jobs: new files from templates, opening with its error messages and read-only
 * big files, tree and text views with applying edited text, view modes, Save, Save As and Save All
 * with the recent list, closing with unsaved changes, and exit storing settings. Each test starts
 * the frame through GuiTestBase, does Swing work with edt, answers modal dialogs with answer, and
 * waits with waitFor for saves that finish later.
 */
package xmleditor.gui;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.jdom2.Element;
import org.junit.Test;

import xmleditor.lang.L;
import xmleditor.misc.Config;
import xmleditor.misc.ConfigRecent;
import xmleditor.tree.FileTreeNode;

public class FileJobsTest extends GuiTestBase {

	/**
	 * Name of the root element of the document shown in the pane.
	 */
	private static String root(JPanelFile file) {
		return file.om.getFileTreeManager().getDocument().getRootElement().getName();
	}

	/**
	 * Returns "" when the file cannot be read, so a content assertion fails instead of throwing.
	 */
	private static String read(File file) {
		try {
			return Files.readString(file.toPath());
		} catch (Exception ex) {
			return "";
		}
	}

	@Test
	public void newFileFromEachTemplate() throws Exception {
		start();
		String[] choices = { "NEW_FILE_XML", "NEW_FILE_XSD", "NEW_FILE_XSL" };
		String[] roots = { "root", "schema", "stylesheet" };
		// Index n maps a template choice to completion mode n + 1 and its root name; n is a final
		// copy for the lambda.
		for (int i = 0; i < 3; i++) {
			final int n = i;
			answer(L.get(choices[n]), () -> click(tabs, "jButtonNew"));
			edt(() -> {
				JPanelFile file = tabs.getFileSelected();
				assertEquals(n + 1, file.om.completionListMode);
				assertEquals(roots[n], root(file));
				assertNull(file.om.getFileTreeManager().getFileOpened());
				assertFalse(file.om.getFileTreeManager().isDirty());
			});
		}
		// Cancel adds no pane: one from start plus three templates makes four.
		answer(L.get("CANCEL"), () -> click(tabs, "jButtonNew"));
		edt(() -> assertEquals(4, tabs.getFilePanes().size()));
	}

	@Test
	public void openAndItsErrorPaths() throws Exception {
		start();
		File good = file("good.xml", "<a/>");
		// The file chooser receives this path as its answer.
		answer(good.getPath(), () -> click(tabs, "jButtonOpen"));
		edt(() -> assertEquals(good, tabs.getFileSelected().om.getFileTreeManager().getFileOpened()));

		File missing = new File(tmp.getRoot(), "missing.xml");
		assertTrue(answer("OK", () -> tabs.openFile(missing.getPath())).contains(L.get("OPEN_FAILED_MISSING", missing.getPath())));
		String[][] bad = { { "<?xml version=\"1.0\" encoding=\"FOO-1\"?><a/>", "OPEN_ERROR_ENCODING" },
				{ "<a>", "OPEN_ERROR_NOT_WELL_FORMED" } };
		for (String[] c : bad) {
			File f = file(c[1] + ".xml", c[0]);
			String shown = answer("OK", () -> tabs.openFile(f.getPath()));
			// Messages are built with "#" as the detail, then cut at "#", so only the fixed text
			// before the unknown parser detail is compared.
			assertTrue(shown, shown.contains(L.get("CANNOT_OPEN_FILE", L.get(c[1], "#")).split("#")[0]));
		}
		// Failed opens add no pane: the start-up pane plus good.xml.
		edt(() -> assertEquals(2, tabs.getFilePanes().size()));

		// Set low so the 1207-character file below (3 + 1200 + 4) counts as big.
		Config.properties.setProperty("BIG_FILE_LIMIT", "1");
		File big = file("big.xml", "<a>" + "x".repeat(1200) + "</a>");
		JPanelFile[] opened = new JPanelFile[1];
		assertTrue(answer("OK", () -> opened[0] = tabs.openFile(big.getPath())).contains(L.get("BIG_FILE_INFORMATION", "1")));
		// A big file opens with a read-only text area and Add disabled.
		assertFalse(opened[0].om.getJPanelTextedit().getTextArea().isEditable());
		assertFalse(((JButton) get(opened[0].om.jPanelAddSimilar, "jButtonAdd")).isEnabled());
	}

	@Test
	public void treeAndTextViewsAndApplyingEditedText() throws Exception {
		start();
		JPanelFile file = open(file("a.xml", "<a><b/></a>"));
		edt(() -> {
			JTree tree = file.om.getJPanelTree().getTree();
			assertSame(file.om.getFileTreeManager().getDocument().getRootElement(),
				((FileTreeNode) tree.getModel().getChild(tree.getModel().getRoot(), 0)).getContent());
			JTextArea text = file.om.getJPanelTextedit().getTextArea();
			// The serializer writes an empty element with a space, as "<b />".
			assertTrue(text.getText().contains("<b />"));

			text.setText("<c><d/></c>");
			click(file.om.getJPanelTextedit(), "jButtonApply");
			Element c = file.om.getFileTreeManager().getDocument().getRootElement();
			assertEquals("c", c.getName());
			// After apply the tree shows the new root, and the title gains "*" for unsaved
			// changes.
			assertSame(c, ((FileTreeNode) tree.getModel().getChild(tree.getModel().getRoot(), 0)).getContent());
			assertEquals("*a.xml", file.getTitleStrings().getFirst());

			// "<c>" is not well-formed: apply fails, the root stays the same object, and the
			// message area starts with the APPLY_FAILED text.
			text.setText("<c>");
			click(file.om.getJPanelTextedit(), "jButtonApply");
			assertSame(c, file.om.getFileTreeManager().getDocument().getRootElement());
			String message = ((JTextArea) get(file, "jTextAreaMessage")).getText();
			assertTrue(message.startsWith(L.get("APPLY_FAILED", "#").split("#")[0]));
		});
	}

	@Test
	public void viewModes() throws Exception {
		start();
		edt(() -> {
			JPanelFile file = tabs.getFileSelected();
			JPanelContentContainer box = file.om.jPanelContentContainer;
			click(tabs, "jToggleButtonTreeOnly");
			// Each mode puts its view at index 0 of the content container.
			assertSame(file.om.getJPanelTree(), box.getComponent(0));
			click(tabs, "jToggleButtonTextOnly");
			assertSame(file.om.getJPanelTextedit(), box.getComponent(0));
			click(tabs, "jRadioButtonSplitHorz");
			assertEquals(JSplitPane.HORIZONTAL_SPLIT, ((JSplitPane) box.getComponent(0)).getOrientation());
			// Choosing a split deselects the text-only toggle.
			assertFalse(((JToggleButton) get(tabs, "jToggleButtonTextOnly")).isSelected());
			click(tabs, "jRadioButtonSplitVert");
			assertEquals(JSplitPane.VERTICAL_SPLIT, ((JSplitPane) box.getComponent(0)).getOrientation());
			click(tabs, "jRadioButtonTextInWindow");
			// In window mode the text panel sits in a JDialog, reached as its window ancestor.
			JDialog window = (JDialog) SwingUtilities.getWindowAncestor(file.om.getJPanelTextedit());
			assertTrue(window.isShowing());
			// Leaving the text view applies its edits.
			file.om.getJPanelTextedit().getTextArea().setText("<x/>");
			click(tabs, "jToggleButtonTreeOnly");
			assertFalse(window.isShowing());
			assertEquals("x", root(file));
			// A refused switch leaves the toggles at the mode in use, so the next click switches.
			click(tabs, "jRadioButtonSplitHorz");
			// "<x" is not well-formed, so switching to tree-only is refused and the split stays.
			file.om.getJPanelTextedit().getTextArea().setText("<x");
			click(tabs, "jToggleButtonTreeOnly");
			assertTrue(box.getComponent(0) instanceof JSplitPane);
			assertFalse(((JToggleButton) get(tabs, "jToggleButtonTreeOnly")).isSelected());
		});
	}

	@Test
	public void saveSaveAsAndSaveAll() throws Exception {
		start("recentNewOnStart=false");
		File a = file("a.xml", "<a/>");
		File b = file("b.xml", "<b/>");
		JPanelFile fa = open(a);
		JPanelFile fb = open(b);
		// Cleared after opening, so entry 0 reflects only the saves below.
		ConfigRecent.removeAll();
		edit(fb, "<b2/>");
		// The save finishes later; waitFor polls the dirty flag.
		edt(() -> click(tabs, "jButtonSave"));
		waitFor(() -> !fb.om.getFileTreeManager().isDirty());
		assertTrue(read(b).contains("<b2 />"));
		// Recent entries hold "xml:" followed by the path.
		assertEquals("xml:" + b, ConfigRecent.getXmlFileRecent(ConfigRecent.openedRecent.get(0)));

		// Save As from the menu; a name without a dot gets ".xml".
		File c = new File(tmp.getRoot(), "c.xml");
		// Menu 0, item 0 is Save As; the answer path "c" has no dot, so c.xml is expected.
		answer(new File(tmp.getRoot(), "c").getPath(), () -> JFrameStart.inst.getJMenuBar().getMenu(0).getItem(0).doClick());
		waitFor(() -> c.equals(fb.om.getFileTreeManager().getFileOpened()));
		assertTrue(read(c).contains("<b2 />"));
		assertEquals("xml:" + c, ConfigRecent.getXmlFileRecent(ConfigRecent.openedRecent.get(0)));
		// Save As onto another file that exists asks first; not confirmed, nothing changes.
		String asked = answer(a.getPath(), () -> JFrameStart.inst.getJMenuBar().getMenu(0).getItem(0).doClick());
		assertTrue(asked.contains(L.get("FILE_EXISTS_OVERWRITE", a.getAbsolutePath())));
		// The title still names c.xml and a keeps its old content.
		edt(() -> assertEquals(Config.titleString + " - c.xml", JFrameStart.inst.getTitle()));
		assertEquals("<a/>", read(a));

		edit(fa, "<a2/>");
		edit(fb, "<c2/>");
		edt(() -> click(tabs, "jButtonSaveAll"));
		waitFor(() -> !fa.om.getFileTreeManager().isDirty() && !fb.om.getFileTreeManager().isDirty());
		assertTrue(read(a).contains("<a2 />") && read(c).contains("<c2 />"));
		// Each file saved by Save All is in the recent list.
		assertEquals("xml:" + c, ConfigRecent.getXmlFileRecent(ConfigRecent.openedRecent.get(0)));
		// Save All leaves c at index 0 and a at index 1.
		assertEquals("xml:" + a, ConfigRecent.getXmlFileRecent(ConfigRecent.openedRecent.get(1)));

		// A save that ends while the Recent tab is shown; a switch of file tabs while it runs
		// leaves Save and Save All off.
		edit(fb, "<c3/>");
		edt(() -> {
			click(tabs, "jButtonSave");
			((JTabbedPane) get(tabs, "jTabbedPane")).setSelectedComponent(fa);
			// Switching to fa while fb's save runs must leave both Save buttons disabled.
			assertFalse(((JButton) get(tabs, "jButtonSave")).isEnabled() || ((JButton) get(tabs, "jButtonSaveAll")).isEnabled());
			click(tabs, "jButtonRecent");
		});
		// The save must still finish with the Recent tab shown.
		waitFor(() -> !fb.om.getFileTreeManager().isDirty());
	}

	@Test
	public void closeAsksAboutUnsavedChanges() throws Exception {
		start("recentNewOnStart=false");
		File a = file("a.xml", "<a/>");
		JPanelFile file = open(a);
		edit(file, "<a2/>");
		String question = answer(L.get("CANCEL"), () -> click(tabs, "jButtonClose"));
		assertTrue(question.contains(L.get("CLOSE_UNSAVED", "*a.xml")));
		// Cancel keeps the file open and selected.
		edt(() -> assertSame(file, tabs.getFileSelected()));
		answer(L.get("DONT_SAVE"), () -> click(tabs, "jButtonClose"));
		edt(() -> assertTrue(tabs.getFilePanes().isEmpty()));
		// Don't Save closes without writing.
		assertEquals("<a/>", read(a));

		// Save on the last file: written, then closed.
		JPanelFile again = open(a);
		edit(again, "<a3/>");
		answer(L.get("SAVE"), () -> click(tabs, "jButtonClose"));
		// Both conditions are awaited since the file is closed only after the save ends.
		waitFor(() -> !again.om.getFileTreeManager().isDirty() && tabs.getFilePanes().isEmpty());
		assertTrue(read(a).contains("<a3 />"));
	}

	@Test
	public void exitClosesFilesAndStoresSettings() throws Exception {
		start();
		edit(tabs.getFileSelected(), "<x/>");
		answer(L.get("CANCEL"), () -> JFrameStart.inst.exitApplication());
		// Cancel aborts the exit, so the pane stays.
		edt(() -> assertEquals(1, tabs.getFilePanes().size()));
		answer(L.get("DONT_SAVE"), () -> {
			// Resized before exit so the stored width must be 640.
			JFrameStart.inst.setSize(640, 480);
			JFrameStart.inst.exitApplication();
		});
		edt(() -> assertTrue(tabs.getFilePanes().isEmpty()));
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream(new File(home, "config.properties"))) {
			settings.load(in);
		}
		assertEquals("640", settings.getProperty("MAIN_WINDOW_w"));
	}
}
