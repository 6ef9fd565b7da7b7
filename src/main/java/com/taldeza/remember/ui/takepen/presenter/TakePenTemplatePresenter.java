/*
 * Drives AccountContract's view through three model calls. loadTemplate reads one TemplateData and
 * brackets it with loading calls, submit sends a map and hands the server's map to
 * onSubmitSuccess, and loadAccountMethods lists AccountMethodData items. Failures from submit and
 * loadAccountMethods go to showWarning, while a template-load failure goes to showError.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.AccountMethodData;
import com.taldeza.remember.bean.TemplateData;
import com.taldeza.remember.ui.takepen.contract.AccountContract;

import java.util.List;
import java.util.Map;

import rx.Subscription;

public class TakePenTemplatePresenter extends AccountContract.AccountPresenter {

    @Override
    public void loadTemplate(String id) {
        Subscription subscription = mModel.requestTemplate(id)
                .subscribe(new ProgressSubscriber<TemplateData>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading text is shown after super.onStart() and before any item
                        // arrives; onSuccess pairs it with hideLoading.
                        mView.showLoading("正在加载...");
                    }

                    @Override
                    protected void onSuccess(TemplateData result) {
                        // hideLoading is called before showTemplate on each successful load.
                        mView.hideLoading();
                        mView.showTemplate(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public void submit(Map<String, String> map) {
        // Submit passes true to ProgressSubscriber; both loads pass false, and only loadTemplate
        // shows its own loading text.
        Subscription subscription = mModel.requestSubmit(map)
                .subscribe(new ProgressSubscriber<Map<String, String>>(mContext, true) {
                    @Override
                    protected void onSuccess(Map<String, String> result) {
                        mView.onSubmitSuccess(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showWarning(message);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public void loadAccountMethods() {
        // This is the same request as TakePenAccountPresenter.loadAccountMethods, but failures
        // here go to showWarning rather than showMessage.
        Subscription subscription = mModel.requestAccountMethods()
                .subscribe(new ProgressSubscriber<List<AccountMethodData>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<AccountMethodData> result) {
                        mView.showAccountMethods(result);
                    }
                    // On failure the message is shown as a warning, like a failed submit.
                    @Override
                    protected void onFailure(String message) {
                        mView.showWarning(message);
                    }
                });
        mRxManager.add(subscription);
    }

}
