/*
 * Declares a single statistics load. requestStatistics takes no arguments and emits
 * StatisticsData, which showStatistics accepts. The view also has start and finish calls for a
 * request and its own error call, and the presenter adds a showLoading flag.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;
import com.taldeza.remember.bean.StatisticsData;

import rx.Observable;

/**
 * <p>Description : 统计</p>
 */
public interface StatisticsContract {
    interface StatisticsModel extends IBaseView{
        /**
         * 请求数据
         */
        Observable<StatisticsData> requestStatistics();
    }

    interface StatisticsView extends IBaseLoadView{
        /**
         * 显示数据
         */
        void showStatistics(StatisticsData data);

        void onRequestStart(String message);

        void onRequestFinish();

        void showError5(String message);
    }

    abstract class StatisticsPresenter extends BasePresenter<StatisticsView,StatisticsModel>{
        public abstract void loadStatistics(boolean showLoading);
    }
}
