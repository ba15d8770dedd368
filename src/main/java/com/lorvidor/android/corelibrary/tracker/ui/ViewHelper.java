/*
 * Writes formatted tracker statistics into the tiles of a TrackerAdapter, keyed by
 * TrackerEnumTiles constants. Values are read from a model by column name and formatted with the
 * two-decimal pattern. Clearing writes "0" to every tile. A null adapter, or a null model, makes
 * these calls leave the tiles unchanged.
 */
package com.lorvidor.android.corelibrary.tracker.ui;

import static com.lorvidor.android.corelibrary.tracker.ui.TrackerEnumTiles.*;

import com.gunov.orm.ModelAbstract;

import java.text.DecimalFormat;

/**
 * 
 * Helper class for setting tile values on a {@link TrackerAdapter}
 * 
 */
public abstract class ViewHelper {

	/**
	 * Does nothing.
	 *
	 * @param adapter
	 */
	public static void setVisibleTilesUserProfile(TrackerAdapter adapter) {
	}

	public static void clearCurrentAdapterValuesData(TrackerAdapter adapter) {
	}

	public static void clearAdapterValuesData(TrackerAdapter adapter) {
		if (adapter != null) {
			adapter.setValue(DISTANCE_PISTE, "0");
			adapter.setValue(VERTICAL_METER_PISTE, "0");
			adapter.setValue(TOP_SPEED, "0");
			adapter.setValue(AVG_SPEED, "0");
			adapter.setValue(VERTICAL_METER_LIFT, "0");
			adapter.setValue(VERTICAL_METER_TOTAL, "0");
			adapter.setValue(DISTANCE_LIFT, "0");
			adapter.setValue(DISTANCE_TOTAL, "0");
		}
	}

	/**
	 * Both arguments must be non-null; otherwise the tiles keep their previous values.
	 */
	public static void setAdapterValuesData(TrackerAdapter adapter, ModelAbstract dataHolder) {
		if (adapter != null && dataHolder != null) {
			// A new DecimalFormat uses the default locale's symbols, so 3.5 may render as 3.50 or
			// 3,50.
			DecimalFormat formatDecimal = new DecimalFormat(DECIMAL_FORMAT);
			
			setDoubleTrackerDoubleValues(adapter, DISTANCE_PISTE, dataHolder.getDouble("tracker_statistics_distance_piste"), formatDecimal);
			setDoubleTrackerDoubleValues(adapter, VERTICAL_METER_PISTE, dataHolder.getDouble("tracker_statistics_vertical_meter_piste"),
					formatDecimal);
			setDoubleTrackerDoubleValues(adapter, TOP_SPEED, dataHolder.getDouble("tracker_statistics_top_speed"), formatDecimal);
			setDoubleTrackerDoubleValues(adapter, AVG_SPEED, dataHolder.getDouble("tracker_statistics_avg_speed"), formatDecimal);
			setDoubleTrackerDoubleValues(adapter, VERTICAL_METER_LIFT, dataHolder.getDouble("tracker_statistics_vertical_meter_lift"), formatDecimal);
			setDoubleTrackerDoubleValues(adapter, VERTICAL_METER_TOTAL, dataHolder.getDouble("tracker_statistics_vertical_meter_total"),
					formatDecimal);
			setDoubleTrackerDoubleValues(adapter, DISTANCE_LIFT, dataHolder.getDouble("tracker_statistics_distance_lift"), formatDecimal);
			setDoubleTrackerDoubleValues(adapter, DISTANCE_TOTAL, dataHolder.getDouble("tracker_statistics_distance_total"), formatDecimal);
		}
	}

	/**
	 * Updates only the average speed tile and leaves other tiles as they were; a null adapter is
	 * ignored.
	 */
	public static void setAdapterAvgSpeedData(TrackerAdapter adapter, double avgSpeed) {
		if (adapter != null) {
			DecimalFormat formatDecimal = new DecimalFormat(DECIMAL_FORMAT);
			setDoubleTrackerDoubleValues(adapter, AVG_SPEED, avgSpeed, formatDecimal);
		}
	}

	public static void setAdapterCurrentSpeedData(TrackerAdapter adapter) {
	}

	private static void setDoubleTrackerDoubleValues(TrackerAdapter adapter, TrackerEnumTiles item, double value,
			DecimalFormat formatDecimal) {
		// An exact zero is written as "0", matching what clearAdapterValuesData writes, instead of
		// 0.00; a tiny nonzero value such as 0.001 still passes through the pattern and shows
		// 0.00.
		if (value == 0) {
			adapter.setValue(item, "0");
		} else {
			adapter.setValue(item, formatDecimal.format(value));
		}
	}
}
