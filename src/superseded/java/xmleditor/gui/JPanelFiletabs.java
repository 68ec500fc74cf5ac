/*
 * Hosts the editor's main toolbar above a tabbed pane of open XML files. Besides file tabs, the
 * pane can hold a recent-files tab or a placeholder tab with New/Recent buttons, and either one
 * sits at index 0. The filePanes list mirrors the file tabs in order, and getFileSelected converts
 * a tab index into a list index, skipping the recent tab. Saving runs in two steps: saveToFile
 * disables the save buttons and marks a save as pending, and saveCallback ends that state once the
 * file tree manager reports back. A stack of triggered help items drives the tip label at the
 * right of the toolbar.
 */
package xmleditor.gui;

import com.obtavio.misc.GuiUtils;
import com.obtavio.misc.Pair;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeListener;

import xmleditor.ObjectMaster;
import xmleditor.ObjectMasterFrame;
import xmleditor.Shoutcast;
import xmleditor.interfaces.IConfigListener;
import xmleditor.lang.L;
import xmleditor.misc.Config;
import xmleditor.misc.ConfigRecent;
import xmleditor.misc.HelpItem;
import xmleditor.misc.Utils;

/**
 * The tabbed pane holds at most one non-file tab at index 0, either the recent tab or the
 * placeholder, followed by the file tabs in the same order as filePanes. The placeholder is
 * removed before any file or recent tab is added, and it is added back only when the pane becomes
 * empty. Every index calculation here depends on that layout.
 */
public class JPanelFiletabs extends JPanel implements IConfigListener {

	/**
	 * Config key for whether the tip label and its buttons are visible. The help toggle handler
	 * writes it, and the constructor reads it with true as the default.
	 */
	private static final String TIPS_ACTIVATED = "TIPS_ACTIVATED";

	/**
	 * Recent and placeholder tabs share index 0, so isRecentOpened and isPlaceholderOpened tell
	 * them apart by the component at index 0, not by index alone.
	 */
	private static final int RECENT_TAB_INDEX = 0;
	private static final int PLACEHOLDER_TAB_INDEX = 0;

	public static Object filePanesLockObj = new Object();
	/**
	 * Open file panels in tab order. getFileSelected indexes into this list directly, so entries
	 * are added in openFile and removed in closeTabSelected together with their tabs.
	 */
	private ArrayList<JPanelFile> filePanes = new ArrayList<JPanelFile>();
	private JFrameStart jFrameStart = null;
	
	/**
	 * Help items in trigger order, treated as a stack: the last entry is the one shown.
	 * triggerHelp keeps each item in it at most once, compared by identity.
	 */
	private ArrayList<HelpItem> helpItemsTriggered = new ArrayList<HelpItem>();

	/**
	 * ToolTipManager delays saved when the pointer enters the help label and restored when it
	 * leaves. They stay -1 until the first mouse entry.
	 */
	private int tooltipInitDelay = -1;
	private int tooltipDismissDelay = -1;
	
	/**
	 * Panel whose save is pending. It is set in saveToFile so that saveCallback knows which file
	 * to record in the recent list, and it is not cleared afterwards.
	 */
	private JPanelFile fileSaved;
	/**
	 * True from saveToFile until saveFinished. While it is set, updateIcons keeps Save and Save
	 * All disabled, so a second save cannot start during a pending one.
	 */
	private boolean saveInProgress = false;
	/**
	 * Order matters here. The static is set before initComponents and openFile so that code
	 * reached during setup can find this panel through ObjectMasterFrame. The widgets must exist
	 * before the default file is opened. initLang runs after initComponents to replace the raw key
	 * texts. The placeholder is added only when neither the default file nor the recent tab
	 * produced a tab, including the case where openFile failed.
	 */
	public JPanelFiletabs(JFrameStart jFrameStart, boolean startWithEmptyFile, boolean startWithRecent) {
	  super();
	  this.jFrameStart = jFrameStart;
	  ObjectMasterFrame.jPanelFiletabs = this;
		initComponents();
		if (startWithEmptyFile) {
		  openFile(Config.FILE_DEFAULT_XML.getAbsolutePath());
		}
		
		final boolean tipsActivated = Config.getBooleanProperty(TIPS_ACTIVATED, true);
		jToggleButtonHelp.setSelected(tipsActivated);
		// Called with a null event. The handler reads only the toggle state, so this applies the
		// stored visibility to the tip widgets and writes the same value back to the config.
		jToggleButtonHelpActionPerformed(null);
		
		initLang();
		if (startWithRecent) {
		  jButtonRecentActionPerformed(null);
		}
		if (this.jTabbedPane.getTabCount() == 0) {
		  addPlaceholder();
		}
    initTabs();
    updateForGuiSettings();
	}
	
	/**
	 * Replaces the key strings that initComponents puts into tooltips and texts with localized
	 * strings from L. It runs once, from the constructor.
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
		jButtonRecentInPlaceholder.setText(L.dots("RECENT_LONGER"));
		jButtonNewInPlaceholder.setText(L.dots("NEW_LONGER"));
	}
	
	private void showInteractive() {
	}

	/**
	 * Adds the right-click popup for the tab strip. The popup only offers Close, and that entry is
	 * enabled only for a file tab or the recent tab.
	 */
	private void initTabs() {
    jTabbedPane.addMouseListener(new MouseListener() {
      public void mouseClicked(MouseEvent e) {
      }
      public void mousePressed(MouseEvent e) {
        // Only the secondary button, BUTTON3, opens the popup. All other presses are left to the
        // tabbed pane, for example for selecting a tab.
        if (e.getButton() != MouseEvent.BUTTON3) {
          return;
        }
        int x = e.getX();
        int y = e.getY();
        Component componentAt = jTabbedPane.getComponentAt(x, y);
        // Container.getComponentAt returns the pane itself when no child contains the point. This
        // is true on the tab headers, so clicks inside a file's content area do not open the
        // popup.
        if (componentAt == null || !componentAt.equals(jTabbedPane)) {
          return;
        }
        JPanelFile fileSelected = getFileSelected();
        boolean activated = true;
        // With the placeholder selected there is neither a file nor a recent tab, so Close stays
        // disabled.
        if (fileSelected == null && !isRecentOpened()) {
          activated = false;
        }
        jMenuItemTabClose.setEnabled(activated);
        jPopupMenuTabs.show(jTabbedPane, x, y);
      }
      public void mouseReleased(MouseEvent e) {
      }
      public void mouseEntered(MouseEvent e) {
      }
      public void mouseExited(MouseEvent e) {
      }
    });
	}
	
	/**
	 * While false, the tree-only and text-only toggle handlers return at once without changing the
	 * file's view mode. setMode clears it while it only syncs the buttons.
	 */
	private boolean handleModeChange = true;

	/**
	 * Shows mode on the two toggle buttons: tree-only selects the tree toggle, text-only selects
	 * the text toggle, and any other mode, such as a split, leaves both deselected. doSet false is
	 * used from the tab-change handler, where the mode is already applied to the file and only the
	 * buttons must follow.
	 */
	public void setMode(int mode, boolean doSet) {
	  // Without doSet only the buttons are updated, the mode itself is not applied
	  if (!doSet) {
	    handleModeChange = false;
	  }
	  jToggleButtonTreeOnly.setSelected(false);
    jToggleButtonTextOnly.setSelected(false);
	  if (mode == JPanelContentContainer.MODE_TREE_ONLY) {
		  jToggleButtonTreeOnly.setSelected(true);
	  } else if (mode == JPanelContentContainer.MODE_TEXT_ONLY) {
	    jToggleButtonTextOnly.setSelected(true);
	  }
	  if (!doSet) {
	    handleModeChange = true;
	  }
	}

