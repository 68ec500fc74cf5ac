package xmleditor.gui.vizEdit;

import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import xmleditor.ObjectMaster;
import xmleditor.lang.L;
import xmleditor.misc.Config;

/**
 * The window of the graph view of one open file. Closing it hides it; closing the file disposes it.
 */
public class JFrameVizEdit extends JFrame {

	private static String WINDOW_KEY = "VIZ_EDIT";

	public JFrameVizEdit(final ObjectMaster om) {
		om.jPanelVizEdit = new JPanelVizEdit(om);
		setTitle(L.get("VIZEDIT_TITLE", om.jPanelFile.getTitleStrings().getFirst()));
		setIconImage(Toolkit.getDefaultToolkit().getImage(Config.iconUrlMain));
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		getContentPane().add(om.jPanelVizEdit);
		Config.restoreWindowBounds(this, WINDOW_KEY, 700, 500);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowActivated(WindowEvent e) {
				// the document may have changed since the graph was drawn
				om.jPanelVizEdit.rebuild();
			}

			@Override
			public void windowClosing(WindowEvent e) {
				Config.storeWindowBounds(getBounds(), WINDOW_KEY);
			}
		});
	}
}
