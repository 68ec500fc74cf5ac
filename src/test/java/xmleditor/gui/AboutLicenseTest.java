/*
 * GUI tests of license handling. Without a license the About dialog says so, and an invalid code
 * is refused with no license file written and App.validLicense kept false. With an expired trial,
 * saving is disabled, the reminder dialog leads to About, and even the close question cannot save.
 */
package xmleditor.gui;

import static org.junit.Assert.*;

import com.obtavio.misc.LicenseConstants;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.Test;

import xmleditor.ObjectMasterFrame;
import xmleditor.lang.L;
import xmleditor.misc.App;

public class AboutLicenseTest extends GuiTestBase {

	@Test
	public void aboutShowsMissingLicenceAndACodeIsRefused() throws Exception {
		start();
		// Menu 2, item 0 opens About; the OK answer closes it and returns the texts it showed.
		String about = answer("OK", () -> JFrameStart.inst.getJMenuBar().getMenu(2).getItem(0).doClick());
		assertTrue(about, about.contains(L.get("LICENSE_MISSING")));

		JDialogAbout[] dialog = new JDialogAbout[1];
		edt(() -> {
			dialog[0] = new JDialogAbout(JFrameStart.inst);
			JTextArea code = get(dialog[0], "jTextAreaLicenseCode");
			code.setText("SOME-CODE");
			// setText raises no key events, so the listeners are called by hand as a typed key
			// would call them.
			for (KeyListener listener : code.getKeyListeners())
				listener.keyReleased(new KeyEvent(code, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_E, 'E'));
		});
		String error = answer("OK", () -> click(dialog[0], "jButtonStoreLicense"));
		assertTrue(error, error.contains(L.get("ERROR_INVALID_LICENSE")));
		assertFalse(App.validLicense);
		assertFalse(LicenseConstants.licenseCodeFileEditor.exists());
	}

	@Test
	public void expiredTrialStopsSavingAndItsReminderLeadsToAbout() throws Exception {
		// This settings line is written before start and expected to count as an expired trial.
		start("firstStart=0");
		edt(() -> {
			assertFalse(((JButton) get(tabs, "jButtonSave")).isEnabled());
			assertFalse(JFrameStart.inst.getJMenuBar().getMenu(0).getItem(0).isEnabled());
			ObjectMasterFrame.forceShowLicenseDialog();
			assertTrue(ObjectMasterFrame.jDialogLicense.isShowing());
			// The first label in the reminder dialog carries the expiry message.
			assertEquals(L.get("TEST_VERSION_EXPIRED_STOP"), find(ObjectMasterFrame.jDialogLicense, JLabel.class).get(0).getText());
		});
		String about = answer("OK", () -> {
			for (AbstractButton b : find(ObjectMasterFrame.jDialogLicense, AbstractButton.class))
				if (b.getText().equals(L.dots("LICENSE_ENTER")))
					b.doClick();
		});
		assertTrue(about.contains(L.get("LICENSE_MISSING")));
		edt(() -> assertFalse(ObjectMasterFrame.jDialogLicense.isVisible()));

		// The close question offers no Save either: the edited file stays open and unchanged.
		File e = file("e.xml", "<e/>");
		edit(open(e), "<e2/>");
		// Even when answered with SAVE, nothing is written: two panes stay open (the start-up pane
		// and e.xml).
		String question = answer(L.get("SAVE"), () -> click(tabs, "jButtonClose"));
		assertTrue(question.contains(L.get("CLOSE_UNSAVED", "*e.xml")));
		edt(() -> assertEquals(2, tabs.getFilePanes().size()));
		assertEquals("<e/>", new String(Files.readAllBytes(e.toPath())));
	}
}
