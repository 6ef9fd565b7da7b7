/*
 * Declares the list-loading contract. The model yields the accounts as an Observable list, the
 * view receives them through showAccounts, and the presenter's loadAccounts takes a pull flag that
 * subclasses handle.
 */
package com.taldeza.remember.ui.plataccount.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;
import com.taldeza.remember.bean.PlatAccountData;

import java.util.List;

import rx.Observable;

public interface AccountListContract {
    interface AccountListModel extends BaseModel {
        Observable<List<PlatAccountData>> requestAccounts();
    }

    interface AccountListView extends BaseView {
        void showAccounts(List<PlatAccountData> platAccountData);
    }

    abstract class AccountListPresenter extends BasePresenter<AccountListView, AccountListModel> {
        public abstract void loadAccounts(boolean pull);
    }

}
