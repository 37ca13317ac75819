/*
 * Base for controllers that forward calls to a MarsProcessor bean: handle reads the subclass's
 * Processor value, fetches that bean from the injected context and passes its arguments to actor
 * unchanged.
 */
package com.teldavik.core;

import com.teldavik.annotation.Processor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.ResponseEntity;

/**
 * @description: 对外提供的接口。
 */
public class MarsController {

    @Autowired
    private ApplicationContext applicationContext ;

    /**
     * 直接执行对应的处理方法。
     * @param params
     * @param <T>
     * @return
     */
    public <T> ResponseEntity<T> handle(Object... params) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        String processorName = getProcessorName();
        // The named bean must implement MarsProcessor, or the cast throws ClassCastException.
        MarsProcessor processor = (MarsProcessor) applicationContext.getBean(processorName);
        return  processor.actor(params);
    }

    /**
     * 注解的值即处理者的bean名.
     * @return 注解名。
     */
    private String getProcessorName(){
       // Uses the runtime class, so the Processor annotation must sit on the concrete subclass;
       // without it getAnnotation returns null.
       return this.getClass().getAnnotation(Processor.class).value();
    }

}
