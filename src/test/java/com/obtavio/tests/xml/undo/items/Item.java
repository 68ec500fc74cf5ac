package com.obtavio.tests.xml.undo.items;

import com.obtavio.xml.misc.XmlUtilsCommon;
import com.obtavio.xml.undo.UndoManager;

import java.util.Random;

import org.jdom2.Content;
import org.jdom2.Element;

/** One item in the test sequence: an edit on one node through the UndoManager. */
public abstract class Item {

	static final Random RANDOM = new Random(7);

	static boolean print = false;

	protected UndoManager undoManager;

	protected Content content;

	public Item(Content content) {
		this.content = content;
	}

	/** The node as element, null when it is none. */
	protected Element getElement() {
		return content instanceof Element ? (Element) content : null;
	}

	protected XmlUtilsCommon.NODE_TYPE getRandomType() {
		return XmlUtilsCommon.getNodeType(RANDOM.nextInt(5));
	}

	protected String getRandomString(int length) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < length; i++)
			s.append((char) ('a' + RANDOM.nextInt(26)));
		return s.toString();
	}

	protected void dump(Item item, String what, String detail) {
		if (print)
			System.out.println(item.getClass().getSimpleName() + ": " + what + (detail == null ? "" : " " + detail));
	}

	/** Makes the edit; false when it cannot be made on this node. */
	public abstract boolean perform();
}
