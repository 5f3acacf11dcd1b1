/*
 * Entity that adds one string column, CHILD_NAME, to the mapping inherited from Father. The public
 * setter and getter go through the protected _persistence_ accessors, which check that the field
 * was fetched and report the change to the persistence layer. The setter then raises
 * propertyChanged for other listeners. The name-keyed get and set handle "childName" here and pass
 * every other attribute to Father.
 */
package com.company.test.entity;

import com.haulmont.chile.core.model.utils.InstanceUtils;
import com.haulmont.cuba.core.sys.CubaEnhanced;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Table(name = "TEST_CHILD")
@Entity(name = "test$Child")
public class Child extends Father implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups,
        PersistenceWeavedChangeTracking, CubaEnhanced {
    private static final long serialVersionUID = 5525533959665115393L;

    @Column(name = "CHILD_NAME")
    protected String childName;

    public void setChildName(String childName) {
        // Reads the old value through the getter, so the fetch check runs before anything is
        // written.
        String oldChildName = getChildName();
        _persistence_set_childName(childName);
        String newChildName = getChildName();
        // No event is raised for an unchanged value, for example when "a" is set over "a".
        if (!InstanceUtils.propertyValueEquals(oldChildName, newChildName))
            propertyChanged("childName", oldChildName, newChildName);
    }

    public String getChildName() {
        return _persistence_get_childName();
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        // A clone must not share the source's listener, fetch group, session or primary key.
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    @Override
    public Object _persistence_new(PersistenceObject object) {
        return new Child();
    }

    // Attribute names are compared by identity, as the weaver passes interned literals
    @Override
    public Object _persistence_get(String attribute) {
        if (attribute == "childName") {
            return childName;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(String attribute, Object value) {
        if (attribute == "childName") {
            // This writes the field directly, skipping the fetch check and both change
            // notifications.
            childName = (String) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    protected String _persistence_get_childName() {
        _persistence_checkFetched("childName");
        return childName;
    }

    protected void _persistence_set_childName(String childName) {
        _persistence_checkFetchedForSet("childName");
        // Runs before the assignment so that the listener still receives the old value.
        _persistence_propertyChange("childName", this.childName, childName);
        this.childName = childName;
    }
}
