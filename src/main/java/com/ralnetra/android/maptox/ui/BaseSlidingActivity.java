/*
 * Base for screens that show their content beside a slide-in navigation list. onCreate inflates
 * the subclass layout into the shared layout's content frame and fills the list from
 * R.array.navigation_menu. It wires item clicks to navigate and then calls initActivityContent, so
 * subclasses can rely on mProgressDialog and mHandler there. A click reaches an
 * INavigationActivity method only if the subclass implements that interface.
 */
package com.ralnetra.android.maptox.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnetra.android.maptox.R;
import com.ralnetra.android.maptox.interfaces.INavigationActivity;
import com.ralnetra.android.maptox.widgets.ProgressDialog;

/**
 * Shows the layout of {@link #getContentViewId()} beside a sliding navigation menu, which the
 * action bar's home button toggles. The menu entries call the matching {@link INavigationActivity}
 * method of the activity.
 */
public abstract class BaseSlidingActivity extends Activity {

	/**
	 * Set in onCreate before initActivityContent runs; null before onCreate.
	 */
	protected ProgressDialog mProgressDialog;
	/**
	 * Bound to the main looper, so posted work runs on the UI thread.
	 */
	protected Handler mHandler;

	private ListView mNavigationMenu;

	/**
	 * @return true when the menu is shown as the screen opens
	 */
	protected abstract boolean showNavigationDrawer();

	protected abstract int getContentViewId();

	protected abstract int getTitleBarText();

	protected abstract void initActivityContent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_sliding_layout);
		// Inflating with a root attaches the subclass layout straight into content_frame.
		getLayoutInflater().inflate(getContentViewId(), (ViewGroup) findViewById(R.id.content_frame));
		setTitle(getTitleBarText());

		ActionBar actionBar = getActionBar();
		// Without an action bar the home button is not shown, so the menu can then be toggled only
		// by calling toggle directly.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		mNavigationMenu = (ListView) findViewById(R.id.navigation_menu);
		mNavigationMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.navigation_menu)));
		mNavigationMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The menu hides after every click, whether or not the activity implements
				// INavigationActivity.
				if (BaseSlidingActivity.this instanceof INavigationActivity) {
					navigate((INavigationActivity) BaseSlidingActivity.this, position);
				}
				mNavigationMenu.setVisibility(View.GONE);
			}
		});
		mNavigationMenu.setVisibility(showNavigationDrawer() ? View.VISIBLE : View.GONE);

		mProgressDialog = new ProgressDialog(this);
		mHandler = new Handler(Looper.getMainLooper());

		initActivityContent();
	}

	/**
	 * Entries in the order of R.array.navigation_menu.
	 */
	private static void navigate(INavigationActivity activity, int position) {
		// Positions 0 to 8 map by index and any other position does nothing; openResorts is not
		// reachable from here. Reordering or adding entries in R.array.navigation_menu needs the
		// same change in this switch.
		switch (position) {
			case 0: activity.openTracker(); break;
			case 1: activity.openContests(); break;
			case 2: activity.openUserProfile(); break;
			case 3: activity.openQuest(); break;
			case 4: activity.openSettings(); break;
			case 5: activity.openTrackerSettings(); break;
			case 6: activity.openUserBattles(); break;
			case 7: activity.openLogbook(); break;
			case 8: activity.openAdventure(); break;
		}
	}

	/**
	 * Shows the navigation menu when it is hidden, and hides it when it is shown.
	 */
	public void toggle() {
		if (mNavigationMenu.getVisibility() == View.VISIBLE) {
			mNavigationMenu.setVisibility(View.GONE);
		} else {
			mNavigationMenu.setVisibility(View.VISIBLE);
			// The slide animation plays only when showing; hiding is immediate.
			mNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			toggle();
			// Returning true consumes the home press so the superclass does not also handle it.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void overridePendingExitTransition() {
		// The incoming screen slides in from the left and this one slides out to the right; call
		// this right after finish or startActivity.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
