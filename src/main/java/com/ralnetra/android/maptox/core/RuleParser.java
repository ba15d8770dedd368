package com.ralnetra.android.maptox.core;

import android.annotation.SuppressLint;
import android.location.Location;
import android.text.TextUtils;

import com.ralnetra.android.maptox.MapsToSnowApplication;
import com.ralnetra.android.maptox.database.PinDatabaseProcessor;
import com.ralnetra.android.maptox.database.QuestDatabaseProcessor;
import com.ralnetra.android.maptox.database.TrackerDatabaseProcessor;
import com.ralnetra.android.maptox.manager.SessionManager;
import com.ralnetra.android.maptox.models.Pin;
import com.ralnetra.android.maptox.models.Task;
import com.ralnetra.android.maptox.models.TrackerStatistics;
import com.ralnetra.android.maptox.util.BroadcastHelper;
import com.ralnetra.android.maptox.util.DateHelper;
import com.ralnetra.android.maptox.util.Helper;
import com.ralnetra.android.maptox.util.LanguageHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @class RuleParser Parse and evaluate rules  <br />
 *
 */
@SuppressLint("UseValueOf")
public class RuleParser {
    private static RuleParser instance;

    private final PinDatabaseProcessor mPinProcessor;
    private final TrackerDatabaseProcessor mTrackerProcessor;
    private final QuestDatabaseProcessor mQuestDatabaseProcessor;

    /**
     * Creates select query string which contains provided columns as SELECT option.
     *
     * @param columnsList list of columns to exist as SELECT option.
     * @param table       table to be queried
     * @return query string
     */
    private static String selectColumnsFromTable(List<String> columnsList, String table) {
        // The trailing space lets callers append "WHERE" directly, as in "SELECT * FROM task WHERE
        // (...)".
        return String.format("SELECT %s FROM %s ", TextUtils.join(", ", columnsList), table);
    }

    /**
     * Creates select query string which returns all columns for provided table.
     *
     * @param table table to be queried
     * @return query string
     */
    private static String selectAllFromTable(String table) {
        List<String> columnsList = new ArrayList<>(
                Arrays.asList("*")
        );
        return selectColumnsFromTable(columnsList, table);
    }

    /**
     * Creates select query string for pins. Only returns id and points column.
     *
     * @return query string
     */
    private static String SelectIdAndPointsFromPins() {
        List<String> columnsList = new ArrayList<>(
                Arrays.asList("id", "pins_points")
        );
        return selectColumnsFromTable(columnsList, "pins");
    }

    private RuleParser() {
        mPinProcessor = new PinDatabaseProcessor();
        mTrackerProcessor = new TrackerDatabaseProcessor();
        mQuestDatabaseProcessor = new QuestDatabaseProcessor();
    }

    public static RuleParser getInstance() {
        // Created lazily on first call, without locking.
        if (instance == null) instance = new RuleParser();
        return instance;
    }

    /**
     * Parses and saves awardings and coupons if any collected.
     *
     * @param trackerId      id of tracker.
     * @param resortId            id of resort.
     * @param sessionId           tracker session
     * @param global              global awarding.
     * @param isStop              stop awarding.
     * @param trackerPausedTime paused time of tracker.
     */
    public void parse(final long trackerId, final int resortId, final int sessionId, final boolean global, final boolean isStop, final long trackerPausedTime,final TrackerStatistics trackerStats) {
        // The awardings lock is held from loading the not-collected pins until the collected ones
        // are inserted. parseLocationBasedPins takes the same lock, so the read and insert of one
        // check do not interleave with another check.
        synchronized (SessionManager.getCheckAwardingsLock()) {
            List<Pin> pinsList = getNotCollectedPausePins(resortId, sessionId);
            parse(pinsList, trackerId, resortId, sessionId, global, isStop, trackerPausedTime, trackerStats);
        }
    }

