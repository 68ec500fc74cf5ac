/*
 * Shows a modal dialog with the application title, a clickable home link and the current license
 * state, and lets the user paste a license code or delete the stored license. The constructor
 * builds the widgets, fills them from the shared Config license fields via refreshContent, then
 * puts in localized texts and restores the saved window bounds. A CardLayout shows a details card
 * when Config.licenseName1 is set and an entry card otherwise. Storing or deleting a license
 * changes the license file, reloads it through JDialogLicense.readLicense and calls refreshContent
 * again, so the visible card follows the new state. Every close path saves the window bounds
 * through onClose.
 */
package xmleditor.gui;

import com.obtavio.misc.GuiUtils;
import com.obtavio.misc.LicenseConstants;
import com.obtavio.misc.LicenseHelper;
import com.obtavio.misc.LicenseInfo;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import xml.LogHandler;

import xmleditor.lang.L;
import xmleditor.misc.App;
import xmleditor.misc.Config;

/**
 * Holds no license data of its own; every refresh reads Config again, so the labels show whatever
 * Config holds at that moment.
 */
public class JDialogAbout extends JDialog {

    /**
     * Key under which Config saves and restores this dialog's bounds; the constructor and onClose
     * must use the same key so size and position survive reopening.
     */
    private static String WINDOW_KEY = "ABOUT_WINDOW";
    /**
     * Card names passed to showCard; they must equal the strings used when the panels are added to
     * jPanelContent in initComponents, otherwise CardLayout.show finds no card and the view does
     * not change.
     */
    private static String CARD1 = "cardLicense";
    private static String CARD2 = "cardEnterLicense";

    private JButton jButtonOk;
    private JButton jButtonRemoveLicense;
    private JButton jButtonStoreLicense;
    private JLabel jLabelCount;
    private JLabel jLabelDate;
    private JLabel jLabelFirst;
    private JLabel jLabelHeading;
    private JLabel jLabelName1;
    private JLabel jLabelName2;
    private JLabel jLabelName3;
    private JLabel jLabelNoLicense;
    private JLabel jLabelNoLicenseInfo;
    private JLabel jLabelPush1;
    private JLabel jLabelPush2;
    private JLabel jLabelSecond;
    private JLabel jLabelStoreInfo;
    private JLabel jLabelStoreLocation;
    private JLabel jLabelThird;
    private JLabel jLabelTitle;
    private JLabel jLabelUrl;
    private JPanel jPanel2;
    private JPanel jPanelContent;
    private JPanel jPanelContentFrame;
    private JPanel jPanelLicenseInfo;
    private JPanel jPanelLicenseMissing;
    private JPanel jPanelStoreInfo;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * The pasted license code; its text controls both whether the apply button is enabled and
     * whether OK stores the code or closes the dialog.
     */
    private JTextArea jTextAreaLicenseCode;

