/*
 * Owns the IjkVideoView and implements PlayerController by turning each control call into a call
 * on PlayVideoPresenter. onViewReady hands the view to the presenter and starts watching
 * screen-off and unlock events, or finishes the activity when the presenter reports nothing
 * playable. onVideoPrepared and the other playback events are forwarded to a PlaybackListener that
 * onActivityCreated looked up from the component manager, and they are dropped when none was
 * found. onDestroyView unregisters the screen watcher, releases the player and clears the
 * listener.
 */
package com.dorritro.client.player.component;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorritro.android.player.IjkVideoView;
import com.dorritro.android.player.TextureRenderView;
import com.dorritro.client.base.fragment.ComponentFragment;
import com.dorritro.client.base.fragment.CountProvider;
import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.player.contract.PlaybackListener;
import com.dorritro.client.player.contract.PlayerController;
import com.dorritro.client.player.component.presenter.PlayVideoPresenter;
import com.dorritro.client.player.component.controls.PlayerControlView;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.utils.OrientationHelper;
import com.missutm.bghyu.player.R;

public class PlayVideoComponent extends ComponentFragment implements CountProvider,
                                                                     PlayerController, PlayerControlView, OrientationHelper.OrientationCallback
{
    @BindView(R.id.video_view)       IjkVideoView       mVideoView;
    /**
     * Set only in the playable branch of onViewReady, which is why onDestroyView checks it for
     * null.
     */
    private OrientationHelper mScreenObserver;
    private View                       rootView;
    /**
     * Null until onActivityCreated finds a PlaybackListener, and null again after onDestroyView.
     * Every forwarding method checks it first.
     */
    private PlaybackListener mPlayCallback;

    @Override
    protected BasePresenter createPresenter()
    {
        return createPlayPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The listener is looked up only once, so one registered with the component manager later
        // is not used.
        if(getComponentManager() != null && getComponentManager().getComponent(PlaybackListener.class) != null)
        {
            mPlayCallback = getComponentManager().getComponent(PlaybackListener.class);
        }
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.component_play_video, container, false);
        return rootView;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState)
    {
        super.onViewReady(view, savedInstanceState);

        // Each use casts the presenter to PlayVideoPresenter. That holds because createPresenter
        // returns createPlayPresenter's result, and an override of createPlayPresenter must keep
        // returning that type.
        if(((PlayVideoPresenter)getPresenter()).hasPlayableItems())
        {
            ((PlayVideoPresenter)getPresenter()).setVideoView(mVideoView);
            mScreenObserver = new OrientationHelper(this.getContext());
            mScreenObserver.register(this);
        }
        else
        {
            Logger.d("PlayVideoComponent", "onCreate checkPlayParam invail");
            // Nothing to play ends the activity, and in this branch no screen observer is created.
            getActivity().finish();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if(mScreenObserver != null)
        {
            mScreenObserver.unregister();
            mScreenObserver = null;
        }
        ((PlayVideoPresenter)getPresenter()).releasePlayer();
        mPlayCallback = null;
    }

    @Override
    public void onVideoPrepared(final long duration, final int videoWidth, final int videoHeight)
    {
        if(mPlayCallback != null)
        {
            mPlayCallback.onVideoPrepared(duration, videoWidth, videoHeight);
        }
    }

    @Override
    public void onPlayCompleted(final int endAction)
    {
        if(mPlayCallback != null)
        {
            mPlayCallback.onPlayCompleted(endAction);
        }
    }

    @Override
    public void onPlayError()
    {
        if(mPlayCallback != null)
        {
            mPlayCallback.onPlayError();
        }
    }

    @Override
    public void onBufferingUpdate(final int percent)
    {
        if(mPlayCallback != null)
        {
            mPlayCallback.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onVideoStarted()
    {
        if(mPlayCallback != null)
        {
            mPlayCallback.onVideoStarted();
        }
    }

    protected PlayVideoPresenter createPlayPresenter()
    {
        return new PlayVideoPresenter();
    }

    @Override
    public int getCount2()
    {
        return 200;
    }

    @Override
    public void onScreenOn()
    {
        Logger.info("PlayVideoComponent", "onScreenOn ");
    }

    @Override
    public void onScreenOff()
    {
        Logger.info("PlayVideoComponent", "onScreenOff pause video");
        ((PlayVideoPresenter)getPresenter()).pause();
    }

    /**
     * Playback restarts on unlock, not when the screen merely turns on, because onScreenOn only
     * logs. A locked screen therefore stays paused after onScreenOff.
     */
    @Override
    public void onUserPresent()
    {
        Logger.info("PlayVideoComponent", "onUserPresent start video");
        ((PlayVideoPresenter)getPresenter()).start();
    }

    /**
     * PlayListComponent and PlayControlPresenter call this with the URL to play.
     */
    @Override
    public void setVideoUrl(final String url)
    {
        ((PlayVideoPresenter)getPresenter()).playVideo(url);
    }

    @Override
    public void startPlayback()
    {
        ((PlayVideoPresenter)getPresenter()).togglePlayPause();
    }

    @Override
    public void pausePlayback()
    {
        ((PlayVideoPresenter)getPresenter()).pause();
    }

    @Override
    public void stopPlayback()
    {
        ((PlayVideoPresenter)getPresenter()).pause();
    }

    @Override
    public void seekTo(final long position)
    {
        ((PlayVideoPresenter)getPresenter()).seekTo(position);
    }

    @Override
    public long getCurrentPosition()
    {
        return ((PlayVideoPresenter)getPresenter()).getCurrentPosition();
    }

    @Override
    public boolean isPlaying()
    {
        return ((PlayVideoPresenter)getPresenter()).isPlaying();
    }

    @Override
    public boolean isSeekable()
    {
        return ((PlayVideoPresenter)getPresenter()).isSeekable();
    }

    @Override
    public void changeRate(final boolean faster)
    {
        ((PlayVideoPresenter)getPresenter()).changeRate(faster);
    }

    @Override
    public float getSpeed()
    {
        return ((PlayVideoPresenter)getPresenter()).getRate();
    }

    @Override
    public Bitmap getSnapshot()
    {
        // Returns null when the view is not bound. The cast assumes the render view is a
        // TextureRenderView and throws ClassCastException for any other render view type.
        if(mVideoView != null)
        {
            final TextureRenderView view = (TextureRenderView)mVideoView.getRenderView().getView();
            return view.getBitmap();
        }
        return null;
    }

    @Override
    public IjkVideoView getVideoView()
    {
        return mVideoView;
    }

    @Override
    public void release()
    {
        ((PlayVideoPresenter)getPresenter()).hasPlayableItems();
    }
}
