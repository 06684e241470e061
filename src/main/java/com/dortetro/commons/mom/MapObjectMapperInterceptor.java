/*
 * Lets a caller wrap each of the three mapper calls, either returning its own result or applying
 * proceed to get the default one. The tests show nested values and properties reaching map and
 * unmap here too, but only the top-level map reaching unamp.
 */
package com.dortetro.commons.mom;

import net.sf.staccatocommons.defs.Applicable;
import net.sf.staccatocommons.defs.Applicable2;

/**
 * Intercepts the calls of a {@link MapObjectMapper}, each of which may apply
 * proceed to go on with the default behaviour.
 */
public interface MapObjectMapperInterceptor {

    Object map(Object value, Applicable<Object, Object> proceed);

    Object unmap(Object value, Class<?> type, Applicable2<Object, Class<?>, Object> proceed);

    Object unamp(Object map, Applicable<Object, Object> proceed);
}
