package com.obtavio.xml.undo.elements;

import com.obtavio.xml.undo.ActionPerformed;

import java.util.List;

import org.jdom2.Element;

/**
 * The edits of one UndoManager.cleanContentSelective, undone and redone together; value1 the
 * cleaned element's name.
 */
public class ContentCleaned extends ActionPerformed {

	private List<ActionPerformed> actions;

	/** actions: already made, in their order. */
	public ContentCleaned(Element element, List<ActionPerformed> actions) {
		this.actions = actions;
		value1 = element.getQualifiedName();
	}

	@Override
	public void undo() {
		for (int i = actions.size() - 1; i >= 0; i--)
			actions.get(i).undo();
	}

	@Override
	public void redo() {
		for (ActionPerformed action : actions)
			action.redo();
	}
}
