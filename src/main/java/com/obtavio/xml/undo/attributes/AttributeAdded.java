package com.obtavio.xml.undo.attributes;

import com.obtavio.xml.undo.ActionPerformed;

import org.jdom2.Attribute;
import org.jdom2.Element;

/** An attribute added to an element; value1 its qualified name, value2 its value. */
public class AttributeAdded extends ActionPerformed {

	private Element element;

	private Attribute attribute;

	public AttributeAdded(Element element, Attribute attribute) {
		this.element = element;
		this.attribute = attribute;
		value1 = attribute.getQualifiedName();
		value2 = attribute.getValue();
	}

	@Override
	public void undo() {
		attribute.detach();
	}

	@Override
	public void redo() {
		element.setAttribute(attribute);
	}
}
