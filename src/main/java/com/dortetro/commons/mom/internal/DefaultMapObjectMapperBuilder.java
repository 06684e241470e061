/*
 * Collects the settings for a MapObjectMapper and assembles it in build: a package name fixed at
 * construction, an ordered list of type converters that starts with the identity converter, an
 * optional interceptor, and either a complete PropertyModel or a setter style and naming style
 * from which a SimplePropertyModel is made. The with methods reject null and return the builder
 * for chaining; conflict checks and defaults are applied only when build runs, so settings may be
 * given in any order.
 */
package com.dortetro.commons.mom.internal;

import com.dortetro.commons.mom.MapObjectMapper;
import com.dortetro.commons.mom.MapObjectMapperBuilder;
import com.dortetro.commons.mom.MapObjectMapperInterceptor;
import com.dortetro.commons.mom.PropertyModel;
import com.dortetro.commons.mom.converter.CompositeTypeConverter;
import com.dortetro.commons.mom.converter.IdentityTypeConverter;
import com.dortetro.commons.mom.converter.TypeConverter;
import com.dortetro.commons.mom.style.NamingStyle;
import com.dortetro.commons.mom.style.SetterStyle;
import com.dortetro.commons.mom.style.impl.BeanNamingStyle;
import com.dortetro.commons.mom.style.impl.BeanStyle;

import java.util.LinkedList;
import java.util.List;

import net.sf.staccatocommons.check.Ensure;
import net.sf.staccatocommons.restrictions.check.NonNull;
import net.sf.staccatocommons.restrictions.check.NotEmpty;
import net.sf.staccatocommons.restrictions.processing.EnforceRestrictions;

@EnforceRestrictions
public class DefaultMapObjectMapperBuilder implements MapObjectMapperBuilder {

    private final String packageName;
    private SetterStyle setterStyle;
    private NamingStyle namingStyle;
    private PropertyModel propertyModel;
    /**
     * Converters are kept in insertion order and handed to a CompositeTypeConverter; the identity
     * converter is always first because the constructor adds it before any caller can.
     */
    private List<TypeConverter> converters = new LinkedList<TypeConverter>();
    /**
     * Null means no interceptor, which makes build return a plain DefaultMapObjectMapper.
     */
    private MapObjectMapperInterceptor interceptor = null;

    /**
     * New builder that restricts the clazz to the given package name
     * @param packageName
     */
    public DefaultMapObjectMapperBuilder(@NotEmpty String packageName) {
        Ensure.that().isNotEmpty("packageName", packageName);
        this.packageName = packageName;
        withConverter(IdentityTypeConverter.converter());
    }

    /* (non-Javadoc)
     * @see com.dortetro.commons.mom.MapObjectMapperBuilder#withSetterStyle(com.dortetro.commons.mom.style.SetterStyle)
     */
    @Override
    public final MapObjectMapperBuilder withSetterStyle(@NonNull SetterStyle style) {
        Ensure.isNotNull("style", style);
        this.setterStyle = style;
        return this;
    }

    /* (non-Javadoc)
     * @see com.dortetro.commons.mom.MapObjectMapperBuilder#withConverter(com.dortetro.commons.mom.converter.TypeConverter)
     */
    @Override
    public final MapObjectMapperBuilder withConverter(@NonNull TypeConverter converter) {
        Ensure.isNotNull("converter", converter);
        // Appends rather than replaces, so calling it twice with the same converter registers it
        // twice.
        this.converters.add(converter);
        return this;

    }

    /* (non-Javadoc)
     * @see com.dortetro.commons.mom.MapObjectMapperBuilder#withInterceptor(com.dortetro.commons.mom.MapObjectMapperInterceptor)
     */
    @Override
    public final MapObjectMapperBuilder withInterceptor(@NonNull MapObjectMapperInterceptor inter) {
        Ensure.isNotNull("inter", inter);
        // Replaces any earlier interceptor; only the last one given is used.
        this.interceptor = inter;
        return this;
    }

    /* (non-Javadoc)
     * @see com.dortetro.commons.mom.MapObjectMapperBuilder#withNamingStyle(com.dortetro.commons.mom.style.NamingStyle)
     */
    @Override
    public final MapObjectMapperBuilder withNamingStyle(@NonNull NamingStyle style) {
        Ensure.isNotNull("style", style);
        this.namingStyle = style;
        return this;
    }

    /* (non-Javadoc)
     * @see com.dortetro.commons.mom.MapObjectMapperBuilder#withPropertyModel(com.dortetro.commons.mom.PropertyModel)
     */
    @Override
    public final MapObjectMapperBuilder withPropertyModel(@NonNull PropertyModel model) {
        Ensure.isNotNull("model", model);
        this.propertyModel = model;
        return this;
    }



    @Override
    public MapObjectMapper build() {
        // Each call builds a new composite converter and, unless a PropertyModel was given, a new
        // SimplePropertyModel from the current settings, so the builder can be changed and built
        // again.
        if (this.interceptor == null) {
            return new DefaultMapObjectMapper(packageName, buildPropertyModel(), buildTypeConverter());
        } else {
            return new InterceptingMapObjectMapper(packageName, buildPropertyModel(), buildTypeConverter(),
                    interceptor);
        }

    }

    private PropertyModel buildPropertyModel() {
        if (propertyModel != null) {
            // A full model and either style are mutually exclusive: withPropertyModel(m) plus
            // withSetterStyle(s) makes build fail here, whichever of the two was called first.
            Ensure.that(setterStyle == null, "Either set the property model or the setter style, but not both");
            Ensure.that(namingStyle == null, "Either set the property model or the naming style, but not both");
            return propertyModel;
        } else {
            // Missing styles fall back to bean defaults, e.g. calling only withNamingStyle(n)
            // yields SimplePropertyModel(BeanStyle.STYLE, n).
            return new SimplePropertyModel(buildSetterStyle(), buildNamingStyle());
        }
    }

    private NamingStyle buildNamingStyle() {
        return namingStyle != null ? namingStyle : BeanNamingStyle.syle();
    }

    private SetterStyle buildSetterStyle() {
        return setterStyle != null ? setterStyle : BeanStyle.STYLE;
    }

    private CompositeTypeConverter buildTypeConverter() {
        return new CompositeTypeConverter(converters);
    }
}
