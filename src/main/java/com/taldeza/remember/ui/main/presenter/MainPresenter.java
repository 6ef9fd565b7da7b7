package com.taldeza.remember.ui.main.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.MainAdData;
import com.taldeza.remember.bean.MainInvestData;
import com.taldeza.remember.bean.NoticeNumData;
import com.taldeza.remember.bean.SweepstakesData;
import com.taldeza.remember.ui.main.contract.MainContract;

import java.util.List;
import java.util.Map;

/**
 * Each method builds a ProgressSubscriber with false as its second argument. It then registers the
 * subscription with rxManager, so the subscription is held with the presenter's others.
 */
public class MainPresenter extends MainContract.MainPresenter {
    @Override
    public void getCheckResult(int platformId, int keyType) {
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
            protected void onError(String str) {
                // Only this exact message gets a short toast and stops the loading state. Any
                // other error text goes to showErrorTip, and this branch makes no stopLoading
                // call.
                if ("用户没有登录天眼".equals(str)) {
                    ToastUtils.showShort(str);
                    view.stopLoading();
                } else {
                    view.showErrorTip(str);
                }
            }
        };
        rxManager.add(model.getCheckResult(platformId, keyType).subscribe(checkResultSubscriber));
    }

    @Override
    public void getAppVersion() {
        ProgressSubscriber<MainInvestData> appVersionSubscriber = new ProgressSubscriber<MainInvestData>(context, false) {
            @Override
            protected void onSuccess(MainInvestData investData) {
                view.showInvestData(investData);
            }

            // Failures are swallowed here, with no toast and no view call.
            @Override
            protected void onError(String str) {
            }
        };
        rxManager.add(model.getInvestData().subscribe(appVersionSubscriber));
    }

    @Override
    public void getHotSearch() {
        ProgressSubscriber<NoticeNumData> hotSearchSubscriber = new ProgressSubscriber<NoticeNumData>(context, false) {
            @Override
            protected void onSuccess(NoticeNumData noticeNumData) {
                view.showNoticeNum(noticeNumData);
            }

            @Override
            protected void onError(String str) {
                ToastUtils.showShort(str);
            }
        };
        rxManager.add(model.getNoticeNum().subscribe(hotSearchSubscriber));
    }

    @Override
    public void getPlatformList(int i) {
        ProgressSubscriber<List> platformListSubscriber = new ProgressSubscriber<List>(context, false) {
            @Override
            protected void onSuccess(List list) {
                view.getInvestData();
            }

            @Override
            protected void onError(String str) {
                ToastUtils.showShort(str);
            }
        };
        rxManager.add(model.getPlatformList(i).subscribe(platformListSubscriber));
    }

    @Override
    public void getAdList(Map<String, String> map) {
        ProgressSubscriber<List<MainAdData>> adListSubscriber = new ProgressSubscriber<List<MainAdData>>(context, false) {
            @Override
            protected void onSuccess(List<MainAdData> mainAdDatas) {
                view.showAdList(mainAdDatas);
            }

            // The view gets no call when the ad request fails, so it keeps whatever it last
            // showed.
            @Override
            protected void onError(String str) {
            }
        };
        rxManager.add(model.getAdList(map).subscribe(adListSubscriber));
    }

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
            protected void onError(String str) {
            }
        };
        rxManager.add(model.getSignInfo(map).subscribe(signInfoSubscriber));
    }

    @Override
    public void loadInvestData() {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(context, false) {
            @Override
            protected void onSuccess(String s) {
                handleResult(s);
            }

            protected void handleResult(String s) {
                view.showHotSearch(s);
            }

            @Override
            protected void onError(String str) {

            }
        };
        rxManager.add(model.getAppVersion().subscribe(subscriber));
    }

    @Override
    public void getSweepstakes(Map<String, String> map) {
        ProgressSubscriber<SweepstakesData> sweepstakesSubscriber = new ProgressSubscriber<SweepstakesData>(context, false) {
            @Override
            protected void onSuccess(SweepstakesData sweepstakesData) {
                view.showSweepstakes(sweepstakesData);
            }

            @Override
            protected void onError(String str) {
                view.showSignInfo(str);
            }
        };
        rxManager.add(model.getSweepstakes(map).subscribe(sweepstakesSubscriber));
    }

    @Override
    public void loadNoticeNum() {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(context, false) {
            @Override
            protected void onSuccess(String s) {
                handleResult(s);
            }

            protected void handleResult(String s) {
                view.showCheckResult(s);
            }

            @Override
            protected void onError(String str) {

            }
        };
        rxManager.add(model.getHotSearch().subscribe(subscriber));
    }
}
