package com.ralnetra.android.maptox.models;

import com.gunov.orm.ModelAbstract;

/**
 * One saved point of a tracker (table tracker_points); the time is in epoch milliseconds.
 */
public class TrackerPoint extends ModelAbstract {

	public TrackerPoint() {
		super("tracker_points", "tracker_point_tracker_id", "tracker_point_latitude", "tracker_point_longitude",
				"tracker_point_altitude", "tracker_point_time");
	}
}
