/*
 * Holds the fixed addresses, endpoint paths and form-parameter names that the app's network code
 * combines to talk to its backends. Five static methods build strings with String.format from
 * hard-coded literals, so each call returns an equal string; everything else is a compile-time
 * constant. Relative paths have no leading slash and are meant to follow a base URL that ends in a
 * slash, while a few entries are complete absolute URLs. Several path and key templates contain %s
 * or %d placeholders, which callers must fill with String.format before use.
 */
package com.ralnetra.android.maptox.configs;

import java.util.Locale;

public class RequestConstants {
	/**
	 * Fills the single %s in the config-file template with a fixed segment, so the result is the
	 * same on every call.
	 */
	public static String SERVER_CONFIG_URL() {
		return String.format("http://config.peaktrack.example/_config_%s.json", "snow");
	}

	/**
	 * Staging API base; it ends with a slash so the relative paths below append directly, e.g.
	 * adding BACKEND_SERVER_CONTESTS gives the base followed by contests with exactly one slash
	 * between them.
	 */
	public static String BACKEND_SERVER_URL_STAGING() {
		return String.format("http://staging-api.peakplatform.example/v3/%s/", "snow");
	}

	public static String SHARE_DEFAULT_IMAGE_URL() {
		return String.format("http://cdn.peaktrack.example/%s/other/%s_share.png", "snow".toLowerCase(Locale.ENGLISH), "PeakTrack".toLowerCase(Locale.ENGLISH));
	}

	/**
	 * Returns a parameter name that nests a fixed rider type under user[rider_types], in the same
	 * object[field] form as the KEY_USER_ constants.
	 */
	public static String KEY_USER_RIDER_TYPE() {
		return String.format("user[rider_types][%s]", "snow");
	}

	/**
	 * Lowercased with Locale.ENGLISH for the same locale-independence reason as the share image
	 * URL.
	 */
	public static String MAPCASE_FACEBOOK_ACCOUNT_URL() {
		return String.format("http://www.facebook.com/%s", "PeakTrack".toLowerCase(Locale.ENGLISH));
	}

	/**
	 * These are absolute web URLs, not API paths; the production one already carries
	 * percent-encoded query parameters, so encoding it again would corrupt them.
	 */
	public final static String BACKEND_SERVER_USER_PLATFORM_PRODUCTION_URL = "http://www.peakplatform.example/?utm_source=PeakTrack%20(Android)&utm_medium=%22Create%20Battle%22%20Button&utm_campaign=create_battle_android",
							   BACKEND_SERVER_USER_PLATFORM_STAGING_URL = "http://staging.peakplatform.example/";

	/**
	 * The two status entries and the net-promoter entry are absolute URLs, and the rest are
	 * relative paths for an API base. The reject template takes a %s, e.g. String.format with "42"
	 * gives account/contest_invitations/42/reject. The three marker and invitation templates use
	 * %d, so they need an integer argument, and a String there throws
	 * IllegalFormatConversionException. USER_BATTLE_CREATE is defined as USER_BATTLES, so both
	 * always share one path. The two SUB_ entries start with a slash so they can follow a path
	 * that has none.
	 */
	public final static String BACKEND_SERVER_URL_STATUS = "http://production-api.peaktrack.example/_ping",
							   BACKEND_SERVER_URL_STATUS_STAGING = "http://staging-api.peaktrack.example/_status",
							   BACKEND_SERVER_CONTESTS = "contests",
							   BACKEND_SERVER_URL_CURRENT_SEASON_ID = "seasons/current",
							   BACKEND_SERVER_URL_USER_SEASON_SUMMARY = "account/summaries",
							   BACKEND_SERVER_URL_RECORDS = "account/records",
							   BACKEND_SERVER_URL_ACCOUNT = "account",
							   BACKEND_SERVER_URL_FB_LOGIN = "account/authenticate_with_facebook",
							   BACKEND_SERVER_URL_MAP_TO_SNOW_LOGIN = "account/authenticate",
							   BACKEND_SERVER_URL_MAP_TO_SNOW_REGISTER = "users",
							   BACKEND_SERVER_URL_RESET_PASSWORD = "password_reset_requests",
							   BACKEND_SERVER_URL_AWARDING = "account/awardings",
							   BACKEND_SERVER_URL_COUPON = "account/coupons",
							   BACKEND_SERVER_URL_AREAS = "areas",
							   BACKEND_SERVER_URL_PARTICIPATE_IN_CONTEST = "account/participations",
							   BACKEND_SERVER_URL_USER_BATTLES = "account/private_challenges",
							   BACKEND_SERVER_URL_COMPLETION = "account/completions",
							   BACKEND_SERVER_URL_USER_BATTLE_CREATE = BACKEND_SERVER_URL_USER_BATTLES,
							   BACKEND_SERVER_URL_CONTEST_METRICS = "contests/metrics",
							   BACKEND_SERVER_URL_USER_BATTLE_INVITATION = "account/contest_invitations",
							   BACKEND_SERVER_URL_CONTEST_INVITATION_REJECT = "account/contest_invitations/%s/reject",
							   BACKEND_SERVER_URL_FEEDBACK = "feedbacks",
							   BACKEND_SERVER_URL_NET_PROMOTER_SCORE = "http://netscore.app.example/v1/feedbacks/",
							   BACKEND_SERVER_URL_PINS = "pins",
							   BACKEND_SERVER_URL_LOCAL_STORE = "businesses",
							   BACKEND_SERVER_URL_ADVENTURES = "adventures",
							   BACKEND_SERVER_URL_SPONSORSHIPS = "sponsorships",
							   BACKEND_SERVER_URL_QUEST = "quests",
							   BACKEND_SERVER_URL_ADVENTURE_MARKERS_CREATE = "actions/%d/markers",
							   BACKEND_SERVER_URL_ADVENTURE_INVITATION = "actions/%d/invitations",
							   BACKEND_SERVER_URL_ADVENTURE_MARKERS_UPDATE = "account/markers/%d",
							   BACKEND_SERVER_URL_SUB_AWARDINGS = "/awardings",
							   BACKEND_SERVER_URL_SUB_RANKING = "/ranking";

