package xmleditor.gui;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import xml.LogHandler;

import xmleditor.ObjectMaster;
import xmleditor.ObjectMasterFrame;
import xmleditor.lang.L;
import xmleditor.misc.App;
import xmleditor.misc.Config;
import xmleditor.modificator.JFrameModificator;
import xmleditor.util.FileDialogUtils;
import xmleditor.util.MacUtil;

/**
 * The main window: the file tabs with their toolbar, and a menu bar for what has no toolbar
 * button (Save As, Exit, Modificator, About).
 */
public class JFrameStart extends JFrame {
	private static final String WINDOW_KEY = "MAIN_WINDOW";
	private static final String OPEN_PATH = "OPEN_PATH";
	public static JFrameStart inst = null;
	public JFrameModificator jFrameModificator = null;
	private JMenuItem jMenuItemSaveAs;
	private JMenuItem jMenuItemExit;
	private JMenuItem jMenuItemModificator;
	private JMenuItem jMenuItemAbout;

	public static void main(String[] args) {
		if(App.isMac){
			System.setProperty("apple.laf.useScreenMenuBar", "true");
		}
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception ex){
			LogHandler.warn("Look and feel not set", ex);
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				new JFrameStart().setVisible(true);
			}
		});
	}

	public JFrameStart() {
		// Assigned first: building the file tabs already calls back through JFrameStart.inst.
		inst = this;
		L.init();
		Config.readConfig();
		JDialogLicense.readLicense();
		ObjectMasterFrame.jFrameStart = this;
		ObjectMasterFrame.jDialogLicense = new JDialogLicense(this);

		setTitle(Config.titleString);
		setIconImage(Toolkit.getDefaultToolkit().getImage(Config.iconUrlMain));
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if(exitApplication()){
					System.exit(0);
				}
			}
		});
		// The menu exists before the tabs, whose tab changes update it.
		initMenu();

		JPanelFiletabs jPanelFiletabs = new JPanelFiletabs(this,
			Config.getBooleanProperty("recentNewOnStart", true),
			Config.getBooleanProperty("recentListOnStart", false));
		getContentPane().add(jPanelFiletabs, BorderLayout.CENTER);

		Config.restoreWindowBounds(this, WINDOW_KEY, 1000, 700);
		updateMenus();
	}

	private void initMenu() {
		JMenuBar jMenuBar = new JMenuBar();
		JMenu jMenuFile = new JMenu(L.get("MENU_FILE"));
		JMenu jMenuTools = new JMenu(L.get("MENU_TOOLS"));
		JMenu jMenuHelp = new JMenu(L.get("MENU_HELP"));

		jMenuItemSaveAs = new JMenuItem(L.dots("SAVE_AS"));
		jMenuItemSaveAs.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ObjectMasterFrame.jPanelFiletabs.doSaveAs();
			}
		});
		jMenuItemExit = new JMenuItem(L.get("EXIT"));
		jMenuItemExit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(exitApplication()){
					System.exit(0);
				}
			}
		});
		jMenuItemModificator = new JMenuItem(L.dots("MODIFICATOR"));
		jMenuItemModificator.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showModificator();
			}
		});
		jMenuItemAbout = new JMenuItem(L.dots("ABOUT"));
		jMenuItemAbout.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new JDialogAbout(JFrameStart.this).setVisible(true);
			}
		});

		MacUtil.addShortcutShift(jMenuItemSaveAs, KeyEvent.VK_S);
		MacUtil.addShortcut(jMenuItemExit, KeyEvent.VK_Q);

		jMenuFile.add(jMenuItemSaveAs);
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuItemExit);
		jMenuTools.add(jMenuItemModificator);
		jMenuHelp.add(jMenuItemAbout);
		jMenuBar.add(jMenuFile);
		jMenuBar.add(jMenuTools);
		jMenuBar.add(jMenuHelp);
		setJMenuBar(jMenuBar);
	}

	/**
	 * A null file shows "new file" while a file tab is selected, else the program title alone.
	 */
	public void updateFrameTitle(File file) {
		if(file != null){
			setTitle(Config.titleString + " - " + file.getName());
		} else if(ObjectMasterFrame.jPanelFiletabs.getFileSelected() != null){
			setTitle(Config.titleString + " - " + L.get("FILE_NEW"));
		} else{
			setTitle(Config.titleString);
		}
	}

	/**
	 * The Modificator window follows the selected file; it gets null when no file is selected.
	 */
	public void onFileTabChange() {
		if(jFrameModificator != null){
			jFrameModificator.setObjectMaster(getSelectedObjectMaster());
		}
		updateMenus();
	}

	public void doSaveSelected() {
		JPanelFile selected = ObjectMasterFrame.jPanelFiletabs.getFileSelected();
		if(selected != null){
			ObjectMasterFrame.jPanelFiletabs.doSave(selected);
		}
	}

	/**
	 * The dialog starts in the folder of the last opened file. A cancelled dialog gives null
	 * (Swing chooser) or an empty array (Mac).
	 */
	public void doOpen() {
		File dir = null;
		String lastPath = Config.properties.getProperty(OPEN_PATH);
		if(lastPath != null){
			dir = new File(lastPath);
		}
		File[] files = FileDialogUtils.browseForFile(L.get("OPEN_FILE_TYPES"), new String[]{"xml", "xsd", "xsl"}, this, dir);
		if(files == null){
			return;
		}
		for(File file : files){
			if(file.getParent() != null){
				Config.properties.setProperty(OPEN_PATH, file.getParent());
			}
			ObjectMasterFrame.jPanelFiletabs.openFile(file.getAbsolutePath());
		}
	}

	/**
	 * Save As and the Modificator need a selected file; Save As stays off when the trial is over,
	 * like the save buttons.
	 */
	public void updateMenus() {
		boolean fileSelected = ObjectMasterFrame.jPanelFiletabs.getFileSelected() != null;
		jMenuItemSaveAs.setEnabled(fileSelected && !JDialogLicense.FULL_EXPIRE);
		jMenuItemModificator.setEnabled(fileSelected);
	}

	public void showModificator() {
		ObjectMaster om = getSelectedObjectMaster();
		if(jFrameModificator == null){
			jFrameModificator = new JFrameModificator(this, om);
		} else{
			jFrameModificator.setObjectMaster(om);
		}
		jFrameModificator.setVisible(true);
	}

	private ObjectMaster getSelectedObjectMaster() {
		JPanelFile selected = ObjectMasterFrame.jPanelFiletabs.getFileSelected();
		if(selected == null){
			return null;
		}
		return selected.om;
	}

	/**
	 * Closes every file (each may ask to save); if the user cancels one, the program keeps
	 * running and this returns false. Otherwise the window bounds and the settings are stored, the
	 * window is disposed and this returns true; the caller then ends the program.
	 */
	public boolean exitApplication() {
		ObjectMasterFrame.jPanelFiletabs.handleClosing();
		if(!ObjectMasterFrame.jPanelFiletabs.getFilePanes().isEmpty()){
			return false;
		}
		if(jFrameModificator != null){
			if(jFrameModificator.isVisible()){
				jFrameModificator.hideDialog();
			}
			jFrameModificator.dispose();
		}
		Config.storeWindowBounds(getBounds(), WINDOW_KEY);
		Config.saveConfig();
		dispose();
		return true;
	}
}
