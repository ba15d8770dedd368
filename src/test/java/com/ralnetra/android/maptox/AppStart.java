/*
 * Starts the app's manifest launcher activity under Robolectric and prints the application class,
 * the screen's class and title, and the texts of every text view under content_frame. It only
 * prints and asserts nothing.
 */
package com.ralnetra.android.maptox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its manifest declares it, with Robolectric as the host, and prints what the
 * launcher screen shows. Kept out of the default test run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		System.out.println("Application: " + context.getClass().getName());
		// The launcher activity is resolved from the package manager and loaded by its class name,
		// so this follows whatever the manifest declares.
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class), launchIntent).setup().get();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		System.out.println("Title: " + activity.getTitle());
		print(activity.findViewById(R.id.content_frame));
	}

	/**
	 * Walks the view tree depth first. EditText is checked before TextView because EditText is a
	 * subclass of TextView, so the reverse order would print input fields without their brackets.
	 */
	private static void print(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof EditText) {
			System.out.println("    [" + ((TextView) view).getText() + "]");
		} else if (view instanceof TextView) {
			// Line breaks are replaced so that each text prints on a single line.
			System.out.println(((TextView) view).getText().toString().replace("\n", " | "));
		}
	}
}
