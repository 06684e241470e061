/*
 * Chains converters so that a value is converted by the first one, in list order, that accepts its
 * source and destination types. canConvert and convert share the same lookup, so they always agree
 * on which converter is used.
 */
package com.dortetro.commons.mom.converter;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts with the first of its converters, in order, that can convert the
 * value.
 */
public final class CompositeTypeConverter implements TypeConverter {

    private final List<TypeConverter> converters;

    public CompositeTypeConverter(List<TypeConverter> converters) {
        // Copying the list means later changes to the caller's list do not alter which converters
        // are used or their order.
        this.converters = new ArrayList<TypeConverter>(converters);
    }

    @Override
    public boolean canConvert(Class<?> sourceType, Class<?> destinationType) {
        return converterFor(sourceType, destinationType) != null;
    }

    @Override
    public <A> A convert(Object value, Class<A> destinationType) {
        // The lookup uses the runtime class of the value, so a null value throws
        // NullPointerException here before any converter is asked.
        TypeConverter converter = converterFor(value.getClass(), destinationType);
        if (converter == null) {
            throw new IllegalArgumentException("Can not convert " + value + " to " + destinationType);
        }
        return converter.convert(value, destinationType);
    }

    /**
     * Returns the first converter that accepts the pair, even when a later one would too, and
     * returns null when none does.
     */
    private TypeConverter converterFor(Class<?> sourceType, Class<?> destinationType) {
        for (TypeConverter converter : converters) {
            if (converter.canConvert(sourceType, destinationType)) {
                return converter;
            }
        }
        return null;
    }
}
