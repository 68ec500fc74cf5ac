package com.obtavio.tests.xml.undo;

import com.obtavio.xml.misc.XmlUtilsCommon;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/** Merged value edits, a recursive clean and a move, each taken back and made again. */
public class UndoRulesTest extends TestEnv {

	@Before
	public void setUp() {
		getTestfileInternetseiten();
	}

	private String text() throws Exception {
		return XmlUtilsCommon.getAsText(doc.getRootElement(), "UTF-8");
	}

	@Test
	public void mergedValueEditsGoBackToTheVeryNodeInOneUndo() {
		undoManager.setContentValue(adresse, "www", 3);
		undoManager.setContentValue(adresse, "www.x", 5);
		undoManager.undo();
		Assert.assertSame(textAdresse, adresse.getContent(0));
		Assert.assertEquals("www.google.de", XmlUtilsCommon.getValueOrFirstChild(adresse));
		undoManager.redo();
		Assert.assertEquals("www.x", XmlUtilsCommon.getValueOrFirstChild(adresse));
	}

	@Test
	public void recursiveCleanAndMoveAreUndoneAndRedone() throws Exception {
		String original = text();
		// recursive: the texts of the elements below are emptied although elements are not chosen
		undoManager.cleanContentSelective(doc.getRootElement(), true, false, false, false, true, false, false, false);
		Assert.assertEquals("", XmlUtilsCommon.getValueOrFirstChild(titel));
		undoManager.moveBeforeOrAfter(adresse, sonstiges, true);
		String changed = text();
		Assert.assertEquals(2, undoManager.getActionsCount());

		undoManager.undo();
		undoManager.undo();
		Assert.assertEquals(original, text());
		undoManager.redo();
		undoManager.redo();
		Assert.assertEquals(changed, text());
	}
}
