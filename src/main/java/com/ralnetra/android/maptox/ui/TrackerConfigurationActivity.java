/*
 * Lets the user view and edit the tracker's filtering settings, which are stored through
 * TrackerSharedPreferencesManager. On start, initActivityContent looks up the ten input fields and
 * their labels. It then fills each field from the stored values and each label with its default
 * from TrackerConstants. Save is refused while SessionManager reports a nonzero tracker timer
 * status; otherwise checkValues copies and parses the field text, and only then are the values
 * written, logged as JSON and read back into the fields. The defaults button only refills the
 * fields, and the remaining methods answer navigation requests by starting other screens.
 */
package com.ralnetra.android.maptox.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lorvidor.android.corelibrary.tracker.configs.TrackerConstants;
import com.lorvidor.android.corelibrary.tracker.configs.TrackerSharedPreferencesManager;
import com.ralnetra.android.maptox.R;
import com.ralnetra.android.maptox.interfaces.INavigationActivity;
import com.ralnetra.android.maptox.manager.SessionManager;
import com.ralnetra.android.maptox.ui.adventure.AdventureOverviewActivity;
import com.ralnetra.android.maptox.ui.contests.ContestOverviewActivity;
import com.ralnetra.android.maptox.ui.logbook.LogbookOverviewActivity;
import com.ralnetra.android.maptox.ui.profile.UserProfileActivity;
import com.ralnetra.android.maptox.ui.quests.QuestOverviewActivity;
import com.ralnetra.android.maptox.ui.settings.SettingsActivity;
import com.ralnetra.android.maptox.ui.userbattles.UserBattleOverviewActivity;
import com.ralnetra.android.maptox.util.DateHelper;
import com.ralnetra.android.maptox.util.MelonLog;

/**
 * Uses mProgressDialog and mHandler without declaring them, so both come from BaseSlidingActivity
 * or above; the layout and title come from the overrides below.
 */
public class TrackerConfigurationActivity extends BaseSlidingActivity implements INavigationActivity {

	/*
	 * Fields
	 */
	private TrackerSharedPreferencesManager mTrackerSharedPreferencesManager;
	/**
	 * One input field per setting, filled from the stored values and read back on save; each is
	 * parsed as a float except the time gap, which is a long, and the smoothed point count, which
	 * is an int.
	 */
	private EditText mDesiredHorizontalPrecisionEditText;
	private EditText mMinTimeGapEditText;
	private EditText mMinDistanceFromLastPointEditText;
	private EditText mMaxHorizontalDistanceFromLastPointEditText;
	private EditText mMinHorizontalDistanceFromLastValidPointEditText;
	private EditText mNumberOfSmoothedPointsEditText;
	private EditText mMaxVerticalDistanceFromLastPointEditText;
	private EditText mMinVerticalDistanceFromLastValidAltitudePointEditText;
	private EditText mMaxSpeedEditText;
	private EditText mMaxSpeedDifferenceFromLastPointEditText;

	/**
	 * Labels for the fields; after start each holds its resource text followed by the default from
	 * TrackerConstants.
	 */
	private TextView mDesiredHorizontalPrecisionTextView;
	private TextView mMinTimeGapTextView;
	private TextView mMinDistanceFromLastPointTextView;
	private TextView mMaxHorizontalDistanceFromLastPointTextView;
	private TextView mMinHorizontalDistanceFromLastValidPointTextView;
	private TextView mNumberOfSmoothedPointsTextView;
	private TextView mMaxVerticalDistanceFromLastPointTextView;
	private TextView mMinVerticalDistanceFromLastValidAltitudePointTextView;
	private TextView mMaxSpeedTextView;
	private TextView mMaxSpeedDifferenceFromLastPointTextView;

	private Button mSaveChangesButton;
	private Button mSetDefaultValuesButton;

	/**
	 * Snapshots of the field text taken by getEditTextValues; checkValues must run before
	 * writeSharedPreferences so that these are current and known to parse.
	 */
	private String mDesiredHorizontalPrecisionValue;
	private String mMinTimeGapValue;
	private String mMinDistanceFromLastPointValue;
	private String mMaxHorizontalDistanceFromLastPointValue;
	private String mMinHorizontalDistanceFromLastValidPointValue;
	private String mNumberOfSmoothedPointsValue;
	private String mMaxVerticalDistanceFromLastPointValue;
	private String mMinVerticalDistanceFromLastValidAltitudePointValue;
	private String mMaxSpeedValue;
	private String mMaxSpeedDifferenceFromLastPointValue;
	/**
	 * Placed between each label's resource text and its default value.
	 */
	private final String defaultString = "Default: ";

