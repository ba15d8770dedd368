package com.ralnetra.android.maptox.util;

import java.text.DecimalFormat;

public class TextHelper {

	/**
	 * @return the value written with the given format
	 */
	public static String getPointPrecision(DecimalFormat format, double value) {
		return format.format(value);
	}
}
