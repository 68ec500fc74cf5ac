/*
 * Checks that setNodeType replaces a node with a node of another type, and that undo and redo
 * restore the document exactly. setNodeType returns the replacement node. The recorded
 * ContentTypeChanged keeps the old node as getContent and the replacement as getNewContent, and
 * the tests tell which of the two is in the tree by whether it has a parent element.
 * Whole-document checks compare the inherited element one serialized as ISO-8859-1 text through
 * getAsText before the change, after undo and after redo. The five node types are reached through
 * getNodeType with indexes 0 to 4.
 */
package com.obtavio.tests.xml.undo.elements;

import com.obtavio.tests.xml.undo.TestEnv;
import com.obtavio.xml.misc.XmlUtilsCommon;
import com.obtavio.xml.raw.TypeUtils;
import com.obtavio.xml.undo.elements.ContentTypeChanged;

import java.io.IOException;

import junit.framework.JUnit4TestAdapter;

import org.jdom2.Attribute;
import org.jdom2.Content;
import org.jdom2.Text;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * @see TestEnv for all constant objects
 */
public class ContentTypeChangedTest extends TestEnv {

	Attribute found = null;

	public ContentTypeChangedTest() {
	}

	@Before
	public void setUp() throws Exception {
		print = false;
		getTestfileInternetseiten();
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public void testCommentToTextToElement() {

		print(one);
		// set node type: comment-text
		undoManager.setNodeType(comment1, XmlUtilsCommon.NODE_TYPE.TEXT, "neuerknoten");
		print(one);
		Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager.getActionsCount()));
		ContentTypeChanged action = (ContentTypeChanged) undoManager.getActionsPerformed().get(0);
		// The first action's replacement must already be a text node.
		Assert.assertEquals(XmlUtilsCommon.NODE_TYPE.TEXT, TypeUtils.getNodeType(action.getNewContent()));

		// set node type: text-element
		undoManager.setNodeType(action.getNewContent(), XmlUtilsCommon.NODE_TYPE.ELEMENT, "neuerknoten");
		print(one);
		ContentTypeChanged action2 = (ContentTypeChanged) undoManager.getActionsPerformed().get(1);
		Assert.assertEquals(XmlUtilsCommon.NODE_TYPE.ELEMENT, TypeUtils.getNodeType(action2.getNewContent()));
		// After the second change, the text node it replaced is detached and the new element is
		// attached.
		Assert.assertNull(action2.getContent().getParentElement());
		Assert.assertNotNull(action2.getNewContent().getParentElement());
		Assert.assertEquals(Integer.valueOf(2), Integer.valueOf(undoManager.getActionsCount()));

		// undo action2 --> back to text from comment
		undoManager.undo();
		print(one);
		// Undoing the second change puts the text node back and detaches the element. The comment
		// replaced by the first action stays detached until that action is undone too.
		Assert.assertEquals(XmlUtilsCommon.NODE_TYPE.TEXT, TypeUtils.getNodeType(action2.getContent()));
		Assert.assertNull(action.getContent().getParentElement());
		Assert.assertNotNull(action.getNewContent().getParentElement());
		Assert.assertNotNull(action2.getContent().getParentElement());
		Assert.assertNull(action2.getNewContent().getParentElement());

