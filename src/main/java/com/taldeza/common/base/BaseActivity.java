/*
 * Gives every screen a shared lifecycle. While it lives, the activity is listed in ActivityStack
 * and owns a fresh RxSubscriptionManager for its subscriptions and events. It also holds a
 * presenter that, when it is a BasePresenter, already has this activity as mContext by the time
 * initPresenter runs. onDestroy releases each of these in turn, so a subclass that overrides it
 * must call super. Subclasses supply getLayoutId and override only the hooks and view callbacks
 * they need.
 */
package com.taldeza.common.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.taldeza.common.baseapp.ActivityStack;
import com.taldeza.common.baserx.RxSubscriptionManager;
import com.taldeza.common.commonwidget.StatusBarUtil;
import com.taldeza.common.util.ReflectUtils;
import com.taldeza.common.util.ToastUtils;

import butterknife.ButterKnife;

/**
 * Base activity: inflates getLayoutId(), binds views, creates the presenter (type argument 0) and
 * the model (type argument 1), then runs initPresenter, initTitleBar, initView, initListener and
 * initData in that order.
 */
public abstract class BaseActivity<T, E> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public BaseActivity mContext;
    public RxSubscriptionManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // The content view must exist before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        mRxManager = new RxSubscriptionManager();
        // Presenter and model are filled in reflectively before any init hook runs.
        mPresenter = ReflectUtils.newInstanceAt(this, 0);
        mModel = ReflectUtils.newInstanceAt(this, 1);
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).mContext = this;
        }
        // Hooks run after all setup above, so initView can use bound views and initData can rely
        // on listeners set in initListener.
        initPresenter();
        initTitleBar();
        initView();
        initListener();
        initData();
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void initTitleBar() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void setStatusBarColor(int colorRes) {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, colorRes));
    }

    public void showShortToast(String text) {
        ToastUtils.show(text);
    }

    /**
     * No-op defaults whose signatures match BaseView and IBaseLoadView, so a subclass declaring
     * either interface inherits them and overrides only what it shows.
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
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        mRxManager.clear();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).onDestroy();
        }
        ActivityStack.getInstance().removeActivity(this);
    }
}