    /**
     * Parses and saves awardings and coupons if any collected.
     *
     * @param pinsList   pins of resort to be evaluated and saved to be visible for tracker.
     * @param trackerId  id of tracker.
     * @param resortId        id of resort.
     * @param sessionId       tracker session
     * @param global          global awarding.
     * @param isStop - stop awarding.
     */
    public void parse(final List<Pin> pinsList, final long trackerId, final int resortId, final int sessionId, final boolean global, final boolean isStop, final TrackerStatistics trackerStats) {
        // This overload does not take the awardings lock itself. -1 means no paused time; see
        // $TRACKER_TIME_PAUSED.
        parse(pinsList, trackerId, resortId, sessionId, global, isStop, -1L, trackerStats);
    }

    private void parse(final List<Pin> pinsList, final long trackerId, final int resortId, final int sessionId, final boolean global, final boolean isStop, final long trackerPausedTime, final TrackerStatistics trackerStats) {

        int awardingInserted = findAndInsertNewAwardingsForPins(
                trackerId,
                resortId,
                null,
                sessionId,
                trackerStats,
                pinsList,
                false,
                global,
                isStop,
                trackerPausedTime);

        // Rule-based checks send 0 as the refresh parameter, while location-based checks send
        // null.
        broadcastIf(awardingInserted > 0, 0);
    }

    /**
     * Parses and saves location based pins if any collected.
     * Related with locations only. Useful for pins with $COORDINATE_LATITUDE or $COORDINATE_LONGITUDE located rules. These pins are called location based pins, can be
     * have more rules with other variable statements.
     *
     * @param trackerId  id of tracker.
     * @param resortId         id of resort.
     * @param location   to detect location based pins.
     * @param sessionId  tracker session.
     * @param trackerStats TrackerStatistics
     */
    public void parseLocationBasedPins(final long trackerId, int resortId, final Location location, final int sessionId,final TrackerStatistics trackerStats ) {
        synchronized (SessionManager.getCheckAwardingsLock()) {

            int awardingInserted = 0;

            List<Pin>  pinsList = getNotCollectedLocationBasedPins(resortId, sessionId);

            awardingInserted += findAndInsertNewAwardingsForPins(
                    trackerId,
                    resortId,
                    location,
                    sessionId,
                    trackerStats,
                    pinsList,
                    true,
                    false,
                    false,
                    -1L);

            broadcastIf(awardingInserted > 0, null);
        }
    }

    private void broadcastIf(boolean awardingInserted, Serializable parameter){
        if(awardingInserted)
            BroadcastHelper.sendLocalBroadcst(MapsToSnowApplication.getAppContext(), "event_tracker_refresh_pins", parameter);
    }

    private static String createPinQueryString(final String ruleString, boolean isLocationBased, boolean global){
        String queryString;
        if (isLocationBased) {
            queryString =
                    "column_is_location_based" + "=" + "1"
                    + " AND " +
                    " (" + ruleString + ")"
                            + ";";
        } else {
            queryString =
                            "column_is_location_based" + "=" + "0"
                            + " AND " +
                            " (" + ruleString + ")"
                            + " AND " + "global" + "=" + (global ? "1" : "0");
        }
        return queryString;
    }