	/**
	 * Moves helpItem to the top of the stack. Earlier occurrences of the same object are removed
	 * first, and i-- keeps the loop from skipping the element that shifts into the removed slot.
	 * Example: with [a, b, a], triggering a leaves [b, a] and shows a.
	 */
	public void triggerHelp(HelpItem helpItem) {
		for (int i=0; i<helpItemsTriggered.size(); i++) {
			final HelpItem curr = helpItemsTriggered.get(i);
			if (curr == helpItem) {
				helpItemsTriggered.remove(i);
				i--;
			}
		}
		helpItemsTriggered.add(helpItem);
		updateHelpItem();
	}
	
	/**
	 * Removes the placeholder first so that the new tab lands right after the optional recent tab
	 * and keeps the index mapping to filePanes. Selecting the appended tab fires the change
	 * listener, which refreshes titles, icons and mode buttons.
	 */
	private void addTab(final String name, final Component component) {
	  removePlaceholder();
	  this.jTabbedPane.add(name, component);
	  selectLastTab();
	}
	
	private void selectLastTab() {
	  jTabbedPane.setSelectedIndex(jTabbedPane.getTabCount()-1);
	}

	private void selectFirstTab() {
    jTabbedPane.setSelectedIndex(0);
  }
	
	/**
	 * The short text of the top item is shown on the label and its long text becomes the tooltip.
	 * With an empty stack the label is cleared and both item buttons are disabled, which protects
	 * their handlers from reading index -1.
	 */
	private void updateHelpItem() {
		final boolean hasItem = helpItemsTriggered.size() > 0;
		if (!hasItem) {
			jLabelHelpText.setText(null);
      jLabelHelpText.setToolTipText(null);
		} else {
			jLabelHelpText.setText(helpItemsTriggered.get(helpItemsTriggered.size()-1).getTextShort());
			jLabelHelpText.setToolTipText(helpItemsTriggered.get(helpItemsTriggered.size()-1).getTextLong());
		}
		jButtonDeleteHelpItem.setEnabled(hasItem);
		jButtonDisableHelpItem.setEnabled(hasItem);
	}
	
	/**
	 * Enables toolbar buttons for the current tab. View-mode, save and graph buttons need a
	 * selected file. Close also works on the recent tab but not on the placeholder.
	 */
	private void updateIcons() {
	  boolean fileOpened = getFileSelected() != null;
	  // The recent tab can be closed, too
	  boolean canClose = fileOpened;
	  if (isRecentOpened()) {
	    canClose = true;
	  }
	  jToggleButtonTextOnly.setEnabled(fileOpened);
    jToggleButtonTreeOnly.setEnabled(fileOpened);
    // Save stays disabled during a pending save. The later jButtonSave.setEnabled call is guarded
    // the same way, so it only repeats this result.
    updateSaveEnabled(fileOpened && !saveInProgress);
    jButtonClose.setEnabled(canClose);
    jButtonVizEdit.setEnabled(fileOpened);
    if (fileOpened) {
      if (!saveInProgress) {
        jButtonSave.setEnabled(true);
      }
    }
    // Runs last, so that when expiry applies it overrides every enable made above.
    disabledSaveOnExpired();
	}

	/**
	 * Refreshes the toolbar state and the frame titles after a selection, close or save.
	 */
	public void updateTitlesAndIcons() {
	  updateIcons();
	  updateFrameTitles();
	}

	/**
	 * Scales every toolbar icon by the configured font factor. The three groups cover the file
	 * actions, the view and recent buttons, and the help controls.
	 */
	public void updateForGuiSettings() {
	  double factor = Config.getFontFactor();
    GuiUtils.applyIconSize(factor, new AbstractButton[]{jButtonNew, jButtonOpen, jButtonSave, jButtonSaveAll, jButtonClose, jButtonVizEdit});
    GuiUtils.applyIconSize(factor, new AbstractButton[]{jToggleButtonTreeOnly, jToggleButtonTextOnly, jButtonRecent});
    GuiUtils.applyIconSize(factor, new AbstractButton[]{jToggleButtonHelp, jButtonDeleteHelpItem, jButtonDisableHelpItem});
	}

  /**
   * Asks every open file's graph panel to reload its layout list. Files whose graph panel was
   * never created are skipped.
   */
  public void refreshAllVizEdits() {
    for (JPanelFile current : filePanes) {
      if (current.om.jPanelVizEdit != null) {
        current.om.jPanelVizEdit.refreshLayoutList();
      }
    }
  }

	/**
	 * Passes the selected file's path to the main frame title, or null when the placeholder or
	 * recent tab is selected. It also updates the title of the modificator frame when that frame
	 * exists.
	 */
	private void updateFrameTitles() {
	  JPanelFile selected = getFileSelected();
	  if (selected == null) {
	    JFrameStart.inst.updateFrameTitle(null);
	  } else {
	    JFrameStart.inst.updateFrameTitle(selected.om.getFileTreeManager().getFileOpened());
	  }
	  if (jFrameStart.jFrameModificator != null) {
	    jFrameStart.jFrameModificator.updateTitle();
	  }
	}

	/**
	 * Maps the dialog choice to a template and a completion list mode: 0 opens the default XML
	 * file with mode 1, 1 opens the XSD with mode 2, and 2 opens the XSL with mode 3. Any other
	 * selection, and any failed open, returns without changes. The opened template is then marked
	 * not dirty so that closing it does not prompt.
	 */
	public void showNewFileDialog() {
    JDialogNewFile dialog = new JDialogNewFile(jFrameStart);
    dialog.setVisible(true);
    int selection = dialog.getSelection();
    JPanelFile opened = null;
    if (selection == 0) {
      opened = openFile(Config.FILE_DEFAULT_XML.getAbsolutePath());
      if (opened == null) {
        return;
      }
      opened.om.completionListMode = 1;
    } else if (selection == 1) {
      opened = openFile(Config.FILE_DEFAULT_XSD.getAbsolutePath());
      if (opened == null) {
        return;
      }
      opened.om.completionListMode = 2;
    } else if (selection == 2) {
      opened = openFile(Config.FILE_DEFAULT_XSL.getAbsolutePath());
      if (opened == null) {
        return;
      }
      opened.om.completionListMode = 3;
    }
    if (opened == null) {
      return;
    }
    opened.setShowModifications(Config.getShowModificationsNew());
    opened.om.getFileTreeManager().setNotDirty();
	}

