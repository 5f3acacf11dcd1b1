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

    protected transient Collection<PropertyChangeListener> propertyChangeListeners;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeListeners == null) {
            propertyChangeListeners = new ArrayList<>();
        }
        propertyChangeListeners.add(listener);
    }

    public void propertyChanged(String property, Object prevValue, Object newValue) {
        if (propertyChangeListeners != null) {
            PropertyChangeEvent event = new PropertyChangeEvent(this, property, prevValue, newValue);
            for (PropertyChangeListener listener : propertyChangeListeners) {
                listener.propertyChange(event);
            }
        }
    }
}
