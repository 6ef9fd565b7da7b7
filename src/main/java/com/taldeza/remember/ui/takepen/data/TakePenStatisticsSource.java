/*
 * Backs StatisticsContract's model with one parameterless call, getInvests, which returns a single
 * StatisticsData object rather than a list.
 */
package com.taldeza.remember.ui.takepen.data;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.StatisticsData;
import com.taldeza.remember.ui.takepen.contract.StatisticsContract;

import rx.Observable;

public class TakePenStatisticsSource implements StatisticsContract.StatisticsModel {

    @Override
    public Observable<StatisticsData> requestStatistics() {
        // With no argument there is no key to vary, so each call builds the same request chain.
        return ApiClient.getDefaultService()
                .getInvests()
                .compose(IoMainTransformer.<StatisticsData>create())
                .compose(ResultTransformer.<StatisticsData>create());
    }

}
