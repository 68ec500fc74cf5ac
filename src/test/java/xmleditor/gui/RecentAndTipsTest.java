/*
 * Drives the running editor from the event thread to check the recent-files panel, the start-up
 * options, the tip line and the tab menu. Controls are reached by field name through the base
 * class helpers. Key and mouse events are handed straight to components, so no real input or focus
 * is needed.
 */
package xmleditor.gui;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.Test;

import xmleditor.gui.controls.JTextFieldWithPrompt;
import xmleditor.gui.controls.filelist.JPanelFileEntry;
import xmleditor.misc.Config;
import xmleditor.misc.HelpItem;

public class RecentAndTipsTest extends GuiTestBase {

	/**
	 * Reads each recent entry's filepath field, in display order.
	 */
	private static List<String> entries() throws Exception {
		List<String> paths = new ArrayList<>();
		for (JPanelFileEntry entry : find(JPanelRecent.INSTANCE, JPanelFileEntry.class))
			paths.add(get(entry, "filepath"));
		return paths;
	}

	/**
	 * setText fires no key event, so every key listener gets a synthetic key release; that release
	 * is what makes the panel filter its entries.
	 */
	private static void filter(String text) {
		JTextFieldWithPrompt field = find(JPanelRecent.INSTANCE, JTextFieldWithPrompt.class).get(0);
		field.setText(text);
		for (KeyListener listener : field.getKeyListeners())
			listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
	}

	/**
	 * dispatchEvent delivers the press at once; with the popup flag false, only the button number
	 * marks it as a right click.
	 */
	private static void press(JComponent c, int x, int y, int button) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, button));
	}

	/** A right click on a tab's header selects that tab and shows the tab menu. */
	private static void rightClickTab(JTabbedPane pane, int index) {
		// A point 3 pixels inside the header's corner lands on the tab itself; the bounds are only
		// useful once the pane has been laid out.
		Rectangle header = pane.getBoundsAt(index);
		press(pane, header.x + 3, header.y + 3, MouseEvent.BUTTON3);
	}

	@Test
	public void recentTabListsFiltersOpensAndRemoves() throws Exception {
		start("recentNewOnStart=false");
		String a = open(file("a.xml", "<a/>")).om.getFileTreeManager().getFileOpened().getPath();
		String b = open(file("b.xml", "<b/>")).om.getFileTreeManager().getFileOpened().getPath();
		edt(() -> {
			click(tabs, "jButtonRecent");
			// Newest first, since b was opened last; "A.XML" must still match a.xml, so filtering
			// ignores case.
			assertEquals(Arrays.asList(b, a), entries());
			filter("A.XML");
			assertEquals(Arrays.asList(a), entries());
			filter("");
			// With the filter cleared, entry 1 is a.xml again; pressing it opens that file in a
			// pane and moves a to the front of the list.
			press(get(find(JPanelRecent.INSTANCE, JPanelFileEntry.class).get(1), "jPanelFileEntry"), 5, 5, MouseEvent.BUTTON1);
			assertEquals(a, tabs.getFileSelected().om.getFileTreeManager().getFileOpened().getPath());
			assertEquals(3, tabs.getFilePanes().size());
			click(tabs, "jButtonRecent");
			assertEquals(Arrays.asList(a, b), entries());
			click(find(JPanelRecent.INSTANCE, JPanelFileEntry.class).get(0), "jButtonRemove");
			assertEquals(Arrays.asList(b), entries());
			click(JPanelRecent.INSTANCE, "jButtonRemoveAll");
			assertEquals(0, entries().size());
		});
	}

	@Test
	public void startOptionsDecideWhatANewStartShows() throws Exception {
		start();
		edt(() -> {
			assertEquals(1, tabs.getFilePanes().size());
			click(tabs, "jButtonRecent");
			click(JPanelRecent.INSTANCE, "jCheckBoxNewOnStart");
			click(JPanelRecent.INSTANCE, "jCheckBoxRecentOnStart");
			JFrameStart.inst.exitApplication();
		});
		// Each start reads what the checkbox clicks stored before exitApplication: with the
		// new-file option off and the recent option on, no file pane opens and the recent panel is
		// selected.
		start();
		edt(() -> {
			assertTrue(tabs.getFilePanes().isEmpty());
			assertSame(JPanelRecent.INSTANCE, ((JTabbedPane) get(tabs, "jTabbedPane")).getSelectedComponent());
			click(JPanelRecent.INSTANCE, "jCheckBoxRecentOnStart");
			JFrameStart.inst.exitApplication();
		});
		start();
		edt(() -> assertSame(get(tabs, "jPanelPlaceholder"), ((JTabbedPane) get(tabs, "jTabbedPane")).getSelectedComponent()));
	}

	@Test
	public void tipsShowOnTabChangeAndAreDeletedDisabledAndToggled() throws Exception {
		start();
		edt(() -> {
			JLabel tip = get(tabs, "jLabelHelpText");
			assertEquals(HelpItem.FILE_SHOWN.getTextShort(), tip.getText());
			click(tabs, "jButtonRecent");
			assertEquals(HelpItem.RECENT_SHOWN.getTextShort(), tip.getText());
			// Deleting the recent tip falls back to the file tip; disabling that tip blanks the
			// line and records FILE_SHOWN in tipsExcluded.
			click(tabs, "jButtonDeleteHelpItem");
			assertEquals(HelpItem.FILE_SHOWN.getTextShort(), tip.getText());
			click(tabs, "jButtonDisableHelpItem");
			assertNull(tip.getText());
			assertEquals(Arrays.asList("FILE_SHOWN"), Config.getListProperty("tipsExcluded", null));
			((JTabbedPane) get(tabs, "jTabbedPane")).setSelectedIndex(1);
			assertNull(tip.getText());
			click(tabs, "jToggleButtonHelp");
			assertFalse(tip.isVisible());
			assertEquals("false", Config.properties.getProperty("TIPS_ACTIVATED"));
		});
	}

	@Test
	public void openFolderIsOfferedOnlyForAFileWithAPath() throws Exception {
		start();
		File a = file("a.xml", "<a/>");
		edt(() -> {
			// The frame is shown so the tab headers get bounds; tab 0 is the untitled start pane
			// without a path, and tab 1 is a.xml.
			JFrameStart.inst.setVisible(true);
			JTabbedPane pane = get(tabs, "jTabbedPane");
			JMenuItem item = get(tabs, "jMenuItemOpenDirectory");
			tabs.openFile(a.getPath());
			rightClickTab(pane, 0);
			assertFalse(item.isEnabled());
			rightClickTab(pane, 1);
			assertTrue(item.isEnabled());
		});
	}
}