	/*
	 * Override
	 */
	@Override
	protected boolean showNavigationDrawer() {
		// This screen opens without the navigation drawer.
		return false;
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.tracker_configuration_layout;
	}

	@Override
	protected int getTitleBarText() {
		return R.string.tracker_configuration;
	}
	
	@Override
	public void openTracker() {
		// The exit transition is applied after finish, when this screen closes.
		finish();
		this.overridePendingExitTransition();
	}

	@Override
	public void openResorts(final Intent startIntent, final int parentActivityId) {
		// The caller supplies both the intent and the request code, and this screen closes right
		// after starting it.
		startActivityForResult(startIntent, parentActivityId);
		finish();
	}

	@Override
	public void openContests() {
		final Intent startActivityIntent = new Intent(this, ContestOverviewActivity.class);
		// openContests, openUserProfile, openQuest, openUserBattles, openAdventure and openResorts
		// all close this screen after starting their target, while openSettings and openLogbook
		// leave it open beneath.
		startActivityForResult(startActivityIntent, 1523);
		finish();
	}
	
	@Override
	public void openUserProfile() {
		final Intent startActivityIntent = new Intent(this, UserProfileActivity.class);
		startActivityForResult(startActivityIntent, 1518);
		finish();
	}

	@Override
	public void openQuest() {
		final Intent startActivityIntent = new Intent(this, QuestOverviewActivity.class);
		startActivityForResult(startActivityIntent, 1525);
		finish();
	}

	@Override
	public void openSettings() {
		final Intent startActivityIntent = new Intent(this, SettingsActivity.class);
		// There is no finish here, so this screen stays beneath the settings screen.
		startActivityForResult(startActivityIntent, 1522);
	}
	
	@Override
	public void openTrackerSettings() {
		// Starts no activity and only calls the inherited toggle.
		toggle();
	}

	@Override
	protected void initActivityContent() {
		// initFields must run first, because initControls reads and writes the views it looks up
		// and would hit null fields otherwise.
		initFields();
		initControls();
	}

	/*
	 * Methods
	 */
	private void initFields() {
		// The ids come from the layout set by getContentViewId; a missing id leaves the field
		// null, and a view of another type makes the cast throw.
		mDesiredHorizontalPrecisionEditText = (EditText) findViewById(R.id.accuracy_value);
		mMinTimeGapEditText = (EditText) findViewById(R.id.duration_value);
		mMinDistanceFromLastPointEditText = (EditText) findViewById(R.id.min_distance_last_point);
		mMaxHorizontalDistanceFromLastPointEditText = (EditText) findViewById(R.id.max_horizontal_distance_last_point);
		mMinHorizontalDistanceFromLastValidPointEditText = (EditText) findViewById(R.id.min_horizontal_distance_last_valid_point);
		mNumberOfSmoothedPointsEditText = (EditText) findViewById(R.id.number_of_smooted_points);
		mMaxVerticalDistanceFromLastPointEditText = (EditText) findViewById(R.id.max_vertical_distance_last_point);
		mMinVerticalDistanceFromLastValidAltitudePointEditText = (EditText) findViewById(R.id.min_vertical_distance_last_valid_altitude_point);
		mMaxSpeedEditText = (EditText) findViewById(R.id.max_speed);
		mMaxSpeedDifferenceFromLastPointEditText = (EditText) findViewById(R.id.max_speed_difference_last_point);

		mDesiredHorizontalPrecisionTextView = (TextView) findViewById(R.id.accuracy_label);
		mMinTimeGapTextView = (TextView) findViewById(R.id.duration_label);
		mMinDistanceFromLastPointTextView = (TextView) findViewById(R.id.min_distance_last_point_label);
		mMaxHorizontalDistanceFromLastPointTextView = (TextView) findViewById(R.id.max_horizontal_distance_last_point_label);
		mMinHorizontalDistanceFromLastValidPointTextView = (TextView) findViewById(R.id.min_horizontal_distance_last_valid_point_label);
		mNumberOfSmoothedPointsTextView = (TextView) findViewById(R.id.number_of_smooted_points_label);
		mMaxVerticalDistanceFromLastPointTextView = (TextView) findViewById(R.id.max_vertical_distance_last_point_label);
		mMinVerticalDistanceFromLastValidAltitudePointTextView = (TextView) findViewById(R.id.min_vertical_distance_last_valid_altitude_point_label);
		mMaxSpeedTextView = (TextView) findViewById(R.id.max_speed_label);
		mMaxSpeedDifferenceFromLastPointTextView = (TextView) findViewById(R.id.max_speed_difference_last_point_label);
		mSaveChangesButton = (Button) findViewById(R.id.save_button);
		mSetDefaultValuesButton = (Button) findViewById(R.id.default_button);
	}

