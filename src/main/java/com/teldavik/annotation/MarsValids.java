/*
 * Method-level annotation that holds several MarsValid annotations at once, readable at runtime
 * through reflection.
 */
package com.teldavik.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: 多个MarsValid的容器.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface MarsValids {
    /**
     * Each array element is one MarsValid annotation attached to the method.
     */
    MarsValid[] value();
}
