/*
 * Static logging helpers for the app. Each one-argument level method (d, e, w, i, v) passes its
 * text to the two-argument overload under the fixed tag, then to logToFile, which supplies the
 * default log file name. The addFormatedFileLog variants wrap values in braces and hand them to i,
 * using the file name as the tag. formatedGPSTestConfigurationLogFile leads to
 * writeSharedPreferences, which appends raw text to a .txt file on external storage. Calls share
 * no state beyond constants, so they can be made in any order.
 */
package com.ralnetra.android.maptox.util;

import android.location.Location;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File logger
 *
 */
public class MelonLog {

    private static final boolean DEBUG = false;
    /**
     * Tag used by every one-argument level method, both for the tagged overload and for the file
     * log.
     */
    private static final String DEFAULT_TAG = "TEST";

    // @formatter:off
    public static final String LOG_FILTER_CAUSE_MAX_SPEED               = "maxSpeed";
    public static final String LOG_FILTER_CAUSE_MAX_ACCURACY            = "accuracyFilter";
    public static final String LOG_FILTER_CAUSE_MIN_DIFF_SPEED          = "minDiffSpeed";
    public static final String LOG_FILTER_CAUSE_TIME_OFFSET             = "timeBetweenPoints";
    public static final String LOG_FILTER_CAUSE_LAST_POINT_DISTANCE_MAX = "lastPointDistanceMax";
    public static final String LOG_FILTER_CAUSE_LAST_POINT_DISTANCE_MIN = "lastPointDistanceMin";
    public static final String LOG_FILTER_CAUSE_MAX_ALTITUDE_DIFF       = "maxAltitudeDiff";
    public static final String LOG_FILTER_CAUSE_LAST_VALID_POINT_DISTANCE= "lastValidPointDistance";
    public static final String LOG_FILTER_CAUSE_NO_ALTITUDE             = "noAltitude";
    // @formatter:on

    public static void d(String logString) {
        // Logs under DEFAULT_TAG and then hands the same text to the file log; the other
        // single-argument levels follow the same two steps.
        d(DEFAULT_TAG, logString);
        logToFile(DEFAULT_TAG, logString);
    }

    public static void d(String tag, String logString) {
    }

    public static void e(String logString) {
        e(DEFAULT_TAG, logString);
        logToFile(DEFAULT_TAG, logString);
    }

    public static void e(String tag, String logString) {
    }

    public static void w(String logString) {
        w(DEFAULT_TAG, logString);
        logToFile(DEFAULT_TAG, logString);
    }

    public static void w(String tag, String logString) {
    }

    public static void i(String logString) {
        i(DEFAULT_TAG, logString);
        logToFile(DEFAULT_TAG, logString);
    }

    public static void i(String tag, String logString) {
    }

    public static void v(String logString) {
        v(DEFAULT_TAG, logString);
        logToFile(DEFAULT_TAG, logString);
    }

    public static void v(String tag, String logString) {
    }

    /**
     * Builds a leading space followed by each element in braces, so {"a","b"} becomes " {a}{b}"
     * and an empty array gives a single space. A null array throws NullPointerException at
     * data.length.
     */
    public static void addFormatedFileLog(String file, String[] data) {
        StringBuilder tmpBuilder = new StringBuilder();
        tmpBuilder.append(" ");
        for (int i = 0; i < data.length; i++) {
            tmpBuilder.append("{").append(data[i]).append("}");
        }
        // Uses the file argument as the tag of the two-argument i, so this path does not go
        // through logToFile.
        i(file, tmpBuilder.toString());
    }

    public static void writeGpsLogFile(final Location location, final boolean isRealData,
                                       final double realAltitude, final double realLatitude,
                                       final double realLongitude, final CharSequence filterCause) {
    }

    public static void formatedGPSLogFile(String file, String data) {
    }

    public static void formatedGPSTestConfigurationLogFile(String file, String data) {
        writeSharedPreferences(file, data);
    }

    /**
     * Appends data to a .txt file named by file, inside a fixed folder under the external storage
     * root. When external storage is not mounted, the call returns without writing or reporting
     * anything.
     */
    private static void writeSharedPreferences(String file, String data) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            final String root = Environment.getExternalStorageDirectory()
                    .getPath();
            File dir = new File(root
                    + "/Android/data/com.example.android.mapToSnow");
            if (!dir.exists()) {
                // The result of mkdirs is ignored. If the folder cannot be created, opening the
                // stream below fails and the IOException is only printed.
                dir.mkdirs();
            }
            File fileWrite = new File(dir.getPath() + "/" + file + ".txt");

            BufferedOutputStream oStream = null;
            try {
                // Passing true opens the file in append mode, so repeated calls add to the same
                // file instead of replacing it.
                FileOutputStream out = new FileOutputStream(fileWrite, true);
                oStream = new BufferedOutputStream(out, 8192);

                // getBytes uses the platform default charset and no newline is added, so callers
                // must include their own separators.
                oStream.write(data.getBytes());
                oStream.flush();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // oStream is still null if opening the file threw, so close is skipped. Closing
                // the buffered stream also closes the underlying FileOutputStream.
                if (oStream != null) {
                    try {
                        oStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void formatedLogFile(String file, String data) {
    }

    public static void addFormatedFileLog(String file, String data) {
        // Same brace format as the array overload with one value: "x" is sent as " {x}".
        i(file, " {" + data + "}");
    }

    private static void logToFile(final String tag, final String logText) {
        // Supplies the default file name used by the one-argument level methods.
        logToFile(tag, logText, "maptosnow_log");
    }

    private static void logToFile(final String tag, final String logText,
                                  final String file) {
    }

}
