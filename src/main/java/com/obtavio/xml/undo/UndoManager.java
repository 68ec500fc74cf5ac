package com.obtavio.xml.undo;

import com.obtavio.xml.misc.XmlUtilsCommon;
import com.obtavio.xml.misc.XmlUtilsCommon.NODE_TYPE;
import com.obtavio.xml.raw.TypeUtils;
import com.obtavio.xml.raw.content.ContentUtils;
import com.obtavio.xml.undo.attributes.AttributeAdded;
import com.obtavio.xml.undo.attributes.AttributeDeleted;
import com.obtavio.xml.undo.attributes.AttributeNameModified;
import com.obtavio.xml.undo.attributes.AttributeValueModified;
import com.obtavio.xml.undo.elements.ContentAdded;
import com.obtavio.xml.undo.elements.ContentCleaned;
import com.obtavio.xml.undo.elements.ContentDeleted;
import com.obtavio.xml.undo.elements.ContentMoved;
import com.obtavio.xml.undo.elements.ContentNameModified;
import com.obtavio.xml.undo.elements.ContentTypeChanged;
import com.obtavio.xml.undo.elements.ContentValueModified;
import com.obtavio.xml.undo.namespace.NamespaceAdded;
import com.obtavio.xml.undo.namespace.NamespaceDefaultAdded;
import com.obtavio.xml.undo.namespace.NamespaceDeleted;
import com.obtavio.xml.undo.namespace.NamespaceModified;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.jdom2.Attribute;
import org.jdom2.Content;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.ProcessingInstruction;
import org.jdom2.Verifier;

/**
 * Makes the edits of a document and records each as an ActionPerformed to undo and redo. An edit
 * that changes nothing, or that cannot be made, records nothing. Names are qualified ("prefix:name")
 * and a prefix must be declared in scope.
 */
public class UndoManager {

	private ArrayList<ActionPerformed> actionsPerformed = new ArrayList<ActionPerformed>();

	private ArrayList<ActionPerformed> actionsUndone = new ArrayList<ActionPerformed>();

	/** The edits made and not undone, oldest first. */
	public ArrayList<ActionPerformed> getActionsPerformed() {
		return actionsPerformed;
	}

	public int getActionsCount() {
		return actionsPerformed.size();
	}

	/** Takes back the last edit; false when there is none. */
	public boolean undo() {
		if (actionsPerformed.isEmpty())
			return false;
		ActionPerformed action = actionsPerformed.remove(actionsPerformed.size() - 1);
		action.undo();
		actionsUndone.add(action);
		return true;
	}

	/** Makes the last undone edit again; false when there is none. */
	public boolean redo() {
		if (actionsUndone.isEmpty())
			return false;
		ActionPerformed action = actionsUndone.remove(actionsUndone.size() - 1);
		action.redo();
		actionsPerformed.add(action);
		return true;
	}

	private void record(ActionPerformed action) {
		actionsPerformed.add(action);
		actionsUndone.clear();
	}

	private static <T extends ActionPerformed> T make(T action) {
		action.redo();
		return action;
	}

	private void perform(ActionPerformed action) {
		record(make(action));
	}

	////////////////////////////////////////////////////// attributes

	/** Sets the value of an attribute, which is added when missing; null when the name is not valid. */
	public Attribute setAttribute(Element element, String name, String value) {
		Attribute attribute = XmlUtilsCommon.getAttribute(element, name);
		if (attribute != null) {
			setAttributeValue(attribute, value);
			return attribute;
		}
		Namespace ns = getAttributeNamespace(element, name);
		if (ns == null)
			return null;
		attribute = new Attribute(localName(name), value, ns);
		perform(new AttributeAdded(element, attribute));
		return attribute;
	}

	public void setAttributeValue(Attribute attribute, String value) {
		if (!value.equals(attribute.getValue()))
			perform(new AttributeValueModified(attribute, value));
	}

	/** false when the name is not valid, its prefix not declared or the name taken. */
	public boolean setAttributeNameAndNamespace(Attribute attribute, String name) {
		Element element = attribute.getParent();
		Namespace ns = element == null ? null : getAttributeNamespace(element, name);
		if (ns == null)
			return false;
		if (name.equals(attribute.getQualifiedName()))
			return true;
		if (element.getAttribute(localName(name), ns) != null)
			return false;
		perform(new AttributeNameModified(attribute, localName(name), ns));
		return true;
	}

