/*
 * Stand-in of the maker's UI library com.pelladex.videosupport (not available).
 */
package com.pelladex.videosupport;

import java.lang.reflect.Method;

/**
 * Cell colours as SWT.COLOR_* constants; 0 keeps the default colour.
 */
public interface ColorProvider {
	int getBackground(Object row, Method getter);

	int getForeground(Object row, Method getter);
}
