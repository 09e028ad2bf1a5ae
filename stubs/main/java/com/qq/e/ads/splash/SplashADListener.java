// Stand-in for the com.qq.e splash-ad SDK's listener (the SDK is served by no registry): the callbacks
// SplashAdsActivity implements.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onNoAD(AdError error);
}