		// undo action1 --> back to comment
		undoManager.undo();
		print(one);
		Assert.assertEquals(XmlUtilsCommon.NODE_TYPE.COMMENT, TypeUtils.getNodeType(action.getContent()));
		Assert.assertNotNull(action.getContent().getParentElement());
		Assert.assertNull(action.getNewContent().getParentElement());
	}

	@Test
	public void testAll() throws IOException {
		for (int i = 0; i < 5; i++) {
			XmlUtilsCommon.NODE_TYPE oldType = XmlUtilsCommon.getNodeType(i);
			for (int j = 0; j < 5; j++) {
				// A fresh node is appended on every inner pass, even when the two types match, so
				// 25 nodes are added in all. For that reason org1 is captured again on each pass.
				Content created = XmlUtilsCommon.createEmptyNodeNoNamespace(oldType, "testname", "testvalue");
				one.addContent(created);
				String org1 = XmlUtilsCommon.getAsText(one, "ISO-8859-1");

				XmlUtilsCommon.NODE_TYPE newType = XmlUtilsCommon.getNodeType(j);
				// Equal types are skipped, so 20 of the 25 type pairs are exercised. Each is
				// checked with undo, redo and another undo.
				if (oldType != newType) {
					print(one);
					undoManager.setNodeType(created, newType, "new");
					print(one);
					String typeChanged = XmlUtilsCommon.getAsText(one, "ISO-8859-1");

					undoManager.undo();
					print(one);
					String undoPerformed = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
					Assert.assertEquals(org1, undoPerformed);
					undoManager.redo();
					print(one);
					String redoPerformed = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
					Assert.assertEquals(typeChanged, redoPerformed);

					// undo again
					undoManager.undo();
					String backToNormal = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
					print(one);
					Assert.assertEquals(org1, backToNormal);
				}
			}
		}
	}

	@Test
	public void testAllChain() throws IOException {
		for (int i = 0; i < 5; i++) {
			XmlUtilsCommon.NODE_TYPE oldType = XmlUtilsCommon.getNodeType(i);
			Content created = XmlUtilsCommon.createEmptyNodeNoNamespace(oldType, "testname", "testvalue");
			one.addContent(created);
			String org1 = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
			for (int j = 0; j < 5; j++) {
				XmlUtilsCommon.NODE_TYPE newType = XmlUtilsCommon.getNodeType(j);
				if (oldType != newType) {
					// The returned replacement is kept so the next change works on the node now in
					// the tree. Each starting type is therefore converted through the four other
					// types in index order; for i=0 these are 1, 2, 3 and 4.
					created = undoManager.setNodeType(created, newType, "new");
					print(one);
				}
			}
			print(one);
			String changed = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
			// Four changes were recorded for this node, so four undos are needed to get back to
			// org1. Four redos then reproduce the fully changed text.
			for (int j = 0; j < 4; j++) {
				undoManager.undo();
				print(one);
			}
			String undoPerformed = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
			Assert.assertEquals(org1, undoPerformed);

			for (int j = 0; j < 4; j++) {
				undoManager.redo();
			}
			String redoPerformed = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
			Assert.assertEquals(changed, redoPerformed);

			// undo again
			for (int j = 0; j < 4; j++) {
				undoManager.undo();
			}
			String restored = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
			Assert.assertEquals(org1, restored);
		}
	}

	/**
	 * Make sure that text-elements will still have the same name
	 */
	@Test
	public void testPreserveName() throws IOException {
		String org1 = XmlUtilsCommon.getAsText(one, "ISO-8859-1");

		print(one);
		// adresse is turned into a text node and then back into an element. After both changes are
		// undone, the serialized text, names included, must equal org1.
		Content content = undoManager.setNodeType(adresse, XmlUtilsCommon.NODE_TYPE.TEXT, "new");
		print(one);

		// set back to Element
		undoManager.setNodeType(content, XmlUtilsCommon.NODE_TYPE.ELEMENT, "new");
		print(one);

		// Perform undo
		undoManager.undo();
		print(one);
		undoManager.undo();
		String restored = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
		Assert.assertEquals(org1, restored);

	}

	@Test
	public void testSpecial() throws IOException {
		String org1 = XmlUtilsCommon.getAsText(one, "ISO-8859-1");

		print(one);
		// Only one setNodeType is recorded here, yet two undos follow. The document must still
		// match org1 after both.
		undoManager.setNodeType(textAdresse, XmlUtilsCommon.NODE_TYPE.ELEMENT, "new");
		print(one);

		// Perform undo
		undoManager.undo();
		print(one);
		undoManager.undo();
		print(one);
		String restored = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
		Assert.assertEquals(org1, restored);

	}

	@Test
	public void testSpecial2() throws IOException {
		String org1 = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
		// This cast relies on the fixture's Sonstiges element starting with a text node.
		Text text = (Text) one.getChild("Sonstiges").getContent().get(0);

		print(one);
		undoManager.setNodeType(text, XmlUtilsCommon.NODE_TYPE.ELEMENT, "new");
		print(one);

		// Perform undo
		undoManager.undo();
		print(one);
		undoManager.redo();
		print(one);
		undoManager.undo();
		print(one);
		String restored = XmlUtilsCommon.getAsText(one, "ISO-8859-1");
		Assert.assertEquals(org1, restored);

	}

	public static junit.framework.Test suite() {
		return new JUnit4TestAdapter(ContentTypeChangedTest.class);
	}

}
