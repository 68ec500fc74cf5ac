/*
 * Tests IOUtils against small temporary files: reading takes the encoding from the XML declaration
 * or from a byte order mark, and refuses an unsupported one before any parse. Writing in a given
 * encoding is checked by reading the file back. openFile falls back to a given encoding, and its
 * parse error reaches the caller. Each read result is a pair of the reported encoding name and the
 * parsed document.
 */
package com.obtavio.tests.xml.raw;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_16LE;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.obtavio.misc.Pair;
import com.obtavio.xml.exception.EncodingNotSupportedException;
import com.obtavio.xml.raw.IOUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Reading with encoding detection and check, writing with an encoding, opening a broken file. */
public class IOUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Appends each byte array in order to a fresh empty file, so a byte order mark and the body
	 * can be passed as separate parts.
	 */
	private File write(byte[]... parts) throws Exception {
		File file = folder.newFile();
		for (byte[] part : parts)
			Files.write(file.toPath(), part, StandardOpenOption.APPEND);
		return file;
	}

	/**
	 * Checks both halves of the pair; the ü and ß in the expected text decode wrongly under any
	 * other encoding, so a wrong guess fails here.
	 */
	private static void assertRead(String encoding, File file) throws Exception {
		Pair<String, Document> read = IOUtils.readFile(file);
		Assert.assertEquals(encoding, read.getFirst());
		Assert.assertEquals("gr\u00fc\u00df", read.getSecond().getRootElement().getText());
	}

	// ---- read

	@Test
	public void readsWithTheDeclaredEncoding() throws Exception {
		assertRead("ISO-8859-1", write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><a>gr\u00fc\u00df</a>".getBytes(ISO_8859_1)));
	}

	@Test
	public void readsWithTheEncodingOfTheByteOrderMark() throws Exception {
		// FF FE is the UTF-16 little-endian byte order mark; the body has no declaration, so the
		// encoding can come only from the mark.
		assertRead("UTF-16LE", write(new byte[] { (byte) 0xFF, (byte) 0xFE }, "<a>gr\u00fc\u00df</a>".getBytes(UTF_16LE)));
	}

	/** Not well-formed: a parse would fail otherwise. */
	@Test(expected = EncodingNotSupportedException.class)
	public void rejectsAnUnsupportedEncodingBeforeParsing() throws Exception {
		IOUtils.readFile(write("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?><a>".getBytes(ISO_8859_1)));
	}

	// ---- write

	@Test
	public void writesInTheGivenEncodingAndReadsItBack() throws Exception {
		// UTF-16LE is written without a byte order mark
		for (String encoding : new String[] { "ISO-8859-1", "UTF-16LE" }) {
			// Each pass gets its own file, so the second encoding never reads bytes left by the
			// first.
			File file = folder.newFile();
			IOUtils.writeToFile(new Document(new Element("a").setText("gr\u00fc\u00df")), file, encoding);
			assertRead(encoding, file);
		}
	}

	// ---- open

	/** The first read refuses Shift_JIS; the old method reads the text in the given encoding. */
	@Test
	public void openFileFallsBackToTheGivenEncoding() throws Exception {
		// The bytes are ISO-8859-1 although the declaration names Shift_JIS, so the expected text
		// matches only when the given fallback encoding is used.
		File file = write("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?><a>gr\u00fc\u00df</a>".getBytes(ISO_8859_1));
		Pair<String, Document> read = IOUtils.openFile(file, "ISO-8859-1");
		Assert.assertEquals("ISO-8859-1", read.getFirst());
		Assert.assertEquals("gr\u00fc\u00df", read.getSecond().getRootElement().getText());
	}

	@Test(expected = JDOMException.class)
	public void openFileFailsOnAFileNotWellFormed() throws Exception {
		// The unclosed <b> fails in any encoding, so the fallback cannot help and the parse error
		// propagates.
		IOUtils.openFile(write("<a><b></a>".getBytes(UTF_8)), "UTF-8");
	}
}
