/*
 * Declares template loading keyed by alive_pay_temple_id. requestTemplates emits typed
 * TemplateData, while requestTemplateList emits a raw List. The view can show the list, select an
 * index and show an error. The presenter has loadTemplates, which takes only the id, and
 * loadTemplatesPage, which also takes an int type.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;
import com.taldeza.remember.bean.TemplateData;

import java.util.List;

import rx.Observable;

public interface TemplateContract {
    interface TemplateModel extends IBaseView {
        // 根据平台请求模板
        Observable<List<TemplateData>> requestTemplates(String alive_pay_temple_id);

        // 根据平台请求模板
        Observable<List> requestTemplateList(String alive_pay_temple_id);
    }

    interface TemplateView extends IBaseLoadView {
        /**
         * 展示信息
         */
        void showTemplates(List<TemplateData> data);

        /**
         * 选择项目
         */
        void selectIndex(int index);

        /** 错误 */
        void showError(String error);
    }

    abstract class TemplatePresenter extends BasePresenter<TemplateView, TemplateModel> {
        /**
         * 加载模板
         */
        public abstract void loadTemplates(String alive_pay_temple_id);
        /**
         * 加载模板
         */
        public abstract void loadTemplatesPage(String alive_pay_temple_id, int type);
    }
}
