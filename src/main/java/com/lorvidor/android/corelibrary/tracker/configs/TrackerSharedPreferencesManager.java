package com.lorvidor.android.corelibrary.tracker.configs;

import android.content.Context;

/**
 * This class has multiple dummy methods.
 */
public class TrackerSharedPreferencesManager {
    /**
     * The context is not kept. Every setter discards its value, so each getter always returns the
     * same fixed number.
     */
    public TrackerSharedPreferencesManager(Context appContext) {
    }

    public float getMaxSpeedDifferenceLastPoint() {
        return 0;
    }

    public void setMaxSpeedDifferenceLastPoint(float maxSpeedDifferenceLastPoint) {

    }

    public float getMaxSpeed() {
        return 0;
    }

    public void setMaxSpeed(float maxSpeed) {

    }

    public float getMinVerticalDistanceFromLastPoint() {
        return 0;
    }

    public void setMinVerticalDistanceFromLastPoint(float minVerticalDistanceFromLastPoint) {

    }

    /**
     * 50 matches TRACKER_FLUCTUATION_MAX_DELTA_ALTITUDE.
     */
    public float getMaxVerticalDistanceFromLastPoint() {
        return 50;
    }

    public void setMaxVerticalDistanceFromLastPoint(float maxVerticalDistanceFromLastPoint) {

    }

    /**
     * Five matches the size of the altitude averaging window in the location listener.
     */
    public int getNumberOfSmoothedPoints() {
        return 5;
    }

    public void setNumberOfSmoothedPoints(int numberOfSmoothedPoints) {

    }

    /**
     * 100 matches TRACKER_FLUCTUATION_MAX_DISTANCE.
     */
    public float getMaxHorizontalDistanceFromLastPoint() {
        return 100;
    }

    public void setMaxHorizontalDistanceFromLastPoint(float maxHorizontalDistanceFromLastPoint) {

    }

    public void setMinVerticalDistanceFromLastValidAltitudePoint(float minDistance) {

    }

    public void setMinValidPointDistance(float meters) {

    }

    public void setMinHorizontalDistanceFromLastPoint(float LOCATION_MIN_DISTANCE_METERS) {

    }

    /**
     * 30 matches LOCATION_MIN_DISTANCE_METERS.
     */
    public float getMinHorizontalDistanceFromLastPoint() {
        return 30;
    }

    public void setMinDistanceFromLastPoint(float LOCATION_MIN_DISTANCE_METERS) {

    }

    public void setMinTimeGap(long LOCATION_MIN_TIME_MILLI_SEC) {

    }

    /**
     * 1000 ms matches LOCATION_MIN_TIME.
     */
    public long getMinTimeGap() {
        return 1000;
    }

    public void setMaxAccuracy(float desiredPrecision) {

    }

    public float getMinVerticalDistanceFromLastValidAltitudePoint() {
        return 0;
    }

    public float getMinValidPointDistance() {
        return 0;
    }

    /**
     * Returns 0 rather than TRACKER_LOCATION_MIN_ACCURACY, so callers get no usable accuracy limit
     * from here.
     */
    public float getMaxAccuracy() {
        return 0;
    }

    public void setDesiredHorizontalPrecision(float desiredPrecision) {

    }
}
