/*
 * Holds the fallback text that map2Bean applies when a field's key is absent or null.
 */
package com.teldavik.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: 字段默认值.
 */
@Target({ElementType.FIELD,ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface MarsDefaultValue {

    // Empty text yields the type's zero value, e.g. 0 for int or false for boolean.
    String value() default "";
}
