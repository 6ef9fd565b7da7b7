/*
 * Ends a service call chain. It can show a shared loading dialog from onStart and dismisses it on
 * either terminal event before reporting. Server, network and other errors are mapped to three
 * different messages for onFailure, whose default shows a toast.
 */
package com.taldeza.common.baserx;

import android.app.Activity;
import android.content.Context;

import com.taldeza.common.commonwidget.DialogManager;
import com.taldeza.common.util.ToastUtils;

import java.io.IOException;

import rx.Subscriber;

/**
 * Subscriber for service calls: shows a loading dialog while running when showDialog is true,
 * passes the payload to onSuccess and turns errors into onFailure(message).
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    private final Context mContext;
    private final boolean showDialog;

    public ProgressSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only an Activity context can host the dialog, so with any other context none is shown.
        if (showDialog && mContext instanceof Activity) {
            DialogManager.getInstance().showDefaultLoading((Activity) mContext);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        // Rx delivers only one of onCompleted and onError, so the dialog is dismissed once.
        if (showDialog) {
            DialogManager.getInstance().dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (showDialog) {
            DialogManager.getInstance().dismiss();
        }
        if (e instanceof ServerException) {
            // The cause's message is the raw reply JSON from ResultTransformer; subclasses read it
            // in onErrorResponse before onFailure gets the server message.
            onErrorResponse(e.getCause().getMessage());
            onFailure(e.getMessage());
        } else if (e instanceof IOException) {
            onFailure("网络异常，请检查网络连接");
        } else {
            e.printStackTrace();
            onFailure("请求失败，请稍后重试");
        }
    }

    protected abstract void onSuccess(T t);

    protected void onFailure(String message) {
        ToastUtils.show(message);
    }

    protected void onErrorResponse(String rawBody) {
    }
}
