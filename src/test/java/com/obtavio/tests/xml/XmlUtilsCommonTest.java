/*
 * Checks the static helpers of XmlUtilsCommon against the document and elements that TestEnv loads
 * through getTestfileInternetseiten before each test. The tests read element values, test a wide
 * set of names against isValidNodeName, and list the namespaces declared on single elements. The
 * last test edits namespaces through the inherited undoManager and then re-reads the declarations
 * after each step. Later steps in that test depend on the list order and results of earlier steps,
 * so they must run in the order written.
 */
package com.obtavio.tests.xml;

import com.obtavio.tests.xml.undo.TestEnv;
import com.obtavio.xml.misc.XmlUtilsCommon;

import java.util.ArrayList;

import junit.framework.JUnit4TestAdapter;

import org.jdom2.Namespace;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Inherits its fixture fields (doc, one, two, titel, kategorie, verantwortlich), the undoManager
 * and the print flag and helper from TestEnv, so every test here depends on the content of that
 * fixture file.
 */
public class XmlUtilsCommonTest extends TestEnv {

  @Before
  public void setUp() throws Exception {
    // Called before every test, so each test starts from the fixture as loaded here rather than
    // from the previous test's edits, as far as TestEnv reloads it.
    getTestfileInternetseiten();
    // Set after the fixture is loaded; the print(...) calls in testGetNamespaceDeclarations2
    // consult this flag.
    print = false;
  }

  /**
   * Nothing to release; state lives in the fields that setUp fills.
   */
  @After
  public void tearDown() throws Exception {
  }

  @Test
  public void testGetEmptyElementValue() {
    // An element without a value yields the empty string, not null, so callers can compare results
    // without a null check.
    String value = XmlUtilsCommon.getValueOrFirstChild(verantwortlich);
    Assert.assertEquals("", value);
  }

  @Test
  public void testGetValidElementValue() {
    String value = XmlUtilsCommon.getValueOrFirstChild(kategorie);
    Assert.assertEquals("Suchmaschine", value);
  }

