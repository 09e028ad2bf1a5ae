/*
 * Keeps only the low 16 bits before passing to Uint32, e.g. 0x12345 becomes 0x2345.
 */
package com.dorritro.framework.yyp;

public class Uint16 extends Uint32 {
    public Uint16(long value) {
        super(0xFFFFL & value);
    }
}
