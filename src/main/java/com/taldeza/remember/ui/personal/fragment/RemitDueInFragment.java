/*
 * Shows a paged list of remittance items that have passed their end time, above a summary header,
 * and lets the user act on one row or on a checked set. Data flows out through the presenter's
 * loadRemits and loadWaitBase calls and comes back in showRemits and showWaitData. The refresh
 * flag in the adapter's page bean decides whether a result replaces the list or is appended to it.
 * The host activity is cast to RemitWarnActivity for select-all, handle-enabled and
 * cancel-visibility updates, so the fragment only works inside that activity. Most presenter
 * completion callbacks post REMIT_REFRESH, and the subscription made in initView turns that into a
 * clear and a reload from page 1.
 */
package com.taldeza.remember.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseFragment;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.OnLoadMoreListener;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.widget.LoadMoreFooterView.Status;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConstant;
import com.taldeza.remember.bean.RemitData;
import com.taldeza.remember.bean.WaitBaseData;
import com.taldeza.remember.ui.personal.contract.WaitContract;
import com.taldeza.remember.ui.personal.presenter.RemitPresenter;
import com.taldeza.remember.ui.personal.repository.RemitRepository;
import com.taldeza.remember.ui.personal.activity.RemitWarnActivity;
import com.taldeza.remember.ui.takepen.activity.EditDataListActivity;
import com.taldeza.remember.ui.takepen.activity.RegularDetailsActivity;
import com.taldeza.remember.util.DialogHelper;
import com.taldeza.remember.util.OnItemSelectListener;
import com.taldeza.remember.widget.PrepaymentDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Relies on mPresenter, mModel, mRxManager and mActivity inherited from BaseFragment;
 * initPresenter must attach this view before initView issues the first request.
 */
public class RemitDueInFragment extends BaseFragment<RemitPresenter,RemitRepository>  implements WaitContract.WaitView {
    @Bind(R.id.recycleView)
    IRecyclerView recycleView;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;
    /**
     * When true, each row shows its checkbox in place of the handle button; convert reads this on
     * every rebind, and setEditMode changes it.
     */
    boolean editMode = false;
    /**
     * Reused for every analytics event; only the type key is ever put, so each selection
     * overwrites the previous value.
     */
    HashMap<String,String> requestParams = new HashMap<>();
    private BaseRecyclerAdapter<RemitData> adapter;
    View headerView;
    /**
     * Invest id of the row whose prepayment option was picked, kept from the loadWaitData request
     * until the amount is confirmed in showMap.
     */
    private String currentId;

