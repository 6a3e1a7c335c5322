/*
 * Thin static wrappers over Calendar and SimpleDateFormat using the default locale and time zone.
 * Each call builds its own formatter, so no formatter is shared between calls.
 */
package byx.hotelmanager_ss.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：取前一天、按格式在字符串、Date 与 Calendar 之间转换。
 */
public class DateUtils {

	/**
	 * 返回给定日期的前一天（同一时刻）
	 */
	public static Date getQianDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar carries across month and year boundaries, e.g. the first day of a month gives
		// the last day of the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return calendar.getTime();
	}

	/**
	 * 按 pattern（如 "yyyy-MM"）把字符串解析成日期
	 */
	public static Date strToDate(String pattern, String str) throws ParseException {
		// parse reads from the start of str and throws ParseException when the text does not match
		// pattern.
		return new SimpleDateFormat(pattern).parse(str);
	}

	/**
	 * 按 pattern 把 Calendar 的时间格式化成字符串
	 */
	public static String clanderTodatetime(Calendar calendar, String pattern) {
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}
}
