/*
 * Joins values into bus type keys and matches events against them.
 */
package com.sollatro.im.ace.bus;

import com.apkfuns.logutils.LogUtils;

public class BusUtils {
	/**
	 * [name0][name1]...
	 */
	public static String join(Object... names) {
		try {
			StringBuilder name = new StringBuilder("");
			for (Object n : names) {
				name.append(n);
			}
			return name.toString();
		} catch (Throwable e) {
			LogUtils.e(e);
			return "-1";
		}
	}

	/**
	 * Compares e's type, which must be non-null, ignoring case, with the joined string;
	 * matchesName(e, 5) tests against "5".
	 */
	public static boolean matchesName(MainEvent e, Object type) {
		return e.getType().equalsIgnoreCase(join(type));
	}
}
