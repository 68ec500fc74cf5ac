package xmleditor.gui;

import com.obtavio.misc.LicenseConstants;
import com.obtavio.misc.LicenseHelper;
import com.obtavio.misc.LicenseInfo;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import xml.LogHandler;

import xmleditor.lang.L;
import xmleditor.misc.App;
import xmleditor.misc.Config;

/**
 * Licence state and trial. The dialog itself is the reminder: not modal, with a way to the About
 * dialog where a licence is entered.
 */
public class JDialogLicense extends JDialog {

	public static final int TRIAL_DAYS = 30;
	public static final String FIRST_START = "firstStart";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
	// Use counted by incAccount (a file operation counts 100) before the reminder shows again.
	private static final int ACCOUNT_LIMIT = 1000;

	// Unlicensed and the trial period is over.
	public static boolean FULL_EXPIRE = false;

	private int account = 0;
	private JLabel jLabelText = new JLabel();

	public JDialogLicense(Frame owner) {
		super(owner, false);
		setTitle(L.get("LICENSE_REMINDER_TITLE"));
		JButton jButtonAbout = new JButton(L.dots("LICENSE_ENTER"));
		jButtonAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setVisible(false);
				Window window = getOwner();
				new JDialogAbout(window instanceof JFrame ? (JFrame) window : null).setVisible(true);
			}
		});
		JButton jButtonClose = new JButton(L.get("CLOSE"));
		jButtonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setVisible(false);
			}
		});
		JPanel jPanelButtons = new JPanel();
		jPanelButtons.add(jButtonAbout);
		jPanelButtons.add(jButtonClose);
		jLabelText.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		getContentPane().add(jLabelText, BorderLayout.CENTER);
		getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	/**
	 * Reads the licence file of the settings folder through LicenseHelper and sets the licence
	 * state and FULL_EXPIRE. Stores the first start when missing. Call after Config.readConfig().
	 */
	public static void readLicense() {
		File file = new File(Config.getSettingsFolder(), LicenseConstants.LICENSE_FILE_NAME);
		LicenseConstants.licenseCodeFileEditor = file;
		LicenseInfo info = null;
		if (file.exists()) {
			try {
				String code = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				info = LicenseHelper.readLicenseFromEncryptedBase64(code, false);
			} catch (IOException ex) {
				LogHandler.warn("Failed to read the licence file", ex);
			}
		}
		App.validLicense = info != null;
		Config.licenseName1 = info == null ? null : info.name1;
		Config.licenseName2 = info == null ? null : info.name2;
		Config.licenseName3 = info == null ? null : info.name3;
		Config.licenseDate = info == null ? null : info.date;
		Config.licenseCount = info == null ? null : info.count;
		Config.licensePath = file.exists() ? file.getAbsolutePath() : null;
		Config.canDeleteLicense = file.exists();

		if (Config.properties.getProperty(FIRST_START) == null) {
			Config.properties.setProperty(FIRST_START, "" + System.currentTimeMillis());
			Config.saveConfig();
		}
		FULL_EXPIRE = !App.validLicense && getTrialDaysLeft() <= 0;
	}

	/**
	 * Days of the trial left, counted from the stored first start; an unreadable one, or one in
	 * the future, counts as long ago.
	 */
	private static long getTrialDaysLeft() {
		long firstStart = 0;
		try {
			firstStart = Long.parseLong(Config.properties.getProperty(FIRST_START));
		} catch (NumberFormatException ex) {
			LogHandler.warn("Unreadable first start", ex);
		}
		long elapsed = System.currentTimeMillis() - firstStart;
		if (elapsed < 0)
			return 0;
		return TRIAL_DAYS - elapsed / DAY_MILLIS;
	}

	/**
	 * Adds up use; past the limit the reminder shows, unless licensed.
	 */
	public void incAccount(int count) {
		account += count;
		if (account < ACCOUNT_LIMIT)
			return;
		account = 0;
		if (!App.validLicense)
			showNext();
	}

	/**
	 * Shows the reminder (not modal).
	 */
	public void showNext() {
		if (FULL_EXPIRE)
			jLabelText.setText(L.get("TEST_VERSION_EXPIRED_STOP"));
		else
			jLabelText.setText(L.get("LICENSE_REMINDER_TRIAL", "" + Math.max(0, getTrialDaysLeft())));
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
