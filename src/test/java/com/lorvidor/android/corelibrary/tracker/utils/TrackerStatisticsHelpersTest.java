/*
 * Checks the helpers that change TrackerStatistics values: TrackerStatisticsHelper for times and
 * the average, TrackerCalculatorHelper for speed, altitude, distance, vertical metres and ridden
 * tracks, TrackerStatisticsUiHelper for folding several sessions into one total, and TrackerUtils
 * for copying, summary columns and the log file. Values are written and read through
 * "tracker_statistics_"-prefixed column names. Expected results are spelled out as unit
 * conversions, for example m/s to km/h and metres to km.
 */
package com.lorvidor.android.corelibrary.tracker.utils;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.gunov.orm.ColumnDescriptor;
import com.lorvidor.android.corelibrary.database.models.TrackerStatistics;
import com.lorvidor.android.corelibrary.tracker.configs.TrackerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerStatisticsHelpersTest {

	/**
	 * Fifteen column suffixes without the "tracker_statistics_" prefix, so the copy test can set
	 * and check each column by itself.
	 */
	private static final String[] COLUMNS = {"avg_speed", "distance_lift", "distance_piste", "distance_total", "end_time",
			"pause_enter_time", "ridden_lifts", "ridden_pistes", "start_time", "top_altitude", "top_speed", "total_time",
			"vertical_meter_lift", "vertical_meter_piste", "vertical_meter_total"};

	/**
	 * Takes alternating suffix and value arguments. An odd number of arguments throws
	 * ArrayIndexOutOfBoundsException on the missing value.
	 */
	private static TrackerStatistics statistics(Object... columnsAndValues) throws Exception {
		TrackerStatistics statistics = new TrackerStatistics();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			statistics.setValue("tracker_statistics_" + columnsAndValues[i], columnsAndValues[i + 1]);
		}
		return statistics;
	}

	@Test
	public void helpersKeepTimesSpeedsDistancesAndTracks() throws Exception {
		TrackerStatistics statistics = new TrackerStatistics();
		TrackerStatisticsHelper helper = new TrackerStatisticsHelper(statistics);
		// Two ticks add up to 2000 ms, so each tick counts one second.
		helper.tickTime();
		helper.tickTime();
		assertEquals(2000, helper.getTotalTime());
		helper.setStartTime(1000);
		// Only the first start time is kept. Setting it also sets the end time to the same 1000
		// until a stop time is given.
		helper.setStartTime(5000);
		assertEquals(1000, statistics.getStartTime());
		assertEquals(1000, statistics.getLong("tracker_statistics_end_time"));
		helper.setStopTime(9000);
		assertEquals(9000, statistics.getLong("tracker_statistics_end_time"));

		// Speeds go in as m/s and only the larger is kept: 10 m/s × 3.6 = 36 km/h.
		TrackerCalculatorHelper.calculateSpeed(10, helper);
		TrackerCalculatorHelper.calculateSpeed(5, helper);
		assertEquals(36, helper.getTopSpeed(), 1e-9);
		TrackerCalculatorHelper.calculateTopAltitude(2100, helper);
		TrackerCalculatorHelper.calculateTopAltitude(1900, helper);
		assertEquals(2100, helper.getTopAltitude(), 0);
		// The piste distance goes in as 2500 m and is stored as 2.5 km, while the 120 vertical
		// metres stay in metres.
		TrackerCalculatorHelper.calculateDistancePiste(2500, helper);
		TrackerCalculatorHelper.calculateDistanceTotal(2500, helper);
		TrackerCalculatorHelper.calculateVerticalMeterPiste(120, helper);
		assertEquals(2.5, statistics.getDouble("tracker_statistics_distance_piste"), 1e-9);
		assertEquals(120, statistics.getDouble("tracker_statistics_vertical_meter_piste"), 1e-9);

		// A track is counted only when the direction changes: DOWN, DOWN, UP, DOWN makes 2 pistes
		// and 1 lift.
		TrackerCalculatorHelper.calculateRiddenTracks(TrackerConstants.TRACKER_DIRECTION_DOWN, helper);
		TrackerCalculatorHelper.calculateRiddenTracks(TrackerConstants.TRACKER_DIRECTION_DOWN, helper);
		TrackerCalculatorHelper.calculateRiddenTracks(TrackerConstants.TRACKER_DIRECTION_UP, helper);
		TrackerCalculatorHelper.calculateRiddenTracks(TrackerConstants.TRACKER_DIRECTION_DOWN, helper);
		assertEquals(2, statistics.getInt("tracker_statistics_ridden_pistes"));
		assertEquals(1, statistics.getInt("tracker_statistics_ridden_lifts"));
	}

	@Test
	public void averageSpeedIsKilometresPerHourCappedAtTopSpeed() throws Exception {
		// 12 km over 3,600,000 ms (one hour) gives 12 km/h, both through the helper and through
		// the static method.
		TrackerStatistics statistics = statistics("distance_total", 12.0, "total_time", 3600000L, "top_speed", 50.0);
		new TrackerStatisticsHelper(statistics).calculateAvgSpeed();
		assertEquals(12, statistics.getAvgSpeed(), 1e-9);
		assertEquals(12, TrackerCalculatorHelper.calculateAvgSpeed(12, 3600000, 50), 1e-9);

		// With the top speed lowered to 10, the same 12 km/h average is capped at 10.
		statistics.setTopSpeed(10);
		new TrackerStatisticsHelper(statistics).calculateAvgSpeed();
		assertEquals(10, statistics.getAvgSpeed(), 0);

		// under one second of tracking there is no average yet
		statistics.setValue("tracker_statistics_total_time", 500L);
		new TrackerStatisticsHelper(statistics).calculateAvgSpeed();
		assertEquals(0, statistics.getAvgSpeed(), 0);
		assertEquals(0, TrackerCalculatorHelper.calculateAvgSpeed(12, 500, 50), 0);
	}

	@Test
	public void accumulateFoldsStatistics() throws Exception {
		TrackerStatistics total = new TrackerStatistics();
		// Folding rules shown by the expected totals: top speed takes the maximum, while average
		// speed, distances, ridden tracks and total time are added, so 10 + 12 gives an average
		// speed of 22. Start time takes the earliest value (200) and end time the latest (900).
		TrackerStatisticsUiHelper.accumalateNonAverageStatisticValues(total, statistics("top_speed", 40.0, "avg_speed", 10.0,
				"distance_piste", 1.0, "ridden_pistes", 2, "total_time", 1000L, "start_time", 300L, "end_time", 500L));
		TrackerStatisticsUiHelper.accumalateNonAverageStatisticValues(total, statistics("top_speed", 50.0, "avg_speed", 12.0,
				"distance_piste", 2.0, "ridden_pistes", 3, "total_time", 2000L, "start_time", 200L, "end_time", 900L));
		// A session that sets only the top speed (45, below the current 50) leaves every total
		// unchanged.
		TrackerStatisticsUiHelper.accumalateNonAverageStatisticValues(total, statistics("top_speed", 45.0));

		assertEquals(50, total.getDouble("tracker_statistics_top_speed"), 0);
		assertEquals(22, total.getAvgSpeed(), 1e-9);
		assertEquals(3, total.getDouble("tracker_statistics_distance_piste"), 1e-9);
		assertEquals(5, total.getInt("tracker_statistics_ridden_pistes"));
		assertEquals(3000, total.getLong("tracker_statistics_total_time"));
		assertEquals(200, total.getStartTime());
		assertEquals(900, total.getLong("tracker_statistics_end_time"));
	}

	@Test
	public void trackerUtilsCopySummarizeAndLog() throws Exception {
		TrackerStatistics source = new TrackerStatistics();
		for (int i = 0; i < COLUMNS.length; i++) {
			// Each column gets its own value i + 1, so a value copied into the wrong column would
			// fail that column's check.
			source.setValue("tracker_statistics_" + COLUMNS[i], i + 1L);
		}
		TrackerStatistics copy = new TrackerStatistics();
		TrackerUtils.setTrackerStatistics(copy, source);
		for (int i = 0; i < COLUMNS.length; i++) {
			assertEquals(COLUMNS[i], i + 1, copy.getDouble("tracker_statistics_" + COLUMNS[i]), 0);
		}

		// This call replaces the statistics' custom columns with aggregate expressions, ten in
		// all, for example MAX for the top altitude and SUM for the total time.
		TrackerUtils.getTrackerSummaryForPinCheck(1, copy);
		List<String> expressions = new ArrayList<>();
		for (ColumnDescriptor column : copy.getCustomColumns()) {
			expressions.add(column.getName() + "=" + column.getColumnExpression());
		}
		assertEquals(10, expressions.size());
		assertEquals("tracker_statistics_top_altitude=MAX(tracker_statistics_top_altitude)", expressions.get(3));
		assertEquals("tracker_statistics_total_time=SUM(tracker_statistics_total_time)", expressions.get(9));

		// Each message is appended as its own line to "TRACKER LOGS/logs.txt" under external
		// storage.
		TrackerUtils.writeLogToFile("first");
		TrackerUtils.writeLogToFile("second");
		File log = new File(Environment.getExternalStorageDirectory(), "TRACKER LOGS/logs.txt");
		assertEquals("first\nsecond\n", new String(Files.readAllBytes(log.toPath())));
	}
}
