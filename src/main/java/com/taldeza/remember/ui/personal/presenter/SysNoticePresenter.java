/*
 * Loads one page of system notices of a given type and keeps the subscription in mRxManager. When
 * the request starts, the view shows the loading string. A reply goes to onEmptyData and then
 * showSysNotices. A failure goes to showErrorTip.
 */
package com.taldeza.remember.ui.personal.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.SysNoticeData;
import com.taldeza.remember.ui.personal.contract.SysNoticeContract;

import java.util.List;

public class SysNoticePresenter extends SysNoticeContract.SysNoticePresenter {
    @Override
    public void loadSysNotices(int type, int curPage) {
        mRxManager.add(mModel.fetchSysNotices(type, curPage).subscribe(new ProgressSubscriber<List<SysNoticeData>>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void onSuccess(List<SysNoticeData> list) {
                // onEmptyData is called before every list, including non-empty ones, so the view
                // decides emptiness itself.
                mView.onEmptyData();
                mView.showSysNotices(list);
            }

            @Override
            protected void onFailure(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
