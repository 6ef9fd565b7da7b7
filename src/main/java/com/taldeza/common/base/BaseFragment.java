/*
 * Mirrors BaseActivity for fragments, with the view's lifetime in place of the activity's.
 * onCreateView sets up the layout, subscriptions, presenter and model and runs the init hooks, and
 * onDestroyView undoes each of these. The presenter's mContext is the host activity. There is no
 * title-bar or listener hook here, so a subclass does that work in initView.
 */
package com.taldeza.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldeza.common.baserx.RxSubscriptionManager;
import com.taldeza.common.util.ReflectUtils;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates getLayoutId() into rootView, binds views, creates the presenter (type
 * argument 0) and the model (type argument 1), then runs initPresenter, initView and initData.
 * Everything made here is released in onDestroyView, so a recreated view starts afresh.
 */
public abstract class BaseFragment<T, E> extends Fragment {
    public View rootView;
    public T mPresenter;
    public E mModel;
    public Context mContext;
    public BaseActivity mActivity;
    public RxSubscriptionManager mRxManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
        mRxManager = new RxSubscriptionManager();
        mPresenter = ReflectUtils.newInstanceAt(this, 0);
        mModel = ReflectUtils.newInstanceAt(this, 1);
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).mContext = mContext;
        }
        initPresenter();
        initView();
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    public void initPresenter() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    public void reloadData() {
    }

    /**
     * No-op defaults matching BaseView and IBaseLoadView, so a subclass declaring either interface
     * overrides only the callbacks it shows.
     */
    public void showLoading(String msg) {
    }

    public void stopLoading() {
    }

    public void showErrorTip(String msg) {
    }

    public void showError(String msg) {
    }

    public void hideLoading() {
    }

    public void onEmptyData() {
    }

    public void showMessage(String msg) {
    }

    public void updateLoadStatus() {
    }

    public void showList() {
    }

    public void showDetail() {
    }

    public void showSuccess(String msg) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions and presenter are released here rather than in onDestroy because
        // onCreateView makes new ones for every view.
        ButterKnife.unbind(this);
        mRxManager.clear();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).onDestroy();
        }
    }
}
