package f.f.d;

import android.util.Log;

public class TaskLogUtil {
	public TaskLogUtil() {
		super();
	}

	// replaces each "{}" in s with the next argument, wrapped in brackets
	private static StringBuilder formatMessage(String s, Object[] array) {
		StringBuilder builder = new StringBuilder(s);
		int offset = 0;
		int index = 0;
		int count = array.length;
		int argIndex = 0;
		while (argIndex < count) {
			Object arg = array[argIndex];
			// When no "{}" is left, index becomes -1 and the remaining arguments are dropped
			// without error.
			index = s.indexOf("{}", index);
			if (index >= 0) {
				String replacement = "\u3010 " + arg + " \u3011";
				int position = offset + index;
				builder.replace(position, position + 2, replacement);
				index += 2;
				// Example: replacing "{}" with a 7 character text moves later positions right by
				// 5.
				offset += replacement.length() - 2;
			} else {
				break;
			}

			++argIndex;
		}

		return builder;
	}

	public static void debug(String s, Object... objs) {
		if (TaskLogUtil.enabled) {
			Log.d("TaskLogUtil", TaskLogUtil.formatMessage(s, objs).toString());
		}
	}

	public static void error(String s, Object... objs) {
		if (TaskLogUtil.enabled) {
			Log.e("TaskLogUtil", TaskLogUtil.formatMessage(s, objs).toString());
		}
	}

	/**
	 * Never set in the shown code, so logging stays off unless assigned elsewhere.
	 */
	private static boolean enabled;
}
