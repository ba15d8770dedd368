package com.ralnetra.android.maptox.interfaces;

import android.content.Intent;

/**
 * Screens that the navigation menu of {@link com.ralnetra.android.maptox.ui.BaseSlidingActivity}
 * can open.
 */
public interface INavigationActivity {

	void openTracker();

	void openResorts(Intent startIntent, int parentActivityId);

	void openContests();

	void openUserProfile();

	void openQuest();

	void openSettings();

	void openTrackerSettings();

	void openUserBattles();

	void openLogbook();

	void openAdventure();
}
