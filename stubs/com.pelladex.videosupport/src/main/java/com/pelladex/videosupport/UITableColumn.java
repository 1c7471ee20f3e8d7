/*
 * Stand-in of the maker's UI library com.pelladex.videosupport (not available): describes the
 * table column that ATableBuilder builds for an annotated getter.
 */
package com.pelladex.videosupport;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UITableColumn {
	int columnOrder();

	int columnSize() default 100;

	String label();

	boolean sortable() default false;

	boolean filterable() default false;

	/**
	 * Edited in place through the setter that matches the getter (getX, setX).
	 */
	boolean editable() default false;

	/**
	 * A non-empty edited value must match it; empty means no check.
	 */
	String regExValidator() default "";

	/**
	 * Decimals shown for a BigDecimal.
	 */
	int scale() default 0;

	boolean multiLineEdit() default false;

	/**
	 * ColorProvider itself means none.
	 */
	Class<? extends ColorProvider> colorProvider() default ColorProvider.class;

	/**
	 * EditorValuesProvider itself means none.
	 */
	Class<? extends EditorValuesProvider> editorValuesProvider() default EditorValuesProvider.class;
}
