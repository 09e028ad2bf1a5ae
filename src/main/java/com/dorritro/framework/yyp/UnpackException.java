/*
 * Unchecked exception with only a message and/or cause, offering the four usual RuntimeException
 * constructors, so throwing it needs no throws clause.
 */
package com.dorritro.framework.yyp;

public class UnpackException extends RuntimeException {
    private static final long serialVersionUID = -4218633413237051053L;

    public UnpackException() {
    }

    public UnpackException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnpackException(String message) {
        super(message);
    }

    public UnpackException(Throwable cause) {
        super(cause);
    }
}
