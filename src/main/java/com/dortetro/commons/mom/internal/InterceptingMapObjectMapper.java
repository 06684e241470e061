/*
 * Routes map and both unmap operations through a MapObjectMapperInterceptor, handing it a callback
 * that runs the inherited DefaultMapObjectMapper behaviour, so the interceptor decides whether and
 * how the default mapping runs. The three callbacks are created once per mapper when its fields
 * are initialised and reused for every call.
 */
package com.dortetro.commons.mom.internal;

import com.dortetro.commons.mom.MapObjectMapperInterceptor;
import com.dortetro.commons.mom.PropertyModel;
import com.dortetro.commons.mom.converter.TypeConverter;

import net.sf.staccatocommons.defs.Applicable;
import net.sf.staccatocommons.defs.Applicable2;
import net.sf.staccatocommons.restrictions.Constant;
import net.sf.staccatocommons.restrictions.check.NonNull;

/**
 * A mapper that delegates mapping and unmapping to an interceptor, which may
 * proceed with the default behaviour.
 * 
 * 
 */
public final class InterceptingMapObjectMapper extends DefaultMapObjectMapper {

    private final MapObjectMapperInterceptor interceptor;
    /**
     * Each anonymous callback holds a reference to this mapper, which its qualified super calls
     * need.
     */
    private final Applicable<Object, Object> proceedMap = proceedMapInitializer();
    private final Applicable2<Object, Class<?>, Object> proceedUnmapToType = proceedUnmapToTypeInitializer();
    private final Applicable<Object, Object> proceedUnmap = proceedUnmapInitializer();

    public InterceptingMapObjectMapper(String packageName, PropertyModel propertyModel,
            TypeConverter typeConverter, @NonNull MapObjectMapperInterceptor interceptor) {
        super(packageName, propertyModel, typeConverter);
        this.interceptor = interceptor;

    }

    @Override
    public Object map(Object value) {
        return interceptor.map(value, proceedMap());
    }

    @Constant
    private Applicable<Object, Object> proceedMap() {
        return proceedMap;
    }

    @Override
    public Object unmap(Object value, Class<?> type) {
        // The type is passed to the interceptor unchanged; the callback receives whatever value
        // and type the interceptor chooses to give it.
        return interceptor.unmap(value, type, proceedUnmapToType());

    }

    @Constant
    private Applicable2<Object, Class<?>, Object> proceedUnmapToType() {
        return proceedUnmapToType;
    }

    @Override
    public Object unmap(Object map) {
        return interceptor.unamp(map, proceedUnmap());
    }

    @Constant
    private Applicable<Object, Object> proceedUnmap() {
        return proceedUnmap;
    }

    private Applicable<Object, Object> proceedMapInitializer() {
        return new Applicable<Object, Object>() {
            public Object apply(Object value) {
                // The qualified super call reaches DefaultMapObjectMapper.map directly; calling
                // map(value) here would dispatch back to this class's override and re-enter the
                // interceptor endlessly.
                return InterceptingMapObjectMapper.super.map(value);
            }
        };
    }

    private Applicable2<Object, Class<?>, Object> proceedUnmapToTypeInitializer() {
        return new Applicable2<Object, Class<?>, Object>() {
            @Override
            public Object apply(Object value, Class<?> type) {
                // Same bypass for the typed unmap, so proceeding does not loop back through the
                // interceptor.
                return InterceptingMapObjectMapper.super.unmap(value, type);
            }
        };
    }

    private Applicable<Object, Object> proceedUnmapInitializer() {
        return new Applicable<Object, Object>() {
            public Object apply(Object value) {
                // Same bypass for the untyped unmap.
                return InterceptingMapObjectMapper.super.unmap(value);
            }
        };
    }

}
