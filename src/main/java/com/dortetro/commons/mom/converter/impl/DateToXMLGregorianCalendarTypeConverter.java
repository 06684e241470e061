/*
 * Converts any java.util.Date, subclasses included, to an XMLGregorianCalendar through the base
 * class, with one shared instance returned by converter().
 */
package com.dortetro.commons.mom.converter.impl;

import com.dortetro.commons.mom.converter.TypeConverter;

import java.util.Date;

import net.sf.staccatocommons.restrictions.Constant;

/**
 * Date to XMLGregorianCalendar type converter.
 * 
 * 
 */
public final class DateToXMLGregorianCalendarTypeConverter extends
        AbstractToXMLGregorianCalendarTypeConverter {

    private final static TypeConverter CONVERTER = new DateToXMLGregorianCalendarTypeConverter();

    @Override
    public <A> A convert(Object value, Class<A> destinationType) {
        // The destination type is not consulted; callers are expected to have checked canConvert
        // first, since a non-Date value fails the cast.
        return (A) super.toGregorianCalendar((Date) value);
    }

    @Override
    protected boolean canConvertSourceType(Class<?> sourceType) {
        return Date.class.isAssignableFrom(sourceType);
    }

    @Constant
    public static TypeConverter converter() {
        return CONVERTER;
    }

}
