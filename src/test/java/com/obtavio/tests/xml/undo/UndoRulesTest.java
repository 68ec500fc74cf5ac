/*
 * Exercises UndoManager rules on the web-pages fixture rebuilt before each test: two value edits
 * on one node undone in one step, a recursive clean followed by a move, prefix lookup where an
 * element rebinds a prefix, and namespace declaration changes that are refused with no trace. Most
 * checks compare the serialized root, which covers every node and its whitespace at once.
 */
package com.obtavio.tests.xml.undo;

import com.obtavio.xml.misc.XmlUtilsCommon;

import java.io.StringReader;

import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Merged value edits, a recursive clean and a move, each taken back and made again; prefixes that
 * an element binds anew; namespace changes made whole or refused.
 */
public class UndoRulesTest extends TestEnv {

	@Before
	public void setUp() {
		getTestfileInternetseiten();
	}

	/**
	 * Serializes the whole root in UTF-8, so equal strings mean an equal tree.
	 */
	private String text() throws Exception {
		return XmlUtilsCommon.getAsText(doc.getRootElement(), "UTF-8");
	}

	@Test
	public void mergedValueEditsGoBackToTheVeryNodeInOneUndo() {
		// The single undo below restores the text from before both edits, showing the second edit
		// was merged into the first.
		undoManager.setContentValue(adresse, "www", 3);
		undoManager.setContentValue(adresse, "www.x", 5);
		undoManager.undo();
		// assertSame: undo puts back the very Text node object, not an equal copy.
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
		// Titel lies two levels below the root, so its empty text shows the clean reached
		// descendants.
		Assert.assertEquals("", XmlUtilsCommon.getValueOrFirstChild(titel));
		undoManager.moveBeforeOrAfter(adresse, sonstiges, true);
		String changed = text();
		Assert.assertEquals(2, undoManager.getActionsCount());

		// Undone in reverse order, the move first, then the clean; the text must equal the
		// original exactly.
		undoManager.undo();
		undoManager.undo();
		Assert.assertEquals(original, text());
		undoManager.redo();
		undoManager.redo();
		Assert.assertEquals(changed, text());
	}

	@Test
	public void aPrefixBoundAnewIsTheInnerOneAndACollisionRecordsNothing() {
		// p means u1 at the root but is rebound to u2 on a, so inside a the inner binding applies.
		Namespace u1 = Namespace.getNamespace("p", "u1");
		Element root = new Element("r", u1);
		Element a = new Element("a", Namespace.getNamespace("p", "u2"));
		a.addNamespaceDeclaration(Namespace.getNamespace("q", "u3"));
		root.addContent(a);
		// "p:x" is resolved in a's scope, giving u2, not the root's u1.
		Assert.assertEquals("u2", undoManager.setAttribute(a, "p:x", "v").getNamespaceURI());
		Assert.assertTrue(undoManager.setContentNameAndNamespace(a, "p:b"));
		Assert.assertEquals("u2", a.getNamespaceURI());

		// child is in u1 but binds q to u3 itself.
		Element child = new Element("c", u1);
		child.addNamespaceDeclaration(Namespace.getNamespace("q", "u3"));
		root.addContent(child);
		int count = undoManager.getActionsCount();
		// Moving the root's u1 to prefix q would leave child in u1 under a q that child binds to
		// u3, so the change is refused: false, no action, root namespace kept.
		Assert.assertFalse(undoManager.updateNamespaceDec(root, u1, "q", "u2", true));
		Assert.assertEquals(count, undoManager.getActionsCount());
		Assert.assertEquals(u1, root.getNamespace());
	}

	private static Element parse(String xml) throws Exception {
		return new SAXBuilder().build(new StringReader(xml)).getRootElement();
	}

	/** Refused: false, the document unchanged, nothing recorded. */
	private void assertRefused(Element element, String oldPrefix, String prefix, boolean propagate) throws Exception {
		// Compares the whole document text and the action count before and after, so a half-made
		// change also fails.
		Element root = element.getDocument().getRootElement();
		String before = XmlUtilsCommon.getAsText(root, "UTF-8");
		int count = undoManager.getActionsCount();
		// Looks up the namespace currently bound to oldPrefix in the element's scope and asks to
		// move it to the new prefix with the URI urn:new.
		Assert.assertFalse(undoManager.updateNamespaceDec(element, element.getNamespace(oldPrefix), prefix, "urn:new", propagate));
		Assert.assertEquals(before, XmlUtilsCommon.getAsText(root, "UTF-8"));
		Assert.assertEquals(count, undoManager.getActionsCount());
	}

	@Test
	public void aNamespaceChangeIsMadeWholeOrRefused() throws Exception {
		// the new prefix is in use: by a declaration where an attribute moves, by an attribute, by
		// the element's own name
		assertRefused(parse("<r xmlns:p='urn:p'><c xmlns:q='urn:q' p:a='1' q:b='2'/></r>"), "p", "q", true);
		// r's attribute q:b uses the q declared on a, so q is not free on r.
		assertRefused(parse("<a xmlns:q='urn:q'><r xmlns:p='urn:p' q:b='1'><p:k/></r></a>").getChild("r"), "p", "q", true);
		// The element's own name uses p, so the declared q cannot be renamed to p.
		assertRefused(parse("<r xmlns:p='urn:p'><p:a xmlns:q='urn:q'/></r>").getChildren().get(0), "q", "p", false);

		// an element that declares its own default namespace gets the new one in its place
		Element root = parse("<r><p:a xmlns:p='urn:p'><b/></p:a></r>");
		Element a = root.getChildren().get(0);
		undoManager.addDefaultNamespace(a, "urn:d");
		// After the rename a is in the default namespace urn:d with no prefix.
		Assert.assertTrue(undoManager.setContentNameAndNamespace(a, "a"));
		String before = XmlUtilsCommon.getAsText(root, "UTF-8");
		undoManager.addDefaultNamespace(a, "urn:e");
		String changed = XmlUtilsCommon.getAsText(root, "UTF-8");
		// Reparsing the serialized text checks what a reader would resolve: both a and its child b
		// must land in urn:e.
		Element reread = parse(changed).getChildren().get(0);
		Assert.assertEquals("urn:e", reread.getNamespaceURI());
		Assert.assertEquals("urn:e", reread.getChildren().get(0).getNamespaceURI());
		// One undo must restore the text, so replacing the default namespace is recorded as a
		// single action.
		undoManager.undo();
		Assert.assertEquals(before, XmlUtilsCommon.getAsText(root, "UTF-8"));
	}
}
