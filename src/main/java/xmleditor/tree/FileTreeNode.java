/*
 * Turns one JDOM Content into a tree node and renders that content's display text as a TextPart
 * root whose children are coloured pieces. Each piece that is not a line break carries the node's
 * content, and attribute or namespace pieces also carry the attribute or namespace they show.
 * getRootTextPart chooses the pieces by the kind of content, and content of any other kind yields
 * an empty root. The two private helpers append namespace declarations and multi-line text to the
 * same root.
 */
package xmleditor.tree;

import java.awt.Color;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jdom2.Attribute;
import org.jdom2.Comment;
import org.jdom2.Content;
import org.jdom2.DocType;
import org.jdom2.Element;
import org.jdom2.EntityRef;
import org.jdom2.Namespace;
import org.jdom2.ProcessingInstruction;
import org.jdom2.Text;

/**
 * A tree node for one JDOM Content. JPanelTree adds the child nodes.
 */
public class FileTreeNode extends DefaultMutableTreeNode {

	/**
	 * One colour per kind of piece, shared by every node.
	 */
	private static final Color COLOR_NAME = new Color(0, 0, 160);
	private static final Color COLOR_ATTRIBUTE = new Color(160, 0, 0);
	private static final Color COLOR_VALUE = new Color(0, 110, 0);
	private static final Color COLOR_NAMESPACE = new Color(130, 0, 130);
	private static final Color COLOR_TEXT = Color.BLACK;
	private static final Color COLOR_OTHER = Color.GRAY;

	private Content content;
	private boolean selected = false;

	public FileTreeNode(Content content) {
		super(content);
		this.content = content;
	}

	public Content getContent() {
		return content;
	}

	/**
	 * The renderer stores here the selection state it last painted.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * The node's text as coloured parts: an element's name, its namespace declarations and its
	 * attributes; the text of the other kinds, with a newline part before each further line.
	 * Modifications are not marked, so suppressShowModifications changes nothing.
	 */
	public TextPart getRootTextPart(boolean suppressShowModifications) {
		TextPart root = new TextPart();
		if (content instanceof Element) {
			Element element = (Element) content;
			root.appendChild(COLOR_NAME, element.getQualifiedName(), content, null, null, true);
			Element parent = element.getParentElement();
			Namespace own = element.getNamespace();
			// The element's own namespace is shown only when the namespace in scope at the parent
			// for that prefix is missing or has another URI. For example, when the parent has
			// prefix "a" bound to the same URI, the declaration is not repeated, while a root
			// element in a namespace always shows it.
			if (own != Namespace.NO_NAMESPACE && (parent == null || parent.getNamespace(own.getPrefix()) == null
					|| !parent.getNamespace(own.getPrefix()).getURI().equals(own.getURI()))) {
				appendNamespace(root, own);
			}
			for (Namespace namespace : element.getAdditionalNamespaces()) {
				appendNamespace(root, namespace);
			}
			for (Attribute attribute : element.getAttributes()) {
				// Name and value become separate pieces with their own colours, and both pieces
				// reference the attribute.
				root.appendChild(COLOR_ATTRIBUTE, " " + attribute.getQualifiedName() + "=", content, attribute, null, true);
				root.appendChild(COLOR_VALUE, "\"" + attribute.getValue() + "\"", content, attribute, null, false);
			}
		} else if (content instanceof Text) {
			// Trimming makes whitespace-only text empty, so appendLines adds no piece at all.
			// CDATA is a Text subclass in JDOM and is rendered here too.
			appendLines(root, COLOR_TEXT, ((Text) content).getText().trim());
		} else if (content instanceof Comment) {
			appendLines(root, COLOR_OTHER, "<!--" + ((Comment) content).getText() + "-->");
		} else if (content instanceof ProcessingInstruction) {
			ProcessingInstruction pi = (ProcessingInstruction) content;
			appendLines(root, COLOR_OTHER, "<?" + pi.getTarget() + " " + pi.getData() + "?>");
		} else if (content instanceof EntityRef) {
			root.appendChild(COLOR_OTHER, "&" + ((EntityRef) content).getName() + ";", content, null, null, false);
		} else if (content instanceof DocType) {
			root.appendChild(COLOR_OTHER, "<!DOCTYPE " + ((DocType) content).getElementName() + ">", content, null, null, false);
		}
		return root;
	}

	private void appendNamespace(TextPart root, Namespace namespace) {
		// An empty prefix gives " xmlns=" and prefix "x" gives " xmlns:x=".
		String prefix = namespace.getPrefix().isEmpty() ? "" : ":" + namespace.getPrefix();
		root.appendChild(COLOR_NAMESPACE, " xmlns" + prefix + "=", content, null, namespace, true);
		root.appendChild(COLOR_VALUE, "\"" + namespace.getURI() + "\"", content, null, namespace, false);
	}

	private void appendLines(TextPart root, Color color, String text) {
		// String.lines splits on \n, \r and \r\n, so "a\nb" yields piece "a", a newline piece,
		// then piece "b".
		List<String> lines = text.lines().toList();
		for (int i = 0; i < lines.size(); i++) {
			if (i > 0) {
				root.appendChild(true);
			}
			root.appendChild(color, lines.get(i), content, null, null, false);
		}
	}
}
