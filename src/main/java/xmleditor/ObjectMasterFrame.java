/*
 * Holds static references to the file tab panel, start frame and license dialog, plus two int
 * codes for kinds of action, so other code can reach them without passing instances. The license
 * helpers call the shared dialog, which must be assigned before either is used.
 */
package xmleditor;

import xmleditor.gui.JDialogLicense;
import xmleditor.gui.JFrameStart;
import xmleditor.gui.JPanelFiletabs;
import xmleditor.misc.App;

public class ObjectMasterFrame {

   public static JPanelFiletabs jPanelFiletabs = null;
   public static JFrameStart jFrameStart = null;
   public static JDialogLicense jDialogLicense = null;

   public static int EDIT_ACTION = 0;
   public static int FILE_OPERATION = 100; // Dateioperationen (Datei öffnen/schließen wG.)

   /////////////////////////////////////////////

   public static void incLicenseAccount(int count) {
      jDialogLicense.incAccount(count);
   }

   ///////////////////////////////////////

   @SuppressWarnings("unused")
   public static void forceShowLicenseDialog() {
      // With a valid license the dialog is never shown.
      if (App.validLicense)
         return;

      jDialogLicense.showNext();
   }
}
