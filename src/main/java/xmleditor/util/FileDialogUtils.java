/*
 * Opens file selection and save dialogs, using the native AWT FileDialog when App.isMac is set and
 * a Swing JFileChooser filtered by a ConfigurableFileFilter otherwise. The public methods
 * browseForFile and saveDialog branch on that flag and delegate to private helpers, while
 * browseForFilePreset goes straight to the AWT helper so that a file can be preselected. Opening
 * returns a File array and saving returns a single File, with null when a Swing dialog is not
 * approved or the AWT save dialog yields no file. All methods are static and share no state.
 */
package xmleditor.util;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import xmleditor.misc.App;
import xmleditor.misc.ConfigurableFileFilter;

public class FileDialogUtils
{
     /**
     * Shows an file dialog for selecting one or multiple files.
     * Uses system specific dialogs for Windows and Mac.
     */
    public static File[] browseForFile(String desc, String[] extensions, JFrame parent, File dir)
    {
        // A file passed as dir is replaced by its parent folder so the dialog starts where that
        // file lives, e.g. /docs/a.xml becomes /docs.
        if (dir != null)
            if (dir.isFile())
                dir = dir.getParentFile();

        // The AWT helper receives the extensions but does not filter by them.
        if (App.isMac)
            return browseForFileOnMac(desc, extensions, parent, dir, null);

        return browseForFileOnWindows(desc, extensions, parent, dir);
    }


    /**
     * Shows an file dialog for selecting one or multiple files,
     * with the given file preselected.
     * Always uses the AWT FileDialog.
     */
    public static File[] browseForFilePreset(JFrame parent, File filepath)
    {
        return browseForFileOnMac(null, null, parent, null, filepath);
    }


     /**
     * Shows a file dialog for saving a single file.
     * Uses system specific dialogs for Windows and Mac.
     */
    public static File saveDialog(String desc, String[] extensions, String title, JFrame parent, File dirPreselect, File filePreselect)
    {
        if (App.isMac)
            return saveDialogOnMac(desc, extensions, title, parent, dirPreselect, filePreselect);
        
        return saveDialogOnWindows(desc, extensions, title, parent, dirPreselect, filePreselect);
    }


    /**
     * Shows an file dialog for selecting one or multiple files. 
     * Uses the system specific AWT FileDialog.
     * The extensions are not applied as a filter.
     */
    private static File[] browseForFileOnMac(String desc, String[] extensions, JFrame parent, File dir, File filepath)
    {
        FileDialog dialog = new FileDialog(parent);
        dialog.setType(Window.Type.NORMAL);
        dialog.setMode(FileDialog.LOAD);
        dialog.setTitle(desc);

        dialog.setMultipleMode(true);

        // A preselected file takes priority over dir: its parent folder becomes the starting
        // directory and its name fills the file field.
        if (filepath != null)
        {
            dialog.setDirectory(filepath.getParentFile().getAbsolutePath());
            dialog.setFile(filepath.getName());
        }
        else
            if (dir != null)
                dialog.setDirectory(dir.getAbsolutePath());

        // FileDialog is modal, so this call blocks until the user closes the dialog.
        dialog.setVisible(true);

        // On cancel getFiles gives an empty array, not null, unlike the Swing branch.
        return dialog.getFiles();
    }



     /**
     * Shows an file dialog for selecting one or multiple files. 
     * Uses the Swing JFileChooser, filtered by the given extensions.
     * Returns null if the dialog is not confirmed.
     */
    private static File[] browseForFileOnWindows(String desc, String[] extensions, Window parent, File dir)
    {
        ConfigurableFileFilter filter = new ConfigurableFileFilter(desc);

        // The loop dereferences extensions, so callers on this path must pass a non-null array.
        for (String extension : extensions)
            filter.addExtension(extension);
       
        JFileChooser chooser = new JFileChooser(".");
        chooser.setFileFilter(filter);
        // The "." directory from the constructor is replaced here; a null dir makes JFileChooser
        // fall back to its default directory.
        chooser.setCurrentDirectory(dir);
        chooser.setMultiSelectionEnabled(true);
        
        int result = chooser.showOpenDialog(parent);
        // Cancel or error yields null, so callers must check before iterating.
        if (result != JFileChooser.APPROVE_OPTION)
            return null;

        return chooser.getSelectedFiles();
    }


    private static File saveDialogOnMac(String desc, String[] extensions, String title, JFrame parent, File dirPreselect, File filePreselect)
    {
        // Joins title and desc with one space, e.g. "Save" and "XML files" give "Save XML files";
        // either alone is used unchanged and both null leave an empty title.
        String titleFull = "";
        if (title != null)
            titleFull += title;
        if (desc != null)
        {
            if (titleFull.length() > 0)
                titleFull += " ";

            titleFull += desc;
        }

        FileDialog dialog = new FileDialog(parent);
        dialog.setType(Window.Type.NORMAL);
        dialog.setMode(FileDialog.SAVE);
        dialog.setTitle(titleFull);

        // As when opening, a preselected file wins over the directory preset.
        if (filePreselect != null)
        {
            dialog.setFile(filePreselect.getName());
            dialog.setDirectory(filePreselect.getParentFile().getAbsolutePath());

        }
        else if (dirPreselect != null)
        {
            dialog.setDirectory(dirPreselect.getAbsolutePath());
        }

        dialog.setVisible(true);

        File[] selected = dialog.getFiles();
        // An empty result after cancel is mapped to null to match the Swing save path; otherwise
        // the first entry is returned.
        if (selected.length == 0) 
            return null;

        return selected[0];
    }

    private static File saveDialogOnWindows(String desc, String[] extensions, String title, JFrame parent, File dirPreselect, File filePreselect)
    {
        ConfigurableFileFilter filter = new ConfigurableFileFilter(desc);

        for (int i = 0; i < extensions.length; i++) 
            filter.addExtension(extensions[i]);

        JFileChooser dialog = new JFileChooser(".");
        dialog.setFileFilter(filter);
        

        // A file given as the directory preset is reduced to its parent folder, as in
        // browseForFile.
        if (dirPreselect != null)
            if (dirPreselect.isFile())
                dirPreselect = dirPreselect.getParentFile();

        // The directory preset is used only when no file is preselected.
        if (filePreselect != null)
            dialog.setSelectedFile(filePreselect);
        else
            dialog.setCurrentDirectory(dirPreselect);
    

        // Only the title is shown here; desc reaches the user as the filter description.
        dialog.setDialogTitle(title);
        int result = dialog.showSaveDialog(parent);

        if (result != JFileChooser.APPROVE_OPTION)
            return null;

        return dialog.getSelectedFile();
    }


    private static String browseForFileOnMacChooser(String desc, String[] extensions, JFrame parent, File dir)
    {
        ConfigurableFileFilter filter = new ConfigurableFileFilter(desc);

        for (String extension : extensions)
            filter.addExtension(extension);
       
        JFileChooser chooser = new JFileChooser(".");
        chooser.setFileFilter(filter);
        chooser.setCurrentDirectory(dir);
        
        int result = chooser.showOpenDialog(parent);

        if (result == JFileChooser.APPROVE_OPTION &&
            chooser.getSelectedFile() != null)
        {
            // Rebuilds the full path from parent and name with the platform separator, e.g. /docs
            // and a.xml give /docs/a.xml.
            String path = chooser.getSelectedFile().getParent();
            String filename = chooser.getSelectedFile().getName();

            if (filename == null)
                return null;

            return path + File.separator + filename;
        }
        else
            return null;
    }
}
