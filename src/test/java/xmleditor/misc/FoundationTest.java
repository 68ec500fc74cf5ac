/*
 * Exercises settings storage, the recent-files list, language placeholders and the trial-period
 * licence check, with one dialog as the only window. Before each test the settings home points at
 * a new temporary folder and the configuration is reread, so each test reads its settings from an
 * empty folder.
 */
package xmleditor.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtavio.misc.LicenseConstants;
import com.obtavio.misc.LicenseHelper;
import com.obtavio.misc.LicenseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xmleditor.ObjectMaster;
import xmleditor.gui.JDialogLicense;
import xmleditor.lang.L;
import xmleditor.tree.FileTreeManager;

/**
 * Settings, recent list, language placeholders and the trial, each in a fresh settings folder.
 */
public class FoundationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		System.setProperty("xmleditor.home", tmp.newFolder().getAbsolutePath());
		Config.readConfig();
	}

	/**
	 * Rereads the stored list and drops the four characters that getXmlFileRecent puts before each
	 * path, so the result compares directly with the paths that were added.
	 */
	private static List<String> recentPaths() {
		ConfigRecent.readOpenedRecent();
		List<String> paths = new ArrayList<>();
		for (ArrayList<String> entry : ConfigRecent.openedRecent)
			paths.add(ConfigRecent.getXmlFileRecent(entry).substring(4));
		return paths;
	}

	@Test
	public void recentIsNewestFirstWithoutDuplicatesAndRemoves() throws Exception {
		// An untitled document on the default file is not recorded; adding a twice keeps one entry
		// and moves it to the front.
		ObjectMaster untitled = new ObjectMaster();
		untitled.setFileTreeManager(new FileTreeManager(untitled, Config.FILE_DEFAULT_XML));
		ConfigRecent.addToOpenedRecent(untitled);
		assertEquals(0, recentPaths().size());
		ConfigRecent.addToOpenedRecent("/a.xml");
		ConfigRecent.addToOpenedRecent("/b.xml");
		ConfigRecent.addToOpenedRecent("/a.xml");
		assertEquals(Arrays.asList("/a.xml", "/b.xml"), recentPaths());
		ConfigRecent.removeOpenedRecent("/a.xml");
		assertEquals(Arrays.asList("/b.xml"), recentPaths());
		ConfigRecent.removeAll();
		assertEquals(0, recentPaths().size());
	}

	@Test
	public void langFillsPlaceholders() {
		L.init();
		assertEquals("The file /x.xml does not exist.", L.get("OPEN_FAILED_MISSING", "/x.xml"));
	}

	@Test
	public void listsSurviveSaveAndRead() {
		ArrayList<String> defaultList = new ArrayList<>();
		// An absent key returns the very default object, hence the identity check.
		assertTrue(Config.getListProperty("tipsExcluded", defaultList) == defaultList);
		Config.setListProperty("tipsExcluded", Arrays.asList("A", "B C"));
		Config.setListProperty("empty", new ArrayList<String>());
		Config.saveConfig();
		Config.readConfig();
		assertEquals(Arrays.asList("A", "B C"), Config.getListProperty("tipsExcluded", defaultList));
		assertEquals(0, Config.getListProperty("empty", defaultList).size());
		assertEquals(-1, Config.getIntProperty("unset"));
		assertTrue(Config.FILE_DEFAULT_XSL.isFile());
	}

	@Test
	public void trialExpiresAndNoLicenceFilePassesIt() {
		JDialogLicense.readLicense();
		LicenseInfo info = new LicenseInfo();
		info.name1 = "Someone";
		LicenseHelper.writeLicense(info, LicenseConstants.licenseCodeFileEditor);
		// 31L makes the product long: 31 days are 2,678,400,000 ms, which is beyond int range.
		long longAgo = System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000;
		Config.properties.setProperty(JDialogLicense.FIRST_START, "" + longAgo);
		JDialogLicense.readLicense();
		// The licence file exists but is refused, so there is no valid licence and no name, yet
		// the file can be deleted, and a first start 31 days back ends the trial.
		assertFalse(App.validLicense);
		assertEquals(null, Config.licenseName1);
		assertTrue(Config.canDeleteLicense);
		assertTrue(JDialogLicense.FULL_EXPIRE);
		// A first start set into the future does not stretch the trial.
		Config.properties.setProperty(JDialogLicense.FIRST_START, "" + (System.currentTimeMillis() + 1000000000L));
		JDialogLicense.readLicense();
		assertTrue(JDialogLicense.FULL_EXPIRE);
	}

	@Test
	public void freshStartIsInTrialAndStored() {
		JDialogLicense.readLicense();
		assertFalse(JDialogLicense.FULL_EXPIRE);
		assertFalse(Config.canDeleteLicense);
		// Clearing memory and rereading brings FIRST_START back, so the first readLicense must
		// have written it to the settings file.
		Config.properties.clear();
		Config.readConfig();
		assertTrue(Config.properties.getProperty(JDialogLicense.FIRST_START) != null);
	}

	@Test
	public void reminderShowsPastTheLimitWithoutBlocking() {
		L.init();
		JDialogLicense.readLicense();
		JDialogLicense dialog = new JDialogLicense(null);
		// A total of 900 stays under the reminder limit; reaching 1000 shows the dialog, which
		// must not be modal so work can go on.
		dialog.incAccount(900);
		assertFalse(dialog.isVisible());
		dialog.incAccount(100);
		assertTrue(dialog.isVisible());
		assertFalse(dialog.isModal());
		dialog.dispose();
	}
}
