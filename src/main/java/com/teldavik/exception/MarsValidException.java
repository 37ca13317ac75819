/*
 * Unchecked exception carrying the refusing validator's simple name as its message.
 */
package com.teldavik.exception;

/**
 * @description: 参数验证异常.
 */
public class MarsValidException extends RuntimeException {

    public MarsValidException(String message) {
        super(message);
    }
}
