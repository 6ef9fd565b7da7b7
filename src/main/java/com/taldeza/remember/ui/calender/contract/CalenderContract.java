/*
 * Defines the calendar screen's parts: a presenter that asks the model for data, a view that shows
 * it, and a model that returns each result as an rx Observable. The presenter is bound to both the
 * view and the model types through BasePresenter.
 */
package com.taldeza.remember.ui.calender.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.CalenderData;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface CalenderContract {

    abstract class CalenderPresenter extends BasePresenter<CalenderView, CalenderContract.CalenderModel> {

        /**
         * month is an int and userId a string; the matching model call returns a CalenderData for
         * showCalender.
         */
        public abstract void loadCalender(int month,String userId);
        /**
         * getDayStatus takes only the date, while showDayStatus also takes a type parameter.
         */
        public abstract void loadDayStatus(String date, int type);
        public abstract void loadCollectList(String date, String status);
        public abstract void loadReceiveList(String date, String status);
        public abstract void loadRepayList(String date, String status);

    }

    interface CalenderView extends BaseView {

        void showCalender(CalenderData calenderData);
        void showDayStatus(String date, Map<String, String> dayStatus, int type);
        /**
         * showLoading and hideLoading bracket a load; the three list loads have no result callback
         * in this view.
         */
        void showLoading();
        void hideLoading();

    }

    interface CalenderModel extends BaseModel {

        Observable<CalenderData> getCalender(int month,String userId);
        Observable<Map<String,String>> getDayStatus(String date);
        /**
         * The three list calls return raw Lists, so the element type is not fixed here.
         */
        Observable<List> getCollectList(String date, String status);
        Observable<List> getReceiveList(String date, String status);
        Observable<List> getRepayList(String date, String status);
    }

}
