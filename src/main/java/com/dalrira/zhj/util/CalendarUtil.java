package com.dalrira.zhj.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates a number of days away from now or from an order time ("yyyy-MM-dd HH:mm:ss").
 */
public class CalendarUtil {
	/** Now plus the given number of days (0 gives now). */
	public static Date get_Day(int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return calendar.getTime();
	}

	/** The time in dateTime plus the given number of days; null when dateTime does not parse. */
	public static Date getDateStr(String dateTime, int day) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(dateTime));
			calendar.add(Calendar.DAY_OF_MONTH, day);
			return calendar.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
