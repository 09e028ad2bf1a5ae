package com.dorritro.client.base.input;

/**
 * Tells one listener when an action (e.g. a relaunch with a new intent) arrives.
 */
public interface ActionSource {

    void setActionListener(ActionListener listener);

    interface ActionListener {
        void onAction();
    }
}
