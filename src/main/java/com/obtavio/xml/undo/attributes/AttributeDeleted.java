/*
 * Records one attribute removal so it can be reversed: the constructor notes the parent and the
 * position, undo reinserts the same Attribute object there, and redo detaches it again.
 */
package com.obtavio.xml.undo.attributes;

import com.obtavio.xml.undo.ActionPerformed;

import org.jdom2.Attribute;
import org.jdom2.Element;

/** An attribute removed from its element; value1 its qualified name, value2 its value. */
public class AttributeDeleted extends ActionPerformed {

	private Element element;

	private Attribute attribute;

	private int index;

	public AttributeDeleted(Attribute attribute) {
		this.attribute = attribute;
		element = attribute.getParent();
		// Must run while the attribute is still attached, so that its list position can be found.
		index = element.getAttributes().indexOf(attribute);
		value1 = attribute.getQualifiedName();
		value2 = attribute.getValue();
	}

	@Override
	public void undo() {
		element.getAttributes().add(index, attribute);
	}

	@Override
	public void redo() {
		attribute.detach();
	}
}