	public void deleteAttribute(Attribute attribute) {
		if (attribute.getParent() != null)
			perform(new AttributeDeleted(attribute));
	}

	////////////////////////////////////////////////////// content

	/**
	 * Sets the value of a node (ContentUtils.setValue). Repeated edits of one node in a row make one
	 * action. caretPosition: where the editor's caret stands in the value (-1: none); undo does not
	 * need it.
	 */
	public void setContentValue(Content content, String value, int caretPosition) {
		if (content == null || value.equals(ContentUtils.getValueOrFirstChild(content)))
			return;
		ActionPerformed last = actionsPerformed.isEmpty() ? null : actionsPerformed.get(actionsPerformed.size() - 1);
		if (last instanceof ContentValueModified && ((ContentValueModified) last).getContent() == content) {
			((ContentValueModified) last).merge(value);
			actionsUndone.clear();
		}
		else
			perform(new ContentValueModified(content, value));
	}

	/** Renames an element (with its namespace) or a PI; false when that is not possible. */
	public boolean setContentNameAndNamespace(Content content, String name) {
		if (content instanceof Element) {
			Element element = (Element) content;
			String local = localName(name);
			if (!XmlUtilsCommon.isValidNodeName(name) || Verifier.checkElementName(local) != null)
				return false;
			String prefix = prefix(name);
			Namespace ns = prefix.isEmpty() ? getDefaultNamespace(element)
					: element.getNamespace(prefix);
			if (ns == null)
				return false;
			if (!local.equals(element.getName()) || ns != element.getNamespace())
				perform(new ContentNameModified(element, local, ns));
			return true;
		}
		if (content instanceof ProcessingInstruction && XmlUtilsCommon.isValidNodeName(name)
				&& Verifier.checkProcessingInstructionTarget(name) == null) {
			if (!name.equals(((ProcessingInstruction) content).getTarget()))
				perform(new ContentNameModified(content, name, null));
			return true;
		}
		return false;
	}

	/**
	 * Replaces a node by a new one of the given type at its place (TypeUtils.setNodeType); returns
	 * the new node, or the node itself when nothing changed.
	 */
	public Content setNodeType(Content content, NODE_TYPE type, String newName) {
		if (content == null || content.getParentElement() == null || TypeUtils.getNodeType(content) == type)
			return content;
		ContentTypeChanged action = make(new ContentTypeChanged(content, type, newName));
		record(action);
		return action.getNewContent();
	}

	/** Moves a node just before or after target; false when target is the node or inside it. */
	public boolean moveBeforeOrAfter(Content content, Content target, boolean after) {
		Element oldParent = content.getParentElement();
		Element newParent = target.getParentElement();
		if (content == target || oldParent == null || newParent == null)
			return false;
		for (Element e = newParent; e != null; e = e.getParentElement())
			if (e == content)
				return false;
		int oldIndex = oldParent.indexOf(content);
		int newIndex = newParent.indexOf(target) + (after ? 1 : 0);
		if (oldParent == newParent && oldIndex < newIndex)
			newIndex--;
		if (oldParent != newParent || oldIndex != newIndex)
			perform(new ContentMoved(content, newParent, newIndex));
		return true;
	}

	/** Appends a node to an element. */
	public void addContent(Element parent, Content content) {
		perform(new ContentAdded(parent, content, parent.getContentSize()));
	}

	/** Removes a node from its element (not the root element). */
	public void deleteContent(Content content) {
		if (content != null && content.getParentElement() != null)
			perform(new ContentDeleted(content));
	}

	/**
	 * Empties (remove false) or removes (remove true) the chosen kinds of nodes below an element,
	 * as one action: its attributes, and its children of the chosen types; emptying an element
	 * clears its text. recursive: the same again in every element below.
	 */
	public void cleanContentSelective(Element element, boolean recursive, boolean remove, boolean attributes,
			boolean elements, boolean text, boolean comments, boolean cdata, boolean pi) {
		EnumSet<NODE_TYPE> types = EnumSet.noneOf(NODE_TYPE.class);
		if (elements)
			types.add(NODE_TYPE.ELEMENT);
		if (text)
			types.add(NODE_TYPE.TEXT);
		if (comments)
			types.add(NODE_TYPE.COMMENT);
		if (cdata)
			types.add(NODE_TYPE.CDATA);
		if (pi)
			types.add(NODE_TYPE.PI);
		ArrayList<ActionPerformed> actions = new ArrayList<ActionPerformed>();
		clean(element, recursive, remove, attributes, types, actions);
		if (!actions.isEmpty())
			record(new ContentCleaned(element, actions));
	}

