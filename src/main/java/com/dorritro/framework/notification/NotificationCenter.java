package com.dorritro.framework.notification;

import com.dorritro.annotation.ComponentType;
import com.dorritro.framework.rx.event.RxEventCenter;

/**
 * Entry point of the notify path: producers get the Rx event for a notify interface, observers
 * subscribe (and dispose) through the handlers the RxEventCenter finders supply.
 */
public enum NotificationCenter {
    INSTANCE;

    public <T extends ComponentType> T getObserver(Class<T> type) {
        return RxEventCenter.findNotifier(type);
    }

    public void addObserver(Object observer) {
        RxEventCenter.addSubscriber(observer);
    }

    public void removeObserver(Object observer) {
        RxEventCenter.removeSubscriber(observer);
    }
}
