/*
 * Converts values from a source type to a destination type, and reports beforehand whether it can.
 */
package com.dortetro.commons.mom.converter;

/**
 * Converts values of a source type to a destination type.
 */
public interface TypeConverter {

    boolean canConvert(Class<?> sourceType, Class<?> destinationType);

    <A> A convert(Object value, Class<A> destinationType);
}
