package com.dorritro.client.preferences;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.missutm.bghyu.player.R;

/**
 * A settings page: its preferences come from getXmlResId and its title from getTitleId.
 */
public abstract class BasePreferencesFragment extends PreferenceFragmentCompat {

    protected abstract int getXmlResId();

    protected abstract int getTitleId();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(getXmlResId());
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(getTitleId());
    }

    /**
     * Shows the given page in place of this one; back returns here.
     */
    protected void loadFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.fragment_placeholder, fragment)
                .addToBackStack(null).commit();
        ((PreferencesActivity) getActivity()).scrollToTop();
    }
}
