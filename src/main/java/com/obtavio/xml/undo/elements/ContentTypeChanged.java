package com.obtavio.xml.undo.elements;

import com.obtavio.xml.misc.XmlUtilsCommon.NODE_TYPE;
import com.obtavio.xml.raw.TypeUtils;
import com.obtavio.xml.raw.content.AddContentUtils;
import com.obtavio.xml.raw.content.ContentUtils;
import com.obtavio.xml.undo.ActionPerformed;

import org.jdom2.Content;

/**
 * A node replaced by a new node of another type at its place (TypeUtils.setNodeType); value1 the
 * old, value2 the new type name.
 */
public class ContentTypeChanged extends ActionPerformed {

	private Content content;

	private Content newContent;

	private NODE_TYPE newType;

	private String newName;

	public ContentTypeChanged(Content content, NODE_TYPE newType, String newName) {
		this.content = content;
		this.newType = newType;
		this.newName = newName;
		value1 = TypeUtils.getNodeTypeString(TypeUtils.getNodeType(content));
		value2 = TypeUtils.getNodeTypeString(newType);
	}

	/** The replaced node. */
	public Content getContent() {
		return content;
	}

	/** The replacement, null before the first redo. */
	public Content getNewContent() {
		return newContent;
	}

	@Override
	public void undo() {
		replace(newContent, content);
	}

	@Override
	public void redo() {
		if (newContent == null)
			newContent = TypeUtils.setNodeType(content, newType, newName);
		else
			replace(content, newContent);
	}

	private static void replace(Content oldContent, Content newContent) {
		AddContentUtils.insertBefore(newContent, oldContent);
		ContentUtils.removeContent(oldContent);
	}
}
