/*
 * Hosts the playback settings layout as a dialog fragment whose presenter comes from
 * createSettingPresenter. Its lifecycle overrides only call the superclass. The work here is
 * inflating component_play_setting and styling the dialog window.
 */
package com.dorritro.client.player.component;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dorritro.client.base.ui.fragment.BaseComponentFragment;
import com.dorritro.client.base.fragment.CountProvider;
import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.player.contract.PlayerMarker;
import com.dorritro.client.player.component.presenter.PlaySettingPresenter;
import com.dorritro.client.player.component.controls.PlayerOverlayView;
import com.missutm.bghyu.player.R;

public class PlaySettingComponent extends BaseComponentFragment implements CountProvider, PlayerMarker, PlayerOverlayView
{
    private View                       rootView;

    /**
     * Defers to the protected createSettingPresenter, so a subclass can supply a different
     * PlaySettingPresenter without overriding createPresenter.
     */
    @Override
    protected BasePresenter createPresenter()
    {
        return createSettingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.component_play_setting, container, false);
        return rootView;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState)
    {
        super.onViewReady(view, savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        // requestWindowFeature must run before the dialog's content view is set, so it follows
        // super.onCreateDialog directly. The window is then made transparent, undimmed, full size
        // and anchored top right, and taps outside it close the dialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.common_color_transparent);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);//设置窗口弹出动画
        //去除灰色蒙层
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // clear过后,应该重新设置大小
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
        dialog.getWindow().getAttributes();
        return dialog;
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
    }

    protected PlaySettingPresenter createSettingPresenter()
    {
        return new PlaySettingPresenter();
    }

    @Override
    public int getCount2()
    {
        return 200;
    }

}
