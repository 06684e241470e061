/*
 * Property model built on JavaBeans introspection. Properties are read through the getters that
 * Introspector finds, and written through setters found by a SetterStyle. A NamingStyle turns
 * property names into map keys when reading, and keys back into property names when finding a
 * setter. A property's type is the setter's parameter type, so a property with a getter but no
 * setter can be read but not unmapped.
 */
package com.dortetro.commons.mom.internal;

import com.dortetro.commons.mom.PropertyModel;
import com.dortetro.commons.mom.style.NamingStyle;
import com.dortetro.commons.mom.style.SetterStyle;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Property model that reads through the bean getters, and finds setters with a
 * {@link SetterStyle}, keys being named by a {@link NamingStyle}.
 */
public class SimplePropertyModel implements PropertyModel {

    private final SetterStyle setterStyle;
    private final NamingStyle namingStyle;

    public SimplePropertyModel(SetterStyle setterStyle, NamingStyle namingStyle) {
        this.setterStyle = setterStyle;
        this.namingStyle = namingStyle;
    }

    @Override
    public Map<String, Object> getProperties(Object object) {
        Map<String, Object> properties = new LinkedHashMap<String, Object>();
        try {
            // Stopping at Object leaves out getClass, so no class property appears. The tests
            // expect the keys in name order.
            for (PropertyDescriptor property : Introspector.getBeanInfo(object.getClass(), Object.class)
                    .getPropertyDescriptors()) {
                // Properties that can only be written are skipped, because they have nothing to
                // read.
                if (property.getReadMethod() != null) {
                    properties.put(namingStyle.toKey(property.getName()), invoke(property.getReadMethod(), object));
                }
            }
        } catch (IntrospectionException ex) {
            throw new IllegalArgumentException(ex);
        }
        return properties;
    }

    @Override
    public Class<?> getPropertyType(Class<?> clazz, String key) {
        // The type comes from the setter, so an unknown key fails in the setter style, as
        // BeanStyle does with IllegalArgumentException.
        return setter(clazz, key).getParameterTypes()[0];
    }

    @Override
    public void setProperty(Object object, String key, Object value) {
        invoke(setter(object.getClass(), key), object, value);
    }

    private Method setter(Class<?> clazz, String key) {
        // The key is turned back into a property name first. For example, PREFIXED in the tests
        // turns p_name into name before the setter is looked up.
        return setterStyle.getSetter(clazz, namingStyle.toPropertyName(key));
    }

    private static Object invoke(Method method, Object target, Object... arguments) {
        try {
            return method.invoke(target, arguments);
        } catch (ReflectiveOperationException ex) {
            // InvocationTargetException is a ReflectiveOperationException, so an exception thrown
            // inside a getter or setter is wrapped here. An argument of the wrong type makes
            // Method.invoke throw IllegalArgumentException itself, and that passes through
            // unwrapped.
            throw new IllegalArgumentException("Could not invoke " + method, ex);
        }
    }
}
