/*
 * Filters raw GPS fixes and folds the ones it keeps into ski-tracking statistics.
 * onLocationChanged first checks accuracy and distance from the previous fix. useLocation waits
 * for a first fix that has an altitude. After that, populateTracker smooths altitude, rejects
 * implausible jumps through getUnrealLocationDataCause, and hands the rest to setStatistics, which
 * updates accumulators, direction tendency, distances, vertical meters and the save-to-DB flag via
 * TrackerCalculatorHelper. mPrevLocation, mLastValidLocation, mLastDbSavedLocation and the
 * altitude history carry over between calls, so fixes must arrive one at a time and in time order.
 */
package com.lorvidor.android.corelibrary.tracker;

import android.content.Context;
import android.location.Location;

import com.lorvidor.android.corelibrary.database.models.TrackerStatistics;
import com.lorvidor.android.corelibrary.tracker.configs.TrackerConstants;
import com.lorvidor.android.corelibrary.tracker.utils.TrackerCalculatorHelper;
import com.lorvidor.android.corelibrary.tracker.utils.TrackerStatisticsHelper;

import java.util.LinkedList;

public class TrackerLocationListener {

    /**
     * Fix most recently flagged for saving; the next save needs at least
     * TRACKER_MIN_DISTANCE_FOR_SAVE_POINT_IN_DB meters from it.
     */
    private Location mLastDbSavedLocation;
    /**
     * Last fix that reached populateTracker, including ones it rejected. It stays null until a fix
     * with altitude arrives, so every accurate fix before that takes the first-fix path.
     */
    private Location mPrevLocation;
    /**
     * Reference point for vertical meters, the time gap and piste or lift distance. It moves only
     * on the first altitude fix, on fixes without altitude, or in setStatistics while a tendency
     * is set.
     */
    private Location mLastValidLocation;
    private TrackerStatistics mStatistics;
    /**
     * Rebuilt on every call, and every setLogData writes into it.
     */
    private GpsLocationPointResult mGpsLocationPointResult;
    /**
     * Raw altitudes of accepted fixes, newest first; smoothAltitudeValue keeps at most four before
     * averaging.
     */
    private LinkedList<Double> mAltitudes;

    /**
     * Only the altitude history is created here, so all location fields start null.
     */
    public TrackerLocationListener(Context context) {
        mAltitudes = new LinkedList<>();
    }

    /**
     * Returns the per-fix result, and the statistics object is kept for the helper calls made
     * while handling this fix.
     */
    public GpsLocationPointResult onLocationChanged(Location location, TrackerStatistics statistics) {
        mStatistics = statistics;
        // Must be created before the setLogData call below, which writes into it.
        mGpsLocationPointResult = new GpsLocationPointResult();

        setLogData(location.getAltitude(), location.getLatitude(), location.getLongitude());

        // A fix without accuracy, or with accuracy worse than 50 m, is dropped; 50.0 passes and
        // 50.1 is rejected.
        if(location.hasAccuracy() && Float.compare(location.getAccuracy(), TrackerConstants.TRACKER_LOCATION_MIN_ACCURACY) <= 0) {
            if(mPrevLocation != null) {
                // distanceTo is horizontal meters, so a fix 29 m from the previous one is logged
                // with the distance appended directly after the cause, with no space.
                double minDistance = mPrevLocation.distanceTo(location);

                if (minDistance >= TrackerConstants.LOCATION_MIN_DISTANCE_METERS) {
                    mGpsLocationPointResult.setShouldUseLocationForResortDetection(true);
                    useLocation(location);
                } else {
                    setLogData(false, TrackerConstants.LOG_FILTER_CAUSE_LAST_POINT_DISTANCE_MIN + minDistance);
                }
            } else {
                // No previous fix yet, so the distance check cannot apply.
                mGpsLocationPointResult.setShouldUseLocationForResortDetection(true);
                useLocation(location);
            }
        } else {
            setLogData(false, TrackerConstants.LOG_FILTER_CAUSE_MAX_ACCURACY);
        }
        return mGpsLocationPointResult;
    }

    private void useLocation(Location location) {
        // Until a fix with altitude arrives, both reference fields stay null and nothing is
        // counted.
        if(null == mLastValidLocation) {
            if(location.hasAltitude()) {
                mLastValidLocation = location;
                mPrevLocation = location;

                setLogData(true, null);
            } else {
                setLogData(false, TrackerConstants.LOG_FILTER_CAUSE_NO_ALTITUDE);
            }
        } else {
            // Valid only when populateTracker accepts the point as real.
            mGpsLocationPointResult.setPointValid(populateTracker(location));
        }
    }

