/*
 * Meta-annotation that makes a class a Spring REST controller whose handlers produce JSON in UTF-8
 * by default.
 */
package com.teldavik.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 统一请求地址.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@RestController
@RequestMapping(produces = "application/json;charset=UTF-8")
public @interface MarsApiController {

    // Forwarded to RequestMapping's path value; with no default, every use must give a base path.
    @AliasFor(annotation = RequestMapping.class,attribute = "value")
    String[] value();
}
