/*
 * Launches TrackerConfigurationActivity as the app's launcher screen and drives its ten settings
 * fields, its save and default buttons, and its navigation menu. Stored values are read back
 * through TrackerSharedPreferencesManager. Toasts, the progress dialog and the log file written to
 * external storage show what a save did. Saves are refused when a field is empty, when the
 * smoothed-points field holds a decimal, or when the session preferences mark the tracker as
 * running. Each navigation entry either starts another activity, finishes this one, or both.
 */
package com.ralnetra.android.maptox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvidor.android.corelibrary.tracker.configs.TrackerSharedPreferencesManager;
import com.ralnetra.android.maptox.MapsToSnowApplication;
import com.ralnetra.android.maptox.R;
import com.ralnetra.android.maptox.manager.SessionManager;
import com.ralnetra.android.maptox.ui.adventure.AdventureOverviewActivity;
import com.ralnetra.android.maptox.ui.contests.ContestOverviewActivity;
import com.ralnetra.android.maptox.ui.logbook.LogbookOverviewActivity;
import com.ralnetra.android.maptox.ui.profile.UserProfileActivity;
import com.ralnetra.android.maptox.ui.quests.QuestOverviewActivity;
import com.ralnetra.android.maptox.ui.settings.SettingsActivity;
import com.ralnetra.android.maptox.ui.userbattles.UserBattleOverviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TrackerConfigurationActivityTest {

	/**
	 * FIELDS, LABELS and DEFAULTS share one order, so index i in each array refers to the same
	 * setting.
	 */
	private static final int[] FIELDS = {R.id.accuracy_value, R.id.duration_value, R.id.min_distance_last_point,
			R.id.max_horizontal_distance_last_point, R.id.min_horizontal_distance_last_valid_point, R.id.number_of_smooted_points,
			R.id.max_vertical_distance_last_point, R.id.min_vertical_distance_last_valid_altitude_point, R.id.max_speed,
			R.id.max_speed_difference_last_point};
	private static final int[] LABELS = {R.id.accuracy_label, R.id.duration_label, R.id.min_distance_last_point_label,
			R.id.max_horizontal_distance_last_point_label, R.id.min_horizontal_distance_last_valid_point_label,
			R.id.number_of_smooted_points_label, R.id.max_vertical_distance_last_point_label,
			R.id.min_vertical_distance_last_valid_altitude_point_label, R.id.max_speed_label, R.id.max_speed_difference_last_point_label};
	private static final String[] DEFAULTS = {"50.0", "1000", "30.0", "100.0", "20.0", "5", "50.0", "0.0", "30.0", "10.0"};

	private final Context mContext = RuntimeEnvironment.getApplication();

	/**
	 * Fails at once if the manifest's launcher is no longer this activity.
	 */
	private TrackerConfigurationActivity launch() {
		Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
		assertEquals(TrackerConfigurationActivity.class.getName(), launchIntent.getComponent().getClassName());
		return Robolectric.buildActivity(TrackerConfigurationActivity.class, launchIntent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String fields(Activity activity) {
		StringBuilder fields = new StringBuilder();
		for (int id : FIELDS) {
			fields.append(text(activity, id)).append(' ');
		}
		return fields.toString().trim();
	}

	@Test
	public void startShowsStoredSettingsAndDefaults() {
		// A stored max speed of 25.5 replaces the default 30.0 in its field. The label further
		// down still names the default.
		new TrackerSharedPreferencesManager(mContext).setMaxSpeed(25.5f);
		TrackerConfigurationActivity activity = launch();

		assertTrue(activity.getApplication() instanceof MapsToSnowApplication);
		assertEquals(mContext.getString(R.string.tracker_configuration), activity.getTitle());
		assertEquals("50.0 1000 30.0 100.0 20.0 5 50.0 0.0 25.5 10.0", fields(activity));
		for (int i = 0; i < LABELS.length; i++) {
			// Each label ends with a line break followed by "Default: " and that setting's default
			// value.
			assertTrue(text(activity, LABELS[i]), text(activity, LABELS[i]).endsWith("\nDefault: " + DEFAULTS[i]));
		}
	}

	@Test
	public void saveStoresShowsAndLogsTheSettings() throws Exception {
		// External storage is marked as mounted so that the save can write its log file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TrackerConfigurationActivity activity = launch();
		((EditText) activity.findViewById(R.id.accuracy_value)).setText("25.5");
		((EditText) activity.findViewById(R.id.number_of_smooted_points)).setText("7");
		activity.findViewById(R.id.save_button).performClick();

		TrackerSharedPreferencesManager stored = new TrackerSharedPreferencesManager(mContext);
		// Only the two edited fields change. Every other stored value, such as the 1000 minimum
		// time gap, keeps its default.
		assertEquals(25.5f, stored.getMaxAccuracy(), 0);
		assertEquals(7, stored.getNumberOfSmoothedPoints());
		assertEquals(1000, stored.getMinTimeGap());
		assertEquals("25.5 1000 30.0 100.0 20.0 7 50.0 0.0 30.0 10.0", fields(activity));
		assertEquals(mContext.getString(R.string.saved), ShadowToast.getTextOfLatestToast());

		// the progress dialog shows the loading drawable and message while saving
		assertTrue(activity.mProgressDialog.isShowing());
		ProgressBar progress = activity.mProgressDialog.findViewById(android.R.id.progress);
		// The loading message is read from the view that contains the progress bar.
		assertEquals(mContext.getString(R.string.loading), text((View) progress.getParent()));
		assertEquals(R.drawable.loading_animation, shadowOf(progress.getIndeterminateDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.mProgressDialog.isShowing());

		// A second save appends a second JSON entry. Entries are separated by ", \n", so the file
		// splits into exactly two.
		activity.findViewById(R.id.save_button).performClick();
		File log = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.example.android.mapToSnow/TrackerConfigurationPreferences.txt");
		String[] entries = new String(Files.readAllBytes(log.toPath())).split(", \n");
		assertEquals(2, entries.length);
		// Each entry starts with the modification time, followed by the settings in a fixed key
		// order, with the saved 25.5 and 7.
		assertTrue(entries[1], entries[1].matches("\\{\"modified_at\":\"[0-9.]{10} - [0-9:]{8}\",\"desired_horizontal_precision\":25.5,"
				+ "\"min_time_gap\":1000,.*\"number_of_smoothed_points\":7,.*\"max_speed_difference_from_last_point\":10.0}"));
	}

	/**
	 * Reads the android.R.id.message text view inside the given view, which is how the progress
	 * dialog's message is found.
	 */
	private static String text(View view) {
		return ((TextView) view.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void saveRefusesAnEmptyFieldOrARunningTracker() {
		TrackerConfigurationActivity activity = launch();
		((EditText) activity.findViewById(R.id.accuracy_value)).setText("");
		((EditText) activity.findViewById(R.id.max_speed)).setText("12");
		// The empty accuracy field makes the save fail with the error toast. The 12 typed into max
		// speed is not stored, and all fields return to the defaults.
		activity.findViewById(R.id.save_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(mContext.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		assertEquals(30f, new TrackerSharedPreferencesManager(mContext).getMaxSpeed(), 0);
		assertEquals(String.join(" ", DEFAULTS), fields(activity));

		// a decimal in the smoothed-points field stops the save before anything is written
		((EditText) activity.findViewById(R.id.accuracy_value)).setText("25");
		((EditText) activity.findViewById(R.id.number_of_smooted_points)).setText("2.5");
		activity.findViewById(R.id.save_button).performClick();
		// The accuracy stays at its default of 50, and the fields are reset as before.
		assertEquals(50f, new TrackerSharedPreferencesManager(mContext).getMaxAccuracy(), 0);
		assertEquals(String.join(" ", DEFAULTS), fields(activity));

		// Timer status 1 in the session preferences is enough for the save to be refused.
		mContext.getSharedPreferences(SessionManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putInt(SessionManager.KEY_TRACKER_TIMER_STATUS, 1).commit();
		// The toasts are cleared so that the error toast checked below can only come from this
		// click.
		ShadowToast.reset();
		((EditText) activity.findViewById(R.id.max_speed)).setText("12");
		activity.findViewById(R.id.save_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(mContext.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		assertEquals(30f, new TrackerSharedPreferencesManager(mContext).getMaxSpeed(), 0);
	}

	@Test
	public void defaultValuesFillTheFieldsOnly() {
		new TrackerSharedPreferencesManager(mContext).setMaxAccuracy(25f);
		TrackerConfigurationActivity activity = launch();
		((EditText) activity.findViewById(R.id.max_speed)).setText("");
		// The default button only fills the fields. The 25 stored as accuracy stays in the
		// preferences.
		activity.findViewById(R.id.default_button).performClick();
		assertEquals(String.join(" ", DEFAULTS), fields(activity));
		assertEquals(25f, new TrackerSharedPreferencesManager(mContext).getMaxAccuracy(), 0);
	}

	@Test
	public void navigationMenuOpensTheScreens() {
		// Nine menu entries, indexed by position. A null entry starts no activity, and finishes
		// says whether the screen closes afterwards. Entries 0 and 5 both start nothing, but only
		// entry 0 finishes the screen.
		Class<?>[] started = {null, ContestOverviewActivity.class, UserProfileActivity.class, QuestOverviewActivity.class,
				SettingsActivity.class, null, UserBattleOverviewActivity.class, LogbookOverviewActivity.class, AdventureOverviewActivity.class};
		boolean[] finishes = {true, true, true, true, false, false, true, false, true};
		for (int entry = 0; entry < started.length; entry++) {
			// A new activity is launched for each entry, because several entries finish the one
			// that was clicked.
			TrackerConfigurationActivity activity = launch();
			ListView menu = activity.findViewById(R.id.navigation_menu);
			assertEquals(View.GONE, menu.getVisibility());
			// The home button opens the hidden menu, and any item click hides it again.
			shadowOf(activity).clickMenuItem(android.R.id.home);
			assertEquals(View.VISIBLE, menu.getVisibility());
			assertEquals(9, menu.getAdapter().getCount());

			menu.performItemClick(null, entry, entry);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(started[entry] == null ? null : started[entry].getName(), next == null ? null : next.getComponent().getClassName());
			assertEquals("entry " + entry, finishes[entry], activity.isFinishing());
			assertEquals(View.GONE, menu.getVisibility());
		}

		TrackerConfigurationActivity activity = launch();
		Intent resorts = new Intent(Intent.ACTION_VIEW);
		// openResorts starts the given intent for a result and finishes this screen.
		activity.openResorts(resorts, 1540);
		assertEquals(resorts, shadowOf(activity).getNextStartedActivityForResult().intent);
		assertTrue(activity.isFinishing());

		// Every target screen must also start by itself and show a title that is not empty.
		for (Class<?> screen : started) {
			if (screen != null) {
				Activity opened = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
				assertFalse(opened.getTitle().toString().isEmpty());
			}
		}
	}
}
