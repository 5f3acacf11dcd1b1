/*
 * Stand-in for the platform's marker interface that tells an entity class has been enhanced. It
 * has no members; the entities only declare it.
 */
package com.haulmont.cuba.core.sys;

public interface CubaEnhanced {
}
