package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.TemplateData;
import com.taldeza.remember.ui.takepen.contract.TemplateContract;

import java.util.List;

/**
 * Loads templates of a given type and passes the list straight to the view.
 */
public class TemplatePresenter extends TemplateContract.TemplatePresenter {

    @Override
    public void loadTemplates(String type) {
        rxManager.add(model.requestTemplates(type)
                .subscribe(new ProgressSubscriber<List<TemplateData>>(context, false) {
                    @Override
                    protected void onSuccess(List<TemplateData> data) {
                        view.showTemplates(data);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void loadTemplatesPage(String type, final int position) {
        rxManager.add(model.requestTemplateList(type)
                .subscribe(new ProgressSubscriber<List>(context, false) {
                    @Override
                    protected void onSuccess(List list) {
                        view.selectIndex(position);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showSuccess(message);
                    }
                }));
    }
}
