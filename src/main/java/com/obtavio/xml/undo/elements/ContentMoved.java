package com.obtavio.xml.undo.elements;

import com.obtavio.xml.misc.XmlUtilsCommon;
import com.obtavio.xml.undo.ActionPerformed;

import org.jdom2.Content;
import org.jdom2.Element;

/** A node moved to an index of an element (counted without the node); value1 its name, value2 the new parent's. */
public class ContentMoved extends ActionPerformed {

	private Content content;

	private Element oldParent;

	private int oldIndex;

	private Element newParent;

	private int newIndex;

	public ContentMoved(Content content, Element newParent, int newIndex) {
		this.content = content;
		oldParent = content.getParentElement();
		oldIndex = oldParent.indexOf(content);
		this.newParent = newParent;
		this.newIndex = newIndex;
		value1 = XmlUtilsCommon.getNameWithNamespace(content);
		value2 = newParent.getQualifiedName();
	}

	@Override
	public void undo() {
		content.detach();
		oldParent.addContent(oldIndex, content);
	}

	@Override
	public void redo() {
		content.detach();
		newParent.addContent(newIndex, content);
	}
}
