/*
 * Callback through which a file row's remove button reports its path.
 */
package xmleditor.gui.controls.filelist;

public interface IFileListListener {

	void remove(String filepath);
}
