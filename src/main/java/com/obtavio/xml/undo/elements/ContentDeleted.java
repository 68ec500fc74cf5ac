/*
 * Records the removal of a node from its parent element: the parent and index are noted, undo
 * reinserts the same node there, and redo detaches it.
 */
package com.obtavio.xml.undo.elements;

import com.obtavio.xml.misc.XmlUtilsCommon;
import com.obtavio.xml.undo.ActionPerformed;

import org.jdom2.Content;
import org.jdom2.Element;

/** A node removed from its element; value1 its name, value2 its value. */
public class ContentDeleted extends ActionPerformed {

	private Element parent;

	private Content content;

	private int index;

	public ContentDeleted(Content content) {
		this.content = content;
		parent = content.getParentElement();
		// Taken while the node is attached; reinserting at this index restores the old place only
		// when the siblings are as they were.
		index = parent.indexOf(content);
		value1 = XmlUtilsCommon.getNameWithNamespace(content);
		value2 = XmlUtilsCommon.getValueOrFirstChild(content);
	}

	@Override
	public void undo() {
		parent.addContent(index, content);
	}

	@Override
	public void redo() {
		content.detach();
	}
}