  @Test
  public void testIsValidNodeName() {
    // Accepted names may hold letters (umlauts and accented letters included), digits, underscore,
    // hyphen, colon and dot after the first character.
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("hallo"));

    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("hal_lo"));
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("hal-lo"));
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("ha:llo"));// Doppelpunkt
                                                                // erlaubt
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("hal.lo"));
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("hal324324lo"));
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("hal\u00e4\u00f6\u00fc\u00c4\u00d6\u00dco"));

    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("ha.llo"));
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("Drivers_License_Number"));
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("month-day-year"));
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("first_name"));
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("_4-lane"));
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("t\u00e9l\u00e9" + "phone"));

    // Each name from here on has one ASCII punctuation sign or symbol inside an otherwise valid
    // name, and each must be rejected.
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("\\hallo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("h\\allo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("hall/o"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("hal<lo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("hal>lo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("hal|lo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("hal;lo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("hal'lo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha#llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha~llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("hal+lo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("hal*lo"));
    Assert.assertTrue(XmlUtilsCommon.isValidNodeName("hal\u017dlo")); // a letter, as XML allows
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("hal`lo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha?llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha}llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha{llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha[llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("hal]lo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("hall(o"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha)llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha&llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha%llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha$llo"));
    // Non-ASCII symbols such as the section sign, superscript digits and the degree sign are
    // rejected, although non-ASCII letters above were accepted.
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha\u00a7llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha\"llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha\u00b3llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha\u00b2llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha!llo"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("ha\u00b0llo"));

    // Real-world names that break the rules: an apostrophe, slashes, or a space anywhere in the
    // name.
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("Driver's_License_Number"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("month/day/year"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("first name")); // Space
    // The first character is checked more strictly: "_4-lane" passes above, but a leading digit,
    // hyphen or dot fails.
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("4-lane"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName("-lane"));
    Assert.assertFalse(XmlUtilsCommon.isValidNodeName(".lane"));
  }

  @Test
  public void testGetNamespaceDeclarations1() {
    // Only the namespaces declared on the given element are counted: the root declares just ns1,
    // while one declares none and two declares ns2.
    ArrayList<Namespace> namespaces = XmlUtilsCommon.getNamespaceDeclarations(doc
        .getRootElement());
    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(namespaces.size()));
    Assert.assertEquals("ns1", namespaces.get(0).getPrefix());

    namespaces = XmlUtilsCommon.getNamespaceDeclarations(one);
    Assert.assertEquals(Integer.valueOf(0), Integer.valueOf(namespaces.size()));

    namespaces = XmlUtilsCommon.getNamespaceDeclarations(two);
    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(namespaces.size()));
    Assert.assertEquals("ns2", namespaces.get(0).getPrefix());

    namespaces = XmlUtilsCommon.getNamespaceDeclarations(titel);
    Assert.assertEquals(Integer.valueOf(0), Integer.valueOf(namespaces.size()));
  }

  @Test
  public void testGetNamespaceDeclarations2() {
    // add namespace to root element
    undoManager.addDefaultNamespace(doc.getRootElement(), "abc");
    // The new default namespace comes first (empty prefix, URI "abc") and ns1 second, so the later
    // removal can rely on index 1.
    ArrayList<Namespace> namespaces = XmlUtilsCommon.getNamespaceDeclarations(doc
        .getRootElement());
    Assert.assertEquals(Integer.valueOf(2), Integer.valueOf(namespaces.size()));
    Assert.assertEquals("", namespaces.get(0).getPrefix());
    Assert.assertEquals("abc", namespaces.get(0).getURI());
    Assert.assertEquals("ns1", namespaces.get(1).getPrefix());
    Assert.assertEquals("http://www.sample-app.example", namespaces.get(1).getURI());

    // add namespace to first element
    undoManager.addDefaultNamespace(one, "xxx");
    // A default namespace added to a child appears in that child's own declarations as its single
    // entry.
    namespaces = XmlUtilsCommon.getNamespaceDeclarations(one);
    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(namespaces.size()));
    Assert.assertEquals("", namespaces.get(0).getPrefix());
    Assert.assertEquals("xxx", namespaces.get(0).getURI());

    // modify namespace of first element
    undoManager.addDefaultNamespace(one, "yyy");
    // A second addDefaultNamespace on the same element replaces the URI instead of adding one: the
    // count stays 1 and the URI is now "yyy".
    namespaces = XmlUtilsCommon.getNamespaceDeclarations(one);
    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(namespaces.size()));
    Assert.assertEquals("", namespaces.get(0).getPrefix());
    Assert.assertEquals("yyy", namespaces.get(0).getURI());

    // remove namespace from first element
    print(one);
    // The Namespace passed is the one just read back from the element, so removal gets the
    // declared object itself.
    undoManager.removeNamespace(one, namespaces.get(0));

    print(one);

    namespaces = XmlUtilsCommon.getNamespaceDeclarations(one);
    Assert.assertEquals(Integer.valueOf(0), Integer.valueOf(namespaces.size()));

    // remove namespace from root element
    namespaces = XmlUtilsCommon.getNamespaceDeclarations(doc.getRootElement());
    undoManager.removeNamespace(doc.getRootElement(), namespaces.get(1));
    namespaces = XmlUtilsCommon.getNamespaceDeclarations(doc.getRootElement());
    Assert.assertEquals(Integer.valueOf(1), Integer.valueOf(namespaces.size()));
    Assert.assertEquals("", namespaces.get(0).getPrefix());
    Assert.assertEquals("abc", namespaces.get(0).getURI());

  }

  /**
   * Wraps the JUnit 4 class so that JUnit 3 style runners that call suite() can run it.
   */
  public static junit.framework.Test suite() {
    return new JUnit4TestAdapter(XmlUtilsCommonTest.class);
  }
}
