/*
 * Parses a timestamp string and returns its absolute distance from a given Date.
 */
package com.example.Biz;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalculateDate {
	private Date buyTime;

	/**
	 * Returns the absolute difference in milliseconds: a time 5 seconds before or after
	 * currentTime gives 5000. Parsing uses the default time zone, and on a ParseException buyTime
	 * keeps its earlier value.
	 */
	public long compareDate(Date currentTime, String time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			buyTime = dateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.i("cccccccccccccccc", "compareDate " + buyTime.getTime());
		if (buyTime.getTime() - currentTime.getTime() < 0) {
			return -(buyTime.getTime() - currentTime.getTime());
		}
		return buyTime.getTime() - currentTime.getTime();
	}
}
