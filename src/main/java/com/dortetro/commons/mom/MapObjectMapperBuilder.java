/*
 * Sets the pieces a mapper is made of, namely setter style, converters, interceptor, naming style
 * or a whole property model, then builds it. Each call returns a builder, so calls chain. The
 * tests expect build to refuse a property model given together with a setter or naming style.
 */
package com.dortetro.commons.mom;

import com.dortetro.commons.mom.converter.TypeConverter;
import com.dortetro.commons.mom.style.NamingStyle;
import com.dortetro.commons.mom.style.SetterStyle;

/**
 * Builder of {@link MapObjectMapper}s.
 */
public interface MapObjectMapperBuilder {

    MapObjectMapperBuilder withSetterStyle(SetterStyle style);

    MapObjectMapperBuilder withConverter(TypeConverter converter);

    MapObjectMapperBuilder withInterceptor(MapObjectMapperInterceptor inter);

    MapObjectMapperBuilder withNamingStyle(NamingStyle style);

    MapObjectMapperBuilder withPropertyModel(PropertyModel model);

    MapObjectMapper build();
}
