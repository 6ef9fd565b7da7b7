/*
 * Loads the advert by subscribing to the model's getAdvert through a ProgressSubscriber created
 * with false. It sends the outcome to the view: the advert data goes to showAdvert, and a failure
 * message goes to showErrorTip.
 */
package com.taldeza.remember.ui.login.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.AdvortData;
import com.taldeza.remember.ui.login.contract.AdvertContract;

public class AdvertPresenter extends AdvertContract.AdvertPresenter {
    @Override
    public void loadAdvert() {
        mRxManager.add(mModel.getAdvert()
                .subscribe(new ProgressSubscriber<AdvortData>(mContext, false) {
                    @Override
                    protected void onSuccess(AdvortData advortData) {
                        mView.showAdvert(advortData);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