    /**
     * Credits distance and vertical meters to piste or lift by the current tendency. Vertical
     * meters count only when the smoothed altitude moved the same way as the tendency.
     */
    private void setVerticalDistance(TrackerStatisticsHelper trackerStatisticsHelper, Location location, double distanceFromLastPoint, float distanceFromLastValidPosition,
                                     double deltaAltitudeFromLastValidPosition) {
        // Read after calculateAccumulatedAltitude, so it reflects any tendency change made by this
        // fix.
        int dirTendency = TrackerCalculatorHelper.getDirectionTendancy(mStatistics);

        switch (dirTendency) {
            case TrackerConstants.TRACKER_DIRECTION_DOWN:
                if(location.hasSpeed()) {
                    // set speed for piste
                    TrackerCalculatorHelper.calculateSpeed(location.getSpeed(), trackerStatisticsHelper);
                }
                TrackerCalculatorHelper.calculateDistancePiste(distanceFromLastValidPosition, trackerStatisticsHelper);

                // Location altitude is already the smoothed value here, compared with the
                // reference point's altitude.
                if(location.getAltitude() < mLastValidLocation.getAltitude()) {
                    // resort downhill
                    TrackerCalculatorHelper.calculateVerticalMeterPiste(deltaAltitudeFromLastValidPosition, trackerStatisticsHelper);
                    TrackerCalculatorHelper.calculateVerticalMeterTotal(deltaAltitudeFromLastValidPosition, trackerStatisticsHelper);
                }
                break;
            case TrackerConstants.TRACKER_DIRECTION_UP:
                // resort uphill
                TrackerCalculatorHelper.calculateDistanceLift(distanceFromLastValidPosition, trackerStatisticsHelper);
                if(location.getAltitude() > mLastValidLocation.getAltitude()) {
                    TrackerCalculatorHelper.calculateVerticalMeterLift(deltaAltitudeFromLastValidPosition, trackerStatisticsHelper);
                    TrackerCalculatorHelper.calculateVerticalMeterTotal(deltaAltitudeFromLastValidPosition, trackerStatisticsHelper);
                }
                break;
        }
    }

    /**
     * A tendency turns Down when speed exceeds 30 km/h or when accumulated descent exceeds 20 m;
     * for example, 10 m/s gives 36 km/h.
     */
    private void checkDirectionTendencyDown(Location location, TrackerStatisticsHelper trackerStatisticsHelper) {
        double currentSpeed = location.getSpeed() * 3.6; // m/s to km/h
        // a high speed or enough accumulated descent marks the direction tendency as Down
        if (Double.compare(currentSpeed, TrackerConstants.TRACKER_MIN_SPEED_FOR_TENDENCY_CHANGE) > 0) {
            TrackerCalculatorHelper.calculateRiddenTracks(TrackerConstants.TRACKER_DIRECTION_DOWN,trackerStatisticsHelper);
        } else if (Double.compare(TrackerCalculatorHelper.getAcumulatedAltitudeDown(mStatistics),
                                  TrackerConstants.TRACKER_MIN_ALT_DOWN_FOR_TENDENCY_CHANGE) > 0) {
            TrackerCalculatorHelper.calculateRiddenTracks(TrackerConstants.TRACKER_DIRECTION_DOWN,trackerStatisticsHelper);
        }
    }

    private void checkDirectionTendencyUp(Location location, TrackerStatisticsHelper trackerStatisticsHelper) {
        // "currentSpeed" stores the speed in km/h for the current point
        double currentSpeed = location.getSpeed() * 3.6; // m/s to km/h
        // For example, 8 m/s gives 28.8 km/h, which is not above 30, so the accumulated-climb test
        // decides and needs more than 10 m.
        if (Double.compare(currentSpeed, TrackerConstants.TRACKER_MIN_SPEED_FOR_TENDENCY_CHANGE) > 0) {
            TrackerCalculatorHelper.calculateRiddenTracks(TrackerConstants.TRACKER_DIRECTION_DOWN,trackerStatisticsHelper);
            // The same speed test is true inside this call, so the up accumulator is cleared here.
            resetUpAltitudeAccumulatorIfNeeded(location, trackerStatisticsHelper);
        } else if (Double.compare(TrackerCalculatorHelper.getAcumulatedAltitudeUp(mStatistics),
                                  TrackerConstants.TRACKER_MIN_ALT_UP_FOR_TENDENCY_CHANGE) > 0) {
            TrackerCalculatorHelper.calculateRiddenTracks(TrackerConstants.TRACKER_DIRECTION_UP,trackerStatisticsHelper);
        }
    }

