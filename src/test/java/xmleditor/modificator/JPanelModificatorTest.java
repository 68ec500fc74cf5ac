/*
 * Runs the modifier panel against a small opened document to check which content kinds it empties
 * or removes, and whether it works on the whole tree or only on the selected element. Each test
 * builds a fresh frame in its own settings folder and ticks the panel's checkboxes by position
 * before clicking run.
 */
package xmleditor.modificator;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.jdom2.Comment;
import org.jdom2.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xmleditor.ObjectMaster;
import xmleditor.ObjectMasterFrame;
import xmleditor.gui.JFrameStart;

public class JPanelModificatorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void runEmptiesCheckedKindsInWholeDocumentAndKeepsBoxes() throws Exception {
		final ObjectMaster om = open("<a x=\"1\"><b y=\"2\">t</b><!--c--></a>");
		SwingUtilities.invokeAndWait(() -> {
			JPanelModificator panel = showPanel();
			// Nothing checked: nothing changes, and the file has no unsaved changes.
			run(panel, false, false, false, false, false, false, false, false);
			assertFalse(om.getFileTreeManager().isDirty());
			// recursive, remove, attributes, elements, text, comments, cdata, pi
			run(panel, true, false, true, false, true, false, false, false);
			Element a = om.getFileTreeManager().getDocument().getRootElement();
			// With remove off, attributes and text are emptied rather than dropped, on every
			// level; the unticked comment keeps its text.
			assertEquals("", a.getAttributeValue("x"));
			assertEquals("", a.getChild("b").getAttributeValue("y"));
			assertEquals("", a.getChild("b").getText());
			assertEquals("c", ((Comment) a.getContent(1)).getText());
			assertTrue(om.getFileTreeManager().isDirty());

			// A panel built after hiding starts with the comments box (index 5) unchecked.
			JFrameStart.inst.jFrameModificator.hideDialog();
			assertFalse(new JPanelModificator(JFrameStart.inst.jFrameModificator).checkBoxes[5].isSelected());
			ObjectMasterFrame.jFrameStart.dispose();
		});
	}

	@Test
	public void runAppliesToSelectedElementOnly() throws Exception {
		final ObjectMaster om = open("<a><b x=\"1\"><c/>t</b><d/></a>");
		SwingUtilities.invokeAndWait(() -> {
			Element a = om.getFileTreeManager().getDocument().getRootElement();
			om.getJPanelTree().selectContent(a.getChild("b"));
			// Not recursive but with remove on: b loses its attribute and its child element, while
			// text was not ticked so "t" stays, and the sibling d is untouched.
			run(showPanel(), false, true, true, true, false, false, false, false);
			assertNull(a.getChild("b").getAttribute("x"));
			assertNull(a.getChild("b").getChild("c"));
			assertEquals("t", a.getChild("b").getText());
			assertNotNull(a.getChild("d"));
			ObjectMasterFrame.jFrameStart.dispose();
		});
	}

	private ObjectMaster open(final String xml) throws Exception {
		System.setProperty("xmleditor.home", tmp.newFolder().getPath());
		final File file = tmp.newFile("f.xml");
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		// A one-element array lets the lambda hand the ObjectMaster back, since a lambda cannot
		// assign a local variable.
		final ObjectMaster[] om = new ObjectMaster[1];
		SwingUtilities.invokeAndWait(() -> {
			new JFrameStart();
			om[0] = ObjectMasterFrame.jPanelFiletabs.openFile(file.getPath()).om;
		});
		return om[0];
	}

	private JPanelModificator showPanel() {
		JFrameStart.inst.showModificator();
		return JFrameStart.inst.jFrameModificator.modificator;
	}

	/**
	 * Flags map to checkBoxes in order; any boxes beyond the flags given keep their state.
	 */
	private void run(JPanelModificator panel, boolean... flags) {
		for (int i = 0; i < flags.length; i++)
			panel.checkBoxes[i].setSelected(flags[i]);
		panel.jButtonRun.doClick();
	}
}
