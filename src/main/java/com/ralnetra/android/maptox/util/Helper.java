/*
 * Treats a null list the same as an empty one.
 */
package com.ralnetra.android.maptox.util;

import java.util.List;

public class Helper {

	public static boolean isNullOrEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
