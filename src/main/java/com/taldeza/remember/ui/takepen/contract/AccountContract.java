/*
 * Declares the MVP parts for repayment methods, templates and a submit. The model's three requests
 * return RxJava Observables. The view receives a template, the method list, the submit result,
 * errors and warnings. The abstract presenter over both has three methods taking the same inputs
 * as the three model requests: an id, a string map, and nothing.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;
import com.taldeza.remember.bean.AccountMethodData;
import com.taldeza.remember.bean.TemplateData;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface AccountContract {
    /**
     * The model interface extends IBaseView, as do the model interfaces of the other contracts
     * here.
     */
    interface AccountModel extends IBaseView {
        // 常见的还款方式
        Observable<List<AccountMethodData>> requestAccountMethods();

        //请求模版
        Observable<TemplateData> requestTemplate(String id);

        //请求提交
        Observable<Map<String, String>> requestSubmit(Map<String, String> map);
    }

    interface AccountView extends IBaseLoadView {
        // 请求提交信息获取返回模版
        void showTemplate(TemplateData data);

        // 返回常见的还款方式信息
        void showAccountMethods(List<AccountMethodData> accountMethods);

        // 提交成功
        void onSubmitSuccess(Map<String, String> data);

        // 错误信息
        void showError(String error);

        // 给予警告
        void showWarning(String msg);
    }

    /**
     * BasePresenter's type parameters fix the view and model types that subclasses work with.
     */
    abstract class AccountPresenter extends BasePresenter<AccountView, AccountModel> {
        // 获取模板
        public abstract void loadTemplate(String orderId);

        // 提交所有的基础数据
        public abstract void submit(Map<String, String> map);

        // 加载列表
        public abstract void loadAccountMethods();
    }

}
