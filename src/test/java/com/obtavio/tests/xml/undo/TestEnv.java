/*
 * Base fixture for the undo tests: each builder parses XML text, points the protected fields at
 * nodes of the fresh document and replaces undoManager, so a subclass must call one before using
 * any field. Helpers print nodes, filter out blank text and assert on actions and namespaces.
 */
package com.obtavio.tests.xml.undo;

import com.obtavio.xml.misc.XmlUtilsCommon;
import com.obtavio.xml.raw.FileUtils;
import com.obtavio.xml.raw.TypeUtils;
import com.obtavio.xml.undo.ActionPerformed;
import com.obtavio.xml.undo.UndoManager;
import com.obtavio.xml.undo.attributes.AttributeDeleted;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Attribute;
import org.jdom2.Comment;
import org.jdom2.Content;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Text;
import org.junit.Assert;

/**
 * Base of the library tests: two fixture documents, each built fresh with a fresh UndoManager.
 */
public abstract class TestEnv {

	/**
	 * Replaced by each parse; all node fields below refer only to the current doc.
	 */
	protected Document doc;

	/**
	 * one, two and three are always the root's first three child elements; the others are set only
	 * by getTestfileInternetseiten.
	 */
	protected Element one, two, three, titel, adresse, kategorie, verantwortlich, sonstiges;

	protected Comment comment1;

	protected Text textAdresse;

	protected Attribute attr1, attr2;

	protected UndoManager undoManager;

	/**
	 * Gates all output of print; on by default.
	 */
	protected boolean print = true;

	/** A garden: one and two are flowers (attr1 name="rose", attr2 farbe="rot" on one), three a bed; "ns" is declared on the root. */
	public void createTestfile1() {
		// The root has exactly three element children, which parse needs since it reads indices 0
		// to 2.
		parse("""
				<Garten xmlns:ns="http://www.garden.example">
					<Blume name="rose" farbe="rot"/>
					<Blume name="tulpe" farbe="gelb"/>
					<Beet/>
				</Garten>""");
		attr1 = one.getAttribute("name");
		attr2 = one.getAttribute("farbe");
	}

	/** Web pages: the root declares ns1, one (id="1") holds the page's details, two declares ns2. */
	public Document getTestfileInternetseiten() {
		parse("""
				<Internetseiten xmlns:ns1="http://www.sample-app.example">
					<Seite id="1">
						<!--Google-->
						<Adresse>www.google.de</Adresse>
						<ns1:Titel>Google</ns1:Titel>
						<Sprache>deutsch</Sprache>
						<Kategorie>Suchmaschine</Kategorie>
						<Verantwortlich/>
						<Sonstiges>schnell</Sonstiges>
					</Seite>
					<Seite id="2" xmlns:ns2="http://www.sample-two.example">
						<Adresse>www.example.org</Adresse>
					</Seite>
					<Seite id="3"/>
				</Internetseiten>""");
		// getChildren lists elements only, so the comment and whitespace are skipped: 0 Adresse, 1
		// Titel, 2 Sprache (kept in no field), 3 Kategorie, 4 Verantwortlich, 5 Sonstiges.
		List<Element> children = one.getChildren();
		adresse = children.get(0);
		titel = children.get(1);
		kategorie = children.get(3);
		verantwortlich = children.get(4);
		sonstiges = children.get(5);
		// Leading whitespace text is filtered out, so the comment is the first entry.
		comment1 = (Comment) getNonEmptyContent(one).get(0);
		textAdresse = (Text) adresse.getContent(0);
		// id of the first Seite ("1") and of the second ("2").
		attr1 = one.getAttribute("id");
		attr2 = two.getAttribute("id");
		return doc;
	}

	private void parse(String xml) {
		doc = (Document) FileUtils.tryToParseText(xml, null).getSecond();
		List<Element> children = doc.getRootElement().getChildren();
		one = children.get(0);
		two = children.get(1);
		three = children.get(2);
		// A new manager per parse, so each fixture starts with an empty history.
		undoManager = new UndoManager();
	}

	public void print(Content content) {
		if (print)
			try {
				System.out.println(XmlUtilsCommon.getAsText(content, "UTF-8"));
			}
			catch (IOException e) {
				// Wrapped unchecked so callers of print need no throws clause.
				throw new RuntimeException(e);
			}
	}

	public void printDoc() {
		print(doc.getRootElement());
	}

	/** The children of an element without the texts that are empty or white space. */
	public List<Content> getNonEmptyContent(Element element) {
		List<Content> ret = new ArrayList<Content>();
		// Keeps elements, comments and non-blank text; for the first Seite the list starts with
		// the comment, then Adresse.
		for (Content content : element.getContent())
			if (!(TypeUtils.isText(content) && content.getValue().trim().isEmpty()))
				ret.add(content);
		return ret;
	}

	public void assertAttrDeleted(ActionPerformed action) {
		// Compares exact classes, so a subclass of AttributeDeleted fails.
		Assert.assertEquals(AttributeDeleted.class, action.getClass());
	}

	public void assertAreInNs(String prefix, String uri, Element... elements) {
		for (Element element : elements) {
			Assert.assertEquals(prefix, element.getNamespacePrefix());
			Assert.assertEquals(uri, element.getNamespaceURI());
		}
	}
}
