/*
 * Merges the statistics of several data holders into one TrackerStatistics model, one holder per
 * call. Each column has its own rule: a sum for distances, vertical meters, ridden counts, total
 * time and average speed; the maximum for top speed and end time; and the earliest non-zero value
 * for start time. Each column helper reads both values, combines them and writes the result back.
 * A column whose write fails is printed and skipped.
 */
package com.lorvidor.android.corelibrary.tracker.utils;

import com.gunov.orm.ModelAbstract;
import com.gunov.orm.exceptions.ColumnNotFoundException;
import com.lorvidor.android.corelibrary.database.models.TrackerStatistics;

/*
*
* This helper class is used to accumulate the statistic data from several tracker data holders
* into one TrackerStatistics model object
*
* */
public class TrackerStatisticsUiHelper {

    /**
     * Call this once per holder on the same target. The target should start from zeroed columns,
     * because every rule combines with what it already holds; for example, distances 2.0 and 3.5
     * give 5.5 only if the target began at 0.
     */
    public static void accumalateNonAverageStatisticValues(TrackerStatistics uiTrackerStatistics, ModelAbstract dataObject) {

        // Top speed keeps the larger value: holders with 42 and 55 leave 55.
        maxStatisticValues(uiTrackerStatistics, "tracker_statistics_top_speed", dataObject);

        sumStatisticDoubleValues(uiTrackerStatistics, "tracker_statistics_avg_speed", dataObject);

        sumStatisticDoubleValues(uiTrackerStatistics, "tracker_statistics_distance_piste", dataObject);

        sumStatisticDoubleValues(uiTrackerStatistics, "tracker_statistics_distance_lift", dataObject);

        sumStatisticDoubleValues(uiTrackerStatistics, "tracker_statistics_vertical_meter_piste", dataObject);

        sumStatisticDoubleValues(uiTrackerStatistics, "tracker_statistics_vertical_meter_lift", dataObject);

        sumStatisticDoubleValues(uiTrackerStatistics, "tracker_statistics_vertical_meter_total", dataObject);

        sumStatisticDoubleValues(uiTrackerStatistics, "tracker_statistics_distance_total", dataObject);

        sumStatisticIntValues(uiTrackerStatistics, "tracker_statistics_ridden_pistes", dataObject);

        sumStatisticIntValues(uiTrackerStatistics, "tracker_statistics_ridden_lifts", dataObject);

        // Total time is summed as a long, so 3600000 and 1800000 ms give 5400000.
        sumStatisticLongValues(uiTrackerStatistics, "tracker_statistics_total_time", dataObject);

        // Start and end are merged so that the target spans from the earliest start to the latest
        // end across the holders.
        minStatisticLongValues(uiTrackerStatistics, "tracker_statistics_start_time", dataObject);

        maxStatisticLongValues(uiTrackerStatistics, "tracker_statistics_end_time", dataObject);
    }

    /**
     * Adds the holder's value to the target and writes the result back, even when the holder
     * contributes 0.
     */
    private static void sumStatisticLongValues(TrackerStatistics uiTrackerStatistics, String columnName, ModelAbstract dataObject) {
        long statisticValue = uiTrackerStatistics.getLong(columnName);
        long dataHolderStatisticValue = dataObject.getLong(columnName);
        statisticValue += dataHolderStatisticValue;
        try {
            uiTrackerStatistics.setValue(columnName, statisticValue);
        } catch (ColumnNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only when the holder's value is strictly larger, so equal or smaller values leave the
     * target as it is.
     */
    private static void maxStatisticValues(TrackerStatistics uiTrackerStatistics, String columnName, ModelAbstract dataHolderObject) {
        double statisticValue = uiTrackerStatistics.getDouble(columnName);

        double dataHolderStatisticValues = dataHolderObject.getDouble(columnName);
        if (dataHolderStatisticValues > statisticValue) {
            try {
                uiTrackerStatistics.setValue(columnName, dataHolderStatisticValues);
            } catch (ColumnNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    private static void sumStatisticDoubleValues(TrackerStatistics uiTrackerStatistics, String columnName, ModelAbstract dataHolderObject) {
        double statisticValue = uiTrackerStatistics.getDouble(columnName);
        double dataHolderStatisticValues = dataHolderObject.getDouble(columnName);
        statisticValue += dataHolderStatisticValues;
        try {
            uiTrackerStatistics.setValue(columnName, statisticValue);
        } catch (ColumnNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * This is int addition, so a sum past Integer.MAX_VALUE wraps to a negative number, as Java
     * int arithmetic does.
     */
    private static void sumStatisticIntValues(TrackerStatistics uiTrackerStatistics, String columnName, ModelAbstract dataHolderObject) {
        int statisticValue = uiTrackerStatistics.getInt(columnName);
        int dataHolderStatisticValues = dataHolderObject.getInt(columnName);
        statisticValue += dataHolderStatisticValues;
        try {
            uiTrackerStatistics.setValue(columnName, statisticValue);
        } catch (ColumnNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats 0 as unset. When both values are non-zero the smaller one wins; otherwise the larger
     * wins, which is the non-zero one or 0. For example, target 0 and holder 500 gives 500, target
     * 300 and holder 500 gives 300, and both at 0 stays 0.
     */
    private static void minStatisticLongValues(TrackerStatistics uiTrackerStatistics, String columnName, ModelAbstract dataHolderObject) {
        long statisticValue = uiTrackerStatistics.getLong(columnName);
        long dataHolderStatisticValue = dataHolderObject.getLong(columnName);

        if (statisticValue != 0 && dataHolderStatisticValue != 0) {
            statisticValue = Math.min(statisticValue, dataHolderStatisticValue);
        } else {
            statisticValue = Math.max(statisticValue, dataHolderStatisticValue);
        }
        try {
            uiTrackerStatistics.setValue(columnName, statisticValue);
        } catch (ColumnNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * A plain maximum needs no zero case, since 0 loses to any positive value; target 0 and holder
     * 900 gives 900.
     */
    private static void maxStatisticLongValues(TrackerStatistics uiTrackerStatistics, String columnName, ModelAbstract dataHolderObject) {
        long statisticValue = uiTrackerStatistics.getLong(columnName);
        statisticValue = Math.max(statisticValue, dataHolderObject.getLong(columnName));
        try {
            uiTrackerStatistics.setValue(columnName, statisticValue);
        } catch (ColumnNotFoundException e) {
            e.printStackTrace();
        }
    }
}
