package xmleditor.textedit;

/**
 * A button of the text view that inserts its text at the caret. The shortcut is a KeyStroke text
 * such as "ctrl shift 1", or null.
 */
public class InsertTextButton {
	public String caption;
	public String text;
	public String shortcut;

	public InsertTextButton(String caption, String text, String shortcut) {
		this.caption = caption;
		this.text = text;
		this.shortcut = shortcut;
	}
}
