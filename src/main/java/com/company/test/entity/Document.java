/*
 * Maps a document entity with one title column to the TEST_DOCUMENT table, and uses the title as
 * its display name. Public setTitle reads the old value through the getter and writes through
 * _persistence_set_title, which reports the change to the persistence change tracker. It then
 * raises a property-changed event for the entity's own listeners. The untyped _persistence_get and
 * _persistence_set handle title here and pass every other attribute to StandardEntity.
 */
package com.company.test.entity;

import com.haulmont.chile.core.annotations.NamePattern;
import com.haulmont.chile.core.model.utils.InstanceUtils;
import com.haulmont.cuba.core.entity.StandardEntity;
import com.haulmont.cuba.core.sys.CubaEnhanced;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * The %s|title pattern builds the instance name from the title attribute alone.
 */
@NamePattern("%s|title")
@Table(name = "TEST_DOCUMENT")
@Entity(name = "test$Document")
public class Document extends StandardEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking, CubaEnhanced {
    @Column(name = "TITLE")
    protected String title;

    public void setTitle(String title) {
    // The old value is read through getTitle, not the field, so the fetch check in
    // _persistence_get_title runs before the comparison.
    String oldTitle = getTitle();
    _persistence_set_title(title);
    // The value is read back after the write, so the event carries what was stored rather than the
    // raw argument.
    String newTitle = getTitle();
    // notify listeners only when the value actually changed
    if (!InstanceUtils.propertyValueEquals(oldTitle, newTitle)) {
      propertyChanged("title", oldTitle, newTitle);
    }
    }

    public String getTitle() {
    return _persistence_get_title();
    }

    @Override
    public Object _persistence_post_clone() {
    super._persistence_post_clone();
    // The superclass copy runs first, then the listener, fetch group, session and primary key are
    // cleared so the clone does not share them with its source.
    this._persistence_listener = null;
    this._persistence_fetchGroup = null;
    this._persistence_session = null;
    this._persistence_primaryKey = null;
    return this;
    }


    public Document() {
    }

    public Object _persistence_new(final PersistenceObject original) {
    return new Document();
    }

    private static final long serialVersionUID = 6968890213016755123L;

  // attribute names are interned, so identity comparison is used
  @Override
  public Object _persistence_get(String attribute) {
    // Example: _persistence_get("title") returns the field with no fetch check, and any other name
    // falls through to the superclass.
    if (attribute == "title") {
      return this.title;
    }
    return super._persistence_get(attribute);
  }

  @Override
  public void _persistence_set(String attribute, Object value) {
    if (attribute == "title") {
      this.title = (String) value;
      return ;
    }
    super._persistence_set(attribute, value);
  }

    protected String _persistence_get_title() {
    _persistence_checkFetched("title");
    return this.title;
  }

    protected void _persistence_set_title(String value) {
    _persistence_checkFetchedForSet("title");
    // The tracker is told before the assignment, because only then does this.title still hold the
    // old value.
    _persistence_propertyChange("title", this.title, value);
    this.title = value;
  }
}
