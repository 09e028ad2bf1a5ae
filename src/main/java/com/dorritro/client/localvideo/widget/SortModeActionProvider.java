/*
 * Menu radio group for the sort direction, kept as the boolean "sort_mode" in the common
 * preferences: true for rb_adc, false for rb_dec. The saved flag decides the initially checked
 * button; changes are written back, and the listener is called only when the direction actually
 * changed.
 */
package com.dorritro.client.localvideo.widget;

import android.content.Context;
import android.widget.RadioGroup;

import com.dorritro.framework.prefs.PreferenceProvider;
import com.missutm.bghyu.player.R;

/**
 * SortModeActionProvider
 */

public class SortModeActionProvider extends BaseRadioGroupActionProvider {


    public SortModeActionProvider(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.menu_provider_sort_mode;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The stored flag is turned into 1 or 0 so it can be compared with the new choice.
        int oldMode = PreferenceProvider.getInstance().getCommonPrefs()
                .getBoolean("sort_mode", false) ? 1 : 0;
        // An unrecognized button id keeps the old mode, so the same flag is saved and no callback
        // follows.
        int sortMode = oldMode;
        switch (group.getCheckedRadioButtonId()){
            case R.id.rb_dec:
                sortMode = 0;
                break;
            case R.id.rb_adc:
                sortMode = 1;
                break;
        }
        PreferenceProvider.getInstance().getCommonPrefs()
                .putBoolean("sort_mode", sortMode == 1);
        // Checking the already stored direction again writes the same flag and skips the callback.
        if (listener != null && oldMode != sortMode) {
            listener.onSelectionChanged(oldMode);
        }

    }

    @Override
    public int getDefaultCheckedId() {
        int id;
        boolean adc = PreferenceProvider.getInstance().getCommonPrefs()
                .getBoolean("sort_mode", false);
        id = adc ? R.id.rb_adc : R.id.rb_dec;
        return id;
    }



}
