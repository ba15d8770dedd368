package com.ralnetra.android.maptox.models;

/**
 * The app's name for the core library's statistics model, with the columns that hold the
 * ascent, descent and total vertical meters.
 */
public class TrackerStatistics extends com.lorvidor.android.corelibrary.database.models.TrackerStatistics {

	/**
	 * Ascent is climbed on lifts.
	 */
	public static String AltitudeUpColumn() {
		return "tracker_statistics_vertical_meter_lift";
	}

	/**
	 * Descent is ridden on pistes.
	 */
	public static String AltitudeDownColumn() {
		return "tracker_statistics_vertical_meter_piste";
	}

	public static String AltitudeTotalColumn() {
		return "tracker_statistics_vertical_meter_total";
	}
}
