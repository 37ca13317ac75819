/*
 * Marks a method whose arguments the validator class in value must accept before the method runs;
 * repeated uses on one method are wrapped in MarsValids.
 */
package com.teldavik.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: 方法参数验证,value为验证者.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
@Repeatable(MarsValids.class)
public @interface MarsValid {

    /**
     * Resolved as a Spring bean by class, so the validator must be a registered component.
     */
    Class<? extends com.teldavik.valid.MarsValid> value();
}
