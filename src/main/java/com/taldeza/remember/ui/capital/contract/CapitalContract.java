/*
 * Declares the model, view and presenter contracts for three capital screens: payments, monthly
 * data and fund statistics. Each presenter extends BasePresenter, with its matching view and model
 * as type arguments. Presenter load methods take the same year and date-range arguments as the
 * model fetch methods, which return RxJava Observables.
 */
package com.taldeza.remember.ui.capital.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.CapitalFoundStaticsData;
import com.taldeza.remember.bean.CapitalMonthData;
import com.taldeza.remember.bean.CapitalPayData;

import java.util.List;

import rx.Observable;

public interface CapitalContract {


  interface PayModel extends BaseModel {

    /**
     * Returns an untyped Observable, unlike the typed fetch methods.
     */
    Observable fetchData();

    /**
     * The result is a single CapitalPayData object, while the other models return lists.
     */
    Observable<CapitalPayData> fetchPay(int year, String startDate, String endDate);
  }

  interface MonthModel extends BaseModel {

    Observable fetchData();

    Observable<List<CapitalMonthData>> fetchMonth(int year, String startDate, String endDate);
  }

  interface FoundStaticsModel extends BaseModel {

    Observable fetchData();

    /**
     * Takes two date strings, while fetchStatics takes no range.
     */
    Observable<List<CapitalFoundStaticsData>> fetchFoundStatics(String date1, String date2);

    Observable<List<CapitalFoundStaticsData>> fetchStatics();
  }

  interface PayView extends BaseView {
    void showPayData(CapitalPayData pays);

    void showLoading();
  }

  interface MonthView extends BaseView {

    void showMonthData(List<CapitalMonthData> pays);

    /**
     * Besides showing data, this view exposes filter, refresh and load-more hooks.
     */
    void clearFilter();

    void returnToOverview();

    void onRefresh();

    void onLoadMore();
  }

  interface FoundStaticsView extends BaseView {

    void showFoundStatics(List<CapitalFoundStaticsData> pays);

    void showLoading();
  }

  abstract class PayPresenter extends BasePresenter<PayView, PayModel> {

    public abstract void loadData();

    public abstract void loadPay(int year, String startDate, String endDate);
  }

  abstract class MonthPresenter extends BasePresenter<MonthView, MonthModel> {

    public abstract void loadData();

    public abstract void loadMonth(int year, String startDate, String endDate);
  }

  abstract class FoundStaticsPresenter extends BasePresenter<FoundStaticsView, FoundStaticsModel> {

    public abstract void loadData();

    public abstract void loadFoundStatics(String date1, String date2);

    /**
     * Only this presenter declares a refresh method.
     */
    public abstract void refresh();
  }

}
