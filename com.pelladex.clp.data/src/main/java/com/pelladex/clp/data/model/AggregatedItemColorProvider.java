/*
 * Colors the item code cell: the background is 5 once the CLP record has a safety data sheet file
 * name and 0 otherwise; the foreground is always 0.
 */
package com.pelladex.clp.data.model;

import com.pelladex.videosupport.ColorProvider;

import java.lang.reflect.Method;

public class AggregatedItemColorProvider implements ColorProvider {

	@Override
	public int getBackground(Object object, Method method) {
		if (object instanceof AggregatedItem && ((AggregatedItem) object).getClpData().getSdsFileName() != null) {
			return 5;
		}
		return 0;
	}

	@Override
	public int getForeground(Object object, Method method) {
		return 0;
	}

}
