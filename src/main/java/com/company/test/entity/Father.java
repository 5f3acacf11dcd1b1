/*
 * Adds a NAME column to every entity mapped below this class, on top of what GrandFather supplies.
 * setName captures the old name through the fetch-checked getter and writes through
 * _persistence_set_name, which reports to the change tracker before assigning. It raises a
 * property-changed event only for a real change. Untyped attribute access resolves name here and
 * delegates all other attributes up the chain to GrandFather.
 */
package com.company.test.entity;

import com.haulmont.chile.core.model.utils.InstanceUtils;
import com.haulmont.cuba.core.sys.CubaEnhanced;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@MappedSuperclass
public class Father extends GrandFather implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups,
        PersistenceWeavedChangeTracking, CubaEnhanced {
    @Column(name = "NAME")
    protected String name;

    public void setName(String name) {
    // Going through getName runs the fetch check on name before the old value is captured.
    String oldName = getName();
    _persistence_set_name(name);
    String newName = getName();
    // notify listeners only when the value actually changed
    if (!InstanceUtils.propertyValueEquals(oldName, newName)) {
      propertyChanged("name", oldName, newName);
    }
    }

    public String getName() {
    return _persistence_get_name();
    }

    @Override
    public Object _persistence_post_clone() {
    super._persistence_post_clone();
    // After GrandFather's clone handling, the per-instance persistence state is cleared so the
    // copy is detached from the source's listener, session and key.
    this._persistence_listener = null;
    this._persistence_fetchGroup = null;
    this._persistence_session = null;
    this._persistence_primaryKey = null;
    return this;
    }


    /**
     * The original is passed on to GrandFather, and this class adds no state of its own from it.
     */
    public Father(final PersistenceObject original) {
    super(original);
    }

    public Father() {
    }

    @Override
    public Object _persistence_new(final PersistenceObject original) {
    // New instances are built from the given original through the copying constructor, not the
    // no-argument one.
    return new Father(original);
    }

    private static final long serialVersionUID = 7993001692143384305L;

  // attribute names are interned, so identity comparison is used
  @Override
  public Object _persistence_get(String attribute) {
    // Only "name" is resolved here; for example, "title" or any other attribute is answered by
    // GrandFather.
    if (attribute == "name") {
      return this.name;
    }
    return super._persistence_get(attribute);
  }

  @Override
  public void _persistence_set(String attribute, Object value) {
    if (attribute == "name") {
      this.name = (String) value;
      return ;
    }
    super._persistence_set(attribute, value);
  }

    protected String _persistence_get_name() {
    _persistence_checkFetched("name");
    return this.name;
  }

    protected void _persistence_set_name(String value) {
    _persistence_checkFetchedForSet("name");
    // The old value this.name is passed to the tracker before the field is overwritten.
    _persistence_propertyChange("name", this.name, value);
    this.name = value;
  }
}
