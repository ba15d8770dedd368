/*
 * Wraps one TrackerStatistics model behind ITrackerStatisticsHelper. Every getter and setter reads
 * or writes that same instance, so the changes are visible to whoever holds the model. Reads go
 * through column-name getters, while writes go through the model's typed setters or appendValue.
 * Start-time and average-speed logic is delegated to TrackerCalculatorHelper, which in turn
 * receives this helper.
 */
package com.lorvidor.android.corelibrary.tracker.utils;

import com.gunov.orm.ModelAbstract;
import com.gunov.orm.exceptions.ColumnNotFoundException;
import com.lorvidor.android.corelibrary.database.models.TrackerStatistics;

public class TrackerStatisticsHelper implements ITrackerStatisticsHelper{

    /**
     * Set once by the constructor and never replaced here; the model passed in is written in
     * place.
     */
    private TrackerStatistics mTrackerStatisticsNotSaved;//helper class for trackerStatistics table

    public static void resetCurrentData() {
    }
    public static void resetCurrentDataIfNeeded() {
    }

    public TrackerStatisticsHelper(TrackerStatistics trackerStatistics) {
        mTrackerStatisticsNotSaved = trackerStatistics;
    }

    /**
     * Exposes the wrapped model itself, so that TrackerCalculatorHelper.calculateRiddenTracks can
     * read and store the direction tendency on it.
     */
    public TrackerStatistics getTrackerStatistics(){
        return mTrackerStatisticsNotSaved;
    }

    @Override
    public double getAvgSpeed() {
        return mTrackerStatisticsNotSaved.getAvgSpeed();
    }

    @Override
    public void setAvgSpeed(double avgSpeed) throws ColumnNotFoundException {
        mTrackerStatisticsNotSaved.setAvgSpeed(avgSpeed);
    }

    @Override
    public ModelAbstract setStartTime(long startTime) {
        // Delegates so that the rule of setting times only while the start is 0 lives in one
        // place; the returned value is the wrapped model.
        return TrackerCalculatorHelper.setStartTime(startTime, mTrackerStatisticsNotSaved);
    }

    @Override
    public void setStopTime(long currentTimeMillis) {
        try {
            mTrackerStatisticsNotSaved.setStopTime(currentTimeMillis);
        } catch (ColumnNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPauseEnterTime(long currentTimeMillis) throws ColumnNotFoundException {
        mTrackerStatisticsNotSaved.setValue("tracker_statistics_pause_enter_time", currentTimeMillis);
    }

    @Override
    public void tickTime() {
        try {
            // Each tick passes 1000, one second in milliseconds, which is the unit that
            // getTotalTime is read in and that calculateAvgSpeed divides by 1000.
            mTrackerStatisticsNotSaved.appendValue("tracker_statistics_total_time", 1000L);
        } catch (ColumnNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTopSpeed(double newCurrentSpeed) throws ColumnNotFoundException {
        mTrackerStatisticsNotSaved.setTopSpeed(newCurrentSpeed);
    }

    @Override
    public double getTopSpeed() {
        // TrackerCalculatorHelper compares the current km/h speed and the average against this
        // value.
        return mTrackerStatisticsNotSaved.getDouble("tracker_statistics_top_speed");
    }

    @Override
    public void setTopAltitude(double ele) throws ColumnNotFoundException {
        mTrackerStatisticsNotSaved.setTopAltitude(ele);
    }

    @Override
    public double getTopAltitude() {
        return mTrackerStatisticsNotSaved.getDouble("tracker_statistics_top_altitude");
    }

    @Override
    public long getTotalTime() {
        return mTrackerStatisticsNotSaved.getLong("tracker_statistics_total_time");
    }

    @Override
    public void appendValue(String columnName, double value) throws ColumnNotFoundException {
        mTrackerStatisticsNotSaved.appendValue(columnName, value);
    }

    @Override
    public double getDistanceTotal() {
        // Reads the same column as getTotalDistance below, holding distances after
        // calculateDistance has divided them by 1000.
        return mTrackerStatisticsNotSaved.getDouble("tracker_statistics_distance_total");
    }

    @Override
    public void setDistanceTotal(double distanceFromLastPoint) throws ColumnNotFoundException {
        mTrackerStatisticsNotSaved.setDistanceTotal(distanceFromLastPoint);
    }

    public void increaseRiddenLifts() throws ColumnNotFoundException {
        // Passes 1 to appendValue; calculateRiddenTracks calls this only when the direction
        // changes to up, and calls increaseRiddenPistes on a change to down.
        mTrackerStatisticsNotSaved.appendValue("tracker_statistics_ridden_lifts", 1);
    }

    public void increaseRiddenPistes() throws ColumnNotFoundException {
        mTrackerStatisticsNotSaved.appendValue("tracker_statistics_ridden_pistes", 1);
    }

    /**
     * Same column as getDistanceTotal; the calculator's average uses this one because it takes the
     * concrete class.
     */
    public double getTotalDistance() {
        return mTrackerStatisticsNotSaved.getDouble("tracker_statistics_distance_total");
    }

    @Override
    public void calculateAvgSpeed() {
        // The calculator returns 0 on any failure or when there is less than one second of time,
        // so this call can replace an earlier average with 0.
        double avgSpeed = TrackerCalculatorHelper.calculateAvgSpeed(this);
        try {
            mTrackerStatisticsNotSaved.setAvgSpeed(avgSpeed);
        } catch (ColumnNotFoundException e) {
            e.printStackTrace();
        }
    }
}
