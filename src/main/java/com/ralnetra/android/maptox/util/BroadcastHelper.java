package com.ralnetra.android.maptox.util;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class BroadcastHelper {

	public static final String EXTRA_PARAMETER = "parameter";

	/**
	 * Sends the action to this app's own receivers only, with the parameter as its extra.
	 */
	public static void sendLocalBroadcst(Context context, String action, Serializable parameter) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_PARAMETER, parameter);
		context.sendBroadcast(intent);
	}
}
