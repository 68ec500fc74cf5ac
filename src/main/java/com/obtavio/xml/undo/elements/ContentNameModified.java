/*
 * Records the renaming of an element or a new target for a processing instruction. The constructor
 * saves the old and new names, and undo and redo both go through set, which picks Element or
 * ProcessingInstruction by the node's class.
 */
package com.obtavio.xml.undo.elements;

import com.obtavio.xml.misc.XmlUtilsCommon;
import com.obtavio.xml.undo.ActionPerformed;

import org.jdom2.Content;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.ProcessingInstruction;

/**
 * An element renamed (name and namespace) or a PI given a new target; value1 the old, value2 the
 * new qualified name.
 */
public class ContentNameModified extends ActionPerformed {

	private Content content;

	private String oldName;

	private Namespace oldNamespace;

	private String newName;

	private Namespace newNamespace;

	/** newNamespace: null for a PI. */
	public ContentNameModified(Content content, String newName, Namespace newNamespace) {
		this.content = content;
		this.newName = newName;
		this.newNamespace = newNamespace;
		value1 = XmlUtilsCommon.getNameWithNamespace(content);
		if (content instanceof Element) {
			oldName = ((Element) content).getName();
			oldNamespace = ((Element) content).getNamespace();
			value2 = newNamespace.getPrefix().isEmpty() ? newName : newNamespace.getPrefix() + ":" + newName;
		}
		else {
			// A PI keeps no namespace, so oldNamespace stays null and value1 serves as the old
			// target.
			oldName = value1;
			value2 = newName;
		}
	}

	@Override
	public void undo() {
		set(oldName, oldNamespace);
	}

	@Override
	public void redo() {
		set(newName, newNamespace);
	}

	private void set(String name, Namespace namespace) {
		// Any node that is not an Element is cast to ProcessingInstruction, so only those two
		// kinds of node may be passed in.
		if (content instanceof Element)
			((Element) content).setName(name).setNamespace(namespace);
		else
			((ProcessingInstruction) content).setTarget(name);
	}
}
