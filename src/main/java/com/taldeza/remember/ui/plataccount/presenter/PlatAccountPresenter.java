/*
 * Loads the account list for the selection screen and moves the view through its loading, list and
 * error states.
 */
package com.taldeza.remember.ui.plataccount.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.bean.PlatAccountData;
import com.taldeza.remember.ui.plataccount.contract.AccountListContract;

import java.util.List;

public class PlatAccountPresenter extends AccountListContract.AccountListPresenter {

    @Override
    public void loadAccounts(final boolean showLoading) {
        mRxManager.add(mModel.requestAccounts()
                .subscribe(new ProgressSubscriber<List<PlatAccountData>>(mContext, false) {
                    @Override
                    public void onStart() {
                        // super.onStart runs first. The indicator is shown only when asked, so the
                        // silent reloads triggered by events or the add screen skip it.
                        super.onStart();
                        if (showLoading)
                            mView.showLoading("正在加载中...");
                    }

                    @Override
                    protected void onSuccess(List<PlatAccountData> list) {
                        // hideLoading comes before showAccounts; a failure calls only showError.
                        mView.hideLoading();
                        mView.showAccounts(list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showError(msg);
                    }
                }));
    }
}
