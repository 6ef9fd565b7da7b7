/*
 * Shows a paged list of overdue remit entries inside RemitWarnActivity and lets the user act on
 * one entry or on a checked set of entries. initView registers for the refresh event, builds the
 * row adapter and asks the presenter for page 1. Results come back through showFilteredRemits,
 * which replaces or appends rows depending on the adapter's page bean refresh flag. Action-sheet
 * choices go to the presenter, whose message, error and hideLoading callbacks post the refresh
 * event, and that event clears the list and reloads page 1. The activity drives edit mode and
 * selection through the public methods, and the fragment reports the selection state back to it.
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
import com.taldeza.irecyclerview.widget.LoadMoreFooterView;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.RemitData;
import com.taldeza.remember.bean.WaitBaseData;
import com.taldeza.remember.ui.personal.contract.WaitContract;
import com.taldeza.remember.ui.personal.activity.RemitWarnActivity;
import com.taldeza.remember.ui.personal.presenter.RemitPresenter;
import com.taldeza.remember.ui.personal.repository.RemitRepository;
import com.taldeza.remember.ui.takepen.activity.EditDataListActivity;
import com.taldeza.remember.ui.takepen.activity.RegularDetailsActivity;
import com.taldeza.remember.util.DialogHelper;
import com.taldeza.remember.util.OnItemSelectListener;
import com.taldeza.remember.widget.PrepaymentDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Several methods cast mActivity to RemitWarnActivity, so this fragment only works when hosted by
 * that activity.
 */
public class RemitOverDueFragment extends BaseFragment<RemitPresenter, RemitRepository> implements WaitContract.WaitView {

    @Bind(R.id.recycleView)
    IRecyclerView recycleView;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;
    private BaseRecyclerAdapter<RemitData> adapter;
    /**
     * convert reads this on every bind, so setEditMode has to rebind all rows for checkboxes and
     * handle buttons to swap.
     */
    boolean editMode = false;

