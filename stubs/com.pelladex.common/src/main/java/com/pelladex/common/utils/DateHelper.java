/*
 * Stand-in of the maker's com.pelladex.common library (not available): dates as the ERP stores
 * them.
 */
package com.pelladex.common.utils;

import java.util.Calendar;

public class DateHelper {

	/**
	 * The ERP's numeric date yyyyMMdd, e.g. 15 March 2025 gives 20250315.
	 */
	public static int toSystemDate(Calendar date) {
		return date.get(Calendar.YEAR) * 10000 + (date.get(Calendar.MONTH) + 1) * 100
				+ date.get(Calendar.DAY_OF_MONTH);
	}
}
