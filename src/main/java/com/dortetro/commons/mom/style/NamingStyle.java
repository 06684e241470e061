/*
 * Turns property names into map keys and keys back into property names. The two methods are
 * expected to undo each other.
 */
package com.dortetro.commons.mom.style;

/**
 * How property names and map keys are turned into each other.
 */
public interface NamingStyle {

    String toKey(String propertyName);

    String toPropertyName(String key);
}