	/**
	 * Returns the new panel, or null when the file is missing, opening throws, or no document
	 * could be built. Nothing is added in those cases. The previous selection is captured first
	 * because addTab moves the selection to the new tab. A null filename creates an unnamed file
	 * tab, which is not added to the recent list.
	 */
	public JPanelFile openFile(String filename) {
	  JPanelFile selected = getFileSelected();
	  JPanelFile newPanelFile;
	  try {
	    File file = null;
  	  if (filename != null) {
	      file = new File(filename);
	    }
	    if (file != null && !file.exists()) {
	      JOptionPane.showMessageDialog(ObjectMasterFrame.jFrameStart, L.get("OPEN_FAILED_MISSING", file.getAbsolutePath()), L.get("OPEN_FAILED_TITLE"), JOptionPane.ERROR_MESSAGE);
	      return null;
	    }
  	  boolean bigFile = false;
  	  if (file != null) {
	      // BIG_FILE_LIMIT is in thousands of bytes. With the default 500, a file of 600000 bytes
	      // exceeds 500 * 1000 and counts as big, and the information dialog is shown unless
	      // BIG_FILE_SHOW_INFORMATION is off.
	      int fileSizeLimit = Config.getIntProperty("BIG_FILE_LIMIT", 500);
	      if (file.length() > fileSizeLimit * 1000) {
	        String text = L.get("BIG_FILE_INFORMATION", ""+fileSizeLimit);
	        if (Config.getBooleanProperty("BIG_FILE_SHOW_INFORMATION", true)) {
	          JDialogBigFile dialog = new JDialogBigFile(ObjectMasterFrame.jFrameStart, text);
	          dialog.setVisible(true);
	        }
	        bigFile = true;
  	    }
  	  }
  	  newPanelFile = new JPanelFile(jFrameStart, file);
  	  if (bigFile) {
  	    // Disable AddSimilar and applying text changes for big files
        newPanelFile.om.jPanelAddSimilar.setAktivated(false);
        newPanelFile.om.getJPanelTextedit().deactivateApplyChanges();
  	  }
	  } catch (Throwable ex) {
	    String errorText = JPanelFile.getErrorForFileOpenException(ex);
	    if (errorText != null) {
  	    JOptionPane.showMessageDialog(ObjectMasterFrame.jFrameStart, L.get("CANNOT_OPEN_FILE", errorText), L.get("CANNOT_OPEN_FILE_TITLE"), JOptionPane.ERROR_MESSAGE);
	    }
      return null;
	  }
	  if (newPanelFile.om.getFileTreeManager().getDocument() == null) {
	    return null;
	  }
	  filePanes.add(newPanelFile);
	  if (filename == null) {
	    addTab(L.get("FILE_NEW"), newPanelFile);
	  } else {
	    addTab(new File(filename).getName(), newPanelFile);
      ConfigRecent.addToOpenedRecent(newPanelFile.om);
	  }
	  // Divider positions for the new file come from the config when nothing was selected before.
	  // Otherwise each one is copied from the previous file, unless that file had the area closed,
	  // in which case the stored value is used instead.
	  if (selected == null) {
	    // No file selected before: use the stored values
	    newPanelFile.setDividerLocation1(Config.getIntProperty("dividerLocation1"));
	    newPanelFile.setDividerLocation2(Config.getIntProperty("dividerLocation2"));
	  } else {
	    // Copy divider locations from the previously selected file
	    if (Utils.isAreaClosed(JFrameStart.inst, selected, 1)) {
	      newPanelFile.setDividerLocation1(Config.getIntProperty("dividerLocation1"));
	    } else {
	      newPanelFile.setDividerLocation1(selected.getDividerLocation1());
	    }
	    if (Utils.isAreaClosed(JFrameStart.inst, selected, 2)) {
	      newPanelFile.setDividerLocation2(Config.getIntProperty("dividerLocation2"));
	    } else {
	      newPanelFile.setDividerLocation2(selected.getDividerLocation2());
	    }
	  }
	  updateTabTitleOfSelected();
	  return newPanelFile;
	}

	/**
	 * Returns the panel of the selected file tab, or null for no selection, the recent tab or the
	 * placeholder. Example: with tabs [Recent, a.xml, b.xml] and index 2 selected, the recent tab
	 * shifts the index to 1, so filePanes.get(1), b.xml, is returned.
	 */
	public JPanelFile getFileSelected() {
	  int index = jTabbedPane.getSelectedIndex();
	  if (index == -1) {
	    return null;
	  }
	  if (isRecentOpened()) {
	    return null;
	  }
	  if (isPlaceholderOpened()) {
	    return null;
	  }
	  if (hasTabRecent()) {
	    index--;
	  }
	  // A guard for tab indexes with no matching entry in filePanes, which yields null instead of
	  // an IndexOutOfBoundsException.
	  if (index >= filePanes.size()) {
	    // Placeholder or weird stuff tab selected: return null
	    return null;
	  }
	  return filePanes.get(index);
	}
	
  /**
   * True only when index 0 is selected and the component at index 0 is the recent panel. This
   * separates it from the placeholder at the same index.
   */
  private boolean isRecentOpened() {
    int index = jTabbedPane.getSelectedIndex();
    if (index != RECENT_TAB_INDEX) {
      return false;
    }
    return getFirstTabComponent() instanceof JPanelRecent;
  }

  /**
   * Checks whether the recent tab exists at all, whether or not it is selected. getFileSelected
   * uses this to shift tab indexes by one.
   */
  private boolean hasTabRecent() {
    return getFirstTabComponent() instanceof JPanelRecent;
  }

  /**
   * Precondition: at least one file is open, since ArrayList.get(-1) throws on an empty list.
   */
  public JPanelFile getLastFile() {
    return filePanes.get(filePanes.size()-1);
	}

	/**
	 * Returns the live list itself, so callers see later opens and closes.
	 */
	public ArrayList<JPanelFile> getFilePanes() {
	  return filePanes;
	}

	/**
	 * The pair's first string becomes the tab title and the second its tooltip.
	 */
	private void setTitleOfIndex(int index, Pair<String, String> titleStrings) {
    jTabbedPane.setTitleAt(index, titleStrings.getFirst());
    jTabbedPane.setToolTipTextAt(index, titleStrings.getSecond());
	}
	
  // Update displayed filename
  public void updateTabTitleOfSelected() {
    // Nothing to rename when the recent tab or placeholder is selected. Otherwise the tab is found
    // by component, which already includes the recent-tab offset.
    JPanelFile selected = getFileSelected();
    if (selected == null) {
      return;
    }
    setTitleOfIndex(jTabbedPane.indexOfComponent(selected), selected.getTitleStrings());
  }

  /**
   * Closes all files for application exit and returns early if the user cancels any close. In that
   * case the remaining tabs stay open and no divider positions are stored. The positions are read
   * before closing because the panels are gone afterwards. They are stored only for areas that are
   * not closed, so a collapsed divider does not overwrite the remembered size.
   */
  public void handleClosing() {
	  JPanelFile selected = getFileSelected();
	  int dividerLocation1 = -1;
	  int dividerLocation2 = -1;
	  if (selected != null) {
	    dividerLocation1 = selected.om.jPanelCenter.getDividerLocation();
	    dividerLocation2 = selected.om.jPanelFile.getMainSplitPane().getDividerLocation();
	  }
	  // Each pass closes whichever tab is selected after the previous removal. If the recent tab
	  // becomes selected, closeTabSelected removes it and returns true, so the loop continues
	  // until filePanes is empty.
	  while (filePanes.size() > 0) {
      boolean close = closeTabSelected(false);
      if (!close) {
	      // Cancelled - do not quit
	      return;
	    }
	  }
    if (selected != null) {
      if (!Utils.isAreaClosed(JFrameStart.inst, selected, 1)) {
        Config.properties.setProperty("dividerLocation1", dividerLocation1+"");
      }
      if (!Utils.isAreaClosed(JFrameStart.inst, selected, 2)) {
        Config.properties.setProperty("dividerLocation2", dividerLocation2+"");
      }
    }
	}

	/**
	 * Closes the selected tab and returns whether it was closed. The recent tab is removed without
	 * asking. For a file, doClose decides, and a false result keeps everything in place.
	 * userPerformed controls only whether closing the recent tab may add the placeholder;
	 * handleClosing passes false so that no placeholder appears during exit.
	 */
	public boolean closeTabSelected(boolean userPerformed) {
		JPanelFile fileSelected = getFileSelected();
		if (fileSelected == null) {
		  if (isRecentOpened()) {
		    jTabbedPane.remove(RECENT_TAB_INDEX);
	      if (userPerformed) {
	        onTabClosed();
	      }
		    return true;
		  }
		  return false;
		}
		boolean closed = fileSelected.doClose();
		if (closed) {
			ObjectMaster omTmp = fileSelected.om;
			int i = 0;
			for (;i<omTmp.jPanelsTableedit.size();i++) {
				// Table-edit panels owned by the main frame are embedded in it and left alone.
				// Only the separate windows are hidden and disposed.
				if (!omTmp.jPanelsTableedit.get(i).getOwner().equals(ObjectMasterFrame.jFrameStart)) {
					omTmp.jPanelsTableedit.get(i).getOwner().setVisible(false);
					omTmp.jPanelsTableedit.get(i).getOwner().dispose();
				}
			}
			// The graph window is disposed and its reference cleared, so the closed file keeps no
			// open window.
			if (omTmp.jFrameVizEdit != null) {
			  omTmp.jFrameVizEdit.setVisible(false);
			  omTmp.jFrameVizEdit.dispose();
			  omTmp.jFrameVizEdit = null;
			}
			// The tab and the list entry are removed together to keep the index mapping of
			// getFileSelected intact.
			jTabbedPane.remove(fileSelected);
			filePanes.remove(fileSelected);
      onTabClosed();
		}
		JFrameStart.inst.updateMenus();
		updateTitlesAndIcons();
		return closed;
	}

