/*
 * Stand-in of the maker's UI library com.pelladex.videosupport (not available).
 */
package com.pelladex.videosupport;

/**
 * The values a cell may take, offered in a drop-down.
 */
public interface EditorValuesProvider {
	Object[] getValues(Object row);

	ValueFormatter getValueFormatter();
}
