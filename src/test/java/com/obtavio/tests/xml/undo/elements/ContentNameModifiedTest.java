/*
 * Checks the cases where setContentNameAndNamespace must record nothing: a prefix that is not
 * declared in the document, and a null content. Each case is judged by the undo manager's action
 * count staying at zero.
 */
package com.obtavio.tests.xml.undo.elements;

import com.obtavio.tests.xml.undo.TestEnv;

import junit.framework.JUnit4TestAdapter;

import org.jdom2.Attribute;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * @see TestEnv for all constant objects
 */
public class ContentNameModifiedTest extends TestEnv {

	Attribute found = null;

	public ContentNameModifiedTest() {
	}

	@Before
	public void setUp() throws Exception {
		getTestfileInternetseiten();
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public void testNamespaceNotExisting() {
		// namespace doesnt exist
		undoManager.setContentNameAndNamespace(titel, "ns999:Titel");
		// A zero count means a rename that names an unknown prefix leaves no action to undo.
		Assert.assertEquals(Integer.valueOf(0), Integer.valueOf(undoManager.getActionsCount()));

		undoManager.setContentNameAndNamespace(adresse, "ns000:Adresse");
		Assert.assertEquals(Integer.valueOf(0), Integer.valueOf(undoManager.getActionsCount()));
	}

	@Test
	public void testContentNull() {
		// Passing null must neither throw, which would fail the test, nor record an action.
		undoManager.setContentNameAndNamespace(null, "bla");
		Assert.assertEquals(Integer.valueOf(0), Integer.valueOf(undoManager.getActionsCount()));
	}

	public static junit.framework.Test suite() {
		return new JUnit4TestAdapter(ContentNameModifiedTest.class);
	}

}
