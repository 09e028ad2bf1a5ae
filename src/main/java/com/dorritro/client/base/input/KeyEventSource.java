package com.dorritro.client.base.input;

import android.view.KeyEvent;

/**
 * Hands the key events it receives to one listener.
 */
public interface KeyEventSource {

    void setKeyEventListener(KeyEventListener listener);

    interface KeyEventListener {
        /**
         * @return true when the key is consumed
         */
        boolean onKeyEvent(KeyEvent event);
    }
}
