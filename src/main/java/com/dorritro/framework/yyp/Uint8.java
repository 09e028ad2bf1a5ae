package com.dorritro.framework.yyp;

public class Uint8 extends Number implements Comparable<Uint8> {
    private long value;

    public Uint8(int value) {
        this.value = 0xFF & value;
    }

    public Uint8(long value) {
        this.value = 0xFFL & value;
    }

    public Uint8(String value) {
        this(Long.parseLong(value));
    }

    public String toString() {
        return Long.toString(this.value);
    }

    public int compareTo(Uint8 another) {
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
