/*
 * Checks that adding an attribute through the undo manager records an action that can be undone
 * and redone, both on its own and when followed by a delete, a rename or a value change. Each test
 * adds "ns:farbe"="orange" to the inherited element three and then makes one more recorded edit.
 * It then undoes the actions newest first and looks the attribute up by name through
 * XmlUtilsCommon. The list from getActionsPerformed grows by one entry per edit, and an entry's
 * value1 and value2 carry the attribute name and value.
 */
package com.obtavio.tests.xml.undo.attributes;

import com.obtavio.tests.xml.undo.TestEnv;
import com.obtavio.xml.misc.XmlUtilsCommon;

import junit.framework.JUnit4TestAdapter;

import org.jdom2.Attribute;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * @see TestEnv for all constant objects
 */
public class AttributeAddedTest extends TestEnv {

	Attribute found = null;

	public AttributeAddedTest() {
	}

	@Before
	public void setUp() throws Exception {
		// JUnit runs this before every test method, so each test edits the document that
		// createTestfile1 prepares rather than one an earlier test has changed.
		createTestfile1();
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public void testWithDeleted() throws Exception {

		Attribute newAttr1 = undoManager.setAttribute(three, "ns:farbe", "orange");
		// The add is the only action so far, so the list holds exactly one entry and index 0 is
		// the add.
		Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager.getActionsPerformed().size()));
		Assert.assertEquals("ns:farbe", undoManager.getActionsPerformed().get(0).getValue1());
		Assert.assertEquals("orange", undoManager.getActionsPerformed().get(0).getValue2());

		undoManager.deleteAttribute(newAttr1);
		Assert.assertEquals(Integer.valueOf(2), Integer.valueOf(undoManager.getActionsPerformed().size()));
		// The delete is stored as a second entry rather than replacing the add. It still carries
		// the removed attribute's name and value, which the undo below needs to put the attribute
		// back.
		assertAttrDeleted(undoManager.getActionsPerformed().get(1));
		Assert.assertEquals("ns:farbe", undoManager.getActionsPerformed().get(1).getValue1());
		Assert.assertEquals("orange", undoManager.getActionsPerformed().get(1).getValue2());

		// Now undo 2 times
		undoManager.undo();
		// The first undo reverses the newest action, the delete, so the attribute is present
		// again.
		Attribute found = XmlUtilsCommon.getAttribute(three, "ns:farbe");
		Assert.assertNotNull(found);
		undoManager.undo();
		found = XmlUtilsCommon.getAttribute(three, "ns:farbe");
		// The second undo reverses the add, so the element is back to having no such attribute.
		Assert.assertNull(found);
		// Now redo 2 times
		undoManager.redo();
		// Redo replays in the original order, add first and then delete. The attribute is
		// therefore present after one redo and absent after both.
		found = XmlUtilsCommon.getAttribute(three, "ns:farbe");
		Assert.assertNotNull(found);
		undoManager.redo();
		found = XmlUtilsCommon.getAttribute(three, "ns:farbe");
		Assert.assertNull(found);
	}

	@Test
	public void testWithNameModified() throws Exception {
		Attribute newAttr1 = undoManager.setAttribute(three, "ns:farbe", "orange");
		// The new name "farbe2" has no prefix, so after the rename the attribute is looked up
		// under "farbe2" and no longer under "ns:farbe".
		undoManager.setAttributeNameAndNamespace(newAttr1, "farbe2");
		Assert.assertEquals(Integer.valueOf(2), Integer.valueOf(undoManager.getActionsPerformed().size()));

		// Now undo 2 times
		undoManager.undo();
		// After one undo only the rename is reversed: the attribute exists again under its first
		// name and not under the new one.
		Attribute found = XmlUtilsCommon.getAttribute(three, "farbe2");
		Assert.assertNull(found);
		found = XmlUtilsCommon.getAttribute(three, "ns:farbe");
		Assert.assertNotNull(found);
		undoManager.undo();
		found = XmlUtilsCommon.getAttribute(three, "ns:farbe");
		Assert.assertNull(found);
	}

	@Test
	public void testWithValueModified() throws Exception {
		Attribute newAttr1 = undoManager.setAttribute(three, "ns:farbe", "orange");
		undoManager.setAttributeValue(newAttr1, "green");

		// Now undo 1 time, attribute still exist
		undoManager.undo();
		found = XmlUtilsCommon.getAttribute(three, "ns:farbe");
		// Undoing the value change alone restores "orange" while leaving the attribute in place.
		Assert.assertEquals("orange", XmlUtilsCommon.getAttributeValue(three, "ns:farbe"));

		// Now undo 2nd time
		undoManager.undo();
		found = XmlUtilsCommon.getAttribute(three, "ns:farbe");
		Assert.assertNull(found);
	}


	/**
	 * Wraps the JUnit 4 class so runners that expect a JUnit 3 style suite can run it.
	 */
	public static junit.framework.Test suite() {
		return new JUnit4TestAdapter(AttributeAddedTest.class);
	}

}
