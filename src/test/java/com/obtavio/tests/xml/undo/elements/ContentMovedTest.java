/*
 * Checks that moveBeforeOrAfter reorders the element children of the inherited element one. The
 * boolean argument decides whether the moved element lands directly after (true) or directly
 * before (false) the target. Each test reads the child list once, checks the starting indexes from
 * the fixture loaded by getTestfileInternetseiten, moves one element and checks the indexes again.
 * The same list object is read before and after the move, because JDOM's getChildren returns a
 * live view of the parent's content.
 */
package com.obtavio.tests.xml.undo.elements;

import com.obtavio.tests.xml.undo.TestEnv;

import java.util.List;

import junit.framework.JUnit4TestAdapter;

import org.jdom2.Attribute;
import org.jdom2.Element;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * @see TestEnv for all constant objects
 */
public class ContentMovedTest extends TestEnv {

	Attribute found = null;

	public ContentMovedTest() {
	}

	@Before
	public void setUp() throws Exception {
		// The print flag is cleared before the fixture loads, for every test in this class.
		print = false;
		getTestfileInternetseiten();
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public void testMoveContentBeforeOrAfter1() {
		List<Element> children = one.getChildren();

		int index = children.indexOf(kategorie);
		Assert.assertEquals(Integer.valueOf(3), Integer.valueOf(index));
		int indexVerantwortlich = children.indexOf(verantwortlich);
		Assert.assertEquals(Integer.valueOf(4), Integer.valueOf(indexVerantwortlich));

		// move first after second
		print(one);
		// kategorie sits at 3 and verantwortlich at 4. Moving kategorie after its neighbour swaps
		// the two, giving 4 and 3.
		undoManager.moveBeforeOrAfter(kategorie, verantwortlich, true);
		print(one);

		index = children.indexOf(kategorie);
		Assert.assertEquals(Integer.valueOf(4), Integer.valueOf(index));
		indexVerantwortlich = children.indexOf(verantwortlich);
		Assert.assertEquals(Integer.valueOf(3), Integer.valueOf(indexVerantwortlich));
	}

	@Test
	public void testMoveContentBeforeOrAfter2() {
		List<Element> children = one.getChildren();

		int index = children.indexOf(sonstiges);
		Assert.assertEquals(Integer.valueOf(5), Integer.valueOf(index));
		int indexKategorie = children.indexOf(kategorie);
		Assert.assertEquals(Integer.valueOf(3), Integer.valueOf(indexKategorie));

		// move first before second
		print(one);
		// sonstiges moves from 5 to just before kategorie at 3. It takes index 3 and pushes
		// kategorie to 4.
		undoManager.moveBeforeOrAfter(sonstiges, kategorie, false);
		print(one);

		index = children.indexOf(sonstiges);
		Assert.assertEquals(Integer.valueOf(3), Integer.valueOf(index));
		indexKategorie = children.indexOf(kategorie);
		Assert.assertEquals(Integer.valueOf(4), Integer.valueOf(indexKategorie));
	}

	@Test
	public void testMoveContentBeforeOrAfter3() {
		List<Element> children = one.getChildren();

		int index = children.indexOf(adresse);
		Assert.assertEquals(Integer.valueOf(0), Integer.valueOf(index));
		int indexSonstiges = children.indexOf(sonstiges);
		Assert.assertEquals(Integer.valueOf(5), Integer.valueOf(indexSonstiges));

		// move first after second
		print(one);
		// Taking adresse out of index 0 shifts every later child down by one, so sonstiges drops
		// from 5 to 4. Inserting adresse after sonstiges then puts it at 5, the last place.
		undoManager.moveBeforeOrAfter(adresse, sonstiges, true);
		print(one);

		index = children.indexOf(adresse);
		Assert.assertEquals(Integer.valueOf(5), Integer.valueOf(index));
		indexSonstiges = children.indexOf(sonstiges);
		Assert.assertEquals(Integer.valueOf(4), Integer.valueOf(indexSonstiges));
	}

	public static junit.framework.Test suite() {
		return new JUnit4TestAdapter(ContentMovedTest.class);
	}

}
