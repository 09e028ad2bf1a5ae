/*
 * Checks RxHelper.subscribe on a PublishSubject whose item consumer throws. The first throw must
 * end the subscription, reach the error consumer once and detach from the source, so neither the
 * second item nor the source's own error is delivered.
 */
package com.dorritro.framework.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RxHelperTest {

    @Test
    public void aFailingItemEndsTheSubscriptionWithOneError() {
        PublishSubject<Integer> source = PublishSubject.create();
        final List<Integer> items = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        Disposable subscription = RxHelper.subscribe(source, new Consumer<Integer>() {
            @Override
            public void accept(Integer item) {
                items.add(item);
                throw new IllegalStateException("item " + item);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                errors.add(error);
            }
        });
        source.onNext(1);
        source.onNext(2);
        // Sent after the subscription has ended, so it must not add a second error.
        source.onError(new RuntimeException());

        assertEquals(1, items.size());
        assertEquals(1, errors.size());
        assertTrue(subscription.isDisposed());
        assertFalse(source.hasObservers());
    }
}
