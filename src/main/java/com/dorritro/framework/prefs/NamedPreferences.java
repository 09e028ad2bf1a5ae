/*
 * Passes a SharedPreferences to PreferenceStore and keeps, alongside it, the name the store was
 * opened under; that name never changes.
 */
package com.dorritro.framework.prefs;

import android.content.SharedPreferences;

/**
 * Named preferences file
 */
public class NamedPreferences extends PreferenceStore {

    private final String prefsName;

    public NamedPreferences(SharedPreferences prefs, String prefsName) {
        super(prefs);
        this.prefsName = prefsName;
    }
}
