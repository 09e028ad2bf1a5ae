/*
 * Menu radio group choosing one of four color themes, stored as the int "them_style" in the common
 * preferences: 0 blue, 1 green, 2 pink, 3 black. The stored value selects the initially checked
 * button; each check change saves the new value and then passes it to the listener.
 */
package com.dorritro.client.localvideo.widget;

import android.content.Context;
import android.widget.RadioGroup;

import com.dorritro.framework.prefs.PreferenceProvider;
import com.missutm.bghyu.player.R;

/**
 * ThemStyleActionProvider
 */

public class ThemStyleActionProvider extends BaseRadioGroupActionProvider {

    public ThemStyleActionProvider(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.menu_provider_them_style;
    }

    @Override
    public int getDefaultCheckedId() {
        // A stored value outside 0..3 shows blue as checked.
        int id = R.id.rb_blue;
        int type = PreferenceProvider.getInstance().getCommonPrefs().getInt("them_style", 0);
        switch (type) {
            case 0:
                id = R.id.rb_blue;
                break;
            case 1:
                id = R.id.rb_green;
                break;
            case 2:
                id = R.id.rb_pink;
                break;
            case 3:
                id = R.id.rb_black;
                break;
        }
        return id;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the four buttons saves 0, the blue theme, and still notifies the listener.
        int style = 0;
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_blue:
                style = 0;
                break;
            case R.id.rb_green:
                style = 1;
                break;
            case R.id.rb_pink:
                style = 2;
                break;
            case R.id.rb_black:
                style = 3;
                break;
        }
        PreferenceProvider.getInstance().getCommonPrefs().putInt("them_style", style);
        if (listener != null) {
            listener.onSelectionChanged(style);
        }
    }
}
