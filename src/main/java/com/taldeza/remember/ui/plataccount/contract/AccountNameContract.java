/*
 * Links the add-account screen to its data. The model returns an Observable<String> for a name,
 * the presenter's requestAddAccount starts the add, and the view's onAddSuccess receives a pnameId
 * string.
 */
package com.taldeza.remember.ui.plataccount.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;

import rx.Observable;

public interface AccountNameContract {

	interface AccountNameModel extends BaseModel {
		Observable<String> requestAddAccount(String pname);
	}

	interface AccountNameView extends BaseView {
		void onAddSuccess(String pnameId);
	}

	abstract class AccountNamePresenter extends BasePresenter<AccountNameView, AccountNameModel> {
		public abstract void requestAddAccount(String pname);
	}

}
