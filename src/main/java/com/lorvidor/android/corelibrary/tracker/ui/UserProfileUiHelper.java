/*
 * Fills the five text views of the user profile overview. One call writes their captions. Another
 * writes piste distance, top speed, total hours, piste vertical meters and top altitude from a
 * statistics record, each followed by a space and its unit string. With a null record, each value
 * is shown as zero with its unit.
 */
package com.lorvidor.android.corelibrary.tracker.ui;

import android.content.Context;
import android.widget.TextView;

import com.lorvidor.android.corelibrary.database.models.TrackerStatistics;
import com.ralnetra.android.maptox.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 
 * Sets data on the user profile overview using data from a {@link TrackerStatistics} object
 *
 */
public class UserProfileUiHelper {
	/**
	 * Captions pair with the views passed in the same positions to setOverViewData, so both calls
	 * must receive the views in the same order.
	 */
	public static void setSessionOverViewLabels(TextView leftHeader, TextView middleHeader, TextView rightHeader, TextView leftBottomHeader, TextView middleBottomHeader){
		leftHeader.setText(R.string.piste_capital);
		middleHeader.setText(R.string.core_lib_topSpeed);
		rightHeader.setText(R.string.ski_hours);
		leftBottomHeader.setText(R.string.altitude_capital);
		middleBottomHeader.setText(R.string.peak_capital);
	}


	public static void setOverViewData(TrackerStatistics trackerSummary, TextView viewLeftUp, TextView viewMiddleUp, TextView viewRightUp, TextView viewLeftDown, TextView viewMiddleDown, Context ctx) {
		// Shared by distance and altitude: the default-locale format with no fraction digits turns
		// 1234.6 into 1,235 in an English locale.
		NumberFormat formatDecimal = NumberFormat.getInstance();
		formatDecimal.setMaximumFractionDigits(0);

		//show empty data
		if (trackerSummary == null) {
			setDistance(viewLeftUp, 0,ctx, formatDecimal);
			setSessionOverViewSpeed(viewMiddleUp, 0,ctx);
			setTime(viewRightUp, 0,ctx);
			setAltitude(viewLeftDown, 0,ctx, formatDecimal);
			setAltitude(viewMiddleDown, 0,ctx, formatDecimal);
		} else {
			setDistance(viewLeftUp, trackerSummary.getDouble("tracker_statistics_distance_piste"),ctx, formatDecimal);
			setSessionOverViewSpeed(viewMiddleUp, trackerSummary.getDouble("tracker_statistics_top_speed"),ctx);
			setTime(viewRightUp, trackerSummary.getLong("tracker_statistics_total_time"),ctx);
			setAltitude(viewLeftDown, trackerSummary.getDouble("tracker_statistics_vertical_meter_piste"),ctx, formatDecimal);
			setAltitude(viewMiddleDown, trackerSummary.getDouble("tracker_statistics_top_altitude"),ctx, formatDecimal);
		}
	}

	private static void setDistance(TextView view, double distance,Context ctx, NumberFormat formatDecimal) {
		String string = formatDecimal.format(distance) + " " + ctx.getResources().getString(R.string.core_lib_shortUnitKilometer);
		view.setText(string);
	}

	public static void setSessionOverViewSpeed(TextView view, double speed, Context ctx) {
		
		// Whole numbers with half-up rounding, so 26.5 shows as 27, where the default half-even
		// rounding would give 26.
		DecimalFormat formatDecimal = new DecimalFormat(TrackerEnumTiles.DECIMAL_FORMAT_NO_FRACTION);
		formatDecimal.setRoundingMode(RoundingMode.HALF_UP);
		
		view.setText(formatDecimal.format(speed) + " " + ctx.getResources().getString(R.string.core_lib_shortUnitKilometerPerHours));
	}

	private static void setTime(TextView view, long miliseconds, Context ctx) {
		long hours;
		if (miliseconds == 0){
			hours = 0;
		}else{
			// Rounds to the nearest whole hour, but an exact half rounds down because the
			// remainder must exceed half: 5,400,000 ms (1.5 h) shows 1, and 5,400,001 ms shows 2.
			hours = (miliseconds / 3600000);
			
			long half = 1800000;
			if((miliseconds % 3600000) > half){
				hours +=1;
			}
		}
		
		String string = String.valueOf(hours) + " " + ctx.getResources().getString(R.string.core_lib_shortUnitHour);
		view.setText(string);
	}

	private static void setAltitude(TextView view, double verticalMeterPiste, Context ctx, NumberFormat formatDecimal) {
		String string = formatDecimal.format(verticalMeterPiste) + " " + ctx.getResources().getString(R.string.core_lib_shortUnitMeter);
		view.setText(string);
	}

}
