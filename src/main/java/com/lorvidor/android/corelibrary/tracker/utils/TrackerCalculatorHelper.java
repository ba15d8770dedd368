/*
 * Turns raw tracker samples into running statistics held in a TrackerStatistics model, reached
 * either through a TrackerStatisticsHelper or directly on the model. Speed and altitude calls keep
 * a maximum, and distance and vertical-meter calls add to piste, lift or total columns.
 * Ridden-track counting reacts to changes of direction. The average speed is derived from the
 * stored total time, total distance and top speed. Most calls print and swallow exceptions, so a
 * failing column leaves that statistic unchanged instead of stopping the caller.
 */
package com.lorvidor.android.corelibrary.tracker.utils;

import com.gunov.orm.ModelAbstract;
import com.lorvidor.android.corelibrary.database.models.TrackerStatistics;
import com.lorvidor.android.corelibrary.tracker.configs.TrackerConstants;

public class TrackerCalculatorHelper {
    /**
     * Multiplying metres per second by 3.6 gives km/h, because 1 m/s is 3600 m per hour, or 3.6
     * km/h. The average speed also uses it, on metres over seconds.
     */
    private static final double CONVERT_SPEED_TO_KMH = 3.6;

    public static void calculateTopAltitude(double alt, TrackerStatisticsHelper trackerStatisticsHelper) {
        try {
            double topAltitude = trackerStatisticsHelper.getTopAltitude();

            // Only a strictly higher altitude is written, so an equal or lower reading leaves the
            // column untouched; for example, a stored 1800 and an alt of 1795 keeps 1800.
            if (Double.compare(alt, topAltitude) > 0)
                trackerStatisticsHelper.setTopAltitude(alt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void calculateSpeed(double metersPerSecond, TrackerStatisticsHelper trackerStatisticsHelper) {
        // For example, 10 m/s becomes 36 km/h. The comparison below is done in km/h, so the stored
        // top speed has to be in km/h as well.
        double currentSpeed = metersPerSecond * CONVERT_SPEED_TO_KMH;

        try {
            double topSpeed = trackerStatisticsHelper.getTopSpeed();
            if(Double.compare(currentSpeed, topSpeed) > 0)
                trackerStatisticsHelper.setTopSpeed(currentSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void calculateDistanceTotal(double distance, ITrackerStatisticsHelper trackerStatisticsHelper) {
        calculateDistance("tracker_statistics_distance_total", distance, trackerStatisticsHelper);
    }
    public static void calculateDistancePiste(double distance, ITrackerStatisticsHelper trackerStatisticsHelper) {
        calculateDistance("tracker_statistics_distance_piste", distance, trackerStatisticsHelper);
    }
    public static void calculateDistanceLift(double distance, ITrackerStatisticsHelper trackerStatisticsHelper) {
        calculateDistance("tracker_statistics_distance_lift", distance, trackerStatisticsHelper);
    }

    private static void calculateDistance(String distanceColumn, double distance, ITrackerStatisticsHelper trackerStatisticsHelper) {
        // Incoming distances are divided by 1000 before being appended, for example 250 becomes
        // 0.25. This matches calculateAvgSpeed, which multiplies the stored total by 1000 to get
        // metres, so the columns hold kilometres when callers pass metres.
        distance = distance / 1000;
        try {
            trackerStatisticsHelper.appendValue(distanceColumn, distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts a ridden piste or lift only when the direction differs from the stored tendency. For
     * example, with DOWN stored, an UP sample calls increaseRiddenLifts and stores UP, and further
     * UP samples count nothing.
     */
    public static void calculateRiddenTracks(int currentDirection, TrackerStatisticsHelper trackerStatisticsHelper) {
        TrackerStatistics trackerStatistics = trackerStatisticsHelper.getTrackerStatistics();
        int oldDirection = getDirectionTendancy(trackerStatistics);
        if (currentDirection != oldDirection){
            // Down counts a ridden piste, up a ridden lift
            switch (currentDirection) {
                case TrackerConstants.TRACKER_DIRECTION_DOWN:
                    try {
                        // If the increment throws, the error is printed and the new tendency is
                        // still stored below, so that change is never counted afterwards.
                        trackerStatisticsHelper.increaseRiddenPistes();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TrackerConstants.TRACKER_DIRECTION_UP:
                    try {
                        trackerStatisticsHelper.increaseRiddenLifts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // The tendency is stored for every new value, including values other than down and up.
            // Leaving a state and coming back to it therefore counts again.
            setDirectionTendancy(currentDirection, trackerStatistics);
        }
    }

    public static void calculateVerticalMeterTotal(double ele, ITrackerStatisticsHelper trackerStatisticsHelper) {
        calculateVerticalMeter("tracker_statistics_vertical_meter_total", ele, trackerStatisticsHelper);
    }
    public static void calculateVerticalMeterPiste(double ele, ITrackerStatisticsHelper trackerStatisticsHelper) {
        calculateVerticalMeter("tracker_statistics_vertical_meter_piste", ele, trackerStatisticsHelper);
    }
    public static void calculateVerticalMeterLift(double ele, ITrackerStatisticsHelper trackerStatisticsHelper) {
        calculateVerticalMeter("tracker_statistics_vertical_meter_lift", ele, trackerStatisticsHelper);
    }

    /**
     * Vertical-meter values are appended unchanged, with no unit conversion, unlike
     * calculateDistance.
     */
    private static void calculateVerticalMeter(String columnName, double value, ITrackerStatisticsHelper trackerStatisticsHelper) {
        try {
            trackerStatisticsHelper.appendValue(columnName, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getDirectionTendancy(TrackerStatistics trackerStatistics){
        return trackerStatistics.getDirectionTendancy();
    }

    public static void setDirectionTendancy(int direction, TrackerStatistics trackerStatistics){
        trackerStatistics.setDirectionTendancy(direction);
    }

    public static double getAcumulatedAltitudeUp(TrackerStatistics trackerStatistics){
        return trackerStatistics.getAcumulatedAltitudeUp();
    }

    public static void setAcumulatedAltitudeUp(double value, TrackerStatistics trackerStatistics){
        trackerStatistics.setAcumulatedAltitudeUp(value);
    }

    public static double getAcumulatedAltitudeDown(TrackerStatistics trackerStatistics){
        return trackerStatistics.getAcumulatedAltitudeDown();
    }

    public static void setAcumulatedAltitudeDown(double value, TrackerStatistics trackerStatistics){
        trackerStatistics.setAcumulatedAltitudeDown(value);
    }

    /**
     * Reads, adds and writes back on the model; with 120 stored and 30 passed, 150 is written.
     */
    public static void appendAcumulatedAltitudeUp(double value, TrackerStatistics trackerStatistics){
        value += getAcumulatedAltitudeUp(trackerStatistics);
        setAcumulatedAltitudeUp(value, trackerStatistics);
    }
    public static void appendAcumulatedAltitudeDown(double value, TrackerStatistics trackerStatistics){
        value += getAcumulatedAltitudeDown(trackerStatistics);
        setAcumulatedAltitudeDown(value, trackerStatistics);
    }

    /**
     * Writes 0, which the append methods then build on.
     */
    public static void resetAcumulatedAltitudeUp(TrackerStatistics trackerStatistics){
        setAcumulatedAltitudeUp(0, trackerStatistics);
    }

    public static void resetAcumulatedAltitudeDown(TrackerStatistics trackerStatistics){
        setAcumulatedAltitudeDown(0, trackerStatistics);
    }

    /**
     * Only the first call on a fresh model sets times: while the stored start is 0, both start and
     * stop become startTime, and any later call returns the model unchanged. If setting the start
     * throws, the stop is not set either.
     */
    public static ModelAbstract setStartTime(long startTime, TrackerStatistics trackerStatistics) {
        //Set start and stop time
        if (trackerStatistics.getStartTime() == 0){
            try {
                trackerStatistics.setStartTime(startTime);
                // The stop time begins equal to the start rather than staying at 0.
                trackerStatistics.setStopTime(startTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return trackerStatistics;
    }

    /**
     * Returns km/h: 12 km over 3600000 ms gives 12000 / 3600 * 3.6 = 12. The result is capped at
     * the stored top speed; under one second of time or any exception returns 0.
     */
    public static double calculateAvgSpeed(TrackerStatisticsHelper trackerStatisticsHelper) {
        double avgSpeed = 0;
        try {
            // Integer division drops partial seconds, so 2999 ms gives 2 s, and anything under
            // 1000 ms gives 0, which the guard below turns into a 0 result.
            long totalTime = trackerStatisticsHelper.getTotalTime() / 1000; //in seconds
            double distance = trackerStatisticsHelper.getTotalDistance() * 1000; //in metres
            if (totalTime <= 0)
                return avgSpeed;

            // A distance of zero gives 0 here, because only the time is checked before dividing.
            avgSpeed = (distance / totalTime) * CONVERT_SPEED_TO_KMH;
            // Capping keeps the average at or below the recorded peak: a computed 40 km/h with a
            // top speed of 35 returns 35. If the top speed is still 0, any positive average
            // becomes 0.
            if (avgSpeed > trackerStatisticsHelper.getTopSpeed())
                avgSpeed = trackerStatisticsHelper.getTopSpeed();
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting discards any value computed before the failure.
            avgSpeed = 0;
        }
        return avgSpeed;
    }

    /**
     * Returns km/h, capped at topSpeed, and 0 when distance is not positive or time is under one
     * second. For example, 12 km over 3600000 ms gives 12000 / 3600 * 3.6 = 12.
     */
    public static double calculateAvgSpeed(double totalDistance, long totalTime, double topSpeed) {
        double avgSpeed = 0;
        // Unlike the helper variant, a non-positive distance is rejected up front. The limit of
        // 1000 ms matches the helper's whole-second check, since 999 ms would truncate to 0 s.
        if (totalDistance <= 0 || totalTime < 1000)
            return avgSpeed;
        // Truncates like the other variant: 5500 ms counts as 5 s, which slightly raises the
        // average.
        totalTime = totalTime / 1000; //in seconds
        double distance = totalDistance * 1000; //in metres

        avgSpeed = (distance / totalTime) * CONVERT_SPEED_TO_KMH;
        if (avgSpeed > topSpeed)
            avgSpeed = topSpeed;
        return avgSpeed;
    }
}
