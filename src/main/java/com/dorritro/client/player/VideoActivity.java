/*
 * Full-screen video playback screen that builds a component host from a template id and passes
 * input on to it. onCreate reads the template id from the saved state, or from the launch extras
 * when there is none, and attaches a BaseComponentHost into the fl_watch_video_template container.
 * It also registers itself as the host's key and action source. onSaveInstanceState writes the id
 * back so a recreated activity rebuilds the same template. Key events go first to a weakly held
 * key listener, new intents fire a weakly held action listener, and activity results are handed to
 * every component fragment.
 */
package com.dorritro.client.player;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dorritro.client.base.BaseActivity;
import com.dorritro.client.base.component.BaseComponentHost;
import com.dorritro.client.base.fragment.ComponentHost;
import com.dorritro.client.base.input.ActionSource;
import com.dorritro.client.base.input.KeyEventSource;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.utils.SizeUtils;
import com.missutm.bghyu.player.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 视频播放页面，播放视频。
 */
public class VideoActivity extends BaseActivity implements
        KeyEventSource, ActionSource {
    /**
     * Held weakly so the activity does not keep the listener alive; once it is collected,
     * dispatchKeyEvent falls back to the default handling.
     */
    private WeakReference<KeyEventListener> keyListener;
    private WeakReference<ActionListener> actionListener;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // The saved bundle takes precedence over the launch extras, so after recreation the
        // template id saved in onSaveInstanceState is the one used.
        initExtras(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        setupTemplate(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        // Playback runs full screen and keeps the display awake for as long as this window is
        // shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Logger.info("VideoActivity", "getIntent:" + getIntent() + " savedInstanceState" + savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are only logged, and the listener's onAction receives no
        // arguments. Without setIntent, getIntent still returns the launch intent.
        Logger.info("VideoActivity", "onNewIntent:" + intent.getExtras());
        if (actionListener != null) {
            ActionListener listener = actionListener.get();
            if (listener != null) {
                listener.onAction();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host is null before a template is attached and after onDestroy, so late results are
        // dropped.
        if (templateHost == null) {
            return;
        }
        // Every component fragment gets the result directly, whatever the request code, and each
        // one must check whether the request is its own.
        List<ComponentHost> list = templateHost.getGroup().getComponents();
        if (SizeUtils.sizeOf(list) > 0) {
            for (ComponentHost host : list) {
                host.getFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initExtras(Bundle extras) {
    }

    /**
     * Current template host, replaced in setupTemplate when the template id changes and cleared in
     * onDestroy.
     */
    private BaseComponentHost templateHost;

    private void setupTemplate(Bundle savedInstanceState) {
        // Does nothing when the bundle has no template id. When the same id is already attached,
        // the existing host is kept as is.
        if (savedInstanceState.containsKey("activity_template_id")) {
            int templateId = savedInstanceState.getInt("activity_template_id", 1);
            if (templateHost == null || templateHost.getTemplateId() != templateId) {
                // Switching to another template tears the old host down in detach, release,
                // destroy order before the replacement is built.
                if (templateHost != null && templateHost.getTemplateId() != templateId) {
                    templateHost.detach();
                    templateHost.release();
                    templateHost.destroy();
                }
                // Only template id 1 has a mapping, to the PlayerComponentProvider group.
                switch (templateId) {
                    case 1:
                        templateHost = new BaseComponentHost(1, PlayerComponentProvider.class);
                        break;
                    default:
                        break;
                }
                // After attaching, the activity registers itself as both input sources, so
                // listeners later passed to setKeyEventListener and setActionListener receive its
                // key events and new-intent actions.
                templateHost.attach(getSupportFragmentManager(), R.id.fl_watch_video_template);//添加到fragment中
                templateHost.setKeyEventSource(this);
                templateHost.setActionSource(this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved state replaces the intent's extras on recreation, so it keeps the template id.
        if (templateHost != null) {
            outState.putInt("activity_template_id", templateHost.getTemplateId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes onActivityResult return early if it is called after
        // destruction.
        if (templateHost != null) {
            templateHost.destroy();
            templateHost = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A listener that returns true consumes the event, so the default dispatch never sees it;
        // otherwise the event goes on as usual.
        if (keyListener != null) {
            KeyEventListener listener = keyListener.get();
            if (listener != null && listener.onKeyEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setKeyEventListener(KeyEventListener listener) {
        // A null listener is ignored, so the existing registration cannot be cleared this way.
        // Each non-null call replaces the previous listener.
        if (listener != null) {
            keyListener = new WeakReference<>(listener);
        }
    }

    @Override
    public void setActionListener(ActionListener listener) {
        if (listener != null) {
            actionListener = new WeakReference<>(listener);
        }
    }

}
