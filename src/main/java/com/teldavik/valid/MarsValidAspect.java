/*
 * Runs before any method carrying one or more @MarsValid annotations and aborts the call with
 * MarsValidException when a validator refuses the method's arguments.
 */
package com.teldavik.valid;

import com.teldavik.exception.MarsValidException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * @description: 执行方法前,按顺序运行其上的每个@MarsValid.
 */
@Aspect
@Component
public class MarsValidAspect {

    @Autowired
    private ApplicationContext applicationContext;

    @Before("@annotation(com.teldavik.annotation.MarsValid) || @annotation(com.teldavik.annotation.MarsValids)")
    public void valid(JoinPoint joinPoint) {
        // getAnnotationsByType unwraps the MarsValids container and keeps declaration order, so a
        // single annotation and repeated ones are handled alike.
        com.teldavik.annotation.MarsValid[] marsValids = ((MethodSignature) joinPoint.getSignature()).getMethod()
                .getAnnotationsByType(com.teldavik.annotation.MarsValid.class);
        for (com.teldavik.annotation.MarsValid marsValid : marsValids) {
            // Each validator sees all of the method's arguments; the first refusal throws, so
            // validators after it are not run.
            if (!applicationContext.getBean(marsValid.value()).accessAllowed(joinPoint.getArgs())) {
                throw new MarsValidException(marsValid.value().getSimpleName());
            }
        }
    }
}
