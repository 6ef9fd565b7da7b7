/*
 * Declares renaming and deleting platform accounts. The model methods take the account id and
 * return raw-typed List Observables. The presenter methods also take the row position and old
 * name. The view callbacks carry that same position, id and old name, and for an edit the new name
 * as well.
 */
package com.taldeza.remember.ui.plataccount.contract;

import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.BaseView;

import java.util.List;

import rx.Observable;

public interface AccountOperationContract {

	interface AccountOperationModel extends BaseModel {
		Observable<List> requestDeleteAccount(String pnameId);

		Observable<List> requestEditAccount(String pname, String pnameId);
	}

	interface AccountOperationView extends BaseView {
		void onEditSuccess(int position, String newName, String pnameId, String pname);

		void onDeleteSuccess(int position, String pnameId, String pname);
	}

	abstract class AccountOperationPresenter extends BasePresenter<AccountOperationView, AccountOperationModel> {
		public abstract void editAccount(String newPatName, String pnameId, int position, String pname);

		public abstract void deleteAccount(String pnameId, int position, String pname);
	}

}
