package com.ralnetra.android.maptox.ui.profile;

import android.app.Activity;

/**
 * Opened from the navigation menu; its content is not part of this code.
 */
public class UserProfileActivity extends Activity {
}
