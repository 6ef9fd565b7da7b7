/*
 * Three presenters each subscribe to their model's Observable with a ProgressSubscriber and add
 * the subscription to mRxManager. Every load method follows the same callback flow: onStart shows
 * loading with the loading string, onSuccess hands the data to the view and then calls
 * updateLoadStatus, and onFailure passes the message to showError. loadData is empty in all three.
 */
package com.taldeza.remember.ui.capital.presenter;

import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.CapitalFoundStaticsData;
import com.taldeza.remember.bean.CapitalMonthData;
import com.taldeza.remember.bean.CapitalPayData;
import com.taldeza.remember.ui.capital.contract.CapitalContract;

import java.util.List;

public class CapitalPresenter {

    public static class FoundStaticsPresenter extends CapitalContract.FoundStaticsPresenter {

        @Override
        public void loadData() {

        }

        /**
         * group and addressId go straight to fetchFoundStatics; the fragment sends its groupType
         * and "0".
         */
        @Override
        public void loadFoundStatics(String group, String addressId) {
            mRxManager.add(mModel
                    .fetchFoundStatics(group,addressId)
                    .subscribe(new ProgressSubscriber<List<CapitalFoundStaticsData>>(mContext, false) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            mView.showLoading(mContext.getString(R.string.loading));

                        }

                        @Override
                        protected void onSuccess(List<CapitalFoundStaticsData> endingData) {
                            // showFoundStatics must come first, because the fragment's
                            // updateLoadStatus chooses between the empty and finished states from
                            // the list it fills.
                            mView.showFoundStatics(endingData);
                            mView.updateLoadStatus();
                        }
                        @Override
                        protected void onFailure(String message) {
                            // On failure updateLoadStatus is not called, so the view keeps the
                            // error state that showError sets.
                            mView.showError(message);
                        }

                    }));
        }

        /**
         * Fetches through fetchStatics without a group, while the view still labels slices by its
         * current groupType.
         */
        @Override
        public void refresh() {
            mRxManager.add(mModel
                    .fetchStatics()
                    .subscribe(new ProgressSubscriber<List<CapitalFoundStaticsData>>(mContext, false) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            mView.showLoading(mContext.getString(R.string.loading));
                        }

                        @Override
                        protected void onSuccess(List<CapitalFoundStaticsData> endingData) {
                            mView.showFoundStatics(endingData);
                            mView.updateLoadStatus();
                        }
                        @Override
                        protected void onFailure(String message) {
                            mView.showError(message);
                        }

                    }));
        }
    }

    public static class MonthPresenter extends CapitalContract.MonthPresenter {

        @Override
        public void loadData() {

        }

        @Override
        public void loadMonth(int type, String startTime, String endTime) {
            mRxManager.add(mModel
                    .fetchMonth(type, startTime, endTime)
                    .subscribe(new ProgressSubscriber<List<CapitalMonthData>>(mContext, false) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            mView.showLoading(mContext.getString(R.string.loading));

                        }

                        @Override
                        protected void onSuccess(List<CapitalMonthData> endingData) {
                            // As in the other presenters, the data is shown before
                            // updateLoadStatus reads the view's state.
                            mView.showMonthData(endingData);
                             mView.updateLoadStatus();
                        }

                        @Override
                        protected void onFailure(String message) {
                            mView.showError(message);
                        }
                    }));
        }
    }

    public static class PayPresenter extends CapitalContract.PayPresenter {
        @Override
        public void loadData() {

        }

        @Override
        public void loadPay(int type, String startTime, String endTime) {
            mRxManager.add(mModel
                    .fetchPay(type, startTime, endTime)
                    .subscribe(new ProgressSubscriber<CapitalPayData>(mContext, false) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            mView.showLoading(mContext.getString(R.string.loading));
                        }

                        @Override
                        protected void onSuccess(CapitalPayData capitalPayData) {
                            // Passes the single CapitalPayData object, not a list.
                            mView.showPayData(capitalPayData);
                            mView.updateLoadStatus();
                        }

                        @Override
                        protected void onFailure(String message) {
                            mView.showError(message);
                        }
                    }));
        }
    }
}
