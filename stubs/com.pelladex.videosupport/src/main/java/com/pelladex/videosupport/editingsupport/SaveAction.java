/*
 * Stand-in of the maker's UI library com.pelladex.videosupport (not available): the answer of a
 * part's @Persist method.
 */
package com.pelladex.videosupport.editingsupport;

public enum SaveAction {
	YES, NO, CANCEL
}
