/*
 * Inserts pin and task rows into the app database, runs the RuleParser singleton, and checks the
 * rows it writes to awardings, coupons, task_completions and quest_completions. It also checks the
 * broadcast intents it sends. Rules are SQL conditions that contain $VARIABLES, which the parser
 * resolves from the statistics, the location, the stored rows or the stop flag. The same pin is
 * never awarded twice.
 */
package com.ralnetra.android.maptox.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.ralnetra.android.maptox.database.DatabaseHelper;
import com.ralnetra.android.maptox.models.TrackerStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RuleParserTest {

	private final SQLiteDatabase mDb = DatabaseHelper.getDatabase();
	private final RuleParser mParser = RuleParser.getInstance();

	/**
	 * Each pin is worth id × 10 points and belongs to area 5. A null sponsorship is stored as
	 * NULL, and then no coupon is expected.
	 */
	private void pin(int id, String rule, int locationBased, int global, Integer sponsorship) {
		ContentValues pin = new ContentValues();
		pin.put("id", id);
		pin.put("pins_points", id * 10);
		pin.put("rule", rule);
		pin.put("column_is_location_based", locationBased);
		pin.put("global", global);
		pin.put("pins_area_id", 5);
		pin.put("pins_sponsorship_id", sponsorship);
		mDb.insert("pins", null, pin);
	}

	private void task(int id, String rule, int quest) {
		ContentValues task = new ContentValues();
		task.put("id", id);
		task.put("task_rule", rule);
		task.put("task_quest_id", quest);
		mDb.insert("task", null, task);
	}

	private String query(String sql) {
		// Joins column x of every result row with spaces, so each query passed in must name its
		// output column x.
		return DatabaseUtils.stringForQuery(mDb, "SELECT group_concat(x, ' ') FROM (" + sql + ")", null);
	}

	private static TrackerStatistics statistics(String column, Object value) throws Exception {
		TrackerStatistics statistics = new TrackerStatistics();
		statistics.setValue(column, value);
		return statistics;
	}

	private static Location location(double latitude, double longitude) {
		Location location = new Location("gps");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	/**
	 * Lists every broadcast sent so far in the test as action=parameter, in the order they were
	 * sent.
	 */
	private static List<String> broadcasts() {
		List<String> broadcasts = new ArrayList<>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			broadcasts.add(intent.getAction() + "=" + intent.getSerializableExtra("parameter"));
		}
		return broadcasts;
	}

	@Test
	public void parseAwardsPinsWhoseRulesHold() throws Exception {
		// 1.5 km of total distance counts as 1500 for $DISTANCE, so pin 1 (> 1000) holds and pin 2
		// (> 2000) does not.
		pin(1, "id = 1 AND $DISTANCE > 1000", 0, 0, 77);
		pin(2, "id = 2 AND $DISTANCE > 2000", 0, 0, null);
		TrackerStatistics statistics = statistics("tracker_statistics_distance_total", 1.5);

		mParser.parse(9, 5, 3, false, false, -1, statistics);
		// The awarding row links pin 1 and its 10 points to tracker 9, area 5 and session 3. Its
		// is_stop value is 0 because the stop flag given was false.
		assertEquals("1 10 9 5 3 0", query("SELECT awardings_pin_id || ' ' || awardings_points || ' ' || awardings_tracker_id || ' ' "
				+ "|| awardings_area_id || ' ' || awardings_session_id || ' ' || awardings_is_stop AS x FROM awardings"));
		// The coupon ties the new awarding to sponsorship 77 from the pin row.
		assertEquals("1 77", query("SELECT coupons_awarding_id || ' ' || coupons_sponsorship_id AS x FROM coupons"));
		assertEquals("[event_tracker_refresh_pins=0]", broadcasts().toString());

		// Parsing again finds pin 1 already awarded, so no second row and no second broadcast
		// appear.
		mParser.parse(9, 5, 3, false, false, -1, statistics);
		assertEquals(1, DatabaseUtils.queryNumEntries(mDb, "awardings"));
		assertEquals(1, broadcasts().size());
	}

	@Test
	public void variablesResolveFromSummaryStatisticsAndStop() throws Exception {
		// Two stored sessions add up to 0.8 + 0.9 = 1.7 km. Global pin 3 (> 1600 m) can only hold
		// by summing these rows, because the statistics passed in carry no distance.
		ContentValues row = new ContentValues();
		row.put("tracker_statistics_distance_total", 0.8);
		mDb.insert("tracker_statistics", null, row);
		row.put("tracker_statistics_distance_total", 0.9);
		mDb.insert("tracker_statistics", null, row);
		pin(3, "id = 3 AND $DISTANCE > 1600", 0, 1, null);
		pin(4, "id = 4 AND $TRACKER_TIME_STOP >= 90 AND $DISTANCE_PISTE = 0", 0, 0, null);
		TrackerStatistics statistics = statistics("tracker_statistics_total_time", 90500L);

		// After one call with the fourth argument true and one with it false, only pin 3 has been
		// awarded.
		mParser.parse(9, 5, 3, true, false, -1, statistics);
		mParser.parse(9, 5, 3, false, false, -1, statistics);
		assertEquals("3", query("SELECT awardings_pin_id AS x FROM awardings"));
		// With the fifth argument true, $TRACKER_TIME_STOP resolves from the total time. 90,500 ms
		// meets ">= 90", and the piste distance is 0, so pin 4 is added.
		mParser.parse(9, 5, 3, false, true, -1, statistics);
		assertEquals("3 4", query("SELECT awardings_pin_id AS x FROM awardings ORDER BY id"));

		TrackerStatistics climbed = statistics(TrackerStatistics.AltitudeUpColumn(), 300.0);
		climbed.setValue("tracker_statistics_vertical_meter_piste", 450.0);
		// The descent comes from vertical_meter_piste and the ascent from the AltitudeUpColumn
		// column.
		assertEquals(450.0, RuleParser.<Double>resolveVariable("$ALTITUDE_DESCENDED", false, -1, 5, climbed, climbed), 0);
		assertEquals(300.0, RuleParser.<Double>resolveVariable("$ALTITUDE_ASCENDED", false, -1, 5, climbed, climbed), 0);
		assertEquals(0L, (long) RuleParser.<Long>resolveVariable("$TRACKER_TIME_PAUSED", false, -1, 5, climbed, climbed));
		assertEquals(5, (int) RuleParser.<Integer>resolveVariable("$AREA_ID", false, -1, 5, climbed, climbed));
		assertEquals("'en'", RuleParser.resolveVariable("$USER_LANGUAGE", false, -1, 5, climbed, climbed));
		// Without the stop flag, $TRACKER_TIME_STOP has no value.
		assertNull(RuleParser.resolveVariable("$TRACKER_TIME_STOP", false, -1, 5, climbed, climbed));
		assertNull(RuleParser.resolveVariable("$UNKNOWN", location(1, 2)));
	}

	@Test
	public void locationBasedPinsAreAwardedWhereTheirRulesHold() {
		// Location-based pins are checked against the coordinates of the location passed in, not
		// against statistics.
		pin(10, "id = 10 AND $COORDINATE_LATITUDE BETWEEN 46.9 AND 47.1 AND $COORDINATE_LONGITUDE BETWEEN 10.9 AND 11.1", 1, 0, null);
		pin(11, "id = 11 AND $COORDINATE_LATITUDE BETWEEN 47.9 AND 48.1", 1, 0, null);

		// Only pin 10's bounds contain (47.0, 11.0). The awarding row stores that location.
		mParser.parseLocationBasedPins(9, 5, location(47.0, 11.0), 3, new TrackerStatistics());
		assertEquals("10 47.0 11.0", query("SELECT awardings_pin_id || ' ' || awardings_latitude || ' ' || awardings_longitude AS x FROM awardings"));
		// The refresh broadcast from this path has a null parameter, unlike the 0 sent by parse.
		assertEquals("[event_tracker_refresh_pins=null]", broadcasts().toString());
	}

	@Test
	public void pinsAreCheckedInBatchesOf64() {
		// Seventy matching pins are more than one batch of 64, so all 70 being awarded shows that
		// the remaining batch is checked too.
		for (int id = 100; id < 170; id++) {
			pin(id, "id = " + id + " AND $COORDINATE_LATITUDE > 46", 1, 0, null);
		}
		mParser.parseLocationBasedPins(9, 5, location(47.0, 11.0), 3, new TrackerStatistics());
		assertEquals(70, DatabaseUtils.queryNumEntries(mDb, "awardings"));
	}

	@Test
	public void parseTasksCompletesTasksAndQuests() {
		// Tasks 1 and 2 belong to quest 100 and task 3 to quest 200.
		task(1, "id = 1 AND $COORDINATE_LATITUDE > 46.5", 100);
		task(2, "id = 2 AND $COORDINATE_LONGITUDE < 11.5", 100);
		task(3, "id = 3 AND $COORDINATE_LATITUDE > 60", 200);

		// At (10, 20) no task rule holds, so nothing is written and nothing is broadcast.
		mParser.parseTasks(9, 5, location(10.0, 20.0));
		assertEquals(0, DatabaseUtils.queryNumEntries(mDb, "task_completions"));
		assertEquals(0, broadcasts().size());

		// At (47, 11) tasks 1 and 2 complete, which finishes quest 100. Task 3 still fails, so
		// quest 200 stays open.
		mParser.parseTasks(9, 5, location(47.0, 11.0));
		assertEquals("1 2", query("SELECT task_completions_task_id AS x FROM task_completions ORDER BY task_completions_task_id"));
		assertEquals("100 9 47.0 11.0", query("SELECT quest_completions_quest_id || ' ' || quest_completions_tracker_id || ' ' "
				+ "|| quest_completions_latitude || ' ' || quest_completions_longitude AS x FROM quest_completions"));
		// The task refresh is broadcast before the pin refresh.
		assertEquals("[event_tracker_refresh_tasks=null, event_tracker_refresh_pins=null]", broadcasts().toString());
	}
}
