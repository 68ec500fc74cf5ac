package com.obtavio.xml.undo.elements;

import com.obtavio.xml.raw.content.ContentUtils;
import com.obtavio.xml.undo.ActionPerformed;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Content;
import org.jdom2.Element;

/**
 * The value of a node changed (ContentUtils.setValue); value1 the old, value2 the new value. For an
 * element the children before and after are kept, so that undo gives back the very nodes.
 */
public class ContentValueModified extends ActionPerformed {

	private Content content;

	private List<Content> oldChildren;

	private List<Content> newChildren;

	public ContentValueModified(Content content, String value) {
		this.content = content;
		value1 = ContentUtils.getValueOrFirstChild(content);
		value2 = value;
		if (content instanceof Element)
			oldChildren = new ArrayList<Content>(((Element) content).getContent());
	}

	public Content getContent() {
		return content;
	}

	/** Takes a further edit of the same node into this action and makes it. */
	public void merge(String value) {
		value2 = value;
		newChildren = null;
		redo();
	}

	@Override
	public void undo() {
		if (content instanceof Element)
			setChildren(oldChildren);
		else
			ContentUtils.setValue(content, value1);
	}

	@Override
	public void redo() {
		if (newChildren != null)
			setChildren(newChildren);
		else {
			ContentUtils.setValue(content, value2);
			if (content instanceof Element)
				newChildren = new ArrayList<Content>(((Element) content).getContent());
		}
	}

	private void setChildren(List<Content> children) {
		Element element = (Element) content;
		element.removeContent();
		element.addContent(children);
	}
}
