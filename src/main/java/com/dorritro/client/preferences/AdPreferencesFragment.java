/*
 * Settings page that fills the two hooks of BasePreferencesFragment: the advanced preferences XML
 * supplies its entries and the advanced category string becomes the activity title.
 */
package com.dorritro.client.preferences;

import com.missutm.bghyu.player.R;

public class AdPreferencesFragment extends BasePreferencesFragment {

    @Override
    protected int getXmlResId() {
        return R.xml.preferences_advanced;
    }

    @Override
    protected int getTitleId() {
        return R.string.advanced_prefs_category;
    }
}
