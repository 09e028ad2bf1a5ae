/*
 * Only declares the Type enum, which names three thread-pool kinds.
 */
package com.dorritro.framework.utils;

public class ThreadPoolUtils {

    public enum Type {
        FixedThread, CachedThread, SingleThread
    }

}
