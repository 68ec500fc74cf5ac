package com.obtavio.xml.raw.content;

import java.util.Iterator;

import org.jdom2.CDATA;
import org.jdom2.Comment;
import org.jdom2.Content;
import org.jdom2.Element;
import org.jdom2.EntityRef;
import org.jdom2.ProcessingInstruction;
import org.jdom2.Text;

/**
 * Name, value and removal of JDOM content.
 */
public class ContentUtils {

	/** Element or PI name without prefix, entity name; "#text", "#cdata", "#comment" for the others. */
	public static String getNameWithoutNamespace(Content content) {
		if (content instanceof Element)
			return ((Element) content).getName();
		if (content instanceof ProcessingInstruction)
			return ((ProcessingInstruction) content).getTarget();
		if (content instanceof EntityRef)
			return ((EntityRef) content).getName();
		if (content instanceof CDATA)
			return "#cdata";
		if (content instanceof Text)
			return "#text";
		if (content instanceof Comment)
			return "#comment";
		return null;
	}

	/** Element: its text ("" when it has none); other nodes: their value. */
	public static String getValueOrFirstChild(Content content) {
		if (content instanceof Element)
			return ((Element) content).getText();
		return content.getValue();
	}

	/**
	 * Sets the value that getValueOrFirstChild reads. An element's text nodes give way to one text
	 * (none for "") at the place of the first; its other children stay.
	 */
	public static void setValue(Content content, String value) {
		if (content instanceof Element) {
			Element element = (Element) content;
			int index = -1;
			for (Iterator<Content> it = element.getContent().iterator(); it.hasNext();) {
				Content child = it.next();
				if (child instanceof Text) {
					if (index < 0)
						index = element.indexOf(child);
					it.remove();
				}
			}
			if (!value.isEmpty())
				element.addContent(index < 0 ? element.getContentSize() : index, new Text(value));
		}
		else
			if (content instanceof Text)
				((Text) content).setText(value);
			else
				if (content instanceof Comment)
					((Comment) content).setText(value);
				else
					if (content instanceof ProcessingInstruction)
						((ProcessingInstruction) content).setData(value);
	}

	/** Detaches content from its parent. */
	public static void removeContent(Content content) {
		content.detach();
	}
}
