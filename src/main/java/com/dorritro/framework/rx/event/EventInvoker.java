package com.dorritro.framework.rx.event;

/**
 * Receives events that RxEventCenter routes to the first matching finder.
 */
public interface EventInvoker {

    void post(Object obj);

    void postSticky(Object obj);
}
