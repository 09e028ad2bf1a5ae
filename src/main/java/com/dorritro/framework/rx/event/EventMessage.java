/*
 * Holds an event key with its arguments in public, mutable fields.
 */
package com.dorritro.framework.rx.event;

public class EventMessage {

    public Object key;
    public Object[] args;

    public EventMessage(Object key, Object... args) {
        this.key = key;
        this.args = args;
    }
}
