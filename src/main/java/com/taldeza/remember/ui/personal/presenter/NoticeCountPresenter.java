/*
 * Fetches the wait-base data and the notice count through the model and passes each result to the
 * view's showWaitBase or showNoticeNum. Each subscription is added to mRxManager. Both onFailure
 * handlers are empty, so when a request fails the view receives no callback at all.
 */
package com.taldeza.remember.ui.personal.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.NoticeNumData;
import com.taldeza.remember.bean.WaitBaseData;
import com.taldeza.remember.ui.personal.contract.NoticeContract;

public class NoticeCountPresenter extends NoticeContract.NoticePresenter {

    @Override
    public void loadNotice() {
        mRxManager.add(mModel.fetchWaitBase().subscribe(new ProgressSubscriber<WaitBaseData>(mContext, false) {

            @Override
            protected void onSuccess(WaitBaseData waitBaseData) {
                mView.showWaitBase(waitBaseData);
            }

            @Override
            protected void onFailure(String message) {

            }
        }));
    }

    @Override
    public void loadNoticeNum() {
        mRxManager.add(mModel.fetchNoticeNum().subscribe(new ProgressSubscriber<NoticeNumData>(mContext, false) {
            @Override
            protected void onSuccess(NoticeNumData data) {
                mView.showNoticeNum(data);
            }

            @Override
            protected void onFailure(String message) {

            }
        }));

    }
}
