/*
 * Runs synthetic GPS fixes through one TrackerLocationListener and checks what it returns and what
 * it adds to one TrackerStatistics. JUnit creates a new test instance per test method, so each
 * test starts with a fresh listener and empty statistics. Within a test, the listener keeps its
 * last point and its direction tendency between calls, so the order of fix calls decides each
 * result. The tests cover a descent followed by a climb, the filter's rejection causes, and a slow
 * descent whose distance only counts once a downward tendency is found.
 */
package com.lorvidor.android.corelibrary.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.lorvidor.android.corelibrary.database.models.TrackerStatistics;
import com.lorvidor.android.corelibrary.tracker.configs.TrackerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackerLocationListenerTest {

	private static final double STEP = 0.00045; // about 50 m of latitude

	private final TrackerLocationListener mListener = new TrackerLocationListener(RuntimeEnvironment.getApplication());
	private final TrackerStatistics mStatistics = new TrackerStatistics();

	/**
	 * Builds a fix on the fixed longitude 11.0, so consecutive fixes differ only in latitude,
	 * altitude and time. The listener updates mStatistics in place, and the returned result
	 * describes only this one fix.
	 */
	private GpsLocationPointResult fix(double latitude, double altitude, long millis, float speed, float accuracy) {
		Location location = new Location("gps");
		location.setLatitude(latitude);
		location.setLongitude(11.0);
		location.setAltitude(altitude);
		location.setAccuracy(accuracy);
		location.setSpeed(speed);
		location.setTime(millis);
		return mListener.onLocationChanged(location, mStatistics);
	}

	@Test
	public void slopeThenLiftFillsStatistics() {
		// This starting fix at time 0 is the reference for the first descent step, and its result
		// is not checked.
		fix(47.0, 2000, 0, 12, 10);
		// Six steps south, each about 50 m apart, 4 s apart and 10 m lower, at 12 m/s. Every step
		// is valid, but only the odd steps (1, 3 and 5) are expected to be written to the
		// database.
		for (int i = 1; i <= 6; i++) {
			GpsLocationPointResult result = fix(47.0 - i * STEP, 2000 - 10 * i, i * 4000L, 12, 10);
			assertTrue(result.isPointValid());
			assertEquals(i % 2 == 1, result.isPointSavedInDB());
		}
		// Eight fixes heading back north, rising 8 m every 20 s at 2.5 m/s. They end at 2004 m,
		// which is higher than the start, and this leg must be counted as lift.
		for (int i = 1; i <= 8; i++) {
			assertTrue(fix(47.0 - (6 - i) * STEP, 1940 + 8 * i, 24000 + i * 20000L, 2.5f, 10).isPointValid());
		}

		double piste = mStatistics.getDouble("tracker_statistics_distance_piste");
		double lift = mStatistics.getDouble("tracker_statistics_distance_lift");
		assertTrue(piste > 0.25 && lift > 0.15);
		// The distance total has to equal the piste part plus the lift part, and the vertical
		// total below follows the same rule.
		assertEquals(piste + lift, mStatistics.getDouble("tracker_statistics_distance_total"), 1e-9);
		double downMeters = mStatistics.getDouble("tracker_statistics_vertical_meter_piste");
		double upMeters = mStatistics.getDouble("tracker_statistics_vertical_meter_lift");
		assertTrue(downMeters > 30 && upMeters > 20);
		assertEquals(downMeters + upMeters, mStatistics.getDouble("tracker_statistics_vertical_meter_total"), 1e-9);
		// The top speed is stored in km/h: the 12 m/s descent speed times 3.6 gives 43.2.
		assertEquals(12 * 3.6, mStatistics.getDouble("tracker_statistics_top_speed"), 1e-4);
		// 1990 m is the altitude of the first descent step. It is neither the 2000 m start nor the
		// 2004 m reached during the climb.
		assertEquals(1990, mStatistics.getDouble("tracker_statistics_top_altitude"), 1e-9);
		assertEquals(1, mStatistics.getInt("tracker_statistics_ridden_pistes"));
		assertEquals(1, mStatistics.getInt("tracker_statistics_ridden_lifts"));
		// The climb is the last leg, so the tendency ends as UP.
		assertEquals(TrackerConstants.TRACKER_DIRECTION_UP, mStatistics.getDirectionTendancy());
	}

	@Test
	public void filterRejectsUnrealFixes() {
		// A reported accuracy of 80 m is rejected for accuracy before any earlier point exists.
		assertCause(fix(47.0, 2000, 0, 12, 80), TrackerConstants.LOG_FILTER_CAUSE_MAX_ACCURACY);
		// Only the accuracy is set on this Location, so it has no altitude.
		Location noAltitude = new Location("gps");
		noAltitude.setAccuracy(10);
		assertCause(mListener.onLocationChanged(noAltitude, mStatistics), TrackerConstants.LOG_FILTER_CAUSE_NO_ALTITUDE);

		fix(47.0, 2000, 0, 12, 10);
		// STEP / 5 is about 10 m from the start, which is too short a move to accept.
		assertCause(fix(47.0 - STEP / 5, 1998, 4000, 12, 10), TrackerConstants.LOG_FILTER_CAUSE_LAST_POINT_DISTANCE_MIN);
		// The timestamp of 500 ms lies too close to the start at time 0.
		assertCause(fix(47.0 - STEP, 1990, 500, 12, 10), TrackerConstants.LOG_FILTER_CAUSE_TIME_OFFSET);
		// 4 * STEP is a jump of about 200 m from the start, which exceeds the maximum distance.
		assertCause(fix(47.0 - 4 * STEP, 1990, 8000, 12, 10), TrackerConstants.LOG_FILTER_CAUSE_LAST_POINT_DISTANCE_MAX);
		// the jump above becomes the point that the next fix is measured from
		assertCause(fix(47.0 - STEP, 1990, 12000, 12, 10), TrackerConstants.LOG_FILTER_CAUSE_LAST_POINT_DISTANCE_MAX);
		// Only the starting fix was accepted, so no distance was added.
		assertEquals(0, mStatistics.getDouble("tracker_statistics_distance_total"), 0);
	}

	/**
	 * Each rejection must mark the fix as invalid and as not real data, and the message must begin
	 * with the expected cause constant.
	 */
	private static void assertCause(GpsLocationPointResult result, String cause) {
		assertFalse(result.isPointValid());
		assertFalse(result.isLogIsRealData());
		assertTrue(result.getGPSFilterCauseMessage().toString().startsWith(cause));
	}

	@Test
	public void slowDescentCountsOnlyOnceTendencyIsDown() {
		// At 1 m/s with 10 s between fixes, each step is a slow 10 m drop.
		fix(47.0, 2000, 0, 1, 10);
		for (int i = 1; i <= 3; i++) {
			assertTrue(fix(47.0 - i * STEP, 2000 - 10 * i, i * 10000L, 1, 10).isPointValid());
		}
		// 20 m of smoothed descent are not yet more than TRACKER_MIN_ALT_DOWN_FOR_TENDENCY_CHANGE
		assertEquals(TrackerConstants.TRACKER_DIRECTION_NONE, mStatistics.getDirectionTendancy());
		// While no tendency is known, the valid points add no distance at all.
		assertEquals(0, mStatistics.getDouble("tracker_statistics_distance_total"), 0);

		// This fourth step, down to 1960 m, is the one that makes the tendency DOWN. That change
		// counts one ridden piste.
		fix(47.0 - 4 * STEP, 1960, 40000, 1, 10);
		assertEquals(TrackerConstants.TRACKER_DIRECTION_DOWN, mStatistics.getDirectionTendancy());
		assertEquals(1, mStatistics.getInt("tracker_statistics_ridden_pistes"));
		// the distance and the smoothed descent (1975 m) run from the anchor, which stayed the last valid point
		assertEquals(0.2, mStatistics.getDouble("tracker_statistics_distance_piste"), 0.002);
		// 25 m is the 2000 m anchor minus the smoothed 1975 m.
		assertEquals(25, mStatistics.getDouble("tracker_statistics_vertical_meter_piste"), 1e-9);
	}
}
