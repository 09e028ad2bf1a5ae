package com.dorritro.framework.yyp;

public class Uint64 extends Number implements Comparable<Uint64> {
    private long value;

    public Uint64(int value) {
        this.value = 4294967295L & value;
    }

    public Uint64(long value) {
        this.value = value;
    }

    public Uint64(String value) {
        this(Long.parseLong(value));
    }

    public String toString() {
        return Long.toString(this.value);
    }

    public int compareTo(Uint64 another) {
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
