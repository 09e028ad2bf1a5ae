/*
 * Shows the interface preference screen and passes the enable_display_fbtn checkbox state to
 * LocalVideoCore.showFbt when that entry is clicked. The fragment registers itself as a
 * shared-preference change listener in onStart and unregisters in onStop.
 */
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
        // Pairing this with the unregister in onStop keeps the listener from being called while
        // the fragment is stopped and from outliving it.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        boolean handled = false;
        // When getKey() is null, this returns false without calling super.onPreferenceTreeClick.
        if (preference.getKey() != null) {
            switch (preference.getKey()) {
                case "enable_display_fbtn":
                    // The cast requires this preference to be a CheckBoxPreference; its isChecked()
                    // value is passed on, and super.onPreferenceTreeClick still runs afterwards.
                    LocalVideoCore.getInstance().showFbt(((CheckBoxPreference)preference).isChecked());
                    break;

                default:
                    break;
            }
            // Super runs for every non-null key, so base handling still applies after the checkbox
            // state is forwarded.
            handled = super.onPreferenceTreeClick(preference);
        }
        return handled;
    }
}
