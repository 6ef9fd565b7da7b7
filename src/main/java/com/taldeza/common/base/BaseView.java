package com.taldeza.common.base;

/**
 * Callbacks that presenters call on every view of a BaseView contract.
 */
public interface BaseView {

    void showLoading(String msg);

    void stopLoading();

    void showErrorTip(String msg);

    void showError(String msg);

    void hideLoading();

    void onEmptyData();

    void updateLoadStatus();
}
