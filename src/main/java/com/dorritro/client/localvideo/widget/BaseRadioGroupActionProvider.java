/*
 * Base for action-bar menu items whose view is a RadioGroup. onCreateActionView inflates the
 * subclass layout, checks the subclass's default button and registers this object as the group's
 * listener; subclasses react in onCheckedChanged and report through listener, which setListener
 * fills in.
 */
package com.dorritro.client.localvideo.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.missutm.bghyu.player.R;

/**
 * BaseRadioGroupActionProvider
 */
public abstract class BaseRadioGroupActionProvider extends ActionProvider implements RadioGroup.OnCheckedChangeListener {

    /**
     * Stays null until onCreateActionView runs.
     */
    public RadioGroup radioGroup;
    public OnSelectionChangedListener listener;

    /**
     * Creates a new instance.
     *
     * @param context Context for accessing resources.
     */
    public BaseRadioGroupActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        View root = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null, false);
        root.setLayoutParams(params);
        // The subclass layout must contain a RadioGroup with the id rg_group.
        radioGroup = root.findViewById(R.id.rg_group);
        // The default is checked before the listener is attached, so showing the view does not
        // fire onCheckedChanged or write anything.
        radioGroup.check(getDefaultCheckedId());
        radioGroup.setOnCheckedChangeListener(this);
        return root;
    }

    public abstract int getLayoutResId();

    public abstract int getDefaultCheckedId();

    /**
     * Does nothing here; each subclass overrides it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionChangedListener{
        void onSelectionChanged(int value);
    }
}
