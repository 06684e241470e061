package com.dortetro.commons.mom.converter.impl;

import com.dortetro.commons.mom.converter.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * String to XmlGregorianCalendar.
 * 
 * <p>
 * Parse a string using an arbitrary {@link SimpleDateFormat} in order to get
 * the xxxGregorianCalendar value;
 * <p>
 * Note:
 * <blockquote>
 * You can not use this converter if the patterns cannot be understood by a
 * SimpleDateFormat, for instance ISO8601 with 'Z' suffix.
 * </blockquote>
 * 
 * 
 */
public final class StringToXMLGregorianCalendarTypeConverter extends
        AbstractToXMLGregorianCalendarTypeConverter {

    /**
     * The pattern is not checked here. An invalid pattern only fails when parse builds its
     * SimpleDateFormat.
     */
    private String format;

    public StringToXMLGregorianCalendarTypeConverter(String format) {
        this.format = format;
    }


    public <A> A convert(Object value, Class<A> destinationType) {
        return (A) toGregorianCalendar(parse(value));
    }


    private Date parse(Object value) {
        try {
            // A new SimpleDateFormat is built for every call because instances are not
            // thread-safe. Parsing starts at the beginning of the text and may ignore trailing
            // characters.
            return new SimpleDateFormat(format).parse((String) value);
        } catch (ParseException ex) {
            // The checked ParseException is wrapped so that convert can throw it without declaring
            // it.
            throw new IllegalArgumentException("Could not parse value "
                    + value, ex);
        }
    }

    @Override
    protected boolean canConvertSourceType(Class<?> sourceType) {
        // Only an exact String source is accepted, not other CharSequence types.
        if (String.class == sourceType) {
            return true;
        } else
            return false;
    }

    
    public static TypeConverter from(String format) {
        return new StringToXMLGregorianCalendarTypeConverter(format);
    }
}
