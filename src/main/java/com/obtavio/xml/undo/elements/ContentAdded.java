package com.obtavio.xml.undo.elements;

import com.obtavio.xml.misc.XmlUtilsCommon;
import com.obtavio.xml.undo.ActionPerformed;

import org.jdom2.Content;
import org.jdom2.Element;

/** A node added to an element at an index; value1 its name, value2 its value. */
public class ContentAdded extends ActionPerformed {

	private Element parent;

	private Content content;

	private int index;

	public ContentAdded(Element parent, Content content, int index) {
		this.parent = parent;
		this.content = content;
		this.index = index;
		value1 = XmlUtilsCommon.getNameWithNamespace(content);
		value2 = XmlUtilsCommon.getValueOrFirstChild(content);
	}

	@Override
	public void undo() {
		content.detach();
	}

	@Override
	public void redo() {
		parent.addContent(index, content);
	}
}
