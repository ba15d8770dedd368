/*
 * Runs a scripted ski session through the core tracker classes under Robolectric and prints what
 * they produce. Twelve descending fixes and then twelve ascending ones go through
 * TrackerLocationListener.onLocationChanged, all sharing one TrackerStatistics. Between fixes,
 * TrackerStatisticsHelper.tickTime runs once per simulated second. The helper then closes the
 * session and the statistics columns are printed. Finally ViewHelper puts the values on a
 * TrackerAdapter, whose pages are rendered and read back. Nothing is asserted; the printed output
 * is the result.
 */
package com.lorvidor.android.corelibrary;

import android.content.Context;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.android.corelibrary.database.models.TrackerStatistics;
import com.lorvidor.android.corelibrary.tracker.GpsLocationPointResult;
import com.lorvidor.android.corelibrary.tracker.TrackerLocationListener;
import com.lorvidor.android.corelibrary.tracker.ui.TrackerAdapter;
import com.lorvidor.android.corelibrary.tracker.ui.ViewHelper;
import com.lorvidor.android.corelibrary.tracker.utils.TrackerStatisticsHelper;
import com.ralnetra.android.maptox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The core library's example: a run down a slope and up a lift, fed through
 * TrackerLocationListener into a TrackerStatistics, shown on a TrackerAdapter.
 * Kept out of the default test run: mvn -q test -Dtest=CoreLibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class CoreLibraryExample {

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		TrackerLocationListener listener = new TrackerLocationListener(context);
		TrackerStatistics statistics = new TrackerStatistics();
		TrackerStatisticsHelper helper = new TrackerStatisticsHelper(statistics);
		// Equals the first fix's time, so the session clock and the fix times line up.
		helper.setStartTime(1700000000000L);

		// down the slope: 50 m apart every 4 s at 12 m/s, 10 m lower each time
		long time = 1700000000000L;
		double latitude = 47.0;
		double altitude = 2000;
		// One degree of latitude is about 111 km, so 0.00045 degrees is about 50 m. The fixes fall
		// from 2000 m to 1890 m. After the loop, altitude is 1880, latitude is 46.9946 and time is
		// 48 s on.
		for (int i = 0; i < 12; i++, time += 4000, latitude -= 0.00045, altitude -= 10) {
			feed(listener, statistics, helper, latitude, altitude, time, 12f, 4);
		}
		// up the lift: 50 m apart every 20 s at 2.5 m/s, 12 m higher each time
		for (int i = 0; i < 12; i++, time += 20000, latitude += 0.00045, altitude += 12) {
			feed(listener, statistics, helper, latitude, altitude, time, 2.5f, 20);
		}
		// The stop time is now start + 288000 ms (12·4 s + 12·20 s), matching the 288 tickTime
		// calls.
		helper.setStopTime(time);
		helper.calculateAvgSpeed();

		System.out.println("Statistics:");
		for (String column : new String[]{"distance_piste", "distance_lift", "distance_total", "vertical_meter_piste",
				"vertical_meter_lift", "vertical_meter_total", "top_speed", "avg_speed", "top_altitude"}) {
			// getDouble and getLong take the full ORM column name, so the short names get their
			// prefix back.
			System.out.println("  " + column + " = " + statistics.getDouble("tracker_statistics_" + column));
		}
		for (String column : new String[]{"ridden_pistes", "ridden_lifts", "total_time", "start_time", "end_time"}) {
			System.out.println("  " + column + " = " + statistics.getLong("tracker_statistics_" + column));
		}

		// Three tiles per page; TrackerEnumTiles works out how many pages that gives.
		TrackerAdapter adapter = new TrackerAdapter(context, 3);
		ViewHelper.setAdapterValuesData(adapter, statistics);
		System.out.println("Tiles:");
		for (int page = 0; page < adapter.getCount(); page++) {
			// getView ignores convertView and parent, so passing null for both works here.
			ViewGroup pageView = (ViewGroup) adapter.getView(page, null, null);
			for (int i = 0; i < pageView.getChildCount(); i++) {
				System.out.println("  page " + page + ": " + text(pageView.getChildAt(i), R.id.core_lib_tile_title) + " "
						+ text(pageView.getChildAt(i), R.id.core_lib_tile_value) + " " + text(pageView.getChildAt(i), R.id.core_lib_tile_unit));
			}
		}
	}

	private static void feed(TrackerLocationListener listener, TrackerStatistics statistics, TrackerStatisticsHelper helper,
							 double latitude, double altitude, long time, float speed, int seconds) {
		Location location = new Location("gps");
		location.setLatitude(latitude);
		location.setLongitude(11.0);
		location.setAltitude(altitude);
		// Longitude and the 10 m accuracy stay fixed; only latitude, altitude, speed and time
		// change between fixes.
		location.setAccuracy(10);
		location.setSpeed(speed);
		location.setTime(time);
		GpsLocationPointResult result = listener.onLocationChanged(location, statistics);
		// The ticks run after the fix is processed, one per second of the gap before the next fix.
		for (int i = 0; i < seconds; i++) {
			helper.tickTime();
		}
		System.out.println(String.format("fix %.5f / %.0f m: valid ", latitude, altitude) + result.isPointValid() + ", saved "
				+ result.isPointSavedInDB() + (result.getGPSFilterCauseMessage() == null ? "" : ", " + result.getGPSFilterCauseMessage()));
	}

	private static CharSequence text(android.view.View tile, int id) {
		return ((TextView) tile.findViewById(id)).getText();
	}
}
