/*
 * Top-level window hosting a JPanelModificator for the current ObjectMaster, titled after the file
 * that object master has open. The constructor stores the object master, then builds the window:
 * restores saved bounds, adds the panel and binds Escape. Closing by Escape or the window's close
 * button runs onClose, which lets the panel finish and saves the window bounds under a fixed key.
 * GUI setting changes and selection resets are forwarded to the panel.
 */
package xmleditor.modificator;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import xmleditor.ObjectMaster;
import xmleditor.gui.JFrameStart;
import xmleditor.interfaces.IConfigListener;
import xmleditor.lang.L;
import xmleditor.misc.Config;

public class JFrameModificator extends JFrame implements IConfigListener {

	private static String WINDOW_KEY = "MODIFIER_DIALOG";

	JPanelModificator modificator = null;

	ObjectMaster om = null;

	public JFrameStart jFrameStart = null;
	
	// ----------------------------------------------------------------
	
	public JFrameModificator(JFrameStart jFrameStart, ObjectMaster om) { 
		this.jFrameStart = jFrameStart;

		// updateTitle runs here before init, which works because it does not touch the panel; init
		// sets the title again afterwards.
		setObjectMaster(om);

		init();
	}

	// ----------------------------------------------------------------
	
	public void hideDialog() {
		onClose();
		
		setVisible(false);
	}	
	
	// ----------------------------------------------------------------
	
	private void onClose() {
		modificator.handleClose();

		Config.storeWindowBounds(getBounds(), WINDOW_KEY);
	}
	
	// ----------------------------------------------------------------
	
	public void resetForIsSelected() {
		modificator.resetForIsSelected();
	}
	
	// ----------------------------------------------------------------
	
	private void init() {

		initComponents();

		// Runs after pack in initComponents, so the packed size cannot overwrite the restored
		// bounds.
		Config.restoreWindowBounds(this, WINDOW_KEY, 700, 330);

		setIconImage(Toolkit.getDefaultToolkit().getImage(Config.iconUrlMain));

		modificator = new JPanelModificator(this);

		add(modificator, BorderLayout.CENTER);

		updateTitle();
	
		// escape key to close

		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus; it hides the window
		// rather than disposing it.
		getRootPane().registerKeyboardAction(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				hideDialog();
			}
		}, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
	
	// ----------------------------------------------------------------
	
	public ObjectMaster getCurrentObjectMaster() {

		return om;
	}
	
	// ----------------------------------------------------------------

	public void setObjectMaster(ObjectMaster om) {
		this.om = om;

		updateTitle();
	}

	// ----------------------------------------------------------------
	
	public void updateTitle() {
		// Without an object master the title is left unchanged.
		if (om == null)
			return;

		File fileOpened = om.getFileTreeManager().getFileOpened();

		// An unsaved document has no file, so the localized new-file label is shown; otherwise a
		// file named data.xml, for example, yields the MODIFICATOR label, a colon and data.xml.
		if (fileOpened == null)
			setTitle(L.get("MODIFICATOR") + ": " + L.get("FILE_NEW"));
		else
			setTitle(L.get("MODIFICATOR") + ": " + fileOpened.getName());
	}
	
	// ----------------------------------------------------------------
	
	@Override
	public void updateForGuiSettings() {

		modificator.updateForGuiSettings();
	}
	
	// ----------------------------------------------------------------
	
	private void initComponents() {
		addWindowListener(new WindowAdapter() {
		
			@Override
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		pack();
	}
	
	// ----------------------------------------------------------------
	
	private void formWindowClosing(WindowEvent evt) {
		onClose();
	}
}