    /**
     * Insert pins table and related awardings and coupons collected after checking every pin for every rule detected.
     *
     * @param trackerId - current trackerID
     * @param resortId - resortID to reduce number of pins evaluated
     * @param location - location detected or not used for rule base pins.
     * @param sessionId - currentSession ID of tracker.
     * @param trackerSummaryModel - current summery of the tracker.
     * @param pinsList - pins to check if collected by tracker or not.
     * @param isLocationBased - are we checking location based pins or rule based pins?
     * @param global - global Awarding or single.
     * @param isStop - is stop tracker or actual tracker.
     * @param trackerPausedTime - paused time of tracker.
     * @return number of new collected pins.
     */
    private int findAndInsertNewAwardingsForPins(final long trackerId,
                                                 final int resortId,
                                                 final Location location,
                                                 final int sessionId,
                                                 final TrackerStatistics trackerSummaryModel,
                                                 final List<Pin> pinsList,
                                                 boolean isLocationBased,
                                                 final boolean global,
                                                 final boolean isStop,
                                                 final long trackerPausedTime
    ) {

        int insertedCount = 0;

        String queryString = null;

        String ruleString;

        // A null or empty list inserts nothing and returns 0.
        if (Helper.isNullOrEmpty(pinsList))
            return insertedCount;
        // Batches hold at most 64 pins, so one query never joins more than 64 rules with OR.
        // Larger lists are split and each part is handled recursively. For example, 150 pins
        // become queries of 64, 64 and 22 pins, and their insert counts are summed.
        if (pinsList.size() > 64) {
            // subList returns views backed by pinsList, so pinsList must not be changed
            // structurally until the recursion returns.
            List<Pin> leftPins = pinsList.subList(0, 64);
            List<Pin> rightPins = pinsList.subList(64, pinsList.size());

            // The remainder after the first 64 pins is evaluated and inserted before the first 64.
            insertedCount += findAndInsertNewAwardingsForPins(trackerId, resortId, location, sessionId, trackerSummaryModel, rightPins, isLocationBased, global, isStop, trackerPausedTime);
            insertedCount += findAndInsertNewAwardingsForPins(trackerId, resortId, location, sessionId, trackerSummaryModel, leftPins, isLocationBased, global, isStop, trackerPausedTime);
        } else {
            ruleString = getRuleString(pinsList, global, location, isStop, trackerPausedTime, resortId,trackerSummaryModel );

            queryString = createPinQueryString(ruleString, isLocationBased, global);

            insertedCount += mPinProcessor.insertCollectedAwardingsAndCoupons(SelectIdAndPointsFromPins() + " WHERE " + queryString, trackerId, resortId, sessionId, isStop, location);

        }

        return insertedCount;
    }

    /**
     * Parses and saves tasks if any collected for tracker ID.
     *
     * @param trackerId  id of tracker.
     * @param resortId        id of resort.
     * @param location   detected location
     */
    public void parseTasks(final long trackerId, final int resortId, final Location location) {
        boolean questCompleted = false;
        synchronized (SessionManager.getCheckTasksLock()) {
            List<Task> taskModels = getNotCompletedTasks();
            // Tasks are checked only when a location is given. Task rules are resolved against
            // coordinates only, so statistics variables in them stay unresolved.
            if (taskModels != null && !taskModels.isEmpty() && location != null) {
                String ruleString = getRuleString(taskModels, location);
                // Skips the query when no rule text remains, so "WHERE ()" is never built.
                if(!TextUtils.isEmpty(ruleString)) {

                    String queryString = selectAllFromTable("task") +
                            "WHERE " +
                            " (" + ruleString + ")" + ";";

                    if (mQuestDatabaseProcessor.saveCompletedTasks(queryString, trackerId, resortId, false)) {
                        BroadcastHelper.sendLocalBroadcst(MapsToSnowApplication.getAppContext(), "event_tracker_refresh_tasks", null);
                        questCompleted = true;


                        //check if the quest is completed
                        try {
                            mQuestDatabaseProcessor.saveCompletedQuest(trackerId, resortId, location);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // When saving the quest fails, the pin refresh below is not sent. The
                            // task refresh above has already gone out.
                            questCompleted = false;
                        }
                    }
                }
            }
            broadcastIf(questCompleted, null);
        }

    }

    private List<Pin> getNotCollectedPausePins(int resortId, int sessionId) {
        return mPinProcessor.getNotCollectedPausePins(resortId,sessionId);
    }


    private List<Pin> getNotCollectedLocationBasedPins(int resortId, int sessionId) {
        return mPinProcessor.getNotCollectedLocationBasedPins(resortId,sessionId);
    }

    private List<Task> getNotCompletedTasks() {
        return mQuestDatabaseProcessor.getNotCollectedTasks();
    }


