package com.ralnetra.android.maptox.ui.logbook;

import android.app.Activity;

/**
 * Opened from the navigation menu; its content is not part of this code.
 */
public class LogbookOverviewActivity extends Activity {
}
