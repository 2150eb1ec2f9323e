package com.dalrira.zhj.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns the server's time text ("yyyy-MM-dd HH:mm:ss") into epoch milliseconds.
 */
public class DateUtils {
	/** Epoch milliseconds of dateTime; the current time when it does not parse. */
	public static long getStringToDate(String dateTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = format.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
}
