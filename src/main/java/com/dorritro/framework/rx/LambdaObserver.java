/*
 * Wraps four callbacks into an Observer that is also its own Disposable, holding the upstream
 * Disposable in the inherited reference. Once an error or completion arrives, or dispose is
 * called, the reference becomes DISPOSED and later events are dropped. A throwing onSubscribe or
 * onNext callback disposes the upstream and is routed to onError, and a throwing terminal callback
 * goes to RxJavaPlugins.
 */
package com.dorritro.framework.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * @apiNote Observer that forwards each event to the given callbacks.
 */
public final class LambdaObserver<T>
        extends AtomicReference<Disposable>
        implements Disposable, Observer<T>, Serializable {

    private static final long serialVersionUID = -6237074863174891323L;
    private final Consumer<? super T> onNext;
    private final Consumer<? super Throwable> onError;
    private final Action onComplete;
    private final Consumer<? super Disposable> onSubscribe;

    public LambdaObserver(Consumer<? super T> onNext,
                          Consumer<? super Throwable> onError,
                          Action onComplete,
                          Consumer<? super Disposable> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable s) {
        // setOnce stores only the first Disposable; the callback receives this observer rather
        // than s, so disposing it also marks this observer as finished.
        if (DisposableHelper.setOnce(this, s)) {
            try {
                this.onSubscribe.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // s is disposed directly so the reference still holds it rather than DISPOSED,
                // letting onError below deliver to the error callback.
                s.dispose();
                this.onError(ex);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (!this.isDisposed()) {
            try {
                this.onNext.accept(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The upstream stops; the state is not DISPOSED yet, so onError below still
                // reaches the error callback.
                get().dispose();
                this.onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable ex) {
        if (!this.isDisposed()) {
            // Marked finished first, so later events are dropped.
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onError.accept(ex);
            } catch (Throwable e2) {
                Exceptions.throwIfFatal(e2);
                // The original error and the callback's own failure are reported together, since
                // the callback can no longer be told.
                RxJavaPlugins.onError(new CompositeException(ex, e2));
            }
        }
    }

    @Override
    public void onComplete() {
        if (!this.isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onComplete.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }

    @Override
    public void dispose() {
        // Swaps in DISPOSED and disposes the upstream that was held, so isDisposed turns true and
        // further events are ignored.
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return this.get() == DisposableHelper.DISPOSED;
    }
}
