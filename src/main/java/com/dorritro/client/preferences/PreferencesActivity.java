/*
 * Hosts the settings screens under a toolbar and owns an AdsManager. onCreate adds the main
 * preferences fragment only on first creation, sets up the toolbar, then attaches and refreshes
 * ads, and onDestroy releases them. The toolbar's home button pops sub-screens before closing the
 * activity, and showAd lets fragments request an interstitial at most once per activity instance.
 */
package com.dorritro.client.preferences;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dorritro.client.ads.AdsManager;
import com.dorritro.client.common.ui.SwipeBack.SwipeBackActivity;
import com.missutm.bghyu.player.R;

public class PreferencesActivity extends SwipeBackActivity {

    private NestedScrollView scrollView;
    private Toolbar toolbar;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preferences);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipping this on recreation avoids placing a second main fragment over the one the
        // fragment manager restores.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_placeholder, new MainPreferencesFragment()).commit();
        }
        scrollView = findViewById(R.id.nestedscrollview);
        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        // 设置返回图标
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitle(R.string.menu_setting);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        initAd();
    }

    public void scrollToTop() {
        // Returns the scroll view holding the fragments to its top-left corner.
        scrollView.scrollTo(0, 0);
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
    public void onDestroy() {
        super.onDestroy();
        releaseAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                // No sub fragment to go back, close this activity
                finish();
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public AdsManager adManager;
    /**
     * Set by the first showAd and never reset, so one interstitial at most is requested per
     * activity instance.
     */
    private boolean adShown;
    private void initAd() {
        adManager = new AdsManager();
        adManager.attach(this, findViewById(R.id.adview_layout), null, 0);
        adManager.refreshAds();
    }

    private void releaseAd() {
        if(adManager!=null) {
            // Exceptions from either call are caught and ignored so onDestroy still completes.
            try {
                adManager.destroy();
                adManager.closeInterstitialAd();
            } catch (Exception e) {
            }
        }
    }

    public void showAd() {
        if(adManager!=null&&!adShown) {
            adShown = true;
            adManager.showInterstitial(this);
        }
    }
}
