/*
 * Declares a single advert request: the presenter's loadAdvert is backed by the model's getAdvert
 * Observable. The result reaches the view as one AdvortData through showAdvert.
 */
package com.taldeza.remember.ui.login.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.AdvortData;

import rx.Observable;

public interface AdvertContract {

    interface AdvertView extends BaseView {
        void showAdvert(AdvortData advortData);
    }

    abstract class AdvertPresenter extends BasePresenter<AdvertView, AdvertModel> {
        public abstract void loadAdvert();
    }

    interface AdvertModel extends BaseModel {
        Observable<AdvortData> getAdvert();
    }
}
