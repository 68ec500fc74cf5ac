/*
 * Checks that adding a default namespace through the undo manager can be undone and redone. In
 * testNormal the element's own namespace is compared after the add, after undo and after redo.
 * testIsInOtherNs first moves an element into a prefixed name and then adds a default declaration,
 * checking that undo and redo change only the declaration list and keep the prefixed name.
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

public class NamespaceDefaultAddedTest extends TestEnv {
			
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
		Namespace ns = undoManager.addDefaultNamespace(verantwortlich, "welt 1");
		Namespace found = verantwortlich.getNamespace();
		Assert.assertNotNull(found);
		Assert.assertEquals(ns, found);
		Assert.assertEquals("welt 1", found.getURI());
		undoManager.undo();
		
		found = verantwortlich.getNamespace();
		// After undo the element is back in the namespace with no prefix and no URI, so both
		// compare equal to empty strings.
		Assert.assertEquals("", found.getPrefix());
		Assert.assertEquals("", found.getURI());
		
		undoManager.redo();
		found = verantwortlich.getNamespace();
		Assert.assertNotNull(found);
		Assert.assertEquals(ns, found);
		Assert.assertEquals("welt 1", found.getURI());
	}
	
	@Test
	public void testIsInOtherNs() {
		
		print(one);
		undoManager.setContentNameAndNamespace(one, "ns1:Seite");
		undoManager.addDefaultNamespace(one, "welt 1");
		print(one);
		
		// Only the last step, the default declaration, is undone; the rename before it stays, as
		// the name check below shows.
		undoManager.undo();
		
		ArrayList<Namespace> namespaces = XmlUtilsCommon.getNamespaceDeclarations(one);
		print(one);
		Assert.assertEquals(0, namespaces.size());
		
		Assert.assertEquals("ns1:Seite", XmlUtilsCommon.getNameWithNamespace(one));

		undoManager.redo();
		
		namespaces = XmlUtilsCommon.getNamespaceDeclarations(one);
		print(one);
		Assert.assertEquals(1, namespaces.size());
		Assert.assertEquals("welt 1", namespaces.get(0).getURI());
		
		Assert.assertEquals("ns1:Seite", XmlUtilsCommon.getNameWithNamespace(one));
	}
	
	public static junit.framework.Test suite() {
		return new JUnit4TestAdapter(NamespaceDefaultAddedTest.class);
	}
}
