package com.ralnetra.android.maptox.util;

import java.util.Locale;

public class LanguageHelper {

	/**
	 * @return the device's language code, for example "en"
	 */
	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
