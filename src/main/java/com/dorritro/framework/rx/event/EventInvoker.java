package com.dorritro.framework.rx.event;

/**
 * Subscribes and unsubscribes the subscribers that RxEventCenter routes to it through the first
 * matching finder.
 */
public interface EventInvoker {

    void addSubscriber(Object subscriber);

    void removeSubscriber(Object subscriber);
}
