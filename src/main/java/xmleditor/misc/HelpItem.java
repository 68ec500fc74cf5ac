package xmleditor.misc;

import xmleditor.lang.L;

/**
 * A tip of the toolbar; its texts are the language keys HELP_<id>_SHORT and HELP_<id>_LONG.
 * JPanelFiletabs tells tips apart by identity, so each tip is one shared instance.
 */
public class HelpItem {

	public static final HelpItem FILE_SHOWN = new HelpItem("FILE_SHOWN");
	public static final HelpItem RECENT_SHOWN = new HelpItem("RECENT_SHOWN");

	private String id;

	private HelpItem(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getTextShort() {
		return L.get("HELP_" + id + "_SHORT");
	}

	public String getTextLong() {
		return L.get("HELP_" + id + "_LONG");
	}
}
