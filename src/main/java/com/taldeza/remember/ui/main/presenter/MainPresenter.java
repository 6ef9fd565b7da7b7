/*
 * Drives the main screen. Each public method builds a ProgressSubscriber, subscribes it to one
 * model Observable and registers the subscription with the RxSubscriptionManager, and the
 * callbacks then push results into MainContract.MainView. attach must run first, because it fills
 * the fields that every request reads. Requests are independent, except that requestAccountInfo
 * also starts getHotSearch and a successful deleteCompany asks the view to reload invest data.
 * Failure handling differs per request: some show a toast, some go to a view method and some drop
 * the error.
 */
package com.taldeza.remember.ui.main.presenter;

import android.content.Context;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.baserx.RxSubscriptionManager;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.MainAdData;
import com.taldeza.remember.bean.MainInvestData;
import com.taldeza.remember.bean.NoticeNumData;
import com.taldeza.remember.bean.SweepstakesData;
import com.taldeza.remember.ui.main.contract.MainContract;

import java.util.List;
import java.util.Map;

public class MainPresenter extends MainContract.MainPresenter {
    /**
     * The base fields under the names this class uses, set in attach.
     */
    MainContract.MainView view;
    /**
     * Before attach these fields are null, so any request method throws NullPointerException when
     * it first uses model or rxManager.
     */
    MainContract.MainModel model;
    Context context;
    RxSubscriptionManager rxManager;

    @Override
    public void attach(MainContract.MainView view, MainContract.MainModel model) {
        // The copies are taken once, after super.attach returns, so these fields do not see later
        // reassignments of mContext or mRxManager.
        super.attach(view, model);
        this.view = view;
        this.model = model;
        this.context = mContext;
        this.rxManager = mRxManager;
    }

    /**
     * Requests the company page for platformId, using keyType as the limit. The String result goes
     * to view.showAppVersion, and then the loading state is stopped.
     */
    @Override
    public void requestCompanyList(int platformId, int keyType) {
        ProgressSubscriber<String> checkResultSubscriber = new ProgressSubscriber<String>(context, false) {
            @Override
            protected void onSuccess(String s) {
                handleResult(s);
            }

            protected void handleResult(String s) {
                view.showAppVersion(s);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String str) {
                // Only this exact message is shown as a toast and ends the loading state. Any
                // other message goes to showErrorTip, and stopLoading is not called on that
                // branch.
                if ("用户没有登录天眼".equals(str)) {
                    ToastUtils.show(str);
                    view.stopLoading();
                } else {
                    view.showErrorTip(str);
                }
            }
        };
        rxManager.add(model.getCheckResult(platformId, keyType).subscribe(checkResultSubscriber));
    }

    /**
     * Starts the invest-data request and, right after subscribing, the notice-count request
     * through getHotSearch, without waiting for the first result. Invest-data failures are
     * ignored.
     */
    @Override
    public void requestAccountInfo() {
        ProgressSubscriber<MainInvestData> appVersionSubscriber = new ProgressSubscriber<MainInvestData>(context, false) {
            @Override
            protected void onSuccess(MainInvestData investData) {
                view.showInvestData(investData);
            }

            @Override
            protected void onFailure(String str) {
            }
        };
        rxManager.add(model.getInvestData().subscribe(appVersionSubscriber));
        getHotSearch();
    }

    /**
     * Fetches the notice count through getNoticeNum and passes it to showNoticeNum; failures are
     * shown as a toast.
     */
    @Override
    public void getHotSearch() {
        ProgressSubscriber<NoticeNumData> hotSearchSubscriber = new ProgressSubscriber<NoticeNumData>(context, false) {
            @Override
            protected void onSuccess(NoticeNumData noticeNumData) {
                view.showNoticeNum(noticeNumData);
            }

            @Override
            protected void onFailure(String str) {
                ToastUtils.show(str);
            }
        };
        rxManager.add(model.getNoticeNum().subscribe(hotSearchSubscriber));
    }

    /**
     * Sends the id through model.getPlatformList. On success the returned list is not read, and
     * the view is told to fetch invest data again through getInvestData.
     */
    @Override
    public void deleteCompany(int i) {
        ProgressSubscriber<List> platformListSubscriber = new ProgressSubscriber<List>(context, false) {
            @Override
            protected void onSuccess(List list) {
                view.getInvestData();
            }

            @Override
            protected void onFailure(String str) {
                ToastUtils.show(str);
            }
        };
        rxManager.add(model.getPlatformList(i).subscribe(platformListSubscriber));
    }

    /**
     * Shows the ad list on success; a failure leaves the view unchanged.
     */
    @Override
    public void getAdList(Map<String, String> map) {
        ProgressSubscriber<List<MainAdData>> adListSubscriber = new ProgressSubscriber<List<MainAdData>>(context, false) {
            @Override
            protected void onSuccess(List<MainAdData> mainAdDatas) {
                view.showAdList(mainAdDatas);
            }

            @Override
            protected void onFailure(String str) {
            }
        };
        rxManager.add(model.getAdList(map).subscribe(adListSubscriber));
    }

    /**
     * Sends the map through model.getSignInfo, and the subscriber ignores both the result and any
     * failure.
     */
    @Override
    public void getSignInfo(Map<String, String> map) {
        ProgressSubscriber<String> signInfoSubscriber = new ProgressSubscriber<String>(context, false) {
            @Override
            protected void onSuccess(String s) {
                handleResult(s);
            }

            protected void handleResult(String s) {
            }

            @Override
            protected void onFailure(String str) {
            }
        };
        rxManager.add(model.getSignInfo(map).subscribe(signInfoSubscriber));
    }

    /**
     * Gets a String from model.getAppVersion and shows it through showHotSearch; failures are
     * dropped.
     */
    @Override
    public void requestCookies() {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(context, false) {
            @Override
            protected void onSuccess(String s) {
                handleResult(s);
            }

            protected void handleResult(String s) {
                view.showHotSearch(s);
            }

            @Override
            protected void onFailure(String str) {

            }
        };
        rxManager.add(model.getAppVersion().subscribe(subscriber));
    }

    /**
     * On failure the error message goes to view.showSignInfo rather than to an error method.
     */
    @Override
    public void getSweepstakes(Map<String, String> map) {
        ProgressSubscriber<SweepstakesData> sweepstakesSubscriber = new ProgressSubscriber<SweepstakesData>(context, false) {
            @Override
            protected void onSuccess(SweepstakesData sweepstakesData) {
                view.showSweepstakes(sweepstakesData);
            }

            @Override
            protected void onFailure(String str) {
                view.showSignInfo(str);
            }
        };
        rxManager.add(model.getSweepstakes(map).subscribe(sweepstakesSubscriber));
    }

    /**
     * Gets a String from model.getHotSearch and shows it through showCheckResult; failures are
     * dropped.
     */
    @Override
    public void requestInitData() {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(context, false) {
            @Override
            protected void onSuccess(String s) {
                handleResult(s);
            }

            protected void handleResult(String s) {
                view.showCheckResult(s);
            }

            @Override
            protected void onFailure(String str) {

            }
        };
        rxManager.add(model.getHotSearch().subscribe(subscriber));
    }
}
