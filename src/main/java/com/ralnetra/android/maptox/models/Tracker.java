package com.ralnetra.android.maptox.models;

import com.gunov.orm.ModelAbstract;

/**
 * A recorded tracker (table tracker); its related models are "tracker_statistics" and
 * "tracker_points".
 */
public class Tracker extends ModelAbstract {

	public Tracker() {
		super("tracker", "tracker_id", "tracker_session_id");
	}

	public long getTrackerId() {
		return getLong("tracker_id");
	}
}
