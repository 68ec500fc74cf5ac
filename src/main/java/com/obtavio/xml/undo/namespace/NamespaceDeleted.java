package com.obtavio.xml.undo.namespace;

import java.util.List;

import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * A namespace declaration removed from an element (a default one sends the nodes in it to the
 * default namespace of the parent); value1 the declaration.
 */
public class NamespaceDeleted extends NamespaceAction {

	public NamespaceDeleted(Element element, Namespace removed, List<Object> moved, Namespace ns, Namespace to) {
		super(element, removed, null, moved, ns, to);
		value1 = declaration(ns);
		value2 = "";
	}
}
