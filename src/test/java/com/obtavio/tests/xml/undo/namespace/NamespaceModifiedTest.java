/*
 * Checks updateNamespaceDec, which changes the prefix, the URI or both of an existing declaration
 * on the root, and its reversal by undo and redo. In the loaded document titel uses that prefix
 * without declaring it itself. The last argument controls propagation. Without it only the root's
 * declaration changes: on a rename titel gets a local declaration keeping the old binding, and on
 * a URI change titel keeps the old URI. With it, titel is moved to the new prefix or URI and no
 * local declaration appears. Each test checks the state after the update, after undo and after
 * redo.
 */
package com.obtavio.tests.xml.undo.namespace;

import com.obtavio.tests.xml.undo.TestEnv;
import com.obtavio.xml.misc.XmlUtilsCommon;

import java.util.ArrayList;

import junit.framework.JUnit4TestAdapter;

import org.jdom2.Attribute;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class NamespaceModifiedTest extends TestEnv {
	
	Attribute found = null;
	
	@Before
	public void setUp() throws Exception {
		getTestfileInternetseiten();
	}
	
	@After
	public void tearDown() throws Exception {
		
	}

	@Test
	public void testPrefixOnly() {
		
		//test normal ns decl
		Element root = doc.getRootElement();
		Namespace found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		
		// Without propagation titel still uses the old prefix, so the checks below expect it to
		// gain its own declaration of that prefix with the unchanged URI.
		undoManager.updateNamespaceDec(root, found, "ns555", "http://www.sample-app.example", false);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns555");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns555");
		Assert.assertNull(found);
		
		//undo
		undoManager.undo();
		
		// Undo must bring back the old prefix on the root and drop the new one; titel's added
		// declaration is not checked here.
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns555");
		Assert.assertNull(found);
		
		//redo
		
		undoManager.redo();
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns555");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
	}

	
	@Test
	public void testPrefixOnlyPropagate() {
		print = false;
		
		//test normal ns decl
		Element root = doc.getRootElement();
		Namespace found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		// As a precondition titel uses the prefix, and the check after undo shows it has no
		// declaration of its own.
		Assert.assertEquals("ns1", titel.getNamespacePrefix());
		
		printDoc();
		// With propagation titel switches to the new prefix directly, so it declares neither the
		// old nor the new prefix.
		undoManager.updateNamespaceDec(root, found, "ns555", "http://www.sample-app.example", true);
		printDoc();
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns555");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns555");
		Assert.assertNull(found);
		
		Assert.assertEquals("ns555", titel.getNamespacePrefix());
		Assert.assertEquals("http://www.sample-app.example", titel.getNamespaceURI());
		
		//undo
		undoManager.undo();
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns555");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns555");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns1");
		Assert.assertNull(found);
		
		// Undo puts titel back on the old prefix without leaving a local declaration behind.
		Assert.assertEquals("ns1", titel.getNamespacePrefix());
		Assert.assertEquals("http://www.sample-app.example", titel.getNamespaceURI());
		
		//redo
		undoManager.redo();
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns555");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns555");
		Assert.assertNull(found);
		
		Assert.assertEquals("ns555", titel.getNamespacePrefix());
		Assert.assertEquals("http://www.sample-app.example", titel.getNamespaceURI());
	}
	
	@Test
	public void testPrefixOnlyPropagateExt() {
		print = false;
		
		//test normal ns decl
		Element root = doc.getRootElement();
		Namespace found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		Assert.assertEquals("ns1", titel.getNamespacePrefix());
		
		//set a potential problem 
		XmlUtilsCommon.setContentNamespace(root, found.getPrefix());
		// The change above bypasses the undo manager, so it is not on the stack. The element that
		// owns the declaration now also uses the prefix, and the rename must move it along with
		// titel.
		Assert.assertEquals("ns1", root.getNamespacePrefix());
		
		printDoc();
		undoManager.updateNamespaceDec(root, found, "ns555", "http://www.sample-app.example", true);
		printDoc();
		
		//check prefix
		Assert.assertEquals("ns555", root.getNamespacePrefix());
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns555");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns555");
		Assert.assertNull(found);
		
		Assert.assertEquals("ns555", titel.getNamespacePrefix());
		Assert.assertEquals("http://www.sample-app.example", titel.getNamespaceURI());
		
		//undo
		undoManager.undo();
		
		// Undo returns the root to the prefix set directly above, not to its state at load time.
		Assert.assertEquals("ns1", root.getNamespacePrefix());
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns555");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns555");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns1");
		Assert.assertNull(found);
		
		Assert.assertEquals("ns1", titel.getNamespacePrefix());
		Assert.assertEquals("http://www.sample-app.example", titel.getNamespaceURI());
		
		//redo
		undoManager.redo();
		
		// Redo must move the root to the new prefix again, just as the first update did.
		Assert.assertEquals("ns555", root.getNamespacePrefix());
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns555");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns555");
		Assert.assertNull(found);
		
		Assert.assertEquals("ns555", titel.getNamespacePrefix());
		Assert.assertEquals("http://www.sample-app.example", titel.getNamespaceURI());
	}
	
	
	@Test
	public void testUriOnly() {
		
		//test normal ns decl
		
		Element root = doc.getRootElement();
		Namespace found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		// The prefix stays the same with a new URI and no propagation, so only the root's
		// declaration is rewritten.
		undoManager.updateNamespaceDec(root, found, "ns1", "http://www.hallo", false);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertEquals("http://www.hallo", found.getURI());
		
		// titel keeps the old URI under the same prefix and receives no local declaration.
		Assert.assertEquals("ns1", titel.getNamespacePrefix());
		Assert.assertEquals("http://www.sample-app.example", titel.getNamespaceURI());
		
		found = XmlUtilsCommon.getNamespaceDeclaration(titel, "ns1");
		Assert.assertNull(found);
		
		//undo
		undoManager.undo();
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		//redo
		undoManager.redo();
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertEquals("http://www.hallo", found.getURI());
	}
	
	
	@Test
	public void testUriOnlyPropagate() {
		
		print = false;
		
		//test normal ns decl
		Element root = doc.getRootElement();
		Namespace found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		printDoc();
		
		// This is the same URI change as above, but with propagation, so titel must follow it.
		undoManager.updateNamespaceDec(root, found, "ns1", "http://www.hallo", true);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertEquals("http://www.hallo", found.getURI());
		
		printDoc();
		
		//TODO nicer assert. searching for ns1 var. instead
		ArrayList<Namespace> namespaces = XmlUtilsCommon.getNamespaceDeclarations(titel);
		// With no declarations on titel, the new URI reaches it only through the element's own
		// namespace.
		Assert.assertEquals(0, namespaces.size());
		
		Assert.assertEquals("http://www.hallo", titel.getNamespaceURI());
		
		//undo
		undoManager.undo();
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		// Undo restores the old URI on titel too, still without adding a declaration.
		namespaces = XmlUtilsCommon.getNamespaceDeclarations(titel);
		Assert.assertEquals(0, namespaces.size());
		Assert.assertEquals("http://www.sample-app.example", titel.getNamespaceURI());
		
		//redo
		undoManager.redo();
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertEquals("http://www.hallo", found.getURI());
		
		namespaces = XmlUtilsCommon.getNamespaceDeclarations(titel);
		Assert.assertEquals(0, namespaces.size());
		Assert.assertEquals("http://www.hallo", titel.getNamespaceURI());
	}
	
	
	@Test
	public void testPropagate() {
		
		print = false;
		
		//test normal ns decl
		Element root = doc.getRootElement();
		Namespace found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		printDoc();
		
		// Prefix and URI change together with propagation. titel must follow both, and undo must
		// restore both the old prefix and the old URI.
		undoManager.updateNamespaceDec(root, found, "ns999", "http://www.hallo", true);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns999");
		Assert.assertEquals("http://www.hallo", found.getURI());
		
		printDoc();
		
		//TODO nicer assert. searching for ns1 var. instead
		ArrayList<Namespace> namespaces = XmlUtilsCommon.getNamespaceDeclarations(titel);
		Assert.assertEquals(0, namespaces.size());
		
		Assert.assertEquals("ns999", titel.getNamespacePrefix());
		Assert.assertEquals("http://www.hallo", titel.getNamespaceURI());
		
		//undo
		undoManager.undo();
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns999");
		Assert.assertNull(found);
		
		namespaces = XmlUtilsCommon.getNamespaceDeclarations(titel);
		Assert.assertEquals(0, namespaces.size());
		Assert.assertEquals("ns1", titel.getNamespacePrefix());
		Assert.assertEquals("http://www.sample-app.example", titel.getNamespaceURI());
		
		//redo
		undoManager.redo();
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns1");
		Assert.assertNull(found);
		
		found = XmlUtilsCommon.getNamespaceIncludeParents(root, "ns999");
		Assert.assertEquals("http://www.hallo", found.getURI());
		
		namespaces = XmlUtilsCommon.getNamespaceDeclarations(titel);
		Assert.assertEquals(0, namespaces.size());
		Assert.assertEquals("ns999", titel.getNamespacePrefix());
		Assert.assertEquals("http://www.hallo", titel.getNamespaceURI());
	}

	/**
	 * Wraps the JUnit 4 class so runners that call a static suite() method can run it.
	 */
	public static junit.framework.Test suite() {
		return new JUnit4TestAdapter(NamespaceModifiedTest.class);
	}
}
