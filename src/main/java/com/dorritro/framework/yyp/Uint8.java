package com.dorritro.framework.yyp;

public class Uint8 extends Number {
    private long value;

    public Uint8(long value) {
        this.value = 0xFFL & value;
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
