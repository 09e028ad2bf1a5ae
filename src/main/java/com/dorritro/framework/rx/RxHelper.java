/*
 * Subscribes an Observable with callbacks and returns a handle for disposal: the shorter overloads
 * fill in a logging error consumer, an empty completion action and an empty subscribe consumer,
 * and all end in the five-argument form, which wraps them in a LambdaObserver.
 */
package com.dorritro.framework.rx;

import com.dorritro.framework.log.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;

public class RxHelper {

    private static final Consumer<Throwable> errorConsumer = new ErrorConsumer();

    public static Consumer<Throwable> getErrorConsumer() {
        return errorConsumer;
    }

    public static <T> Disposable subscribe(Observable<T> source, Consumer<? super T> onNext) {
        return subscribe(source, onNext, getErrorConsumer());
    }

    public static <T> Disposable subscribe(Observable<T> source, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(source, onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public static <T> Disposable subscribe(Observable<T> source, Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                                  Action onComplete, Consumer<? super Disposable> onSubscribe) {
        // Null callbacks fail here, before any subscription is made.
        ObjectHelper.requireNonNull(onNext, "onNext is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");
        ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");

        LambdaObserver<T> observer = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);

        source.subscribe(observer);

        // The observer itself is the Disposable; disposing it cancels the upstream.
        return observer;

    }

    static final class ErrorConsumer implements Consumer {
        @Override
        public void accept(Object obj) throws Exception {
            // The cast throws ClassCastException for anything but a Throwable; errors are only
            // logged, not rethrown.
            logError((Throwable) obj);
        }

        public void logError(Throwable throwable) {
            Logger.error("ErrorConsumer", "accept error!", throwable);
        }

    }
}
