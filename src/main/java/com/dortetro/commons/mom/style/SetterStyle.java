/*
 * Finds the method that writes a named property, whose single parameter also gives the property's
 * type.
 */
package com.dortetro.commons.mom.style;

import java.lang.reflect.Method;

/**
 * How the setter of a property is found.
 */
public interface SetterStyle {

    Method getSetter(Class<?> clazz, String propertyName);
}