    /**
     * Create the dialog.
     *
     * @param parent     parent Frame
     */
    public JDialogAbout(JFrame parent) {
        // true makes the dialog modal, so showing it blocks input to the parent until it is hidden
        // or disposed.
        super(parent, true);
        // Builds every widget first; all later steps use these fields and would throw
        // NullPointerException without it.
        initComponents();

        this.setTitle(L.get("ABOUT_TITLE"));

        // Chooses the visible card and fills the license labels before initLang and the bounds
        // restore run.
        refreshContent();

        // Apply title
        jLabelTitle.setText(Config.titleString + " " + L.get("APP_VERSION"));

        // Escape
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // Escape closes like OK with an empty code area, but it never tries to store a typed
        // license, even when one is present.
        getRootPane().registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Bounds are saved before hiding and disposing so getBounds still reports the
                // window as the user left it.
                onClose();
                setVisible(false);
                dispose();
            }
        },
                stroke,
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // The window close button disposes the dialog; windowClosing below runs before that
        // dispose, so the bounds are still saved on this path too.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Listener für das Schließen des Fensters
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                onClose();
            }
        });

        // Position und Größe setzen
        Config.restoreWindowBounds(this, WINDOW_KEY, 580, 450);

        // GUI Sprache anpassen
        initLang();

        // Button Breite ermitteln
        GuiUtils.ensureButtonWidthDefault(Config.getFontFactor(), jButtonOk);
        // Marks the OK button for a new layout pass so the width set by ensureButtonWidthDefault
        // takes effect.
        jButtonOk.invalidate();
    }

    /**
     * Replaces the placeholder texts from initComponents with localized strings from L; the name,
     * date and count values are left to refreshContent.
     */
    private void initLang() {

        // Text in GUI setzen
        jLabelFirst.setText(L.get("LICENSED_FOR"));
        jLabelSecond.setText(L.get("DATE_OF_LICENSING"));
        jLabelThird.setText(L.get("NUMBER_OF_LICENSES"));
        jLabelHeading.setText(L.get("LICENSING_HEADING"));
        // The HTML anchor only makes the label look like a link; its href is never used, because
        // clicks go to jLabelUrlMouseClicked, which opens Config.URL.
        jLabelUrl.setText("<html><a href=\"b\">" + L.get("URL_HOME") + "</a></html>");
        jLabelUrl.setToolTipText(L.get("CLICK_TO_OPEN_URL"));
        jLabelStoreInfo.setText(L.get("LICENSE_STORAGE_PATH"));
        jLabelNoLicense.setText(L.get("LICENSE_MISSING"));
        jLabelNoLicenseInfo.setText(L.get("LICENSE_MISSING_INFO"));
        jButtonStoreLicense.setText(L.get("LICENSE_APPLY_BUTTON"));

    }

    /**
     * Inhalt aktualisieren
     */
    private void refreshContent() {
        // Cleared first because the unlicensed branch never sets it, so no path from an earlier
        // license stays visible.
        jLabelStoreLocation.setText("");

        // A null first license name is the only test for the unlicensed state; the other license
        // fields are not checked.
        if (Config.licenseName1 == null) {
            // nicht lizenziert
            jLabelName1.setText(L.get("NOT_LICENZED"));
            jLabelName2.setText(L.get("NOT_LICENZED"));
            jLabelName3.setText(L.get("NOT_LICENZED"));
            jLabelDate.setText(L.get("NOT_LICENZED"));
            jLabelCount.setText(L.get("NOT_LICENZED"));

            // Eingabe anzeigen
            showCard(CARD2);
        } else {

            // Each value is copied from Config as it is, so a null field leaves its label without
            // text.
            jLabelName1.setText(Config.licenseName1);
            jLabelName2.setText(Config.licenseName2);
            jLabelName3.setText(Config.licenseName3);
            jLabelDate.setText(Config.licenseDate);
            jLabelCount.setText(Config.licenseCount);

            // Lizenz anzeigen
            showCard(CARD1);

            // Shown as link-styled HTML; a click opens the containing folder through
            // jLabelStoreLocationMouseClicked.
            jLabelStoreLocation.setText("<html><a href='x'>" + Config.licensePath + "</html>");

        }

        // Set in both states, although the button sits on the details card and is hidden while the
        // entry card is shown.
        boolean canDelete = Config.canDeleteLicense;
        if (canDelete) {
            jButtonRemoveLicense.setToolTipText(L.get("LICENSE_DELETE"));
        } else {
            jButtonRemoveLicense.setToolTipText(L.get("LICENSE_CANNOT_DELETE"));
        }
        jButtonRemoveLicense.setEnabled(canDelete);

    }

    /**
     * Shared by the Escape action, the OK button and the window close listener; it only saves
     * bounds and does not hide or dispose the dialog, so each caller does that itself.
     */
    private void onClose() {

        // Position und Größe speichern
        Config.storeWindowBounds(getBounds(), WINDOW_KEY);

    }

    /**
     * Zeigt die angegebene Komponente aus dem CardLayout an.
     *
     * @param cardName Schlüssel
     */
    private void showCard(String cardName) {
        // The cast holds only because initComponents gives jPanelContent a CardLayout; any other
        // layout would throw ClassCastException here.
        CardLayout cl = (CardLayout) (jPanelContent.getLayout());
        cl.show(jPanelContent, cardName);
    }

    /**
     * Builds the widget tree: a scrollable GridBag frame with title, heading, link and the card
     * panel, plus a bottom bar with the OK button. Texts set here are placeholders that the
     * constructor, initLang and refreshContent overwrite.
     */
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        jPanelContentFrame = new JPanel();
        jPanelContent = new JPanel();
        jPanelLicenseInfo = new JPanel();
        jLabelFirst = new JLabel();
        jLabelName1 = new JLabel();
        jLabelSecond = new JLabel();
        jLabelDate = new JLabel();
        jLabelThird = new JLabel();
        jLabelCount = new JLabel();
        jLabelName2 = new JLabel();
        jLabelName3 = new JLabel();
        jLabelPush1 = new JLabel();
        jLabelPush2 = new JLabel();
        jPanelStoreInfo = new JPanel();
        jLabelStoreInfo = new JLabel();
        jLabelStoreLocation = new JLabel();
        jButtonRemoveLicense = new JButton();
        jPanelLicenseMissing = new JPanel();
        jLabelNoLicense = new JLabel();
        jLabelNoLicenseInfo = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextAreaLicenseCode = new JTextArea();
        jButtonStoreLicense = new JButton();
        jLabelTitle = new JLabel();
        jLabelUrl = new JLabel();
        jLabelHeading = new JLabel();
        jPanel2 = new JPanel();
        jButtonOk = new JButton();

        jScrollPane2.setBorder(null);

        jPanelContentFrame.setLayout(new GridBagLayout());

        // The two cards added below share this panel and only one is visible at a time.
        jPanelContent.setLayout(new CardLayout());

        jPanelLicenseInfo.setLayout(new GridBagLayout());

        // License labels use rows 3 to 7 in two columns: captions in column 0, values in column 1,
        // with the three name lines stacked in rows 3 to 5.
        jLabelFirst.setText("LICENSED_FOR");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 18, 0, 0);
        jPanelLicenseInfo.add(jLabelFirst, gridBagConstraints);

        jLabelName1.setFont(new Font("Dialog", Font.PLAIN, 14));
        jLabelName1.setText("name1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 6, 0, 10);
        jPanelLicenseInfo.add(jLabelName1, gridBagConstraints);

        jLabelSecond.setText("DATE_OF_LICENSING");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(12, 18, 0, 5);
        jPanelLicenseInfo.add(jLabelSecond, gridBagConstraints);

        jLabelDate.setFont(new Font("Dialog", Font.PLAIN, 14));
        jLabelDate.setText("abc");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(9, 6, 0, 10);
        jPanelLicenseInfo.add(jLabelDate, gridBagConstraints);

        jLabelThird.setText("NUMBER_OF_LICENSES");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(12, 18, 37, 5);
        jPanelLicenseInfo.add(jLabelThird, gridBagConstraints);

        jLabelCount.setFont(new Font("Dialog", Font.PLAIN, 14));
        jLabelCount.setText("abc");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(9, 6, 37, 10);
        jPanelLicenseInfo.add(jLabelCount, gridBagConstraints);

        jLabelName2.setFont(new Font("Dialog", Font.PLAIN, 14));
        jLabelName2.setText("name2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(9, 6, 0, 10);
        jPanelLicenseInfo.add(jLabelName2, gridBagConstraints);

        jLabelName3.setFont(new Font("Dialog", Font.PLAIN, 14));
        jLabelName3.setText("name3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(9, 6, 0, 10);
        jPanelLicenseInfo.add(jLabelName3, gridBagConstraints);

        // Invisible filler with weightx 1 in column 2 takes all extra width, so the two label
        // columns keep their preferred width on the left.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        jPanelLicenseInfo.add(jLabelPush1, gridBagConstraints);

        // Filler with weighty 1 in row 9 takes all extra height and keeps the license details at
        // the top.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.weighty = 1.0;
        jPanelLicenseInfo.add(jLabelPush2, gridBagConstraints);

        jPanelStoreInfo.setLayout(new GridBagLayout());

        jLabelStoreInfo.setText("STORE_INFO");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelStoreInfo.add(jLabelStoreInfo, gridBagConstraints);

        jLabelStoreLocation.setText("STORE_LOCATION");
        // Clicks reach the handler even when no license path is set; the handler returns early in
        // that case.
        jLabelStoreLocation.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabelStoreLocationMouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanelStoreInfo.add(jLabelStoreLocation, gridBagConstraints);

        jButtonRemoveLicense.setIcon(new ImageIcon(getClass().getResource("/xmleditor/gui/_trash.gif"))); // NOI18N
        jButtonRemoveLicense.setMargin(new Insets(2, 5, 2, 5));
        jButtonRemoveLicense.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRemoveLicenseActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        jPanelStoreInfo.add(jButtonRemoveLicense, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 18, 0, 0);
        jPanelLicenseInfo.add(jPanelStoreInfo, gridBagConstraints);

        // This name must stay equal to CARD1.
        jPanelContent.add(jPanelLicenseInfo, "cardLicense");

        jPanelLicenseMissing.setLayout(new GridBagLayout());

        jLabelNoLicense.setText("INFO_NO_LICENSE");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        jPanelLicenseMissing.add(jLabelNoLicense, gridBagConstraints);

        jLabelNoLicenseInfo.setText("INFO");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 0, 5, 0);
        jPanelLicenseMissing.add(jLabelNoLicenseInfo, gridBagConstraints);

        jTextAreaLicenseCode.setPreferredSize(new Dimension(140, 94));
        // keyReleased is used because by then the typed or deleted character is already in the
        // text, so the check sees the current content.
        jTextAreaLicenseCode.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextAreaLicenseCodeKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                jTextAreaLicenseCodeKeyTyped(evt);
            }
        });
        jScrollPane1.setViewportView(jTextAreaLicenseCode);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelLicenseMissing.add(jScrollPane1, gridBagConstraints);

        jButtonStoreLicense.setText("APPLY");
        // Starts disabled because the code area starts empty; jTextAreaLicenseCodeKeyReleased
        // enables it once text is typed.
        jButtonStoreLicense.setEnabled(false);
        jButtonStoreLicense.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStoreLicenseActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(7, 0, 0, 0);
        jPanelLicenseMissing.add(jButtonStoreLicense, gridBagConstraints);

        // This name must stay equal to CARD2.
        jPanelContent.add(jPanelLicenseMissing, "cardEnterLicense");

        // The card panel is the only cell of the frame with weighty, so it receives all extra
        // height when the dialog is resized.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        jPanelContentFrame.add(jPanelContent, gridBagConstraints);

        // Placeholder text; the constructor replaces it with Config.titleString and the localized
        // version.
        jLabelTitle.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        jLabelTitle.setForeground(new Color(64, 134, 186));
        jLabelTitle.setText("Easy XML Editor");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(22, 18, 8, 10);
        jPanelContentFrame.add(jLabelTitle, gridBagConstraints);

        jLabelUrl.setText("<html><a href=\"b\">http://www.product-home.example</a></html>");
        jLabelUrl.setToolTipText("CLICK_TO_OPEN_URL");
        jLabelUrl.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jLabelUrl.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabelUrlMouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 18, 0, 10);
        jPanelContentFrame.add(jLabelUrl, gridBagConstraints);

        jLabelHeading.setText("LICENSING_HEADING");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(6, 18, 6, 10);
        jPanelContentFrame.add(jLabelHeading, gridBagConstraints);

        // The whole frame sits in a borderless scroll pane, so content larger than the restored
        // window size can be scrolled instead of being clipped.
        jScrollPane2.setViewportView(jPanelContentFrame);

        getContentPane().add(jScrollPane2, BorderLayout.CENTER);

        jPanel2.setLayout(new GridBagLayout());

        jButtonOk.setText("OK");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        jPanel2.add(jButtonOk, gridBagConstraints);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // Sizes the dialog to its preferred size; Config.restoreWindowBounds in the constructor
        // then replaces this size.
        pack();
    }

    private void jLabelUrlMouseClicked(MouseEvent evt) {
        // Only a left click opens the link; other buttons are ignored.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            try {
                // Hands Config.URL to rundll32's FileProtocolHandler to open it with the system
                // handler; if the process cannot be started the IOException is logged and the user
                // sees nothing.
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + Config.URL);
            } catch (IOException ex) {
                LogHandler.error(ex);
            }
        }
    }

    /**
     * While no valid license is active and the code area holds non-blank text, OK acts like the
     * apply button and the dialog stays open; otherwise it closes. Example: a code area holding
     * only three spaces trims to length 0, so OK closes even though the apply button is enabled
     * for that text.
     */
    private void jButtonOkActionPerformed(ActionEvent evt) {

        // Bei eingegebenem Text zuerst die Lizenz prüfen
        String text = jTextAreaLicenseCode.getText();
        if (!App.validLicense && (text != null) && (text.trim().length() > 0)) {

            // Speichern
            jButtonStoreLicenseActionPerformed(null);
        } else {

            // Same order as the Escape action: bounds are saved while the dialog is still visible,
            // then it is hidden and disposed.
            onClose();
            this.setVisible(false);
            this.dispose();
        }
    }

    /**
     * The OK button calls this with a null event, so the event must not be used here.
     */
    private void jButtonStoreLicenseActionPerformed(ActionEvent evt) {

        // Lizenz auslesen
        LicenseInfo info = LicenseHelper.readLicenseFromEncryptedBase64(jTextAreaLicenseCode.getText(), true);
        // A null result means the text could not be read as a license; the dialog stays open with
        // the text kept so it can be corrected.
        if (info == null) {
            // Lizenz ungültig
            JOptionPane.showMessageDialog(
                this,
                L.get("ERROR_INVALID_LICENSE"),
                L.get("ERROR_INVALID_LICENSE_TITLE"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The remove button deletes this same file, so storing and removing act on one location.
        File licenseFile = LicenseConstants.licenseCodeFileEditor;
        // refreshContent below reads the Config license fields, so the reload has to come after
        // the file is written and before the view is refreshed.
        LicenseHelper.writeLicense(info, licenseFile);

        // Lizenz einlesen
        JDialogLicense.readLicense();

        // Anzeige aktualisieren
        refreshContent();

        // Danke
        JOptionPane.showMessageDialog(
            this,
            L.get("VALID_LICENSE_ENTERED"),
            L.get("LICENSE_THANKS"),
            JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * Opens the folder that contains the stored license file in the system file manager.
     */
    private void jLabelStoreLocationMouseClicked(MouseEvent evt) {
        // Without a stored license path there is nothing to open, so the click is ignored.
        if (Config.licensePath == null) {
            return;
        }

        // Ordner ermitteln
        File file = new File(Config.licensePath);
        // Only the parent folder is opened, not the license file itself; if that folder no longer
        // exists the click is ignored.
        File licenseDirectory = file.getParentFile();
        if (!licenseDirectory.exists()) {
            return;
        }

        try {
            // An IOException from the desktop is logged only, with no message to the user.
            Desktop.getDesktop().open(licenseDirectory);
        } catch (IOException ex) {
            LogHandler.error("Failed to open path", ex);
        }

    }

    /**
     * Deletes the stored license after confirmation, then reloads it and refreshes, so the dialog
     * shows the entry card if Config.licenseName1 becomes null.
     */
    private void jButtonRemoveLicenseActionPerformed(ActionEvent evt) {

        // Sicherheitsabfrage
        int result = JOptionPane.showConfirmDialog(
            this, L.get("LICENSE_DELETE_CONFIRM"),
            L.get("CONFIRM"),
            JOptionPane.YES_NO_CANCEL_OPTION);
        // Only an explicit Yes proceeds; No, Cancel and closing the prompt all leave the file in
        // place.
        if (result != JOptionPane.YES_OPTION) {
            return;
        }

        // Lizenzdatei entfernen
        File licenseFile = LicenseConstants.licenseCodeFileEditor;
        licenseFile.delete();

        // Lizenz einlesen
        JDialogLicense.readLicense();

        // Anzeige aktualisieren
        refreshContent();

    }

    private void jTextAreaLicenseCodeKeyTyped(KeyEvent evt) {
    }

    /**
     * Enables the apply button whenever the area has any text, even only whitespace; the OK button
     * trims the text before it checks.
     */
    private void jTextAreaLicenseCodeKeyReleased(KeyEvent evt) {
        String text = jTextAreaLicenseCode.getText();
        boolean hasText = (text != null) && (text.length() > 0);
        jButtonStoreLicense.setEnabled(hasText);
    }

}
