/*
 * Runs the local video screen: a toolbar, a navigation drawer, a floating button and one content
 * fragment picked by layout style. The drawer holds radio-group action providers for layout, sort
 * type, sort mode and theme, and their selection callbacks swap fragments, re-sort or relaunch the
 * activity. Back presses, options items, activity results, fab clicks and sort changes are all
 * forwarded to the current fragment held in contentFragment, which is null until initViews has
 * loaded one. initViews reads the @BindView fields, so they must already be set when it runs.
 */
package com.dorritro.client.localvideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorritro.annotation.ComponentBinding;
import com.dorritro.client.base.mvp.BaseMvpActivity;
import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.common.utils.ActivityLauncher;
import com.dorritro.client.localvideo.presenter.LocalVideoPagePresenter;
import com.dorritro.client.localvideo.ui.AppExitManager;
import com.dorritro.client.localvideo.view.BaseLocalVideoPresenter;
import com.dorritro.client.localvideo.view.BaseLocalVideoView;
import com.dorritro.client.localvideo.view.DriFragment;
import com.dorritro.client.localvideo.view.GridFragment;
import com.dorritro.client.localvideo.view.VideoListFragment;
import com.dorritro.client.localvideo.widget.BaseRadioGroupActionProvider;
import com.dorritro.client.localvideo.widget.LayoutStyleActionProvider;
import com.dorritro.client.localvideo.widget.SortModeActionProvider;
import com.dorritro.client.localvideo.widget.SortTypeActionProvider;
import com.dorritro.client.localvideo.widget.ThemStyleActionProvider;
import com.dorritro.core.localvideo.ILocalVideoNotify;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.utils.DeviceUtils;
import com.dorritro.framework.utils.FormatUtils;
import com.missutm.bghyu.player.R;

public class LocalVideoActivity extends BaseMvpActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, BaseLocalVideoView {

    private static final String TAG = "LocalVideoActivity";

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;//标题栏

    @BindView(R.id.drawer)
    public DrawerLayout mDrawerLayout;

    @BindView(R.id.navigation)
    public NavigationView mNavigationView;

    @BindView(R.id.fab_goto_play)
    public FloatingActionButton mFabBtn;

    /**
     * The fragment now shown in R.id.fl_content. It is also the receiver of every forwarded call,
     * so each use checks it for null. loadFragment replaces it.
     */
    private BaseLocalVideoPresenter contentFragment;
    private LayoutStyleActionProvider layoutStyleProvider;
    private SortTypeActionProvider sortTypeProvider;
    private SortModeActionProvider sortModeProvider;

