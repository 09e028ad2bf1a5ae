/*
 * Lazily creates two preference stores and reuses each after its first call: one for a private
 * file named CommonPref, and one for the platform's default shared preferences. The Application
 * comes from AppDirectories when the provider is built. AppDirectories.init must therefore run
 * before the first getInstance; otherwise both getters fail on a null application.
 */
package com.dorritro.framework.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorritro.framework.env.AppDirectories;

import java.util.HashMap;
import java.util.Map;

public class PreferenceProvider {

    private Map<String, NamedPreferences> cache = new HashMap<>();

    private static PreferenceProvider instance;
    private Application application;

    private NamedPreferences commonPrefs;
    private NamedPreferences defaultPrefs;

    public static synchronized PreferenceProvider getInstance() {
        if (null == instance) {
            instance = new PreferenceProvider();
        }

        return instance;
    }

    /**
     * The constructor is public, so a provider built directly creates its own stores, kept apart
     * from the singleton's.
     */
    public PreferenceProvider() {
        application = (Application) AppDirectories.getInstance().getContext();
    }

    /**
     * Get common preferences
     */
    public synchronized PreferenceStore getCommonPrefs() {
        if (commonPrefs == null) {
            String name = "CommonPref";
            SharedPreferences prefs = application.getSharedPreferences(name, Context.MODE_PRIVATE);
            commonPrefs = new NamedPreferences(prefs, name);
        }

        return commonPrefs;
    }

    /**
     * Get the application's default preferences
     */
    public synchronized PreferenceStore getDefaultPrefs() {
        if (defaultPrefs == null) {
            // This name is only the label kept in NamedPreferences; the data lives in the default
            // preferences file that PreferenceManager returns.
            String name = "AppDefaultPref";
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
            defaultPrefs = new NamedPreferences(prefs, name);
        }

        return defaultPrefs;
    }

}
