/*
 * Turns objects of classes in one package, other than enums, into LinkedHashMaps. Each map starts
 * with a class key that holds the class name relative to the package, followed by the
 * property-model properties, mapped recursively. Collections become lists of mapped elements, and
 * every other value is returned as is. Unmapping creates each object with its no-argument
 * constructor, sets its properties through the property model and gets each property's type from
 * the model as well. Values whose type is outside the package go to the type converter.
 */
package com.dortetro.commons.mom.internal;

import com.dortetro.commons.mom.MapObjectMapper;
import com.dortetro.commons.mom.PropertyModel;
import com.dortetro.commons.mom.converter.TypeConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the objects of the classes of a package, enums aside, to maps that name
 * their class under the <code>class</code> key, and back.
 */
public class DefaultMapObjectMapper implements MapObjectMapper {

    /**
     * The key is reserved: unmapping skips it when setting properties, so no property can be
     * restored under this name.
     */
    private final static String CLASS_KEY = "class";

    private final String packageName;
    private final PropertyModel propertyModel;
    private final TypeConverter typeConverter;

    public DefaultMapObjectMapper(String packageName, PropertyModel propertyModel, TypeConverter typeConverter) {
        this.packageName = packageName;
        this.propertyModel = propertyModel;
        this.typeConverter = typeConverter;
    }

    @Override
    public Object map(Object value) {
        // Collections are checked before null and before the package test, so a collection always
        // becomes a new ArrayList, whatever its own type.
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<Object>();
            for (Object element : (Collection<?>) value) {
                list.add(map(element));
            }
            return list;
        }
        // Null, values outside the package and enums are left for whoever reads the map to handle.
        if (value == null || !isMapped(value.getClass())) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Removes the package and its dot, so com.dortetro.commons.mom.beans.Person under package
        // com.dortetro.commons.mom.beans gives Person. isMapped guarantees the prefix is there.
        map.put(CLASS_KEY, value.getClass().getName().substring(packageName.length() + 1));
        // Keys come from the property model, so a naming style decides them. Property values go
        // through map again, which is how partners and children nest.
        for (Map.Entry<String, Object> property : propertyModel.getProperties(value).entrySet()) {
            map.put(property.getKey(), map(property.getValue()));
        }
        return map;
    }

    @Override
    public Object unmap(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        // A collection ignores type: its elements are unmapped by their own class keys.
        if (value instanceof Collection) {
            return unmap(value);
        }
        // A map meant for a type outside the package, and any value that is not a map, go to the
        // converter. A missing conversion throws there.
        if (!(value instanceof Map) || !isMapped(type)) {
            return typeConverter.convert(value, type);
        }
        // The type comes from the caller, so any class key inside this map is ignored, and a map
        // with no class key works too.
        Object object = newInstance(type);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            // Keys are cast to String, so a map with keys of another type throws
            // ClassCastException.
            String key = (String) entry.getKey();
            if (!CLASS_KEY.equals(key)) {
                // The model gives each property's type, which lets nested maps become objects of
                // that type and lets other values be converted to it.
                propertyModel.setProperty(object, key, unmap(entry.getValue(), propertyModel.getPropertyType(type, key)));
            }
        }
        return object;
    }

    @Override
    public Object unmap(Object map) {
        if (map instanceof Map) {
            // A missing class key passes null to classNamed, which then looks up the class
            // packageName.null and fails with IllegalArgumentException.
            return unmap(map, classNamed((String) ((Map<?, ?>) map).get(CLASS_KEY)));
        }
        if (map instanceof Collection) {
            List<Object> list = new ArrayList<Object>();
            for (Object element : (Collection<?>) map) {
                list.add(unmap(element));
            }
            return list;
        }
        return map;
    }

    private boolean isMapped(Class<?> clazz) {
        // The dot is added so that a package sharing only a prefix, such as
        // com.dortetro.commons.mom.beansX, does not count as mapped.
        return clazz.getName().startsWith(packageName + ".") && !Enum.class.isAssignableFrom(clazz);
    }

    private Class<?> classNamed(String name) {
        try {
            // The name is always resolved under the package, so a full name such as
            // java.util.LinkedHashMap is not found and fails.
            return Class.forName(packageName + "." + name);
        } catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException("No class " + name + " in package " + packageName, ex);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            // Needs a no-argument constructor that the caller can reach. A missing one, or one
            // that throws, ends in IllegalArgumentException.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("Could not instantiate " + type, ex);
        }
    }
}
