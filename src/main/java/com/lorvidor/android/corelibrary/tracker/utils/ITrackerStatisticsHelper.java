/*
 * Declares the operations that tracker calculators use to read and update one run's statistics:
 * speeds, top altitude, distance, start, stop and pause times, and the ticking total time. Every
 * setter except setStartTime declares ColumnNotFoundException, so callers using this type must
 * catch it.
 */
package com.lorvidor.android.corelibrary.tracker.utils;

import com.gunov.orm.ModelAbstract;
import com.gunov.orm.exceptions.ColumnNotFoundException;

public interface ITrackerStatisticsHelper {
    double getAvgSpeed();

    void setAvgSpeed(double avgSpeed) throws ColumnNotFoundException;

    ModelAbstract setStartTime(long startTime);

    void setStopTime(long stopTime) throws ColumnNotFoundException;

    void setPauseEnterTime(long currentTimeMillis) throws ColumnNotFoundException;

    void tickTime();

    void setTopSpeed(double newCurrentSpeed) throws ColumnNotFoundException;

    double getTopSpeed();

    void setTopAltitude(double ele) throws ColumnNotFoundException;

    double getTopAltitude();

    long getTotalTime();

    /**
     * The column is chosen by name, so a wrong name only shows up at run time as
     * ColumnNotFoundException.
     */
    void appendValue(String columnName, double value) throws ColumnNotFoundException;

    double getDistanceTotal();

    void setDistanceTotal(double distanceFromLastPoint) throws ColumnNotFoundException;

    void calculateAvgSpeed();
}
