// Stand-in for the com.qq.e splash-ad SDK's SplashAD (the SDK is served by no registry): it has no ad
// to show and says so through the listener's onNoAD, posted on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    public SplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId,
                    final SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(1, "no ad"));
            }
        });
    }
}
