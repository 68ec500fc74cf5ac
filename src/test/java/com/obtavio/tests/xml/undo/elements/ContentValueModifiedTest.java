/*
 * Checks that setContentValue changes an element's value and records an undo action, read through
 * getValueOrFirstChild and the action count. Each test edits the inherited element kategorie of
 * the fixture that getTestfileInternetseiten loads.
 */
package com.obtavio.tests.xml.undo.elements;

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
public class ContentValueModifiedTest extends TestEnv {

	Attribute found = null;

	public ContentValueModifiedTest() {
	}

	@Before
	public void setUp() throws Exception {
		getTestfileInternetseiten();
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public void testWithSpaces() {
		// last char is a space
		undoManager.setContentValue(kategorie, "Suchmaschine ", -1);
		Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager.getActionsCount()));

		// intermediate char
		undoManager.setContentValue(kategorie, "Suchmaschine h", -1);
		Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager.getActionsCount()));

		// 2 intermediate char
		undoManager.setContentValue(kategorie, "Suchmaschine ha", -1);
		Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager.getActionsCount()));
	}

	@Test
	public void testValid() {
		// A single edit records one action, and the new value is what getValueOrFirstChild then
		// reports.
		undoManager.setContentValue(kategorie, "bla", -1);
		Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager.getActionsCount()));
		Assert.assertEquals("bla", XmlUtilsCommon.getValueOrFirstChild(kategorie));
	}

	public static junit.framework.Test suite() {
		return new JUnit4TestAdapter(ContentValueModifiedTest.class);
	}

}
