/*
 * Shows one of two policy web pages in a full-screen WebView, chosen by the integer "flg" extra
 * that AgreementDialog sends. onCreate reads the mode, builds the layout, configures the WebView
 * and loads the page, then installs a client that keeps http and https links in the view and hands
 * other schemes to the system. onKeyDown steps back through the page history before leaving.
 * onDestroy clears cookies and the cache and destroys the WebView.
 */
package com.dorritro.client.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class NvActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    /**
     * Value of "flg": 1 loads the privacy page and 2 the agreement page, while 0 (the default when
     * the extra is absent) or any other value loads nothing.
     */
    private int mode;


    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mode = intent.getIntExtra("flg", 0);


        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);

        webView = new WebView(this);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(webView, webViewParams);


        WebSettings settings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page contents is on only in debuggable builds; the call exists
            // from API 19.
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        //支持自动适配大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //隐藏缩放按钮
        settings.setDisplayZoomControls(false);


        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        // 设置是否支持缩放
        settings.setSupportZoom(true);
        // 自适应
        settings.setLoadWithOverviewMode(true);

        int densityDpi;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        densityDpi = metrics.densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Picks the default zoom from the screen density; e.g. a DENSITY_XHIGH screen gives FAR,
        // DENSITY_LOW gives CLOSE, and medium or unlisted densities stay at MEDIUM.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_TV:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            default:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        }

        settings.setDefaultZoom(zoomDensity);
        // This later call replaces the SINGLE_COLUMN algorithm set above.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // App cache files go under the application's own cache directory.
        settings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);

        if (mode == 1) {
            webView.loadUrl("https://policy.example/privacy");
        }
        if (mode == 2) {
            webView.loadUrl("https://policy.example/agreement.html");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // "https" also contains "http", so both web schemes load in the same view,
                    // while other schemes such as mailto or tel open in another app.
                    if (!Uri.parse(url).getScheme().contains("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NvActivity.this.startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                    return false;
                }
                // Returning true tells the WebView that the URL was handled here.
                return true;
            }
        });


    }


    @Override
    protected void onDestroy() {

        // Removes every stored cookie and syncs the removal before the view is torn down;
        // CookieSyncManager is created first so that getInstance has an instance to return.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();


        if (null != webView) {
            // The clients are detached and JavaScript is turned off before destroy, so no client
            // callbacks arrive during teardown; clearCache(true) also deletes the disk cache.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
            // Nulled so the field no longer refers to the destroyed view.
            webView = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history goes to the previous page and consumes the key, so the activity
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }

        // With no history, Back calls onBackPressed, and the event is then also passed to the
        // default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);

    }
}
