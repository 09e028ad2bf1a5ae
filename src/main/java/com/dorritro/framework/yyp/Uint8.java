/*
 * Keeps only the low 8 bits before passing to Uint32, e.g. 0x1FF becomes 0xFF.
 */
package com.dorritro.framework.yyp;

public class Uint8 extends Uint32 {
    public Uint8(long value) {
        super(0xFFL & value);
    }
}
