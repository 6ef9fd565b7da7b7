/*
 * Supplies a transformer for compose() that moves a reply stream's work to a background thread and
 * its callbacks to the main thread.
 */
package com.taldeza.common.baserx;

import com.taldeza.common.basebean.BaseRespose;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribes on the io scheduler and delivers on the main thread.
 */
public class IoMainTransformer {

    public static <T> Observable.Transformer<BaseRespose<T>, BaseRespose<T>> create() {
        return new Observable.Transformer<BaseRespose<T>, BaseRespose<T>>() {
            @Override
            public Observable<BaseRespose<T>> call(Observable<BaseRespose<T>> observable) {
                // subscribeOn runs the subscription, and so the request, on the io pool; observeOn
                // hands each emission to the main thread so subscribers may touch views.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
