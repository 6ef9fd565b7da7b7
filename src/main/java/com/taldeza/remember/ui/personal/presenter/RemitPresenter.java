/*
 * Serves the WaitContract remit screens. Each method starts one model request, adds its
 * subscription to mRxManager and maps the reply onto a view callback. The two list requests call
 * onEmptyData before passing the list on, and report failures through showLoadFailure.
 * loadWaitBase leaves failures without any callback. Every other method reports failures as a
 * toast.
 */
package com.taldeza.remember.ui.personal.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.bean.RemitData;
import com.taldeza.remember.bean.WaitBaseData;
import com.taldeza.remember.ui.personal.contract.WaitContract;

import java.util.List;
import java.util.Map;

public class RemitPresenter extends WaitContract.WaitPresenter {

    @Override
    public void loadRemits(int type, int curPage) {
        mRxManager.add(mModel.fetchRemits(type, curPage).subscribe(new ProgressSubscriber<List<RemitData>>(mContext, false) {

            @Override
            protected void onSuccess(List<RemitData> list) {
                // onEmptyData runs before showRemits for every reply, empty or not, so the view
                // judges the list itself.
                mView.onEmptyData();
                mView.showRemits(list);
            }

            @Override
            protected void onFailure(String message) {
                mView.showLoadFailure(message);
            }
        }));
    }

    @Override
    public void loadFilteredRemits(int type, int loan_type, int curPage, String begin_time, String end_time) {
        // Same flow as loadRemits, with a loan type and a begin/end time range added to the
        // request.
        mRxManager.add(mModel.fetchFilteredRemits(type, loan_type, curPage, begin_time, end_time).subscribe(new ProgressSubscriber<List<RemitData>>(mContext, false) {

            @Override
            protected void onSuccess(List<RemitData> list) {
                mView.onEmptyData();
                mView.showFilteredRemits(list);
            }

            @Override
            protected void onFailure(String message) {
                mView.showLoadFailure(message);
            }
        }));
    }

    @Override
    public void loadWaitBase() {
        mRxManager.add(mModel.fetchWaitBase().subscribe(new ProgressSubscriber<WaitBaseData>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(WaitBaseData waitBaseData) {
                mView.showWaitData(waitBaseData);
            }

            @Override
            protected void onFailure(String message) {

            }
        }));
    }

    @Override
    public void loadRemitCount(String alived, int status) {
        // Raw ProgressSubscriber: the reply arrives as Object and is cast to String, so the model
        // must emit a String. That text is forwarded to showMessage.
        mRxManager.add(mModel.fetchRemitCount(alived, status).subscribe(new ProgressSubscriber(mContext, false) {
            @Override
            protected void onSuccess(Object data) {
                showCount((String) data);
            }

            protected void showCount(String success) {
                mView.showMessage(success);
            }

            @Override
            protected void onFailure(String message) {
                ToastUtils.show(message);
            }
        }));
    }

    @Override
    public void loadRemitByKey(String status, String alived) {
        mRxManager.add(mModel.fetchRemitByKey(status, alived).subscribe(new ProgressSubscriber<List>(mContext, false) {
            @Override
            protected void onSuccess(List data) {
                // Only the success is signalled: the returned list is not passed on, and the view
                // is just told through showWaitBase().
                mView.showWaitBase();
            }

            @Override
            protected void onFailure(String message) {
                ToastUtils.show(message);
            }
        }));
    }

    @Override
    public void loadStatus(String status, int alived) {
        mRxManager.add(mModel.fetchStatus(status, alived).subscribe(new ProgressSubscriber<List>(mContext, false) {
            @Override
            protected void onSuccess(List data) {
                // On success the view only hides its loading state; the returned list is not read.
                mView.hideLoading();
            }

            @Override
            protected void onFailure(String message) {
                ToastUtils.show(message);
            }
        }));
    }

    @Override
    public void loadWaitData(String type) {
        mRxManager.add(mModel.fetchWaitMap(type).subscribe(new ProgressSubscriber<Map<String, String>>(mContext, false) {
            @Override
            protected void onSuccess(Map<String, String> s) {
                mView.showMap(s);
            }

            @Override
            protected void onFailure(String message) {
                ToastUtils.show(message);
            }
        }));
    }

    @Override
    public void loadRemitDetail(String id, String wait_type) {
        mRxManager.add(mModel.fetchRemitDetail(id, wait_type).subscribe(new ProgressSubscriber<List>(mContext, false) {
            @Override
            protected void onSuccess(List data) {
                // Success shows the fixed text 操作成功 ("operation succeeded") whatever the list
                // holds.
                mView.showMessage("操作成功");
            }

            @Override
            protected void onFailure(String message) {
                ToastUtils.show(message);
            }
        }));
    }
}
