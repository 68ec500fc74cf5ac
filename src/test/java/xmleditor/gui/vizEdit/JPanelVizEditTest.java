/*
 * Checks that a graph layout saved from the visual editor can be applied again after its file is
 * closed and reopened, and that malformed layout files read as null. Work on Swing components runs
 * inside invokeAndWait.
 */
package xmleditor.gui.vizEdit;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xmleditor.ObjectMasterFrame;
import xmleditor.config.LayoutPersistence;
import xmleditor.gui.JFrameStart;
import xmleditor.gui.JPanelFile;

public class JPanelVizEditTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedLayoutAppliesBackAfterReopen() throws Exception {
		System.setProperty("xmleditor.home", tmp.newFolder().getPath());
		final File xml = write(tmp.newFile("a.xml"), "<a><b/><c><d/></c></a>");
		SwingUtilities.invokeAndWait(() -> {
			new JFrameStart();
			JPanelVizEdit viz = openGraph(xml);
			JPanelVizEdit.getLayoutsFolder().mkdirs();
			// A file in the layouts folder that is not a layout must not be listed: after saving,
			// the combo holds only "mine".
			write(new File(JPanelVizEdit.getLayoutsFolder(), "bad.xml"), "<a/>");
			// Box 1 under the root is c, and its first child is d.
			Box d = viz.rootBox.childrenBoxes.get(1).childrenBoxes.get(0);
			// Grabbing d 2 pixels inside its corner and dropping at 302,202 keeps that offset, so
			// d ends at 300,200, which the apply step checks.
			mouse(viz, MouseEvent.MOUSE_PRESSED, d.x + 2, d.y + 2);
			mouse(viz, MouseEvent.MOUSE_DRAGGED, 302, 202);
			mouse(viz, MouseEvent.MOUSE_RELEASED, 302, 202);
			viz.jTextFieldName.setText("mine");
			viz.jButtonSave.doClick();
			assertEquals(1, viz.jComboBoxLayouts.getItemCount());
			assertTrue(ObjectMasterFrame.jPanelFiletabs.closeTabSelected(false));

			viz = openGraph(xml);
			d = viz.rootBox.childrenBoxes.get(1).childrenBoxes.get(0);
			// The reopened file starts from its own layout, not the saved one.
			assertNotEquals(300, d.x);
			viz.jComboBoxLayouts.setSelectedItem("mine");
			viz.jButtonApply.doClick();
			assertEquals(300, d.x);
			assertEquals(200, d.y);
			ObjectMasterFrame.jFrameStart.dispose();
		});
	}

	@Test
	public void fileWithoutBoxStructureGivesNull() throws Exception {
		File f = write(tmp.newFile("x.xml"), "<xmleditor.gui.vizEdit.Layout><name>n</name><rootBox><x>1</x></rootBox>"
				+ "</xmleditor.gui.vizEdit.Layout>");
		assertNull(LayoutPersistence.readLayout(f));
		assertNull(LayoutPersistence.readLayout(write(tmp.newFile("y.xml"), "<a>")));
	}

	private JPanelVizEdit openGraph(File xml) {
		JPanelFile file = ObjectMasterFrame.jPanelFiletabs.openFile(xml.getPath());
		file.showVizEdit();
		return file.om.jPanelVizEdit;
	}

	private void mouse(JPanelVizEdit viz, int id, int x, int y) {
		viz.graph.dispatchEvent(new MouseEvent(viz.graph, id, 0, 0, x, y, 1, false));
	}

	/**
	 * IOException is wrapped as unchecked so this can be called inside the Runnable lambdas, which
	 * cannot throw checked exceptions.
	 */
	private File write(File f, String text) {
		try {
			Files.write(f.toPath(), text.getBytes("UTF-8"));
			return f;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
