/*
 * Static helpers that forward messages and throwables to one shared java.util.logging logger at
 * WARNING or SEVERE level.
 */
package xml;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes warnings and errors to the java.util.logging logger "xmleditor".
 */
public class LogHandler {

	private static final Logger LOGGER = Logger.getLogger("xmleditor");

	public static void warn(String message) {
		LOGGER.warning(message);
	}

	public static void warn(String message, Throwable ex) {
		LOGGER.log(Level.WARNING, message, ex);
	}

	public static void error(Throwable ex) {
		// Uses the throwable's own message as the log text, which may be null.
		LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
	}

	public static void error(String message, Throwable ex) {
		LOGGER.log(Level.SEVERE, message, ex);
	}
}
