/*
 * Gives RxEventCenter notifier instances by type and handlers by subscriber class.
 */
package com.dorritro.framework.rx.event;

import com.dorritro.annotation.ComponentType;

public interface SubscriberFinder {

    <T extends ComponentType> T getNotifier(Class<T> notifyClass);

    EventInvoker getHandler(Class clazz);
}
