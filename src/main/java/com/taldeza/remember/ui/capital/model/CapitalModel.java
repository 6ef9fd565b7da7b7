/*
 * Three models each turn one service call into an Observable, passing it through IoMainTransformer
 * and then ResultTransformer; subscribing and handling errors are left to the presenters.
 * fetchData returns null in all three.
 */
package com.taldeza.remember.ui.capital.model;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.bean.CapitalFoundStaticsData;
import com.taldeza.remember.bean.CapitalMonthData;
import com.taldeza.remember.bean.CapitalPayData;
import com.taldeza.remember.ui.capital.contract.CapitalContract;

import java.util.List;

import rx.Observable;

public class CapitalModel {

    public static class FoundStaticsModel implements CapitalContract.FoundStaticsModel {



        @Override
        public Observable fetchData() {
            return null;
        }

        /**
         * Uses the same pipeline as fetchFoundStatics but calls getDistributeDetails with no group
         * or address; FoundStaticsPresenter.refresh uses it.
         */
        @Override
        public Observable<List<CapitalFoundStaticsData>> fetchStatics() {
            return ApiClient.getDefaultService().getDistributeDetails()               .compose(IoMainTransformer.create())
                    .compose(ResultTransformer.create());
        }

        /**
         * group is the tab number as a string, "1" to "4"; the fragment always passes "0" as
         * addressId.
         */
        @Override
        public Observable<List<CapitalFoundStaticsData>> fetchFoundStatics(String group, String addressId) {
            return ApiClient.getDefaultService().getInvestStatistics(group,addressId)
                    .compose(IoMainTransformer.create())
                    .compose(ResultTransformer.create());
        }
    }
    public static class MonthModel implements CapitalContract.MonthModel {
        @Override
        public Observable fetchData() {
            return null;
        }

        /**
         * type, startTime and endTime reach the service unchanged.
         */
        @Override
        public Observable<List<CapitalMonthData>> fetchMonth(int type, String startTime, String endTime) {
            return ApiClient.getDefaultService().getMonthlyCapitalDetails(type, startTime, endTime)
                    .compose(IoMainTransformer.create())
                    .compose(ResultTransformer.create());
        }
    }

    public static class PayModel implements CapitalContract.PayModel {
        @Override
        public Observable fetchData() {
            return null;
        }

        /**
         * Emits one CapitalPayData rather than a list.
         */
        @Override
        public Observable<CapitalPayData> fetchPay(int type, String startTime, String endTime) {
            return ApiClient.getDefaultService().getBackDetails(type, startTime, endTime)
                    .compose(IoMainTransformer.create())
                    .compose(ResultTransformer.create());
        }
    }
}
