/*
 * Declares the notice screen as one MVP set. The model returns Observables of WaitBaseData and
 * NoticeNumData, and the view has one show method for each of those types. The presenter is built
 * on BasePresenter with this view and model and exposes loadNotice and loadNoticeNum.
 */
package com.taldeza.remember.ui.personal.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.NoticeNumData;
import com.taldeza.remember.bean.WaitBaseData;

import rx.Observable;

public interface NoticeContract {

    interface NoticeModel extends BaseModel {
        Observable<WaitBaseData> fetchWaitBase();

        Observable<NoticeNumData> fetchNoticeNum();
    }


    interface NoticeView extends BaseView {
        void showWaitBase(WaitBaseData data);

        void showNoticeNum(NoticeNumData noticeNumData);
    }


    abstract class NoticePresenter extends BasePresenter<NoticeView, NoticeModel> {
        public abstract void loadNotice();

        public abstract void loadNoticeNum();
    }
}
