package xmleditor.misc;

import java.awt.Component;

import javax.swing.JSplitPane;

import xmleditor.gui.JFrameStart;
import xmleditor.gui.JPanelFile;

public class Utils {

	/**
	 * Area 1 is the message area under the content (om.jPanelCenter), area 2 the edit tabs right
	 * of it (the main split pane). Closed means that side is collapsed; a pane not laid out yet
	 * counts as open.
	 */
	public static boolean isAreaClosed(JFrameStart jFrameStart, JPanelFile jPanelFile, int area) {
		JSplitPane splitPane = area == 1 ? jPanelFile.om.jPanelCenter : jPanelFile.getMainSplitPane();
		Component second = splitPane.getRightComponent();
		if (second == null || splitPane.getWidth() <= 0 || splitPane.getHeight() <= 0) {
			return false;
		}
		if (splitPane.getOrientation() == JSplitPane.VERTICAL_SPLIT) {
			return second.getHeight() <= 0;
		}
		return second.getWidth() <= 0;
	}
}
