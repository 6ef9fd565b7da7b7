/*
 * Wraps remote API calls as Observables for the main screen, implementing MainContract.MainModel.
 * Each method gets a service from ApiClient, calls one endpoint with its arguments unchanged, and
 * composes IoMainTransformer and then ResultTransformer onto the result. The methods keep no
 * state, so they can be called in any order. Most use ApiClient.getDefaultService(), while
 * getSweepstakes and getHotSearch use getService(2), so the call line inside each method is what
 * decides which endpoint runs.
 */
package com.taldeza.remember.ui.main.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.MainAdData;
import com.taldeza.remember.bean.MainInvestData;
import com.taldeza.remember.bean.NoticeNumData;
import com.taldeza.remember.bean.SweepstakesData;
import com.taldeza.remember.ui.main.contract.MainContract;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class MainModel implements MainContract.MainModel {
    @Override
    public Observable<String> getCheckResult(int platformId, int limit) {
        return ApiClient.getDefaultService().getCompanyPage(platformId, limit)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<MainInvestData> getInvestData() {
        return ApiClient.getDefaultService().getMainInvest()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<NoticeNumData> getNoticeNum() {
        return ApiClient.getDefaultService().getNoticeNum()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Sends the id to deleteInvestCompany, and MainPresenter.deleteCompany waits on the emitted
     * raw List before asking the view to reload.
     */
    @Override
    public Observable<List> getPlatformList(int i) {
        return ApiClient.getDefaultService().deleteInvestCompany(i)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    @Override
    public Observable<List<MainAdData>> getAdList(Map<String, String> map) {
        return ApiClient.getDefaultService().getAds(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Posts the map to insertAd and emits its String result.
     */
    @Override
    public Observable<String> getSignInfo(Map<String, String> map) {
        return ApiClient.getDefaultService().insertAd(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Emits the String from getCookie, which MainPresenter.requestCookies shows through
     * showHotSearch.
     */
    @Override
    public Observable<String> getAppVersion() {
        return ApiClient.getDefaultService().getCookie()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Like getHotSearch below, this uses the service from getService(2) rather than the default
     * one, and the map goes to awardSweepstakes unchanged.
     */
    @Override
    public Observable<SweepstakesData> getSweepstakes(Map<String, String> map) {
        return ApiClient.getService(2).awardSweepstakes(map)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }

    /**
     * Emits the String from isTopicOpen, which MainPresenter.requestInitData shows through
     * showCheckResult.
     */
    @Override
    public Observable<String> getHotSearch() {
        return ApiClient.getService(2).isTopicOpen()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
