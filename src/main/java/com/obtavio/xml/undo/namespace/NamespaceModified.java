package com.obtavio.xml.undo.namespace;

import java.util.List;

import org.jdom2.Element;
import org.jdom2.Namespace;

/** A namespace declaration given a new prefix or URI; value1 the old, value2 the new declaration. */
public class NamespaceModified extends NamespaceAction {

	public NamespaceModified(Element element, Namespace removed, Namespace added, List<Object> moved,
			Namespace from, Namespace to) {
		super(element, removed, added, moved, from, to);
		value1 = declaration(from);
		value2 = declaration(to);
	}
}
