/*
 * Checks that undo manager edits on attributes change the document and log one action per
 * effective change. Each action keeps the old value in getValue1 and the new value in getValue2,
 * and the tests read these back from getActionsPerformed by index in the order the calls were
 * made. The fixture comes from createTestfile1 in TestEnv, which provides attr1, attr2, the
 * element one and the undoManager.
 */
package com.obtavio.tests.xml.undo;

import com.obtavio.xml.misc.XmlUtilsCommon;
import com.obtavio.xml.undo.attributes.AttributeNameModified;

import junit.framework.JUnit4TestAdapter;

import org.jdom2.Attribute;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class UndoManagerTest extends TestEnv {

  @Before
  public void setUp() throws Exception {
    // Builds the fixture before every test, so each test's action list counts only its own calls.
    createTestfile1();
  }

  @After
  public void tearDown() throws Exception {
  }

  @Test
  public void testSetAttributeNameAndNamespace() throws Exception {
    // attr1 must exist in the fixture; the rename below would fail on a missing attribute.
    Assert.assertNotNull(attr1);

    // Renaming to "hallo" records exactly one AttributeNameModified action.
    undoManager.setAttributeNameAndNamespace(attr1, "hallo");

    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager
        .getActionsPerformed().size()));
    Assert.assertEquals(AttributeNameModified.class, undoManager
        .getActionsPerformed().get(0).getClass());

    Attribute found = XmlUtilsCommon.getAttribute(one, "hallo");
    Assert.assertNotNull(found);

    // Looking the attribute up with getAttribute does not add to the action list; the count is
    // still 1.
    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager
        .getActionsPerformed().size()));
    Assert.assertEquals(AttributeNameModified.class, undoManager
        .getActionsPerformed().get(0).getClass());

    // The prefix "ns" is accepted here, and the attribute is then found under its qualified name
    // "ns:hallo".
    undoManager.setAttributeNameAndNamespace(found, "ns:hallo");
    found = XmlUtilsCommon.getAttribute(one, "ns:hallo");
    Assert.assertNotNull(found);

    // test to create a new namespace (ns5 is invalid in this situation)
    boolean success = undoManager.setAttributeNameAndNamespace(found, "ns5:hallo");
    // A rename to a prefix that cannot be used here returns false, leaves no "ns5:hallo" attribute
    // and records no action, so the count below is 2, not 3.
    Assert.assertFalse(success);
    found = XmlUtilsCommon.getAttribute(one, "ns5:hallo");
    Assert.assertNull(found);

    Assert.assertEquals(Integer.valueOf(2), Integer.valueOf(undoManager
        .getActionsPerformed().size()));

    // getValue2 holds the new name of each rename, in call order: "hallo" first, then "ns:hallo".
    Assert.assertEquals("hallo", undoManager.getActionsPerformed()
        .get(0).getValue2());
    Assert.assertEquals("ns:hallo", undoManager.getActionsPerformed()
        .get(1).getValue2());
  }

  @Test
  public void testSetAttributeValue() throws Exception {
    Assert.assertEquals("rose", XmlUtilsCommon.getValue(attr1));

    // The new value mixes a backslash, an ampersand, a question mark and the C1 control character
    // U+0080, and must be stored and read back unchanged.
    undoManager.setAttributeValue(attr1, "abc_?\\&_abc_\u0080");

    Assert.assertEquals("abc_?\\&_abc_\u0080", XmlUtilsCommon.getValue(attr1));
    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager
        .getActionsPerformed().size()));
    // Old value "rose" sits in getValue1, the new one in getValue2.
    Assert.assertEquals("rose", undoManager.getActionsPerformed()
        .get(0).getValue1());
    Assert.assertEquals("abc_?\\&_abc_\u0080", undoManager
        .getActionsPerformed().get(0).getValue2());

    // A newline inside an attribute value is kept as given; the second action records the old
    // value "rot".
    undoManager.setAttributeValue(attr2, "hallo\nwelt");

    Assert.assertEquals("hallo\nwelt", XmlUtilsCommon.getValue(attr2));
    Assert.assertEquals(Integer.valueOf(2), Integer.valueOf(undoManager
        .getActionsPerformed().size()));
    Assert.assertEquals("rot", undoManager.getActionsPerformed()
        .get(1).getValue1());
    Assert.assertEquals("hallo\nwelt", undoManager
        .getActionsPerformed().get(1).getValue2());
  }

  @Test
  public void testCleanContentSelective() throws Exception {
    Assert.assertEquals("rose", XmlUtilsCommon.getValue(attr1));

    // Same sequence and results as in testSetAttributeValue: two edits give two actions with old
    // and new values in order.
    undoManager.setAttributeValue(attr1, "abc_?\\&_abc_\u0080");

    Assert.assertEquals("abc_?\\&_abc_\u0080", XmlUtilsCommon.getValue(attr1));
    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager
        .getActionsPerformed().size()));
    Assert.assertEquals("rose", undoManager.getActionsPerformed()
        .get(0).getValue1());
    Assert.assertEquals("abc_?\\&_abc_\u0080", undoManager
        .getActionsPerformed().get(0).getValue2());

    undoManager.setAttributeValue(attr2, "hallo\nwelt");

    Assert.assertEquals("hallo\nwelt", XmlUtilsCommon.getValue(attr2));
    Assert.assertEquals(Integer.valueOf(2), Integer.valueOf(undoManager
        .getActionsPerformed().size()));
    Assert.assertEquals("rot", undoManager.getActionsPerformed()
        .get(1).getValue1());
    Assert.assertEquals("hallo\nwelt", undoManager
        .getActionsPerformed().get(1).getValue2());
  }

  /**
   * Wraps the JUnit 4 class so that JUnit 3 style runners that call suite() can run it.
   */
  public static junit.framework.Test suite() {
    return new JUnit4TestAdapter(UndoManagerTest.class);
  }
}
