/*
 * Reads an object's properties as a key-to-value map, and gives the type of, and writes, one
 * property named by its map key.
 */
package com.dortetro.commons.mom;

import java.util.Map;

/**
 * How properties of objects are read, typed and written, under their map keys.
 */
public interface PropertyModel {

    Map<String, Object> getProperties(Object object);

    Class<?> getPropertyType(Class<?> clazz, String key);

    void setProperty(Object object, String key, Object value);
}