    /**
     * Task.Rule string for the query
     *
     * @param taskModels list of tasks
     * @param location detected location
     * @return query string
     */
    private String getRuleString(final List<Task> taskModels, final Location location) {
        List<String> rules = new ArrayList<>();
        for (Task taskModel : taskModels) {
            String ruleString = taskModel.getString("task_rule");
            ruleString = replaceVariables(ruleString, location);
            rules.add(ruleString);
        }
        return TextUtils.join(" OR ", rules);
    }

    /**
     * Join all rules into query string for not collected pins.
     *
     * @param pins list of pins
     * @param global is global rule or not.
     * @param location detected location
     * @param isStop is stopping the tracker or not.
     * @param trackerPausedTime paused time of tracker.
     * @param resortId id of resort.
     * @param trackerStats TrackerStatistics
     * @return query string
     */
    private String getRuleString(final List<Pin> pins,
                                 final boolean global,
                                 final Location location,
                                 final boolean isStop,
                                 final long trackerPausedTime,
                                 final int resortId,
                                 final TrackerStatistics trackerStats) {
        List<String> rules = new ArrayList<>();
        String ruleString;
        // Rule-based pins skip coordinate substitution, so coordinate variables in their rules
        // stay as written.
        if (location != null) {
            //Going to check location based pins
            for (Pin pin : pins) {
                ruleString = pin.getString("rule");

                ruleString = replaceVariables(ruleString, location);

                ruleString = replaceVariables(ruleString, global, isStop, trackerPausedTime, resortId,trackerStats);

                rules.add(ruleString);
            }
        } else {
            //Going to check rule based pins only
            for (Pin pin : pins) {
                ruleString = pin.getString("rule");

                ruleString = replaceVariables(ruleString, global, isStop, trackerPausedTime,resortId, trackerStats);

                rules.add(ruleString);
            }
        }

        return TextUtils.join(" OR ", rules);
    }


    /**
     * Replace all rule variables with real values.
     *
     * @param rule rule string
     * @return rule without variables
     */
    private String replaceVariables(String rule, final boolean global, final boolean stop,final long trackerPausedTime, final int resortId,TrackerStatistics trackerStats ) {
        List<String> variablesList = getVariableList(rule);
        for (String variable : variablesList) {
            Object resolvedVariable = resolveVariable(variable, global, stop, trackerPausedTime, resortId, trackerStats);
            // A null result leaves the variable text in the rule unchanged, so it reaches the SQL
            // as written. For example, $TRACKER_TIME_STOP resolves only when stop is true.
            if (resolvedVariable != null) {
                // whole variable names only, so $DISTANCE does not touch $DISTANCE_PISTE
                rule = rule.replaceAll(Pattern.quote(variable) + "(?!\\w)", Matcher.quoteReplacement(resolvedVariable.toString()));

            }
        }
        return rule;
    }


    /**
     * Replace all rule variables with real values.
     *
     * @param rule     rule string
     * @param location to be used for resolving variables like $COORDINATE_LONGITUDE and $COORDINATE_LATITUDE
     * @return rule without variables
     */
    private String replaceVariables(String rule, final Location location) {
        List<String> variablesList = getVariableList(rule);
        for (String variable : variablesList) {
            Object resolvedVariable = resolveVariable(variable, location);
            if (resolvedVariable != null) {
                // quoteReplacement keeps '$' and '\' in a resolved value from being read as group
                // references or escapes. As in the other overload, the lookahead matches whole
                // names only.
                rule = rule.replaceAll(Pattern.quote(variable) + "(?!\\w)", Matcher.quoteReplacement(resolvedVariable.toString()));
            }
        }
        return rule;
    }

