package xmleditor.misc;

public class FileSystemUtil {

	/**
	 * For example 512 gives "512 B", 2048 gives "2 KB", 3500000 gives "3.3 MB".
	 */
	public static String renderFileSize(long size) {
		if (size < 1024)
			return size + " B";
		if (size < 1024 * 1024)
			return (size / 1024) + " KB";
		return String.format("%.1f MB", size / (1024.0 * 1024.0));
	}
}
