/*
 * Naming style whose keys are the bean property names themselves, unchanged in both directions.
 */
package com.dortetro.commons.mom.style.impl;

import com.dortetro.commons.mom.style.NamingStyle;

import net.sf.staccatocommons.restrictions.Constant;

/**
 * Keys are the bean property names themselves.
 */
public final class BeanNamingStyle implements NamingStyle {

    private final static BeanNamingStyle STYLE = new BeanNamingStyle();

    @Override
    public String toKey(String propertyName) {
        return propertyName;
    }

    @Override
    public String toPropertyName(String key) {
        return key;
    }

    /**
     * Returns one shared instance, because the style holds no state.
     */
    @Constant
    public static BeanNamingStyle syle() {
        return STYLE;
    }
}
