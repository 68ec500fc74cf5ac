package com.obtavio.tests.xml.undo.items;

import org.jdom2.Content;

/** Class representing one item in the test sequence call 
 * Deletes a content item.
 */
public class DeleteContentItem extends Item {
	
	public DeleteContentItem(Content content) {
		super(content);
	}
	
	@Override
	public boolean perform() {
		// Deletes the inherited content field. Unlike adding, this step never reports failure.
		undoManager.deleteContent(content);
		dump(this, content.toString(), null);
		return true;
	}

}
