/*
 * Records the renaming of one attribute, keeping the local name and namespace from before and
 * after so that undo and redo set both back onto the same Attribute object.
 */
package com.obtavio.xml.undo.attributes;

import com.obtavio.xml.undo.ActionPerformed;

import org.jdom2.Attribute;
import org.jdom2.Namespace;

/** An attribute renamed; value1 the old, value2 the new qualified name. */
public class AttributeNameModified extends ActionPerformed {

	private Attribute attribute;

	private String oldName;

	private Namespace oldNamespace;

	private String newName;

	private Namespace newNamespace;

	public AttributeNameModified(Attribute attribute, String newName, Namespace newNamespace) {
		this.attribute = attribute;
		oldName = attribute.getName();
		oldNamespace = attribute.getNamespace();
		this.newName = newName;
		this.newNamespace = newNamespace;
		value1 = attribute.getQualifiedName();
		// Builds the display name as prefix:name, or the bare name when the prefix is empty; for
		// example prefix xs and name type give xs:type.
		value2 = newNamespace.getPrefix().isEmpty() ? newName : newNamespace.getPrefix() + ":" + newName;
	}

	@Override
	public void undo() {
		attribute.setName(oldName).setNamespace(oldNamespace);
	}

	@Override
	public void redo() {
		attribute.setName(newName).setNamespace(newNamespace);
	}
}
