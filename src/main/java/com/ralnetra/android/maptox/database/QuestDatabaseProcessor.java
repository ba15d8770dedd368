package com.ralnetra.android.maptox.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.ralnetra.android.maptox.models.Task;

import java.util.List;

/**
 * Quest tasks, and the completions of tasks and quests.
 */
public class QuestDatabaseProcessor {

	/**
	 * @return the tasks with no completion
	 */
	public List<Task> getNotCollectedTasks() {
		Cursor cursor = DatabaseHelper.getDatabase().rawQuery(
				"SELECT * FROM task WHERE id NOT IN (SELECT task_completions_task_id FROM task_completions)", null);
		return DatabaseHelper.readModels(cursor, Task::new);
	}

	/**
	 * Stores a completion, with the flag, for each task that the query returns and that has none
	 * yet.
	 *
	 * @return true when any completion was stored
	 */
	public boolean saveCompletedTasks(String query, long trackerId, int resortId, boolean flag) {
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		boolean saved = false;
		for (Task task : DatabaseHelper.readModels(db.rawQuery(query, null), Task::new)) {
			String taskId = task.getString("id");
			if (DatabaseUtils.queryNumEntries(db, "task_completions", "task_completions_task_id = ?", new String[]{taskId}) > 0) {
				continue;
			}
			ContentValues completion = new ContentValues();
			completion.put("task_completions_task_id", taskId);
			completion.put("task_completions_tracker_id", trackerId);
			completion.put("task_completions_area_id", resortId);
			completion.put("task_completions_flag", flag);
			db.insert("task_completions", null, completion);
			saved = true;
		}
		return saved;
	}

	/**
	 * Stores a completion, with the location, for each quest whose tasks are all completed and that
	 * has none yet.
	 */
	public void saveCompletedQuest(long trackerId, int resortId, Location location) {
		SQLiteDatabase db = DatabaseHelper.getDatabase();
		Cursor cursor = db.rawQuery("SELECT DISTINCT task_quest_id FROM task "
				+ "WHERE task_quest_id NOT IN (SELECT quest_completions_quest_id FROM quest_completions) "
				+ "AND task_quest_id NOT IN (SELECT task_quest_id FROM task WHERE id NOT IN "
				+ "(SELECT task_completions_task_id FROM task_completions))", null);
		try {
			while (cursor.moveToNext()) {
				ContentValues completion = new ContentValues();
				completion.put("quest_completions_quest_id", cursor.getLong(0));
				completion.put("quest_completions_tracker_id", trackerId);
				completion.put("quest_completions_area_id", resortId);
				completion.put("quest_completions_latitude", location.getLatitude());
				completion.put("quest_completions_longitude", location.getLongitude());
				db.insert("quest_completions", null, completion);
			}
		} finally {
			cursor.close();
		}
	}
}