	/**
	 * Registration and account keys in object[field] notation; the bracketed names must match the
	 * fields the server reads.
	 */
	public final static String KEY_USER_EMAIL = "user[email]",
							   KEY_USER_PASSWORD = "user[password]",
							   KEY_USER_NAME = "user[name]",
							   KEY_USER_SURNAME = "user[surname]",
							   KEY_USER_BIRTHDATE = "user[birthdate]",
							   KEY_USER_GENDER = "user[gender]",
							   KEY_USER_COUNTRY = "user[country]",
							   KEY_USER_NEWSLETTER = "user[receive_newsletter]",
							   KEY_USER_DISCLAIMER = "user[accept_disclaimer]";

	/**
	 * Keys that carry the Facebook identity and token data posted with the Facebook authentication
	 * path.
	 */
	public final static String KEY_FB_FACEBOOK_ID = "facebook_data[fb_uid]",
							   KEY_FB_ACCESS_TOKEN = "facebook_data[fb_token]",
							   KEY_FB_ACCESS_EXPIRES = "facebook_data[fb_token_expires_at]",
							   KEY_FB_EMAIL = "facebook_data[email]",
							   KEY_FB_NAME = "facebook_data[first_name]",
							   KEY_FB_SURNAME = "facebook_data[name]",
							   KEY_FB_GENDER = "facebook_data[gender]",
							   KEY_FB_BIRTHDAY = "facebook_data[birthdate]",
							   KEY_FB_COUNTRY = "facebook_data[country]";

	/**
	 * Keys for an awarding, linking a record, an awardable item and an area with the award time
	 * and location.
	 */
	public static final String KEY_AWARDING_TRACKER_ID = "awarding[record_id]",
							   KEY_AWARDING_AWARDABLE_TYPE = "awarding[awardable_type]",
							   KEY_AWARDING_AWARDABLE_ID = "awarding[awardable_id]",
							   KEY_AWARDING_AREA_ID = "awarding[area_id]",
							   KEY_AWARDING_TIME = "awarding[awarded_at]",
							   KEY_AWARDING_WON_AT = "awarding[won_at_location]";

	public static final String KEY_COUPON_SPONSORSHIP_ID = "coupon[sponsorship_id]",
							   KEY_COUPON_AWARDING_ID = "coupon[awarding_id]",
							   KEY_COUPON_ISSUED_TIME = "coupon[issued_at]",
							   KEY_COUPON_REDEEMED_TIME = "coupon[redeemed_at]";

	public static final String KEY_PARTICIPATE_CONTEST_ID = "participation[contest_id]";
	/**
	 * A completion pairs a task id with a record id.
	 */
	public static final String KEY_COMPLETION_TAKS_ID ="completion[task_id]",
							   KEY_COMPLETION_RECORD_ID = "completion[record_id]";