	private static void clean(Element element, boolean recursive, boolean remove, boolean attributes,
			EnumSet<NODE_TYPE> types, List<ActionPerformed> actions) {
		if (attributes)
			for (Attribute attribute : new ArrayList<Attribute>(element.getAttributes())) {
				if (remove)
					actions.add(make(new AttributeDeleted(attribute)));
				else
					if (!attribute.getValue().isEmpty())
						actions.add(make(new AttributeValueModified(attribute, "")));
			}
		for (Content content : new ArrayList<Content>(element.getContent())) {
			if (types.contains(TypeUtils.getNodeType(content))) {
				if (remove)
					actions.add(make(new ContentDeleted(content)));
				else
					if (!ContentUtils.getValueOrFirstChild(content).isEmpty())
						actions.add(make(new ContentValueModified(content, "")));
			}
			if (recursive && content instanceof Element && content.getParent() == element)
				clean((Element) content, recursive, remove, attributes, types, actions);
		}
	}

	////////////////////////////////////////////////////// namespaces

	/**
	 * Makes uri the default namespace of an element: an unprefixed element goes into it (and
	 * declares it where it declared the old one), a prefixed one declares it; the elements in its
	 * scope that were in the old default namespace go along.
	 */
	public Namespace addDefaultNamespace(Element element, String uri) {
		Namespace ns = Namespace.getNamespace("", uri);
		Namespace old = getDefaultNamespace(element);
		if (ns == old)
			return ns;
		boolean prefixed = !element.getNamespacePrefix().isEmpty();
		List<Object> moved = new ArrayList<Object>();
		if (!prefixed)
			moved.add(element);
		collect(element, old, false, moved);
		boolean declares = prefixed || isAdditional(element, old);
		perform(new NamespaceDefaultAdded(element, declares ? old : null, declares ? ns : null, moved, old, ns));
		return ns;
	}

	/** Declares a namespace on an element; null when the element binds the prefix otherwise. */
	public Namespace addNamespace(Element element, String prefix, String uri) {
		if (prefix.isEmpty())
			return addDefaultNamespace(element, uri);
		Namespace ns = Namespace.getNamespace(prefix, uri);
		Namespace declared = XmlUtilsCommon.getNamespaceDeclaration(element, prefix);
		if (declared == ns)
			return ns;
		if (declared != null || Verifier.checkNamespaceCollision(ns, element) != null)
			return null;
		perform(new NamespaceAdded(element, ns));
		return ns;
	}

	/**
	 * Removes a declaration of an element. Nodes using a removed prefix keep their namespace (and so
	 * declare it themselves); a removed default namespace gives way to the parent's in its scope.
	 * false when the element does not declare it.
	 */
	public boolean removeNamespace(Element element, Namespace ns) {
		boolean additional = isAdditional(element, ns);
		List<Object> moved = new ArrayList<Object>();
		Namespace to = null;
		if (ns.getPrefix().isEmpty()) {
			Element parent = element.getParentElement();
			to = parent == null ? Namespace.NO_NAMESPACE : getDefaultNamespace(parent);
			if (!additional && (element.getNamespace() != ns || to == ns))
				return false;
			if (element.getNamespace() == ns)
				moved.add(element);
			collect(element, ns, false, moved);
		}
		else
			if (!additional)
				return false;
		perform(new NamespaceDeleted(element, ns, moved, ns, to));
		return true;
	}

