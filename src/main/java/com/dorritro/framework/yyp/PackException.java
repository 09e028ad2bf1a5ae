/*
 * Unchecked exception carrying only a message and/or cause, built through the four usual
 * RuntimeException constructors, so callers need not declare it.
 */
package com.dorritro.framework.yyp;

public class PackException extends RuntimeException {
    private static final long serialVersionUID = -4218633413237051053L;

    public PackException() {
    }

    public PackException(String message, Throwable cause) {
        super(message, cause);
    }

    public PackException(String message) {
        super(message);
    }

    public PackException(Throwable cause) {
        super(cause);
    }
}
