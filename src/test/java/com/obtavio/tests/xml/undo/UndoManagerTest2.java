/*
 * Exercises the undo manager's cleanContentSelective on the element one and checks how many
 * non-empty children remain after each call. Each call passes eight boolean flags, and the tests
 * vary them one at a time to show which content a flag empties and which flag makes it removed.
 * The calls build on each other, so each expected count depends on the calls before it. A last
 * test shows that setters record no action when a value is set again to the same content.
 */
package com.obtavio.tests.xml.undo;

import com.obtavio.xml.misc.XmlUtilsCommon;

import junit.framework.JUnit4TestAdapter;

import org.jdom2.Content;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class UndoManagerTest2 extends TestEnv {

  @Before
  public void setUp() throws Exception {
    // Set before the fixture is loaded; the print(...) calls in the tests consult it.
    print = false;
    getTestfileInternetseiten();
  }

  @After
  public void tearDown() throws Exception {
  }

  @Test
  public void testCleanContentSelective() throws Exception {

    // comment1 starts with the text "Google" and gets emptied by the call below.
    Assert.assertEquals("Google", XmlUtilsCommon.getValueOrFirstChild(comment1));

    undoManager.cleanContentSelective(one, false, false, true, false, true, true, true,
        true);

    // comment are not deleted
    Assert.assertEquals("", XmlUtilsCommon.getValueOrFirstChild(comment1));
    // The element keeps 7 non-empty children: with the second flag false, content is emptied, not
    // removed.
    Assert.assertEquals(Integer.valueOf(7), Integer.valueOf(getNonEmptyContent(one)
        .size()));

    // With the second flag now true the count drops from 7 to 6.
    undoManager.cleanContentSelective(one, false, true, true, false, true, true, true,
        true);

    // comment should be deleted
    Assert.assertEquals(Integer.valueOf(6), Integer.valueOf(getNonEmptyContent(one)
        .size()));

    // clean up title

    Assert.assertEquals("Google", XmlUtilsCommon.getValueOrFirstChild(titel));

    // Setting the fourth flag also empties titel, which the earlier calls left at "Google".
    undoManager.cleanContentSelective(one, false, false, true, true, true, true, true,
        true);

    // comment are not deleted
    Assert.assertEquals("", XmlUtilsCommon.getValueOrFirstChild(titel));

    // With both the second and fourth flags true nothing non-empty remains, so the count falls to
    // 0.
    undoManager.cleanContentSelective(one, false, true, true, true, true, true, true, true);

    // comment should be deleted
    Assert.assertEquals(Integer.valueOf(0), Integer.valueOf(getNonEmptyContent(one)
        .size()));
  }

  @Test
  public void testCleanContentSelective2() throws Exception {
    // Builds a TEXT, a CDATA and a PI node with no namespace, each holding its own marker string,
    // so each flag below can be checked against a known value.
    final Content text1 = XmlUtilsCommon.createEmptyNodeNoNamespace(
        XmlUtilsCommon.NODE_TYPE.TEXT, null, "mytext");
    final Content cdata1 = XmlUtilsCommon.createEmptyNodeNoNamespace(
        XmlUtilsCommon.NODE_TYPE.CDATA, null, "mydata");
    final Content pi1 = XmlUtilsCommon.createEmptyNodeNoNamespace(
        XmlUtilsCommon.NODE_TYPE.PI, null, "mypi");

    one.addContent(text1);
    one.addContent(cdata1);
    one.addContent(pi1);

    // The 7 non-empty children from the fixture plus the text, CDATA and PI nodes added above give
    // 10.
    Assert.assertEquals(Integer.valueOf(10), Integer.valueOf(getNonEmptyContent(one)
        .size()));
    print(one);

    Assert.assertEquals("mytext", XmlUtilsCommon.getValueOrFirstChild(text1));

    // TEXT

    undoManager.cleanContentSelective(one, false, false, false, false,
        true, // text
        false, false, false);

    print(one);
    // only non empty content is returned
    Assert.assertEquals(Integer.valueOf(9), Integer.valueOf(getNonEmptyContent(one)
        .size()));

    // CDATA

    Assert.assertEquals("mydata", XmlUtilsCommon.getValueOrFirstChild(cdata1));

    undoManager.cleanContentSelective(one, false, false, false, false,
        false, false, true, false);

    // The seventh flag empties the CDATA section, yet the count stays 9, so an emptied CDATA node
    // is still counted unlike emptied text.
    Assert.assertEquals("", XmlUtilsCommon.getValueOrFirstChild(cdata1));
    Assert.assertEquals(Integer.valueOf(9), Integer.valueOf(getNonEmptyContent(one)
        .size()));
    print(one);

    // PI

    Assert.assertEquals("mypi", XmlUtilsCommon.getValueOrFirstChild(pi1));

    undoManager.cleanContentSelective(one, false, false, false, false,
        false, false, false, true);

    // The eighth flag empties the PI; as with CDATA, the count stays at 9.
    Assert.assertEquals("", XmlUtilsCommon.getValueOrFirstChild(pi1));
    Assert.assertEquals(Integer.valueOf(9), Integer.valueOf(getNonEmptyContent(one)
        .size()));
    print(one);

    // ATTRIBUTE

    Assert.assertEquals("1", XmlUtilsCommon.getAttributeValue(one, "id"));

    // Only the third flag is set, and it empties the id attribute of one from "1" to "".
    undoManager.cleanContentSelective(one, false, false, true, false, false, false, false,
        false);

    Assert.assertEquals("", XmlUtilsCommon.getAttributeValue(one, "id"));
    print(one);

    undoManager.cleanContentSelective(one, false, false, true, true, true, true, true,
        true);

    // Emptying everything without the second flag removes nothing: still 9.
    Assert.assertEquals(Integer.valueOf(9), Integer.valueOf(getNonEmptyContent(one)
        .size()));
    print(one);

    undoManager.cleanContentSelective(one, false, true, true, false, true, true, true,
        true);

    print(one);
    // With the second flag but not the fourth, 3 children go: 9 becomes 6.
    Assert.assertEquals(Integer.valueOf(6), Integer.valueOf(getNonEmptyContent(one)
        .size()));

    undoManager.cleanContentSelective(one, false, true, true, true, true, true, true,
        true);

    print(one);
    // Adding the fourth flag removes the remaining 6, leaving 0.
    Assert.assertEquals(Integer.valueOf(0), Integer.valueOf(getNonEmptyContent(one)
        .size()));
  }

  @Test
  public void testIgnoreIfValueIsSet() throws Exception {
    undoManager.setAttributeValue(attr1, "");
    // The first change to "" records one action; the same value set again is skipped and the count
    // stays 1.
    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager.getActionsCount()));

    // second call is ignored
    undoManager.setAttributeValue(attr1, "");
    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager.getActionsCount()));

    undoManager.setAttribute(one, "id", "");
    // This setAttribute call also leaves the count at 1, so it records no new action.
    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(undoManager.getActionsCount()));

    undoManager.setContentValue(adresse, "", -1);
    // Setting the content of adresse to "" records a second action; repeating it is skipped and
    // the count stays at 2.
    Assert.assertEquals(Integer.valueOf(2), Integer.valueOf(undoManager.getActionsCount()));

    // second call is ignored
    undoManager.setContentValue(adresse, "", -1);
    Assert.assertEquals(Integer.valueOf(2), Integer.valueOf(undoManager.getActionsCount()));
  }

  /**
   * Wraps the JUnit 4 class so that JUnit 3 style runners that call suite() can run it.
   */
  public static junit.framework.Test suite() {
    return new JUnit4TestAdapter(UndoManagerTest2.class);
  }
}
