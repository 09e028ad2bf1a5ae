/*
 * A Handler whose dispatchMessage catches and logs any Exception or Error thrown while a message
 * or callback runs, so the looper thread goes on processing later messages.
 */
package com.dorritro.framework.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorritro.framework.log.Logger;

/**
 * Safe handler
 */
public class SafeHandler extends Handler {

    public SafeHandler() {
        super();
    }

    public SafeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception ex) {
            Logger.error(this, ex.getMessage(), ex);
        }catch (Error err) {
            Logger.error(this, err.getMessage(), err);
        }
    }
}
