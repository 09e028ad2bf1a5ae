/*
 * Dialog panel with two tabs, settings and playlist, that slides in at the top right over the
 * player. onViewReady builds a TabPagerAdapter over the child fragment manager with a
 * PlaySettingComponent page and a PlayListComponent page, then links it to the ViewPager and the
 * tab strip. onCreateDialog shapes the window as a transparent, undimmed panel 280dp wide that
 * closes on an outside tap. The close button dismisses the component through the click handler
 * that the generated binding wires up.
 */
package com.dorritro.client.player.component;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorritro.client.base.component.fragment.ComponentDialogFragment;
import com.dorritro.client.base.fragment.CountProvider;
import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.common.ui.PagerSlidingTabStrip;
import com.dorritro.client.player.component.controls.PlayerPanelView;
import com.dorritro.client.player.component.presenter.MorePresenter;
import com.dorritro.client.player.contract.PlayerCallback;
import com.dorritro.framework.utils.FormatUtils;
import com.missutm.bghyu.player.R;

import java.util.ArrayList;
import java.util.List;

public class MoreComponent extends ComponentDialogFragment
        implements CountProvider, PlayerCallback, PlayerPanelView {
    @BindView(R.id.sliding_strip)
    PagerSlidingTabStrip slidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_close)
    ImageView close;

    private View rootView;

    private TabPagerAdapter adapter;

    @Override
    protected BasePresenter getPresenter() {
        // A new MorePresenter is created on every call; no instance is cached here.
        return createPresenter();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.component_play_more, container, false);
        return rootView;
    }

    @Override
    public void onViewReady(View contentView, Bundle savedInstanceState) {
        super.onViewReady(contentView, savedInstanceState);
        adapter = new TabPagerAdapter(getChildFragmentManager());
        // The double-brace list is an anonymous ArrayList subclass that holds a reference to this
        // fragment. setTabs copies its items into the adapter's own list.
        adapter.setTabs(new ArrayList<TabItem>() {{
            add(new TabItem("设置", new PlaySettingComponent()));
            add(new TabItem("播放列表", new PlayListComponent()));
        }});
        viewPager.setAdapter(adapter);
        // With a limit of one and only two tabs, both pages stay created while either one is
        // shown.
        viewPager.setOffscreenPageLimit(1);
        slidingTabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // Colors are ARGB: opaque white for tab text, and opaque 0x00b3fe for pressed text.
        slidingTabStrip.setTabTextColor(0xffffffff);
        slidingTabStrip.setPressTextColor(0xff00b3fe);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.common_color_transparent);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        // The dim flag is cleared so the video behind the panel keeps its full brightness.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // The height stays full-screen from setLayout, while the next line narrows the width to
        // 280dp anchored at the top right.
        dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
        dialog.getWindow().getAttributes().width = FormatUtils.dp2px(280.0F);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    protected MorePresenter createPresenter() {
        return new MorePresenter();
    }

    @Override
    public int getCount2() {
        return 200;
    }


    /**
     * Pages are the fragment instances stored in each TabItem, so getItem returns the same
     * instance on every call instead of building a new one.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        List<TabItem> tabs = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null list leaves the current tabs unchanged; otherwise the adapter's list is cleared
         * and refilled with a copy.
         */
        public void setTabs(List<TabItem> tabs) {
            if (tabs != null) {
                this.tabs.clear();
                this.tabs.addAll(tabs);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        /**
         * Discards the state saved by FragmentStatePagerAdapter, so pages are not restored from it
         * after recreation.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    /**
     * Pairs a tab title with the fragment shown on that page.
     */
    public class TabItem {
        CharSequence title;
        Fragment fragment;

        public TabItem(CharSequence title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    @OnClick(R.id.iv_close)
    public void onClick(View v) {

        // Only the close button is routed here; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_close:
                dismissComponent();
                break;
            default:
                break;
        }
    }
}
