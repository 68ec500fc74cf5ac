package com.obtavio.xml.misc;

import com.obtavio.xml.raw.IOUtils;
import com.obtavio.xml.raw.TypeUtils;
import com.obtavio.xml.raw.content.AddContentUtils;
import com.obtavio.xml.raw.content.ContentUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

import org.jdom2.Attribute;
import org.jdom2.Content;
import org.jdom2.Element;
import org.jdom2.Namespace;

/**
 * Common helpers on JDOM nodes: names, values, attributes and namespace declarations.
 */
public class XmlUtilsCommon {

	public enum NODE_TYPE {
		ELEMENT, CDATA, TEXT, PI, COMMENT, ENTITY_REF
	}

	public static String getValueOrFirstChild(Content content) {
		return ContentUtils.getValueOrFirstChild(content);
	}

	/**
	 * A node name starts with a letter or '_' and goes on with those, digits, '-', '.'
	 * and ':'.
	 */
	public static boolean isValidNodeName(String name) {
		if (name == null || name.isEmpty())
			return false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			boolean letter = Character.isLetter(c) || c == '_';
			if (!letter && (i == 0 || !((c >= '0' && c <= '9') || c == '-' || c == '.' || c == ':')))
				return false;
		}
		return true;
	}

	/**
	 * The namespaces declared on an element, the default one first: its additional declarations,
	 * and its own namespace where no ancestor binds that prefix (for the default namespace: binds
	 * it to the same URI).
	 */
	public static ArrayList<Namespace> getNamespaceDeclarations(Element element) {
		ArrayList<Namespace> ret = new ArrayList<Namespace>();
		Namespace own = element.getNamespace();
		String prefix = own.getPrefix();
		boolean declaredAsAdditional = false;
		for (Namespace ns : element.getAdditionalNamespaces())
			declaredAsAdditional |= ns.getPrefix().equals(prefix);
		if (!own.getURI().isEmpty() && !declaredAsAdditional) {
			Element parent = element.getParentElement();
			Namespace bound = parent == null ? null : getNamespaceIncludeParents(parent, prefix);
			if (bound == null || (prefix.isEmpty() && !bound.getURI().equals(own.getURI())))
				ret.add(own);
		}
		ret.addAll(element.getAdditionalNamespaces());
		ret.sort(Comparator.comparing(ns -> !ns.getPrefix().isEmpty()));
		return ret;
	}

	/** The namespace that an element declares for a prefix, null when none. */
	public static Namespace getNamespaceDeclaration(Element element, String prefix) {
		for (Namespace ns : getNamespaceDeclarations(element))
			if (ns.getPrefix().equals(prefix))
				return ns;
		return null;
	}

	/** The nearest declaration of a prefix on the element or an ancestor, null when none. */
	public static Namespace getNamespaceIncludeParents(Element element, String prefix) {
		for (Element e = element; e != null; e = e.getParentElement()) {
			Namespace ns = getNamespaceDeclaration(e, prefix);
			if (ns != null)
				return ns;
		}
		return null;
	}

	/** The attribute with the qualified name (prefix:name), null when none. */
	public static Attribute getAttribute(Element element, String qualifiedName) {
		for (Attribute attribute : element.getAttributes())
			if (attribute.getQualifiedName().equals(qualifiedName))
				return attribute;
		return null;
	}

	public static String getAttributeValue(Element element, String qualifiedName) {
		Attribute attribute = getAttribute(element, qualifiedName);
		return attribute == null ? null : attribute.getValue();
	}

	public static String getValue(Attribute attribute) {
		return attribute.getValue();
	}

	public static Content createEmptyNodeNoNamespace(NODE_TYPE type, String name, String value) {
		return AddContentUtils.createEmptyNodeNoNamespace(type, name, value);
	}

	public static NODE_TYPE getNodeType(int index) {
		return TypeUtils.getNodeType(index);
	}

	public static String getAsText(Content content, String encoding) throws IOException {
		return IOUtils.getAsText(content, encoding);
	}

	/** Element: its qualified name; other nodes: as ContentUtils.getNameWithoutNamespace. */
	public static String getNameWithNamespace(Content content) {
		if (content instanceof Element)
			return ((Element) content).getQualifiedName();
		return ContentUtils.getNameWithoutNamespace(content);
	}

	/**
	 * Puts an element into the namespace that a prefix has in its scope (no namespace for an
	 * unbound ""); false when the prefix is not bound.
	 */
	public static boolean setContentNamespace(Element element, String prefix) {
		Namespace ns = getNamespaceIncludeParents(element, prefix);
		if (ns == null && !prefix.isEmpty())
			return false;
		element.setNamespace(ns);
		return true;
	}
}
