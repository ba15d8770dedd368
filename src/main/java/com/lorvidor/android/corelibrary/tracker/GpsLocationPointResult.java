/*
 * Carries the outcome of checking one location fix as plain flags and values.
 * TrackerLocationListener.onLocationChanged returns one, and callers read isPointValid,
 * isPointSavedInDB and getGPSFilterCauseMessage from it. Each field keeps Java's default (false,
 * null or 0.0) until its setter is called. So a result with no setters called reads as an invalid,
 * unsaved point with no filter message.
 */
package com.lorvidor.android.corelibrary.tracker;

/**
 * What TrackerLocationListener decided for one fix: whether the point is valid, saved and usable
 * for resort detection, and the values to log for it.
 */
public class GpsLocationPointResult {

    private boolean mShouldUseLocationForResortDetection;
    private boolean mPointValid;
    private boolean mPointSavedInDB;
    private boolean mLogIsRealData;
    /**
     * Null when no cause was set; the example appends it to its output only when it is non-null.
     */
    private CharSequence mGPSFilterCauseMessage;
    /**
     * The three ForLog values are stored for whoever logs the fix; this class does no conversion
     * or checking on them.
     */
    private double mAltitudeForLog;
    private double mLatitudeForLog;
    private double mLongitudeForLog;

    public boolean shouldUseLocationForResortDetection() {
        return mShouldUseLocationForResortDetection;
    }

    public void setShouldUseLocationForResortDetection(boolean shouldUseLocationForResortDetection) {
        mShouldUseLocationForResortDetection = shouldUseLocationForResortDetection;
    }

    public boolean isPointValid() {
        return mPointValid;
    }

    public void setPointValid(boolean pointValid) {
        mPointValid = pointValid;
    }

    public boolean isPointSavedInDB() {
        return mPointSavedInDB;
    }

    public void setPointSavedInDB(boolean pointSavedInDB) {
        mPointSavedInDB = pointSavedInDB;
    }

    public boolean isLogIsRealData() {
        return mLogIsRealData;
    }

    public void setLogIsRealData(boolean logIsRealData) {
        mLogIsRealData = logIsRealData;
    }

    public CharSequence getGPSFilterCauseMessage() {
        return mGPSFilterCauseMessage;
    }

    public void setGPSFilterCauseMessage(CharSequence gpsFilterCauseMessage) {
        mGPSFilterCauseMessage = gpsFilterCauseMessage;
    }

    public double getAltitudeForLog() {
        return mAltitudeForLog;
    }

    public void setAltitudeForLog(double altitudeForLog) {
        mAltitudeForLog = altitudeForLog;
    }

    public double getLatitudeForLog() {
        return mLatitudeForLog;
    }

    public void setLatitudeForLog(double latitudeForLog) {
        mLatitudeForLog = latitudeForLog;
    }

    public double getLongitudeForLog() {
        return mLongitudeForLog;
    }

    public void setLongitudeForLog(double longitudeForLog) {
        mLongitudeForLog = longitudeForLog;
    }
}
