/*
 * Two template requests for a type: loadTemplates hands the returned list to the view, while
 * loadTemplatesPage uses its request only as a gate and moves the view to the given position after
 * success. Both report failures through showError and register with mRxManager.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.TemplateData;
import com.taldeza.remember.ui.takepen.contract.TemplateContract;

import java.util.List;

public class TemplatePresenter extends TemplateContract.TemplatePresenter {

    @Override
    public void loadTemplates(String type) {
        mRxManager.add(mModel.requestTemplates(type)
                .subscribe(new ProgressSubscriber<List<TemplateData>>(mContext, false) {
                    @Override
                    protected void onSuccess(List<TemplateData> data) {
                        mView.showTemplates(data);
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                }));
    }

    @Override
    public void loadTemplatesPage(String type, final int position) {
        mRxManager.add(mModel.requestTemplateList(type)
                .subscribe(new ProgressSubscriber<List>(mContext, false) {
                    @Override
                    protected void onSuccess(List list) {
                        // The returned list is not used; position is captured as a final parameter
                        // so the callback can pass it to selectIndex.
                        mView.selectIndex(position);
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                }));
    }
}
