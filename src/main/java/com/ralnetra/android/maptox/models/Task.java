package com.ralnetra.android.maptox.models;

import com.gunov.orm.ModelAbstract;

/**
 * A task of a quest (table task): completed when its rule holds at a location.
 */
public class Task extends ModelAbstract {

	public Task() {
		super("task", "id", "task_rule", "task_quest_id");
	}
}
