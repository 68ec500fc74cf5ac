/*
 * Thin static layer over the library's IOUtils and TypeUtils: file reading and writing pass
 * straight through, and each is-check unwraps a FileTreeNode into its JDOM content before asking
 * TypeUtils.
 */
package xmleditor;

import com.obtavio.misc.Pair;
import com.obtavio.xml.raw.IOUtils;
import com.obtavio.xml.raw.TypeUtils;

import java.io.File;
import java.io.IOException;

import org.jdom2.Document;

import xmleditor.tree.FileTreeNode;

/**
 * The editor's entry to the XML library.
 */
public class XmlUtils {

	/**
	 * First the file's encoding, second its document.
	 */
	public static Pair<String, Document> readFile(File file) throws Exception {
		// Exceptions from the library propagate unchanged; nothing is caught here.
		return IOUtils.readFile(file);
	}

	public static void writeToFile(Document document, File file, String encoding) throws IOException {
		IOUtils.writeToFile(document, file, encoding);
	}

	public static boolean isComment(FileTreeNode node) {
		// Each check needs a non-null node, and its result depends only on the node's content.
		return TypeUtils.isComment(node.getContent());
	}

	public static boolean isText(FileTreeNode node) {
		return TypeUtils.isText(node.getContent());
	}

	public static boolean isCDATA(FileTreeNode node) {
		return TypeUtils.isCDATA(node.getContent());
	}

	public static boolean isPI(FileTreeNode node) {
		return TypeUtils.isPI(node.getContent());
	}

	public static boolean isEntityRef(FileTreeNode node) {
		return TypeUtils.isEntityRef(node.getContent());
	}
}
