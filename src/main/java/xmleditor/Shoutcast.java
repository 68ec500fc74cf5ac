package xmleditor;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JTabbedPane;

import xmleditor.gui.JPanelFiletabs;
import xmleditor.gui.JPanelRecent;
import xmleditor.misc.Config;
import xmleditor.misc.HelpItem;

/**
 * Tells the tips what happened.
 */
public class Shoutcast {

	/**
	 * Triggers the tip of what is shown now (a file or the Recent tab), unless the user disabled it.
	 */
	public static void reportFileTabChanged() {
		JPanelFiletabs filetabs = ObjectMasterFrame.jPanelFiletabs;
		if (filetabs == null)
			return;
		HelpItem helpItem = null;
		if (filetabs.getFileSelected() != null) {
			helpItem = HelpItem.FILE_SHOWN;
		} else if (JPanelRecent.INSTANCE != null) {
			Container parent = JPanelRecent.INSTANCE.getParent();
			if (parent instanceof JTabbedPane && ((JTabbedPane) parent).getSelectedComponent() == JPanelRecent.INSTANCE)
				helpItem = HelpItem.RECENT_SHOWN;
		}
		if (helpItem == null)
			return;
		if (Config.getListProperty("tipsExcluded", new ArrayList<>()).contains(helpItem.getId()))
			return;
		filetabs.triggerHelp(helpItem);
	}
}