    /**
     * Clears accumulated descent once accumulated climb reaches 5 m, so a short climb restarts the
     * descent count.
     */
    private void resetDownAltitudeAccumulatorIfNeeded(TrackerStatisticsHelper trackerStatisticsHelper) {
        if (Double.compare(TrackerCalculatorHelper.getAcumulatedAltitudeUp(mStatistics),
                           TrackerConstants.TRACKER_MIN_ALT_UP_FOR_RESET_ALT_DOWN) >= 0) {
            TrackerCalculatorHelper.resetAcumulatedAltitudeDown(mStatistics);
        }
    }

    /**
     * Clears accumulated climb on speed above 30 km/h or on at least 10 m of accumulated descent.
     */
    private void resetUpAltitudeAccumulatorIfNeeded(Location location, TrackerStatisticsHelper trackerStatisticsHelper) {
        double currentSpeed = location.getSpeed() * 3.6; // m/s to km/h
        if (Double.compare(currentSpeed, TrackerConstants.TRACKER_MIN_SPEED_FOR_TENDENCY_CHANGE) > 0 ||
                Double.compare(TrackerCalculatorHelper.getAcumulatedAltitudeDown(mStatistics),
                        TrackerConstants.TRACKER_MIN_ALT_DOWN_FOR_RESET_ALT_UP) >= 0) {

            TrackerCalculatorHelper.resetAcumulatedAltitudeUp(mStatistics);
        }
    }

    private boolean populateTracker(Location location) {
        // Read before smoothing overwrites the location's altitude, so the history keeps raw
        // values.
        double altitude = location.getAltitude();

        // A fix without altitude moves the reference point but leaves mPrevLocation and the
        // statistics alone, and still counts as valid.
        if (!location.hasAltitude()) {
            mLastValidLocation = location;
            setLogData(true, null);
            return true;
        }

        // Overwrites the altitude on the passed Location, so every later altitude read for this
        // fix uses the average.
        smoothAltitudeValue(location);

        float distanceFromLastValidPosition = location.distanceTo(mLastValidLocation);

        float distanceFromLastPoint = location.distanceTo(mPrevLocation);
        // The absolute step from the previous fix feeds the filter and the altitude accumulators.
        // Vertical meters are measured against mLastValidLocation, like climb or descent.
        double deltaAltitudeFromLastPoint = Math.abs(location.getAltitude() - mPrevLocation.getAltitude());

        // Rejected fixes still become mPrevLocation, so the next fix is measured from the rejected
        // one.
        if (hasUnrealLocationData(distanceFromLastPoint, distanceFromLastValidPosition, location, deltaAltitudeFromLastPoint)) {
            mPrevLocation = location;
            return false;
        }

        // History grows only with accepted fixes; smoothing already trimmed it, so it holds at
        // most five values.
        mAltitudes.addFirst(altitude);
        mPrevLocation = location;

        setStatistics(location, distanceFromLastPoint, distanceFromLastValidPosition, deltaAltitudeFromLastPoint);

        setLogData(true, null);
        return true;
    }

    /**
     * Averages the current altitude with up to four stored ones. With history 106, 104, 102, 100
     * and current 108, the result is 520 / 5 = 104. With an empty history the altitude is
     * unchanged.
     */
    private void smoothAltitudeValue(Location location) {
        double currentAltitude = location.getAltitude();
        // The trim happens even when the fix is later rejected, so a rejected fix can shrink the
        // history from five to four.
        if(mAltitudes.size() > 4) {
            mAltitudes.removeLast();
        }

        double total = 0;
        for(double altitude : mAltitudes) {
            total += altitude;
        }

        total += currentAltitude;

        total /= (mAltitudes.size() + 1);

        location.setAltitude(total);
    }

    /**
     * Accumulators go first because they may set the tendency. While the tendency stays NONE, the
     * reference point does not move, so later deltas keep measuring from the older point.
     */
    private void setStatistics(Location location, float distanceFromLastPoint, float distanceFromLastValidPosition, double deltaAltitudeFromLastPoint) {
        TrackerStatisticsHelper trackerStatisticsHelper = new TrackerStatisticsHelper(mStatistics);

        calculateAccumulatedAltitude(location, deltaAltitudeFromLastPoint, trackerStatisticsHelper);

        if(TrackerCalculatorHelper.getDirectionTendancy(mStatistics) !=  TrackerConstants.TRACKER_DIRECTION_NONE) {
            TrackerCalculatorHelper.calculateTopAltitude(location.getAltitude(), trackerStatisticsHelper);

            setVerticalDistance(trackerStatisticsHelper, location, distanceFromLastPoint, distanceFromLastValidPosition,
                    Math.abs(location.getAltitude() - mLastValidLocation.getAltitude()));

            TrackerCalculatorHelper.calculateDistanceTotal(distanceFromLastValidPosition, trackerStatisticsHelper);

            // -1 means nothing has been saved yet, which makes the first counted fix always
            // flagged for saving.
            float distanceFromDbSavedLocation = -1;
            if(null != mLastDbSavedLocation) {
                distanceFromDbSavedLocation = location.distanceTo(mLastDbSavedLocation);
            }

            // At 59 m from the last saved fix nothing is flagged; at 60 m it is.
            if(distanceFromDbSavedLocation < 0 || distanceFromDbSavedLocation >= TrackerConstants.TRACKER_MIN_DISTANCE_FOR_SAVE_POINT_IN_DB) {
                mLastDbSavedLocation = location;
                mGpsLocationPointResult.setPointSavedInDB(true);
            }

            mLastValidLocation = location;
        }
    }

