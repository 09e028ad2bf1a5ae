/*
 * Shows the top-level preference screen and opens the UI or ad sub-screen when their category
 * entry is clicked.
 */
package com.dorritro.client.preferences;

import android.os.Bundle;
import android.support.v7.preference.Preference;

import com.missutm.bghyu.player.R;

public class MainPreferencesFragment extends BasePreferencesFragment {

    @Override
    protected int getXmlResId() {
        return R.xml.preferences;
    }

    @Override
    protected int getTitleId() {
        return R.string.preferences;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every click first asks the hosting PreferencesActivity for its interstitial, which that
     * activity shows at most once; the cast requires this fragment to be hosted there.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        ((PreferencesActivity)getActivity()).showAd();
        // The two category values open a sub-fragment and return true; any other value goes to
        // super.onPreferenceTreeClick, whose result is returned.
        switch (preference.getKey()) {
            case "ui_category":
                loadFragment(new UiPreferencesFragment());
                break;
            case "adv_category":
                loadFragment(new AdPreferencesFragment());
                break;
            default:
                return super.onPreferenceTreeClick(preference);
        }
        return true;
    }
}
