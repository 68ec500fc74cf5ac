/*
 * Builds a default-locale formatter on each call, with a medium date and a short time.
 */
package xmleditor.misc;

import java.text.DateFormat;

public class DateUtil {

	public static DateFormat getDateTimeFormat() {
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
	}
}
