/*
 * Stand-in for the platform's annotation that gives an entity its display name. The value has the
 * form "format|attr1,attr2": the format is filled with the values of the named attributes, for
 * example "%s|title". InstanceUtils.getInstanceName reads it.
 */
package com.haulmont.chile.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface NamePattern {
    String value();
}
