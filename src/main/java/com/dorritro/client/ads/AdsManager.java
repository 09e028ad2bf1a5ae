package com.dorritro.client.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service: no ad network is part of this app, so no ad is ever shown. The
 * container given to attach is hidden, and the listener is told that the ad is hidden.
 */
public class AdsManager {

    public interface AdsListener {

        void onCountdown(int countdown);

        void onAdHidden();
    }

    private ViewGroup container;
    private AdsListener listener;

    public void attach(Context context, ViewGroup container, AdsListener listener, int type) {
        this.container = container;
        this.listener = listener;
        hideAds();
    }

    /**
     * There is no ad to load, so the banner stays hidden.
     */
    public void refreshAds() {
        hideAds();
    }

    public void hideAds() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onAdHidden();
        }
    }

    public void destroy() {
        container = null;
        listener = null;
    }

    public void closeInterstitialAd() {
    }

    public void showInterstitial(Activity activity) {
    }
}
