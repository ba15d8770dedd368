package com.ralnetra.android.maptox.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.ralnetra.android.maptox.models.Pin;

import java.util.List;

/**
 * Pins of an area, and the awardings and coupons won with them.
 */
public class PinDatabaseProcessor {

	/**
	 * @return the rule-based pins of the area that have no awarding in the session
	 */
	public List<Pin> getNotCollectedPausePins(int resortId, int sessionId) {
		return getNotCollectedPins(0, resortId, sessionId);
	}

	/**
	 * @return the location-based pins of the area that have no awarding in the session
	 */
	public List<Pin> getNotCollectedLocationBasedPins(int resortId, int sessionId) {
		return getNotCollectedPins(1, resortId, sessionId);
	}

	private List<Pin> getNotCollectedPins(int isLocationBased, int resortId, int sessionId) {
		Cursor cursor = DatabaseHelper.getDatabase().rawQuery(
				"SELECT * FROM pins WHERE column_is_location_based = ? AND pins_area_id = ? "
						+ "AND id NOT IN (SELECT awardings_pin_id FROM awardings WHERE awardings_session_id = ?)",
				new String[]{String.valueOf(isLocationBased), String.valueOf(resortId), String.valueOf(sessionId)});
		return DatabaseHelper.readModels(cursor, Pin::new);
	}

	/**
	 * Stores an awarding for each pin that the query returns (its id and pins_points) and that has
	 * none in the session yet, and a coupon for it where the pin has a sponsorship.
	 *
	 * @param location where the pins were won, or null
	 * @return the number of awardings stored
	 */
	public int insertCollectedAwardingsAndCoupons(String query, long trackerId, int resortId, int sessionId, boolean isStop, Location location) {
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		int inserted = 0;
		for (Pin pin : DatabaseHelper.readModels(db.rawQuery(query, null), Pin::new)) {
			String pinId = pin.getString("id");
			if (DatabaseUtils.queryNumEntries(db, "awardings", "awardings_pin_id = ? AND awardings_session_id = ?",
					new String[]{pinId, String.valueOf(sessionId)}) > 0) {
				continue;
			}
			ContentValues awarding = new ContentValues();
			awarding.put("awardings_pin_id", pinId);
			awarding.put("awardings_points", pin.getInt("pins_points"));
			awarding.put("awardings_tracker_id", trackerId);
			awarding.put("awardings_area_id", resortId);
			awarding.put("awardings_session_id", sessionId);
			awarding.put("awardings_awarded_at", System.currentTimeMillis());
			awarding.put("awardings_is_stop", isStop);
			if (location != null) {
				awarding.put("awardings_latitude", location.getLatitude());
				awarding.put("awardings_longitude", location.getLongitude());
			}
			long awardingId = db.insert("awardings", null, awarding);
			inserted++;

			Cursor sponsorship = db.rawQuery("SELECT pins_sponsorship_id FROM pins WHERE id = ? AND pins_sponsorship_id IS NOT NULL",
					new String[]{pinId});
			if (sponsorship.moveToFirst()) {
				ContentValues coupon = new ContentValues();
				coupon.put("coupons_awarding_id", awardingId);
				coupon.put("coupons_sponsorship_id", sponsorship.getLong(0));
				db.insert("coupons", null, coupon);
			}
			sponsorship.close();
		}
		return inserted;
	}
}
