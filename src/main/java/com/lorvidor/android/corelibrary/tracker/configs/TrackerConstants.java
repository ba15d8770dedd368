/*
 * Fixed direction codes, filter thresholds and log cause strings for the tracker. Distances are
 * meters as returned by Location.distanceTo, speed thresholds are km/h (compared against m/s times
 * 3.6), and times are milliseconds between Location.getTime values.
 */
package com.lorvidor.android.corelibrary.tracker.configs;

public class TrackerConstants {

    /**
     * Codes compared with the tendency stored in the statistics. NONE makes setStatistics skip all
     * distance and vertical updates.
     */
    public final static int TRACKER_DIRECTION_NONE = 0;

    public final static int TRACKER_DIRECTION_DOWN = 1;

    public final static int TRACKER_DIRECTION_UP = 2;

    /**
     * Meters of accumulated climb or descent needed to switch tendency; descent needs twice as
     * much as climb.
     */
    public final static double TRACKER_MIN_ALT_UP_FOR_TENDENCY_CHANGE = 10;

    public final static double TRACKER_MIN_ALT_DOWN_FOR_TENDENCY_CHANGE = 20;

    /**
     * km/h; 8.4 m/s is 30.24 km/h and exceeds it.
     */
    public final static double TRACKER_MIN_SPEED_FOR_TENDENCY_CHANGE = 30;

    public final static double TRACKER_MIN_ALT_DOWN_FOR_RESET_ALT_UP = 10;

    public final static double TRACKER_MIN_ALT_UP_FOR_RESET_ALT_DOWN = 5;

    /**
     * Meters between fixes flagged for DB saving.
     */
    public final static float TRACKER_MIN_DISTANCE_FOR_SAVE_POINT_IN_DB = 60;

    public final static double TRACKER_FLUCTUATION_MIN_DISTANCE = 5;

    public final static double TRACKER_FLUCTUATION_MAX_DISTANCE = 100;

    public final static double TRACKER_FLUCTUATION_MAX_DELTA_ALTITUDE = 50;

    /**
     * Used as the largest accepted reported accuracy radius, in meters.
     */
    public final static float TRACKER_LOCATION_MIN_ACCURACY = 50;

    /**
     * Milliseconds required since the reference point.
     */
    public final static long LOCATION_MIN_TIME = 1000;

    public final static float LOCATION_MIN_DISTANCE_METERS = 30;

    public final static float LOCATION_MIN_VALID_POINT_DISTANCE_METERS = 20;

    public final static double MIN_ALTITUDE_DIFF_FOR_CALCULATION = 0;

    /**
     * Five values, matching the four stored altitudes plus the current one that the listener
     * averages.
     */
    public static final int TRACKER_ALTITUDE_MAX_SAMPLE_SIZE = 5;

    public static final float MAX_SPEED_OFFSET = 10.00F;

    public static final float MAX_SPEED = 30.00f;

    /**
     * Cause strings written into the result's filter message, some with a number appended.
     */
    public static final String LOG_FILTER_CAUSE_LAST_POINT_DISTANCE_MAX = "lastPointDistanceMax";

    public static final String LOG_FILTER_CAUSE_NO_ALTITUDE = "noAltitude";

    public static final String LOG_FILTER_CAUSE_LAST_POINT_DISTANCE_MIN = "lastPointDistanceMin";

    public static final String LOG_FILTER_CAUSE_MAX_ALTITUDE_DIFF = "maxAltitudeDiff";

    public static final String LOG_FILTER_CAUSE_MAX_ACCURACY = "accuracyFilter";

    public static final String LOG_FILTER_CAUSE_MIN_DIFF_SPEED = "minDiffSpeed";

    public static final String LOG_FILTER_CAUSE_LAST_VALID_POINT_DISTANCE = "lastValidPointDistance";
    public static final String LOG_FILTER_CAUSE_TIME_OFFSET = "timeBetweenPoints";
    public static final String LOG_FILTER_CAUSE_MAX_SPEED = "maxSpeed";

    public static final boolean GPS_TEST_CONFIGURATION_ON = false;
    public static final boolean ENABLE_GPS_TEST_CONFIGURATION_LOGGING = true;
}
