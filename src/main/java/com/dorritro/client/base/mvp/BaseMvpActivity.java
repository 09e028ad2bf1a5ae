package com.dorritro.client.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dorritro.client.base.BaseActivity;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.missutm.bghyu.player.R;

/**
 * Activity with a presenter and the theme chosen in "them_style" (0 blue, 1 green, 2 pink,
 * 3 black). The presenter comes from createPresenter, called once; it is attached after the
 * content is set and bound, and detached on destroy.
 */
public abstract class BaseMvpActivity extends BaseActivity implements MvpView {

    private static final int[] THEMES = {R.style.LocalVideoTheme_Blue, R.style.LocalVideoTheme_Green,
            R.style.LocalVideoTheme_Pink, R.style.LocalVideoTheme_Black};

    private BasePresenter presenter;

    protected abstract BasePresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int style = PreferenceProvider.getInstance().getCommonPrefs().get("them_style", 0);
        setTheme(THEMES[style >= 0 && style < THEMES.length ? style : 0]);
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * The toolbar becomes the action bar, with the drawer icon and the app title.
     */
    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer_home);
        setTitle(R.string.app_title);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
