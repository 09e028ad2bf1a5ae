/*
 * Binds the rv_play_list RecyclerView into PlayListComponent.mRvPlayList on construction. unbind
 * nulls both that field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.dorritro.client.player.component;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.missutm.bghyu.player.R;

public class PlayListComponent_ViewBinding implements Unbinder
{
    private PlayListComponent target;

    public PlayListComponent_ViewBinding(PlayListComponent target, View source)
    {
        this.target = target;
        // Throws when the layout lacks rv_play_list or that view is not a RecyclerView.
        target.mRvPlayList = Utils.findRequiredViewAsType(source, R.id.rv_play_list, "field 'mRvPlayList'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        PlayListComponent target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvPlayList = null;
    }
}
