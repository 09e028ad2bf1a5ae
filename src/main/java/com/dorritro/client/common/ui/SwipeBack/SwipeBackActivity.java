package com.dorritro.client.common.ui.SwipeBack;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.missutm.bghyu.player.R;

/**
 * Sets the content through initContentView, binds the views, and closes the screen when a drag that
 * starts at the left edge goes past a third of its width.
 */
public abstract class SwipeBackActivity extends AppCompatActivity {

    private float downX = -1;

    protected abstract void initContentView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState);
        ButterKnife.bind(this);
    }

    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX() < 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX >= 0) {
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downX >= 0) {
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && ev.getX() - downX > content.getWidth() / 3;
                    downX = -1;
                    content.setTranslationX(0);
                    if (close) {
                        finish();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
