/*
 * Turns a String into the enum constant of the requested enum type, with one shared instance
 * returned by converter().
 */
package com.dortetro.commons.mom.converter.impl;

import com.dortetro.commons.mom.converter.TypeConverter;

import net.sf.staccatocommons.restrictions.Constant;

/**
 * Convert strings to enums using the static method <code>Enum.valueOf(type, text)</code>.
 * 
 */
public final class StringToEnumTypeConverter implements TypeConverter {

	private final static StringToEnumTypeConverter CONVERTER = new StringToEnumTypeConverter();


	@Override
	public boolean canConvert(Class<?> sourceType, Class<?> destinationType) {
		return sourceType == String.class && destinationType.isEnum();
	}

	@SuppressWarnings( { "unchecked", "rawtypes" })
	@Override
	public <A> A convert(Object value, Class<A> destinationType) {
		// The raw Class cast lets valueOf accept a destination type not declared as an enum; the
		// text must match a constant name exactly, case included, or valueOf throws
		// IllegalArgumentException.
		return (A) Enum.valueOf((Class) destinationType, (String) value);
	}

	@Constant
	public static StringToEnumTypeConverter converter() {
		return CONVERTER;
	}
	

}
