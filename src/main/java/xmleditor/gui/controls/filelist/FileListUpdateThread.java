/*
 * Computes a status line for each file-list path away from the Swing event thread and hands each
 * result back to the list through invokeLater. The list starts one such thread on each filter
 * change and passes its own path list, which this class stores as given.
 */
package xmleditor.gui.controls.filelist;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import xmleditor.lang.L;
import xmleditor.misc.Config;
import xmleditor.misc.DateUtil;
import xmleditor.misc.FileSystemUtil;

public class FileListUpdateThread extends Thread {

	private JPanelFileList fileList;
	private List<String> filepathes;
	private DateFormat dateFormat;

	public FileListUpdateThread(JPanelFileList fileList, List<String> filepathes) {
		this.fileList = fileList;
		this.filepathes = filepathes;
		dateFormat = DateUtil.getDateTimeFormat();
	}

	@Override
	public void run() {
		// Eventually it may take some time because file system is accessed
		boolean showFileInfo = Config.getBooleanProperty("recentShowFileInfo", false);
		for     (String filepath : filepathes) {
			File file = new File(filepath);
			final String filepathFinal = filepath;
			String statusText = null;
			// Size and date are read only when the recentShowFileInfo setting is on; otherwise an
			// existing file gets a null status, which the entry shows as an empty label.
			if     (file.exists() && showFileInfo) {
				Date date = new Date(); date.setTime(file.lastModified());
				String dateStr = dateFormat.format(date);
				String fileSizeStr = FileSystemUtil.renderFileSize(file.length());
				statusText = fileSizeStr + " | " + dateStr;
			}
			// A missing file always gets the localized missing text, whatever the setting.
			if    (!file.exists()) {
				statusText = L.get("RECENT_FILE_MISSING");
			}
			final String statusFinal = statusText;
			SwingUtilities.invokeLater(new Runnable() { public void run() { 
				fileList.applyStatus(filepathFinal, statusFinal);
			}
			});
		}
	}
}