    /**
     * Get list of rule variables presented with syntax <code>$VARIABLE_NAME</code>.
     *
     * @param str rule string
     * @return list of variables
     */
    private List<String> getVariableList(final String str) {
        List<Integer> indexesList = new ArrayList<>();
        List<String> variablesList = new ArrayList<>();
        // Collects the index of every '$'. Setting i to the found index lets the loop increment
        // step past it, so each '$' is recorded once. A string without '$' gives an empty list.
        // The rule must not be null.
        for (int i = 0; i < str.length(); i++) {
            int index = str.indexOf("$", i);
            if (index == -1) {
                break;
            } else {
                i = index;
                indexesList.add(index);
            }
        }

        for (Integer index : indexesList) {
            String subStr = str.substring(index);
            // A variable ends at the next whitespace, since the tokenizer splits on whitespace
            // only. Trailing ')' characters are stripped, so "($DISTANCE)" yields "$DISTANCE".
            // "$DISTANCE>500" stays one token, matches no name and is left in the rule. Rules must
            // therefore put whitespace or ')' after each variable. A variable used twice is listed
            // twice, and the second replacement finds nothing left to change.
            StringTokenizer st = new StringTokenizer(subStr);
            String token;
            if (st != null && st.hasMoreTokens()) {
                token = st.nextToken();
                while (token.endsWith(")")) {
                    token = token.substring(0, token.length() - 1);
                }
                variablesList.add(token);
            }
        }
        return variablesList;
    }


    /**
     * Resolve variable based on its name defined by statement with <code>$</code> sign.
     *
     * @param variable     name of variable (inc. $ statement) to be resolved
     * @param global - global or single tracker/resort?
     * @param stop is stopping the tracker or not.
     * @param trackerPausedTime paused time of tracker.
     * @param resortId id of resort.
     * @param trackerCurrentStatistics statistics of the current tracker
     * @return resolved value of variable. Null if could not resolve.
     */
    private <T> T resolveVariable(final String variable, final boolean global, final boolean stop,final long trackerPausedTime, final int resortId,final TrackerStatistics trackerCurrentStatistics) {
        TrackerStatistics trackerStatisticsColumns;

        // For global checks, summed values come from the stored summary and fall back to the
        // current statistics when none is returned. This lookup runs once per variable in the
        // rule. Non-global checks use the current statistics for both.
        if (global) {
            trackerStatisticsColumns = mTrackerProcessor.getTrackerSummaryForPinCheck();
            if(trackerStatisticsColumns == null)
                trackerStatisticsColumns = trackerCurrentStatistics;
        } else {
            trackerStatisticsColumns = trackerCurrentStatistics;
        }

        return resolveVariable(variable, stop, trackerPausedTime, resortId, trackerStatisticsColumns, trackerCurrentStatistics);
    }

