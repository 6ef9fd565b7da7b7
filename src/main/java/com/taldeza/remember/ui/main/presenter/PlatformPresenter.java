package com.taldeza.remember.ui.main.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.PlatformData;
import com.taldeza.remember.bean.PlatformHeaderData;
import com.taldeza.remember.ui.main.contract.PlatformContract;

import java.util.List;

/**
 * Presenter for the platform screen. Both requests report errors through showErrorTip.
 */
public class PlatformPresenter extends PlatformContract.PlatformPresenter {

    @Override
    public void getPlatformHeader(int i) {
        ProgressSubscriber<PlatformHeaderData> platformHeaderSubscriber = new ProgressSubscriber<PlatformHeaderData>(context, false) {
            @Override
            protected void onSuccess(PlatformHeaderData headerData) {
                view.showPlatformHeader(headerData);
            }

            @Override
            protected void onError(String str) {
                view.showErrorTip(str);
            }
        };
        rxManager.add(model.getPlatformHeader(i).subscribe(platformHeaderSubscriber));
    }

    @Override
    public void getPlatformList(int firstNum, int sort, int lenMonth, int limit) {
        ProgressSubscriber<List<PlatformData>> platformListSubscriber = new ProgressSubscriber<List<PlatformData>>(context, false) {
            @Override
            protected void onSuccess(List<PlatformData> list) {
                // The list reaches the view before stopLoading, so loading ends after the rows are
                // set. The header request never calls stopLoading.
                view.showPlatformList(list);
                view.stopLoading();
            }

            @Override
            protected void onError(String str) {
                view.showErrorTip(str);
            }
        };
        rxManager.add(model.getPlatformList(firstNum, sort, lenMonth, limit).subscribe(platformListSubscriber));
    }
}
