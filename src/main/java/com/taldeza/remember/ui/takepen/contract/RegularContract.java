/*
 * Declares seven loads keyed by an id. Each presenter method named loadX takes the same arguments
 * as the model's requestX. The only difference is that loadDetails has showLoading where
 * requestDetails has refresh. The view has typed calls for details, the detail list and the config
 * map, plus loading, empty, error and refresh-complete calls.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;
import com.taldeza.remember.bean.RegularDetailsData;
import com.taldeza.remember.bean.RegularDetailsListData;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface RegularContract {
    interface RegularModel extends IBaseView {

        /**
         * requestDetail, requestList, requestRecords and requestHistory emit a raw List, so their
         * element type is not fixed here.
         */
        Observable<List> requestDetail(String id);

        /**
         * page is an int while the filters are strings, and the typed result matches
         * showDetailList.
         */
        Observable<List<RegularDetailsListData>> requestDetailList(String id, int page, String type);

        Observable<List> requestList(String id, String type);

        /**
         * The flag here is named refresh, while loadDetails takes a showLoading flag in the same
         * position.
         */
        Observable<RegularDetailsData> requestDetails(String id, boolean refresh);

        /**
         * Emits a string map of the same type that showConfig accepts.
         */
        Observable<Map<String, String>> requestConfig(String id);

        Observable<List> requestRecords(String id, String orderType);

        Observable<List> requestHistory(String id, String orderType);
    }

    interface RegularView extends IBaseLoadView {

        void showDetails(RegularDetailsData data);

        void showDetailList(List<RegularDetailsListData> list);

        void showConfig(Map<String, String> config);

        void showError(String error);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void onRefreshComplete();
    }

    abstract class RegularPresenter extends BasePresenter<RegularView, RegularModel> {
        public abstract void loadDetail(String id);

        public abstract void loadDetailList(String id, int page, String type);

        public abstract void loadList(String id, String type);

        public abstract void loadDetails(String id, boolean showLoading);

        public abstract void loadConfig(String id);

        public abstract void loadRecords(String id, String orderType);

        public abstract void loadHistory(String id, String orderType);
    }

}
