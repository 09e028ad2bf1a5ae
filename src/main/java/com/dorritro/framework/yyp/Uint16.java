package com.dorritro.framework.yyp;

public class Uint16 extends Number {
    private long value;

    public Uint16(long value) {
        this.value = 0xFFFFL & value;
    }

    public String toString() {
        return Long.toString(this.value);
    }

    public int intValue() {
        return (int) this.value;
    }

    public long longValue() {
        return this.value;
    }

    public float floatValue() {
        return (float) this.value;
    }

    public double doubleValue() {
        return (double) this.value;
    }
}
