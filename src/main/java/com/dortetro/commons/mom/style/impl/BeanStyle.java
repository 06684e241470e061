/*
 * Setter style that finds the public setter for a property by the JavaBeans name. Inherited public
 * methods count, because getMethods includes them.
 */
package com.dortetro.commons.mom.style.impl;

import com.dortetro.commons.mom.style.SetterStyle;

import java.lang.reflect.Method;

/**
 * Java beans setters: the public one-argument <code>setName(..)</code> for
 * property <code>name</code>.
 */
public final class BeanStyle implements SetterStyle {

    public final static SetterStyle STYLE = new BeanStyle();

    @Override
    public Method getSetter(Class<?> clazz, String propertyName) {
        // The first letter is upper-cased, so name becomes setName. An empty property name throws
        // StringIndexOutOfBoundsException at charAt.
        String name = "set" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
        for (Method method : clazz.getMethods()) {
            // With overloaded one-argument setters, the first one that getMethods returns wins,
            // and the order of getMethods is not specified.
            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        throw new IllegalArgumentException("No setter for property " + propertyName + " in " + clazz);
    }
}
