/*
 * Each load method subscribes to the matching model Observable with a ProgressSubscriber and
 * registers the subscription with the inherited mRxManager, using the inherited mModel, mView and
 * mContext. loadCalender is the only one that passes false to its subscriber and drives the view's
 * loading and error states itself. The others pass true, answer success with a view call and show
 * failures as a toast. Successful collect, receive and repay loads all call the no-argument
 * showLoading(), while day-status results go to showDayStatus.
 */
package com.taldeza.remember.ui.calender.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.CalenderData;
import com.taldeza.remember.ui.calender.contract.CalenderContract;

import java.util.List;
import java.util.Map;

public class CalenderPresenter extends CalenderContract.CalenderPresenter {

    @Override
    public void loadCalender(int month, String date) {
        // The month parameter is passed to getCalender as its type argument, together with date.
        mRxManager.add(mModel.getCalender(month, date).subscribe(new ProgressSubscriber<CalenderData>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                // super.onStart() runs first so ProgressSubscriber's own start handling happens
                // before the view shows its loading state with an empty message.
                mView.showLoading("");
            }

            @Override
            protected void onSuccess(CalenderData calenderData) {
                mView.showCalender(calenderData);
                // stopLoading comes after showCalender so the indicator stays up until the data
                // has been handed over; on failure only showError is called.
                mView.stopLoading();
            }

            @Override
            protected void onFailure(String string) {
                mView.showError(string);
            }
        }));
    }


    @Override
    public void loadCollectList(String tradeNo, String serial) {
        // The list delivered on success is ignored; only the fact that the call succeeded matters
        // here.
        mRxManager.add(mModel.getCollectList(tradeNo, serial)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    @Override
                    protected void onSuccess(List m) {
                        mView.showLoading();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                })
        );

    }

    @Override
    public void loadReceiveList( String user, String status) {
        // The first argument goes to getReceiveList in its tradeNo position, and status is passed
        // through unchanged.
        mRxManager.add(mModel.getReceiveList( user, status)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    @Override
                    protected void onSuccess(List m) {
                        mView.showLoading();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                })
        );

    }

    @Override
    public void loadDayStatus(String date,int month) {
        mRxManager.add(mModel.getDayStatus(date)
                .subscribe(new ProgressSubscriber<Map<String, String>>(mContext, true) {

                    @Override
                    protected void onSuccess(Map<String, String> map) {
                        // date and month are captured from the enclosing call, so the view
                        // receives the same values the request was made with, alongside the
                        // server's map.
                        mView.showDayStatus(date, map,month);
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }))
        ;
    }

    @Override
    public void loadRepayList(String user, String status) {
        mRxManager.add(mModel.getRepayList( user, status)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {

                    @Override
                    protected void onSuccess(List m) {
                        // Receive and repay loads both end in showLoading(), which reloads the
                        // month, so the view cannot tell which one finished.
                        mView.showLoading();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                })
        );

    }


}
