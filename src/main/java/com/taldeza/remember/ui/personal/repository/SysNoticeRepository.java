/*
 * Provides the system-notice model by passing page index and size to getSystemNotices and applying
 * IoMainTransformer and then ResultTransformer.
 */
package com.taldeza.remember.ui.personal.repository;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.SysNoticeData;
import com.taldeza.remember.ui.personal.contract.SysNoticeContract;

import java.util.List;

import rx.Observable;

public class SysNoticeRepository implements SysNoticeContract.SysNoticeModel {
    @Override
    public Observable<List<SysNoticeData>> fetchSysNotices(int pageIndex, int pageSize) {
        return ApiClient.getDefaultService().getSystemNotices(pageIndex, pageSize)
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create());
    }
}
