/*
 * Loads and submits AliveContract data. loadInfo fetches one AliveInfoData by id, and submitInfo
 * sends an edited map; each goes through a ProgressSubscriber whose callbacks update the view.
 * Both subscriptions are added to mRxManager.
 */
package com.taldeza.remember.ui.takepen.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.AliveInfoData;
import com.taldeza.remember.ui.takepen.contract.AliveContract;

import java.util.Map;

import rx.Subscription;

public class TakePenAliveInfoPresenter extends AliveContract.AlivePresenter {

    @Override
    public void loadInfo(String id) {
        Subscription subscription = mModel.requestInfo(id)
                .subscribe(new ProgressSubscriber<AliveInfoData>(mContext, false) {
                    @Override
                    public void onStart() {
                        // super.onStart() keeps ProgressSubscriber's own start step, and the
                        // view's loading text is shown after it, before any item is delivered.
                        super.onStart();
                        mView.showLoading("正在加载中...");
                    }

                    @Override
                    protected void onSuccess(AliveInfoData result) {
                        // The success path is the only place stopLoading is called.
                        mView.stopLoading();
                        // stopLoading is called before showInfo, so the view gets the loading
                        // change before it receives the data.
                        mView.showInfo(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showErrorTip(message);
                    }
                });
        mRxManager.add(subscription);
    }

    @Override
    public void submitInfo(Map<String, String> map) {
        // Submits pass true to ProgressSubscriber, whereas loadInfo passes false and shows its own
        // loading text in onStart.
        Subscription subscription = mModel.requestSubmit(map)
                .subscribe(new ProgressSubscriber<Map<String, String>>(mContext, true) {
                    @Override
                    protected void onSuccess(Map<String, String> result) {
                        mView.showSubmitResult(result);
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Submit failures use showError, while load failures use showErrorTip.
                        mView.showError(message);
                    }
                });
        mRxManager.add(subscription);
    }

}
