/*
 * Wraps one long as a Number with value-based equality, hashing and signed ordering; no shown
 * method changes the value after construction.
 */
package com.dorritro.framework.yyp;

public class Int64 extends Number implements Comparable<Int64> {
    private static final long serialVersionUID = 2512773791709683899L;
    private long value;

    public Int64(int value) {
        // The int is widened as an unsigned 32-bit value, so -1 is stored as 4294967295.
        this.value = 4294967295L & value;
    }

    public Int64(long value) {
        this.value = value;
    }

    public Int64(String value) {
        // Parses signed decimal text; malformed or null input throws NumberFormatException.
        this.value = Long.valueOf(value);
    }

    public static Int64 toUInt(int value) {
        return new Int64(value);
    }

    public static Int64 toUInt(long value) {
        return new Int64(value);
    }

    public String toString() {
        return Long.toString(this.value);
    }

    public int hashCode() {
        byte result = 1;
        // Gives Long.hashCode(value) plus 31, so value 5 hashes to 36.
        return 31 * result + (int)(this.value ^ this.value >>> 32);
    }

    public boolean equals(Object obj) {
        boolean equal = true;
        if(this == obj) {
            return equal;
        } else if(obj == null) {
            return false;
        } else if(this.getClass() != obj.getClass()) {
            return false;
        } else {
            Int64 other = (Int64)obj;
            if(this.value != other.value) {
                return false;
            } else {
                return equal;
            }
        }
    }

    public int compareTo(Int64 another) {
        // Signed comparison; a null argument throws NullPointerException.
        return Long.compare(this.value, another.longValue());
    }

    public int intValue() {
        // Keeps only the low 32 bits, so 4294967295 returns -1.
        return (int)this.value;
    }

    public long longValue() {
        return this.value;
    }

    public float floatValue() {
        return (float)this.value;
    }

    public double doubleValue() {
        return (double)this.value;
    }
}