  /**
   * Adds the placeholder only when the pane has no tabs left.
   */
  private void onTabClosed() {
    int componentCount = jTabbedPane.getComponentCount();
    if (componentCount > 0) {
      return;
    }
    addPlaceholder();
  }

  /**
   * The placeholder is only added when the pane is empty, so it always lands at index 0, which is
   * where PLACEHOLDER_TAB_INDEX expects it.
   */
  private void addPlaceholder() {
    jTabbedPane.add(L.get("PLACEHOLDER_START"), jPanelPlaceholder);
  }

  /**
   * Removes the tab at index 0 only when it really is the placeholder, so a recent or file tab at
   * that index is never removed by mistake.
   */
  private void removePlaceholder() {
    Component component = getFirstTabComponent();
    if (component != null && component.equals(jPanelPlaceholder)) {
      jTabbedPane.remove(PLACEHOLDER_TAB_INDEX);
    }
  }

  /**
   * Returns false when applying the text fails or the Save As dialog is cancelled. A plain save
   * returns true as soon as it has started, because the result arrives later through saveCallback.
   * In text-only mode the edited text is first applied to the tree, so the tree manager saves what
   * the user sees.
   */
  public boolean doSave(JPanelFile jPanelFile) {
	  boolean saveAs = false;
	  if (jPanelFile.om.jPanelContentContainer.getViewMode() == JPanelContentContainer.MODE_TEXT_ONLY) {
      new JDialogSimpleWithCheckbox(jFrameStart, true, new Dimension(420, 170), L.get("TEXT_APPLIED_AND_SAVED"), L.get("TEXT_APPLIED_AND_SAVED_TITLE"), "WINDOW_MESSAGE_SAVING_TEXT", "SHOW_MESSAGE_SAVING_TEXT");
      // If there was a parsing error: do NOT save/ close anything.
      boolean ok = jPanelFile.om.getJPanelTextedit().applyChangesRequested();
      if (!ok) {
        return false;
      }
	  }
	  // A file created from scratch has no path, so the user must choose one through Save As.
	  if (jPanelFile.om.getFileTreeManager().getFileOpened() == null) {
	    // if file was created by user: ask for file as "save"
	    saveAs = true;
	  }
	  boolean ok = true;
	  if (saveAs) {
      ok = doSaveAs();
	  } else {
      saveToFile(jPanelFile, null, false);
	  }
		return ok;
	}

	/**
	 * Asks for a target path and saves the selected file there. The dialog starts in the parent
	 * folder of the open file, or otherwise in the folder remembered under SAVE_AS_PATH. It
	 * returns false when nothing is selected or the dialog is cancelled.
	 */
	public boolean doSaveAs() {
	  JPanelFile fileSelected = getFileSelected();
	  if (fileSelected == null) {
	    return false;
	  }
	  final String CONFIG_STRING = "SAVE_AS_PATH";
	  final File fileOpened = fileSelected.om.getFileTreeManager().getFileOpened();
		File preselect = null;
		if (fileOpened != null) {
		  preselect = fileOpened.getParentFile();
		}
		if (preselect == null) {
			final String configValue = Config.properties.getProperty(CONFIG_STRING);
			if (configValue != null) {
				preselect = new File(configValue);
			}
		}
		String filename = Utils.saveDialog(L.get("OPEN_FILE_TYPES"), new String[] { "xml", "xsd", "xsl" }, L.get("SAVE_AS"), JFrameStart.inst, preselect, fileOpened);
		// User canceled
		if (filename == null) {
			return false;
		}
		File file = new File(filename);
		String fileString = file.getPath();
		
		// Remember path to be selected next save as
		if (file.getParent() != null) {
			fileString = file.getParent();
		}
		Config.properties.setProperty(CONFIG_STRING, fileString);

		// Append xml for files without any ending
		final String ending = ".xml";
		// A name without any dot gets ".xml" appended, so "report" is saved as "report.xml". A dot
		// anywhere in the path, even in a folder name, prevents this.
		if (!filename.contains(".") && !filename.substring(filename.length()-4).equalsIgnoreCase(ending)) {
			filename += ending;
		}
		JFrameStart.inst.updateFrameTitle(new File(filename));
		
		// Now file set - do real save
    saveToFile(fileSelected, filename, false);
		return true;
	}

	/**
	 * Starts a save for jPanelFile. A null filename keeps the current path, and forceOverwrite is
	 * passed through unchanged. fileSaved and the pending flag are set before the call so that
	 * saveCallback can read them. When saveToFile reports that no save was attempted, saveFinished
	 * runs here instead, since no callback will clear the pending state.
	 */
	private void saveToFile(JPanelFile jPanelFile, String filename, boolean forceOverwrite) {
	  // Remember the saved panel for the save callback
	  fileSaved = jPanelFile;
    updateSaveEnabled(false);
	  saveInProgress = true;
	  boolean triedToSave = jPanelFile.om.getFileTreeManager().saveToFile(filename, forceOverwrite);
    if (!triedToSave) {
       saveFinished();
    }
	}
	
	/**
	 * Clears the pending-save state and re-enables both save buttons, subject to the expiry check.
	 */
	private void saveFinished() {
	  saveInProgress = false;
	  updateSaveEnabled(true);
	}

  /**
   * Precondition: a file tab is selected. With the recent or placeholder tab, getFileSelected
   * returns null and this call throws.
   */
  public void selectEditTab(String key) {
    JPanelFile fileSelected = getFileSelected();
    fileSelected.setTabSelected(key);
  }
  
  /**
   * Completes a save started in saveToFile. A successful save adds the saved file to the recent
   * list. Titles are refreshed even after a failure, through doSaveCommon.
   */
  public void saveCallback(boolean success) {
    saveFinished();
    if (success) {
      if (fileSaved == null) {
        System.out.println("fileSaved == null");
      } else {
        ConfigRecent.addToOpenedRecent(fileSaved.om);
      }
    }
    doSaveCommon();
  }
  
  /**
   * Every enable goes through the expiry check, so it cannot turn the save buttons back on once
   * expiry applies.
   */
  private void updateSaveEnabled(boolean enabled) {
    setSaveEnabled(enabled);
    disabledSaveOnExpired();
  }

  private void setSaveEnabled(boolean enabled) {
    jButtonSave.setEnabled(enabled);
    jButtonSaveAll.setEnabled(enabled);
  }
  
  /**
   * When JDialogLicense.FULL_EXPIRE is set, both save buttons are disabled and their tooltips
   * replaced with the localized expiry text.
   */
  private void disabledSaveOnExpired() {
    if (JDialogLicense.FULL_EXPIRE) {
      setSaveEnabled(false);
      jButtonSave.setToolTipText(L.get("TEST_VERSION_EXPIRED_STOP"));
      jButtonSaveAll.setToolTipText(L.get("TEST_VERSION_EXPIRED_STOP"));
    }
  }

  /**
   * Skips the refresh when the selected file still has no path. Otherwise it refreshes every tab
   * title, counts a file operation through ObjectMasterFrame, and updates the frame titles.
   */
  private void doSaveCommon() {
    JPanelFile fileSelected = getFileSelected();
    if (fileSelected != null && fileSelected.om.getFileTreeManager().getFileOpened() == null) {
      // No file assigned yet
      return;
    }
    updateAllTabTitles();
    ObjectMasterFrame.incLicenseAccount(ObjectMasterFrame.FILE_OPERATION);
    updateFrameTitles();
  }
  
