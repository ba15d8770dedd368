package com.ralnetra.android.maptox.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnetra.android.maptox.MapsToSnowApplication;

/**
 * State of the app's session, kept in the session preferences, and the locks of the tracker's
 * checks.
 */
public class SessionManager {

	public static final String PREFERENCES_NAME = "session";
	public static final String KEY_TRACKER_TIMER_STATUS = "tracker_timer_status";
	public static final String KEY_APP_TYPE = "app_type";
	private static final String APP_TYPE_SNOW = "snow";

	private static final Object sCheckAwardingsLock = new Object();
	private static final Object sCheckTasksLock = new Object();

	private static SharedPreferences getPreferences() {
		return MapsToSnowApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return the tracker timer status, 0 (stopped) when none is stored
	 */
	public static int getTrackerTimerStatus() {
		return getPreferences().getInt(KEY_TRACKER_TIMER_STATUS, 0);
	}

	/**
	 * @return true when the stored app type is snow, or when none is stored
	 */
	public static boolean isCurrentAppSnow() {
		return APP_TYPE_SNOW.equals(getPreferences().getString(KEY_APP_TYPE, APP_TYPE_SNOW));
	}

	public static Object getCheckAwardingsLock() {
		return sCheckAwardingsLock;
	}

	public static Object getCheckTasksLock() {
		return sCheckTasksLock;
	}
}
