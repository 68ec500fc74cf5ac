package com.obtavio.consumer;

import com.obtavio.xml.misc.XmlUtilsCommon.NODE_TYPE;

import org.jdom2.output.Format;

/**
 * Settings of the application for the library: line separator, default encoding, output format and
 * the display names of the node types.
 */
public class AppSpecific {

	/** Display names in the order of NODE_TYPE. */
	private static final String[] NODE_TYPE_NAMES = { "Element", "CDATA", "Text", "Processing Instruction",
			"Comment", "Entity Reference" };

	public String getLineSeparator() {
		return System.lineSeparator();
	}

	public String getDefaultEncoding() {
		return "UTF-8";
	}

	/** Pretty output with the given encoding (the default one when null), a tab indent and the line separator. */
	public Format getPrettyFormat(String encoding) {
		Format format = Format.getPrettyFormat();
		format.setEncoding(encoding == null ? getDefaultEncoding() : encoding);
		format.setIndent("\t");
		format.setLineSeparator(getLineSeparator());
		return format;
	}

	public String getNodeTypeString(NODE_TYPE type) {
		return NODE_TYPE_NAMES[type.ordinal()];
	}

	/** The node type of a display name, null when there is none. */
	public NODE_TYPE getNodeTypeFromString(String string) {
		for (NODE_TYPE type : NODE_TYPE.values())
			if (NODE_TYPE_NAMES[type.ordinal()].equals(string))
				return type;
		return null;
	}
}
