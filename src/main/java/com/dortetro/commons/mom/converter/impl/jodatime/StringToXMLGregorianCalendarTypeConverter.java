/*
 * Parses strings with a supplied Joda-Time DateTimeFormatter into a Date, then lets the base class
 * build the XMLGregorianCalendar from it; from wraps any formatter and isoDateTime uses the ISO
 * date-time parser.
 */
package com.dortetro.commons.mom.converter.impl.jodatime;

import com.dortetro.commons.mom.converter.TypeConverter;
import com.dortetro.commons.mom.converter.impl.AbstractToXMLGregorianCalendarTypeConverter;

import java.util.Date;

import net.sf.staccatocommons.restrictions.Constant;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Converter that uses joda-time to parse a string.
 * 
 * 
 */
public final class StringToXMLGregorianCalendarTypeConverter extends
        AbstractToXMLGregorianCalendarTypeConverter {

    private final DateTimeFormatter formatter;

    public StringToXMLGregorianCalendarTypeConverter(
            DateTimeFormatter formatter) {
        super();
        this.formatter = formatter;
    }


    public <A> A convert(Object value, Class<A> destinationType) {
        return (A) toGregorianCalendar(parse(value));
    }


    private Date parse(Object value) {
        // Unparseable text makes parseDateTime throw IllegalArgumentException. toDate keeps only
        // the instant, so an offset written in the text is replaced by the default zone when the
        // base class builds the calendar, e.g. 10:00+02:00 read on a UTC machine becomes 08:00Z.
        return formatter.parseDateTime((String) value).toDate();
    }

    @Override
    protected boolean canConvertSourceType(Class<?> sourceType) {
        if (String.class == sourceType) {
            return true;
        } else
            return false;
    }

    public static TypeConverter from(DateTimeFormatter formatter) {
        return new StringToXMLGregorianCalendarTypeConverter(formatter);
    }

    /**
     * Creates a string to xml calendar converter that uses
     * {@link ISODateTimeFormat#dateTimeParser()} pattern to parse a String.
     */
    @Constant
    public static TypeConverter isoDateTime() {
        return from(ISODateTimeFormat.dateTimeParser());
    }
}
