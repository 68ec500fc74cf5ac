package com.obtavio.xml.undo.attributes;

import com.obtavio.xml.undo.ActionPerformed;

import org.jdom2.Attribute;

/** An attribute value changed; value1 the old, value2 the new value. */
public class AttributeValueModified extends ActionPerformed {

	private Attribute attribute;

	public AttributeValueModified(Attribute attribute, String value) {
		this.attribute = attribute;
		value1 = attribute.getValue();
		value2 = value;
	}

	@Override
	public void undo() {
		attribute.setValue(value1);
	}

	@Override
	public void redo() {
		attribute.setValue(value2);
	}
}
