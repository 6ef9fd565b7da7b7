/*
 * Shows the details of one current (on-demand) holding: a header of totals and terms above a list
 * of its deposits and withdrawals, plus buttons to redeem, add funds, edit or delete it. The id
 * arrives in the intent, initListeners issues the first refresh through the presenter, and the
 * presenter answers through showLoading, showContent, showDetails or showLoadError, which swap the
 * LoadingTip state and the title and bottom bars. An event bus keeps the screen current: edits and
 * added funds elsewhere trigger a quiet refresh, and a completed delete posts its own event before
 * closing. Scrolling the list fades the title bar from transparent to opaque.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.CurrentDetailsData;
import com.taldeza.remember.ui.takepen.contract.CurrentDetailsContract;
import com.taldeza.remember.ui.takepen.data.TakePenDetailsSource;
import com.taldeza.remember.ui.takepen.presenter.TakePenDetailsPresenter;
import com.taldeza.remember.widget.DrawableCenterTextView;
import com.taldeza.remember.widget.LampTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;

//活期标的详情
public class CurrentDetailsActivity extends BaseSwipeActivity<TakePenDetailsPresenter, TakePenDetailsSource> implements CurrentDetailsContract.CurrentDetailsView {


    @Bind(R.id.details_buttom_lines)
    View details_buttom_lines;

    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    @Bind(R.id.recycleView)
    IRecyclerView recyclerView;

    @Bind(R.id.iv_finish)
    ImageView iv_finish;

    @Bind(R.id.iv_delete)
    ImageView iv_delete;

    @Bind(R.id.iv_editor)
    ImageView iv_editor;

    @Bind(R.id.ll_buttom_current)
    LinearLayout ll_buttom_current;

    @Bind(R.id.rl_details)
    RelativeLayout rl_details;

    @Bind(R.id.tv_redeem)
    DrawableCenterTextView tv_redeem;

    @Bind(R.id.tv_additional)
    DrawableCenterTextView tv_additional;

    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    @Bind(R.id.tv_title_1)
    LampTextView tv_title_1;

    /**
     * Text views inside headerView; they stay null until initHeaderView runs and are filled by
     * showDetails.
     */
    private TextView tvCurrentOne;
    private TextView tvCurrentMoney;
    private TextView tvPrincipalReceivedTitle;
    private TextView tvPrincipalReceived;
    private TextView tvInterestReceivedTitle;
    private TextView tvInterestReceived;
    private TextView tvYesterdayEarningsTitle;
    private TextView tvYesterdayEarnings;
    private TextView tvTitle1;
    private TextView tvCurrent1;
    private TextView tvTitle2;
    private TextView tvCurrent2;
    private TextView tvTitle3;
    private TextView tvCurrent3;
    private TextView tvTitle4;
    private TextView tvCurrent4;

    /**
     * Renders dataList, which replaceAll refills whenever details arrive.
     */
    private BaseRecyclerAdapter<CurrentDetailsData.SubListBean> mAdapter;

    /**
     * Inflated without a parent and handed to the IRecyclerView as its header, so it scrolls with
     * the list.
     */
    private View headerView;

    /**
     * Starts as the intent's "platId" extra and is replaced by the id carried in an ALIVE_EDITED
     * event; every refresh, delete and edit uses the current value.
     */
    private String aliveId;

    /**
     * Both stay null until the first showDetails; editing is refused while productId is null.
     */
    private String productId;
    private String productName;

    ArrayList<CurrentDetailsData.SubListBean> dataList = new ArrayList<>();

    /**
     * Makes the 44dp bottom padding in showDetails happen once.
     */
    private boolean mFirstLoad = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_regular_details;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        // May be null if the extra is missing; delete checks for that and editing refuses it, but
        // the refresh calls pass it through as is.
        aliveId = getIntent().getStringExtra("platId");

        // From API 19 the title bar is pushed down by the status-bar height so its content sits
        // below the status bar.
        if (Build.VERSION.SDK_INT >= 19)
            ll_title_bar.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);

        tv_title_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // Must run before addHeaderView below and before any showDetails call, since both rely on
        // headerView and its text views.
        initHeaderView();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Only CURRENT_ADDITIONAL_DONE and ALIVE_EDITED are handled; any other code on this event
        // is ignored. Both refresh with false, while the first load and the reload button pass
        // true.
        mRxManager.on(AppConfig.EVENT_CURRENT_CHANGED, new Action1() {
            @Override
            public void call(Object o) {
                handleMessage((Message) o);
            }

            private void handleMessage(Message message) {
                switch (message.getWhat()) {
                    case AppConfig.CURRENT_ADDITIONAL_DONE:
                        mPresenter.refreshDetails(aliveId, false);
                        break;

                    case AppConfig.ALIVE_EDITED:
                        Map<String, String> mapData = (Map<String, String>) message.getObj();
                        if (mapData != null) {
                            aliveId = mapData.get("invest_id"); //标的的id 会随着修改更改
                            mPresenter.refreshDetails(aliveId, false);
                        }
                        break;
                }
            }
        });

        // Each item fills one row; position 0 also shows the record heading and its two divider
        // lines.
        mAdapter = new BaseRecyclerAdapter<CurrentDetailsData.SubListBean>(mContext, R.layout.item_current_details_recycler, dataList) {
            @Override
            public void convert(ViewHolder holder, CurrentDetailsData.SubListBean regularBean) {

                View view1 = holder.getView(R.id.view_lines_1);
                TextView tv_investment_record = (TextView) holder.getView(R.id.tv_investment_record);
                View view2 = holder.getView(R.id.view_lines_2);
                TextView tv_category = (TextView) holder.getView(R.id.tv_category);
                TextView tv_item_current_date = (TextView) holder.getView(R.id.tv_item_current_date);
                TextView tv_item_current_money = (TextView) holder.getView(R.id.tv_item_current_money);

                // Rows are recycled, so the heading views must be hidden explicitly on every other
                // position or a reused first row would keep them.
                if (holder.getItemPosition() == 0) {
                    view1.setVisibility(View.VISIBLE);
                    tv_investment_record.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                } else {
                    view1.setVisibility(View.GONE);
                    tv_investment_record.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                }

                tv_category.setText(regularBean.getAction());
                tv_item_current_date.setText(regularBean.getDate());

                // "1" shows the amount as a positive value in one color and "2" as a negative one
                // in another; any other value leaves the amount view as it was. True_amount must
                // parse as a double or parseDouble throws.
                switch (regularBean.getAction_value()) {

                    case "1":
                        tv_item_current_money.setTextColor(ContextCompat.getColor(CurrentDetailsActivity.this.mContext, R.color.color_F9942F));
                        tv_item_current_money.setText("+" + NumberFormatUtils.formatNumber(Double.parseDouble(regularBean.getTrue_amount())));
                        break;

                    case "2":
                        tv_item_current_money.setTextColor(ContextCompat.getColor(CurrentDetailsActivity.this.mContext, R.color.color_6179AC));
                        tv_item_current_money.setText("-" + NumberFormatUtils.formatNumber(Double.parseDouble(regularBean.getTrue_amount())));
                        break;
                }
            }
        };

        recyclerView.addHeaderView(headerView);

        recyclerView.setAdapter(mAdapter);

        // Runs last because it starts the first load, which needs the adapter and header already
        // attached.
        initListeners();

    }

    /**
     * Caches the header's sixteen text views so showDetails can fill them without repeated
     * lookups.
     */
    private void initHeaderView() {
        headerView = View.inflate(mContext, R.layout.item_current_details_header, null);
        tvCurrentOne = (TextView) headerView.findViewById(R.id.tv_current_one);
        tvCurrentMoney = (TextView) headerView.findViewById(R.id.tv_current_money);

        tvPrincipalReceivedTitle = (TextView) headerView.findViewById(R.id.tv_current_principal_received_title);
        tvPrincipalReceived = (TextView) headerView.findViewById(R.id.tv_current_principal_received);

        tvInterestReceivedTitle = (TextView) headerView.findViewById(R.id.tv_current_interest_received_title);
        tvInterestReceived = (TextView) headerView.findViewById(R.id.tv_current_interest_received);

        tvYesterdayEarningsTitle = (TextView) headerView.findViewById(R.id.tv_current_yesterday_earnings_title);
        tvYesterdayEarnings = (TextView) headerView.findViewById(R.id.tv_current_yesterday_earnings);

        tvTitle1 = (TextView) headerView.findViewById(R.id.tv_current_title_1);
        tvCurrent1 = (TextView) headerView.findViewById(R.id.tv_current_1);

        tvTitle2 = (TextView) headerView.findViewById(R.id.tv_current_title_2);
        tvCurrent2 = (TextView) headerView.findViewById(R.id.tv_current_2);

        tvTitle3 = (TextView) headerView.findViewById(R.id.tv_current_title_3);
        tvCurrent3 = (TextView) headerView.findViewById(R.id.tv_current_3);

        tvTitle4 = (TextView) headerView.findViewById(R.id.tv_current_title_4);
        tvCurrent4 = (TextView) headerView.findViewById(R.id.tv_current_4);

    }

    /**
     * Returns how far the list has scrolled past its top, used only to fade the title bar.
     * Position 0 gives 0; position 1 gives minus that child's top, so a child 120 pixels above the
     * top yields 120; any later position returns dpToPx(250) + 1, which is past the 200dp fade
     * range and keeps the bar opaque.
     */
    public int getScrollOffset() {

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int offset = 0;

        int position = linearLayoutManager.findFirstVisibleItemPosition();
        final View childAt = linearLayoutManager.findViewByPosition(position);

        if (position == 1) {
            offset = -childAt.getTop();

        } else if (position == 0) {
            offset = 0;
        } else {
            offset = (int) (AppUtils.dpToPx(250) + 1);
        }
        return offset;
    }

    private void initListeners() {
        // Each of these routes to onClick below, which tells them apart by view id.
        iv_finish.setOnClickListener(this);
        tv_redeem.setOnClickListener(this);
        tv_additional.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_editor.setOnClickListener(this);

        //防止穿透
        ll_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Offsets up to 0 leave the bar transparent, offsets above dpToPx(200) make it
                // fully opaque, and in between the alpha grows linearly: at half of dpToPx(200),
                // scale is 0.5 and alpha 127.5, cast to 127.
                if (getScrollOffset() <= 0)
                    ll_title_bar.setBackgroundResource(android.R.color.transparent);
                else if (getScrollOffset() > 0 && getScrollOffset() <= (AppUtils.dpToPx(200))) {
                    float scale = getScrollOffset() / (AppUtils.dpToPx(200));
                    float alpha = (255 * scale);
                    ll_title_bar.setBackgroundColor(Color.argb((int) alpha, 255, 161, 62));
                } else
                    ll_title_bar.setBackgroundResource(R.color.color_FFA13E);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
          // Pull-to-refresh and load-more are off; reloading happens only through the LoadingTip
          // and the event bus.
          recyclerView.setRefreshEnabled(false);
          recyclerView.setLoadMoreEnabled(false);
        loadedTip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                // Passes true, as the first load does; the event-bus refreshes pass false.
                mPresenter.refreshDetails(aliveId, true);
            }
        });
        mPresenter.refreshDetails(aliveId, true);
    }

    @Override
    public void onClick(View v) {
        // The same bundle is built for every click, but only the redeem and add-funds cases send
        // it; productId and productName are null until details have been shown.
        Bundle bundle = new Bundle();

        bundle.putString("product_id", productId);
        bundle.putString("id", aliveId);
        bundle.putString("name", productName);

        switch (v.getId()) {

            case R.id.iv_finish:
                finish();
                break;

            case R.id.tv_redeem:
                // isFastClick makes a rapid second tap return before the analytics event or
                // navigation.
                if (AppUtils.isFastClick()) {
                    return;
                }
                MobclickAgent.onEvent(mContext, "current_details_redeem");
                // Redeem and add funds open the same CurrentAdditionalActivity, told apart by type
                // "2" or "1".
                bundle.putSerializable("type", "2");
                ActivityNavigator.launchWithBundle(CurrentDetailsActivity.this, CurrentAdditionalActivity.class, bundle);
                break;

            case R.id.tv_additional:
                if (AppUtils.isFastClick()) {
                    return;
                }
                MobclickAgent.onEvent(mContext, "current_details_additional");
                bundle.putSerializable("type", "1");
                ActivityNavigator.launchWithBundle(CurrentDetailsActivity.this, CurrentAdditionalActivity.class, bundle);
                break;

            case R.id.iv_delete:
                new AlertDialog.Builder(mContext)
                        .setTitle("删除")
                        .setMessage("标的数据将删除且无法恢复，选择确定删除？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete request goes through the presenter only when
                                // confirmed with a non-empty id; the cancel button just closes the
                                // dialog.
                                if (!TextUtils.isEmpty(aliveId)) {
                                    mPresenter.loadDetails(aliveId);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                break;

            case R.id.iv_editor:
                MobclickAgent.onEvent(mContext, "current_details_editor");

                // Editing needs both ids, so it does nothing until showDetails has set productId.
                if (aliveId == null || productId == null)
                    return;

                Bundle mBundle = new Bundle();
                mBundle.putString("aliveId", aliveId);
                ActivityNavigator.launchWithBundle(mContext, EditorCurrentActivity.class, mBundle);
                break;
        }
    }

    /**
     * Fills the title, header and list from one response, or switches to the error state when data
     * is null. Own_type must be non-null, and the numeric fields must parse or parseDouble and
     * parseLong throw.
     */
    @Override
    public void showDetails(CurrentDetailsData data) {

        if (data != null) {

            // Own type "1" hides the redeem/add-funds bar, its divider and the delete and edit
            // icons; any other value shows the bar and divider, but leaves the icons as they
            // already are.
            if (data.getOwn_type().equals("1")) {
                ll_buttom_current.setVisibility(View.GONE);
                details_buttom_lines.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                iv_editor.setVisibility(View.GONE);
            } else {

                if (mFirstLoad) {
                    // Leaves 44dp under the list for the bottom bar made visible just below; later
                    // loads skip it because mFirstLoad is then false.
                    recyclerView.setPadding(0, 0, 0, (int) (AppUtils.dpToPx(44)));
                    mFirstLoad = false;
                }

                details_buttom_lines.setVisibility(View.VISIBLE);
                ll_buttom_current.setVisibility(View.VISIBLE);
            }

            productId = data.getProduct_id();

            productName = data.getName();

            tv_title_1.setText(productName);

            tvCurrentOne.setText(data.getAllAmountName());

            // The header's main amount and tvCurrent1 both come from True_AmountValue; only
            // tvCurrent1 switches to the 万 unit.
            tvCurrentMoney.setText(NumberFormatUtils.formatNumber(Double.parseDouble(data.getTrue_AmountValue())));

            tvPrincipalReceivedTitle.setText(data.getRateName());

            tvPrincipalReceived.setText(data.getRateValue());

            tvInterestReceivedTitle.setText(data.getTotalProfitName());


            // Values of 10,000,000 or more are divided by 10,000 and suffixed with 万, so
            // 12,345,678 is shown as formatNumber(1234.5678) followed by 万; smaller values are
            // formatted as they are.
            double trueTotalProfit = Double.parseDouble(data.getTrue_TotalProfitValue());
            tvInterestReceived.setText("+" + (trueTotalProfit >= 10000000 ? NumberFormatUtils.formatNumber(trueTotalProfit / 10000) + "万" : NumberFormatUtils.formatNumber(trueTotalProfit)));

            tvYesterdayEarningsTitle.setText(data.getLastProfitName());

            double trueLastProfit = Double.parseDouble(data.getTrue_LastProfitValue());
            tvYesterdayEarnings.setText("+" + (trueLastProfit >= 10000000 ? NumberFormatUtils.formatNumber(trueLastProfit / 10000) + "万" : NumberFormatUtils.formatNumber(trueLastProfit)));

            tvTitle1.setText(data.getAmountName());

            double trueAmount = Double.parseDouble(data.getTrue_AmountValue());
            tvCurrent1.setText(trueAmount >= 10000000 ? NumberFormatUtils.formatNumber(trueAmount / 10000) + "万" : NumberFormatUtils.formatNumber(trueAmount));

            tvTitle2.setText(data.getStartDateName());

            // StartDate is read as a millisecond timestamp and shown as yyyy-MM-dd.
            tvCurrent2.setText(DateFormatUtil.formatDate("yyyy-MM-dd", Long.parseLong(data.getStartDate())));

            tvTitle3.setText(data.getHoldDaysName());

            tvCurrent3.setText(data.getHoldDays() + "天");

            tvTitle4.setText(data.getPayWayName());

            tvCurrent4.setText(data.getPayWayValue());


            // Replaces the previous rows instead of adding to them, so repeated refreshes do not
            // duplicate records.
            mAdapter.replaceAll(data.getSubList());

        } else {
            // Same state as showLoadError: the error tip with the title and bottom bars hidden, so
            // only the tip's reload remains usable.
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            details_buttom_lines.setVisibility(View.GONE);
            ll_buttom_current.setVisibility(View.GONE);
            ll_title_bar.setVisibility(View.GONE);
        }

    }

    /**
     * Called once the delete has gone through: it records the analytics event, posts
     * WHAT_CURRENT_DELETED on the same event bus this screen listens to (its own handler ignores
     * that code), and closes the screen.
     */
    @Override
    public void onLoadComplete() {

        MobclickAgent.onEvent(mContext, "current_details_delete");
        mRxManager.post(AppConfig.EVENT_CURRENT_CHANGED, new Message().setWhat(AppConfig.WHAT_CURRENT_DELETED));
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showLoading(String msg) {
        // The title bar is hidden while loading and only returns in showContent, so it does not
        // overlap the loading tip.
        ll_title_bar.setVisibility(View.GONE);
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void showContent() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        ll_title_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadError(String err) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        details_buttom_lines.setVisibility(View.GONE);
        ll_buttom_current.setVisibility(View.GONE);
        ll_title_bar.setVisibility(View.GONE);
    }
}
