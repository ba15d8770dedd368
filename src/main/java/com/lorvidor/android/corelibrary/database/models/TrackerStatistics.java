/*
 * Holds one session's statistics row in an ORM model. The constructor registers the table and its
 * fifteen columns with ModelAbstract. The typed accessors read and write those columns by name
 * through getDouble, getLong and setValue. setValue is declared to throw ColumnNotFoundException,
 * so each column setter passes that on to its caller. The direction tendency and the two altitude
 * accumulators are plain fields, not registered columns, so they live only in this object.
 */
package com.lorvidor.android.corelibrary.database.models;

import com.gunov.orm.ModelAbstract;
import com.gunov.orm.exceptions.ColumnNotFoundException;
import com.lorvidor.android.corelibrary.tracker.configs.TrackerConstants;

/**
 * Statistics of one tracker session (table tracker_statistics). Distances are in kilometres,
 * vertical meters and altitude in meters, speeds in km/h and times in milliseconds. The direction
 * tendency and the accumulated altitude up and down are running values of the session, not
 * columns.
 */
public class TrackerStatistics extends ModelAbstract {

    /**
     * Starts at TRACKER_DIRECTION_NONE, so a new session has no tendency until
     * setDirectionTendancy is called.
     */
    private int mDirectionTendancy = TrackerConstants.TRACKER_DIRECTION_NONE;
    /**
     * Both accumulators start at 0.0 and change only through their setters; no code here adds to
     * them.
     */
    private double mAcumulatedAltitudeUp;
    private double mAcumulatedAltitudeDown;

    public TrackerStatistics() {
        // The first argument is the table name and the rest are the only column names the
        // accessors accept. They match the tracker_statistics table that DatabaseHelper creates,
        // which lets readModel map rows back by name.
        super("tracker_statistics",
                "tracker_statistics_avg_speed",
                "tracker_statistics_distance_lift",
                "tracker_statistics_distance_piste",
                "tracker_statistics_distance_total",
                "tracker_statistics_end_time",
                "tracker_statistics_pause_enter_time",
                "tracker_statistics_ridden_lifts",
                "tracker_statistics_ridden_pistes",
                "tracker_statistics_start_time",
                "tracker_statistics_top_altitude",
                "tracker_statistics_top_speed",
                "tracker_statistics_total_time",
                "tracker_statistics_vertical_meter_lift",
                "tracker_statistics_vertical_meter_piste",
                "tracker_statistics_vertical_meter_total");
    }

    public double getAvgSpeed() {
        return getDouble("tracker_statistics_avg_speed");
    }

    /**
     * Only four columns have typed setters; the other registered columns are set with setValue and
     * their full column name.
     */
    public void setAvgSpeed(double avgSpeed) throws ColumnNotFoundException {
        setValue("tracker_statistics_avg_speed", avgSpeed);
    }

    public long getStartTime() {
        return getLong("tracker_statistics_start_time");
    }

    public void setStartTime(long startTime) throws ColumnNotFoundException {
        setValue("tracker_statistics_start_time", startTime);
    }

    /**
     * Writes end_time, which has no typed getter here; read it back with
     * getLong("tracker_statistics_end_time").
     */
    public void setStopTime(long stopTime) throws ColumnNotFoundException {
        setValue("tracker_statistics_end_time", stopTime);
    }

    public void setTopSpeed(double topSpeed) throws ColumnNotFoundException {
        setValue("tracker_statistics_top_speed", topSpeed);
    }

    public void setTopAltitude(double topAltitude) throws ColumnNotFoundException {
        setValue("tracker_statistics_top_altitude", topAltitude);
    }

    public void setDistanceTotal(double distanceTotal) throws ColumnNotFoundException {
        setValue("tracker_statistics_distance_total", distanceTotal);
    }

    public int getDirectionTendancy() {
        return mDirectionTendancy;
    }

    public void setDirectionTendancy(int directionTendancy) {
        mDirectionTendancy = directionTendancy;
    }

    public double getAcumulatedAltitudeUp() {
        return mAcumulatedAltitudeUp;
    }

    public void setAcumulatedAltitudeUp(double acumulatedAltitudeUp) {
        mAcumulatedAltitudeUp = acumulatedAltitudeUp;
    }

    public double getAcumulatedAltitudeDown() {
        return mAcumulatedAltitudeDown;
    }

    public void setAcumulatedAltitudeDown(double acumulatedAltitudeDown) {
        mAcumulatedAltitudeDown = acumulatedAltitudeDown;
    }
}
