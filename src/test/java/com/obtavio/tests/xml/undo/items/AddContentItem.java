package com.obtavio.tests.xml.undo.items;

import com.obtavio.xml.misc.XmlUtilsCommon;

import org.jdom2.Content;
import org.jdom2.Element;

/** Class representing one item in the test sequence call 
 * Adds a new content to an element.
 */
public class AddContentItem extends Item {
	
	public AddContentItem(Content content) {
		super(content);
	}

	@Override
	public boolean perform() {
		Element parent = getElement();
		// Without a parent element the step reports failure, and nothing is created, recorded or
		// dumped.
		if(parent == null) {
			return false;
		}
		
		//create content
		Content content = XmlUtilsCommon.createEmptyNodeNoNamespace(getRandomType(), getRandomString(5), getRandomString(10));
		
		// The add goes through undoManager so that it is recorded as an undoable step.
		undoManager.addContent(parent, content);
		dump(this, content.toString(), null);
		return true;
	}

}