    /**
     * Resolve variable based on its name defined by statement with <code>$</code> sign.
     *
     * @param variable              name of variable (inc. $ statement) to be resolved
     * @param stop                  stop tracker or not
     * @param trackerPausedTime     paused time of tracker.
     * @param resortId              id of resort.
     * @param trackerSummaryModel   statistics used for the summed up values
     * @param trackerCurrentStatistics statistics of the current tracker
     * @return resolved value of variable. Null if could not resolve.
     */
    public static <T> T resolveVariable(final String variable,
                                        final boolean stop,
                                        final long trackerPausedTime,
                                        final int resortId,
                                        final TrackerStatistics trackerSummaryModel,
                                        final TrackerStatistics trackerCurrentStatistics) {
        // Values that rules compare as text are returned wrapped in single quotes, so they become
        // SQL literals. Numbers are returned bare. Summed values read trackerSummaryModel and
        // per-session values read trackerCurrentStatistics, and each must be non-null when one of
        // its names is asked for.
        T result = null;

        if (variable.equals("$DATE_START")) {
            String startDateStr = DateHelper.convertEpochToLocalHumanDate("dd.MM.yyyy", trackerCurrentStatistics.getLong("tracker_statistics_start_time"));
            result = (T) ("'" + startDateStr + "'");
        } else if (variable.equals("$DISTANCE")) {
            // Example: a stored total of 1.25 becomes 1250.0.
            result = (T) Double.valueOf(trackerSummaryModel.getDouble("tracker_statistics_distance_total") * 1000); // convert to meters
        } else if (variable.equals("$DISTANCE_PISTE")) {
            result = (T) Double.valueOf(trackerSummaryModel.getDouble("tracker_statistics_distance_piste") * 1000); // convert to meters
        } else if (variable.equals("$ALTITUDE_MAX")) {
            result = (T) Double.valueOf(trackerSummaryModel.getDouble("tracker_statistics_top_altitude"));
        } else if (variable.equals("$SPEED_MAX")) {
            result = (T) Double.valueOf(trackerCurrentStatistics.getDouble("tracker_statistics_top_speed"));
        } else if (variable.equals("$SPEED_AVG")) {
            result = (T) Double.valueOf(trackerCurrentStatistics.getDouble("tracker_statistics_avg_speed"));
        } else if (variable.equals("$ALTITUDE_LIFT") || variable.equals("$ALTITUDE_ASCENDED")) {
            result = (T) Double.valueOf(trackerSummaryModel.getDouble(TrackerStatistics.AltitudeUpColumn()));
        } else if (variable.equals("$ALTITUDE_DESCENDED")) {
            result = (T) Double.valueOf(trackerSummaryModel.getDouble(TrackerStatistics.AltitudeDownColumn()));
        } else if (variable.equals("$DISTANCE_LIFT")) {
            result = (T) Double.valueOf(trackerSummaryModel.getDouble("tracker_statistics_distance_lift") * 1000); // convert to meters
        } else if (variable.equals("$ALTITUDE_PISTE")) {
            result = (T) Double.valueOf(trackerSummaryModel.getDouble("tracker_statistics_vertical_meter_piste"));
        } else if (variable.equals("$ALTITUDE_TOTAL")) {
            result = (T) Double.valueOf(trackerSummaryModel.getDouble(TrackerStatistics.AltitudeTotalColumn()));
        } else if (stop && variable.equals("$TRACKER_TIME_STOP")) {
            // Milliseconds become whole seconds by integer division, so 90500 becomes 90.
            result = (T) Long.valueOf(trackerCurrentStatistics.getLong("tracker_statistics_total_time") / 1000);
        } else if (variable.equals("$TRACKER_TIME_PAUSED")) {
            // Any non-positive value resolves to 0, including the -1 passed when no paused time is
            // given.
            if (trackerPausedTime <= 0L) {
                result = (T) Long.valueOf(0);
            } else {
                result = (T) Long.valueOf(trackerPausedTime);
            }
        } else if (variable.equals("$TIME_START")) {
            // The two-digit hour string is inserted without quotes, unlike $DATE_START.
            result = (T) DateHelper.convertEpochToLocalHumanDate("HH", trackerCurrentStatistics.getLong("tracker_statistics_start_time"));
        } else if (variable.equals("$TIME_NOW")) {
            // Hour of day, 0 to 23, in the device's default time zone.
            long timeInHours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            result = (T) new Long(timeInHours);
        } else if (variable.equals("$USER_LANGUAGE")) {
            result = (T) ("'" + LanguageHelper.getCurrentLanguage() + "'");
        } else if (variable.equals("$AREA_ID")) {
            result = (T) Integer.valueOf(resortId);
        } else if (variable.equals("$TRACKER_TOTAL_TIME")) {
            result = (T) Long.valueOf(trackerSummaryModel.getLong("tracker_statistics_total_time") / 1000);
        }
        return result;
    }

    /**
     * Resolve variable based on its name defined by statement with <code>$</code> sign. Using provided location.
     *
     * @param variable name of variable (inc. $ statement) to be resolved
     * @param location to be used for variables like $COORDINATE_LATITUDE and $COORDINATE_LONGITUDE
     * @return resolved value of variable. Null if could not resolve.
     */
    public static <T> T resolveVariable(final String variable, final Location location) {
        T result = null;

        // location is read only for the two coordinate names, so it may be null when resolving any
        // other name.
        if (variable.equals("$COORDINATE_LATITUDE"))
            result = (T) Double.valueOf(location.getLatitude());
        else if (variable.equals("$COORDINATE_LONGITUDE"))
            result = (T) Double.valueOf(location.getLongitude());

        return result;
    }


}
