/*
 * Runs rename and delete requests for platform accounts and reports the outcome to the view. Each
 * subscription is added to mRxManager, and a failure from either request goes to showErrorTip.
 */
package com.taldeza.remember.ui.plataccount.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.ui.plataccount.contract.AccountOperationContract;

import java.util.List;

public class AccountListPresenter extends AccountOperationContract.AccountOperationPresenter {

    @Override
    public void editAccount(final String id, final String pname, final int position, final String tag) {
        mRxManager.add(mModel.requestEditAccount(id, pname)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    @Override
                    protected void onSuccess(List list) {
                        // The server's List is ignored; the view gets the values captured from the
                        // call. The argument order here differs from the one onDeleteSuccess uses.
                        mView.onEditSuccess(position, id, tag, pname);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }

    @Override
    public void deleteAccount(final String id, final int position, final String pname) {
        mRxManager.add(mModel.requestDeleteAccount(id)
                .subscribe(new ProgressSubscriber<List>(mContext, true) {
                    @Override
                    protected void onSuccess(List list) {
                        mView.onDeleteSuccess(position, pname, id);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        mView.showErrorTip(msg);
                    }
                }));
    }
}
