/*
 * Passes the long unchanged to Int64, with no masking applied.
 */
package com.dorritro.framework.yyp;

public class Uint64 extends Int64 {
    public Uint64(long value) {
        super(value);
    }
}
