/*
 * Declares the platform screen's contract: the model fetches a header and a day's list for a
 * platform id as RxJava Observables, the view shows each result, and the abstract presenter, typed
 * with both, exposes one request per model call.
 */
package com.taldeza.remember.ui.main.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.PlatformData;
import com.taldeza.remember.bean.PlatformHeaderData;

import java.util.List;

import rx.Observable;

public interface PlatformContract {

    interface PlatformModel extends BaseModel {
        Observable<PlatformHeaderData> getPlatformHeader(int pid );

        /**
         * The day is passed as separate year, month and day ints rather than one date value.
         */
        Observable<List<PlatformData>> getPlatformList(int pid, int year ,int month ,int day);

    }

    interface PlatformView extends BaseView {

        void showPlatformHeader(PlatformHeaderData headerData);

        void showPlatformList(List<PlatformData> platformData);

    }

    abstract class PlatformPresenter extends BasePresenter<PlatformView, PlatformModel> {


        public abstract void getPlatformHeader(int pid);
        public abstract void getPlatformList(int pid, int year ,int month ,int day);

    }


}
