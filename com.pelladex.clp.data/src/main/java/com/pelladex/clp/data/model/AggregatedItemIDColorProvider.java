/*
 * Colors the issue-date cell by the sheet's age in whole years; rows without a date, and any other
 * objects, get 0.
 */
package com.pelladex.clp.data.model;

import com.pelladex.videosupport.ColorProvider;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.Period;

public class AggregatedItemIDColorProvider implements ColorProvider {

	@Override
	public int getBackground(Object object, Method method) {
		if (object instanceof AggregatedItem && ((AggregatedItem) object).getClpData().getSdsIssueDate() != null) {
			LocalDate now = LocalDate.now();
			// Period.between counts whole years: an age of 5 years 3 months gives 8, 6 years gives
			// 3, and 4 years 11 months gives 0.
			Period p = Period.between(((AggregatedItem) object).getClpData().getSdsIssueDate(), now);
			// highlight safety data sheets that are five years old or older
			if (p.getYears() == 5) {
				return 8;
			}
			if (p.getYears() > 5) {
				return 3;
			}
		}
		return 0;
	}

	@Override
	public int getForeground(Object object, Method method) {
		return 0;
	}

}
