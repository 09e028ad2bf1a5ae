package com.dorritro.framework.rx;

import io.reactivex.functions.Consumer;

class RxBus$1 implements Consumer {
    Object val$value;
    RxBus this$0;

    @Override
    public void accept(Object obj) throws Exception {
        relay((Long)obj);
    }

    /**
     * Posts val$value on every call; the incoming Long is not used.
     */
    public void relay(Long obj) throws Exception {
        this.this$0.relay.accept(val$value);
    }
}
