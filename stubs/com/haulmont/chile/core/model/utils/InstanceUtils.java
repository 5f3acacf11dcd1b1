/*
 * Stand-in for the platform's instance helpers that the entities use: the null-safe equality that
 * decides whether a setter raises a property-changed event, and the display name built from the
 * class's @NamePattern.
 */
package com.haulmont.chile.core.model.utils;

import com.haulmont.chile.core.annotations.NamePattern;

import java.util.Objects;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;

public final class InstanceUtils {

    private InstanceUtils() {
    }

    public static boolean propertyValueEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    // Fills the format of "format|attr1,attr2" with the named attribute values, read by name
    public static String getInstanceName(PersistenceObject instance) {
        String[] parts = instance.getClass().getAnnotation(NamePattern.class).value().split("\\|");
        String[] attributes = parts[1].split(",");
        Object[] values = new Object[attributes.length];
        for (int i = 0; i < attributes.length; i++) {
            values[i] = instance._persistence_get(attributes[i].trim().intern());
        }
        return String.format(parts[0], values);
    }
}
