/*
 * Holds one long as a Number with value-based equality, hashing and signed ordering; no shown
 * method changes the value once constructed.
 */
package com.dorritro.framework.yyp;

public class Uint32 extends Number implements Comparable<Uint32> {
    private static final long serialVersionUID = 2512773791709683898L;
    private long value;

    public Uint32(int value) {
        // Masks the int to its unsigned 32-bit value, so -2 is stored as 4294967294.
        this.value = 4294967295L & value;
    }

    public Uint32(long value) {
        // Stored as given, so values outside 0 to 4294967295 are kept unchanged.
        this.value = value;
    }

    public Uint32(String value) {
        // Accepts any signed decimal long; bad or null text throws NumberFormatException.
        this.value = Long.valueOf(value);
    }

    public static Uint32 toUInt(int value) {
        return new Uint32(value);
    }

    public static Uint32 toUInt(long value) {
        return new Uint32(value);
    }

    public String toString() {
        return Long.toString(this.value);
    }

    public int hashCode() {
        byte result = 1;
        // Equals Long.hashCode(value) + 31, so value 10 hashes to 41.
        return 31 * result + (int)(this.value ^ this.value >>> 32);
    }

    public boolean equals(Object obj) {
        boolean equal = true;
        if(this == obj) {
            return equal;
        } else if(obj == null) {
            return false;
        } else if(this.getClass() != obj.getClass()) {
            // Requires the exact class, so a Uint32 and an Int64 both holding 7 are not equal.
            return false;
        } else {
            Uint32 other = (Uint32)obj;
            if(this.value != other.value) {
                return false;
            } else {
                return equal;
            }
        }
    }

    public int compareTo(Uint32 another) {
        return Long.compare(this.value, another.longValue());
    }

    public int intValue() {
        // Drops the high bits: 4294967294 becomes -2.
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
