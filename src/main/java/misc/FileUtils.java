package misc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

	/**
	 * Reads the whole stream as UTF-8 text. The stream is not closed.
	 */
	public static String readStreamToString(InputStream stream) throws IOException {
		return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
	}
}