    public static RemitDueInFragment newInstance() {
        return new RemitDueInFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remitduein_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    protected void initView() {
        // Any REMIT_REFRESH message, whatever its what code, empties the list and requests page 1
        // with the refresh flag set, so showRemits replaces the list instead of appending.
        mRxManager.on(AppConstant.REMIT_REFRESH, new Action1<Message>() {
            @Override
            public void call(Message msg) {
                handleMessage(msg);
            }

            protected void handleMessage(Message msg) {
                adapter.clear();
                adapter.getPageBean().setRefresh(true);
                requestPage(1);
            }
        });
        // Inflated without a parent and hidden until showWaitData fills it, so the summary never
        // shows with blank values.
        headerView = View.inflate(mActivity, R.layout.header_remitduein_layout, null);
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new BaseRecyclerAdapter<RemitData>(mActivity, R.layout.item_remitduein_layout) {
            @Override
            public void convert(ViewHolder holder, final RemitData item) {
                View itemView = holder.getConvertView();
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                TextView tvTotalMoney = (TextView) holder.getView(R.id.tv_total_money);
                TextView tvBenefit = (TextView) holder.getView(R.id.tv_benefit);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvHandleNow = (TextView) holder.getView(R.id.tv_handle_now);
                TextView tvRemitState = (TextView) holder.getView(R.id.tv_remit_state);tvRemitState.setVisibility(View.GONE);
                ImageLoader.load(mActivity,ivIcon,item.getCompany_logo());
                tvTitle.setText(item.getCompany_name()+"-"+item.getTitle());
                tvTotalMoney.setText(NumberFormatUtils.formatNumber(item.getAmount_gain()));
                // Benefit is gain plus rewards summed before formatting, e.g. 12.5 gain and 0.5
                // rewards show as the formatted 13.
                tvBenefit.setText(NumberFormatUtils.formatNumber(item.getGain()+item.getRewards()));
                // Combines the formatted end date, a fixed due label and the item's phase in
                // parentheses.
                tvTime.setText(DateFormatUtil.formatDate(DateFormatUtil.DATE_PATTERN, item.getEnd_time()) +" 已到期 ("+item.getPhase()+")");
                tvHandleNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mActivity, "handleDueInNow");
                        // Single-item path: passes the row id as a string, its invest id and the
                        // item itself, with isSecondary false so status choices go to loadStatus.
                        showHandleDialog(getResources().getStringArray(R.array.dueinselect), "" + item.getId(),item.getInvest_id(), item,false);
                    }
                });
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
                // Holders are recycled, so the old listener is removed before setChecked;
                // otherwise restoring this item's state would fire the previous item's listener
                // and overwrite that item's isCheck.
                checkBox.setOnCheckedChangeListener(null);
                if(!editMode){
                    checkBox.setVisibility(View.GONE);
                    tvHandleNow.setVisibility(View.VISIBLE);
                }else {
                    checkBox.setVisibility(View.VISIBLE);
                    tvHandleNow.setVisibility(View.GONE);
                    checkBox.setChecked(item.isCheck);
                }
                // In edit mode a row tap toggles the checkbox, which runs the checked listener
                // below; otherwise it opens the details screen, skipped when isFastClick reports a
                // rapid repeat.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.getVisibility() == View.VISIBLE) {
                            checkBox.setChecked(!checkBox.isChecked());
                        } else {
                            if (!AppUtils.isFastClick()) {
                                MobclickAgent.onEvent(mActivity, "regularDetails");
                                Bundle bundle = new Bundle();
                                bundle.putString("platId", item.getInvest_id());
                                ActivityNavigator.launchWithBundle(mActivity, RegularDetailsActivity.class, bundle);
                            }
                        }
                    }
                });
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Stores the choice on the item so it survives rebinding, then recomputes
                        // the host's handle button and select-all text from the full list.
                        item.isCheck = isChecked;
                        updateActionState();
                        updateSelectAllState();
                    }
                });

            }
        };
        recycleView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        recycleView.setAdapter(adapter);
        // Pull-to-refresh is off; load-more is on but the footer starts hidden until a page result
        // decides its status.
        recycleView.setRefreshEnabled(false);
        recycleView.setLoadMoreEnabled(true);
        recycleView.setLoadMoreStatus(Status.GONE);
        bindListeners();
        requestPage(1);
    }

    private void requestPage(int page) {
        // Page size 20 matches the thresholds in showRemits and onLoadMore; the summary header is
        // reloaded with every page, load-more pages included.
        mPresenter.loadRemits(page, 20);
        mPresenter.loadWaitBase();
    }
    /**
     * Passes true to setSelectAllText as soon as one item is unchecked, and false when all are
     * checked or the list is empty; e.g. three items with one unchecked gives true.
     */
    public void updateSelectAllState(){
        for (RemitData data : adapter.getAll()){
            if(!data.isCheck) {
                ((RemitWarnActivity)mActivity).setSelectAllText(true);return;
            }
        }
        ((RemitWarnActivity)mActivity).setSelectAllText(false);
    }

    /**
     * Enables the host's handle button when at least one item is checked, and disables it when
     * none are or the list is empty.
     */
    public void updateActionState() {
        for (RemitData data : adapter.getAll()){
            if(data.isCheck) {
                ((RemitWarnActivity)mActivity).setHandleEnabled(true);
                return;
            }
        }
        ((RemitWarnActivity)mActivity).setHandleEnabled(false);
    }
    /**
     * Does nothing on an empty list; otherwise joins the checked ids with commas and trims the
     * trailing comma, e.g. checked ids 5 and 9 give "5,9".
     */
    public void handleSelected(){
        if(adapter.getAll() != null && adapter.getAll().size()>0) {
            StringBuilder idArray = new StringBuilder();
            for (RemitData data : adapter.getAll()) {
                if(data.isCheck) {
                    idArray.append(data.getId() + ",");
                }
            }
            if(idArray.length()>0){
                idArray.deleteCharAt(idArray.length()-1);
            }
            // Batch path: no invest id and no item, with isSecondary true so status choices go to
            // loadRemitCount.
            showHandleDialog(getResources().getStringArray(R.array.handleselect), idArray.toString(),"", null,true);

        }
    }

    /**
     * Dispatches on the chosen label text, so the string arrays must contain exactly these case
     * labels; an unmatched label only records the analytics event. The first, third and fourth
     * cases submit status codes 2, 4 and 3.
     */
    private void showHandleDialog(final String[] values, final String id, final String investId,final RemitData data,final boolean isSecondary) {
        DialogHelper.showStringSheet(mActivity, values, new OnItemSelectListener() {

            @Override
            public void onItemSelected(int index, String value) {
                requestParams.put("type", value);
                MobclickAgent.onEvent(mActivity, "handleDueInNowType", requestParams);
                switch (value) {
                    case "已收":
                        submitHandle(id, 2,isSecondary);break;
                    case "提前还款":
                        // Prepayment needs the amount from the server first; the reply arrives in
                        // showMap, which reads currentId on confirm.
                        currentId = investId;
                        mPresenter.loadWaitData(currentId);break;
                    case "逾期":
                        submitHandle(id, 4,isSecondary);break;
                    case "坏账":
                        submitHandle(id, 3,isSecondary);break;
                    case "数据修改":
                        // Passes the row's phase, end time, id, amount and combined gain plus
                        // rewards to the edit screen, all but phase converted to strings.
                        Intent intent = new Intent(mActivity, EditDataListActivity.class);
                        intent.putExtra("phase", data.getPhase());
                        intent.putExtra("end_time", "" + data.getEnd_time());
                        intent.putExtra("id", "" +data.getId());
                        intent.putExtra("amount_gain", "" + data.getAmount_gain());
                        intent.putExtra("gain", ""+(data.getGain()+data.getRewards()));
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.account_method_in, 0);
                        break;
                    case "债权转让":
                        // The transfer dialog starts at 0.00, and the confirmed amount is sent
                        // with the row's invest id to loadRemitDetail.
                        PrepaymentDialog dialog = new PrepaymentDialog(mActivity, "0.00", "债权转让").build();
                        dialog.setConfirmListener(new PrepaymentDialog.OnAmountConfirmListener() {
                            @Override
                            public void onConfirm(String amount) {
                                mPresenter.loadRemitDetail(investId,amount);
                            }
                        });
                        dialog.show();
                        break;
                }
            }
        });
    }

    // Multi-selection goes through the batch request, a single item through the single one
    private void submitHandle(String id, int type,boolean isSecondary) {
        // Multiple selection goes through the batch request and a single item through the single
        // one, both with the same status code.
        if(isSecondary){
            mPresenter.loadRemitCount(id, type);
        }else {
            mPresenter.loadStatus(id, type);
        }
    }

    /**
     * Calls size on adapter.getAll() directly, so it expects a non-null list.
     */
    public boolean hasData(){
        return adapter.getAll().size()>0;
    }
    /**
     * Rebinding through notifyDataSetChanged makes every visible checkbox show the new state; the
     * handle button is set directly rather than recomputed, and the select-all text is left
     * unchanged.
     */
    public void selectAll() {
        for (RemitData data :adapter.getAll()) {
            data.isCheck = true;
        }
        adapter.notifyDataSetChanged();
        ((RemitWarnActivity)mActivity).setHandleEnabled(true);
    }

    public void deselectAll() {
        for (RemitData data : adapter.getAll()) {
            data.isCheck = false;
        }
        adapter.notifyDataSetChanged();
        ((RemitWarnActivity)mActivity).setHandleEnabled(false);
    }

    /**
     * Rebinds all rows so convert swaps checkboxes and handle buttons to the new mode; any
     * exception is only printed.
     */
    public void setEditMode(boolean mode){
        try {
            editMode = mode;
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void showFilteredRemits(List<RemitData> remits) {

    }

    @Override
    public void showRemits(List<RemitData> remits) {
        // A null list is ignored entirely, leaving the footer and the list as they were.
        if (remits != null) {
            // The flag is read before it is reset, and this local copy later chooses the footer
            // status for a short page.
            boolean refresh = adapter.getPageBean().isRefresh();
            if (refresh) {
                adapter.getPageBean().setRefresh(false);
                // Each first-page result notifies the MainFragment channel with what 3 and obj 3,
                // whether the page is empty or not.
                mRxManager.post("MainFragment", new Message().setWhat(3).setObj(3));
                // A non-empty first page replaces the whole list; an empty one clears it and shows
                // the empty state.
                if (remits.size() > 0) {
                    adapter.replaceAll(remits);
                } else {
                    adapter.clear();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            } else {
                // A non-empty load-more page is appended and hides the footer; an empty one marks
                // the end.
                if (remits.size() > 0) {
                    recycleView.setLoadMoreStatus(Status.GONE);
                    adapter.addAll(remits);
                } else {
                    recycleView.setLoadMoreStatus(Status.THE_END);
                }
            }
            // A refresh page shorter than 20 ends with the load-more footer hidden; a load-more
            // page shorter than 20, including an empty one, marks the end.
            if (remits.size() <  20) {
                recycleView.setLoadMoreStatus(refresh ? Status.GONE : Status.THE_END);
            }
            // The cancel control is only updated while this fragment is visible to the user, so a
            // hidden page cannot change it.
            if (getUserVisibleHint()) {
                ((RemitWarnActivity) mActivity).setCancelVisible(adapter.getAll().size() > 0);
            }
        }
    }

    @Override
    public void onEmptyData() {
        // Only a first-page load changes the loading tip; an empty load-more result leaves it
        // alone.
        if (adapter.getPageBean().isRefresh()) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void showLoadFailure(String message) {
        // A first-page failure keeps the refresh flag and shows the message as an error state
        // whose reload retries page 1.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            loadingTip.setTips(message);
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
        } else {
            // A load-more failure rolls the page counter back so the next scroll asks for the same
            // page again, and shows the message in a toast.
            adapter.getPageBean().rollbackPage();
            recycleView.setLoadMoreStatus(Status.ERROR);
            ToastUtils.show(message);
        }
    }



    @Override
    public void showWaitData(WaitBaseData waitData) {
        // The header is made visible only here, once summary data exists.
        headerView.setVisibility(View.VISIBLE);
        ((TextView) headerView.findViewById(R.id.tv_tv4)).setText("待收总额("+waitData.getCount_num()+"笔)");
        ((TextView) headerView.findViewById(R.id.tv_tv1)).setText(NumberFormatUtils.formatNumber(waitData.getSum_amount_gain()+waitData.getSum_gain()+waitData.getSum_rewards()));
        ((TextView) headerView.findViewById(R.id.tv_tv2)).setText(NumberFormatUtils.formatNumber(waitData.getSum_amount_gain()));
        ((TextView) headerView.findViewById(R.id.tv_tv3)).setText(NumberFormatUtils.formatNumber(waitData.getSum_gain()));
    }

    /**
     * Leaves handle mode in the host activity and triggers the same full reload as a successful
     * action.
     */
    @Override
    public void showError(String errorMsg) {
        ((RemitWarnActivity)mActivity).exitHandleMode();
        mRxManager.post(AppConstant.REMIT_REFRESH,new Message().setWhat(101));
    }

    public void showTip(String tip) {

    }

    @Override
    public void showWaitBase() {
        mRxManager.post(AppConstant.REMIT_REFRESH,new Message().setWhat(101));
    }

    @Override
    public void hideLoading() {
        mRxManager.post(AppConstant.REMIT_REFRESH,new Message().setWhat(101));
    }

    @Override
    public void showMap(Map<String, String> data) {
        // The dialog is prefilled from the amount entry in the reply, and the confirmed amount is
        // sent with the currentId saved when prepayment was chosen.
        PrepaymentDialog dialog = new PrepaymentDialog(mActivity, data.get("amount"), "提前还款金额").build();
        dialog.setConfirmListener(new PrepaymentDialog.OnAmountConfirmListener() {
            @Override
            public void onConfirm(String amount) {
                mPresenter.loadRemitByKey(currentId,amount);
            }
        });
        dialog.show();
    }

    /**
     * Any message from the presenter is treated as completion and reloads the list from page 1.
     */
    @Override
    public void showMessage(String message) {
        mRxManager.post(AppConstant.REMIT_REFRESH,new Message().setWhat(101));
    }

    private void bindListeners() {
        recycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                // Load-more only runs once at least 20 items are held; fewer means the first page
                // was already short, so there is nothing more to fetch.
                if (adapter.getAll().size() >= 20) {
                    adapter.getPageBean().setRefresh(false);
                    recycleView.setLoadMoreStatus(Status.LOADING);
                    // The page number comes from the page bean, which also serves rollbackPage in
                    // showLoadFailure.
                    requestPage((adapter.getPageBean().getLoadPage()));
                }
            }
        });
        loadingTip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                // A reload from the error or empty tip sets the refresh flag so the result
                // replaces the list.
                adapter.getPageBean().setRefresh(true);
                recycleView.setRefreshing(true);
                requestPage(1);
            }
        });
    }

}
