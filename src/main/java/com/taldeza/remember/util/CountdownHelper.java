/*
 * Drives a one-second countdown, either straight into a TextView that stays disabled while
 * counting, or as an observable of remaining seconds for the caller to subscribe to. Both paths
 * tick on RxJava's interval scheduler and switch to the Android main thread before any consumer
 * sees a value.
 */
package com.taldeza.remember.util;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class CountdownHelper {

    /**
     * 倒计时
     */
    public static void startCountdown(final TextView view, final int second) {
        // The first tick fires at once, and take(second + 1) lets second + 1 values through, so
        // second = 3 maps ticks 0 to 3 onto 3, 2, 1, 0 and then completes.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)
                .map(new Func1<Long, Long>() {

                    @Override
                    public Long call(Long aLong) {
                        return toRemaining(aLong);
                    }

                    public Long toRemaining(Long value) {
                        return second - value;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the subscription starts, before the first tick, so the view
                        // cannot be tapped again until onCompleted re-enables it.
                        view.setEnabled(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        view.setText("获取验证码");
                        view.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        showRemaining(aLong);
                    }

                    public void showRemaining(Long value) {
                        view.setText("剩余时间" + value + "S");
                    }
                });
    }

    public static Observable<Long> countdown(final int second) {
        // Unlike startCountdown, only second values pass here, so second = 3 yields 3, 2, 1 and
        // completes without emitting 0.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second)
                .map(new Func1<Long, Long>() {

                    @Override
                    public Long call(Long aLong) {
                        return toRemaining(aLong);
                    }

                    public Long toRemaining(Long value) {
                        return second - value;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

}
