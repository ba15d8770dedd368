/*
 * Describes the eight statistic tiles of the tracker screen and splits them into pages. Each
 * constant overrides four abstract getters that give its title string, icon drawable, number
 * format pattern and unit string, so one constant carries everything needed to render its tile.
 * Paging follows declaration order: getCount gives the number of pages for a page size, and
 * getTilesForPage returns the constants of one page, so reordering the constants reorders the
 * pages.
 */
package com.lorvidor.android.corelibrary.tracker.ui;

import com.ralnetra.android.maptox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all information about tiles used by Tracker module.
 * Tile values are set on a {@link TrackerAdapter} through the {@link ViewHelper} class.
 */
public enum TrackerEnumTiles {
	TOP_SPEED {
		public int getTitleResource() {
			return R.string.core_lib_topSpeed;
		}

		public int getDrawableResource() {
			return R.drawable.core_lib_icon_tracker_top_speed;
		}

		public String getValueResource() {
			return DECIMAL_FORMAT;
		}
		
		public int getUnitResource() {
			return R.string.core_lib_shortUnitKilometerPerHours;
		}
	},
	AVG_SPEED {
		public int getTitleResource() {
			return R.string.core_lib_avgSpeed;
		}

		public int getDrawableResource() {
			return R.drawable.core_lib_icon_tracker_avg_speed;
		}

		public String getValueResource() {
			return DECIMAL_FORMAT;
		}
		
		public int getUnitResource() {
			return R.string.core_lib_shortUnitKilometerPerHours;
		}
	},
	DISTANCE_PISTE {
		public int getTitleResource() {
			return R.string.core_lib_kmSlope;
		}

		public int getDrawableResource() {
			return R.drawable.core_lib_icon_tracker_distance_slope;
		}

		public String getValueResource() {
			return DECIMAL_FORMAT;
		}
		
		public int getUnitResource() {
			return R.string.core_lib_shortUnitKilometer;
		}
	},
	DISTANCE_LIFT {
		public int getTitleResource() {
			return R.string.core_lib_kmLift;
		}

		public int getDrawableResource() {
			return R.drawable.core_lib_icon_tracker_distance_lift;
		}

		public String getValueResource() {
			return DECIMAL_FORMAT;
		}
		
		public int getUnitResource() {
			return R.string.core_lib_shortUnitKilometer;
		}
	},
	VERTICAL_METER_PISTE {
		public int getTitleResource() {
			return R.string.core_lib_verticalMeterSlope;
		}

		public int getDrawableResource() {
			return R.drawable.core_lib_icon_tracker_altitude_slope;
		}

		public String getValueResource() {
			return DECIMAL_FORMAT;
		}
		
		public int getUnitResource() {
			return R.string.core_lib_shortUnitMeter;
		}
	},
	VERTICAL_METER_LIFT {
		public int getTitleResource() {
			return R.string.core_lib_verticalMeterLift;
		}

		public int getDrawableResource() {
			return R.drawable.core_lib_icon_tracker_altitude_lift;
		}

		public String getValueResource() {
			return DECIMAL_FORMAT;
		}
		
		public int getUnitResource() {
			return R.string.core_lib_shortUnitMeter;
		}
	},
	VERTICAL_METER_TOTAL {
		public int getTitleResource() {
			return R.string.core_lib_verticalMeterTotal;
		}

		public int getDrawableResource() {
			return R.drawable.core_lib_icon_tracker_full_altitude;
		}

		public String getValueResource() {
			return DECIMAL_FORMAT;
		}
		
		public int getUnitResource() {
			return R.string.core_lib_shortUnitMeter;
		}
	},
	DISTANCE_TOTAL {
		public int getTitleResource() {
			return R.string.core_lib_kmTotal;
		}

		public int getDrawableResource() {
			return R.drawable.core_lib_icon_tracker_full_km;
		}

		public String getValueResource() {
			return DECIMAL_FORMAT;
		}
		
		public int getUnitResource() {
			return R.string.core_lib_shortUnitKilometer;
		}
	};


	/**
	 * Pattern with two fixed fraction digits, so 3.5 formats as 3.50 and 0 as 0.00.
	 */
	public static final String DECIMAL_FORMAT = "0.00";
	/**
	 * Pattern with no fraction digits; the speed overview uses it with half-up rounding.
	 */
	public static final String DECIMAL_FORMAT_NO_FRACTION = "##";
	public static final String INTEGER_FORMAT = "0";

	/**
	 * Returns only data that represents tiles number from (maxTilesPerPage * position) 
	 * to (maxTilesPerPage * position + maxTilesPerPage - 1)
	 * @param position page number
	 * @return List of elements from this enumeration
	 */
	public static List<TrackerEnumTiles> getTilesForPage(int position, int maxTilesPerPage) {
		List<TrackerEnumTiles> data = new ArrayList<TrackerEnumTiles>();

		// Page indices are zero-based: with 8 tiles and 3 per page, page 2 covers indices 6 to 8.
		int startIndex = position * maxTilesPerPage;
		int endIndex = startIndex + maxTilesPerPage;

		TrackerEnumTiles[] values = TrackerEnumTiles.values();
		// An index past the last constant throws ArrayIndexOutOfBoundsException, which ends the
		// loop but keeps the tiles already added; in the example, page 2 returns
		// VERTICAL_METER_TOTAL and DISTANCE_TOTAL, a page wholly past the end returns an empty
		// list, and a negative position fails on its first index and also returns an empty list.
		try {
			for (int i = startIndex; i < endIndex; i++) {
				data.add(values[i]);
			}
		} catch (Exception e) {
			// the last page may hold fewer tiles than requested
		}
		return data;
	}

	/**
	 * This method returns elements count depends on maxTilesPerPage property   
	 * @return int count of values that ViewPager Adapter will have
	 */
	public static int getCount(int maxTilesPerPage) {
		// Rounds the page count up: 8 tiles at 3 per page give 8 / 3 = 2 full pages, plus one for
		// the remainder of 2, so 3. A page size of zero throws ArithmeticException here.
		int maxPanes = TrackerEnumTiles.values().length / maxTilesPerPage;
		if (TrackerEnumTiles.values().length % maxTilesPerPage > 0) {
			maxPanes++;
		}
		return maxPanes;
	}

	/**
	 * Always the first declared constant, which is also the first tile on page 0.
	 */
	public static TrackerEnumTiles getFirstTile() {
		return TrackerEnumTiles.TOP_SPEED;
	}

	/**
	 * Title, drawable and unit getters return Android resource ids, while getValueResource returns
	 * a DecimalFormat pattern string instead.
	 */
	public abstract int getTitleResource();

	public abstract int getDrawableResource();

	public abstract String getValueResource();
	
	public abstract int getUnitResource();
}
