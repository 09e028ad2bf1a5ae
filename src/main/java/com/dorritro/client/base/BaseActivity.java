package com.dorritro.client.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorritro.framework.notification.NotificationCenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities. onCreate sets the content (setupContent), binds the views with
 * ButterKnife and registers the activity for notifications, each once; subclasses use their views
 * after super.onCreate. onDestroy undoes both.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    protected abstract void setupContent(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    protected void onDestroy() {
        NotificationCenter.INSTANCE.removeObserver(this);
        unbinder.unbind();
        super.onDestroy();
    }
}
