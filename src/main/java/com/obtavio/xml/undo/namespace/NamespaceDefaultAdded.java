package com.obtavio.xml.undo.namespace;

import java.util.List;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * A default namespace set on an element, which moves the nodes of the old default namespace in
 * its scope along; value1 the old, value2 the new declaration.
 */
public class NamespaceDefaultAdded extends NamespaceAction {

	public NamespaceDefaultAdded(Element element, Namespace removed, Namespace added, List<Object> moved,
			Namespace from, Namespace to) {
		super(element, removed, added, moved, from, to);
		value1 = declaration(from);
		value2 = declaration(to);
	}
}
