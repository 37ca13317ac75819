/*
 * Names the Spring bean that MarsController subclasses delegate to.
 */
package com.teldavik.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: 处理者。
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Processor {

    /**
     * Read at runtime by getProcessorName and passed to getBean.
     */
    String value();
}