	/**
	 * KEY_USER_BATTLE_INVITEE_EMAIL_ADDRESSES holds a %d index, e.g. String.format with 2 gives
	 * contest_invitation[email2], one key per invitee; the singular key sends one address on its
	 * own.
	 */
	public final static String KEY_USER_BATTLE_NAME = "private_challenge[name]",
							   KEY_USER_BATTLE_DESCRIPTION = "private_challenge[description]",
							   KEY_USER_BATTLE_METRIC_ID = "private_challenge[contest_metric_id]",
							   KEY_USER_BATTLE_STARTS_AT = "private_challenge[starts_at]",
							   KEY_USER_BATTLE_ENDS_AT = "private_challenge[ends_at]",
									KEY_USER_BATTLE_REWARD = "private_challenge[first_rank_reward]",
							   KEY_USER_BATTLE_INVITEE_EMAIL_ADDRESSES = "contest_invitation[email%d]",
							   KEY_USER_BATTLE_INVITEE_EMAIL_ADDRESS = "contest_invitation[invitee_email_address]",
							   KEY_USER_BATTLE_CONTEST_ID = "contest_invitation[contest_id]";

	/**
	 * Track points are keyed by concatenation, not formatting: LEFT_BRACKET + 3 + LAT gives
	 * record[track][3][lat], and likewise for long, alt and time. The bracket that closes the
	 * index lives in each suffix, so the suffixes only work after LEFT_BRACKET and an index.
	 */
	public final static String KEY_RECORD_TRACK_LEFT_BRACKET = "record[track][",
							   KEY_RECORD_TRACK_LAT = "][lat]",
							   KEY_RECORD_TRACK_LONG = "][long]",
							   KEY_RECORD_TRACK_ALT = "][alt]",
							   KEY_RECORD_TRACK_TIME = "][time]",
							   KEY_RECORD_DISTANCE_TOTAL = "record[distance_total]",
							   KEY_RECORD_DISTANCE_LIFT = "record[distance_on_lift]",
							   KEY_RECORD_DISTANCE_PISTE = "record[distance_on_slope]",
							   KEY_RECORD_MAXIMUM_ALTITUDE = "record[maximum_altitude]",
							   KEY_RECORD_MAXIMUM_VELOCITY = "record[maximum_velocity]",
							   KEY_RECORD_AVERAGE_VELOCITY = "record[average_velocity]",
							   KEY_RECORD_PISTE_COUNT = "record[slope_count]",
							   KEY_RECORD_LIFT_COUNT = "record[lift_count]",
							   KEY_RECORD_DURATION = "record[duration]",
							   KEY_RECORD_ALTITUDE_ASCENDED = "record[altitude_ascended]",
							   KEY_RECORD_ALTITUDE_DESCENDED = "record[altitude_descended]",
							   KEY_RECORD_RECORDED_AT = "record[recorded_at]",
							   KEY_RECORD_FINISHED_AT = "record[finished_at]",
							   KEY_RECORD_AREA_ID = "record[area_id]";

	public final static String KEY_RESET_PASSWORD_REQUEST_EMAIL = "password_reset_request[email]";

	public final static String KEY_FEEBACK_SYS_INFO = "feedback[sys_info]",
							   KEY_FEEDBACK_TEXT = "feedback[text]";

	/**
	 * Marker keys describe one marker's image, time, coordinates and name, while the invitation
	 * keys name an invitee email and the action it belongs to.
	 */
	public final static String KEY_ADVENTURE_ACTION_MARKER_IMAGE_URL = "marker[image_url]",
							   KEY_ADVENTURE_ACTION_MARKER_MARKED_AT = "marker[marked_at]",
							   KEY_ADVENTURE_ACTION_MARKER_COORDINATES = "marker[coordinates]",
							   KEY_ADVENTURE_ACTION_MARKER_NAME = "marker[name]",
							   KEY_ADVENTURE_ACTION_INVITEE_EMAIL_ADDRESSES = "invitation[invitee_email]",
							   KEY_ADVENTURE_ACTION_ACTION_ID = "invitation[action_id]";

	// Static content
	public final static String STATIC_SERVER_URL = "http://static.peaktrack.example/files/";

	// Timeout Settings
	public final static int SOCKET_TIMEOUT = 90,
							CONNECTION_TIMEOUT = 90;
}