	/**
	 * Gives a declaration of an element a new prefix and URI. The element (and its attributes) in
	 * it go along; with propagate also the nodes below that use it. false when the element does not
	 * declare it, binds the new prefix otherwise, or a prefixed declaration would become the default
	 * one or back.
	 */
	public boolean updateNamespaceDec(Element element, Namespace oldNs, String prefix, String uri, boolean propagate) {
		Namespace ns = Namespace.getNamespace(prefix, uri);
		boolean additional = isAdditional(element, oldNs);
		Namespace declared = XmlUtilsCommon.getNamespaceDeclaration(element, prefix);
		if (ns == oldNs || (!additional && element.getNamespace() != oldNs) || (declared != null && declared != oldNs)
				|| prefix.isEmpty() != oldNs.getPrefix().isEmpty())
			return false;
		boolean attributes = !prefix.isEmpty();
		List<Object> moved = new ArrayList<Object>();
		if (element.getNamespace() == oldNs)
			moved.add(element);
		if (attributes)
			for (Attribute attribute : element.getAttributes())
				if (attribute.getNamespace() == oldNs)
					moved.add(attribute);
		if (propagate)
			collect(element, oldNs, attributes, moved);
		if (collides(ns, element, oldNs, moved))
			return false;
		for (Object node : moved)
			if (collides(ns, node instanceof Element ? (Element) node : ((Attribute) node).getParent(), oldNs, moved))
				return false;
		perform(new NamespaceModified(element, additional ? oldNs : null, additional ? ns : null, moved, oldNs, ns));
		return true;
	}

	////////////////////////////////////////////////////// helpers

	private static String prefix(String name) {
		int colon = name.indexOf(':');
		return colon < 0 ? "" : name.substring(0, colon);
	}

	private static String localName(String name) {
		return name.substring(name.indexOf(':') + 1);
	}

	/** The namespace of an attribute name on an element, null when not valid or not declared. */
	private static Namespace getAttributeNamespace(Element element, String name) {
		if (!XmlUtilsCommon.isValidNodeName(name) || Verifier.checkAttributeName(localName(name)) != null)
			return null;
		String prefix = prefix(name);
		if (prefix.isEmpty())
			return Namespace.NO_NAMESPACE;
		if (prefix.equals(Namespace.XML_NAMESPACE.getPrefix()))
			return Namespace.XML_NAMESPACE;
		return element.getNamespace(prefix);
	}

	/** The default namespace in the scope of an element. */
	private static Namespace getDefaultNamespace(Element element) {
		for (Element e = element; e != null; e = e.getParentElement()) {
			if (e.getNamespacePrefix().isEmpty())
				return e.getNamespace();
			for (Namespace ns : e.getAdditionalNamespaces())
				if (ns.getPrefix().isEmpty())
					return ns;
		}
		return Namespace.NO_NAMESPACE;
	}

	/**
	 * Whether ns collides with a prefix that holder uses or declares once the nodes in moved and the
	 * declaration oldNs are left out.
	 */
	private static boolean collides(Namespace ns, Element holder, Namespace oldNs, List<Object> moved) {
		List<Object> used = new ArrayList<Object>();
		for (Namespace declared : holder.getAdditionalNamespaces())
			if (declared != oldNs)
				used.add(declared);
		if (!moved.contains(holder))
			used.add(holder.getNamespace());
		for (Attribute attribute : holder.getAttributes())
			if (!moved.contains(attribute))
				used.add(attribute);
		return Verifier.checkNamespaceCollision(ns, used) != null;
	}

	private static boolean isAdditional(Element element, Namespace ns) {
		for (Namespace declared : element.getAdditionalNamespaces())
			if (declared == ns)
				return true;
		return false;
	}

	/**
	 * Collects the elements (and attributes, if asked) below an element that are in ns, not looking
	 * below an element that binds the prefix of ns anew.
	 */
	private static void collect(Element element, Namespace ns, boolean attributes, List<Object> moved) {
		for (Element child : element.getChildren()) {
			if (isAdditionalPrefix(child, ns.getPrefix())
					|| (child.getNamespacePrefix().equals(ns.getPrefix()) && child.getNamespace() != ns))
				continue;
			if (child.getNamespace() == ns)
				moved.add(child);
			if (attributes)
				for (Attribute attribute : child.getAttributes())
					if (attribute.getNamespace() == ns)
						moved.add(attribute);
			collect(child, ns, attributes, moved);
		}
	}

	private static boolean isAdditionalPrefix(Element element, String prefix) {
		for (Namespace declared : element.getAdditionalNamespaces())
			if (declared.getPrefix().equals(prefix))
				return true;
		return false;
	}
}
