/*
 * Base class whose instances each add themselves to the shared notification center as soon as they
 * are constructed.
 */
package com.dorritro.core;

import com.dorritro.framework.notification.NotificationCenter;

/**
 * 一个订阅者抽象类， 用于接收被订阅消息回执
 */

public abstract class NotificationObserver {

    /**
     * 注册为通知中心的观察者
     */
    public NotificationObserver() {
        NotificationCenter.INSTANCE.addObserver(this);
    }

}
