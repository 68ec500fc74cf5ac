package com.obtavio.xml.raw.content;

import com.obtavio.xml.misc.XmlUtilsCommon.NODE_TYPE;

import org.jdom2.CDATA;
import org.jdom2.Comment;
import org.jdom2.Content;
import org.jdom2.Element;
import org.jdom2.EntityRef;
import org.jdom2.Parent;
import org.jdom2.ProcessingInstruction;
import org.jdom2.Text;

/**
 * Creation and insertion of JDOM content.
 */
public class AddContentUtils {

	/** Name of a new element, PI or entity reference when none is given. */
	private static final String DEFAULT_NAME = "new";

	/**
	 * A new unattached node of the given type; name is the element name, PI target or entity name,
	 * value its text or data (element: one text child unless "").
	 */
	public static Content createEmptyNodeNoNamespace(NODE_TYPE type, String name, String value) {
		if (name == null)
			name = DEFAULT_NAME;
		if (value == null)
			value = "";
		switch (type) {
		case ELEMENT:
			Element element = new Element(name);
			return value.isEmpty() ? element : element.setText(value);
		case CDATA:
			return new CDATA(value);
		case TEXT:
			return new Text(value);
		case PI:
			return new ProcessingInstruction(name, value);
		case COMMENT:
			return new Comment(value);
		default:
			return new EntityRef(name);
		}
	}

	/** Inserts newContent into the parent of content, just before it. */
	public static void insertBefore(Content newContent, Content content) {
		Parent parent = content.getParent();
		parent.addContent(parent.indexOf(content), newContent);
	}
}
