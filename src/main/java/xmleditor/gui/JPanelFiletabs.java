/*
 * Manages the editor's tabbed area of open XML documents together with the toolbar above it. The
 * tab pane holds an optional Recent tab at index 0, then one tab per entry of filePanes in the
 * same order, or else a single placeholder panel when nothing else is open. getFileSelected maps
 * the selected tab index back to filePanes through that layout. Opening goes through openFile,
 * closing through closeTabSelected, and saving through doSave or doSaveAs into saveToFile, whose
 * result arrives later in saveCallback while saveInProgress keeps the Save buttons off. Tab
 * changes call updateTitlesAndIcons and setMode, and a stack of triggered help items feeds the tip
 * label in the toolbar.
 */
package xmleditor.gui;

import com.obtavio.misc.GuiUtils;
import com.obtavio.misc.Pair;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import xml.LogHandler;

import xmleditor.ObjectMaster;
import xmleditor.ObjectMasterFrame;
import xmleditor.Shoutcast;
import xmleditor.interfaces.IConfigListener;
import xmleditor.lang.L;
import xmleditor.misc.App;
import xmleditor.misc.Config;
import xmleditor.misc.ConfigRecent;
import xmleditor.misc.HelpItem;
import xmleditor.misc.Utils;
import xmleditor.misc.mac.GradientToolBar;
import xmleditor.misc.mac.MacBorder;
import xmleditor.misc.mac.MacSeparatorUI;
import xmleditor.misc.mac.MacToolbarUtil;
import xmleditor.misc.mac.ToolbarButton;
import xmleditor.misc.mac.ToolbarToggleButton;
import xmleditor.util.FileDialogUtils;

/**
 * Registered as an IConfigListener, so updateForGuiSettings is the hook that rescales the toolbar
 * icons when the font factor changes; the constructor also calls it once at the end.
 */
public class JPanelFiletabs extends JPanel implements IConfigListener {
	/**
	 * Config key holding the tip toggle state; jToggleButtonHelpActionPerformed writes it and the
	 * constructor reads it with a default of true.
	 */
	private static final String TIPS_ACTIVATED = "TIPS_ACTIVATED";
	/**
	 * Recent and the placeholder both live at the first tab, yet never at the same time:
	 * jButtonRecentActionPerformed removes the placeholder before inserting Recent, and
	 * addPlaceholder only runs when the pane is empty.
	 */
	private static final int RECENT_TAB_INDEX = 0;
	private static final int PLACEHOLDER_TAB_INDEX = 0;
	public static Object filePanesLockObj = new Object();
	/**
	 * Ordered like the file tabs; tab i holds filePanes.get(i), or filePanes.get(i-1) while a
	 * Recent tab occupies index 0. Every add and remove must touch this list and jTabbedPane
	 * together or getFileSelected returns the wrong panel.
	 */
	private ArrayList<JPanelFile> filePanes = new ArrayList<>();
	private JFrameStart jFrameStart = null;
	/**
	 * Stack of tips, newest last, with each item reference held at most once because triggerHelp
	 * removes earlier copies before appending.
	 */
	private ArrayList<HelpItem> helpItemsTriggered = new ArrayList<>();
	/**
	 * Global tooltip delays saved on entering the help label and restored on leaving it; they stay
	 * -1 until the first hover.
	 */
	private int tooltipInitDelay = -1;
	private int tooltipDismissDelay = -1;
	/**
	 * Panel of the most recent saveToFile call, read by saveCallback to add that file to the
	 * recent list once the save succeeds.
	 */
	private JPanelFile fileSaved;
	/**
	 * True from the start of saveToFile until saveFinished; while set, updateIcons keeps Save and
	 * Save All disabled.
	 */
	private boolean saveInProgress = false;
	/**
	 * Cleared by setMode while it changes the toggle states itself; the toggle action handlers
	 * return at once while it is false.
	 */
	private boolean handleModeChange = true;
	/**
	 * Created on the first Recent request and kept after its tab is closed, so reopening Recent
	 * reuses the same panel.
	 */
	private JPanelRecent panelRecent;

	/**
	 * Creates new form JPanelFiletabs
	 */
	public JPanelFiletabs(JFrameStart jFrameStart, boolean startWithEmptyFile, boolean startWithRecent) {
		this.jFrameStart = jFrameStart;
		// Published in the static field before initComponents and openFile run below.
		ObjectMasterFrame.jPanelFiletabs = this;
		// Must come first: every later step, including initMac, openFile and the help toggle, uses
		// fields created here and would hit null otherwise.
		initComponents();
		initMac();
		// Opens the bundled default XML as the first tab; if that fails openFile returns null and
		// the placeholder check below keeps the pane from staying empty.
		if(startWithEmptyFile){
			openFile(Config.FILE_DEFAULT_XML.getAbsolutePath());
		}

		// Restores the saved tip state (default on). Calling the action handler directly with null
		// applies the label and button visibility and stores the value back into Config.
		boolean tipsActivated = Config.getBooleanProperty(TIPS_ACTIVATED, true);
		jToggleButtonHelp.setSelected(tipsActivated);
		jToggleButtonHelpActionPerformed(null);
		initLang();
		// Inserts the Recent tab at index 0, ahead of any file tab opened above, and selects it.
		if(startWithRecent){
			jButtonRecentActionPerformed(null);
		}
		// The placeholder appears only when neither a file nor Recent was added, so the first tab
		// is always one of the three.
		if(jTabbedPane.getTabCount() == 0){
			addPlaceholder();
		}
		// initTabs attaches the right-click menu for the tab strip; updateForGuiSettings then
		// scales the icons to the current font factor.
		initTabs();
		updateForGuiSettings();
	}

	/**
	 * Sets every tooltip and menu text from the keys given here, overwriting the literal key
	 * strings placed by initComponents; it has to run after initComponents.
	 */
	private void initLang() {
		jButtonNew.setToolTipText(L.get("NEW_FILE_TT"));
		jButtonOpen.setToolTipText(L.get("OPEN_FILE_TT"));
		jButtonRecent.setToolTipText(L.dots("RECENT_LONGER"));
		jButtonSave.setToolTipText(L.get("SAVE"));
		jButtonSaveAll.setToolTipText(L.get("SAVE_ALL_FILES_TT"));
		jButtonClose.setToolTipText(L.get("CLOSE"));
		jButtonVizEdit.setToolTipText(L.get("EDIT_FILE_AS_GRAPH_TT"));
		jToggleButtonHelp.setToolTipText(L.get("TIPPS_TOGGLE_TT"));
		jButtonDeleteHelpItem.setToolTipText(L.get("DELETE_HELP_ITEM_TT"));
		jButtonDisableHelpItem.setToolTipText(L.get("DISABLE_HELP_ITEM_TT"));

		jToggleButtonTreeOnly.setToolTipText(L.get("SHOW_TREE_ONLY"));
		jToggleButtonTextOnly.setToolTipText(L.get("SHOW_TEXT_ONLY"));

		jRadioButtonTreeOnly.setText(L.get("XML_TREE"));
		jRadioButtonTextOnly.setText(L.get("XML_TEXT"));
		jRadioButtonSplitHorz.setText(L.get("SPLIT_HORZ"));
		jRadioButtonSplitVert.setText(L.get("SPLIT_VERT"));
		jRadioButtonTextInWindow.setText(L.get("TEXT_IN_WINDOW"));

		jMenuItemTabClose.setText(L.get("CLOSE"));
		jMenuItemOpenDirectory.setText(L.get("OPEN_DIRECTORY"));
		
		jButtonRecentInPlaceholder.setText(L.dots("RECENT_LONGER"));
		jButtonNewInPlaceholder.setText(L.dots("NEW_LONGER"));
	}

	private void showInteractive(){
	}

