/*
 * Contract for turning objects into nested maps and lists, and for turning such maps back into
 * objects, either to a given type or to the type the map names.
 */
package com.dortetro.commons.mom;

/**
 * Maps objects of a package to nested maps, and back.
 */
public interface MapObjectMapper {

    Object map(Object value);

    /**
     * Unmaps the value to the given type.
     */
    Object unmap(Object value, Class<?> type);

    /**
     * Unmaps the value to the class that its <code>class</code> key names.
     */
    Object unmap(Object map);
}
