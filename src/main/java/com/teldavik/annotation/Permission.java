/*
 * Meta-annotated with Service, so any class carrying it is registered as a Spring bean, as
 * MarsAuthority is.
 */
package com.teldavik.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Service;

/**
 * @description 权限服务.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Service
public @interface Permission {

    /**
     * Becomes the bean name; left empty, Spring derives the name from the class.
     */
    @AliasFor(annotation = Service.class,attribute = "value")
    String value() default "";
}
