/*
 * Stand-in for the platform's base of all instances: it keeps the property change listeners added
 * to an instance and hands each of them the events that the entities' setters raise through
 * propertyChanged.
 */
package com.haulmont.chile.core.model.impl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractInstance {

    protected transient Collection<PropertyChangeListener> __propertyChangeListeners;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (__propertyChangeListeners == null) {
            __propertyChangeListeners = new ArrayList<>();
        }
        __propertyChangeListeners.add(listener);
    }

    public void propertyChanged(String property, Object prevValue, Object newValue) {
        if (__propertyChangeListeners != null) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, property, prevValue, newValue);
            for (PropertyChangeListener listener : __propertyChangeListeners) {
                listener.propertyChange(event);
            }
        }
    }
}
