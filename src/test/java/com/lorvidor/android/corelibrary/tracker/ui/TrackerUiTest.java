/*
 * Renders TrackerAdapter pages off-screen and reads back the title, value and unit of each tile
 * after ViewHelper has filled them in or cleared them. It also checks the labels and formatted
 * values that UserProfileUiHelper writes into plain TextViews, with both filled and null
 * statistics.
 */
package com.lorvidor.android.corelibrary.tracker.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.android.corelibrary.database.models.TrackerStatistics;
import com.ralnetra.android.maptox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TrackerUiTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	/**
	 * The view found by the id is cast to TextView, so the id must name a text view inside the
	 * given view.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * @return title, value and unit of each tile, as the adapter shows them
	 */
	private static String tiles(TrackerAdapter adapter) {
		StringBuilder shown = new StringBuilder();
		for (int page = 0; page < adapter.getCount(); page++) {
			// Passing a null convertView gets a newly built page for each position, which reflects
			// the adapter's current values.
			ViewGroup pageView = (ViewGroup) adapter.getView(page, null, null);
			for (int i = 0; i < pageView.getChildCount(); i++) {
				View tile = pageView.getChildAt(i);
				shown.append(page).append(' ').append(text(tile, R.id.core_lib_tile_title)).append(' ')
						.append(text(tile, R.id.core_lib_tile_value)).append(' ').append(text(tile, R.id.core_lib_tile_unit)).append('\n');
			}
		}
		return shown.toString();
	}

	@Test
	public void tilesShowValuesThatViewHelperSets() throws Exception {
		// With three tiles per page, the eight tiles need three pages, and the last page holds
		// only two.
		assertEquals(3, TrackerEnumTiles.getCount(3));
		assertEquals(Arrays.asList(TrackerEnumTiles.VERTICAL_METER_TOTAL, TrackerEnumTiles.DISTANCE_TOTAL), TrackerEnumTiles.getTilesForPage(2, 3));
		// Asking for a page past the last one gives an empty list rather than an error.
		assertEquals(Collections.emptyList(), TrackerEnumTiles.getTilesForPage(3, 3));

		TrackerAdapter adapter = new TrackerAdapter(mContext, 3);
		TrackerStatistics statistics = new TrackerStatistics();
		// Only two values are set here. Every other tile should show 0.
		statistics.setValue("tracker_statistics_distance_piste", 1.25);
		statistics.setValue("tracker_statistics_top_speed", 43.2);
		ViewHelper.setAdapterValuesData(adapter, statistics);
		ViewHelper.setAdapterAvgSpeedData(adapter, 7.5);
		// The values appear with two decimals (43.2 becomes "43.20"), and the average speed comes
		// from its own setter, not from the statistics.
		assertEquals("0 Top speed 43.20 km/h\n0 Avg speed 7.50 km/h\n0 Slope distance 1.25 km\n"
				+ "1 Lift distance 0 km\n1 Slope vertical 0 m\n1 Lift vertical 0 m\n"
				+ "2 Total vertical 0 m\n2 Total distance 0 km\n", tiles(adapter));

		ViewHelper.clearAdapterValuesData(adapter);
		// Splitting on " 0 " yields one piece more than the number of zero values, so 8 means all
		// eight tiles were reset to 0.
		assertEquals(8, tiles(adapter).split(" 0 ").length - 1);
	}

	private static String texts(TextView[] views) {
		StringBuilder texts = new StringBuilder();
		for (TextView view : views) {
			texts.append(view.getText()).append('|');
		}
		return texts.toString();
	}

	@Test
	public void userProfileOverview() throws Exception {
		// The first five views receive the labels and the last five receive the values, in the
		// same order.
		TextView[] views = new TextView[10];
		for (int i = 0; i < views.length; i++) {
			views[i] = new TextView(mContext);
		}
		UserProfileUiHelper.setSessionOverViewLabels(views[0], views[1], views[2], views[3], views[4]);

		TrackerStatistics statistics = new TrackerStatistics();
		statistics.setValue("tracker_statistics_distance_piste", 1234.6);
		statistics.setValue("tracker_statistics_top_speed", 42.5);
		statistics.setValue("tracker_statistics_total_time", 5400001L);
		statistics.setValue("tracker_statistics_vertical_meter_piste", 800.0);
		statistics.setValue("tracker_statistics_top_altitude", 2500.0);
		UserProfileUiHelper.setOverViewData(statistics, views[5], views[6], views[7], views[8], views[9], mContext);
		// 1234.6 is rounded with grouping to "1,235 km" and 42.5 becomes "43 km/h". 5,400,001 ms
		// is just over 1.5 h and is shown as "2 h".
		assertEquals("PISTE|Top speed|SKI HOURS|ALTITUDE|PEAK|1,235 km|43 km/h|2 h|800 m|2,500 m|", texts(views));

		// Null statistics still fill all five value views, each with 0 and its unit.
		UserProfileUiHelper.setOverViewData(null, views[5], views[6], views[7], views[8], views[9], mContext);
		assertEquals("0 km|0 km/h|0 h|0 m|0 m|", texts(Arrays.copyOfRange(views, 5, 10)));
	}
}
