package com.obtavio.xml.undo.namespace;

import com.obtavio.xml.undo.ActionPerformed;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Attribute;
import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * Base of the namespace edits: a change of the additional declarations of one element, and a list
 * of elements and attributes moved from one namespace to another. Namespaces are compared by
 * identity (JDOM's equals compares the URI only).
 */
public abstract class NamespaceAction extends ActionPerformed {

	private Element element;

	private List<Namespace> declarationsBefore;

	private List<Namespace> declarationsAfter;

	private List<Object> moved;

	private Namespace from;

	private Namespace to;

	/**
	 * removed: an additional declaration of element to drop (ignored when it is none), added: one to
	 * add at its place (or at the end); moved: elements and attributes that go from "from" to "to".
	 */
	protected NamespaceAction(Element element, Namespace removed, Namespace added, List<Object> moved,
			Namespace from, Namespace to) {
		this.element = element;
		this.moved = moved;
		this.from = from;
		this.to = to;
		declarationsBefore = new ArrayList<Namespace>(element.getAdditionalNamespaces());
		declarationsAfter = new ArrayList<Namespace>(declarationsBefore);
		int index = declarationsAfter.size();
		for (int i = 0; i < declarationsAfter.size(); i++)
			if (declarationsAfter.get(i) == removed)
				declarationsAfter.remove(index = i);
		if (added != null)
			declarationsAfter.add(index, added);
	}

	/** A declaration as written in XML, "" for none. */
	protected static String declaration(Namespace ns) {
		if (ns == null)
			return "";
		return (ns.getPrefix().isEmpty() ? "xmlns" : "xmlns:" + ns.getPrefix()) + "=\"" + ns.getURI() + "\"";
	}

	@Override
	public void undo() {
		apply(declarationsBefore, from);
	}

	@Override
	public void redo() {
		apply(declarationsAfter, to);
	}

	// declarations go first and come back last, attributes move before elements: so JDOM sees no
	// prefix bound twice on one element at any step
	private void apply(List<Namespace> declarations, Namespace ns) {
		for (Namespace declaration : new ArrayList<Namespace>(element.getAdditionalNamespaces()))
			element.removeNamespaceDeclaration(declaration);
		for (Object object : moved)
			if (object instanceof Attribute)
				((Attribute) object).setNamespace(ns);
		for (Object object : moved)
			if (object instanceof Element)
				((Element) object).setNamespace(ns);
		for (Namespace declaration : declarations)
			element.addNamespaceDeclaration(declaration);
	}
}
