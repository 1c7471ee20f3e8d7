/*
 * Stand-in of the maker's com.pelladex.common library (not available): the inverse of
 * SystemYesNoConverter, 'S' is false and 'N' is true.
 */
package com.pelladex.common.db.converters;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

@Converter
public class SystemReverseBooleanConverter implements AttributeConverter<Boolean, String> {

	@Override
	public String convertToDatabaseColumn(Boolean value) {
		return Boolean.TRUE.equals(value) ? "N" : "S";
	}

	@Override
	public Boolean convertToEntityAttribute(String value) {
		return value == null || !"S".equals(value.trim());
	}
}
