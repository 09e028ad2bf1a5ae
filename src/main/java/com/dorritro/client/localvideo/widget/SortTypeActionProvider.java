/*
 * Menu radio group for the sort key, stored as the int "sort_type": 0 file name, 1 size, 2 date, 3
 * smart, with 3 when nothing was saved yet. getDefaultCheckedId maps the stored int back to a
 * button; onCheckedChanged maps the checked button to an int, saves it, and notifies the listener
 * only when it differs from the stored one.
 */
package com.dorritro.client.localvideo.widget;

import android.content.Context;
import android.widget.RadioGroup;

import com.dorritro.framework.prefs.PreferenceProvider;
import com.missutm.bghyu.player.R;

/**
 * SortTypeActionProvider
 */

public class SortTypeActionProvider extends BaseRadioGroupActionProvider {

    public SortTypeActionProvider(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.menu_provider_sort_type;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int oldSortType = PreferenceProvider.getInstance().getCommonPrefs().getInt("sort_type", 3);
        // Starting from the stored type means an unknown button id saves the same value and
        // triggers no callback.
        int sortType = oldSortType;
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_file_name:
                sortType = 0;
                break;
            case R.id.rb_date:
                sortType = 2;
                break;
            case R.id.rb_size:
                sortType = 1;
                break;
            case R.id.rb_smart:
                sortType = 3;
                break;
        }
        PreferenceProvider.getInstance().getCommonPrefs().putInt("sort_type", sortType);
        // E.g. stored 3 and rb_size checked: 1 is saved and, since 1 != 3, the listener fires.
        if (listener != null && sortType != oldSortType) {
            listener.onSelectionChanged(oldSortType);
        }
    }

    @Override
    public int getDefaultCheckedId() {
        // rb_date is the result only when the stored value lies outside 0..3.
        int defType = R.id.rb_date;

        int sortType = PreferenceProvider.getInstance().getCommonPrefs().getInt("sort_type", 3);
        switch (sortType) {
            case 0:
                defType = R.id.rb_file_name;
                break;
            case 2:
                defType = R.id.rb_date;
                break;
            case 1:
                defType = R.id.rb_size;
                break;
            case 3:
                defType = R.id.rb_smart;
                break;
        }
        return defType;
    }


}
