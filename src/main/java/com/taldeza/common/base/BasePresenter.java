package com.taldeza.common.base;

import android.content.Context;

import com.taldeza.common.baserx.RxSubscriptionManager;

/**
 * Base presenter. The base activity or fragment creates it and sets mContext before
 * initPresenter(); attach(view, model) then wires it.
 */
public abstract class BasePresenter<V, M> {
    public Context mContext;
    public V mView;
    public M mModel;
    public RxSubscriptionManager mRxManager = new RxSubscriptionManager();

    public void attach(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    public void onDestroy() {
        mRxManager.clear();
    }
}
