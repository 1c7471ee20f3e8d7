/*
 * Supplies the area editor's choices from the row's own area list, plus a formatter that passes
 * strings through unchanged and keeps null as null.
 */
package com.pelladex.clp.data.model;

import com.pelladex.videosupport.EditorValuesProvider;
import com.pelladex.videosupport.ValueFormatter;

public class AreaEditorDataProvider implements EditorValuesProvider {

	@Override
	public String[] getValues(Object source) {
		if (source instanceof AggregatedItem) {
			return ((AggregatedItem) source).getAreas().toArray(new String[0]);
		}
		// Sources other than AggregatedItem get null instead of a list.
		return null;
	}

	@Override
	public ValueFormatter getValueFormatter() {
		return new ValueFormatter() {
			
			@Override
			public Object parse(String source) {
				return source;
			}
			
			@Override
			public String format(Object object) {
				if (object == null) return null;
				return object.toString();
			}
		};
		
	}

}
