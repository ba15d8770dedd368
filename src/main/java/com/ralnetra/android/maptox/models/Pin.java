package com.ralnetra.android.maptox.models;

import com.gunov.orm.ModelAbstract;

/**
 * A pin of an area (table pins): won when its rule holds, rule-based or location-based.
 */
public class Pin extends ModelAbstract {

	public Pin() {
		super("pins", "id", "pins_points", "rule", "column_is_location_based", "global", "pins_area_id", "pins_sponsorship_id");
	}
}
