/*
 * Loads the platform header and platform list through the base presenter's mModel. Each Observable
 * is wrapped in a ProgressSubscriber built on mContext and registered with mRxManager. The two
 * requests keep no state between calls, so they can run in either order.
 */
package com.taldeza.remember.ui.main.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.PlatformData;
import com.taldeza.remember.bean.PlatformHeaderData;
import com.taldeza.remember.ui.main.contract.PlatformContract;

import java.util.List;

/**
 * Presenter for the platform screen. Both requests report errors through showError.
 */
public class PlatformPresenter extends PlatformContract.PlatformPresenter {

    @Override
    public void getPlatformHeader(int i) {
        ProgressSubscriber<PlatformHeaderData> platformHeaderSubscriber = new ProgressSubscriber<PlatformHeaderData>(mContext, false) {
            @Override
            protected void onSuccess(PlatformHeaderData headerData) {
                mView.showPlatformHeader(headerData);
            }

            @Override
            protected void onFailure(String str) {
                mView.showError(str);
            }
        };
        mRxManager.add(mModel.getPlatformHeader(i).subscribe(platformHeaderSubscriber));
    }

    /**
     * Only a successful list load calls stopLoading, after showing the list. The header load never
     * calls it, and neither does a failure.
     */
    @Override
    public void getPlatformList(int firstNum, int sort, int lenMonth, int limit) {
        ProgressSubscriber<List<PlatformData>> platformListSubscriber = new ProgressSubscriber<List<PlatformData>>(mContext, false) {
            @Override
            protected void onSuccess(List<PlatformData> list) {
                mView.showPlatformList(list);
                mView.stopLoading();
            }

            @Override
            protected void onFailure(String str) {
                mView.showError(str);
            }
        };
        mRxManager.add(mModel.getPlatformList(firstNum, sort, lenMonth, limit).subscribe(platformListSubscriber));
    }
}
