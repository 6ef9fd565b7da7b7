/*
 * Declares the main screen's model, view and presenter contract. Every MainModel call returns an
 * RxJava Observable, MainView has a show method for each kind of result, and MainPresenter extends
 * BasePresenter typed with both, leaving every request abstract for a subclass.
 */
package com.taldeza.remember.ui.main.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.MainAdData;
import com.taldeza.remember.bean.MainInvestData;
import com.taldeza.remember.bean.NoticeNumData;
import com.taldeza.remember.bean.SweepstakesData;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface MainContract {

    interface MainModel extends BaseModel {
        Observable<MainInvestData> getInvestData();

        /**
         * Returns a raw List, so the element type is not fixed here and callers must cast.
         */
        Observable<List> getPlatformList(int pid);

        Observable<String> getCheckResult(int productLineId, int fromType);

        Observable<List<MainAdData>> getAdList(Map<String,String> map);

        Observable<NoticeNumData> getNoticeNum();

        Observable<String> getSignInfo(Map<String,String> map);

        Observable<String> getAppVersion();

        Observable<SweepstakesData> getSweepstakes(Map<String,String> map);

        Observable<String> getHotSearch();
    }
    interface MainView extends BaseView {
        void showInvestData(MainInvestData investData);
        void showSignInfo(String signInfo);
        void showCheckResult(String checkResult);
        void showAdList(List<MainAdData> adData);
        void showNoticeNum(NoticeNumData data);
        void showAppVersion(String versionXml);
        void showSweepstakes(SweepstakesData data);
        void showHotSearch(String hotSearch);

        public void getInvestData();
    }
    /**
     * Typed with MainView and MainModel, so BasePresenter holds one of each for the subclass's
     * requests.
     */
    abstract class MainPresenter extends BasePresenter<MainView, MainModel> {
        public abstract void requestCookies();
        public abstract void deleteCompany(int companyId);
        public abstract void requestCompanyList(int page, int limit);
        public abstract void getAdList(Map<String,String> map);
        public abstract void requestInitData();
        public abstract void getSignInfo(Map<String,String> map);
        public abstract void requestAccountInfo();
        public abstract void getSweepstakes(Map<String,String> map);
        public abstract void getHotSearch();
    }
}
