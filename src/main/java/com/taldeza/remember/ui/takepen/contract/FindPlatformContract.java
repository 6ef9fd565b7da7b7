/*
 * Declares the platform list. requestPlatforms takes no arguments and emits FindPlatformData,
 * which showPlatforms accepts. loadPlatforms adds only a showLoading flag.
 */
package com.taldeza.remember.ui.takepen.contract;

import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.base.IBaseLoadView;
import com.taldeza.common.base.IBaseView;
import com.taldeza.remember.bean.FindPlatformData;

import java.util.List;

import rx.Observable;

/**
 * <p>Description : 发现平台列表</p>
 */
public interface FindPlatformContract {
    interface FindPlatformModel extends IBaseView{
        Observable<List<FindPlatformData>> requestPlatforms();
    }

    interface FindPlatformView extends IBaseLoadView{
        void showPlatforms(List<FindPlatformData> datas);
    }

    abstract class FindPlatformPresenter extends BasePresenter<FindPlatformView,FindPlatformModel>{
        public abstract void loadPlatforms(boolean showLoading);
    }
}
