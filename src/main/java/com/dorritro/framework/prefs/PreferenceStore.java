/*
 * Typed get and put methods over one SharedPreferences. Each get passes the caller's default
 * through. Each put commits its own single-value edit with apply, which writes asynchronously.
 */
package com.dorritro.framework.prefs;

import android.content.SharedPreferences;

/**
 * Thin SharedPreferences wrapper; writes use apply().
 */
public class PreferenceStore {

    private final SharedPreferences prefs;

    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The overloaded get and put pick int or boolean by the argument's type and only delegate to
     * the typed methods.
     */
    public int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // Each put opens its own editor, so several puts become separate edits rather than one
        // batch.
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * Returns null when the key is absent, since no default can be passed in.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
