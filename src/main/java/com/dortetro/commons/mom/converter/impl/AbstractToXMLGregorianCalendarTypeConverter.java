/*
 * Shared base for converters whose destination is XMLGregorianCalendar: canConvert requires that
 * exact destination class and leaves the source check to subclasses, which supply convert by
 * obtaining a Date and passing it to toGregorianCalendar.
 */
package com.dortetro.commons.mom.converter.impl;

import com.dortetro.commons.mom.converter.TypeConverter;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Base class that knows how to transform from string, or dates to xml
 * gregorian calendars.
 * 
 */
public abstract class AbstractToXMLGregorianCalendarTypeConverter implements
        TypeConverter {

    private final DatatypeFactory datatypeFactory;

    public AbstractToXMLGregorianCalendarTypeConverter() {
        try {
            this.datatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException ex) {
            // A missing DatatypeFactory implementation surfaces as an Error rather than a checked
            // exception, so constructors of subclasses declare nothing.
            throw new AssertionError(ex);
        }
    }

    @Override
    public boolean canConvert(Class<?> sourceType, Class<?> destinationType) {
        return destinationType == XMLGregorianCalendar.class
                && canConvertSourceType(sourceType);
    }

    protected abstract boolean canConvertSourceType(Class<?> sourceType);

    protected final XMLGregorianCalendar toGregorianCalendar(Date date) {
        // The calendar uses the default time zone, so the XML value keeps the Date's instant
        // expressed with the local offset.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        return datatypeFactory.newXMLGregorianCalendar(cal);
    }
}
