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
    public void requestCompanyList(int platformId, int keyType) {
        ProgressSubscriber<String> checkResultSubscriber = new ProgressSubscriber<String>(mContext, false) {
            @Override
            protected void onSuccess(String s) {
                handleResult(s);
            }

            protected void handleResult(String s) {
                mView.showAppVersion(s);
                mView.stopLoading();
            }

            @Override
            protected void onFailure(String str) {
                // Only this exact message gets a short toast and stops the loading state. Any
                // other error text goes to showErrorTip, and this branch makes no stopLoading
                // call.
                if ("用户没有登录天眼".equals(str)) {
                    ToastUtils.show(str);
                    mView.stopLoading();
                } else {
                    mView.showErrorTip(str);
                }
            }
        };
        mRxManager.add(mModel.getCheckResult(platformId, keyType).subscribe(checkResultSubscriber));
    }

    @Override
    public void requestAccountInfo() {
        ProgressSubscriber<MainInvestData> appVersionSubscriber = new ProgressSubscriber<MainInvestData>(mContext, false) {
            @Override
            protected void onSuccess(MainInvestData investData) {
                mView.showInvestData(investData);
            }

            // Failures are swallowed here, with no toast and no view call.
            @Override
            protected void onFailure(String str) {
            }
        };
        mRxManager.add(mModel.getInvestData().subscribe(appVersionSubscriber));
        getHotSearch();
    }

    @Override
    public void getHotSearch() {
        ProgressSubscriber<NoticeNumData> hotSearchSubscriber = new ProgressSubscriber<NoticeNumData>(mContext, false) {
            @Override
            protected void onSuccess(NoticeNumData noticeNumData) {
                mView.showNoticeNum(noticeNumData);
            }

            @Override
            protected void onFailure(String str) {
                ToastUtils.show(str);
            }
        };
        mRxManager.add(mModel.getNoticeNum().subscribe(hotSearchSubscriber));
    }

    @Override
    public void deleteCompany(int i) {
        ProgressSubscriber<List> platformListSubscriber = new ProgressSubscriber<List>(mContext, false) {
            @Override
            protected void onSuccess(List list) {
                mView.getInvestData();
            }

            @Override
            protected void onFailure(String str) {
                ToastUtils.show(str);
            }
        };
        mRxManager.add(mModel.getPlatformList(i).subscribe(platformListSubscriber));
    }

    @Override
    public void getAdList(Map<String, String> map) {
        ProgressSubscriber<List<MainAdData>> adListSubscriber = new ProgressSubscriber<List<MainAdData>>(mContext, false) {
            @Override
            protected void onSuccess(List<MainAdData> mainAdDatas) {
                mView.showAdList(mainAdDatas);
            }

            // The view gets no call when the ad request fails, so it keeps whatever it last
            // showed.
            @Override
            protected void onFailure(String str) {
            }
        };
        mRxManager.add(mModel.getAdList(map).subscribe(adListSubscriber));
    }

    @Override
    public void getSignInfo(Map<String, String> map) {
        ProgressSubscriber<String> signInfoSubscriber = new ProgressSubscriber<String>(mContext, false) {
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
        mRxManager.add(mModel.getSignInfo(map).subscribe(signInfoSubscriber));
    }

    @Override
    public void requestCookies() {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(mContext, false) {
            @Override
            protected void onSuccess(String s) {
                handleResult(s);
            }

            protected void handleResult(String s) {
                mView.showHotSearch(s);
            }

            @Override
            protected void onFailure(String str) {

            }
        };
        mRxManager.add(mModel.getAppVersion().subscribe(subscriber));
    }

    @Override
    public void getSweepstakes(Map<String, String> map) {
        ProgressSubscriber<SweepstakesData> sweepstakesSubscriber = new ProgressSubscriber<SweepstakesData>(mContext, false) {
            @Override
            protected void onSuccess(SweepstakesData sweepstakesData) {
                mView.showSweepstakes(sweepstakesData);
            }

            @Override
            protected void onFailure(String str) {
                mView.showSignInfo(str);
            }
        };
        mRxManager.add(mModel.getSweepstakes(map).subscribe(sweepstakesSubscriber));
    }

    @Override
    public void requestInitData() {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(mContext, false) {
            @Override
            protected void onSuccess(String s) {
                handleResult(s);
            }

            protected void handleResult(String s) {
                mView.showCheckResult(s);
            }

            @Override
            protected void onFailure(String str) {

            }
        };
        mRxManager.add(mModel.getHotSearch().subscribe(subscriber));
    }
}
