/*
 * Turns a stream of reply envelopes into a stream of their payloads, so subscribers see either
 * data or a ServerException.
 */
package com.taldeza.common.baserx;

import com.google.gson.Gson;
import com.taldeza.common.basebean.BaseRespose;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the envelope: a success reply gives its data, any other reply a ServerException.
 */
public class ResultTransformer {

    public static <T> Observable.Transformer<BaseRespose<T>, T> create() {
        return new Observable.Transformer<BaseRespose<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseRespose<T>> observable) {
                return observable.flatMap(new Func1<BaseRespose<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseRespose<T> respose) {
                        // A reply with code "200" and null data still emits, passing null to
                        // onNext.
                        if (respose.success()) {
                            return Observable.just(respose.getData());
                        }
                        // Example: code "500" with message "busy" gives ServerException("busy"),
                        // whose cause carries the whole envelope as JSON for onErrorResponse.
                        return Observable.error(new ServerException(respose.message,
                                new Throwable(new Gson().toJson(respose))));
                    }
                });
            }
        };
    }
}
