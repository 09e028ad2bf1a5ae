/*
 * Menu radio group choosing the list, grid or rb_dri layout, stored under "layout_style" in the
 * common preferences as 0, 1 or 2. The stored value picks the initially checked button, and every
 * change is saved first and then sent to the listener.
 */
package com.dorritro.client.localvideo.widget;

import android.content.Context;
import android.widget.RadioGroup;

import com.dorritro.framework.prefs.PreferenceProvider;
import com.missutm.bghyu.player.R;

/**
 * LayoutStyleActionProvider
 */

public class LayoutStyleActionProvider extends BaseRadioGroupActionProvider {

    public LayoutStyleActionProvider(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.menu_provider_layout_style;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id outside the switch, such as -1 when nothing is checked, saves 0, the list style.
        int style = 0;
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_list:
                style = 0;
                break;
            case R.id.rb_grid:
                style = 1;
                break;
            case R.id.rb_dri:
                style = 2;
                break;
        }
        PreferenceProvider.getInstance().getCommonPrefs().putInt("layout_style", style);
        if (listener != null) {
            listener.onSelectionChanged(style);
        }
    }

    @Override
    public int getDefaultCheckedId() {
        // A stored value outside 0..2 falls back to the list button.
        int id = R.id.rb_list;
        int style = PreferenceProvider.getInstance().getCommonPrefs().getInt("layout_style", 0);
        switch (style) {
            case 0:
                id = R.id.rb_list;
                break;
            case 1:
                id = R.id.rb_grid;
                break;
            case 2:
                id = R.id.rb_dri;
                break;
        }
        return id;
    }


}
