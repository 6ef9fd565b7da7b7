package com.taldeza.remember.ui.calender.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.CalenderData;
import com.taldeza.remember.ui.calender.contract.CalenderContract;

import java.util.List;
import java.util.Map;

/**
 * Each request's subscription is added to rxManager instead of being held by this presenter.
 */
public class CalenderPresenter extends CalenderContract.CalenderPresenter {

    /**
     * The first argument goes to getCalender as its type argument. It is not read as a month
     * anywhere in this class.
     */
    @Override
    public void loadCalender(int month, String date) {
        // This is the only load built with false. It drives the view's loading indicator itself
        // through showLoading and stopLoading.
        rxManager.add(((CalenderContract.CalenderModel) model).getCalender(month, date).subscribe(new ProgressSubscriber<CalenderData>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading("");
            }

            @Override
            protected void onSuccess(CalenderData calenderData) {
                view.showCalender(calenderData);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String string) {
                view.showErrorTip(string);
            }
        }));
    }


    @Override
    public void loadCollectList(String tradeNo, String serial) {
        rxManager.add(((CalenderContract.CalenderModel) model).getCollectList(tradeNo, serial)
                .subscribe(new ProgressSubscriber<List>(context, true) {
                    // The list contents are ignored. Success only signals the view.
                    @Override
                    protected void onSuccess(List m) {
                        view.onCollectDone();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.showShort(message);
                    }
                })
        );

    }

    /**
     * The first parameter is forwarded to the model as tradeNo.
     */
    @Override
    public void loadReceiveList( String user, String status) {
        rxManager.add(((CalenderContract.CalenderModel) model).getReceiveList( user, status)
                .subscribe(new ProgressSubscriber<List>(context, true) {
                    @Override
                    protected void onSuccess(List m) {
                        view.onRecordUpdated();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.showShort(message);
                    }
                })
        );

    }

    @Override
    public void loadDayStatus(String date,int month) {
        // The subscriber captures date and month and hands them back with the result. The view
        // gets the values of the call that issued this request, even when calls overlap.
        rxManager.add(((CalenderContract.CalenderModel) model).getDayStatus(date)
                .subscribe(new ProgressSubscriber<Map<String, String>>(context, true) {

                    @Override
                    protected void onSuccess(Map<String, String> map) {
                        ((CalenderContract.CalenderView) view).showDayStatus(date, map,month);
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.showShort(message);
                    }
                }))
        ;
    }

    @Override
    public void loadRepayList(String user, String status) {
        rxManager.add(((CalenderContract.CalenderModel) model).getRepayList( user, status)
                .subscribe(new ProgressSubscriber<List>(context, true) {

                    @Override
                    protected void onSuccess(List m) {
                        // Receive and repay loads both end in onRecordUpdated, so the view cannot
                        // tell which one finished.
                        view.onRecordUpdated();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.showShort(message);
                    }
                })
        );

    }


}
