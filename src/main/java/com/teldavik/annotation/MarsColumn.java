/*
 * Names the map key that SqlHandler.map2Bean reads for a field in place of the field's own name.
 */
package com.teldavik.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: 字段对应的列名.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface MarsColumn {

    /**
     * Used as-is in map.get, so it must equal the row's key exactly.
     */
    String value();
}
