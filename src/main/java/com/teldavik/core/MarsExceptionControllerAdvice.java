/*
 * Maps exceptions thrown by controllers to HTTP replies: access denials from method security
 * become 401 with the exception message as body, and MarsValidException becomes 400.
 */
package com.teldavik.core;

import com.teldavik.exception.MarsValidException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * @description: 全局异常处理
 */
@ControllerAdvice
public class MarsExceptionControllerAdvice {

    /**
     * 访问拒绝异常.
     *
     * @param exception
     * @param <T>
     * @return
     */
    @ExceptionHandler(value = {AccessDeniedException.class})
    public <T> ResponseEntity<T> exception(AccessDeniedException exception) {
        // The body is the exception's message string, so a null message gives no body.
        return new ResponseEntity(exception.getMessage(), HttpStatus.UNAUTHORIZED);
    }

    /**
     * 参数验证异常
     *
     * @param e
     * @return
     */
    @ExceptionHandler(MarsValidException.class)
    public  ResponseEntity handlerMarsValidException(MarsValidException e) {
        // Prefixes the message, e.g. a message "name is required" is sent as "Valid error,name is
        // required".
        return new ResponseEntity("Valid error,"+e.getMessage(), HttpStatus.BAD_REQUEST);
    }

}
