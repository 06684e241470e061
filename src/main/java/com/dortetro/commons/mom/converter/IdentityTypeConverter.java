/*
 * Converter that accepts a value already of the destination type, or of its wrapper when the
 * destination is primitive, and hands it back unchanged.
 */
package com.dortetro.commons.mom.converter;

import java.lang.invoke.MethodType;

import net.sf.staccatocommons.restrictions.Constant;

/**
 * Converter for values that already are of the destination type, or of its
 * wrapper when the destination is primitive: the value itself is returned.
 */
public final class IdentityTypeConverter implements TypeConverter {

    /**
     * One shared instance serves all callers, because the converter holds no state.
     */
    private final static IdentityTypeConverter CONVERTER = new IdentityTypeConverter();

    @Override
    public boolean canConvert(Class<?> sourceType, Class<?> destinationType) {
        // wrap turns a primitive return type into its wrapper, so for destination int the test is
        // whether Integer.class accepts the source. Integer passes and String fails.
        return MethodType.methodType(destinationType).wrap().returnType().isAssignableFrom(sourceType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <A> A convert(Object value, Class<A> destinationType) {
        // Nothing is converted. Only the unchecked cast happens, so a caller that skipped
        // canConvert may get a ClassCastException later, where the result is used.
        return (A) value;
    }

    @Constant
    public static IdentityTypeConverter converter() {
        return CONVERTER;
    }
}
