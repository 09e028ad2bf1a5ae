package com.dorritro.framework.yyp;

public class Uint16 extends Number implements Comparable<Uint16> {
    private long value;

    public Uint16(int value) {
        this.value = 0xFFFF & value;
    }

    public Uint16(long value) {
        this.value = 0xFFFFL & value;
    }

    public Uint16(String value) {
        this(Long.parseLong(value));
    }

    public String toString() {
        return Long.toString(this.value);
    }

    public int compareTo(Uint16 another) {
        return Long.compare(this.value, another.value);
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
