package com.obtavio.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Reads a stream with the encoding of its byte order mark, which it skips, or else with the given
 * encoding.
 */
public class UnicodeReader extends Reader {

	private final Reader reader;

	public UnicodeReader(InputStream in, String defaultEncoding) throws IOException {
		PushbackInputStream pin = new PushbackInputStream(in, 3);
		byte[] head = new byte[3];
		int length = pin.readNBytes(head, 0, 3);
		String encoding = getBomEncoding(head, length);
		int skip = encoding == null ? 0 : getBomLength(encoding);
		if (length > skip)
			pin.unread(head, skip, length - skip);
		if (encoding == null)
			encoding = defaultEncoding;
		reader = encoding == null ? new InputStreamReader(pin) : new InputStreamReader(pin, encoding);
	}

	/**
	 * The encoding that a byte order mark at the start of head names ("UTF-8", "UTF-16" for big
	 * endian, "UTF-16LE"), null when there is none.
	 */
	public static String getBomEncoding(byte[] head, int length) {
		if (length >= 3 && head[0] == (byte) 0xEF && head[1] == (byte) 0xBB && head[2] == (byte) 0xBF)
			return "UTF-8";
		if (length >= 2 && head[0] == (byte) 0xFE && head[1] == (byte) 0xFF)
			return "UTF-16";
		if (length >= 2 && head[0] == (byte) 0xFF && head[1] == (byte) 0xFE)
			return "UTF-16LE";
		return null;
	}

	/** The length in bytes of the byte order mark whose encoding getBomEncoding returned. */
	private static int getBomLength(String bomEncoding) {
		return "UTF-8".equals(bomEncoding) ? 3 : 2;
	}

	@Override
	public int read(char[] buffer, int offset, int length) throws IOException {
		return reader.read(buffer, offset, length);
	}

	@Override
	public void close() throws IOException {
		reader.close();
	}
}