    /**
     * Set once in initViews. A tablet is forced to the grid layout and hides the list-style drawer
     * entry.
     */
    private boolean isTablet = false; //是否是在平板上面
    /**
     * 0 is the list, 1 the grid and 2 the DriFragment, as mapped in createFragment.
     */
    private int layoutStyle = 0;//布局样式,默认为0

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, because it reads the bound view fields and loads the
        // first fragment.
        initViews();
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_local_video);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, " onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // Results are passed to the shown fragment only. Before any fragment has loaded, they are
        // only logged.
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected LocalVideoPagePresenter newPresenter() {
        return new LocalVideoPagePresenter();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(TAG, "onConfigurationChanged()");
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance. If it consumes the press, nothing else happens.
        // Otherwise an open drawer is closed, and only with the drawer shut does AppExitManager
        // handle the press.
        if (contentFragment != null && !contentFragment.handleBackPressed()) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawers();
            } else {
                AppExitManager.getInstance().handleBackPressed(this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (contentFragment != null) {
            contentFragment.onOptionsItemSelected(item);
        }
        // The fragment is notified, but the return value is always the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.drawer_list_sort: {
                MenuItem mi = mNavigationView.getMenu().findItem(R.id.drawer_list_sort_type);
                // Showing the sort-type entry hides the layout chooser and the theme chooser, so
                // at most one chooser group is open. Hiding it leaves the others as they are.
                if (mi.isVisible()) {
                    mi.setVisible(false);
                } else {
                    mi.setVisible(true);
                    mNavigationView.getMenu().findItem(R.id.drawer_list_style_choose).setVisible(false);
                    mNavigationView.getMenu().findItem(R.id.drawer_them_style).setVisible(false);
                }

                // Sort mode is toggled on its own visibility. It stays in step with sort type only
                // while both start equally visible.
                mi = mNavigationView.getMenu().findItem(R.id.drawer_list_sort_mode);
                if (mi.isVisible()) {
                    mi.setVisible(false);
                } else {
                    mi.setVisible(true);
                }

            }
            break;
            case R.id.drawer_list_style: {
                MenuItem mi = mNavigationView.getMenu().findItem(R.id.drawer_list_style_choose);
                if (mi.isVisible()) {
                    mi.setVisible(false);
                } else {
                    mi.setVisible(true);
                    mNavigationView.getMenu().findItem(R.id.drawer_list_sort_type).setVisible(false);
                    mNavigationView.getMenu().findItem(R.id.drawer_list_sort_mode).setVisible(false);
                    mNavigationView.getMenu().findItem(R.id.drawer_them_style).setVisible(false);
                }
            }
            break;

            case R.id.drawer_them: {
                MenuItem mi = mNavigationView.getMenu().findItem(R.id.drawer_them_style);
                if (mi.isVisible()) {
                    mi.setVisible(false);
                } else {
                    mi.setVisible(true);
                    mNavigationView.getMenu().findItem(R.id.drawer_list_style_choose).setVisible(false);
                    mNavigationView.getMenu().findItem(R.id.drawer_list_sort_type).setVisible(false);
                    mNavigationView.getMenu().findItem(R.id.drawer_list_sort_mode).setVisible(false);
                }
            }
            break;
            case R.id.drawer_add_stream: {
                ActivityLauncher.openAddNetworkStream(this);
                mDrawerLayout.closeDrawers();
            }
            break;
            case R.id.drawer_setting: {
                ActivityLauncher.openPreferences(this);
                mDrawerLayout.closeDrawers();
            }
            break;
            case R.id.drawer_suggest: {
                ActivityLauncher.openFeedback(this);
                mDrawerLayout.closeDrawers();
            }
            break;
            case R.id.drawer_about: {
                ActivityLauncher.openAboutUs(this);
                mDrawerLayout.closeDrawers();
            }
            break;
        }
        // Unchecked so that the tapped drawer entry does not stay highlighted. Every item, even an
        // unknown id, is reported as handled.
        item.setChecked(false);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_goto_play: {
                if (contentFragment != null) {
                    contentFragment.loadData();
                }
            }
            break;
        }
    }


    private void initViews() {
        setupToolbar(mToolbar);

        //菜单设置监听器
        mNavigationView.setNavigationItemSelectedListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as onBackPressed, except that a closed drawer is opened here instead
                // of handing the press to the exit logic.
                if (contentFragment != null && !contentFragment.handleBackPressed()) {
                    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mDrawerLayout.closeDrawers();
                    } else {
                        mDrawerLayout.openDrawer(Gravity.LEFT);
                    }
                }
            }
        });

        mFabBtn.setOnClickListener(this);

        //设置ActionProvider监听器
        layoutStyleProvider = (LayoutStyleActionProvider) MenuItemCompat.getActionProvider(
                mNavigationView.getMenu().findItem(R.id.drawer_list_style_choose));
        // The selected index is used directly as the layout mode. For example, 1 loads or shows
        // the grid fragment.
        layoutStyleProvider.setListener(new BaseRadioGroupActionProvider.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int what) {
                loadFragment(what);
            }
        });

        sortTypeProvider = (SortTypeActionProvider) MenuItemCompat.getActionProvider(
                mNavigationView.getMenu().findItem(R.id.drawer_list_sort_type));
        sortTypeProvider.setListener(new BaseRadioGroupActionProvider.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int what) {
                // The index is ignored. applySortSettings re-reads both sort values from
                // preferences.
                applySortSettings();
            }
        });

        sortModeProvider = (SortModeActionProvider) MenuItemCompat.getActionProvider(
                mNavigationView.getMenu().findItem(R.id.drawer_list_sort_mode));
        sortModeProvider.setListener(new BaseRadioGroupActionProvider.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int what) {
                applySortSettings();
            }
        });

        ThemStyleActionProvider themeStyleProvider = (ThemStyleActionProvider) MenuItemCompat.getActionProvider(
                mNavigationView.getMenu().findItem(R.id.drawer_them_style));
        themeStyleProvider.setListener(new BaseRadioGroupActionProvider.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int what) {
                Logger.info(TAG, "ThemAP what=" + what);
                //关闭“页面”后启动
                finish();
                ActivityLauncher.openLocalVideo(LocalVideoActivity.this);
            }
        });

        // The fab is shown unless the "enable_display_fbtn" preference is false. setEditMode
        // checks the same preference when it restores the fab.
        if (!PreferenceProvider.getInstance().getDefaultPrefs().getBoolean("enable_display_fbtn", true)) {
            mFabBtn.setVisibility(View.GONE);
        }

        isTablet = DeviceUtils.isTablet(this);

        // The stored layout_style is read first and then overridden to 1 on tablets.
        layoutStyle = PreferenceProvider.getInstance().getCommonPrefs().get("layout_style", 0);
        if (isTablet) {
            layoutStyle = 1;

            // Tablets follow the sensor orientation. Other devices keep whatever orientation the
            // manifest or theme gives.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            //平板电脑不显示列表样式选项
            mNavigationView.getMenu().findItem(R.id.drawer_list_style).setVisible(false);
        }
        // On first creation, the fragment manager has no fragment under the tag, so loadFragment
        // creates one.
        loadFragment(layoutStyle);

        // Counts launches. The default is 1, so the first run stores 2.
        int times = PreferenceProvider.getInstance().getCommonPrefs().get("user_use_times", 1);
        PreferenceProvider.getInstance().getCommonPrefs().put("user_use_times", times + 1);
    }


    /**
     * Enabling swaps in the edit menu and back arrow and hides the fab. Disabling restores the
     * drawer icon, app title and main menu.
     */
    public void setEditMode(boolean enable) {
        if (enable) {
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            mToolbar.getMenu().clear();
            mToolbar.inflateMenu(R.menu.menu_edit_video);
            mFabBtn.setVisibility(View.GONE);
        } else {
            mToolbar.getMenu().clear();
            mToolbar.setNavigationIcon(R.drawable.ic_drawer_home);
            mToolbar.setTitle(R.string.app_title);
            mToolbar.inflateMenu(R.menu.menu_main_activity);
            // The fab comes back only when the preference allows it, so a hidden-by-preference fab
            // stays hidden after editing.
            if (PreferenceProvider.getInstance().getDefaultPrefs().getBoolean("enable_display_fbtn", true)) {
                mFabBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSelectionTitle(int total, int selectCount) {
        // For 3 of 10 the title is "3/10". slashIndex is 1, so only "3" is coloured yellow. The
        // total stays in the default colour.
        String title = selectCount + "/" + total;
        int slashIndex = title.indexOf("/");
        SpannableString spanString = new SpannableString(title);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow_ligtht)), 0, slashIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mToolbar.setTitle(spanString);
    }

    public void setFabBottomMargin(int margin) {
        if (mFabBtn != null) {
            // The cast requires the fab's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFabBtn.getLayoutParams();
            // The margin is given in dp and converted to pixels. For example, 16 becomes 16 times
            // the display density.
            lp.bottomMargin = FormatUtils.dp2px((float) margin);
            mFabBtn.setLayoutParams(lp);
        }
    }

    /**
     * Each mode has at most one fragment, found again by tag. This lets fragments kept by the
     * fragment manager be reused instead of duplicated.
     */
    private void loadFragment(int mode) {
        Logger.info(TAG, "loadFragment id=" + mode);
        String tag = fragmentTag(mode);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(mode);
        }
        // When contentFragment is null the first test is already true, so isAdded is never called
        // on null. Asking again for the shown and added mode does nothing.
        if (fragment != contentFragment || !contentFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (contentFragment != null && contentFragment.isAdded()) {
                // The old fragment is hidden, not removed, so switching back to it keeps its
                // state.
                ft.hide(contentFragment);
            }
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.fl_content, fragment, tag);
            }
            // Commits synchronously, so isAdded and the tag lookup are current on the next call,
            // even after state has been saved.
            ft.commitNowAllowingStateLoss();

            // The cast requires every fragment under these tags to implement
            // BaseLocalVideoPresenter.
            contentFragment = (BaseLocalVideoPresenter) fragment;
        }
    }

    private String fragmentTag(int mode) {
        return "tag-" + mode;
    }

    private Fragment createFragment(int mode) {
        Logger.info(TAG, "createFragment id=" + mode);
        BaseLocalVideoPresenter fragment;
        // Any mode other than 1 or 2 gets the list fragment. For example, mode 5 creates a
        // VideoListFragment stored under "tag-5".
        switch (mode) {
            case 2:
                fragment = new DriFragment();
                break;
            case 1:
                fragment = new GridFragment();
                break;
            case 0:
            default:
                fragment = new VideoListFragment();
                break;
        }
        return fragment;
    }

    public void applySortSettings() {
        // Default sort_type is 2 and sort_mode defaults to false, meaning not ascending. Both are
        // passed together to the shown fragment.
        int orderBy = PreferenceProvider.getInstance().getCommonPrefs().get("sort_type", 2);
        boolean ascSort = PreferenceProvider.getInstance().getCommonPrefs().get("sort_mode", false);

        if (contentFragment != null) {
            contentFragment.updateItem(orderBy, ascSort);
        }
    }

    public boolean isTabletMode() {
        return isTablet;
    }

    /**
     * RxEventBus calls this on the main thread, passing the Boolean from each matching event's
     * first argument.
     */
    @ComponentBinding(componentType = ILocalVideoNotify.class)
    public void setFabVisible(boolean show) {
        Logger.info(TAG, "onShowFbt show= " + show);
        if (mFabBtn != null) {
            mFabBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


}
