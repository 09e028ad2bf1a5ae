package com.dorritro.framework.utils;

/**
 * <pre>
 *     desc  : some constants
 * </pre>
 */
public class ConstUtils {

    /**
     * time units
     */
    public enum TimeUnit {
        /**
         * Ordered from smallest to largest unit.
         */
        MSEC, SEC, MIN, HOUR, DAY
    }

    /**
     * memory units
     */
    public enum MemoryUnit {
        BYTE, KB, MB, GB
    }
}