	private void initControls() {
		// Stored values are loaded first, so the manager field is set before either button can use
		// it.
		setValuesFromSharedPreferences();
		setDefaultValuesToTextLabels();

		mSaveChangesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only a status of 0 allows saving; any other value shows the error toast and
				// leaves the typed text in the fields, since refreshUIData is not reached.
				final int state = SessionManager.getTrackerTimerStatus();

				if (!(state == 0)) {
					// no save if tracker is running
					showErrorToast();
				} else {

					// On failed validation nothing is written, but refreshUIData below still runs
					// and replaces all typed text with the stored values.
					if (checkValues()){
					
					saveValues();
					
					// Logged after the write and read from the manager, so the log holds the
					// stored values rather than the raw field text.
					saveLogFileForConfigurationChanges();
					
					showToast(R.string.saved);
					
					} else {
						
						showErrorToast();
					}
							
					// Runs after both success and failure, and shows each value as the manager
					// returns it.
					refreshUIData();
				}
			}
		});

		mSetDefaultValuesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only fills the fields; the user must still press Save, which applies the same
				// status and validation checks.
				setDefaultValuesInUi();
			}
		});
	}
	
	/**
	 * Creates a new manager on each call, including every refresh, and replaces the field with it;
	 * each input is then set to String.valueOf of its stored value.
	 */
	private void setValuesFromSharedPreferences() {
		
		
		//Initialize the SharedPreferences Manager
		mTrackerSharedPreferencesManager = new TrackerSharedPreferencesManager(this);
		
		
		//Get current values of the SharedPreferences
		mDesiredHorizontalPrecisionEditText.setText(String.valueOf(mTrackerSharedPreferencesManager.getMaxAccuracy()));
		mMinTimeGapEditText.setText(String.valueOf(mTrackerSharedPreferencesManager.getMinTimeGap()));
		mMinDistanceFromLastPointEditText.setText(String.valueOf(mTrackerSharedPreferencesManager.getMinHorizontalDistanceFromLastPoint()));
		mMaxHorizontalDistanceFromLastPointEditText.setText(String.valueOf(mTrackerSharedPreferencesManager.getMaxHorizontalDistanceFromLastPoint()));
		mMinHorizontalDistanceFromLastValidPointEditText.setText(String.valueOf(mTrackerSharedPreferencesManager.getMinValidPointDistance()));
		mNumberOfSmoothedPointsEditText.setText(String.valueOf(mTrackerSharedPreferencesManager.getNumberOfSmoothedPoints()));
		mMaxVerticalDistanceFromLastPointEditText.setText(String.valueOf(mTrackerSharedPreferencesManager.getMaxVerticalDistanceFromLastPoint()));
		mMinVerticalDistanceFromLastValidAltitudePointEditText.setText(String.valueOf(mTrackerSharedPreferencesManager.getMinVerticalDistanceFromLastValidAltitudePoint()));
		mMaxSpeedEditText.setText(String.valueOf(mTrackerSharedPreferencesManager.getMaxSpeed()));
		mMaxSpeedDifferenceFromLastPointEditText.setText(String.valueOf(mTrackerSharedPreferencesManager.getMaxSpeedDifferenceLastPoint()));
	}
	
	
	/**
	 * Copies all ten fields into the String value fields, so what checkValues validates is exactly
	 * what writeSharedPreferences later parses.
	 */
	private void getEditTextValues(){

		mDesiredHorizontalPrecisionValue = mDesiredHorizontalPrecisionEditText.getText().toString();
		mMinTimeGapValue = mMinTimeGapEditText.getText().toString();
		mMinDistanceFromLastPointValue = mMinDistanceFromLastPointEditText.getText().toString();
		mMaxHorizontalDistanceFromLastPointValue = mMaxHorizontalDistanceFromLastPointEditText.getText().toString();
		mMinHorizontalDistanceFromLastValidPointValue = mMinHorizontalDistanceFromLastValidPointEditText.getText().toString();
		mNumberOfSmoothedPointsValue = mNumberOfSmoothedPointsEditText.getText().toString();
		mMaxVerticalDistanceFromLastPointValue = mMaxVerticalDistanceFromLastPointEditText.getText().toString();
		mMinVerticalDistanceFromLastValidAltitudePointValue = mMinVerticalDistanceFromLastValidAltitudePointEditText.getText().toString();
		mMaxSpeedValue = mMaxSpeedEditText.getText().toString();
		mMaxSpeedDifferenceFromLastPointValue = mMaxSpeedDifferenceFromLastPointEditText.getText().toString();
	}
	
	
	private boolean checkValues(){
		
		getEditTextValues();
		
		// Emptiness is tested first; then every value must parse as writeSharedPreferences parses
		// it, so a bad field stops the save before anything is written.
		if (TextUtils.isEmpty(mDesiredHorizontalPrecisionValue) ||
			TextUtils.isEmpty(mMinTimeGapValue) || 
			TextUtils.isEmpty(mMinDistanceFromLastPointValue) ||
			TextUtils.isEmpty(mMaxHorizontalDistanceFromLastPointValue) || 
			TextUtils.isEmpty(mMinHorizontalDistanceFromLastValidPointValue) ||
			TextUtils.isEmpty(mNumberOfSmoothedPointsValue) ||
			TextUtils.isEmpty(mMaxVerticalDistanceFromLastPointValue) ||
			TextUtils.isEmpty(mMinVerticalDistanceFromLastValidAltitudePointValue) ||
			TextUtils.isEmpty(mMaxSpeedValue) ||
			TextUtils.isEmpty(mMaxSpeedDifferenceFromLastPointValue)){
			
			// A single empty field rejects the whole save.
			return false;
		} else {
			try {
				Float.valueOf(mDesiredHorizontalPrecisionValue);
				// Long.valueOf rejects a decimal such as "1.5", and Integer.valueOf below rejects
				// values past int range such as "3000000000"; Float.valueOf accepts forms like
				// "1e3" or "NaN", and a field of only spaces passes isEmpty but fails here.
				Long.valueOf(mMinTimeGapValue);
				Float.valueOf(mMinDistanceFromLastPointValue);
				Float.valueOf(mMaxHorizontalDistanceFromLastPointValue);
				Float.valueOf(mMinHorizontalDistanceFromLastValidPointValue);
				Integer.valueOf(mNumberOfSmoothedPointsValue);
				Float.valueOf(mMaxVerticalDistanceFromLastPointValue);
				Float.valueOf(mMinVerticalDistanceFromLastValidAltitudePointValue);
				Float.valueOf(mMaxSpeedValue);
				Float.valueOf(mMaxSpeedDifferenceFromLastPointValue);
			} catch (NumberFormatException e) {
				return false;
			}
			// Only the format is checked; signs and sizes are not, so "-5" passes for a float
			// field.
			return true;
		}
			
	}

	private void saveValues(){

		// The dialog cannot be cancelled; the write below runs on the calling thread and the
		// dismissal is only posted, so it happens after this click handler returns.
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();

		writeSharedPreferences();

		dismissDialog();
	}

	/**
	 * Write all values to the SharedPreferences
	 */
	private void writeSharedPreferences(){
		
		//write the new values in the SharedPreferences
		mTrackerSharedPreferencesManager.setMaxAccuracy(Float.valueOf(mDesiredHorizontalPrecisionValue));
		// Each value is parsed again here; without a passing checkValues first, a bad string
		// throws NumberFormatException partway, after the earlier setters have already run.
		mTrackerSharedPreferencesManager.setMinTimeGap(Long.valueOf(mMinTimeGapValue));
		mTrackerSharedPreferencesManager.setMinHorizontalDistanceFromLastPoint(Float.valueOf(mMinDistanceFromLastPointValue));
		mTrackerSharedPreferencesManager.setMaxHorizontalDistanceFromLastPoint(Float.valueOf(mMaxHorizontalDistanceFromLastPointValue));
		mTrackerSharedPreferencesManager.setMinValidPointDistance(Float.valueOf(mMinHorizontalDistanceFromLastValidPointValue));
		mTrackerSharedPreferencesManager.setNumberOfSmoothedPoints(Integer.valueOf(mNumberOfSmoothedPointsValue));
		mTrackerSharedPreferencesManager.setMaxVerticalDistanceFromLastPoint(Float.valueOf(mMaxVerticalDistanceFromLastPointValue));
		mTrackerSharedPreferencesManager.setMinVerticalDistanceFromLastValidAltitudePoint(Float.valueOf(mMinVerticalDistanceFromLastValidAltitudePointValue));
		mTrackerSharedPreferencesManager.setMaxSpeed(Float.valueOf(mMaxSpeedValue));
		mTrackerSharedPreferencesManager.setMaxSpeedDifferenceLastPoint(Float.valueOf(mMaxSpeedDifferenceFromLastPointValue));
	}



	private void dismissDialog() {
		// With no handler nothing is posted, so a dialog shown by saveValues stays on screen.
		if (mHandler != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// The isShowing check makes extra calls, such as the one from showErrorToast,
					// do nothing when no dialog is up.
					if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
			});
		}
	}

	private void showErrorToast() {
		if (mHandler != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// This posts a second runnable, so the dismissal runs one handler turn after
					// the toast is shown.
					dismissDialog();
					showToast(R.string.error);
				}
			});
		}
	}
	
	private void refreshUIData(){
		
		// Rebuilds the manager and refills every field; labels are left alone because their
		// defaults come from constants.
		setValuesFromSharedPreferences();
	}

	private void showToast(final int textId) {
		// Uses the application context and the short duration.
		Toast.makeText(getApplicationContext(), textId, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Save configuration changes in a log-file
	 */
	private void saveLogFileForConfigurationChanges(){

		JsonObject jsonObject = new JsonObject();
		
		// The current time, formatted as day.month.year - hours:minutes:seconds.
		String modifiedAt = DateHelper.convertEpochToLocalHumanDate("dd.MM.yyyy - HH:mm:ss", System.currentTimeMillis());
		jsonObject.addProperty("modified_at", modifiedAt);
		
		jsonObject.addProperty("desired_horizontal_precision", mTrackerSharedPreferencesManager.getMaxAccuracy());
		jsonObject.addProperty("min_time_gap", mTrackerSharedPreferencesManager.getMinTimeGap());
		jsonObject.addProperty("min_distance_from_last_point", mTrackerSharedPreferencesManager.getMinHorizontalDistanceFromLastPoint());
		jsonObject.addProperty("max_horizontal_distance_from_last_point", mTrackerSharedPreferencesManager.getMaxHorizontalDistanceFromLastPoint());
		jsonObject.addProperty("min_horizontal_distance_from_last_valid_point", mTrackerSharedPreferencesManager.getMinValidPointDistance());
		jsonObject.addProperty("number_of_smoothed_points", mTrackerSharedPreferencesManager.getNumberOfSmoothedPoints());
		jsonObject.addProperty("max_vertical_distance_from_last_point", mTrackerSharedPreferencesManager.getMaxVerticalDistanceFromLastPoint());
		jsonObject.addProperty("min_vertical_distance_from_last_valid_altitude_point", mTrackerSharedPreferencesManager.getMinVerticalDistanceFromLastValidAltitudePoint());
		jsonObject.addProperty("max_speed", mTrackerSharedPreferencesManager.getMaxSpeed());
		jsonObject.addProperty("max_speed_difference_from_last_point", mTrackerSharedPreferencesManager.getMaxSpeedDifferenceLastPoint());
		
		// Each entry is the JSON text followed by a comma and a newline.
		MelonLog.formatedGPSTestConfigurationLogFile("TrackerConfigurationPreferences", jsonObject.toString() + ", \n");
	}

	/**
	 * Write name of the configuration value with the default value under it
	 */
	private void setDefaultValuesToTextLabels() {
		
		// The defaults come from TrackerConstants and are not read from the preferences manager.
		// For example, this label ends in "Default: 50.0".
		mDesiredHorizontalPrecisionTextView.setText(getString(R.string.accuracy_text) + defaultString + TrackerConstants.TRACKER_LOCATION_MIN_ACCURACY);
		
		// Nothing separates the resource text from "Default: ", so any space or line break must
		// come from the string resource.
		mMinTimeGapTextView.setText(getString(R.string.duration_text) + defaultString + TrackerConstants.LOCATION_MIN_TIME);
		
		mMinDistanceFromLastPointTextView.setText(getString(R.string.min_distance_last_point_text) + defaultString + TrackerConstants.LOCATION_MIN_DISTANCE_METERS);
		
		mMaxHorizontalDistanceFromLastPointTextView.setText(getString(R.string.max_horizontal_distance_last_point_text) + defaultString + TrackerConstants.TRACKER_FLUCTUATION_MAX_DISTANCE);
		
		mMinHorizontalDistanceFromLastValidPointTextView.setText(getString(R.string.min_horizontal_distance_last_valid_point_text) + defaultString + TrackerConstants.LOCATION_MIN_VALID_POINT_DISTANCE_METERS);
		
		mNumberOfSmoothedPointsTextView.setText(getString(R.string.number_of_smoothed_points_text) + defaultString + TrackerConstants.TRACKER_ALTITUDE_MAX_SAMPLE_SIZE);
		
		mMaxVerticalDistanceFromLastPointTextView.setText(getString(R.string.max_vertical_distance_last_point_text) + defaultString + TrackerConstants.TRACKER_FLUCTUATION_MAX_DELTA_ALTITUDE);
		
		mMinVerticalDistanceFromLastValidAltitudePointTextView.setText(getString(R.string.min_vertical_distance_last__valid_altitude_point_text) + defaultString + TrackerConstants.MIN_ALTITUDE_DIFF_FOR_CALCULATION);
		
		mMaxSpeedTextView.setText(getString(R.string.max_speed_text) + defaultString + TrackerConstants.MAX_SPEED);
		
		mMaxSpeedDifferenceFromLastPointTextView.setText(getString(R.string.max_speed_difference_last_point_text) + defaultString + TrackerConstants.MAX_SPEED_OFFSET);	
	}

	/**
	 * Write the default value in each textfield of the activity
	 */
	private void setDefaultValuesInUi() {
		
		// The same constants as the "Default:" labels in setDefaultValuesToTextLabels.
		// Filling the fields does not store anything until Save is pressed.
		mDesiredHorizontalPrecisionEditText.setText(String.valueOf(TrackerConstants.TRACKER_LOCATION_MIN_ACCURACY));
		// The long 1000 gives "1000", a form that Long.valueOf in writeSharedPreferences can read
		// back.
		mMinTimeGapEditText.setText(String.valueOf(TrackerConstants.LOCATION_MIN_TIME));
		mMinDistanceFromLastPointEditText.setText(String.valueOf(TrackerConstants.LOCATION_MIN_DISTANCE_METERS));
		// A double rather than a float, but 100.0 gives "100.0" just like a float would, and
		// Float.valueOf parses it back the same way.
		mMaxHorizontalDistanceFromLastPointEditText.setText(String.valueOf(TrackerConstants.TRACKER_FLUCTUATION_MAX_DISTANCE));
		mMinHorizontalDistanceFromLastValidPointEditText.setText(String.valueOf(TrackerConstants.LOCATION_MIN_VALID_POINT_DISTANCE_METERS));
		mNumberOfSmoothedPointsEditText.setText(String.valueOf(TrackerConstants.TRACKER_ALTITUDE_MAX_SAMPLE_SIZE));
		mMaxVerticalDistanceFromLastPointEditText.setText(String.valueOf(TrackerConstants.TRACKER_FLUCTUATION_MAX_DELTA_ALTITUDE));
		mMinVerticalDistanceFromLastValidAltitudePointEditText.setText(String.valueOf(TrackerConstants.MIN_ALTITUDE_DIFF_FOR_CALCULATION));
		mMaxSpeedEditText.setText(String.valueOf(TrackerConstants.MAX_SPEED));
		mMaxSpeedDifferenceFromLastPointEditText.setText(String.valueOf(TrackerConstants.MAX_SPEED_OFFSET));

	}

	@Override
	public void openUserBattles() {
		final Intent startActivityIntent = new Intent(this, UserBattleOverviewActivity.class);
		// Closes this screen after starting the battles overview, as openContests does.
		startActivityForResult(startActivityIntent, 1529);
		finish();
		
	}

	@Override
	public void openLogbook() {
		final Intent startActivityIntent = new Intent(this, LogbookOverviewActivity.class);
		// This screen is not finished, so it stays beneath the logbook.
		startActivityForResult(startActivityIntent, 1530);
		
	}

	@Override
	public void openAdventure() {
		final Intent startActivityIntent = new Intent(this, AdventureOverviewActivity.class);
		// Closes this screen after starting the adventure overview.
		startActivityForResult(startActivityIntent, 1532);
		finish();
	}


	
}
