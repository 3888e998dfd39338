/*
 * Gives the current month and the current day of month as two-digit strings read from the system
 * clock.
 */
package com.galmetec.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

	/**
	 * 当前月份，两位数字，如 "12"
	 */
	public static String getCurrentMonth() {
		return new SimpleDateFormat("MM").format(new Date());
	}

	/**
	 * 当前日期，两位数字，如 "17"
	 */
	public static String getCurrentDay() {
		return new SimpleDateFormat("dd").format(new Date());
	}
}
