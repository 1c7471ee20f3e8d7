/*
 * Stand-in of the maker's com.pelladex.common library (not available): the ERP's flag 'S' (si) is
 * true, 'N' (no) is false.
 */
package com.pelladex.common.db.converters;

import jakarta.persistence.AttributeConverter;
import jakarta.persistence.Converter;

@Converter
public class SystemYesNoConverter implements AttributeConverter<Boolean, String> {

	@Override
	public String convertToDatabaseColumn(Boolean value) {
		return Boolean.TRUE.equals(value) ? "S" : "N";
	}

	@Override
	public Boolean convertToEntityAttribute(String value) {
		return value != null && "S".equals(value.trim());
	}
}
