package com.taldeza.common.base;

/**
 * Callbacks that presenters call on every view of an IBaseLoadView contract.
 */
public interface IBaseLoadView {

    void showLoading(String msg);

    void hideLoading();

    void showMessage(String msg);

    void showError(String msg);

    void stopLoading();

    void showErrorTip(String msg);

    void showList();

    void showDetail();

    void showSuccess(String msg);
}