  /**
   * Tab positions are found by component rather than by list index, because the recent tab may
   * shift file tabs by one.
   */
  private void updateAllTabTitles() {
    for (JPanelFile panel : filePanes) {
      Pair<String, String> titleStrings = panel.getTitleStrings();
      int index = jTabbedPane.indexOfComponent(panel);
      setTitleOfIndex(index, titleStrings);
    }
  }

  /**
   * Marks the popup entry that matches the selected file's view mode. In split mode, anything
   * other than horizontal split marks vertical split. It needs a selected file, which the enabled
   * check in the mouse handlers ensures for the tree toggle.
   */
  private void updatePreselectViewRadiobuttons() {
    JPanelFile fileSelected = getFileSelected();
    int viewMode = fileSelected.om.jPanelContentContainer.getViewMode();
    if (viewMode == JPanelContentContainer.MODE_TREE_ONLY) {
      this.jRadioButtonTreeOnly.setSelected(true);
    } else if (viewMode == JPanelContentContainer.MODE_TEXT_ONLY) {
      this.jRadioButtonTextOnly.setSelected(true);
    } else if (viewMode == JPanelContentContainer.MODE_SPLIT) {
      int splitMode = fileSelected.om.jPanelContentContainer.getSplitMode();
      if (splitMode == JPanelContentContainer.MODE_SPLIT_HORZ) {
        this.jRadioButtonSplitHorz.setSelected(true);
      } else {
        this.jRadioButtonSplitVert.setSelected(true);
      }
    } else if (viewMode == JPanelContentContainer.MODE_TEXT_IN_WINDOW) {
      this.jRadioButtonTextInWindow.setSelected(true);
    }
  }
  
  private void showViewModePopup(MouseEvent evt) {
    updatePreselectViewRadiobuttons();
    jPopupMenuViewMode.show((java.awt.Component)evt.getSource(), evt.getX(), evt.getY());
  }

  /**
   * Keeps the toggle of the active mode selected. Example: in tree-only mode, clicking the tree
   * toggle deselects it, the handler skips initMode, and this method selects it again, so the
   * active mode cannot be toggled off.
   */
  private void checkModeDisplay() {
    JPanelFile fileSelected = getFileSelected();
    int mode = fileSelected.om.jPanelContentContainer.getViewMode();
    if (mode == JPanelContentContainer.MODE_TREE_ONLY && !jToggleButtonTreeOnly.isSelected()) {
      jToggleButtonTreeOnly.setSelected(true);
    }
    if (mode == JPanelContentContainer.MODE_TEXT_ONLY && !jToggleButtonTextOnly.isSelected()) {
      jToggleButtonTextOnly.setSelected(true);
    }
  }

  /**
   * True only when index 0 is selected and holds the placeholder panel itself.
   */
  private boolean isPlaceholderOpened() {
    int index = jTabbedPane.getSelectedIndex();
    if (index != PLACEHOLDER_TAB_INDEX) {
      return false;
    }
    Component component = getFirstTabComponent();
    if (component == null) {
      return false;
    }
    return component.equals(jPanelPlaceholder);
  }

  /**
   * Returns null for an empty pane, so callers can compare the result without their own count
   * check.
   */
  private Component getFirstTabComponent() {
    int count = jTabbedPane.getTabCount();
    if (count > 0) {
      return jTabbedPane.getComponentAt(0);
    }
    return null;
  }