	private void initTabs() {
		// Only mousePressed does work; the other listener methods are empty.
		jTabbedPane.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
				// Only the right button opens the tab menu; all other presses are ignored here.
				if(e.getButton() != MouseEvent.BUTTON3){
					return;
				}
				int x = e.getX();
				int y = e.getY();
				// getComponentAt returns the child under the point, or the pane itself when the
				// point lies on the tab strip, so the menu appears over tab headers and not over a
				// file's content.
				Component componentAt = jTabbedPane.getComponentAt(x, y);

				if(componentAt != null && componentAt.equals(jTabbedPane)){
					JPanelFile fileSelected = getFileSelected();
					boolean canClose = true;
					boolean canOpenDirectory = false;
					// Close stays enabled for a file or the Recent tab; only the placeholder, with
					// neither selected, disables it.
					if(fileSelected == null && !isRecentOpened()){
						canClose = false;
					}
					if(fileSelected != null){
						// Open Directory needs a file on disk; a new unsaved document has no
						// opened file and leaves the item disabled.
						File fileOpened = fileSelected.om.getFileTreeManager().getFileOpened();
						if(fileOpened != null){
							canOpenDirectory = true;
						}
					}
					jMenuItemTabClose.setEnabled(canClose);
					jMenuItemOpenDirectory.setEnabled(canOpenDirectory);
					// With App.isMac set, the separator and Open Directory are hidden each time
					// the menu opens.
					if(App.isMac){
						//TODO necessary?
						jSeparatorFiletab.setVisible(false);
						jMenuItemOpenDirectory.setVisible(false);
					}
					// The menu items act on the currently selected tab through getFileSelected and
					// closeTabSelected.
					jPopupMenuTabs.show(jTabbedPane, x, y);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}
		});
	}

	/**
	 * Reflects a view mode on the two toolbar toggles. With doSet false, handleModeChange is
	 * cleared for the duration, so the toggle action handlers return without calling initMode.
	 */
	public void setMode(int mode, boolean doSet) {
		if(!doSet){
			handleModeChange = false;
		}
		// Both toggles are cleared first, so split and text-in-window modes end with neither
		// selected.
		jToggleButtonTreeOnly.setSelected(false);
		jToggleButtonTextOnly.setSelected(false);
		if(mode == JPanelContentContainer.MODE_TREE_ONLY){
			jToggleButtonTreeOnly.setSelected(true);
		} else if(mode == JPanelContentContainer.MODE_TEXT_ONLY){
			jToggleButtonTextOnly.setSelected(true);
		}
		if(!doSet){
			handleModeChange = true;
		}
	}

	/**
	 * Pushes a tip onto the stack and shows it. Matching is by reference: with [a, b], triggering
	 * a gives [b, a], so a moves to the top instead of appearing twice.
	 */
	public void triggerHelp(HelpItem helpItem) {
		//remove 2nd same
		for(int i=0; i<helpItemsTriggered.size(); i++){
			HelpItem curr = helpItemsTriggered.get(i);
			if(curr == helpItem){
				helpItemsTriggered.remove(i);
				// Steps back after removing so the element that slid into slot i is also checked.
				i--;
			}
		}
		helpItemsTriggered.add(helpItem);
		updateHelpItem();
	}

	/**
	 * Removes the placeholder first, appends the tab at the end to keep tab order matching
	 * filePanes, and selects it, which fires jTabbedPaneStateChanged.
	 */
	private void addTab(String name, Component component) {
		removePlaceholder();
		jTabbedPane.add(name, component);
		selectLastTab();
	}

	/**
	 * Only called right after a tab was added, so the count is at least 1 and the index is never
	 * -1.
	 */
	private void selectLastTab() {
		jTabbedPane.setSelectedIndex(jTabbedPane.getTabCount()-1);
	}

	private void selectFirstTab() {
		jTabbedPane.setSelectedIndex(0);
	}

	/**
	 * Shows the top of the help stack: short text on the label, long text as its tooltip.
	 */
	private void updateHelpItem() {
		boolean hasItem = helpItemsTriggered.size() > 0;
		if(!hasItem){
			jLabelHelpText.setText(null);
			jLabelHelpText.setToolTipText(null);
		} else{
			jLabelHelpText.setText(helpItemsTriggered.get(helpItemsTriggered.size()-1).getTextShort());
			jLabelHelpText.setToolTipText(helpItemsTriggered.get(helpItemsTriggered.size()-1).getTextLong());
		}
		// With an empty stack both buttons are disabled; their handlers read the last element
		// without checking size and rely on this.
		jButtonDeleteHelpItem.setEnabled(hasItem);
		jButtonDisableHelpItem.setEnabled(hasItem);
	}

	/**
	 * Save and close state follows the selection. The Recent tab can be closed but not saved, and
	 * Save and Save All stay off while a save is running.
	 */
	private void updateIcons() {
		boolean fileOpened = getFileSelected() != null;
		boolean canClose = fileOpened;
		if(isRecentOpened()){
			canClose = true;
		}
		jToggleButtonTextOnly.setEnabled(fileOpened);
		jToggleButtonTreeOnly.setEnabled(fileOpened);
		// updateSaveEnabled already reapplies the expiry rule, and the final disabledSaveOnExpired
		// below does so again after jButtonSave may have been re-enabled.
		updateSaveEnabled(fileOpened && !saveInProgress);
		jButtonClose.setEnabled(canClose);
		jButtonVizEdit.setEnabled(fileOpened);
		if(fileOpened && !saveInProgress){
			jButtonSave.setEnabled(true);
		}
		disabledSaveOnExpired();
	}

	/**
	 * Single entry point for refreshing button states and window titles after a selection, save or
	 * close.
	 */
	public void updateTitlesAndIcons() {
		
		updateIcons();
		updateFrameTitles();
	}

	@Override
	public void updateForGuiSettings(){
		// Each of the three groups of toolbar buttons gets its icons scaled by the same factor
		// from Config.
		double factor = Config.getFontFactor();
		GuiUtils.applyIconSize(factor, new AbstractButton[]{
				jButtonNew,
				jButtonOpen,
				jButtonSave,
				jButtonSaveAll,
				jButtonClose,
				jButtonVizEdit
		});
		GuiUtils.applyIconSize(factor, new AbstractButton[]{
				jToggleButtonTreeOnly,
				jToggleButtonTextOnly,
				jButtonRecent
		});
		GuiUtils.applyIconSize(factor, new AbstractButton[]{
				jToggleButtonHelp,
				jButtonDeleteHelpItem,
				jButtonDisableHelpItem
		});
	}

	/**
	 * Asks every open file that has a visual edit panel to reload its layout list; files without
	 * one (jPanelVizEdit null) are skipped.
	 */
	public void refreshAllVizEdits() {
		for(JPanelFile current : filePanes){
			if(current.om.jPanelVizEdit != null){
				current.om.jPanelVizEdit.refreshLayoutList();
			}
		}
	}

	/**
	 * The main frame title follows the selected file's opened file; with Recent, the placeholder
	 * or an unsaved document it receives null.
	 */
	private void updateFrameTitles() {
		JPanelFile selected = getFileSelected();
		if(selected == null){
			JFrameStart.inst.updateFrameTitle(null);
		} else{
			JFrameStart.inst.updateFrameTitle(selected.om.getFileTreeManager().getFileOpened());
		}
		
		// jFrameModificator is optional and its title is refreshed only while it exists.
		if(jFrameStart.jFrameModificator != null){
			jFrameStart.jFrameModificator.updateTitle();
		}
	}

	/**
	 * Without App.isMac the leading separator is hidden and nothing else changes.
	 */
	private void initMac() {
		if(!App.isMac){
			jSeparatorStart.setVisible(false);
			return;
		}
		// Borders mark a button's place in a group: start, middle, end, or standalone. For example
		// New, Open and Recent get start, middle and end, so the three render as one joined
		// segment.
		MacSeparatorUI customUi = new MacSeparatorUI();
		MacBorder borderStart = new MacBorder(true, false);
		MacBorder borderMid = new MacBorder(false, false);
		MacBorder borderEnd = new MacBorder(false, true);
		MacBorder borderStandalone = new MacBorder(true, true);
		
		GuiUtils.applyButtonsTransparent(jButtonNew, jButtonOpen, jButtonRecent);
		GuiUtils.applyButtonsTransparent(jButtonSave, jButtonSaveAll);
		GuiUtils.applyButtonsTransparent(jButtonClose, jButtonVizEdit);
		GuiUtils.applyButtonsTransparent(jToggleButtonTreeOnly, jToggleButtonTextOnly, jToggleButtonHelp);
		jPanelHelp.setOpaque(false);

		jButtonNew.setBorder(borderStart);
		jButtonOpen.setBorder(borderMid);
		jButtonRecent.setBorder(borderEnd);
		jButtonSave.setBorder(borderStart);
		jButtonSaveAll.setBorder(borderEnd);
		jButtonClose.setBorder(borderStandalone);
		jButtonVizEdit.setBorder(borderStandalone);
		jToggleButtonTreeOnly.setBorder(borderStart);
		jToggleButtonTextOnly.setBorder(borderEnd);
		jToggleButtonHelp.setBorder(borderStandalone);
		jButtonDeleteHelpItem.setBorder(borderStart);
		jButtonDisableHelpItem.setBorder(borderEnd);

		MacToolbarUtil.applySeparator(jSeparatorStart, customUi);
		MacToolbarUtil.applySeparator(jSeparator1, customUi);
		MacToolbarUtil.applySeparator(jSeparator2, customUi);
		MacToolbarUtil.applySeparator(jSeparator3, customUi);
		MacToolbarUtil.applySeparator(jSeparator4, customUi);
		((GradientToolBar) jToolBarMain).setHasGradient(true);
	}

	/**
	 * Opens a template chosen in JDialogNewFile. Selection 0, 1 and 2 load the default XML, XSD
	 * and XSL files and set completionListMode to 1, 2 and 3 in turn.
	 */
	public void showNewFileDialog() {
		JDialogNewFile dialog = new JDialogNewFile(jFrameStart);
		dialog.setVisible(true);
		int selection = dialog.getSelection();
		JPanelFile opened = null;
		if(selection == 0){
			opened = openFile(Config.FILE_DEFAULT_XML.getAbsolutePath());
			// A failed open already reported its error inside openFile, so the method just stops.
			if(opened == null){
				return;
			}
			opened.om.completionListMode = 1;
		} else if(selection == 1){
			opened = openFile(Config.FILE_DEFAULT_XSD.getAbsolutePath());
			if(opened == null){
				return;
			}
			opened.om.completionListMode = 2;
		} else if(selection == 2){
			opened = openFile(Config.FILE_DEFAULT_XSL.getAbsolutePath());
			if(opened == null){
				return;
			}
			opened.om.completionListMode = 3;
		}
		// Any other selection value leaves opened null and nothing is opened.
		if(opened == null){
			return;
		}
		opened.setShowModifications(Config.getShowModificationsNew());
		// Marks the freshly loaded template as unmodified, so the new document does not start out
		// dirty.
		opened.om.getFileTreeManager().setNotDirty();
	}

	/**
	 * Loads a file into a new JPanelFile tab and returns it, or returns null after any failure
	 * without adding a tab. A null path creates an unnamed document.
	 */
	public JPanelFile openFile(String filepath) {
		// Taken before the new tab is added, since addTab changes the selection; its divider
		// positions are copied below.
		JPanelFile selected = getFileSelected();
		JPanelFile newPanelFile;
		try {
			File file = null;
			if(filepath != null){
				file = new File(filepath);
			}
			// A missing file shows an error dialog and returns null before any panel is built.
			if(file != null && !file.exists()){
				JOptionPane.showMessageDialog(ObjectMasterFrame.jFrameStart,
					L.get("OPEN_FAILED_MISSING", file.getAbsolutePath()),
					L.get("OPEN_FAILED_TITLE"),
					JOptionPane.ERROR_MESSAGE);

				return null;
			}
			boolean bigFile = false;
			if(file != null){
				// The limit is in thousands of bytes: with the default 500, a 600,000-byte file
				// exceeds 500 * 1000 and counts as big. The notice dialog can be turned off, but
				// the flag is set either way.
				int fileSizeLimit = Config.getIntProperty("BIG_FILE_LIMIT", 500);
				if(file.length() > fileSizeLimit * 1000){
					String text = L.get("BIG_FILE_INFORMATION", ""+fileSizeLimit);
					if(Config.getBooleanProperty("BIG_FILE_SHOW_INFORMATION", true)){
						new JDialogBigFile(ObjectMasterFrame.jFrameStart, text).setVisible(true);
					}
					bigFile = true;
				}
			}

			newPanelFile = new JPanelFile(jFrameStart, file);
			// For big files the add-similar panel and automatic apply of text changes are switched
			// off.
			if(bigFile){
				newPanelFile.om.jPanelAddSimilar.setAktivated(false);
				newPanelFile.om.getJPanelTextedit().deactivateApplyChanges();
			}

		} catch(Throwable ex){
			// A null text from getErrorForFileOpenException means no dialog is shown; the method
			// still returns null.
			String errorText = JPanelFile.getErrorForFileOpenException(ex);
			if(errorText != null){
				// The message gets the exception class, its stack frames and, if present, the
				// cause's class and frames appended.
				errorText += ex.getClass() + "\n\n";
				for(StackTraceElement stack : ex.getStackTrace()){
					errorText += "\n"+stack;
				}
				Throwable cause = ex.getCause();
				if(cause != null){
					errorText += "\n\n Cause: "+cause.getClass();
					for(StackTraceElement stack : cause.getStackTrace()){
						errorText += "\n"+stack;
					}

				}
				JOptionPane.showMessageDialog(ObjectMasterFrame.jFrameStart,
					L.get("CANNOT_OPEN_FILE", errorText),
					L.get("CANNOT_OPEN_FILE_TITLE"),
					JOptionPane.ERROR_MESSAGE);
			}
			return null;
		}
		// A panel that loaded no document is discarded: it never reaches filePanes or the tab
		// pane.
		if(newPanelFile.om.getFileTreeManager().getDocument() == null){
			return null;
		}

		// Added to filePanes before addTab, because adding the tab fires jTabbedPaneStateChanged,
		// whose getFileSelected call needs the list to already hold this panel at the new index.
		filePanes.add(newPanelFile);

		// An unnamed document gets the FILE_NEW title and is kept off the recent list; a file on
		// disk is titled with its name and recorded as recently opened.
		if(filepath == null){
			addTab(L.get("FILE_NEW"), newPanelFile);

		} else{
			addTab(new File(filepath).getName(), newPanelFile);
			ConfigRecent.addToOpenedRecent(newPanelFile.om);
		}
		// With no file selected before, the dividers come from the saved config. Otherwise each
		// divider copies the previous file's position, unless Utils.isAreaClosed reports that area
		// closed, in which case the saved config value is used.
		if(selected == null){
			newPanelFile.setDividerLocation1(Config.getIntProperty("dividerLocation1"));
			newPanelFile.setDividerLocation2(Config.getIntProperty("dividerLocation2"));
		} else{
			if(Utils.isAreaClosed(JFrameStart.inst, selected, 1)) {
				newPanelFile.setDividerLocation1(Config.getIntProperty("dividerLocation1"));
			}else{
				newPanelFile.setDividerLocation1(selected.getDividerLocation1());
			}
			if(Utils.isAreaClosed(JFrameStart.inst, selected, 2)) {
				newPanelFile.setDividerLocation2(Config.getIntProperty("dividerLocation2"));
			}else{
				newPanelFile.setDividerLocation2(selected.getDividerLocation2());
			}
		}
		// Replaces the plain file name with the title and tooltip from getTitleStrings.
		updateTabTitleOfSelected();
		return newPanelFile;
	}

	/**
	 * Maps the selected tab to its JPanelFile. For example, with Recent at 0 and files A and B at
	 * 1 and 2, selecting index 2 steps back to 1 and returns B. Returns null for no selection,
	 * Recent, the placeholder, or an index past the list.
	 */
	public JPanelFile getFileSelected() {
		int index = jTabbedPane.getSelectedIndex();
		if(index == -1){
			return null;
		}
		if(isRecentOpened()){
			return null;
		}
		if(isPlaceholderOpened()){
			return null;
		}
		if(hasTabRecent()){
			index --;
		}
		if(index >= filePanes.size()){
			return null;
		}
		return filePanes.get(index);
	}

	/**
	 * Only the first tab can be Recent, so any other selected index answers false without looking
	 * at the component.
	 */
	private boolean isRecentOpened() {
		int index = jTabbedPane.getSelectedIndex();
		if(index != RECENT_TAB_INDEX){
			return false;
		}
		return getFirstTabComponent() instanceof JPanelRecent;
	}
	
	private boolean hasTabRecent() {
		return getFirstTabComponent() instanceof JPanelRecent;
	}

	/**
	 * Assumes at least one open file; with an empty list, get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public JPanelFile getLastFile() {
		return filePanes.get(filePanes.size()-1);
	}

	/**
	 * Returns the live list, so callers that add or remove entries would break its alignment with
	 * the tab pane.
	 */
	public ArrayList<JPanelFile> getFilePanes() {
		return filePanes;
	}

	private void setTitleOfIndex(int index, Pair<String,String> titleStrings){
		jTabbedPane.setTitleAt(index, titleStrings.getFirst());
		jTabbedPane.setToolTipTextAt(index, titleStrings.getSecond());
	}

	/**
	 * Does nothing when Recent, the placeholder or no tab is selected.
	 */
	public void updateTabTitleOfSelected(){
		JPanelFile selected = getFileSelected();
		if(selected == null){
			return;
		}
		setTitleOfIndex(jTabbedPane.indexOfComponent(selected), selected.getTitleStrings());
	}

	/**
	 * Closes every file when the application exits and saves the selected file's divider
	 * positions, but only if all closes succeed.
	 */
	public void handleClosing() {
		JPanelFile selected = getFileSelected();
		// Captured before closing, because closing removes the panel whose split panes hold these
		// values.
		int dividerLocation1 = -1;
		int dividerLocation2 = -1;
		if(selected != null){
			dividerLocation1 = selected.om.jPanelCenter.getDividerLocation();
			dividerLocation2 = selected.om.jPanelFile.getMainSplitPane().getDividerLocation();
		}

		// Repeatedly closes whatever tab is selected. A declined close returns at once, which
		// leaves the remaining files open and skips saving the dividers. Passing false keeps
		// onTabClosed from adding a placeholder for a Recent tab closed here.
		while(filePanes.size()>0){
			boolean close = closeTabSelected(false);
			if(!close){
				return;
			}
		}
		// A divider is stored only when its area is not closed, so a collapsed area does not
		// overwrite the saved position.
		if(selected != null){
			if(!Utils.isAreaClosed(JFrameStart.inst, selected, 1)) {
				Config.properties.setProperty("dividerLocation1", ""+dividerLocation1);
			}
			if(!Utils.isAreaClosed(JFrameStart.inst, selected, 2)) {
				Config.properties.setProperty("dividerLocation2", ""+dividerLocation2);
			}
		}
	}

	/**
	 * Closes the selected tab and reports whether it closed. It returns false with the placeholder
	 * selected or when the file's doClose declines.
	 */
	public boolean closeTabSelected(boolean userPerformed) {
		JPanelFile fileSelected = getFileSelected();
		if(fileSelected == null){
			if(isRecentOpened()){
				// Only the tab is removed; panelRecent is kept for the next Recent request.
				jTabbedPane.remove(RECENT_TAB_INDEX);
				// The placeholder is added back for Recent only on a user action, so during
				// handleClosing the pane can be left empty.
				if(userPerformed){
					onTabClosed();
				}
				return true;
			}
			return false;
		}
		// doClose decides whether the file may go; on false nothing is removed, but menus and
		// icons are still refreshed below.
		boolean closed = fileSelected.doClose();
		if(closed){

			ObjectMaster omTmp = fileSelected.om;
			// Table editors living in their own windows are hidden and disposed; ones whose owner
			// is the main frame are left alone.
			for(int i=0; i<omTmp.jPanelsTableedit.size(); i++){
				if(!omTmp.jPanelsTableedit.get(i).getOwner().equals(ObjectMasterFrame.jFrameStart)){
					omTmp.jPanelsTableedit.get(i).getOwner().setVisible(false);
					omTmp.jPanelsTableedit.get(i).getOwner().dispose();
				}
			}

			// The visual edit window is disposed and its reference cleared so it is not reused.
			if(omTmp.jFrameVizEdit != null){
				omTmp.jFrameVizEdit.setVisible(false);
				omTmp.jFrameVizEdit.dispose();
				omTmp.jFrameVizEdit = null;
			}
			// Tab and list entry are removed together to keep the index mapping of getFileSelected
			// intact.
			jTabbedPane.remove(fileSelected);
			filePanes.remove(fileSelected);

			onTabClosed();
		}
		JFrameStart.inst.updateMenus();
		updateTitlesAndIcons();
		return closed;
	}

	/**
	 * Shows the placeholder once the last tab is gone, so the pane never sits empty after a user
	 * close.
	 */
	private void onTabClosed() {
		int componentCount = jTabbedPane.getComponentCount();
		if(componentCount > 0){
			return;
		}
		addPlaceholder();
	}

	private void addPlaceholder() {
		jTabbedPane.add(L.get("PLACEHOLDER_START"), jPanelPlaceholder);
	}

	/**
	 * Removes index 0 only when it holds the placeholder, so a file or Recent tab at index 0 is
	 * never removed here.
	 */
	private void removePlaceholder() {
		Component component = getFirstTabComponent();
		if(component != null && component.equals(jPanelPlaceholder)){
			jTabbedPane.remove(PLACEHOLDER_TAB_INDEX);
		}
	}

	/**
	 * Saves the given file and returns false if it was not saved. In text-only mode the edited
	 * text is applied to the document first, and a failed apply aborts the save.
	 */
	public boolean doSave(JPanelFile jPanelFile){
		boolean saveAs = false;
		if(jPanelFile.om.jPanelContentContainer.getViewMode() == JPanelContentContainer.MODE_TEXT_ONLY){
			new JDialogSimpleWithCheckbox(jFrameStart, true, new Dimension(420, 170), L.get("TEXT_APPLIED_AND_SAVED"), L.get("TEXT_APPLIED_AND_SAVED_TITLE"), "WINDOW_MESSAGE_SAVING_TEXT", "SHOW_MESSAGE_SAVING_TEXT");
			boolean ok = jPanelFile.om.getJPanelTextedit().applyChangesRequested();
			if(!ok){
				return false;
			}
		}
		// A document never written to disk has no opened file and goes through doSaveAs, which
		// works on the selected tab.
		if(jPanelFile.om.getFileTreeManager().getFileOpened() == null){
			saveAs = true;
		}
		boolean ok = true;
		if(saveAs){
			ok = doSaveAs();
		} else{
			// Returns true as soon as the save is started; the result arrives later in
			// saveCallback.
			saveToFile(jPanelFile, null, false);
		}
		return ok;
	}
	
	/**
	 * Asks for a target file for the selected document and starts saving there. It returns false
	 * when no file is selected or the dialog is cancelled.
	 */
	public boolean doSaveAs() {
		JPanelFile fileSelected = getFileSelected();
		if(fileSelected == null){
			return false;
		}
		final String CONFIG_STRING = "SAVE_AS_PATH";
		File fileOpened = fileSelected.om.getFileTreeManager().getFileOpened();
		// The dialog starts in the current file's folder, or else in the last Save As folder
		// stored under SAVE_AS_PATH.
		File preselect = null;
		if(fileOpened != null){
			preselect = fileOpened.getParentFile();
		}
		if(preselect == null){
			String configValue = Config.properties.getProperty(CONFIG_STRING);
			if(configValue != null){
				preselect = new File(configValue);
			}
		}

		File file = FileDialogUtils.saveDialog(L.get("OPEN_FILE_TYPES"), new String[]{"xml", "xsd", "xsl"}, L.get("SAVE_AS"), JFrameStart.inst, preselect, fileOpened);

		if(file == null){
			return false;
		}
		// The chosen file's parent becomes the next starting folder; a path with no parent is
		// stored as it is.
		String fileparent = file.getPath();
		if(file.getParent() != null){
			fileparent = file.getParent();
		}
		Config.properties.setProperty(CONFIG_STRING, fileparent);
		// Except when App.isNotMac is false, a name without a dot gets .xml appended: "data"
		// becomes "data.xml", while "data.txt" is kept.
		if(App.isNotMac){
			String ending = ".xml";
			String filename = file.getName();
			if(!filename.contains(".") && !filename.toLowerCase().endsWith(ending)){
				filename += ending;
				file = new File(file.getParentFile(), filename);
			}
		}

		// The frame title is updated before the save starts, whether or not the save later
		// succeeds.
		JFrameStart.inst.updateFrameTitle(file);
		saveToFile(fileSelected, file.getAbsolutePath(), false);
		return true;
	}
	
	/**
	 * Saving may finish later. Save buttons stay disabled and saveInProgress stays true until
	 * saveCallback runs, or right away if the manager did not start a save.
	 */
	private void saveToFile(JPanelFile jPanelFile, String filepath, boolean forceOverwrite){
		// Remembered for saveCallback; a later call replaces it.
		fileSaved = jPanelFile;
		updateSaveEnabled(false);
		saveInProgress = true;
		// The manager reports whether it started a save; if not, no callback is relied on and the
		// buttons are released here.
		boolean triedToSave = jPanelFile.om.getFileTreeManager().saveToFile(filepath, forceOverwrite);
		if(!triedToSave){
			saveFinished();
		}
	}

	/**
	 * Clears the in-progress flag and re-enables saving, subject to the expiry rule applied by
	 * updateSaveEnabled.
	 */
	private void saveFinished(){
		saveInProgress = false;
		updateSaveEnabled(true);
	}

	/**
	 * Assumes a file is selected; with Recent or the placeholder getFileSelected returns null and
	 * the call fails.
	 */
	public void selectEditTab(String key) {
		JPanelFile fileSelected = getFileSelected();
		fileSelected.setTabSelected(key);
	}

	/**
	 * Completes a save started by saveToFile. Buttons are re-enabled first; on success the saved
	 * file is added to the recent list, and then titles are refreshed.
	 */
	public void saveCallback(boolean success) {
		saveFinished();
		if(success){
			if(fileSaved == null){
				System.out.println("fileSaved == null");
			} else{
				ConfigRecent.addToOpenedRecent(fileSaved.om);
			}
		}
		doSaveCommon();
	}
	
	/**
	 * The expiry check runs after every change, so an expired flag always ends with both save
	 * buttons disabled.
	 */
	private void updateSaveEnabled(boolean enabled){
		setSaveEnabled(enabled);
		disabledSaveOnExpired();
	}
	
	private void setSaveEnabled(boolean enabled){
		jButtonSave.setEnabled(enabled);
		jButtonSaveAll.setEnabled(enabled);
	}
	/**
	 * While JDialogLicense.FULL_EXPIRE is set, both save buttons are forced off and their tooltips
	 * replaced with the expiry message.
	 */
	private void disabledSaveOnExpired(){
		if(JDialogLicense.FULL_EXPIRE){
			setSaveEnabled(false);
			jButtonSave   .setToolTipText(L.get("TEST_VERSION_EXPIRED_STOP"));
			jButtonSaveAll.setToolTipText(L.get("TEST_VERSION_EXPIRED_STOP"));
		}
	}

	/**
	 * Skips refreshing when the selected file still has no file on disk, such as after a Save As
	 * that did not produce one.
	 */
	private void doSaveCommon() {
		JPanelFile fileSelected = getFileSelected();
		if(fileSelected != null && fileSelected.om.getFileTreeManager().getFileOpened() == null){
			return;
		}
		updateAllTabTitles();

		// Counts the save as a file operation through ObjectMasterFrame.incLicenseAccount.
		ObjectMasterFrame.incLicenseAccount(ObjectMasterFrame.FILE_OPERATION);
		updateFrameTitles();
	}

	/**
	 * Refreshes every file tab, since a save can change more than the selected one.
	 */
	private void updateAllTabTitles() {
		for(JPanelFile panel : filePanes){
			Pair<String,String> titleStrings = panel.getTitleStrings();
			int index = jTabbedPane.indexOfComponent(panel);
			setTitleOfIndex(index, titleStrings);
		}
	}

	/**
	 * Marks the popup radio item matching the selected file's view mode; in split mode, anything
	 * other than MODE_SPLIT_HORZ selects the vertical item. Requires a selected file.
	 */
	private void updatePreselectViewRadiobuttons() {
		JPanelFile fileSelected = getFileSelected();
		int viewMode = fileSelected.om.jPanelContentContainer.getViewMode();
		if(viewMode == JPanelContentContainer.MODE_TREE_ONLY){
			jRadioButtonTreeOnly.setSelected(true);
		} else if(viewMode == JPanelContentContainer.MODE_TEXT_ONLY){
			jRadioButtonTextOnly.setSelected(true);
		} else if(viewMode == JPanelContentContainer.MODE_SPLIT){
			int splitMode = fileSelected.om.jPanelContentContainer.getSplitMode();
			if(splitMode == JPanelContentContainer.MODE_SPLIT_HORZ){
				jRadioButtonSplitHorz.setSelected(true);
			} else{
				jRadioButtonSplitVert.setSelected(true);
			}
		} else if(viewMode == JPanelContentContainer.MODE_TEXT_IN_WINDOW){
			jRadioButtonTextInWindow.setSelected(true);
		}
	}

	/**
	 * The popup opens at the click point on whichever toggle was right-clicked.
	 */
	private void showViewModePopup(MouseEvent evt) {
		updatePreselectViewRadiobuttons();
		jPopupMenuViewMode.show((Component) evt.getSource(), evt.getX(), evt.getY());
	}

	/**
	 * Re-selects a toggle whose mode is still active. For example, clicking the already selected
	 * tree toggle deselects it, no mode change follows since it is unselected, and this restores
	 * the selection because the view is still tree-only.
	 */
	private void checkModeDisplay() {
		JPanelFile fileSelected = getFileSelected();
		int mode = fileSelected.om.jPanelContentContainer.getViewMode();
		if(mode == JPanelContentContainer.MODE_TREE_ONLY && !jToggleButtonTreeOnly.isSelected()){
			jToggleButtonTreeOnly.setSelected(true);
		}
		if(mode == JPanelContentContainer.MODE_TEXT_ONLY && !jToggleButtonTextOnly.isSelected()){
			jToggleButtonTextOnly.setSelected(true);
		}
	}
	
	/**
	 * True only while the first tab is selected and holds jPanelPlaceholder.
	 */
	private boolean isPlaceholderOpened(){
		int index = jTabbedPane.getSelectedIndex();
		if(index != PLACEHOLDER_TAB_INDEX){
			return false;
		}
		Component component = getFirstTabComponent();
		if(component == null){
			return false;
		}
		return component.equals(jPanelPlaceholder);
	}

	/**
	 * Returns null for an empty pane. The index constant is 0, so the same call serves the Recent
	 * checks.
	 */
	private Component getFirstTabComponent() {
		int count = jTabbedPane.getTabCount();
		if(count > 0){
			return jTabbedPane.getComponentAt(PLACEHOLDER_TAB_INDEX);
		}
		return null;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        buttonGroupView = new ButtonGroup();
        buttonGroupViewMode = new ButtonGroup();
        jPopupMenuViewMode = new JPopupMenu();
        jRadioButtonTreeOnly = new JRadioButtonMenuItem();
        jRadioButtonTextOnly = new JRadioButtonMenuItem();
        jSeparator5 = new JSeparator();
        jRadioButtonSplitVert = new JRadioButtonMenuItem();
        jRadioButtonSplitHorz = new JRadioButtonMenuItem();
        jSeparator6 = new JSeparator();
        jRadioButtonTextInWindow = new JRadioButtonMenuItem();
        buttonGroupViewModePopup = new ButtonGroup();
        jPanelPlaceholder = new JPanel();
        jPanelContent = new JPanel();
        jButtonRecentInPlaceholder = new JButton();
        jButtonNewInPlaceholder = new JButton();
        jPopupMenuTabs = new JPopupMenu();
        jMenuItemTabClose = new JMenuItem();
        jSeparatorFiletab = new JPopupMenu.Separator();
        jMenuItemOpenDirectory = new JMenuItem();
        jToolBarMain = new GradientToolBar();
        jSeparatorStart = new JToolBar.Separator();
        jButtonNew = new ToolbarButton();
        jButtonOpen = new ToolbarButton();
        jButtonRecent = new ToolbarButton();
        jSeparator1 = new JSeparator();
        jButtonSave = new ToolbarButton();
        jButtonSaveAll = new ToolbarButton();
        jSeparator2 = new JSeparator();
        jButtonClose = new ToolbarButton();
        jSeparator3 = new JSeparator();
        jButtonVizEdit = new ToolbarButton();
        jSeparator4 = new JSeparator();
        jToggleButtonTreeOnly = new ToolbarToggleButton();
        jToggleButtonTextOnly = new ToolbarToggleButton();
        jPanelHelp = new JPanel();
        jPanelFill1 = new JPanel();
        jToggleButtonHelp = new ToolbarToggleButton();
        jPanelSpace2 = new JPanel();
        jLabelHelpText = new JLabel();
        jButtonDeleteHelpItem = new ToolbarButton();
        jButtonDisableHelpItem = new ToolbarButton();
        jTabbedPane = new JTabbedPane();

        // The radio items start with key strings as text; initLang replaces them with the real
        // labels.
        buttonGroupViewModePopup.add(jRadioButtonTreeOnly);
        jRadioButtonTreeOnly.setSelected(true);
        jRadioButtonTreeOnly.setText("IN_TABS");  // NOI18N
        jRadioButtonTreeOnly.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonTreeOnlyActionPerformed(evt);
            }
        });
        jPopupMenuViewMode.add(jRadioButtonTreeOnly);

        buttonGroupViewModePopup.add(jRadioButtonTextOnly);
        jRadioButtonTextOnly.setText("IN_TABS");  // NOI18N
        jRadioButtonTextOnly.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonTextOnlyActionPerformed(evt);
            }
        });
        jPopupMenuViewMode.add(jRadioButtonTextOnly);
        jPopupMenuViewMode.add(jSeparator5);

        buttonGroupViewModePopup.add(jRadioButtonSplitVert);
        jRadioButtonSplitVert.setText("SPLIT_VERT");  // NOI18N
        jRadioButtonSplitVert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonSplitVertActionPerformed(evt);
            }
        });
        jPopupMenuViewMode.add(jRadioButtonSplitVert);

        buttonGroupViewModePopup.add(jRadioButtonSplitHorz);
        jRadioButtonSplitHorz.setText("SPLIT_HORZ");  // NOI18N
        jRadioButtonSplitHorz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonSplitHorzActionPerformed(evt);
            }
        });
        jPopupMenuViewMode.add(jRadioButtonSplitHorz);
        jPopupMenuViewMode.add(jSeparator6);

        buttonGroupViewModePopup.add(jRadioButtonTextInWindow);
        jRadioButtonTextInWindow.setText("TEXT_IN_WINDOW");  // NOI18N
        jRadioButtonTextInWindow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jRadioButtonTextInWindowActionPerformed(evt);
            }
        });
        jPopupMenuViewMode.add(jRadioButtonTextInWindow);

        // The placeholder centres jPanelContent, which stacks New at row 0 above Recent at row 1.
        jPanelPlaceholder.setLayout(new GridBagLayout());

        jPanelContent.setLayout(new GridBagLayout());

        jButtonRecentInPlaceholder.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/recent.png"))); // NOI18N
        jButtonRecentInPlaceholder.setText("RECENT");  // NOI18N
        jButtonRecentInPlaceholder.setMargin(new Insets(14, 14, 14, 14));
        jButtonRecentInPlaceholder.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRecentInPlaceholderActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        jPanelContent.add(jButtonRecentInPlaceholder, gridBagConstraints);

        jButtonNewInPlaceholder.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_neu.gif"))); // NOI18N
        jButtonNewInPlaceholder.setText("NEW");  // NOI18N
        jButtonNewInPlaceholder.setMargin(new Insets(14, 14, 14, 14));
        jButtonNewInPlaceholder.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNewInPlaceholderActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanelContent.add(jButtonNewInPlaceholder, gridBagConstraints);

        // The 100-pixel bottom inset shifts the button block above the vertical centre of the
        // placeholder.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 100, 0);
        jPanelPlaceholder.add(jPanelContent, gridBagConstraints);

        jMenuItemTabClose.setText("CLOSE");  // NOI18N
        jMenuItemTabClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemTabCloseActionPerformed(evt);
            }
        });
        jPopupMenuTabs.add(jMenuItemTabClose);
        jPopupMenuTabs.add(jSeparatorFiletab);

        jMenuItemOpenDirectory.setText("CLOSE");  // NOI18N
        jMenuItemOpenDirectory.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemOpenDirectoryActionPerformed(evt);
            }
        });
        jPopupMenuTabs.add(jMenuItemOpenDirectory);

        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                formKeyReleased(evt);
            }
        });
        setLayout(new GridBagLayout());

        // The toolbar cannot be dragged off, and rollover highlights buttons under the mouse.
        jToolBarMain.setFloatable(false);
        jToolBarMain.setRollover(true);
        jToolBarMain.add(jSeparatorStart);

        jButtonNew.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_neu.gif"))); // NOI18N
        jButtonNew.setToolTipText("NEW_FILE_TT");  // NOI18N
        jButtonNew.setMargin(new Insets(2, 4, 2, 4));
        jButtonNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNewActionPerformed(evt);
            }
        });
        jToolBarMain.add(jButtonNew);

        jButtonOpen.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_open.gif"))); // NOI18N
        jButtonOpen.setToolTipText("OPEN_FILE_TT");  // NOI18N
        jButtonOpen.setMargin(new Insets(2, 4, 2, 4));
        jButtonOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOpenActionPerformed(evt);
            }
        });
        jToolBarMain.add(jButtonOpen);

        jButtonRecent.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/recent.png"))); // NOI18N
        jButtonRecent.setFocusable(false);
        jButtonRecent.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRecent.setMargin(new Insets(2, 4, 2, 4));
        jButtonRecent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRecentActionPerformed(evt);
            }
        });
        jToolBarMain.add(jButtonRecent);

        jSeparator1.setOrientation(SwingConstants.VERTICAL);
        jSeparator1.setMaximumSize(new Dimension(3, 32767));
        jSeparator1.setMinimumSize(new Dimension(3, 10));
        jSeparator1.setPreferredSize(new Dimension(3, 10));
        jToolBarMain.add(jSeparator1);

        jButtonSave.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_save.png"))); // NOI18N
        jButtonSave.setToolTipText("SAVE");  // NOI18N
        jButtonSave.setMargin(new Insets(2, 4, 2, 4));
        jButtonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });
        jToolBarMain.add(jButtonSave);

        jButtonSaveAll.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/save_all.gif"))); // NOI18N
        jButtonSaveAll.setToolTipText("SAVE_ALL_FILES");  // NOI18N
        jButtonSaveAll.setMargin(new Insets(2, 4, 2, 4));
        jButtonSaveAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSaveAllActionPerformed(evt);
            }
        });
        jToolBarMain.add(jButtonSaveAll);

        jSeparator2.setOrientation(SwingConstants.VERTICAL);
        jSeparator2.setMaximumSize(new Dimension(3, 32767));
        jSeparator2.setMinimumSize(new Dimension(3, 10));
        jSeparator2.setPreferredSize(new Dimension(3, 10));
        jToolBarMain.add(jSeparator2);

        jButtonClose.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_close.gif"))); // NOI18N
        jButtonClose.setToolTipText("CLOSE");  // NOI18N
        jButtonClose.setMargin(new Insets(2, 4, 2, 4));
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jToolBarMain.add(jButtonClose);

        jSeparator3.setOrientation(SwingConstants.VERTICAL);
        jSeparator3.setMaximumSize(new Dimension(10, 32767));
        jSeparator3.setMinimumSize(new Dimension(3, 10));
        jSeparator3.setPreferredSize(new Dimension(3, 10));
        jToolBarMain.add(jSeparator3);

        jButtonVizEdit.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/viz.png"))); // NOI18N
        jButtonVizEdit.setToolTipText("EDIT_FILE_AS_GRAPH");  // NOI18N
        jButtonVizEdit.setMargin(new Insets(2, 4, 2, 4));
        jButtonVizEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonVizEditActionPerformed(evt);
            }
        });
        jToolBarMain.add(jButtonVizEdit);

        jSeparator4.setOrientation(SwingConstants.VERTICAL);
        jSeparator4.setMinimumSize(new Dimension(3, 10));
        jSeparator4.setPreferredSize(new Dimension(3, 10));
        jToolBarMain.add(jSeparator4);

        jToggleButtonTreeOnly.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/tree.png"))); // NOI18N
        jToggleButtonTreeOnly.setSelected(true);
        jToggleButtonTreeOnly.setToolTipText("SHOW_TREE_ONLY");  // NOI18N
        jToggleButtonTreeOnly.setFocusable(false);
        jToggleButtonTreeOnly.setMargin(new Insets(2, 4, 2, 4));
        jToggleButtonTreeOnly.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jToggleButtonTreeOnlyMousePressed(evt);
            }
        });
        jToggleButtonTreeOnly.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jToggleButtonTreeOnlyActionPerformed(evt);
            }
        });
        jToolBarMain.add(jToggleButtonTreeOnly);

        jToggleButtonTextOnly.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/textedit.png"))); // NOI18N
        jToggleButtonTextOnly.setToolTipText("SHOW_TEXTEDIT_ONLY");  // NOI18N
        jToggleButtonTextOnly.setFocusable(false);
        jToggleButtonTextOnly.setMargin(new Insets(2, 4, 2, 4));
        jToggleButtonTextOnly.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToggleButtonTextOnly.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jToggleButtonTextOnlyMousePressed(evt);
            }
        });
        jToggleButtonTextOnly.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jToggleButtonTextOnlyActionPerformed(evt);
            }
        });
        jToolBarMain.add(jToggleButtonTextOnly);

        jPanelHelp.setLayout(new GridBagLayout());

        // The fill panel takes all spare width (weightx 1), which pushes the help toggle, label
        // and buttons to the right edge of the toolbar.
        jPanelFill1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        jPanelHelp.add(jPanelFill1, gridBagConstraints);

        jToggleButtonHelp.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/lightbulb.png"))); // NOI18N
        jToggleButtonHelp.setSelected(true);
        jToggleButtonHelp.setToolTipText("TIPPS_TOGGLE_TT");  // NOI18N
        jToggleButtonHelp.setMargin(new Insets(2, 4, 2, 4));
        jToggleButtonHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jToggleButtonHelpActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        jPanelHelp.add(jToggleButtonHelp, gridBagConstraints);

        jPanelSpace2.setMinimumSize(new Dimension(3, 10));
        jPanelSpace2.setOpaque(false);
        jPanelSpace2.setPreferredSize(new Dimension(3, 10));
        jPanelHelp.add(jPanelSpace2, new GridBagConstraints());

        // A fixed preferred width keeps the toolbar from resizing as tip texts of different
        // lengths are shown.
        jLabelHelpText.setPreferredSize(new Dimension(240, 20));
        jLabelHelpText.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                jLabelHelpTextMouseMoved(evt);
            }
        });
        jLabelHelpText.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                jLabelHelpTextMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                jLabelHelpTextMouseExited(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanelHelp.add(jLabelHelpText, gridBagConstraints);

        jButtonDeleteHelpItem.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_trash.gif"))); // NOI18N
        jButtonDeleteHelpItem.setToolTipText("DELETE_HELP_ITEM_TT");  // NOI18N
        jButtonDeleteHelpItem.setEnabled(false);
        jButtonDeleteHelpItem.setMargin(new Insets(2, 4, 2, 4));
        jButtonDeleteHelpItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDeleteHelpItemActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        jPanelHelp.add(jButtonDeleteHelpItem, gridBagConstraints);

        jButtonDisableHelpItem.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_delete.png"))); // NOI18N
        jButtonDisableHelpItem.setToolTipText("DISABLE_HELP_ITEM_TT");  // NOI18N
        jButtonDisableHelpItem.setEnabled(false);
        jButtonDisableHelpItem.setMargin(new Insets(2, 4, 2, 4));
        jButtonDisableHelpItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDisableHelpItemActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        jPanelHelp.add(jButtonDisableHelpItem, gridBagConstraints);

        jToolBarMain.add(jPanelHelp);

        // The toolbar takes row 0 at full width; the tab pane below takes the remaining space.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(jToolBarMain, gridBagConstraints);

        // Every selection change, including those caused by adding or removing tabs, runs through
        // jTabbedPaneStateChanged.
        jTabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jTabbedPane, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Relies on a file being selected, which updateIcons ensures by enabling this button only
	 * then.
	 */
	private void jButtonVizEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonVizEditActionPerformed
		JPanelFile fileSelected = getFileSelected();
		fileSelected.showVizEdit();
	}//GEN-LAST:event_jButtonVizEditActionPerformed

	/**
	 * Pops the top tip; the button is disabled when the stack is empty, so size()-1 is never -1
	 * here.
	 */
	private void jButtonDeleteHelpItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteHelpItemActionPerformed
		helpItemsTriggered.remove(helpItemsTriggered.size()-1);
		updateHelpItem();
	}//GEN-LAST:event_jButtonDeleteHelpItemActionPerformed

	/**
	 * Restores the delays saved on entry; ToolTipManager is shared, so this affects every
	 * component again.
	 */
	private void jLabelHelpTextMouseExited(MouseEvent evt) {//GEN-FIRST:event_jLabelHelpTextMouseExited
		ToolTipManager.sharedInstance().setInitialDelay(tooltipInitDelay);
		ToolTipManager.sharedInstance().setDismissDelay(tooltipDismissDelay);
	}//GEN-LAST:event_jLabelHelpTextMouseExited

	/**
	 * Saves the global delays, then shows tooltips at once and keeps them for 30,000 ms (30
	 * seconds) so the long tip text can be read while hovering the label.
	 */
	private void jLabelHelpTextMouseEntered(MouseEvent evt) {//GEN-FIRST:event_jLabelHelpTextMouseEntered
		tooltipInitDelay = ToolTipManager.sharedInstance().getInitialDelay();
		tooltipDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setDismissDelay(30000);
	}//GEN-LAST:event_jLabelHelpTextMouseEntered

	private void jLabelHelpTextMouseMoved(MouseEvent evt) {//GEN-FIRST:event_jLabelHelpTextMouseMoved
	}//GEN-LAST:event_jLabelHelpTextMouseMoved

	/**
	 * Hides or shows the tip label and its two buttons and persists the choice under
	 * TIPS_ACTIVATED.
	 */
	private void jToggleButtonHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jToggleButtonHelpActionPerformed
		boolean selected = jToggleButtonHelp.isSelected();
		jLabelHelpText.setVisible(selected);
		jButtonDeleteHelpItem.setVisible(selected);
		jButtonDisableHelpItem.setVisible(selected);
		Config.properties.setProperty(TIPS_ACTIVATED, ""+selected);
	}//GEN-LAST:event_jToggleButtonHelpActionPerformed

	/**
	 * Adds the top tip's id to the tipsExcluded list in Config, then removes the tip from the
	 * stack like Delete does.
	 */
	private void jButtonDisableHelpItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonDisableHelpItemActionPerformed
		HelpItem top = helpItemsTriggered.get(helpItemsTriggered.size()-1);
		ArrayList<String> excluded = Config.getListProperty("tipsExcluded", new ArrayList<>());
		excluded.add(top.getId());
		Config.setListProperty("tipsExcluded", excluded);
		jButtonDeleteHelpItemActionPerformed(null);
	}//GEN-LAST:event_jButtonDisableHelpItemActionPerformed

	private void formKeyReleased(KeyEvent evt) {//GEN-FIRST:event_formKeyReleased
	}//GEN-LAST:event_formKeyReleased

	/**
	 * For a file tab, ends any running edit, sets tree focus traversal, refreshes buttons and
	 * titles, and syncs the toggles to the file's view mode without triggering a mode change. For
	 * Recent, the panel is told it is shown. The frame and Shoutcast are notified in every case.
	 */
	private void jTabbedPaneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPaneStateChanged
		JPanelFile fileSelected = getFileSelected();
		if(fileSelected != null){
			fileSelected.stopEditing();
			fileSelected.setTreeFocusTraversal();
			updateTitlesAndIcons();
			int viewMode = fileSelected.om.jPanelContentContainer.getViewMode();
			setMode(viewMode, false);
		} else{
			updateTitlesAndIcons();
			if(isRecentOpened()){
				panelRecent.applyShown();
			}
		}

		jFrameStart.onFileTabChange();
		Shoutcast.reportFileTabChanged();
	}//GEN-LAST:event_jTabbedPaneStateChanged

	/**
	 * doSaveSelected acts on the selected tab, so each file is selected in turn before saving, and
	 * the previous selection is restored afterwards if it was a file.
	 */
	private void jButtonSaveAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSaveAllActionPerformed
		JPanelFile selected = getFileSelected();
		for(JPanelFile curr : filePanes){
			jTabbedPane.setSelectedComponent(curr);
			ObjectMasterFrame.jFrameStart.doSaveSelected();
		}
		if(selected != null){
			jTabbedPane.setSelectedComponent(selected);
		}
	}//GEN-LAST:event_jButtonSaveAllActionPerformed

	private void jButtonNewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNewActionPerformed
		showNewFileDialog();
	}//GEN-LAST:event_jButtonNewActionPerformed

	private void jButtonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
		closeTabSelected(true);
	}//GEN-LAST:event_jButtonCloseActionPerformed

	private void jButtonSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
		ObjectMasterFrame.jFrameStart.doSaveSelected();
	}//GEN-LAST:event_jButtonSaveActionPerformed

	private void jButtonOpenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOpenActionPerformed
		ObjectMasterFrame.jFrameStart.doOpen();
	}//GEN-LAST:event_jButtonOpenActionPerformed

	/**
	 * Ignored while setMode updates the toggles. Selecting switches the file to tree-only; the
	 * other toggle is cleared and checkModeDisplay undoes a click that only deselected the active
	 * mode.
	 */
	private void jToggleButtonTreeOnlyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jToggleButtonTreeOnlyActionPerformed
		if(!handleModeChange){
			return;
		}
		if(jToggleButtonTreeOnly.isSelected()){
			getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_TREE_ONLY, -1);
		}
		jToggleButtonTextOnly.setSelected(false);
		checkModeDisplay();
	}//GEN-LAST:event_jToggleButtonTreeOnlyActionPerformed

	/**
	 * Same handling as the tree toggle, with the roles of text-only and tree-only swapped.
	 */
	private void jToggleButtonTextOnlyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jToggleButtonTextOnlyActionPerformed
		if(!handleModeChange){
			return;
		}
		if(jToggleButtonTextOnly.isSelected()){
			getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_TEXT_ONLY, -1);
		}
		jToggleButtonTreeOnly.setSelected(false);
		checkModeDisplay();
	}//GEN-LAST:event_jToggleButtonTextOnlyActionPerformed

	/**
	 * The popup only opens on an enabled toggle, and the toggles are enabled only with a file
	 * selected, so getFileSelected is not null here.
	 */
	private void jRadioButtonSplitVertActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSplitVertActionPerformed
		getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_SPLIT, JPanelContentContainer.MODE_SPLIT_VERT);
	}//GEN-LAST:event_jRadioButtonSplitVertActionPerformed

	private void jRadioButtonSplitHorzActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSplitHorzActionPerformed
		getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_SPLIT, JPanelContentContainer.MODE_SPLIT_HORZ);
	}//GEN-LAST:event_jRadioButtonSplitHorzActionPerformed

	private void jRadioButtonTextInWindowActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonTextInWindowActionPerformed
		getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_TEXT_IN_WINDOW, -1);
	}//GEN-LAST:event_jRadioButtonTextInWindowActionPerformed

	/**
	 * A right click on an enabled toggle opens the view mode popup instead of only toggling.
	 */
	private void jToggleButtonTreeOnlyMousePressed(MouseEvent evt) {//GEN-FIRST:event_jToggleButtonTreeOnlyMousePressed
		if(evt.getButton() == MouseEvent.BUTTON3 && jToggleButtonTreeOnly.isEnabled()){
			showViewModePopup(evt);
		}
	}//GEN-LAST:event_jToggleButtonTreeOnlyMousePressed

	private void jToggleButtonTextOnlyMousePressed(MouseEvent evt) {//GEN-FIRST:event_jToggleButtonTextOnlyMousePressed
		if(evt.getButton() == MouseEvent.BUTTON3 && jToggleButtonTreeOnly.isEnabled()){
			showViewModePopup(evt);
}
	}//GEN-LAST:event_jToggleButtonTextOnlyMousePressed

	private void jRadioButtonTreeOnlyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonTreeOnlyActionPerformed
		getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_TREE_ONLY, -1);
	}//GEN-LAST:event_jRadioButtonTreeOnlyActionPerformed

	private void jRadioButtonTextOnlyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioButtonTextOnlyActionPerformed
		getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_TEXT_ONLY, -1);
	}//GEN-LAST:event_jRadioButtonTextOnlyActionPerformed

	/**
	 * Opens or selects the Recent tab. The placeholder is removed first; an existing Recent tab is
	 * just selected.
	 */
	private void jButtonRecentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRecentActionPerformed
		removePlaceholder();
		if(panelRecent == null){
			panelRecent = new JPanelRecent();
		}
		if(hasTabRecent()){
			selectFirstTab();
			return;
		}
		// Inserting at index 0 moves every file tab up by one, which getFileSelected allows for
		// through hasTabRecent.
		jTabbedPane.add(panelRecent, RECENT_TAB_INDEX);
		jTabbedPane.setTitleAt(RECENT_TAB_INDEX, L.get("TAB_RECENT"));
		jTabbedPane.setToolTipTextAt(RECENT_TAB_INDEX, null);
		selectFirstTab();
	}//GEN-LAST:event_jButtonRecentActionPerformed

	/**
	 * Goes through the toolbar button so the placeholder shares the same action path.
	 */
	private void jButtonRecentInPlaceholderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRecentInPlaceholderActionPerformed
		jButtonRecent.doClick();
	}//GEN-LAST:event_jButtonRecentInPlaceholderActionPerformed

	private void jButtonNewInPlaceholderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNewInPlaceholderActionPerformed
		jButtonNew.doClick();
	}//GEN-LAST:event_jButtonNewInPlaceholderActionPerformed

	private void jMenuItemTabCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemTabCloseActionPerformed
		closeTabSelected(true);
	}//GEN-LAST:event_jMenuItemTabCloseActionPerformed

	/**
	 * Opens the folder of the selected file in the system file browser; it returns quietly without
	 * a file, a path or a parent folder, and a failed open is only logged as a warning.
	 */
	private void jMenuItemOpenDirectoryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemOpenDirectoryActionPerformed
		JPanelFile selected = getFileSelected();
		if(selected == null){
			return;
		}
		File fileOpened = selected.om.getFileTreeManager().getFileOpened();
		if(fileOpened == null){
			return;
		}
		File parent = fileOpened.getParentFile();
		if(parent == null){
			return;
		}
		try {
			Desktop.getDesktop().open(parent);
		} catch(IOException ex){
			LogHandler.warn("Failed to open directory: "+parent+", "+ex.getMessage());
		}
	}//GEN-LAST:event_jMenuItemOpenDirectoryActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroupView;
    private ButtonGroup buttonGroupViewMode;
    private ButtonGroup buttonGroupViewModePopup;
    private JButton jButtonClose;
    private JButton jButtonDeleteHelpItem;
    private JButton jButtonDisableHelpItem;
    private JButton jButtonNew;
    private JButton jButtonNewInPlaceholder;
    private JButton jButtonOpen;
    private JButton jButtonRecent;
    private JButton jButtonRecentInPlaceholder;
    private JButton jButtonSave;
    private JButton jButtonSaveAll;
    private JButton jButtonVizEdit;
    private JLabel jLabelHelpText;
    private JMenuItem jMenuItemOpenDirectory;
    private JMenuItem jMenuItemTabClose;
    private JPanel jPanelContent;
    private JPanel jPanelFill1;
    private JPanel jPanelHelp;
    private JPanel jPanelPlaceholder;
    private JPanel jPanelSpace2;
    private JPopupMenu jPopupMenuTabs;
    private JPopupMenu jPopupMenuViewMode;
    private JRadioButtonMenuItem jRadioButtonSplitHorz;
    private JRadioButtonMenuItem jRadioButtonSplitVert;
    private JRadioButtonMenuItem jRadioButtonTextInWindow;
    private JRadioButtonMenuItem jRadioButtonTextOnly;
    private JRadioButtonMenuItem jRadioButtonTreeOnly;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JPopupMenu.Separator jSeparatorFiletab;
    private JToolBar.Separator jSeparatorStart;
    private JTabbedPane jTabbedPane;
    private JToggleButton jToggleButtonHelp;
    private JToggleButton jToggleButtonTextOnly;
    private JToggleButton jToggleButtonTreeOnly;
    private JToolBar jToolBarMain;
    // End of variables declaration//GEN-END:variables
}
