/*
 * Reads and writes tracker filter settings in one private SharedPreferences file. Each value sits
 * under a fixed string key, so a getter and its setter must use the same key and type for a stored
 * value to be read back. Setters use apply, which updates the in-memory copy at once and writes to
 * disk in the background.
 */
package com.lorvidor.android.corelibrary.tracker.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tracker filter settings kept in the app's SharedPreferences. Each getter falls back to its
 * TrackerConstants default; the setters that nothing calls still do nothing.
 */
public class TrackerSharedPreferencesManager {
    /**
     * Name of the preferences file shared by all instances.
     */
    private static final String PREFERENCES_NAME = "tracker_configuration";

    private final SharedPreferences mPreferences;

    public TrackerSharedPreferencesManager(Context appContext) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mPreferences = appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public float getMaxSpeedDifferenceLastPoint() {
        // Default 10 when the key is missing.
        return mPreferences.getFloat("max_speed_difference_last_point", TrackerConstants.MAX_SPEED_OFFSET);
    }

    public void setMaxSpeedDifferenceLastPoint(float maxSpeedDifferenceLastPoint) {
        // Writing a different type under an existing key makes the matching getter throw
        // ClassCastException.
        mPreferences.edit().putFloat("max_speed_difference_last_point", maxSpeedDifferenceLastPoint).apply();
    }

    public float getMaxSpeed() {
        return mPreferences.getFloat("max_speed", TrackerConstants.MAX_SPEED);
    }

    public void setMaxSpeed(float maxSpeed) {
        mPreferences.edit().putFloat("max_speed", maxSpeed).apply();
    }

    /**
     * Always returns 0 and ignores stored data.
     */
    public float getMinVerticalDistanceFromLastPoint() {
        return 0;
    }

    public void setMinVerticalDistanceFromLastPoint(float minVerticalDistanceFromLastPoint) {

    }

    public float getMaxVerticalDistanceFromLastPoint() {
        // Default 50 m, cast from the double constant.
        return mPreferences.getFloat("max_vertical_distance_last_point", (float) TrackerConstants.TRACKER_FLUCTUATION_MAX_DELTA_ALTITUDE);
    }

    public void setMaxVerticalDistanceFromLastPoint(float maxVerticalDistanceFromLastPoint) {
        mPreferences.edit().putFloat("max_vertical_distance_last_point", maxVerticalDistanceFromLastPoint).apply();
    }

    public int getNumberOfSmoothedPoints() {
        // Stored as an int; default 5.
        return mPreferences.getInt("number_of_smoothed_points", TrackerConstants.TRACKER_ALTITUDE_MAX_SAMPLE_SIZE);
    }

    public void setNumberOfSmoothedPoints(int numberOfSmoothedPoints) {
        mPreferences.edit().putInt("number_of_smoothed_points", numberOfSmoothedPoints).apply();
    }

    public float getMaxHorizontalDistanceFromLastPoint() {
        // Default 100 m.
        return mPreferences.getFloat("max_horizontal_distance_last_point", (float) TrackerConstants.TRACKER_FLUCTUATION_MAX_DISTANCE);
    }

    public void setMaxHorizontalDistanceFromLastPoint(float maxHorizontalDistanceFromLastPoint) {
        mPreferences.edit().putFloat("max_horizontal_distance_last_point", maxHorizontalDistanceFromLastPoint).apply();
    }

    public void setMinVerticalDistanceFromLastValidAltitudePoint(float minDistance) {
        // Read back by getMinVerticalDistanceFromLastValidAltitudePoint, whose default is 0.
        mPreferences.edit().putFloat("min_vertical_distance_last_valid_altitude_point", minDistance).apply();
    }

    public void setMinValidPointDistance(float meters) {
        // Read back by getMinValidPointDistance, default 20 m.
        mPreferences.edit().putFloat("min_valid_point_distance", meters).apply();
    }

    public void setMinHorizontalDistanceFromLastPoint(float minHorizontalDistanceFromLastPoint) {
        mPreferences.edit().putFloat("min_horizontal_distance_last_point", minHorizontalDistanceFromLastPoint).apply();
    }

    public float getMinHorizontalDistanceFromLastPoint() {
        // Default 30 m, the same value the listener compares against.
        return mPreferences.getFloat("min_horizontal_distance_last_point", TrackerConstants.LOCATION_MIN_DISTANCE_METERS);
    }

    public void setMinDistanceFromLastPoint(float minDistanceFromLastPoint) {

    }

    public void setMinTimeGap(long minTimeGap) {
        mPreferences.edit().putLong("min_time_gap", minTimeGap).apply();
    }

    public long getMinTimeGap() {
        // Stored as a long in milliseconds; default 1000.
        return mPreferences.getLong("min_time_gap", TrackerConstants.LOCATION_MIN_TIME);
    }

    public void setMaxAccuracy(float desiredPrecision) {
        // Shares the "max_accuracy" key with getMaxAccuracy.
        mPreferences.edit().putFloat("max_accuracy", desiredPrecision).apply();
    }

    public float getMinVerticalDistanceFromLastValidAltitudePoint() {
        return mPreferences.getFloat("min_vertical_distance_last_valid_altitude_point", (float) TrackerConstants.MIN_ALTITUDE_DIFF_FOR_CALCULATION);
    }

    public float getMinValidPointDistance() {
        // Default 20 m.
        return mPreferences.getFloat("min_valid_point_distance", TrackerConstants.LOCATION_MIN_VALID_POINT_DISTANCE_METERS);
    }

    /**
     * 50 matches TRACKER_LOCATION_MIN_ACCURACY.
     */
    public float getMaxAccuracy() {
        // Returns the stored maximum accuracy, in meters.
        return mPreferences.getFloat("max_accuracy", TrackerConstants.TRACKER_LOCATION_MIN_ACCURACY);
    }

    public void setDesiredHorizontalPrecision(float desiredPrecision) {

    }
}
