/*
 * Turns a Tracker and its related records into form fields for an upload request.
 * getUrlEncodedForm takes the first related statistics record and lets setStatisticsValues write
 * the summary figures. It then adds the session id and the start and end times as UTC timestamps.
 * Last, it writes one lat, long, alt and time entry per tracker point, under an index-numbered key
 * built by getTrackerPointKey. SessionManager.isCurrentAppSnow decides which distance fields are
 * sent, and each call fills a new ContentValues with nothing kept between calls.
 */
package com.ralnetra.android.maptox.util;

import android.content.ContentValues;

import com.ralnetra.android.maptox.configs.RequestConstants;
import com.ralnetra.android.maptox.manager.SessionManager;
import com.ralnetra.android.maptox.models.Tracker;
import com.ralnetra.android.maptox.models.TrackerPoint;
import com.ralnetra.android.maptox.models.TrackerStatistics;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class TrackerRequestHelper {

    /**
     * Gets the tracker formatted in application url encoded form.
     *
     * @param tracker the tracker
     * @return the form values, or null if the tracker is null
     */
    public static ContentValues getUrlEncodedForm(Tracker tracker) {
        if (tracker == null) {
            return null;
        }

        ContentValues urlValues = new ContentValues();
        List<TrackerStatistics> statisticsList = tracker
                .getRelatedModelByName("tracker_statistics");
        // Only the first statistics record is used. If there is none, or it is null, the returned
        // ContentValues is empty rather than null.
        if (statisticsList != null && !statisticsList.isEmpty()) {
            TrackerStatistics statistics = statisticsList.get(0);
            if (statistics != null) {
                // Kept for the ownership check on a lone point below.
                long id = tracker.getTrackerId();
                // The boolean returned here is ignored, so the statistics are sent even when every
                // value is zero.
                setStatisticsValues(statistics, urlValues);
                // The tracker's session id is sent under the area-id key, as decimal text.
                urlValues.put(
                        RequestConstants.KEY_RECORD_AREA_ID,
                        Integer.toString(tracker
                                .getInt("tracker_session_id")));
                // The pattern gives an ISO-8601 style timestamp with milliseconds and a literal
                // trailing Z. The same pattern is used for the end time and for every point time.
                String convertedDate = DateHelper.convertEpochToHumanDateUTC(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        statistics.getLong("tracker_statistics_start_time"));
                urlValues.put(RequestConstants.KEY_RECORD_RECORDED_AT, convertedDate);
                String convertedDateUtc = DateHelper.convertEpochToHumanDateUTC(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", statistics
                                .getLong("tracker_statistics_end_time"));
                urlValues.put(RequestConstants.KEY_RECORD_FINISHED_AT, convertedDateUtc);

                // Fixing US symbols with a '.' separator keeps coordinates from being written with
                // a comma on devices whose locale uses one. The "#.#####" pattern allows at most
                // five fraction digits and drops trailing zeros.
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(
                        Locale.US);
                otherSymbols.setDecimalSeparator('.');
                DecimalFormat decimalFormat = new DecimalFormat("#.#####",
                        otherSymbols);

                List<TrackerPoint> trackerPoints = tracker
                        .getRelatedModelByName("tracker_points");
                if (trackerPoints != null && !trackerPoints.isEmpty()) {
                    // A single point that does not belong to this tracker is not sent
                    if (trackerPoints.size() == 1) {
                        TrackerPoint trackerPoint = trackerPoints.get(0);
                        // The ownership check applies only when exactly one point is present. In
                        // that case, a mismatch or a null point returns the statistics fields
                        // without any track entries.
                        if (trackerPoint == null
                                || trackerPoint
                                .getLong("tracker_point_tracker_id") != id) {
                            return urlValues;
                        }
                    }

                    TrackerPoint trackerPoint;
                    // Indexes follow list order, so all four keys for index i come from the same
                    // point, and list element 0 becomes track entry 0.
                    for (int i = 0; i < trackerPoints.size(); i++) {
                        trackerPoint = trackerPoints.get(i);
                        String latKey = getTrackerPointKey(i, RequestConstants.KEY_RECORD_TRACK_LAT);
                        String longKey = getTrackerPointKey(i, RequestConstants.KEY_RECORD_TRACK_LONG);
                        String altKey = getTrackerPointKey(i, RequestConstants.KEY_RECORD_TRACK_ALT);
                        String timeKey = getTrackerPointKey(i, RequestConstants.KEY_RECORD_TRACK_TIME);
                        urlValues.put(
                                altKey,
                                TextHelper.getPointPrecision(decimalFormat,
                                        trackerPoint.getDouble("tracker_point_altitude")));
                        urlValues.put(
                                latKey,
                                TextHelper.getPointPrecision(
                                        decimalFormat,
                                        trackerPoint.getDouble("tracker_point_latitude")));
                        urlValues.put(
                                longKey,
                                TextHelper.getPointPrecision(decimalFormat,
                                        trackerPoint.getDouble("tracker_point_longitude")));
                        String convertedTime = DateHelper
                                .convertEpochToHumanDateUTC(
                                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                        trackerPoint.getLong("tracker_point_time"));
                        urlValues.put(timeKey, convertedTime);
                    }

                }

            }
        }

        return urlValues;
    }

    /**
     * Formats the tracker point key in the form request way.
     *
     * @param pointIndex The point index, order should be preserved.
     * @param keyFormat  The format, like "][alt]" or "][lat]"
     * @return The complete key, like "record[track][0][lat]"
     */
    private static String getTrackerPointKey(int pointIndex, String keyFormat) {
        // The index is inserted as plain decimal with no padding: index 12 gives the left-bracket
        // constant, then 12, then keyFormat.
        return RequestConstants.KEY_RECORD_TRACK_LEFT_BRACKET + pointIndex + keyFormat;
    }

    /**
     * Gets the URL encoded values of the TrackerStatistics.
     *
     * @param statistics The tracker statistics
     * @param urlValues  The ContentValues to write into.
     * @return true, if all values are equal to zero
     */
    public static boolean setStatisticsValues(TrackerStatistics statistics,
                                              ContentValues urlValues) {

        double distanceLift;
        double altUp;
        double altDown;
        double speedAvg;
        double distanceTotal;
        double altMax;
        double speedMax;

        boolean isZero;

        // The altitude columns are named through TrackerStatistics helper methods; the other
        // columns use literal names.
        altUp = statistics.getDouble(TrackerStatistics.AltitudeUpColumn());
        altDown = statistics.getDouble(TrackerStatistics.AltitudeDownColumn());
        speedAvg = statistics
                .getDouble("tracker_statistics_avg_speed");

        // Double.toString switches to exponent notation below 0.001 and from 10^7 upward, so
        // 0.0001 is sent as "1.0E-4". Every double field here is sent in that form.
        urlValues.put(RequestConstants.KEY_RECORD_ALTITUDE_ASCENDED, Double.toString(altUp));
        urlValues.put(RequestConstants.KEY_RECORD_ALTITUDE_DESCENDED, Double.toString(altDown));
        urlValues.put(RequestConstants.KEY_RECORD_AVERAGE_VELOCITY, Double.toString(speedAvg));

        // Snow sessions send lift and piste distances and counts; other sessions send only the
        // total distance.
        if (SessionManager.isCurrentAppSnow()) {
            distanceLift = statistics.getDouble("tracker_statistics_distance_lift");
            // Distances are scaled by 1000 before sending, so 2.5 becomes "2500.0".
            urlValues.put(RequestConstants.KEY_RECORD_DISTANCE_LIFT, Double.toString(
                    distanceLift * 1000));

            double distancePiste = statistics
                    .getDouble("tracker_statistics_distance_piste");
            urlValues.put(RequestConstants.KEY_RECORD_DISTANCE_PISTE, Double.toString(distancePiste * 1000));

            int ridenLift = statistics.getInt("tracker_statistics_ridden_lifts");
            urlValues.put(RequestConstants.KEY_RECORD_LIFT_COUNT,
                    Integer.toString(ridenLift));

            int ridenPiste = statistics.getInt("tracker_statistics_ridden_pistes");
            urlValues.put(RequestConstants.KEY_RECORD_PISTE_COUNT,
                    Integer.toString(ridenPiste));

            // The lift and piste counts are sent but do not affect the zero check.
            isZero = distanceLift == 0.0 && distancePiste == 0.0;
        } else {
            distanceTotal = statistics.getDouble("tracker_statistics_distance_total");
            urlValues.put(RequestConstants.KEY_RECORD_DISTANCE_TOTAL, Double.toString(distanceTotal * 1000));

            isZero = distanceTotal == 0.0;
        }

        // Integer division truncates: a total time of 59999 becomes 59, and anything under 1000
        // becomes 0 and counts as zero below.
        long duration = statistics.getLong("tracker_statistics_total_time") / 1000;
        urlValues.put(RequestConstants.KEY_RECORD_DURATION, Long.toString(duration));

        altMax = statistics
                .getDouble("tracker_statistics_top_altitude");
        urlValues
                .put(RequestConstants.KEY_RECORD_MAXIMUM_ALTITUDE, Double.toString(altMax));
        speedMax = statistics.getDouble("tracker_statistics_top_speed");
        urlValues
                .put(RequestConstants.KEY_RECORD_MAXIMUM_VELOCITY, Double.toString(speedMax));

        // True only when the branch's distances, every other double sent and the truncated
        // duration are exactly zero. A NaN in any of them makes the result false.
        isZero = isZero && altUp == 0.0 && altDown == 0.0 && speedAvg == 0.0
                && altMax == 0.0 && speedMax == 0.0 && duration == 0;

        return isZero;
    }
}