  private javax.swing.ButtonGroup buttonGroupView;
	private javax.swing.ButtonGroup buttonGroupViewMode;
	private javax.swing.JMenuItem jMenuItemTabClose;
	private javax.swing.JPopupMenu jPopupMenuTabs;
	private javax.swing.JButton jButtonSaveAll;
	private javax.swing.JPopupMenu jPopupMenuViewMode;
	private javax.swing.JRadioButtonMenuItem jRadioButtonTreeOnly;
	private javax.swing.JRadioButtonMenuItem jRadioButtonTextOnly;
	private javax.swing.JRadioButtonMenuItem jRadioButtonSplitVert;
	private javax.swing.JRadioButtonMenuItem jRadioButtonSplitHorz;
	private javax.swing.JSeparator jSeparator5;
  private javax.swing.JSeparator jSeparator6;
  private javax.swing.JRadioButtonMenuItem jRadioButtonTextInWindow;
	private javax.swing.ButtonGroup buttonGroupViewModePopup;
	private javax.swing.JTabbedPane jTabbedPane = null;
	private javax.swing.JToolBar jToolBarMain = null;
	private javax.swing.JButton jButtonNew = null;
	private javax.swing.JButton jButtonOpen = null;
	private javax.swing.JButton jButtonRecent = null;
	private javax.swing.JToggleButton jToggleButtonTreeOnly = null;
  private javax.swing.JSeparator jSeparator1 = null;
	private javax.swing.JToggleButton jToggleButtonTextOnly = null;
  private javax.swing.JButton jButtonSave = null;
	private javax.swing.JSeparator jSeparator2 = null;
	private javax.swing.JSeparator jSeparator3 = null;
  private javax.swing.JButton jButtonClose = null;
	private javax.swing.JButton jButtonVizEdit = null;
	private javax.swing.JLabel jLabelHelpText = null;
	private javax.swing.JToggleButton jToggleButtonHelp = null;
	private javax.swing.JButton jButtonDeleteHelpItem = null;
	private javax.swing.JPanel jPanelFill1 = null;
	private javax.swing.JPanel jPanelSpace2 = null;
	private javax.swing.JSeparator jSeparator4 = null;
	private JPanel jPanelHelp = null;
  private JPanel jPanelPlaceholder = null;
  private JButton jButtonNewInPlaceholder = null;
  private JButton jButtonRecentInPlaceholder = null;
  private JPanel jPanelContent = null;
  /**
   * Created on first use by the recent button and reused each time the tab is reopened.
   */
  private JPanelRecent panelRecent;
  private JButton jButtonDisableHelpItem = null;
	/**
	 * Builds all widgets and wires each listener to the handler methods below. Texts and tooltips
	 * here are raw keys that initLang replaces. The toolbar takes row 0 and stretches
	 * horizontally, and the tabbed pane takes row 1 and fills the remaining space.
	 */
	private void initComponents() {
	  GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
	  GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();

	  buttonGroupView = new ButtonGroup();
		buttonGroupViewMode = new javax.swing.ButtonGroup();
		jPopupMenuViewMode = new javax.swing.JPopupMenu();
		jRadioButtonTreeOnly = new javax.swing.JRadioButtonMenuItem();
		jRadioButtonTextOnly = new javax.swing.JRadioButtonMenuItem();
		jSeparator5 = new javax.swing.JSeparator();
		jRadioButtonSplitVert = new javax.swing.JRadioButtonMenuItem();
		jRadioButtonSplitHorz = new javax.swing.JRadioButtonMenuItem();
		jSeparator6 = new javax.swing.JSeparator();
    jRadioButtonTextInWindow = new javax.swing.JRadioButtonMenuItem();
		buttonGroupViewModePopup = new javax.swing.ButtonGroup();
		
		jPanelPlaceholder = new JPanel();
		jPanelContent = new JPanel();
		jButtonRecentInPlaceholder = new JButton();
		jButtonNewInPlaceholder = new JButton();
		
		jPopupMenuTabs = new javax.swing.JPopupMenu();
		jMenuItemTabClose = new javax.swing.JMenuItem();
		
		jToolBarMain = new JToolBar();
		jButtonNew = new JButton();
		jButtonOpen = new JButton();
		jButtonRecent = new JButton();
		jSeparator1 = new JSeparator();
		jButtonSave = new JButton();
		jButtonSaveAll = new JButton();
		jSeparator2 = new JSeparator();
    jButtonClose = new JButton();
		jSeparator3 = new JSeparator();
    jButtonVizEdit = new JButton();
    jSeparator4 = new JSeparator();
    jToggleButtonTreeOnly = new JToggleButton();
    jToggleButtonTextOnly = new JToggleButton();
		jPanelHelp = new JPanel();
		jPanelFill1 = new JPanel();
		jToggleButtonHelp = new JToggleButton();
		jPanelSpace2 = new JPanel();
    jLabelHelpText = new JLabel();
    jButtonDeleteHelpItem = new JButton();
    jButtonDisableHelpItem = new JButton();
    jTabbedPane = new JTabbedPane();

		buttonGroupViewModePopup.add(jRadioButtonTreeOnly);
		jRadioButtonTreeOnly.setSelected(true);
		jRadioButtonTreeOnly.setText("IN_TABS");
		jRadioButtonTreeOnly.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jRadioButtonTreeOnlyActionPerformed(evt);
			}
		});
		jPopupMenuViewMode.add(jRadioButtonTreeOnly);

		buttonGroupViewModePopup.add(jRadioButtonTextOnly);
		jRadioButtonTextOnly.setText("IN_TABS");
		jRadioButtonTextOnly.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jRadioButtonTextOnlyActionPerformed(evt);
			}
		});
		jPopupMenuViewMode.add(jRadioButtonTextOnly);

		jPopupMenuViewMode.add(jSeparator5);

		buttonGroupViewModePopup.add(jRadioButtonSplitVert);
		jRadioButtonSplitVert.setText("SPLIT_VERT");
		jRadioButtonSplitVert.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jRadioButtonSplitVertActionPerformed(evt);
			}
		});
		jPopupMenuViewMode.add(jRadioButtonSplitVert);

		buttonGroupViewModePopup.add(jRadioButtonSplitHorz);
		jRadioButtonSplitHorz.setText("SPLIT_HORZ");
		jRadioButtonSplitHorz.addActionListener(new java.awt.event.ActionListener() { 
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jRadioButtonSplitHorzActionPerformed(evt);
			}
		});
		jPopupMenuViewMode.add(jRadioButtonSplitHorz);

		jPopupMenuViewMode.add(jSeparator6);

    buttonGroupViewModePopup.add(jRadioButtonTextInWindow);
    jRadioButtonTextInWindow.setText("TEXT_IN_WINDOW");
    jRadioButtonTextInWindow.addActionListener(new java.awt.event.ActionListener() { 
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButtonTextInWindowActionPerformed(evt);
      }
    });
    jPopupMenuViewMode.add(jRadioButtonTextInWindow);
		
		// The placeholder shows New above Recent, each stretched to the same width. The bottom
		// inset of 100 keeps the pair above the vertical center.
		jPanelPlaceholder.setLayout(new GridBagLayout());
		
		jPanelContent.setLayout(new GridBagLayout());
		
		jButtonRecentInPlaceholder.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/recent.png")));
		jButtonRecentInPlaceholder.setText("RECENT");
		jButtonRecentInPlaceholder.setMargin(new Insets(14, 14, 14, 14));
		jButtonRecentInPlaceholder.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(java.awt.event.ActionEvent e) {
		    jButtonRecentInPlaceholderActionPerformed(e);
		  }
		});
		gridBagConstraints16.gridx = 0;
		gridBagConstraints16.gridy = 1;
		gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints16.insets = new Insets(20, 0, 0, 0);
		jPanelContent.add(jButtonRecentInPlaceholder, gridBagConstraints16);
		
		jButtonNewInPlaceholder.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_neu.gif")));
		jButtonNewInPlaceholder.setText("NEW");
		jButtonNewInPlaceholder.setMargin(new Insets(14, 14, 14, 14));
		jButtonNewInPlaceholder.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(java.awt.event.ActionEvent e) {
		    jButtonNewInPlaceholderActionPerformed(e);
		  }
		});
		gridBagConstraints17.gridx = 0;
		gridBagConstraints17.gridy = 0;
		gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
		jPanelContent.add(jButtonNewInPlaceholder, gridBagConstraints17);
		
		gridBagConstraints9.fill = GridBagConstraints.BOTH;
    gridBagConstraints9.insets = new Insets(0, 0, 100, 0);
		jPanelPlaceholder.add(jPanelContent, gridBagConstraints9);
		
		jMenuItemTabClose.setText("CLOSE");
    jMenuItemTabClose.addActionListener(new java.awt.event.ActionListener() {
 			public void actionPerformed(java.awt.event.ActionEvent e) {
				jMenuItemTabCloseActionPerformed(e);
 			}
 		});
    jPopupMenuTabs.add(jMenuItemTabClose);
    
 		this.addKeyListener(new java.awt.event.KeyAdapter() {
 			public void keyReleased(final java.awt.event.KeyEvent e) {
 				formKeyReleased(e);
 			}
 		});
 		
		this.setLayout(new GridBagLayout());
		jToolBarMain.setFloatable(false);
		jToolBarMain.setRollover(true);
		jButtonNew.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_neu.gif")));
		jButtonNew.setToolTipText("NEW_FILE_TT");
		jButtonNew.setMargin(new Insets(2, 4, 2, 4));
		jButtonNew.addActionListener(new java.awt.event.ActionListener() { 
 			public void actionPerformed(java.awt.event.ActionEvent e) {    
 				jButtonNewActionPerformed(e);
 			}
 		});
		jToolBarMain.add(jButtonNew);
		
		jButtonOpen.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_open.gif")));
		jButtonOpen.setToolTipText("OPEN_FILE_TT");
		jButtonOpen.setMargin(new Insets(2, 4, 2, 4));
		jButtonOpen.addActionListener(new java.awt.event.ActionListener() { 
 			public void actionPerformed(java.awt.event.ActionEvent e) {    
 				jButtonOpenActionPerformed(e);
 			}
 		});
		jToolBarMain.add(jButtonOpen);
		
    jButtonRecent.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/recent.png")));
    jButtonRecent.setFocusable(false);
    jButtonRecent.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonRecent.setMargin(new Insets(2, 4, 2, 4));
    jButtonRecent.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        jButtonRecentActionPerformed(e);
      }
    });
    jToolBarMain.add(jButtonRecent);

    jSeparator1.setOrientation(SwingConstants.VERTICAL);
    jSeparator1.setMaximumSize(new Dimension(3, 32767));
    jSeparator1.setMinimumSize(new Dimension(3, 10));
    jSeparator1.setPreferredSize(new Dimension(3, 10));
    jToolBarMain.add(jSeparator1);

    jButtonSave.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_save.png")));
		jButtonSave.setToolTipText("SAVE");
		jButtonSave.setMargin(new Insets(2, 4, 2, 4));
		jButtonSave.addActionListener(new java.awt.event.ActionListener() { 
 			public void actionPerformed(java.awt.event.ActionEvent e) {    
 				jButtonSaveActionPerformed(e);
 			}
 		});
		jToolBarMain.add(jButtonSave);
		
		jButtonSaveAll.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/save_all.gif")));
		jButtonSaveAll.setToolTipText("SAVE_ALL_FILES");
    jButtonSaveAll.setMargin(new Insets(2, 4, 2, 4));
    jButtonSaveAll.addActionListener(new java.awt.event.ActionListener() { 
 			public void actionPerformed(java.awt.event.ActionEvent e) {    
 			  jButtonSaveAllActionPerformed(e);
       }
    }); 
		jToolBarMain.add(jButtonSaveAll);
		
    jSeparator2.setOrientation(SwingConstants.VERTICAL);
    jSeparator2.setMaximumSize(new Dimension(3, 32767));
    jSeparator2.setMinimumSize(new Dimension(3, 10));
    jSeparator2.setPreferredSize(new Dimension(3, 10));
		jToolBarMain.add(jSeparator2);
		
    jButtonClose.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_close.gif")));
		jButtonClose.setToolTipText("CLOSE");
		jButtonClose.setMargin(new Insets(2, 4, 2, 4));
		jButtonClose.addActionListener(new java.awt.event.ActionListener() { 
 			public void actionPerformed(java.awt.event.ActionEvent e) {    
 				jButtonCloseActionPerformed(e);
 			}
 		});
		jToolBarMain.add(jButtonClose);

		jSeparator3.setOrientation(SwingConstants.VERTICAL);
    jSeparator3.setMaximumSize(new Dimension(10, 32767));
    jSeparator3.setMinimumSize(new Dimension(3, 10));
    jSeparator3.setPreferredSize(new Dimension(3, 10));
    jToolBarMain.add(jSeparator3);

    jButtonVizEdit.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/viz.png")));
		jButtonVizEdit.setToolTipText("EDIT_FILE_AS_GRAPH");
		jButtonVizEdit.setMargin(new Insets(2, 4, 2, 4));
		jButtonVizEdit.addActionListener(new java.awt.event.ActionListener() { 
 			public void actionPerformed(java.awt.event.ActionEvent e) {    
 				jButtonVizEditActionPerformed(e);
 			}
 		});
		jToolBarMain.add(jButtonVizEdit);
		jSeparator4.setOrientation(SwingConstants.VERTICAL);
    jSeparator4.setMinimumSize(new Dimension(3, 10));
    jSeparator4.setPreferredSize(new Dimension(3, 10));
		jToolBarMain.add(jSeparator4);
		
		jToggleButtonTreeOnly.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/tree.png")));
		jToggleButtonTreeOnly.setSelected(true);
		jToggleButtonTreeOnly.setToolTipText("SHOW_TREE_ONLY");
		jToggleButtonTreeOnly.setFocusable(false);
		jToggleButtonTreeOnly.setMargin(new Insets(2, 4, 2, 4));
		// The press listener only opens the view-mode popup on a right click. Left clicks go to
		// the action listener, which switches the mode.
		jToggleButtonTreeOnly.addMouseListener(new java.awt.event.MouseAdapter() { 
 			public void mousePressed(java.awt.event.MouseEvent e) {    
 				jToggleButtonTreeOnlyMousePressed(e);
 			}
 		});
		jToggleButtonTreeOnly.addActionListener(new java.awt.event.ActionListener() { 
 			public void actionPerformed(java.awt.event.ActionEvent e) {    
 				jToggleButtonTreeOnlyActionPerformed(e);
 			}
 		});
		jToolBarMain.add(jToggleButtonTreeOnly);
		
		jToggleButtonTextOnly.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/textedit.png")));
		jToggleButtonTextOnly.setToolTipText("SHOW_TEXTEDIT_ONLY");
		jToggleButtonTextOnly.setFocusable(false);
		jToggleButtonTextOnly.setMargin(new Insets(2, 4, 2, 4));
		jToggleButtonTextOnly.setVerticalTextPosition(SwingConstants.BOTTOM);
 		jToggleButtonTextOnly.addMouseListener(new java.awt.event.MouseAdapter() { 
			public void mousePressed(java.awt.event.MouseEvent e) {    
				jToggleButtonTextOnlyMousePressed(e);
			}
		});
		jToggleButtonTextOnly.addActionListener(new java.awt.event.ActionListener() { 
 			public void actionPerformed(java.awt.event.ActionEvent e) {    
 				jToggleButtonTextOnlyActionPerformed(e);
 			}
 		});
		jToolBarMain.add(jToggleButtonTextOnly);
		
		jPanelHelp.setLayout(new GridBagLayout());
		gridBagConstraints7.weightx = 1.0D;
		jPanelHelp.add(jPanelFill1, gridBagConstraints7);
		
    jToggleButtonHelp.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/lightbulb.png")));
    // The initial selection is overwritten in the constructor from the TIPS_ACTIVATED setting.
    jToggleButtonHelp.setSelected(true);
    jToggleButtonHelp.setToolTipText("TIPPS_TOGGLE_TT");
    jToggleButtonHelp.setMargin(new Insets(2, 4, 2, 4));
		jToggleButtonHelp.addActionListener(new java.awt.event.ActionListener() {
 			public void actionPerformed(java.awt.event.ActionEvent e) {
				jToggleButtonHelpActionPerformed(e);
 			}
 		});
		GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
    gridBagConstraints110.fill = GridBagConstraints.BOTH;
    gridBagConstraints110.weighty = 1.0;
    jPanelHelp.add(jToggleButtonHelp, gridBagConstraints110);
    
    jPanelSpace2.setMinimumSize(new Dimension(3, 10));
    jPanelSpace2.setPreferredSize(new Dimension(3, 10));
    jPanelHelp.add(jPanelSpace2, new GridBagConstraints());
    
    jLabelHelpText.setPreferredSize(new Dimension(240, 20));
    jLabelHelpText.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseMoved(java.awt.event.MouseEvent e) {
        jLabelHelpTextMouseMoved(e);
      }
    });
    jLabelHelpText.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(java.awt.event.MouseEvent e) {
        jLabelHelpTextMouseEntered(e);
      }
      public void mouseExited(java.awt.event.MouseEvent e) {
        jLabelHelpTextMouseExited(e);
      }
    });
    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints12.anchor = GridBagConstraints.WEST;
    jPanelHelp.add(jLabelHelpText, gridBagConstraints12);
    
    jButtonDeleteHelpItem.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_trash.gif")));
    jButtonDeleteHelpItem.setToolTipText("DELETE_HELP_ITEM_TT");
    jButtonDeleteHelpItem.setEnabled(false);
    jButtonDeleteHelpItem.setMargin(new Insets(2, 4, 2, 4));
    jButtonDeleteHelpItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        jButtonDeleteHelpItemActionPerformed(e);
      }
    });
    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints14.anchor = GridBagConstraints.WEST;
    gridBagConstraints14.weighty = 1.0;
    jPanelHelp.add(jButtonDeleteHelpItem, gridBagConstraints14);
    
    jButtonDisableHelpItem.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_delete.png")));
    jButtonDisableHelpItem.setToolTipText("DISABLE_HELP_ITEM_TT");
    jButtonDisableHelpItem.setEnabled(false);
    jButtonDisableHelpItem.setMargin(new Insets(2, 4, 2, 4));
    jButtonDisableHelpItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        jButtonDisableHelpItemActionPerformed(e);
      }
    });
    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints15.anchor = GridBagConstraints.WEST;
    gridBagConstraints15.weighty = 1.0;
    jPanelHelp.add(jButtonDisableHelpItem, gridBagConstraints15);
    
    jToolBarMain.add(jPanelHelp);
		
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		this.add(jToolBarMain, gridBagConstraints);
		// Fires on every selection change, including those caused by addTab, tab removal and Save
		// All's stepping through tabs.
		jTabbedPane.addChangeListener(new ChangeListener() { 
			public void stateChanged(javax.swing.event.ChangeEvent e) {
				jTabbedPaneStateChanged(e);
			}
		});
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		this.add(jTabbedPane, gridBagConstraints1);
		
	}

  /**
   * Relies on a selected file, which updateIcons ensures by disabling this button otherwise.
   */
  private void jButtonVizEditActionPerformed(java.awt.event.ActionEvent e) {    
    JPanelFile fileSelected = getFileSelected();
    fileSelected.showVizEdit();
  }

  /**
   * Removes the top help item and shows the one below it. The button is enabled only while the
   * stack is non-empty.
   */
  private void jButtonDeleteHelpItemActionPerformed(java.awt.event.ActionEvent e) {
		helpItemsTriggered.remove(helpItemsTriggered.size()-1);
		updateHelpItem();
	}

  /**
   * Restores the delays saved on entry. Without a prior entry, the -1 initial values would be
   * applied.
   */
  private void jLabelHelpTextMouseExited(java.awt.event.MouseEvent e) {
    ToolTipManager.sharedInstance().setInitialDelay(tooltipInitDelay);
    ToolTipManager.sharedInstance().setDismissDelay(tooltipDismissDelay);
  }

  /**
   * Saves the global tooltip delays, then makes the long help text appear at once and stay for
   * 30000 ms (30 seconds) while the pointer is over the label.
   */
  private void jLabelHelpTextMouseEntered(java.awt.event.MouseEvent e) {
    tooltipInitDelay = ToolTipManager.sharedInstance().getInitialDelay();
    tooltipDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
    ToolTipManager.sharedInstance().setInitialDelay(0);
    ToolTipManager.sharedInstance().setDismissDelay(30000);
  }

  private void jLabelHelpTextMouseMoved(java.awt.event.MouseEvent e) {
  }

  /**
   * Shows or hides the tip label and its two buttons together and stores the choice in the config.
   * The event argument is not used, which lets the constructor call this with null.
   */
  private void jToggleButtonHelpActionPerformed(java.awt.event.ActionEvent e) {
		boolean selected = jToggleButtonHelp.isSelected();
		jLabelHelpText.setVisible(selected);
		jButtonDeleteHelpItem.setVisible(selected);
		jButtonDisableHelpItem.setVisible(selected);
		Config.properties.setProperty(TIPS_ACTIVATED, ""+selected);
	}

  /**
   * Adds the top item's id to the tipsExcluded list in the config and then removes the item from
   * the display. The button is enabled only while the stack is non-empty, so the stack is never
   * empty here.
   */
  private void jButtonDisableHelpItemActionPerformed(java.awt.event.ActionEvent e) {
		// Exclude tip in configuration
		HelpItem top = helpItemsTriggered.get(helpItemsTriggered.size()-1);
  	ArrayList<String> excluded = Config.getListProperty("tipsExcluded", new ArrayList<String>());
  	excluded.add(top.getId());
  	Config.setListProperty("tipsExcluded", excluded);
  	// Delete shown item
  	jButtonDeleteHelpItemActionPerformed(null);
  }

  private void formKeyReleased(final java.awt.event.KeyEvent e) {
	}

	/**
	 * For a file tab, ends any active edit, restores tree focus traversal, refreshes the toolbar
	 * and syncs the mode toggles without reapplying the mode. For the recent tab, it tells the
	 * recent panel that it is shown. The frame and the Shoutcast listeners are notified in every
	 * case.
	 */
	private void jTabbedPaneStateChanged(javax.swing.event.ChangeEvent e) {
	  JPanelFile fileSelected = getFileSelected();
		if (fileSelected != null) {
		  fileSelected.stopEditing();
		  fileSelected.setTreeFocusTraversal();
	    updateTitlesAndIcons();
			int viewMode = fileSelected.om.jPanelContentContainer.getViewMode();
			setMode(viewMode, false);
		} else {
		  updateTitlesAndIcons();
		  if (isRecentOpened()) {
		    panelRecent.applyShown();
		  }
		}
		jFrameStart.onFileTabChange();
		Shoutcast.reportFileTabChanged();
	}

	/**
	 * doSaveSelected works on the selected tab, so each file is selected in turn and saved, and
	 * each change fires the tab listener. Afterwards the previously selected file is selected
	 * again. When the recent tab was selected before, the last file stays selected.
	 */
	private void jButtonSaveAllActionPerformed(ActionEvent e) {
	  JPanelFile selected = getFileSelected();
		for (JPanelFile curr : filePanes) {
		  jTabbedPane.setSelectedComponent(curr);
		  ObjectMasterFrame.jFrameStart.doSaveSelected();
		}
		if (selected != null) {
		  jTabbedPane.setSelectedComponent(selected);
		}
	}
	private void jButtonNewActionPerformed(java.awt.event.ActionEvent e) {
	  showNewFileDialog();
	}
	private void jButtonCloseActionPerformed(java.awt.event.ActionEvent e) {    
		closeTabSelected(true);
	}
	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent e) {    
		ObjectMasterFrame.jFrameStart.doSaveSelected();
	}
	private void jButtonOpenActionPerformed(java.awt.event.ActionEvent e) {    
		ObjectMasterFrame.jFrameStart.doOpen();
	}

	/**
	 * Only switching a toggle on applies the mode. Clearing the other toggle keeps the two
	 * mutually exclusive, and checkModeDisplay undoes a click that switched off the active mode.
	 */
	private void jToggleButtonTreeOnlyActionPerformed(java.awt.event.ActionEvent e) {
	  if (!handleModeChange) {
	    return;
	  }
		if (jToggleButtonTreeOnly.isSelected()) {
		  getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_TREE_ONLY, -1);
		}
		jToggleButtonTextOnly.setSelected(false);
		checkModeDisplay();
	}

  private void jToggleButtonTextOnlyActionPerformed(java.awt.event.ActionEvent e) {
    if (!handleModeChange) {
      return;
    }
    if (jToggleButtonTextOnly.isSelected()) {
      getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_TEXT_ONLY, -1);
    }
    jToggleButtonTreeOnly.setSelected(false);
    checkModeDisplay();
  }

	/**
	 * Popup entries apply their mode directly. initMode receives the split orientation as its
	 * second argument, and -1 where no orientation applies.
	 */
	private void jRadioButtonSplitVertActionPerformed(java.awt.event.ActionEvent e) {
		getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_SPLIT, JPanelContentContainer.MODE_SPLIT_VERT);
	}
	private void jRadioButtonSplitHorzActionPerformed(java.awt.event.ActionEvent e) {
		getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_SPLIT, JPanelContentContainer.MODE_SPLIT_HORZ);
	}
	private void jRadioButtonTextInWindowActionPerformed(ActionEvent e) {
    getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_TEXT_IN_WINDOW, -1);
	}
  /**
   * A right click on an enabled tree toggle opens the full view-mode popup. The button is disabled
   * when no file is selected, which protects the popup's lookup of the selected file.
   */
  private void jToggleButtonTreeOnlyMousePressed(java.awt.event.MouseEvent e) {    
    if (e.getButton() == MouseEvent.BUTTON3 && jToggleButtonTreeOnly.isEnabled()) {
      showViewModePopup(e);
    }
  }
  private void jToggleButtonTextOnlyMousePressed(java.awt.event.MouseEvent e) {    
    if (e.getButton() == MouseEvent.BUTTON3 && jToggleButtonTreeOnly.isEnabled()) {
      showViewModePopup(e);
    }
  }

	private void jRadioButtonTreeOnlyActionPerformed(java.awt.event.ActionEvent e) {    
		getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_TREE_ONLY, -1);
	}

	private void jRadioButtonTextOnlyActionPerformed(java.awt.event.ActionEvent e) {
		getFileSelected().om.jPanelContentContainer.initMode(JPanelContentContainer.MODE_TEXT_ONLY, -1);
	}

  /**
   * Creates the recent panel on first use and inserts it at index 0, shifting every file tab by
   * one; getFileSelected compensates for that shift. When the tab already exists it is only
   * selected. The placeholder is removed first, so the two never share index 0.
   */
  private void jButtonRecentActionPerformed(ActionEvent e) {
    removePlaceholder();
    if (panelRecent == null) {
      panelRecent = new JPanelRecent();
    }
    if (hasTabRecent()) {
      // Already added.
      selectFirstTab();
      return;
    }
    jTabbedPane.add(panelRecent, RECENT_TAB_INDEX);
    jTabbedPane.setTitleAt(RECENT_TAB_INDEX, L.get("TAB_RECENT"));
    jTabbedPane.setToolTipTextAt(RECENT_TAB_INDEX, null);
    selectFirstTab();
  }

  /**
   * Routes through the toolbar button, so both entry points run the same handler.
   */
  private void jButtonRecentInPlaceholderActionPerformed(ActionEvent e) {
    jButtonRecent.doClick();
  }

  private void jButtonNewInPlaceholderActionPerformed(ActionEvent e) {
    jButtonNew.doClick();
  }

  private void jMenuItemTabCloseActionPerformed(ActionEvent e) {
    closeTabSelected(true);
  }
}
