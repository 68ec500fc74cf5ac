/*
 * Checks that removing namespace declarations through the undo manager is reversed by undo and
 * restored by redo. testNormal removes a prefixed declaration from the root and looks it up from a
 * descendant that sees it only through its ancestors. The two longer tests first push an unrelated
 * attribute change, so the stack holds more than the namespace steps. They then add and remove a
 * declaration and unwind both with two undos and two redos, which must act in stack order.
 * assertAreInNs checks the same three elements after each step.
 */
package com.obtavio.tests.xml.undo.namespace;

import com.obtavio.tests.xml.undo.TestEnv;
import com.obtavio.xml.misc.XmlUtilsCommon;

import java.util.ArrayList;

import junit.framework.JUnit4TestAdapter;

import org.jdom2.Attribute;
import org.jdom2.Namespace;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class NamespaceDeletedTest extends TestEnv {
				
	Attribute found = null;
	
	@Before
	public void setUp() throws Exception {
		getTestfileInternetseiten();
		print = false;
	}
	
	@After
	public void tearDown() throws Exception {
		
	}
	
	@Test
	public void testNormal() {
		Namespace found = XmlUtilsCommon.getNamespaceIncludeParents(adresse, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		// Removing the declaration from the root is enough to make the prefix unresolvable from
		// adresse, so adresse does not declare it itself.
		undoManager.removeNamespace(doc.getRootElement(), found);
		found = XmlUtilsCommon.getNamespaceIncludeParents(adresse, "ns1");
		Assert.assertNull(found);
		
		undoManager.undo();
		found = XmlUtilsCommon.getNamespaceIncludeParents(adresse, "ns1");
		Assert.assertNotNull(found);
		Assert.assertEquals("http://www.sample-app.example", found.getURI());
		
		undoManager.redo();
		found = XmlUtilsCommon.getNamespaceIncludeParents(adresse, "ns1");
		Assert.assertNull(found);
	}
	
	@Test
	public void testDefaultNSDeletedWithAttributes() throws Exception {
		
		//set some attrbutes (so we have some undables in our stack)
		undoManager.setAttribute(one, "myattr", "Hallo Welt");
		//**************** no ns in seite 
		print(one);
		// This is the baseline before any namespace change, and the same three elements are
		// checked again after every step below.
		assertAreInNs("", "", adresse, kategorie, verantwortlich);
		
		//**************** add default ns aaa in seite 
		undoManager.addDefaultNamespace(one, "aaa");
		ArrayList<Namespace> found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(1, found.size());
		Assert.assertEquals("aaa", found.get(0).getURI());
		
		// The second argument now carries the added URI, so the elements under one inherit the
		// default declaration.
		assertAreInNs("", "aaa", adresse, kategorie, verantwortlich);
		print(one);
		
		
		
		//**************** REMOVE ns aaa on seite
		undoManager.removeNamespace(one, found.get(0));
		
		found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(0, found.size());
		
		print(one);
		assertAreInNs("", "", adresse, kategorie, verantwortlich);
		
		//**************** UNDO delete ns aaa in seite
		undoManager.undo();
		
		// The first undo reverses only the removal, bringing back both the declaration and the
		// inherited default namespace.
		assertAreInNs("", "aaa", adresse, kategorie, verantwortlich);
		
		found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(1, found.size());
		Assert.assertEquals("aaa", found.get(0).getURI());
		print(one);
		
		//**************** UNDO add default ns
		undoManager.undo();
		// The second undo reverses the add, while the attribute step pushed first stays on the
		// stack.
		assertAreInNs("", "", adresse, kategorie, verantwortlich);
		
		found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(0, found.size());
		
		print(one);
		
		//**************** REDO add default ns
		undoManager.redo();
		// Redo replays the steps in their original order, add first and then removal.
		assertAreInNs("", "aaa", adresse, kategorie, verantwortlich);
		
		found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(1, found.size());
		Assert.assertEquals("aaa", found.get(0).getURI());
		print(one);
		
		//**************** REDO delete ns aaa
		undoManager.redo();
		assertAreInNs("", "", adresse, kategorie, verantwortlich);
		
		found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(0, found.size());
		
		print(one);
	}
	
	
	@Test
	public void testNSDeletedWithAttributes() throws Exception {
		
		//set some attrbutes (so we have some undables in our stack)
		Attribute attribute = undoManager.setAttribute(one, "myattr", "Hallo Welt");
		//**************** no ns in seite 
		print(one);
		assertAreInNs("", "", adresse, kategorie, verantwortlich);
		
		//**************** add ns xxx 
		Namespace ns = undoManager.addNamespace(one, "prefix", "uri");
		//no change below
		ArrayList<Namespace> found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(1, found.size());
		Assert.assertEquals("prefix", found.get(0).getPrefix());
		Assert.assertEquals("uri",    found.get(0).getURI());
		
		// A prefixed declaration leaves unprefixed elements unchanged, unlike the default
		// declaration in the test above.
		assertAreInNs("", "", adresse, kategorie, verantwortlich);
		print(one);
		
		// The attribute has no namespace, and it must keep none after the prefixed declaration is
		// added, removed, and cycled through undo and redo.
		Assert.assertEquals("", attribute.getNamespace().getPrefix());
		
		//**************** REMOVE ns xxx on seite
		undoManager.removeNamespace(one, ns);
		found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(0, found.size());
		
		Assert.assertEquals("", attribute.getNamespace().getPrefix());
		
		print(one);
		
		//**************** UNDO delete ns xxx in seite
		undoManager.undo();
		found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(1, found.size());
		
		//**************** UNDO add ns xxx
		undoManager.undo();
		found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(0, found.size());
		
		//**************** REDO add ns xxx 
		undoManager.redo();
		found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(1, found.size());
		
		//**************** REDO delete ns xxx
		undoManager.redo();
		found = XmlUtilsCommon.getNamespaceDeclarations(one);
		Assert.assertEquals(0, found.size());
		
		Assert.assertEquals("", attribute.getNamespace().getPrefix());
	}
	
	public static junit.framework.Test suite() {
		return new JUnit4TestAdapter(NamespaceDeletedTest.class);
	}
}
