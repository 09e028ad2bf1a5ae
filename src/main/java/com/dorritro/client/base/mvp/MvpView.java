package com.dorritro.client.base.mvp;

import android.content.Context;

/**
 * A view driven by a presenter. The context is the screen's Activity: presenters build dialogs
 * with it.
 */
public interface MvpView {

    Context getContext();
}
