package com.obtavio.tests.xml.undo;

import com.obtavio.xml.misc.XmlUtilsCommon;

import org.jdom2.Element;
import org.jdom2.Namespace;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Merged value edits, a recursive clean and a move, each taken back and made again; prefixes that
 * an element binds anew.
 */
public class UndoRulesTest extends TestEnv {

	@Before
	public void setUp() {
		getTestfileInternetseiten();
	}

	private String text() throws Exception {
		return XmlUtilsCommon.getAsText(doc.getRootElement(), "UTF-8");
	}

	@Test
	public void mergedValueEditsGoBackToTheVeryNodeInOneUndo() {
		undoManager.setContentValue(adresse, "www", 3);
		undoManager.setContentValue(adresse, "www.x", 5);
		undoManager.undo();
		Assert.assertSame(textAdresse, adresse.getContent(0));
		Assert.assertEquals("www.google.de", XmlUtilsCommon.getValueOrFirstChild(adresse));
		undoManager.redo();
		Assert.assertEquals("www.x", XmlUtilsCommon.getValueOrFirstChild(adresse));
	}

	@Test
	public void recursiveCleanAndMoveAreUndoneAndRedone() throws Exception {
		String original = text();
		// recursive: the texts of the elements below are emptied although elements are not chosen
		undoManager.cleanContentSelective(doc.getRootElement(), true, false, false, false, true, false, false, false);
		Assert.assertEquals("", XmlUtilsCommon.getValueOrFirstChild(titel));
		undoManager.moveBeforeOrAfter(adresse, sonstiges, true);
		String changed = text();
		Assert.assertEquals(2, undoManager.getActionsCount());

		undoManager.undo();
		undoManager.undo();
		Assert.assertEquals(original, text());
		undoManager.redo();
		undoManager.redo();
		Assert.assertEquals(changed, text());
	}

	@Test
	public void aPrefixBoundAnewIsTheInnerOneAndACollisionRecordsNothing() {
		Namespace u1 = Namespace.getNamespace("p", "u1");
		Element root = new Element("r", u1);
		Element a = new Element("a", Namespace.getNamespace("p", "u2"));
		a.addNamespaceDeclaration(Namespace.getNamespace("q", "u3"));
		root.addContent(a);
		Assert.assertEquals("u2", undoManager.setAttribute(a, "p:x", "v").getNamespaceURI());
		Assert.assertTrue(undoManager.setContentNameAndNamespace(a, "p:b"));
		Assert.assertEquals("u2", a.getNamespaceURI());

		Element child = new Element("c", u1);
		child.addNamespaceDeclaration(Namespace.getNamespace("q", "u3"));
		root.addContent(child);
		int count = undoManager.getActionsCount();
		Assert.assertFalse(undoManager.updateNamespaceDec(root, u1, "q", "u2", true));
		Assert.assertEquals(count, undoManager.getActionsCount());
		Assert.assertEquals(u1, root.getNamespace());
	}
}
