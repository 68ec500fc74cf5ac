package com.obtavio.xml.undo;

/**
 * One edit that the UndoManager records. value1 and value2 describe it (as a rule the old and the
 * new value); undo takes the edit back, redo makes it (the UndoManager makes the first edit through
 * redo too).
 */
public abstract class ActionPerformed {

	protected String value1;

	protected String value2;

	public String getValue1() {
		return value1;
	}

	public String getValue2() {
		return value2;
	}

	public abstract void undo();

	public abstract void redo();
}
