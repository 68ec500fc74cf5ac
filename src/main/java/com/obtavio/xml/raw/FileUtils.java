package com.obtavio.xml.raw;

import com.obtavio.io.UnicodeReader;
import com.obtavio.misc.Pair;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Encoding detection and parsing of XML text.
 */
public class FileUtils {

	/** The encoding named in an XML declaration at the start of a text. */
	private static final Pattern DECLARED_ENCODING = Pattern
			.compile("^\\s*<\\?xml\\s[^>]*?encoding\\s*=\\s*[\"']([^\"']+)[\"']");

	/**
	 * First: the encoding of the file's byte order mark, second: the encoding named in its XML
	 * declaration; each null when absent.
	 */
	public static Pair<String, String> getEncodingsOfXmlFile(File file) throws IOException {
		byte[] head;
		try (FileInputStream in = new FileInputStream(file)) {
			head = in.readNBytes(1024);
		}
		StringWriter text = new StringWriter();
		// the reader skips a byte order mark; without one the declaration is plain ASCII, in UTF-16
		// when it starts "<?" in either byte order
		String headEncoding = "ISO-8859-1";
		if (head.length >= 4 && head[0] == '<' && head[1] == 0 && head[2] == '?' && head[3] == 0)
			headEncoding = "UTF-16LE";
		if (head.length >= 4 && head[0] == 0 && head[1] == '<' && head[2] == 0 && head[3] == '?')
			headEncoding = "UTF-16BE";
		try (Reader reader = new UnicodeReader(new ByteArrayInputStream(head), headEncoding)) {
			reader.transferTo(text);
		}
		Matcher matcher = DECLARED_ENCODING.matcher(text.toString());
		return new Pair<String, String>(UnicodeReader.getBomEncoding(head, head.length),
				matcher.find() ? matcher.group(1) : null);
	}

	/**
	 * Parses a text. First: the parse error, null when it parsed; second: the JDOM Document, null
	 * when it did not. The text is parsed as characters, so its encoding is not needed for that.
	 */
	public static Pair<String, Object> tryToParseText(String text, String encoding) {
		SAXBuilder builder = new SAXBuilder();
		IOUtils.prepareSAXBuilder(builder);
		try {
			return new Pair<String, Object>(null, builder.build(new StringReader(text)));
		}
		catch (JDOMException | IOException e) {
			return new Pair<String, Object>(e.getMessage(), null);
		}
	}
}
