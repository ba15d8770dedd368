/*
 * Owns the app's single SQLite database and the helpers that turn query rows into ORM models.
 * getDatabase lazily builds a helper for the application context and returns a writable database,
 * and onCreate lays out all seven tables on first open. The processors in this package run raw SQL
 * on that database and pass the cursors to readModels or readModel. Those copy each column by name
 * and type, so a query's column names or aliases must match the model's declared columns to be
 * picked up.
 */
package com.ralnetra.android.maptox.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gunov.orm.ModelAbstract;
import com.gunov.orm.exceptions.ColumnNotFoundException;
import com.ralnetra.android.maptox.MapsToSnowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The app's database: pins and what was won with them, quest tasks and their completions, and the
 * stored tracker statistics.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "maptox.db";
	/**
	 * onUpgrade is empty, so raising this number alone leaves existing tables unchanged.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Shared by every caller; getDatabase is synchronized so two threads cannot build it at once.
	 */
	private static DatabaseHelper sInstance;

	private final Context mContext;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * @return the database of the running application
	 */
	public static synchronized SQLiteDatabase getDatabase() {
		Context context = MapsToSnowApplication.getAppContext();
		// A new helper is built when none exists or when the app context is no longer the one it
		// was built with; otherwise the same helper is reused.
		if (sInstance == null || sInstance.mContext != context) {
			sInstance = new DatabaseHelper(context);
		}
		// getWritableDatabase runs onCreate when the file is first created and otherwise returns
		// the already open database.
		return sInstance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Ids in pins and task have no AUTOINCREMENT and come from the inserted data; the award
		// and completion tables generate their own ids.
		db.execSQL("CREATE TABLE pins (id INTEGER PRIMARY KEY, pins_points INTEGER, rule TEXT, column_is_location_based INTEGER, "
				+ "global INTEGER, pins_area_id INTEGER, pins_sponsorship_id INTEGER)");
		db.execSQL("CREATE TABLE awardings (id INTEGER PRIMARY KEY AUTOINCREMENT, awardings_pin_id INTEGER, awardings_points INTEGER, "
				+ "awardings_tracker_id INTEGER, awardings_area_id INTEGER, awardings_session_id INTEGER, awardings_awarded_at INTEGER, "
				+ "awardings_is_stop INTEGER, awardings_latitude REAL, awardings_longitude REAL)");
		db.execSQL("CREATE TABLE coupons (id INTEGER PRIMARY KEY AUTOINCREMENT, coupons_awarding_id INTEGER, coupons_sponsorship_id INTEGER)");
		db.execSQL("CREATE TABLE task (id INTEGER PRIMARY KEY, task_rule TEXT, task_quest_id INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE task_completions (id INTEGER PRIMARY KEY AUTOINCREMENT, task_completions_task_id INTEGER, "
				+ "task_completions_tracker_id INTEGER, task_completions_area_id INTEGER, task_completions_flag INTEGER)");
		db.execSQL("CREATE TABLE quest_completions (id INTEGER PRIMARY KEY AUTOINCREMENT, quest_completions_quest_id INTEGER, "
				+ "quest_completions_tracker_id INTEGER, quest_completions_area_id INTEGER, quest_completions_latitude REAL, "
				+ "quest_completions_longitude REAL)");
		// These column names match those the core TrackerStatistics model registers, which
		// readModel relies on when mapping rows back.
		db.execSQL("CREATE TABLE tracker_statistics (id INTEGER PRIMARY KEY AUTOINCREMENT, tracker_statistics_avg_speed REAL, "
				+ "tracker_statistics_distance_lift REAL, tracker_statistics_distance_piste REAL, tracker_statistics_distance_total REAL, "
				+ "tracker_statistics_end_time INTEGER, tracker_statistics_pause_enter_time INTEGER, tracker_statistics_ridden_lifts INTEGER, "
				+ "tracker_statistics_ridden_pistes INTEGER, tracker_statistics_start_time INTEGER, tracker_statistics_top_altitude REAL, "
				+ "tracker_statistics_top_speed REAL, tracker_statistics_total_time INTEGER, tracker_statistics_vertical_meter_lift REAL, "
				+ "tracker_statistics_vertical_meter_piste REAL, tracker_statistics_vertical_meter_total REAL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Reads every row of the cursor into a new model, by column name; columns that the model does
	 * not declare are left out. The cursor is closed.
	 */
	static <T extends ModelAbstract> List<T> readModels(Cursor cursor, Supplier<T> newModel) {
		// Each row gets a fresh model from the supplier, so no model is shared between rows; an
		// empty cursor yields an empty list.
		List<T> models = new ArrayList<>();
		try {
			while (cursor.moveToNext()) {
				models.add(readModel(cursor, newModel.get()));
			}
		} finally {
			// Closed in finally so a failing read still releases the cursor; callers must not use
			// it afterwards.
			cursor.close();
		}
		return models;
	}

	static <T extends ModelAbstract> T readModel(Cursor cursor, T model) {
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			Object value;
			// INTEGER becomes Long, FLOAT becomes Double and TEXT becomes String. NULL and BLOB
			// values reach default and are skipped, so setValue is never called for them.
			switch (cursor.getType(i)) {
				case Cursor.FIELD_TYPE_INTEGER: value = cursor.getLong(i); break;
				case Cursor.FIELD_TYPE_FLOAT: value = cursor.getDouble(i); break;
				case Cursor.FIELD_TYPE_STRING: value = cursor.getString(i); break;
				default: continue;
			}
			try {
				// The name is the SQL column name or alias; a name the model does not declare
				// lands in the catch below and is skipped.
				model.setValue(cursor.getColumnName(i), value);
			} catch (ColumnNotFoundException e) {
				// not a column of this model
			}
		}
		return model;
	}
}
