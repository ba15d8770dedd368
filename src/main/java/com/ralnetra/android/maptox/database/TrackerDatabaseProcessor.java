/*
 * Builds one summary over all stored tracker statistics rows. TrackerUtils gives a
 * TrackerStatistics its custom column descriptors. Each descriptor's SQL expression is selected
 * under its own name in a single aggregate query, and readModel copies that one result row back
 * into the same model.
 */
package com.ralnetra.android.maptox.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.gunov.orm.ColumnDescriptor;
import com.gunov.orm.exceptions.ColumnNotFoundException;
import com.lorvidor.android.corelibrary.tracker.utils.TrackerUtils;
import com.ralnetra.android.maptox.models.TrackerStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored tracker statistics.
 */
public class TrackerDatabaseProcessor {

	/**
	 * @return the stored statistics rows summed through the aggregate columns that
	 *         TrackerUtils.getTrackerSummaryForPinCheck sets, or null when no row is stored
	 */
	public TrackerStatistics getTrackerSummaryForPinCheck() {
		TrackerStatistics summary = new TrackerStatistics();
		try {
			// The summary's custom columns come from this call, so it must run before
			// getCustomColumns is read below.
			TrackerUtils.getTrackerSummaryForPinCheck(0, summary);
		} catch (ColumnNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		List<String> columns = new ArrayList<>();
		for (ColumnDescriptor column : summary.getCustomColumns()) {
			columns.add(column.getColumnExpression() + " AS " + column.getName());
		}
		Cursor cursor = DatabaseHelper.getDatabase().rawQuery(
				"SELECT COUNT(*), " + TextUtils.join(", ", columns) + " FROM " + summary.getTableName(), null);
		try {
			// COUNT(*) is column 0. A count of zero means an empty table, where aggregates such as
			// SUM would come back NULL, so null is returned instead.
			if (!cursor.moveToFirst() || cursor.getLong(0) == 0) {
				return null;
			}
			return DatabaseHelper.readModel(cursor, summary);
		} finally {
			cursor.close();
		}
	}
}
