package xmleditor.interfaces;

/**
 * A part that follows the GUI settings (font factor and the like).
 */
public interface IConfigListener {

	void updateForGuiSettings();
}
