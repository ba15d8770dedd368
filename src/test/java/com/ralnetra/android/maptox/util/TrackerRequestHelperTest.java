/*
 * Tests that TrackerRequestHelper turns a tracker, its statistics and its points into form fields
 * keyed record[...]. Points whose tracker id differs from the tracker's own id are left out, and
 * another app type sends total distance in place of the lift fields. Each test builds its input
 * through tracker and reads the output through form, which sorts the fields into one stable
 * string.
 */
package com.ralnetra.android.maptox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.ralnetra.android.maptox.manager.SessionManager;
import com.ralnetra.android.maptox.models.Tracker;
import com.ralnetra.android.maptox.models.TrackerPoint;
import com.ralnetra.android.maptox.models.TrackerStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class TrackerRequestHelperTest {

	private static final long START = 1700000000000L; // 2023-11-14T22:13:20Z

	/**
	 * Builds tracker 9 in session 5 with one hour of statistics and the given number of points
	 * tagged pointsTrackerId; point i lies i degrees further north, i metres higher and i seconds
	 * later than point 0.
	 */
	private static Tracker tracker(long pointsTrackerId, int points) throws Exception {
		Tracker tracker = new Tracker();
		tracker.setValue("tracker_id", 9L);
		tracker.setValue("tracker_session_id", 5);
		TrackerStatistics statistics = new TrackerStatistics();
		statistics.setStartTime(START);
		statistics.setStopTime(START + 3600000);
		// Distances are stored in kilometres; the expected form sends 1.5 as 1500.0, so the helper
		// multiplies by 1000.
		statistics.setValue("tracker_statistics_distance_lift", 1.5);
		statistics.setValue("tracker_statistics_distance_piste", 2.25);
		statistics.setValue("tracker_statistics_distance_total", 3.75);
		statistics.setValue(TrackerStatistics.AltitudeUpColumn(), 300.0);
		statistics.setValue(TrackerStatistics.AltitudeDownColumn(), 450.0);
		// 3600900 ms shows up as duration 3600, so the helper sends whole seconds and drops the
		// 900 ms.
		statistics.setValue("tracker_statistics_total_time", 3600900L);
		statistics.setValue("tracker_statistics_ridden_lifts", 3);
		tracker.addRelatedModel("tracker_statistics", statistics);
		for (int i = 0; i < points; i++) {
			TrackerPoint point = new TrackerPoint();
			point.setValue("tracker_point_tracker_id", pointsTrackerId);
			point.setValue("tracker_point_latitude", 47.1234567 + i);
			point.setValue("tracker_point_longitude", 11.5);
			point.setValue("tracker_point_altitude", 2000.0 + i);
			point.setValue("tracker_point_time", START + i * 1000L);
			tracker.addRelatedModel("tracker_points", point);
		}
		return tracker;
	}

	private static String form(Tracker tracker) {
		ContentValues values = TrackerRequestHelper.getUrlEncodedForm(tracker);
		// Sorting the keys keeps the compared string independent of ContentValues order; the track
		// indices stay below 10, so their text order matches their number order.
		TreeMap<String, Object> sorted = new TreeMap<>();
		for (String key : values.keySet()) {
			sorted.put(key, values.get(key));
		}
		return sorted.toString();
	}

	@Test
	public void formHoldsStatisticsAndTrack() throws Exception {
		// The German locale writes decimals with a comma, yet the expected fields use dots, so the
		// helper's number format must not follow the default locale; the latitude 47.1234567 is
		// also cut to five places as 47.12346.
		Locale.setDefault(Locale.GERMANY);
		assertEquals("{record[altitude_ascended]=300.0, record[altitude_descended]=450.0, record[area_id]=5, "
				+ "record[average_velocity]=0.0, record[distance_on_lift]=1500.0, record[distance_on_slope]=2250.0, "
				+ "record[duration]=3600, record[finished_at]=2023-11-14T23:13:20.000Z, record[lift_count]=3, "
				+ "record[maximum_altitude]=0.0, record[maximum_velocity]=0.0, record[recorded_at]=2023-11-14T22:13:20.000Z, "
				+ "record[slope_count]=0, "
				+ "record[track][0][alt]=2000, record[track][0][lat]=47.12346, record[track][0][long]=11.5, record[track][0][time]=2023-11-14T22:13:20.000Z, "
				+ "record[track][1][alt]=2001, record[track][1][lat]=48.12346, record[track][1][long]=11.5, record[track][1][time]=2023-11-14T22:13:21.000Z, "
				+ "record[track][2][alt]=2002, record[track][2][lat]=49.12346, record[track][2][long]=11.5, record[track][2][time]=2023-11-14T22:13:22.000Z}",
				form(tracker(9, 3)));
		assertNull(TrackerRequestHelper.getUrlEncodedForm(null));
	}

	@Test
	public void singlePointOfAnotherTrackerIsLeftOut() throws Exception {
		// The single point carries tracker id 8 while the tracker is 9, so it gets no track
		// fields, yet the statistics are still sent.
		String form = form(tracker(8, 1));
		assertFalse(form, form.contains("record[track]"));
		assertTrue(form.contains("record[distance_on_lift]=1500.0"));
		assertTrue(form(tracker(9, 1)).contains("record[track][0][lat]=47.12346"));
	}

	@Test
	public void otherAppTypeSendsTotalDistanceAndZeroCheck() throws Exception {
		// commit writes synchronously, so the next form already sees the bike app type.
		RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString(SessionManager.KEY_APP_TYPE, "bike").commit();
		String form = form(tracker(9, 0));
		assertTrue(form, form.contains("record[distance_total]=3750.0"));
		assertFalse(form.contains("record[distance_on_lift]") || form.contains("record[lift_count]"));

		TrackerStatistics statistics = new TrackerStatistics();
		// Fresh statistics with zero total time make the method return true; setting a total time
		// makes it return false.
		assertTrue(TrackerRequestHelper.setStatisticsValues(statistics, new ContentValues()));
		statistics.setValue("tracker_statistics_total_time", 1000L);
		assertFalse(TrackerRequestHelper.setStatisticsValues(statistics, new ContentValues()));
	}
}
