/*
 * Shows a panel with two file lists, recently opened files and favorites, over a shared filter
 * field, plus a collapsible row of start-up options. The constructor builds the lists, lays out
 * the widgets, then fills in the texts, filter field and option states, in an order where each
 * step needs the widgets made before it. refreshList reloads both lists from ConfigRecent and
 * ConfigFavorites and then reapplies the current filter text. Every option change is written
 * straight to Config, which also holds whether the options row is open.
 */
package xmleditor.gui;

import com.obtavio.misc.GuiUtils;
import com.obtavio.misc.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import xmleditor.gui.controls.JTextFieldWithPrompt;
import xmleditor.gui.controls.filelist.IFileListListener;
import xmleditor.gui.controls.filelist.JPanelFileList;
import xmleditor.interfaces.IConfigListener;
import xmleditor.lang.L;
import xmleditor.misc.Config;
import xmleditor.misc.ConfigFavorites;
import xmleditor.misc.ConfigRecent;

public class JPanelRecent extends JPanel implements IConfigListener {

    /**
     * Character limit passed to StringUtils.limitText for each favorite path.
     */
    private static final int TEXT_LENGTH_MAX = 180;
    /**
     * Set by the constructor, so it refers to the most recently built panel; a second instance
     * replaces the first here.
     */
    public static JPanelRecent INSTANCE;
    private JPanelFileList listRecent;
    private JPanelFileList listFavorites;
    /**
     * Created in initFilter, after the layout exists, so applyFilter and refreshList must not run
     * before the constructor has finished.
     */
    private JTextFieldWithPrompt filterField;

    /**
     * The two lists must exist before initListeners attaches to them, and initComponents must run
     * before the lists go into their wrapper panels and before initLang, initFilter, initOptions
     * and updateForGuiSettings touch the widgets it creates.
     */
    public JPanelRecent() {
        INSTANCE = this;
        listRecent = new JPanelFileList();
        listFavorites = new JPanelFileList();
        listFavorites.applyTooltip(L.get("FAVORITES_INFO"));
        initListeners();
        initComponents();
        jPanelWrapRecent.add(listRecent, BorderLayout.CENTER);
        jPanelWrapFavorites.add(listFavorites, BorderLayout.CENTER);
        initLang();
        initFilter();
        initOptions();
        updateForGuiSettings();
    }

    /**
     * Removing an entry from either list deletes it from the matching stored list, recent files
     * through ConfigRecent and favorites through ConfigFavorites.
     */
    private void initListeners() {
        listRecent.applyListener(new IFileListListener() {
            @Override
            public void remove(String filepath) {
                ConfigRecent.removeOpenedRecent(filepath);

            }
        });
        listFavorites.applyListener(new IFileListListener() {
            @Override
            public void remove(String filepath) {
                ConfigFavorites.removeFavorite(filepath);

            }
        });
    }

    /**
     * Rebuilds both lists and then selects all filter text and focuses it, so typing straight away
     * replaces the old filter.
     */
    public void applyShown() {
        refreshList();
        GuiUtils.selectAll(filterField);
        filterField.requestFocus();
    }

    /**
     * Rebuilding the lists discards the old entries, so the filter has to be applied again
     * afterwards or every entry would show despite text in the field.
     */
    public void refreshList() {
        updateList();
        applyFilter();
    }
    
    @Override
    public void updateForGuiSettings() {
        GuiUtils.applyIconSize(Config.getFontFactor(), jButtonRemoveAll);
    }
    
    /**
     * updateOptionsArea runs last so the options label gets its arrow suffix after the localized
     * texts are set.
     */
    private void initLang() {
        jLabelRecent.setText(L.get("RECENT"));
        jLabelFavorites.setText(L.get("FAVORITES"));
        jLabelFavorites.setToolTipText(L.get("FAVORITES_INFO"));
        jCheckBoxNewOnStart.setText(L.get("NEW_FILE_ON_START"));
        jCheckBoxRecentOnStart.setText(L.get("RECENT_ON_START"));
        jCheckBoxShowFileInfo.setText(L.get("RECENT_FILE_INFO"));        
        jButtonRemoveAll.setToolTipText(L.get("RECENT") + ": "+ L.get("REMOVE_ALL"));
        jLabelOptions.setToolTipText(L.get("CLICK_TO_OPEN"));
        updateOptionsArea();
    }

