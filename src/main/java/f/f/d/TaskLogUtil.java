/*
 * Logs debug and error messages under one tag, filling "{}" placeholders in the pattern with the
 * arguments in order. A message is logged only while the static enabled flag is true.
 */
package f.f.d;

import android.util.Log;

public class TaskLogUtil {
	public TaskLogUtil() {
		super();
	}

	// replaces each "{}" in pattern with the next argument, wrapped in brackets
	private static StringBuilder formatMessage(String pattern, Object[] args) {
		StringBuilder builder = new StringBuilder(pattern);
		int offset = 0;
		int index = 0;
		int count = args.length;
		int argIndex = 0;
		while (argIndex < count) {
			Object arg = args[argIndex];
			// Placeholders are searched in the unchanged pattern, so later arguments cannot match
			// "{}" text inside an earlier argument.
			index = pattern.indexOf("{}", index);
			if (index >= 0) {
				String replacement = "\u3010 " + arg + " \u3011";
				int position = offset + index;
				builder.replace(position, position + 2, replacement);
				index += 2;
				// The offset maps pattern positions onto the growing builder; an argument "x"
				// gives a five-character replacement, so each later position shifts by 3.
				offset += replacement.length() - 2;
			} else {
				// Leftover arguments are dropped, and placeholders without an argument stay as
				// literal "{}".
				break;
			}

			++argIndex;
		}

		return builder;
	}

	public static void debug(String pattern, Object... args) {
		if (TaskLogUtil.enabled) {
			Log.d("TaskLogUtil", TaskLogUtil.formatMessage(pattern, args).toString());
		}
	}

	public static void error(String pattern, Object... args) {
		if (TaskLogUtil.enabled) {
			Log.e("TaskLogUtil", TaskLogUtil.formatMessage(pattern, args).toString());
		}
	}

	private static boolean enabled;
}
