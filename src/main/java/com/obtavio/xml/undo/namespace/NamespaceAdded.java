package com.obtavio.xml.undo.namespace;

import java.util.ArrayList;

import org.jdom2.Element;
import org.jdom2.Namespace;

/** A prefixed namespace declared on an element; value2 the declaration. */
public class NamespaceAdded extends NamespaceAction {

	public NamespaceAdded(Element element, Namespace ns) {
		super(element, null, ns, new ArrayList<Object>(), null, null);
		value1 = "";
		value2 = declaration(ns);
	}
}
