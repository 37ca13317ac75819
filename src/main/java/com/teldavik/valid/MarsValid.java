/*
 * Contract for a yes-or-no access check over arbitrary arguments.
 */
package com.teldavik.valid;

/**
 * @ClassName : MarsValid
 */
public interface MarsValid {

    /**
     * Varargs lets callers pass any number of arguments, including none.
     */
    boolean accessAllowed(Object... args);
}
