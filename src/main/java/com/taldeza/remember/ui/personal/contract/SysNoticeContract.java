/*
 * Declares the system-notice MVP set. The presenter's loadSysNotices and the model's
 * fetchSysNotices both take a page and a page size. The model emits a list of SysNoticeData, which
 * the view receives through showSysNotices.
 */
package com.taldeza.remember.ui.personal.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.SysNoticeData;

import java.util.List;

import rx.Observable;

public interface SysNoticeContract {

    interface SysNoticeModel extends BaseModel {
        Observable<List<SysNoticeData>> fetchSysNotices(int page, int pageSize);
    }


    interface SysNoticeView extends BaseView {
        void showSysNotices(List<SysNoticeData> data);
    }


    abstract class SysNoticePresenter extends BasePresenter<SysNoticeView, SysNoticeModel> {
        public abstract void loadSysNotices(int page, int pageSize);
    }
}
