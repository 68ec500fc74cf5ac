/*
 * Applies 60 edits to random descendants of the web-pages fixture, every third a delete, the
 * others adds. It then undoes until undo returns false and expects the original text, and redoes
 * exactly the recorded number of actions to get the changed text back.
 */
package com.obtavio.tests.xml.undo.items;

import com.obtavio.tests.xml.undo.TestEnv;
import com.obtavio.xml.misc.XmlUtilsCommon;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Content;
import org.jdom2.Element;
import org.junit.Assert;
import org.junit.Test;

/** Random adds and deletes on a fixture, all undone and all redone. */
public class SequenceTest extends TestEnv {

	@Test
	public void testUndoAllRedoAll() throws Exception {
		Element root = getTestfileInternetseiten().getRootElement();
		String original = XmlUtilsCommon.getAsText(root, "UTF-8");
		for (int i = 0; i < 60; i++) {
			// Collected again each round because the edits add and remove descendants; the choice
			// uses Item's Random seeded with 7, so runs repeat.
			List<Content> nodes = new ArrayList<Content>();
			root.getDescendants().forEach(nodes::add);
			Content node = nodes.get(Item.RANDOM.nextInt(nodes.size()));
			Item item = i % 3 == 0 ? new DeleteContentItem(node) : new AddContentItem(node);
			// Set directly through package access; Item has no setter.
			item.undoManager = undoManager;
			item.perform();
		}
		String changed = XmlUtilsCommon.getAsText(root, "UTF-8");
		// Taken before undoing, as the number of steps that redo must replay.
		int count = undoManager.getActionsCount();
		Assert.assertNotEquals(original, changed);

		while (undoManager.undo())
			;
		Assert.assertEquals(original, XmlUtilsCommon.getAsText(root, "UTF-8"));
		for (int i = 0; i < count; i++)
			Assert.assertTrue(undoManager.redo());
		Assert.assertEquals(changed, XmlUtilsCommon.getAsText(root, "UTF-8"));
	}
}
