/*
 * Backs FindPlatformContract's model with one parameterless call, getAllCompanies, returning a
 * typed FindPlatformData list through the two composed transformers.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.FindPlatformData;
import com.taldeza.remember.ui.takepen.contract.FindPlatformContract;

import java.util.List;

import rx.Observable;

public class TakePenPlatformSource implements FindPlatformContract.FindPlatformModel {

    @Override
    public Observable<List<FindPlatformData>> requestPlatforms() {
        // No filter or id is sent, so every call builds the same request for the full list, and
        // nothing is cached between calls.
        return ApiClient.getDefaultService()
                .getAllCompanies()
                .compose(IoMainTransformer.<List<FindPlatformData>>create())
                .compose(ResultTransformer.<List<FindPlatformData>>create());
    }

}
