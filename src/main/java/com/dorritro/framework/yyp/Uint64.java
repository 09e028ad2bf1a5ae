package com.dorritro.framework.yyp;

public class Uint64 extends Number {
    private long value;

    public Uint64(long value) {
        this.value = value;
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
