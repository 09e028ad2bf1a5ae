/*
 * Binds the video_view IjkVideoView into PlayVideoComponent.mVideoView on construction. unbind
 * clears both that field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.dorritro.client.player.component;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.android.player.IjkVideoView;
import com.missutm.bghyu.player.R;

public class PlayVideoComponent_ViewBinding implements Unbinder
{
    private PlayVideoComponent target;

    public PlayVideoComponent_ViewBinding(PlayVideoComponent target, View source)
    {
        this.target = target;
        // Throws at bind time when the layout lacks video_view or that view is not an
        // IjkVideoView.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    }

    @Override
    public void unbind()
    {
        PlayVideoComponent target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mVideoView = null;
    }
}
