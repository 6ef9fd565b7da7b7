/*
 * Declares the wait screen's MVP set. The model returns Observables for a WaitBaseData summary,
 * paged RemitData lists with or without a type and time filter, a String map, a String count, and
 * untyped lists looked up by pid with a status or a lendKey. The presenter has a load method for
 * each of these. The view receives data through its show methods and outcomes through hideLoading,
 * showError, showMessage and showLoadFailure.
 */
package com.taldeza.remember.ui.personal.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.RemitData;
import com.taldeza.remember.bean.WaitBaseData;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface WaitContract {

    interface WaitModel extends BaseModel {
        Observable<WaitBaseData> fetchWaitBase();

        Observable<List<RemitData>> fetchRemits(int page, int limit);

        /**
         * The filter times are plain strings, and nothing in this contract checks their format.
         */
        Observable<List<RemitData>> fetchFilteredRemits(int page, int limit, int type, String start_time, String end_time);

        Observable<Map<String, String>> fetchWaitMap(String type);

        Observable<String> fetchRemitCount(String type, int pos);

        Observable<List> fetchStatus(String pid, int status);

        Observable<List> fetchRemitByKey(String pid, String lendKey);

        Observable<List> fetchRemitDetail(String pid, String lendKey);
    }

    interface WaitView extends BaseView {

        /**
         * Takes no data, unlike showWaitData, which receives a WaitBaseData.
         */
        void showWaitBase();

        void showWaitData(WaitBaseData w_array);

        void showRemits(List<RemitData> remits);

        void showMap(Map<String,String> map);

        void hideLoading();

        void showFilteredRemits(List<RemitData> remits);

        void showError(String message);

        void showMessage(String message);

        void showLoadFailure(String message);

    }


    abstract class WaitPresenter extends BasePresenter<WaitView, WaitModel> {

        public abstract void loadRemits(int page, int limit);

        public abstract void loadFilteredRemits(int page, int limit, int type, String start_time, String end_time);

        public abstract void loadWaitData(String pid);

        public abstract void loadRemitCount(String type, int pos);

        public abstract void loadRemitByKey(String pid, String lendKey);

        public abstract void loadStatus(String pid, int status);

        public abstract void loadRemitDetail(String pid, String lendKey);

        public abstract void loadWaitBase();
    }
}
