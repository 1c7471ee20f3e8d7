/*
 * Stand-in of the maker's UI library com.pelladex.videosupport (not available).
 */
package com.pelladex.videosupport;

public interface ValueFormatter {
	Object parse(String source);

	String format(Object object);
}
