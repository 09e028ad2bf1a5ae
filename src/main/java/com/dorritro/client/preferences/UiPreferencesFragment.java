package com.dorritro.client.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;

import com.dorritro.core.localvideo.LocalVideoCore;
import com.missutm.bghyu.player.R;

public class UiPreferencesFragment extends BasePreferencesFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    protected int getXmlResId() {
        return R.xml.preferences_ui;
    }

    @Override
    protected int getTitleId() {
        return R.string.interface_prefs_category;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the listener is active only while the
        // fragment is started.
        a().H().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        a().H().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @Override
    public boolean a(Preference preference) {
        boolean handled = false;
        // When B() is null, this returns false without calling super.a.
        if (preference.B() != null) {
            switch (preference.B()) {
                case "enable_display_fbtn":
                    // The cast requires this preference to be a CheckBoxPreference; its a() value
                    // is passed on, and super.a still runs afterwards.
                    LocalVideoCore.getInstance().showFbt(((CheckBoxPreference)preference).a());
                    break;

                default:
                    break;
            }
            handled = super.a(preference);
        }
        return handled;
    }
}