    public static RemitOverDueFragment newInstance() {
        RemitOverDueFragment dueInFragment = new RemitOverDueFragment();
        return dueInFragment;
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
        // Any post of REMIT_REFRESH_EVENT empties the list, marks a refresh and reloads page 1,
        // including the posts this fragment makes after an operation. The Message contents are not
        // inspected.
        mRxManager.on(AppConfig.REMIT_REFRESH_EVENT, new Action1() {

            public void onMessage(Message message) {
                adapter.clear();
                adapter.getPageBean().setRefresh(true);
                loadPage(1);
            }

            @Override
            public void call(Object o) {
                onMessage((Message) o);
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new BaseRecyclerAdapter<RemitData>(mActivity, R.layout.item_remitduein_layout) {

            @Override
            public void convert(ViewHolder holder, final RemitData data) {
                View itemView = holder.getView();
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_total_money = holder.getView(R.id.tv_total_money);
                TextView tv_benefit = holder.getView(R.id.tv_benefit);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_handle_now = holder.getView(R.id.tv_handle_now);
                TextView tv_remit_state = holder.getView(R.id.tv_remit_state);
                tv_remit_state.setVisibility(View.VISIBLE);
                ImageLoader.load(mActivity, iv_icon, data.getCompany_logo());
                tv_title.setText(data.getCompany_name() + "-" + data.getTitle());
                tv_total_money.setText(NumberFormatUtils.formatNumber(data.getAmount_gain()));
                // The benefit shown is gain plus rewards, and the same sum is passed as "gain" to
                // the edit screen, so both places must change together.
                tv_benefit.setText(NumberFormatUtils.formatNumber(data.getGain() + data.getRewards()));
                // Shows the formatted end date, a fixed suffix and the phase in parentheses.
                tv_time.setText(DateFormatUtil.formatDate(DateFormatUtil.DATE_PATTERN, data.getEnd_time()) + " 已到期 (" + data.getPhase() + ")");

                tv_handle_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mActivity, "handleDueOutNow");
                        // The single-row sheet uses the dueinselect_1 items with this row's id,
                        // invest id and data. batch is false, so a chosen status goes to
                        // loadStatus.
                        showItemActions(getResources().getStringArray(R.array.dueinselect_1), "" + data.getId(), data.getInvest_id(), data, false);
                    }
                });
                final CheckBox checkBox = holder.getView(R.id.checkbox);
                // A recycled holder still carries the previous row's listener. Detaching it first
                // stops the setChecked call below from writing into the old row's isCheck and
                // notifying the activity.
                checkBox.setOnCheckedChangeListener(null);
                // Edit mode swaps the handle button for a checkbox whose state comes from the
                // item's isCheck.
                if (!editMode) {
                    checkBox.setVisibility(View.GONE);
                    tv_handle_now.setVisibility(View.VISIBLE);

                } else {
                    checkBox.setVisibility(View.VISIBLE);
                    tv_handle_now.setVisibility(View.GONE);
                    checkBox.setChecked(data.isCheck);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode, a row tap toggles the checkbox, which runs the listener
                        // below. Otherwise the tap opens the detail screen for the invest id,
                        // unless isFastClick rejects it.
                        if (checkBox.getVisibility() == View.VISIBLE) {
                            checkBox.setChecked(!checkBox.isChecked());
                        } else {
                            if (!AppUtils.isFastClick()) {
                                MobclickAgent.onEvent(mActivity, "regularDetails");
                                Bundle bundle = new Bundle();
                                bundle.putString("platId", data.getInvest_id());
                                ActivityNavigator.launchWithBundle(mActivity, RegularDetailsActivity.class, bundle);
                            }
                        }

                    }
                });
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Selection lives on the data item, not the view, so it survives recycling
                        // and is what the batch, select-all and delete-state code read.
                        data.isCheck = isChecked;
                        updateDeleteState();
                        updateSelectAllState();
                    }
                });

            }
        };
        recycleView.setAdapter(adapter);
        recycleView.setRefreshEnabled(false);
        recycleView.setLoadMoreEnabled(true);
        recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        setupListeners();
        loadPage(1);
    }

    private void loadPage(int page) {
        // The page size of 20 here must match the 20-row checks in showFilteredRemits and
        // onLoadMore, which treat a shorter page as the last one.
        mPresenter.loadFilteredRemits(page, 20, 0, "", "");
    }

    /**
     * Stops at the first unchecked row. The activity receives the inverse of "all checked", so an
     * empty list counts as all checked and sends false.
     */
    public void updateSelectAllState() {
        boolean allSelect = true;
        for (RemitData data : adapter.getAll()) {
            if (!data.isCheck) {
                allSelect = false;
                break;
            }
        }
        if (allSelect) {
            ((RemitWarnActivity) mActivity).setSelectAllText(false);
        } else {
            ((RemitWarnActivity) mActivity).setSelectAllText(true);
        }
    }

    /**
     * hasSelect becomes true at the first checked row, and only then is the activity's handle
     * control enabled.
     */
    public void updateDeleteState() {
        boolean hasSelect = false;
        for (RemitData data : adapter.getAll()) {
            if (data.isCheck) {
                hasSelect = true;
                break;
            }
        }
        if (hasSelect) {
            ((RemitWarnActivity) mActivity).setHandleEnabled(true);
        } else {
            ((RemitWarnActivity) mActivity).setHandleEnabled(false);
        }
    }


    /**
     * Does nothing when the list is empty. Otherwise it joins the checked ids with commas: rows 5
     * and 8 checked give "5,8,", and the trailing comma is then removed to leave "5,8". With
     * nothing checked, an empty id string is still passed on.
     */
    public void showBatchActions() {
        if (adapter.getAll() != null && adapter.getAll().size() > 0) {
            StringBuilder idBuilder = new StringBuilder();
            for (RemitData data : adapter.getAll()) {
                if (data.isCheck) {
                    idBuilder.append(data.getId() + ",");
                }
            }
            if (idBuilder.length() > 0) {
                idBuilder.deleteCharAt(idBuilder.length() - 1);
            }
            showItemActions(getResources().getStringArray(R.array.overdueselect), idBuilder.toString(), "", null, true);
        }
    }


    private void showItemActions(String[] items, final String id, final String investId, final RemitData data, final boolean batch) {
        DialogHelper.showStringSheet(mActivity, items, new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, String item) {
                // Choices are matched by label text, so entries in the string arrays must equal
                // these literals exactly. Any other label falls to default and does nothing.
                switch (item) {
                    case "已收":
                        // This label sends operation code 2 and the next sends 3, routed single or
                        // batch by applyOperation.
                        applyOperation(id, 2, batch);
                        break;
                    case "坏账":
                        applyOperation(id, 3, batch);
                        break;
                    case "数据修改": {
                        // Opens the edit screen with the row's phase, end time, id, amount and
                        // combined gain as strings, then plays the entry animation.
                        Intent intent = new Intent(mActivity, EditDataListActivity.class);
                        intent.putExtra("phase", data.getPhase());
                        intent.putExtra("end_time", data.getEnd_time() + "");
                        intent.putExtra("id", data.getId() + "");
                        intent.putExtra("amount_gain", data.getAmount_gain() + "");
                        intent.putExtra("gain", (data.getGain() + data.getRewards()) + "");
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.account_method_in, 0);
                    }
                    break;
                    case "债权转让": {
                        // The dialog starts at "0.00", and the confirmed amount is sent with the
                        // row's invest id to loadRemitDetail.
                        PrepaymentDialog dialog = new PrepaymentDialog(mActivity, "0.00", "债权转让").build();
                        dialog.setConfirmListener(new PrepaymentDialog.OnAmountConfirmListener() {
                            @Override
                            public void onConfirm(String amount) {
                                mPresenter.loadRemitDetail(investId, amount);
                            }
                        });
                        dialog.show();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * A batch sends the comma-joined ids to loadRemitCount, and a single row sends its one id to
     * loadStatus. Both carry the same operation code.
     */
    private void applyOperation(String id, int operation, boolean batch) {
        if (batch) {
            mPresenter.loadRemitCount(id, operation);
        } else {
            mPresenter.loadStatus(id, operation);
        }
    }

    /**
     * Marks every row checked and rebinds so visible checkboxes show it. Because convert sets the
     * checked state with the listener detached, the rebind does not reach updateDeleteState, so
     * the handle control is enabled here directly.
     */
    public void selectAll() {
        Iterator<RemitData> iterator = adapter.getAll().iterator();
        while (iterator.hasNext()) {
            iterator.next().isCheck = true;
        }
        adapter.notifyDataSetChanged();
        ((RemitWarnActivity) mActivity).setHandleEnabled(true);
    }

    public boolean hasData() {
        return adapter.getAll().size() > 0;
    }

    /**
     * The mirror of selectAll: it clears every isCheck, rebinds, and disables the handle control
     * directly for the same reason.
     */
    public void deselectAll() {
        Iterator<RemitData> iterator = adapter.getAll().iterator();
        while (iterator.hasNext()) {
            iterator.next().isCheck = false;
        }
        adapter.notifyDataSetChanged();
        ((RemitWarnActivity) mActivity).setHandleEnabled(false);
    }

    /**
     * adapter is null until initView runs. The activity can therefore set the mode early, and the
     * value is applied when rows are first bound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    public void showRemits(List<RemitData> resultsBeen) {
    }

    @Override
    public void showFilteredRemits(List<RemitData> resultsBeen) {
        if (resultsBeen != null) {
            boolean refresh = adapter.getPageBean().isRefresh();
            if (refresh) {
                adapter.getPageBean().setRefresh(false);
                if (resultsBeen.size() > 0) {
                    adapter.replaceAll(resultsBeen);
                } else {
                    adapter.clear();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            } else {
                if (resultsBeen.size() > 0) {
                    recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(resultsBeen);
                } else {
                    recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
            // Runs after the branches above: a refresh page under 20 rows leaves the footer GONE,
            // and a load-more page under 20 rows, including an empty one, marks the end.
            if (resultsBeen.size() < 20) {
                recycleView.setLoadMoreStatus(refresh ? LoadMoreFooterView.Status.GONE : LoadMoreFooterView.Status.THE_END);
            }
            // Only while the fragment is marked visible to the user does it tell the activity
            // whether the cancel control should show, based on the row count after this page.
            if (getUserVisibleHint()) {
                ((RemitWarnActivity) mActivity).setCancelVisible(adapter.getAll().size() > 0);
            }
        }
    }


    @Override
    public void showWaitData(WaitBaseData waitBaseData) {

    }

    @Override
    public void showError(String msg) {
        ((RemitWarnActivity) mActivity).exitHandleMode();
        mRxManager.post(AppConfig.REMIT_REFRESH_EVENT, new Message().setWhat(101));
    }

    @Override
    public void hideLoading() {
        // Each call triggers a full reload of page 1 through the refresh handler registered in
        // initView.
        mRxManager.post(AppConfig.REMIT_REFRESH_EVENT, new Message().setWhat(101));
    }

    @Override
    public void showWaitBase() {

    }

    @Override
    public void showMap(Map<String, String> map) {

    }

    @Override
    public void showMessage(String msg) {
        // Like hideLoading, this reloads the list from page 1 through the refresh event.
        mRxManager.post(AppConfig.REMIT_REFRESH_EVENT, new Message().setWhat(101));
    }


    private void setupListeners() {
        recycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                // Load more is requested only when at least 20 rows are shown, so a list shorter
                // than one full page fetches nothing further.
                if (adapter.getAll().size() >= 20) {
                    adapter.getPageBean().setRefresh(false);
                    recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                    // The page number comes from the page bean, and showLoadFailure calls
                    // rollbackPage on that same bean when the request fails.
                    int nextPage = adapter.getPageBean().getLoadPage();
                    loadPage(nextPage);
                }
            }
        });
        loadingTip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                // Retrying from the loading tip marks a refresh, so the returned page replaces the
                // list instead of being appended.
                adapter.getPageBean().setRefresh(true);
                loadPage(1);
            }
        });
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void onEmptyData() {
        // Only a refresh switches the loading tip to finish. An empty load-more result leaves the
        // tip unchanged.
        if (adapter.getPageBean().isRefresh()) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void showLoadFailure(String msg) {
        // During a refresh, the error and its message appear in the loading tip. During load more,
        // the page bean is rolled back, the footer shows ERROR and the message appears as a toast.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            recycleView.setRefreshing(false);
            loadingTip.setTips(msg);
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
        } else {
            adapter.getPageBean().rollbackPage();
            recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            ToastUtils.show(msg);
        }
    }
}
