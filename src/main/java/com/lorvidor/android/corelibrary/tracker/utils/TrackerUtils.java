/*
 * Static utilities around TrackerStatistics: copying column values from one model into another,
 * preparing a model with SQL aggregate expressions for a summary, and appending text lines to a
 * log file on external storage. The first two work purely by column name, through the model's
 * getters, setValue and column descriptors, and pass ColumnNotFoundException on to the caller. The
 * log writer prints and swallows I/O errors.
 */
package com.lorvidor.android.corelibrary.tracker.utils;

import android.os.Environment;

import com.gunov.orm.exceptions.ColumnNotFoundException;
import com.lorvidor.android.corelibrary.database.models.TrackerStatistics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TrackerUtils {
    /**
     * Copies fifteen columns by value in this fixed order, reading each with the getter for its
     * type (double, long or int). The first ColumnNotFoundException stops the copy, leaving
     * earlier columns already overwritten and later ones untouched.
     */
    public static void setTrackerStatistics(TrackerStatistics toBeSet, TrackerStatistics toSetFrom) throws ColumnNotFoundException {
        toBeSet.setValue("tracker_statistics_avg_speed", toSetFrom.getDouble("tracker_statistics_avg_speed"));
        toBeSet.setValue("tracker_statistics_distance_lift", toSetFrom.getDouble("tracker_statistics_distance_lift"));
        toBeSet.setValue("tracker_statistics_distance_piste", toSetFrom.getDouble("tracker_statistics_distance_piste"));
        toBeSet.setValue("tracker_statistics_distance_total", toSetFrom.getDouble("tracker_statistics_distance_total"));
        toBeSet.setValue("tracker_statistics_end_time", toSetFrom.getLong("tracker_statistics_end_time"));
        toBeSet.setValue("tracker_statistics_pause_enter_time", toSetFrom.getLong("tracker_statistics_pause_enter_time"));
        toBeSet.setValue("tracker_statistics_ridden_lifts", toSetFrom.getInt("tracker_statistics_ridden_lifts"));
        toBeSet.setValue("tracker_statistics_ridden_pistes", toSetFrom.getInt("tracker_statistics_ridden_pistes"));
        toBeSet.setValue("tracker_statistics_start_time", toSetFrom.getLong("tracker_statistics_start_time"));
        toBeSet.setValue("tracker_statistics_top_altitude", toSetFrom.getDouble("tracker_statistics_top_altitude"));
        toBeSet.setValue("tracker_statistics_top_speed", toSetFrom.getDouble("tracker_statistics_top_speed"));
        toBeSet.setValue("tracker_statistics_total_time", toSetFrom.getLong("tracker_statistics_total_time"));
        toBeSet.setValue("tracker_statistics_vertical_meter_lift", toSetFrom.getDouble("tracker_statistics_vertical_meter_lift"));
        toBeSet.setValue("tracker_statistics_vertical_meter_piste", toSetFrom.getDouble("tracker_statistics_vertical_meter_piste"));
        toBeSet.setValue("tracker_statistics_vertical_meter_total", toSetFrom.getDouble("tracker_statistics_vertical_meter_total"));
    }

    /**
     * Only registers custom columns and runs no query itself. Each named column's descriptor gets
     * an aggregate expression, so selecting these columns yields totals across rows. An unknown
     * column name throws before any later column is added.
     */
    public static void getTrackerSummaryForPinCheck(int userId, TrackerStatistics trackerStatistics) throws ColumnNotFoundException {
        trackerStatistics.addCustomColumn(trackerStatistics.getColumnDescriptorByName("tracker_statistics_vertical_meter_piste").setColumnExpression("SUM(tracker_statistics_vertical_meter_piste)"));
        trackerStatistics.addCustomColumn(trackerStatistics.getColumnDescriptorByName("tracker_statistics_vertical_meter_lift").setColumnExpression("SUM(tracker_statistics_vertical_meter_lift)"));
        trackerStatistics.addCustomColumn(trackerStatistics.getColumnDescriptorByName("tracker_statistics_vertical_meter_total").setColumnExpression("SUM(tracker_statistics_vertical_meter_total)"));
        // Top altitude uses MAX instead of SUM, because a peak does not add up across rows; the
        // other nine columns are summed.
        trackerStatistics.addCustomColumn(trackerStatistics.getColumnDescriptorByName("tracker_statistics_top_altitude").setColumnExpression("MAX(tracker_statistics_top_altitude)"));
        trackerStatistics.addCustomColumn(trackerStatistics.getColumnDescriptorByName("tracker_statistics_ridden_pistes").setColumnExpression("SUM(tracker_statistics_ridden_pistes)"));
        trackerStatistics.addCustomColumn(trackerStatistics.getColumnDescriptorByName("tracker_statistics_ridden_lifts").setColumnExpression("SUM(tracker_statistics_ridden_lifts)"));
        trackerStatistics.addCustomColumn(trackerStatistics.getColumnDescriptorByName("tracker_statistics_distance_piste").setColumnExpression("SUM(tracker_statistics_distance_piste)"));
        trackerStatistics.addCustomColumn(trackerStatistics.getColumnDescriptorByName("tracker_statistics_distance_lift").setColumnExpression("SUM(tracker_statistics_distance_lift)"));
        trackerStatistics.addCustomColumn(trackerStatistics.getColumnDescriptorByName("tracker_statistics_distance_total").setColumnExpression("SUM(tracker_statistics_distance_total)"));
        trackerStatistics.addCustomColumn(trackerStatistics.getColumnDescriptorByName("tracker_statistics_total_time").setColumnExpression("SUM(tracker_statistics_total_time)"));
    }

    /**
     * Appends one line per call: it opens logs.txt in append mode, writes the bytes of data in the
     * platform default charset followed by a newline, then closes the file. A null data throws a
     * NullPointerException, which is not caught here.
     */
    public static void writeLogToFile(String data) {
        try {

            // Get access to the file location and create the directory if it does not exist.
            final File fileDirectory = new File(Environment.getExternalStorageDirectory(), "TRACKER LOGS");
            final File logFile = new File(fileDirectory, "logs.txt");
            // The result of mkdir is ignored. If the directory still does not exist, opening the
            // stream throws an IOException, which is caught and printed below.
            if (!fileDirectory.exists()) {
                fileDirectory.mkdir();
            }

            // Declare the output stream, set it to append (true)
            final FileOutputStream out = new FileOutputStream(logFile, true);
            try {
                out.write(data.getBytes());
                out.write('\n');
            } finally {
                out.close();
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }
}
