/*
 * Declares model, view and presenter for repayment methods alone. The model loads the method list
 * and submits a string map, both as Observables, and the view receives the list or the submit
 * result. Its members match AccountContract without the template, error and warning calls.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;
import com.taldeza.remember.bean.AccountMethodData;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface AccountMethodContract {
    interface AccountMethodModel extends IBaseView {
        // 常见的还款方式
        Observable<List<AccountMethodData>> requestAccountMethods();

        //请求提交
        Observable<Map<String, String>> requestSubmit(Map<String, String> map);
    }

    interface AccountMethodView extends IBaseLoadView {
        // 返回常见的还款方式信息
        void showAccountMethods(List<AccountMethodData> accountMethods);

        // 提交成功
        void onSubmitSuccess(Map<String, String> data);
    }

    /**
     * Subclasses implement the two actions over the view and model types bound here.
     */
    abstract class AccountMethodPresenter extends BasePresenter<AccountMethodView, AccountMethodModel> {

        // 提交所有的基础数据
        public abstract void submit(Map<String, String> map);

        // 加载列表
        public abstract void loadAccountMethods();
    }
}