    /**
     * The field reapplies the filter on every key release, whatever the key, so both lists follow
     * each edit at once.
     */
    private void initFilter() {
        filterField = new JTextFieldWithPrompt(L.get("RECENT_FILTER_PROMPT"));
        filterField.setMargin(new Insets(5, 5, 5, 5));
        filterField.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {

            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
                applyFilter();
            }
        });
        jPanelFilter.add(filterField, BorderLayout.CENTER);
    }

    /**
     * Reads the stored choices, where a missing entry gives true for creating a new file on start
     * and false for the other two, and then shows or hides the checkboxes as stored.
     */
    private void initOptions() {
        jCheckBoxNewOnStart.setSelected(Config.getBooleanProperty("recentNewOnStart", true));
        jCheckBoxRecentOnStart.setSelected(Config.getBooleanProperty("recentListOnStart", false));
        jCheckBoxShowFileInfo.setSelected(Config.getBooleanProperty("recentShowFileInfo", false));
        updateOptionsVisible();
    }
    
    
    /**
     * The three checkboxes share one stored flag, so they are always shown or hidden together.
     */
    private void updateOptionsVisible() {
        boolean optionsVisible = Config.getBooleanProperty("recentOptionsShown", false);
        jCheckBoxNewOnStart.setVisible(optionsVisible);
        jCheckBoxRecentOnStart.setVisible(optionsVisible);
        jCheckBoxShowFileInfo.setVisible(optionsVisible);
    }

    /**
     * The text is lowercased before both lists receive it; for example "Data" and "DATA" both
     * reach the lists as "data".
     */
    private void applyFilter() {
        String filtertext = filterField.getText().toLowerCase();
        listRecent.applyFilter(filtertext);
        listFavorites.applyFilter(filtertext);
    }

    /**
     * Each list is read from storage before it is cleared and refilled, so entries removed
     * elsewhere drop out here.
     */
    private void updateList() {
        ConfigRecent.readOpenedRecent();
        listRecent.clear();
        for (ArrayList<String> entry : ConfigRecent.openedRecent) {

            int lengthPerFile = TEXT_LENGTH_MAX / entry.size();
            // Each recent entry is a list of strings that ConfigRecent turns into one display
            // string, of which the first four characters are dropped before it is added.
            listRecent.addFile(ConfigRecent.getXmlFileRecent(entry).substring(4));
        }
        ConfigFavorites.readFavorites();
        listFavorites.clear();
        for (String entry : ConfigFavorites.favorites) {
            // Favorites are single path strings, each passed through limitText with the 180 limit
            // before display.
            listFavorites.addFile(StringUtils.limitText(entry, TEXT_LENGTH_MAX));
        }
    }

    /**
     * The arrow points left while the options are open and right while they are closed, read from
     * the same flag that updateOptionsVisible uses.
     */
    private void updateOptionsArea() {
        boolean showOptions = Config.getBooleanProperty("recentOptionsShown", false);
        if (showOptions) {
            jLabelOptions.setText(L.get("OPTIONS") + " <<");
        } else {
            jLabelOptions.setText(L.get("OPTIONS") + " >>");
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Content grid: row 1 holds the recent label in column 0, the remove-all button in column
        // 1 and the favorites label in column 2; row 2 holds the recent list over columns 0 and 1
        // and the favorites list in column 2; row 3 holds the options row.
        jPanelContent = new JPanel();
        jLabelRecent = new JLabel();
        jPanelFilterWrap = new JPanel();
        jPanelFilter = new JPanel();
        jPanelFill = new JPanel();
        jPanelWrapRecent = new JPanel();
        jPanelOptions = new JPanel();
        jLabelOptions = new JLabel();
        jCheckBoxNewOnStart = new JCheckBox();
        jCheckBoxRecentOnStart = new JCheckBox();
        jCheckBoxShowFileInfo = new JCheckBox();
        jPanelOptionsPush1 = new JPanel();
        jButtonRemoveAll = new JButton();
        jPanelWrapFavorites = new JPanel();
        jLabelFavorites = new JLabel();

        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
        setLayout(new GridBagLayout());

        jPanelContent.setBackground(new Color(255, 255, 255));
        jPanelContent.setLayout(new GridBagLayout());

        jLabelRecent.setText("RECENT");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(30, 0, 10, 0);
        jPanelContent.add(jLabelRecent, gridBagConstraints);

        jPanelFilterWrap.setBackground(new Color(255, 255, 255));
        jPanelFilterWrap.setLayout(new GridBagLayout());

        jPanelFilter.setBackground(new Color(255, 255, 255));
        jPanelFilter.setLayout(new BorderLayout());

        // The filter panel and the empty fill panel each get weightx 0.5, so the field takes about
        // half of the width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        jPanelFilterWrap.add(jPanelFilter, gridBagConstraints);

        jPanelFill.setBackground(new Color(255, 255, 255));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        jPanelFilterWrap.add(jPanelFill, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanelContent.add(jPanelFilterWrap, gridBagConstraints);

        jPanelWrapRecent.setBackground(new Color(255, 255, 255));
        jPanelWrapRecent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jPanelWrapRecent.setLayout(new BorderLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Both list wrappers get weighty 1.0 and weightx 0.5, so the two lists share the spare
        // height and split the spare width evenly.
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        jPanelContent.add(jPanelWrapRecent, gridBagConstraints);

        jPanelOptions.setBackground(new Color(255, 255, 255));
        jPanelOptions.setLayout(new GridBagLayout());

        jLabelOptions.setForeground(new Color(54, 54, 247));
        jLabelOptions.setText("OPTIONS >>");
        jLabelOptions.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabelOptionsMouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 0, 0, 8);
        jPanelOptions.add(jLabelOptions, gridBagConstraints);

        jCheckBoxNewOnStart.setBackground(new Color(255, 255, 255));
        jCheckBoxNewOnStart.setText("NEW ON START");
        jCheckBoxNewOnStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxNewOnStartActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelOptions.add(jCheckBoxNewOnStart, gridBagConstraints);

        jCheckBoxRecentOnStart.setBackground(new Color(255, 255, 255));
        jCheckBoxRecentOnStart.setText("RECENT ON START");
        jCheckBoxRecentOnStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxRecentOnStartActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelOptions.add(jCheckBoxRecentOnStart, gridBagConstraints);

        jCheckBoxShowFileInfo.setBackground(new Color(255, 255, 255));
        jCheckBoxShowFileInfo.setText("SHOW FILE INFO");
        jCheckBoxShowFileInfo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxShowFileInfoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 15, 0, 0);
        jPanelOptions.add(jCheckBoxShowFileInfo, gridBagConstraints);

        jPanelOptionsPush1.setBackground(new Color(255, 255, 255));

        // This empty panel takes all spare width and height in the options grid, which keeps the
        // label and checkboxes packed at the top left.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelOptions.add(jPanelOptionsPush1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanelContent.add(jPanelOptions, gridBagConstraints);

        jButtonRemoveAll.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/img/broom.png"))); // NOI18N
        jButtonRemoveAll.setMargin(new Insets(2, 4, 2, 4));
        jButtonRemoveAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRemoveAllActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // Anchored to the bottom right of its cell, so the button sits at the right edge of the
        // recent list's column span, just above the list.
        gridBagConstraints.anchor = GridBagConstraints.LAST_LINE_END;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanelContent.add(jButtonRemoveAll, gridBagConstraints);

        jPanelWrapFavorites.setBackground(new Color(255, 255, 255));
        jPanelWrapFavorites.setLayout(new BorderLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        // The 25-pixel left inset, repeated on the favorites label, keeps a gap between the two
        // lists.
        gridBagConstraints.insets = new Insets(0, 25, 0, 0);
        jPanelContent.add(jPanelWrapFavorites, gridBagConstraints);

        jLabelFavorites.setText("FAVORITES");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(30, 25, 0, 0);
        jPanelContent.add(jLabelFavorites, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The 40-pixel inset keeps the content away from the panel's gray border on every side.
        gridBagConstraints.insets = new Insets(40, 40, 40, 40);
        add(jPanelContent, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The new state is taken from one checkbox's visibility rather than from Config, and it is
     * written to Config before the two updates, because both of them read the flag back from
     * there.
     */
    private void jLabelOptionsMouseClicked(MouseEvent evt) {
        // A click that is a popup trigger leaves the options as they are.
        if (evt.isPopupTrigger()) {
            return;
        }
        boolean optionsVisible = jCheckBoxNewOnStart.isVisible();
        boolean showOptions = !optionsVisible;
        Config.setBooleanProperty("recentOptionsShown", showOptions);
        updateOptionsVisible();
        updateOptionsArea();
    }

    /**
     * Only stored here; nothing in this panel reads it back except initOptions.
     */
    private void jCheckBoxNewOnStartActionPerformed(ActionEvent evt) {
        Config.setBooleanProperty("recentNewOnStart", jCheckBoxNewOnStart.isSelected());

    }

    private void jCheckBoxRecentOnStartActionPerformed(ActionEvent evt) {
        Config.setBooleanProperty("recentListOnStart", jCheckBoxRecentOnStart.isSelected());
    }

    /**
     * Clears only the recent-files list; favorites stay, and both lists are then rebuilt and
     * filtered.
     */
    private void jButtonRemoveAllActionPerformed(ActionEvent evt) {
        ConfigRecent.removeAll();
        refreshList();
    }

    /**
     * After storing the choice both lists are rebuilt so they pick up the new setting.
     */
    private void jCheckBoxShowFileInfoActionPerformed(ActionEvent evt) {
        Config.setBooleanProperty("recentShowFileInfo", jCheckBoxShowFileInfo.isSelected());
        refreshList();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonRemoveAll;
    /**
     * The three option checkboxes each mirror one boolean entry in Config.
     */
    private JCheckBox jCheckBoxNewOnStart;
    private JCheckBox jCheckBoxRecentOnStart;
    private JCheckBox jCheckBoxShowFileInfo;
    private JLabel jLabelFavorites;
    private JLabel jLabelOptions;
    private JLabel jLabelRecent;
    private JPanel jPanelContent;
    private JPanel jPanelFill;
    private JPanel jPanelFilter;
    private JPanel jPanelFilterWrap;
    private JPanel jPanelOptions;
    private JPanel jPanelOptionsPush1;
    private JPanel jPanelWrapFavorites;
    private JPanel jPanelWrapRecent;
    // End of variables declaration//GEN-END:variables
}