    private boolean hasUnrealLocationData(double distanceFromLastPoint, float distanceFromLastValidPosition,
                                          Location location, double deltaAltitudeFromLastPoint) {

        CharSequence gpsFilterCauseMessage;

        // The time gap is taken from the reference point, not the previous fix.
        long timeBetweenPoints = location.getTime() - mLastValidLocation.getTime();
        gpsFilterCauseMessage = getUnrealLocationDataCause(
                                    distanceFromLastPoint, deltaAltitudeFromLastPoint,
                                    distanceFromLastValidPosition, timeBetweenPoints);

        final boolean result = null != gpsFilterCauseMessage;
        if(result) {
            setLogData(false, gpsFilterCauseMessage);
        }

        return result;
    }

    /**
     * Checks run in order and the first match becomes the cause. A 120 m jump reports the
     * maximum-distance cause even if the time gap is also too short; null means the fix is
     * plausible.
     */
    private CharSequence getUnrealLocationDataCause(double distanceFromLastPoint, double deltaAltitudeFromLastPoint,
                                              float distanceFromLastValidPosition, long timeBetweenPoints) {
        if(Double.compare(distanceFromLastPoint, TrackerConstants.TRACKER_FLUCTUATION_MAX_DISTANCE) > 0) {
            return new StringBuilder().append(TrackerConstants.LOG_FILTER_CAUSE_LAST_POINT_DISTANCE_MAX).append(" ").append(distanceFromLastPoint);
        } else if(Double.compare(distanceFromLastPoint, TrackerConstants.TRACKER_FLUCTUATION_MIN_DISTANCE) < 0) {
            return new StringBuilder().append(TrackerConstants.LOG_FILTER_CAUSE_LAST_POINT_DISTANCE_MIN).append(" ").append(distanceFromLastPoint);
        } else if(Double.compare(deltaAltitudeFromLastPoint, TrackerConstants.TRACKER_FLUCTUATION_MAX_DELTA_ALTITUDE) > 0) {
            return TrackerConstants.LOG_FILTER_CAUSE_MAX_ALTITUDE_DIFF;
        }else if(Float.compare(distanceFromLastValidPosition, TrackerConstants.LOCATION_MIN_DISTANCE_METERS) < 0) {
            return TrackerConstants.LOG_FILTER_CAUSE_LAST_VALID_POINT_DISTANCE + " " + distanceFromLastValidPosition;
        } else if(timeBetweenPoints < TrackerConstants.LOCATION_MIN_TIME) {
            return new StringBuilder().append(TrackerConstants.LOG_FILTER_CAUSE_TIME_OFFSET).append(" ").append(timeBetweenPoints);
        }
        return null;
    }

    /**
     * Accepted fixes pass null as the cause, which clears any earlier message in this result.
     */
    private void setLogData(boolean isRealData, CharSequence cause) {
        mGpsLocationPointResult.setLogIsRealData(isRealData);
        mGpsLocationPointResult.setGPSFilterCauseMessage(cause);
    }

    private void setLogData(double altitude, double latitude, double longitude) {
        mGpsLocationPointResult.setAltitudeForLog(altitude);
        mGpsLocationPointResult.setLatitudeForLog(latitude);
        mGpsLocationPointResult.setLongitudeForLog(longitude);
    }

    /**
     * delta is the absolute step from the previous fix. An altitude equal to the reference counts
     * as descent.
     */
    private void calculateAccumulatedAltitude(Location location, double delta,
                                              TrackerStatisticsHelper trackerStatisticsHelper) {
        if (location.getAltitude() > mLastValidLocation.getAltitude()) {
            TrackerCalculatorHelper.appendAcumulatedAltitudeUp(delta, mStatistics);
            checkDirectionTendencyUp(location, trackerStatisticsHelper);
            resetDownAltitudeAccumulatorIfNeeded(trackerStatisticsHelper);
        } else {
            TrackerCalculatorHelper.appendAcumulatedAltitudeDown(delta, mStatistics);
            checkDirectionTendencyDown(location, trackerStatisticsHelper);
            resetUpAltitudeAccumulatorIfNeeded(location, trackerStatisticsHelper);
        }
    }
}
