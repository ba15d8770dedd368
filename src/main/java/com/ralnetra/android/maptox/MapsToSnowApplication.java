package com.ralnetra.android.maptox;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for the parts of the app that have none of their own.
 */
public class MapsToSnowApplication extends Application {

	private static Context sAppContext;

	@Override
	public void onCreate() {
		super.onCreate();
		sAppContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return sAppContext;
	}
}
