/*
 * Shows one investment record as a scrolling list of repayment rows under an inflated header of
 * totals, with a title bar whose background fades in as the list scrolls. The platId taken from
 * the launching intent keys the config, details, row-page, delete and edit requests. loadData asks
 * the presenter for all three loads, and the results come back through the RegularView callbacks
 * such as showConfig, showDetails and showDetailList. showConfig stores amount and showDetails
 * stores ownType, and the row binder reads both when a row is tapped or rebound. Messages on the
 * shared event channel trigger reloads, and several callbacks post their own message on that
 * channel.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.common.util.SpannableBuilder;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.OnLoadMoreListener;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.widget.LoadMoreFooterView;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.RegularDetailsData;
import com.taldeza.remember.bean.RegularDetailsListData;
import com.taldeza.remember.ui.takepen.contract.RegularContract;
import com.taldeza.remember.ui.takepen.data.TakePenRegularSource;
import com.taldeza.remember.ui.takepen.presenter.TakePenRegularPresenter;
import com.taldeza.remember.util.DialogHelper;
import com.taldeza.remember.util.OnItemSelectListener;
import com.taldeza.remember.widget.LampTextView;
import com.taldeza.remember.widget.PrepaymentDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Implements OnLoadMoreListener for the list footer and RegularContract.RegularView for presenter
 * results; mPresenter, mModel, mContext and mRxManager are not declared here and come from the
 * base class chain.
 */
public class RegularDetailsActivity extends BaseSwipeActivity<TakePenRegularPresenter, TakePenRegularSource> implements OnLoadMoreListener, RegularContract.RegularView {

    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    @Bind(R.id.iv_editor)
    ImageView iv_editor;
    @Bind(R.id.iv_finish)
    ImageView iv_finish;
    /**
     * Id of the shown record, read from the intent's "platId" extra and later replaced by an edit
     * event's "invest_id"; it is null when the extra is absent, which the delete and edit buttons
     * check.
     */
    private String platId;
    /**
     * Default amount handed to the prepayment and transfer dialogs; it stays "0" until showConfig
     * replaces it with the config's "amount" entry.
     */
    private String amount = "0";
    /**
     * Own type from the latest showDetails; "1" removes the row actions. It starts at "0", so rows
     * bound before details arrive are actionable until showDetails rebinds them.
     */
    private String ownType = "0";
    /**
     * Row adapter; its page bean's refresh flag decides whether showDetailList replaces or appends
     * rows and whether showErrorTip shows the full-page error.
     */
    private BaseRecyclerAdapter<RegularDetailsListData> adapter;

    /**
     * Header label and value views, found once in initHeader and filled by showDetails; the label
     * texts come from the response's show_title.
     */
    private TextView beginDate, rateFeeLabel, rateFee, periodLabel, periodName, sumRewardsLabel,
            sumRewards, payWayLabel, payWayName;
    private TextView investDate;
    private TextView investDateLabel;
    private TextView rate;
    private TextView rateLabel;
    private TextView receivedAmount;
    private TextView receivedAmountLabel;
    private TextView amount2;
    private TextView amountLabel;
    private TextView trueRate;
    private TextView trueRateLabel;
    private TextView waitedGains;
    private TextView waitedGainsLabel;
    private TextView waitedAmount, waitedAmountLabel, waitedSum;
    private TextView waitedSumLabel, rewardDetail;

    /**
     * Inflated in initHeader, and it must exist before initView adds it to the list.
     */
    private View headerView;

    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.recycleView)
    IRecyclerView recyclerView;
    @Bind(R.id.tv_title_1)
    LampTextView tv_title_1;
    @Bind(R.id.tv_title_2)
    LampTextView tv_title_2;
    private TextView beginDateLabel;

    private LinearLayout remarkLayout;//备注
    private TextView remarkText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regular_details;
    }

    /**
     * Gives the presenter this activity as its view, together with the model.
     */
    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    /**
     * Sets the title bar padding, reads platId, builds the header and wires the adapter and the
     * event-channel subscription; no data is requested here.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {

        //statusbar
        ll_title_bar.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);
        tv_title_2.setVisibility(View.VISIBLE);
        platId = getIntent().getStringExtra("platId");
        //header
        initHeader();

        //列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A row's label, background, listener, tag and arrow all follow its status string. Views
        // are recycled, so the status cases set these explicitly instead of keeping a reused
        // holder's earlier state.
        adapter = new BaseRecyclerAdapter<RegularDetailsListData>(mContext, R.layout.item_regular_details) {

            // Indexed by status: "1" uses 0, "2" uses 1, "3" uses 2, "4" uses 3, "5" uses 4 and
            // "6" uses 5; indexes 0 and 3 hold the same text.
            String[] statusLabels = new String[]{"待收", "已收", "坏账", "待收", "提前还款", "债权转让"};

            @SuppressLint("SetTextI18n")
            @Override
            public void convert(final ViewHolder holder, final RegularDetailsListData item) {

                TextView tv_item_one = holder.getView(R.id.tv_item_regular_details_one);
                TextView tv_item_two = holder.getView(R.id.tv_item_regular_details_tag);
                TextView tv_item_thr = holder.getView(R.id.tv_item_regular_details_principal);
                TextView tv_item_fou = holder.getView(R.id.tv_item_regular_details_date);
                TextView tv_item_fiv = holder.getView(R.id.tv_item_regular_details_profit);
                TextView tv_item_right = holder.getView(R.id.tv_item_regular_details_click);
                ImageView iv_more = holder.getView(R.id.iv_item_regular_details_next);


                // Statuses "2" and "5" grey out the period and principal text; every other status,
                // the default case included, uses the dark colour.
                if (item.getStatus().equals("2") || item.getStatus().equals("5")) {
                    tv_item_one.setTextColor(ContextCompat.getColor(mContext, R.color.color_999));
                    tv_item_thr.setTextColor(ContextCompat.getColor(mContext, R.color.color_999));
                } else {
                    tv_item_one.setTextColor(ContextCompat.getColor(mContext, R.color.color_36465D));
                    tv_item_thr.setTextColor(ContextCompat.getColor(mContext, R.color.color_36465D));
                }
                //状态管理，只有待收、逾期可操作
                switch (item.getStatus()) {
                    case "1"://待收
                        tv_item_right.setText(statusLabels[0]);
                        tv_item_two.setVisibility(View.GONE);
                        // ownType "1" leaves the button with the inactive background and no
                        // listener, so the row can't be changed from here.
                        if (ownType.equals("1")) {//不可编辑,不可操作
                            tv_item_right.setBackgroundResource(R.drawable.bg_item_details_click_other);
                            tv_item_right.setOnClickListener(null);
                        } else {
                            tv_item_right.setBackgroundResource(R.drawable.bg_item_details_click);
                            // The selected sheet position picks the action: 1 opens the prepayment
                            // dialog, 4 opens EditDataListActivity, 5 opens the transfer dialog,
                            // and 0, 2 and 3 go to loadRecords.
                            final String[] options = new String[]{"已收", "提前还款", "坏账", "逾期", "数据修改", "债权转让"};
                            tv_item_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MobclickAgent.onEvent(mContext, "regualr_details_other");
                                    DialogHelper.showStringSheet(mContext, options, new OnItemSelectListener() {
                                        @Override
                                        public void onItemSelected(int position, String text) {
                                            if (position == 1) {//提前还款
                                                // The dialog is seeded with the configured amount;
                                                // on confirm the typed amount goes to loadHistory
                                                // keyed by the record's platId, not by this row's
                                                // id.
                                                PrepaymentDialog dialog = new PrepaymentDialog(mContext, amount, "提前还款金额").build();
                                                dialog.setConfirmListener(new PrepaymentDialog.OnAmountConfirmListener() {
                                                    @Override
                                                    public void onConfirm(String inputAmount) {
                                                        mPresenter.loadHistory(platId, inputAmount);
                                                    }
                                                });
                                                dialog.show();
                                            } else if (position == 4) {//数据修改
                                                // Hands the row's phase, end_time, id, amount_gain
                                                // and gain to the edit screen as extras under those
                                                // same keys.
                                                Intent i = new Intent(RegularDetailsActivity.this.mContext, EditDataListActivity.class);
                                                i.putExtra("phase", item.getPhase());
                                                i.putExtra("end_time", item.getEnd_time());
                                                i.putExtra("id", item.getId());
                                                i.putExtra("amount_gain", item.getAmount_gain());
                                                i.putExtra("gain", item.getGain());
                                                startActivity(i);
                                                overridePendingTransition(R.anim.account_method_in, 0);
                                            } else if (position == 5) {//债权转让
                                                PrepaymentDialog dialog = new PrepaymentDialog(mContext, amount, "债权转让").build();
                                                dialog.setConfirmListener(new PrepaymentDialog.OnAmountConfirmListener() {
                                                    @Override
                                                    public void onConfirm(String inputAmount) {
                                                        mPresenter.loadList(platId, inputAmount);
                                                    }
                                                });
                                                dialog.show();
                                            } else {// 已收 2,坏账 3,逾期 4
                                                // Maps the sheet position to a status code: 0
                                                // becomes "2" (0 + 2), 2 becomes "3" (2 + 1) and 3
                                                // becomes "4" (3 + 1). Position 1 never reaches this
                                                // branch.
                                                mPresenter.loadRecords(item.getId(), position > 1 ? position + 1 + "" : position + 2 + "");
                                            }
                                        }
                                    });
                                }
                            });
                        }

                        iv_more.setVisibility(View.VISIBLE);
                        // Rows that show the arrow get 18dp left padding; rows without it use 20dp
                        // ("2", "3") or 8dp ("5", "6").
                        tv_item_right.setPadding((int) AppUtils.dpToPx(18), 0, 0, 0);
                        break;
                    case "2"://已收

                        tv_item_right.setText(statusLabels[1]);
                        tv_item_two.setVisibility(View.GONE);
                        tv_item_right.setBackgroundResource(R.drawable.bg_item_details_click_other);
                        tv_item_right.setOnClickListener(null);
                        iv_more.setVisibility(View.GONE);
                        tv_item_right.setPadding((int) AppUtils.dpToPx(20), 0, 0, 0);
                        break;
                    // Bad-debt rows show the tag view with its own background and text, and get no
                    // listener and no arrow.
                    case "3"://坏账
                        tv_item_right.setBackgroundResource(R.drawable.bg_item_details_click_other);
                        tv_item_right.setText(statusLabels[2]);
                        tv_item_two.setVisibility(View.VISIBLE);
                        tv_item_two.setBackgroundResource(R.drawable.bg_regular_details_bad_debt);
                        tv_item_two.setText("坏账");
                        tv_item_two.setTextColor(ContextCompat.getColor(mContext, R.color.color_EE3E3A));
                        tv_item_right.setOnClickListener(null);
                        iv_more.setVisibility(View.GONE);
                        tv_item_right.setPadding((int) AppUtils.dpToPx(20), 0, 0, 0);
                        break;
                    // Overdue rows show a tag and the arrow, and they offer a shorter action sheet
                    // unless ownType is "1".
                    case "4"://逾期
                        tv_item_right.setText(statusLabels[3]);
                        tv_item_two.setVisibility(View.VISIBLE);
                        tv_item_two.setBackgroundResource(R.drawable.bg_regular_be_overdue);
                        tv_item_two.setTextColor(ContextCompat.getColor(mContext, R.color.color_F9942F));
                        tv_item_two.setText("逾期");
                        iv_more.setVisibility(View.VISIBLE);
                        tv_item_right.setPadding((int) AppUtils.dpToPx(18), 0, 0, 0);
                        if (ownType.equals("1")) {//不可编辑,不可操作
                            tv_item_right.setBackgroundResource(R.drawable.bg_item_details_click_other);
                            tv_item_right.setOnClickListener(null);
                        } else {
                            tv_item_right.setBackgroundResource(R.drawable.bg_item_details_click);
                            // In this sheet, positions 2 and 3 edit and transfer; positions 0 and
                            // 1 become status codes "2" and "3" through position + 2.
                            final String[] options = new String[]{"已收", "坏账", "数据修改", "债权转让"};
                            tv_item_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MobclickAgent.onEvent(mContext, "regualr_details_other");
                                    DialogHelper.showStringSheet(mContext, options, new OnItemSelectListener() {
                                        @Override
                                        public void onItemSelected(int position, String text) {
                                            if (position == 2) {//数据修改
                                                Intent i = new Intent(RegularDetailsActivity.this.mContext, EditDataListActivity.class);
                                                i.putExtra("phase", item.getPhase());
                                                i.putExtra("end_time", item.getEnd_time());
                                                i.putExtra("id", item.getId());
                                                i.putExtra("amount_gain", item.getAmount_gain());
                                                i.putExtra("gain", item.getGain());
                                                startActivity(i);
                                                overridePendingTransition(R.anim.account_method_in, 0);
                                            } else if (position == 3) {//债权转让
                                                PrepaymentDialog dialog = new PrepaymentDialog(mContext, amount, "债权转让").build();
                                                dialog.setConfirmListener(new PrepaymentDialog.OnAmountConfirmListener() {
                                                    @Override
                                                    public void onConfirm(String inputAmount) {
                                                        mPresenter.loadList(platId, inputAmount);
                                                    }
                                                });
                                                dialog.show();
                                            } else {// 已收2,坏账3
                                                mPresenter.loadRecords(item.getId(), position + 2 + "");
                                            }
                                        }
                                    });
                                }
                            });
                        }
                        break;
                    case "5"://提前还款
                        tv_item_right.setText(statusLabels[4]);
                        tv_item_two.setVisibility(View.GONE);
                        tv_item_right.setBackgroundResource(R.drawable.bg_item_details_click_other);
                        tv_item_right.setOnClickListener(null);
                        iv_more.setVisibility(View.GONE);
                        tv_item_right.setPadding((int) AppUtils.dpToPx(8), 0, 0, 0);
                        break;
                    // Status "6" uses the last label and, like "5", gets no action and 8dp
                    // padding.
                    case "6":
                        tv_item_two.setVisibility(View.GONE);
                        tv_item_right.setBackgroundResource(R.drawable.bg_item_details_click_other);
                        tv_item_right.setText(statusLabels[5]);
                        tv_item_right.setOnClickListener(null);
                        iv_more.setVisibility(View.GONE);
                        tv_item_right.setPadding((int) AppUtils.dpToPx(8), 0, 0, 0);
                        break;

                    // Any other status shows the first label with the active background but no
                    // listener; the tag and arrow are not touched here.
                    default:
                        tv_item_right.setText(statusLabels[0]);
                        tv_item_right.setBackgroundResource(R.drawable.bg_item_details_click);
                        tv_item_right.setOnClickListener(null);
                        break;
                }

                //期数
                String[] phases = item.getPhase().split("/");
                // Only the text before the first "/" is shown, so a phase of "3/12" prints as
                // period 3. A phase without "/" is shown whole.
                tv_item_one.setText("第" + phases[0] + "期");

                // Principal of 10,000,000 or more is shown in units of 10,000 with a 万 suffix; for
                // example, 12,000,000 becomes the formatted 1200 plus 万. parseDouble throws on
                // null or on text that is not a number.
                double ac = Double.parseDouble(item.getAmount_gain());
                String accessory = "";
                if (ac >= 10000000) {
                    accessory = NumberFormatUtils.formatNumber(ac / 10000) + "万";
                } else {
                    accessory = NumberFormatUtils.formatNumber(ac);
                }
                tv_item_thr.setText("本金:" + accessory);

                //收益：合同收益总和（当利息>1000000,用x.xx万表示）
                double interest = Double.parseDouble(item.getGain());
                String strInterest = "";
                // Interest uses a lower threshold than principal; for example, 2,500,000 becomes
                // the formatted 250 plus 万.
                if (interest >= 1000000) {
                    strInterest = NumberFormatUtils.formatNumber(interest / 10000) + "万";
                } else {
                    strInterest = NumberFormatUtils.formatNumber(interest);
                }
                // Rewards of zero or less leave the bonus part out. Otherwise it is appended after
                // a "|", scaled at the same 1,000,000 threshold as interest.
                double bonus = Double.parseDouble(item.getRewards());
                if (bonus <= 0) {//没有奖励
                    tv_item_fiv.setText("收益" + strInterest);
                } else {
                    String strBonus = "";
                    if (bonus >= 1000000) {
                        strBonus = NumberFormatUtils.formatNumber(bonus / 10000) + "万";
                    } else {
                        strBonus = NumberFormatUtils.formatNumber(bonus);
                    }
                    tv_item_fiv.setText("收益" + strInterest + "|奖励" + strBonus);
                }

                //日期：收益得日期（yyyy/MM/dd）
                tv_item_fou.setText(DateFormatUtil.formatDate("yyyy/MM/dd", Long.parseLong(item.getEnd_time())));
            }

        };

        // headerView must already be inflated by initHeader at this point; the header is added
        // before the adapter is set.
        recyclerView.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        //事件订阅
        mRxManager.on(AppConfig.EVENT_CHANNEL, new Action1() {
            @Override
            public void call(Object o) {
                handleMessage((Message) o);
            }

            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                // An edit result carrying a map switches platId to its "invest_id" and then
                // reloads; a message with code 100 reloads with the current platId. Both reloads
                // pass false for isRefresh.
                switch (msg.getWhat()) {
                    case AppConfig.REGULAR_EDITED:
                        Map<String, String> data = (Map<String, String>) msg.getObj();
                        // A message without a map leaves platId and the screen unchanged.
                        if (data != null) {
                            platId = data.get("invest_id");
                            loadData(false);
                        }
                        break;
                    case 100:
                        loadData(false);
                        break;
                }
            }
        });
    }

    /**
     * Inflates the header without a parent and caches its label and value views once; showDetails
     * refills them on every details response.
     */
    private void initHeader() {
        headerView = View.inflate(mContext, R.layout.item_header_regular_details, null);

        waitedSumLabel = (TextView) headerView.findViewById(R.id.tv_regular_one);
        waitedSum = (TextView) headerView.findViewById(R.id.tv_regular_money);//总金额

        waitedAmountLabel = (TextView) headerView.findViewById(R.id.tv_regular_principal_received_title);
        waitedAmount = (TextView) headerView.findViewById(R.id.tv_regular_principal_received);

        waitedGainsLabel = (TextView) headerView.findViewById(R.id.tv_regular_interest_received_title);//已收利息
        waitedGains = (TextView) headerView.findViewById(R.id.tv_regular_interest_received);

        trueRateLabel = (TextView) headerView.findViewById(R.id.tv_regular_the_year_title);//实际年化
        trueRate = (TextView) headerView.findViewById(R.id.tv_regular_the_year);

        amountLabel = (TextView) headerView.findViewById(R.id.tv_regular_title_1);//投标金额
        amount2 = (TextView) headerView.findViewById(R.id.tv_regular_1);

        receivedAmountLabel = (TextView) headerView.findViewById(R.id.tv_regular_title_2);//已收金额
        receivedAmount = (TextView) headerView.findViewById(R.id.tv_regular_2);

        rateLabel = (TextView) headerView.findViewById(R.id.tv_regular_title_3);//预期年化收益
        rate = (TextView) headerView.findViewById(R.id.tv_regular_3);

        investDateLabel = (TextView) headerView.findViewById(R.id.tv_regular_title_4);//投标日期
        investDate = (TextView) headerView.findViewById(R.id.tv_regular_4);

        beginDateLabel = (TextView) headerView.findViewById(R.id.tv_regular_title_5);//起息日期
        beginDate = (TextView) headerView.findViewById(R.id.tv_regular_5);

        rateFeeLabel = (TextView) headerView.findViewById(R.id.tv_regular_title_6);//平台服务费率(手续费)
        rateFee = (TextView) headerView.findViewById(R.id.tv_regular_6);

        periodLabel = (TextView) headerView.findViewById(R.id.tv_regular_title_7);//收款期限
        periodName = (TextView) headerView.findViewById(R.id.tv_regular_7);

        sumRewardsLabel = (TextView) headerView.findViewById(R.id.tv_regular_title_8);//总奖励
        sumRewards = (TextView) headerView.findViewById(R.id.tv_regular_8);

        payWayLabel = (TextView) headerView.findViewById(R.id.tv_regular_title_9);//还款方式
        payWayName = (TextView) headerView.findViewById(R.id.tv_regular_9);

        rewardDetail = (TextView) headerView.findViewById(R.id.tv_regular_10);

        remarkLayout = (LinearLayout) headerView.findViewById(R.id.ll_remarks);//备注
        remarkText = (TextView) headerView.findViewById(R.id.tv_header_remark);
    }

    /**
     * Gives the pixel offset that drives the title bar fade. It is 0 when adapter position 0 is
     * the first visible item and the negated top of that item when position 1 is first. Once a
     * later item is first, it is 250dp + 1, which is past the 200dp fade range.
     */
    public int getScrollOffset() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int position = linearLayoutManager.findFirstVisibleItemPosition();

        View firstVisibleChildView = linearLayoutManager.findViewByPosition(position);

        if (position == 1) {
            return -firstVisibleChildView.getTop();
        } else if (position == 0) {
            return 0;
        } else {
            return (int) (AppUtils.dpToPx(250) + 1);
        }
    }

    /**
     * Wires the clicks, scroll fade, load-more and retry, then starts the first load; it relies on
     * the adapter and headerView created in initView.
     */
    public void initListener() {
        // An empty listener still makes the bar clickable, so taps on it stop at the bar.
        ll_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // All three buttons share onClick, which switches on the view id.
        iv_editor.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        //监听顶部显示
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // An offset of 0 or less gives a transparent bar. Up to 200dp, alpha is offset /
                // 200dp * 255, so 100dp gives 127.5, cast to 127. Beyond 200dp the solid colour
                // resource is used.
                if (getScrollOffset() <= 0) {
                    ll_title_bar.setBackgroundResource(android.R.color.transparent);
                } else if (getScrollOffset() > 0 && getScrollOffset() <= AppUtils.dpToPx(200)) {
                    float alpha = getScrollOffset() / AppUtils.dpToPx(200) * 255;
                    ll_title_bar.setBackgroundColor(Color.argb((int) alpha, 84, 173, 252));
                } else {
                    ll_title_bar.setBackgroundResource(R.color.color_54ADFC);
                }

            }
        });

        //数据加载
        recyclerView.setRefreshEnabled(false);
        // Pull-to-refresh is off, so only load-more, the retry and the explicit reloads fetch
        // data.
        recyclerView.setOnLoadMoreListener(this);
        // The first load and the retry below pass isRefresh true to loadDetails; every other
        // reload passes false.
        loadData(true);
        //错误重新提交
        loadedTip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                loadData(true);
            }
        });
    }

    /**
     * Requests the config, the details and the row page at the pager's current load page, 20 rows
     * per page; that page size matches the 20-row check in onLoadMore.
     */
    public void loadData(boolean isRefresh) {

        // Marks the pager as refreshing so showDetailList replaces rows instead of appending and
        // showErrorTip shows the full-page error. The isRefresh argument goes only to loadDetails.
        adapter.getPageBean().setRefresh(true);
        //获取标的基础配置
        mPresenter.loadConfig(platId);
        //获取标的详细信息
        mPresenter.loadDetails(platId,isRefresh);
        //获取标的列表信息
        mPresenter.loadDetailList(platId, adapter.getPageBean().getLoadPage(), "20");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_delete://删除标的信息
                new AlertDialog.Builder(mContext)
                        .setTitle("删除")
                        .setMessage("标的数据将删除且无法恢复，选择确定删除？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (platId != null) {
                                    // Deletion runs only after the positive button and only with a
                                    // known platId, through the presenter's loadDetail.
                                    mPresenter.loadDetail(platId);
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.iv_editor://编辑标的基本信息
                MobclickAgent.onEvent(mContext, "regualr_details_editor");
                // Without a platId the edit screen is not opened; otherwise EditorRegularActivity
                // gets platId in a Bundle.
                if (platId != null) {
                    Bundle bu = new Bundle();
                    bu.putString("platId", platId);
                    ActivityNavigator.launchWithBundle(RegularDetailsActivity.this.mContext, EditorRegularActivity.class, bu);
                }
                break;
        }

    }

    /**
     * Requests the next page only while the list holds at least 20 rows. Clearing the refresh flag
     * makes showDetailList append, and it keeps a failure out of the full-page error tip.
     */
    @Override
    public void onLoadMore(View view) {
        if (adapter.getAll().size() >= 20) {
            adapter.getPageBean().setRefresh(false);
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.loadDetailList(platId, adapter.getPageBean().getLoadPage(), "20");
        }
    }

    /**
     * Hides the title bar while the full-page loading tip shows; showDetails makes the bar visible
     * again.
     */
    @Override
    public void showLoading(String erroMsg) {
        ll_title_bar.setVisibility(View.GONE);
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void onEmptyData() {// 空数据

    }

    /**
     * Only a refresh shows the full-page error and hides the title bar; a failed load-more leaves
     * the list and footer as they were.
     */
    @Override
    public void showErrorTip(String erroMsg) {
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setTips(erroMsg);
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            ll_title_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the title and header from one details response, stores ownType and rebinds the rows.
     * Every numeric field goes through Double.parseDouble, so a null or non-numeric value throws
     * part way through. Most money values of 10,000,000 or more are divided by 10,000 and get a 万
     * suffix.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showDetails(RegularDetailsData data) {//数据

        // Delete and edit are hidden for ownType "1" and shown otherwise.
        if (data.getOwn_type().equals("1")) {
            iv_delete.setVisibility(View.GONE);
            iv_editor.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            iv_editor.setVisibility(View.VISIBLE);
        }
        // Stored after the button check; the rows read it during the notifyDataSetChanged rebind
        // at the end of this method.
        ownType = data.getOwn_type();

        //头部
        ll_title_bar.setVisibility(View.VISIBLE);
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        tv_title_1.setText(data.getCompany_name());//平台名称
        tv_title_2.setText(data.getTitle());//标的名称

        //标的相关
        waitedSumLabel.setText(data.getShow_title().getWaitedSum());
        // The waited sum is only formatted; it gets none of the 万 scaling used for the other
        // amounts.
        waitedSum.setText(NumberFormatUtils.formatNumber(Double.parseDouble(data.getWaitedSum())));

        double principal = Double.parseDouble(data.getWaitedAmount());
        waitedAmountLabel.setText(data.getShow_title().getWaitedAmount());
        waitedAmount.setText(principal >= 10000000 ? NumberFormatUtils.formatNumber(principal / 10000) + "万" : NumberFormatUtils.formatNumber(principal));

        double interest = Double.parseDouble(data.getWaitedGains());//已收利息
        waitedGainsLabel.setText(data.getShow_title().getWaitedGains());
        // Gets a "+" prefix; for example, 2500 shows as "+" followed by the formatted 2500.
        waitedGains.setText("+" + (interest >= 10000000 ? NumberFormatUtils.formatNumber(interest / 10000) + "万" : NumberFormatUtils.formatNumber(interest)));

        trueRateLabel.setText(data.getShow_title().getTrue_rate());//实际年化
        // Rates are formatted numbers with "%" appended and no scaling.
        trueRate.setText(NumberFormatUtils.formatNumber(Double.parseDouble(data.getTrue_rate())) + "%");

        //投标金额(包含抵扣)
        amountLabel.setText(data.getShow_title().getAmount());
        double amountData = Double.parseDouble(data.getAmount());
        double deductionData = Double.parseDouble(data.getReward_deduction());
        String deduction = deductionData >= 10000000 ? NumberFormatUtils.formatNumber(deductionData / 10000) + "万" : NumberFormatUtils.formatNumber(deductionData);
        // With a positive deduction, the shown value is amount plus deduction followed by a
        // 0.8-size note of the deduction alone. For example, amount 1000 and deduction 50 show the
        // formatted 1050 and a note for 50. Without one, only the amount shows.
        if (deductionData > 0) {
            SpannableBuilder amountBuilder = new SpannableBuilder(amountData + deductionData >= 10000000 ? NumberFormatUtils.formatNumber((amountData + deductionData) / 10000) + "万" : NumberFormatUtils.formatNumber(amountData + deductionData))
                    .appendSpan("(抵扣" + deduction + ")", new RelativeSizeSpan(0.8f));
            amount2.setText(amountBuilder);
        } else {
            amount2.setText(amountData >= 10000000 ? NumberFormatUtils.formatNumber(amountData / 10000) + "万" : NumberFormatUtils.formatNumber(amountData));
        }

        //已收金额
        double receivedAmountData = Double.parseDouble(data.getReceivedAmount());
        receivedAmountLabel.setText(data.getShow_title().getReceivedAmount());
        receivedAmount.setText(receivedAmountData >= 10000000 ? NumberFormatUtils.formatNumber(receivedAmountData / 10000) + "万" : NumberFormatUtils.formatNumber(receivedAmountData));

        rateLabel.setText(data.getShow_title().getRate());
        rate.setText(NumberFormatUtils.formatNumber(Double.parseDouble(data.getRate())) + "%");

        investDateLabel.setText(data.getShow_title().getInvest_date());//投标日期
        // An empty or null invest date shows " --".
        investDate.setText(TextUtils.isEmpty(data.getInvest_date()) ? " --" : data.getInvest_date());

        beginDateLabel.setText(data.getShow_title().getBegin_date());//起息日期
        beginDate.setText(data.getBegin_date());

        rateFeeLabel.setText(data.getShow_title().getRate_fee());//平台服务费率
        rateFee.setText(NumberFormatUtils.formatNumber(Double.parseDouble(data.getRate_fee())) + "%");

        periodLabel.setText(data.getShow_title().getPeriod());//收款期限
        periodName.setText(data.getPeriod_name());

        sumRewardsLabel.setText(data.getShow_title().getSumRewards());//总奖励 (总奖励: 奖励+返现)

        double rewardData = Double.parseDouble(data.getReward());//投标奖励
        double cashRewardData = Double.parseDouble(data.getCash_reward());//返现奖励
        double sumCashReward = cashRewardData + rewardData;
        // Total, cash and bid reward are each scaled separately, so the total can carry 万 while
        // its parts do not.
        String total = sumCashReward >= 10000000 ? NumberFormatUtils.formatNumber(sumCashReward / 10000) + "万" : NumberFormatUtils.formatNumber(sumCashReward);
        String strCashReward = cashRewardData >= 10000000 ? NumberFormatUtils.formatNumber(cashRewardData / 10000) + "万" : NumberFormatUtils.formatNumber(cashRewardData);
        String strReward = rewardData >= 10000000 ? NumberFormatUtils.formatNumber(rewardData / 10000) + "万" : NumberFormatUtils.formatNumber(rewardData);
        sumRewards.setText(total);
        // Both rewards nonzero lists both in the detail line, exactly one nonzero lists that one,
        // and both zero hides the line. For example, reward 5 and cash 0 shows only the bid
        // reward.
        if (rewardData == 0.00f || cashRewardData == 0.00f) {
            if (rewardData != 0.00f) {
                String desTextTwo = "(投标奖励" + strReward + ")";
                rewardDetail.setVisibility(View.VISIBLE);
                rewardDetail.setText(desTextTwo);
            } else if (cashRewardData != 0.00f) {
                rewardDetail.setVisibility(View.VISIBLE);
                String desTextOne = "(返现" + strCashReward + ")";
                rewardDetail.setText(desTextOne);
            } else {
                rewardDetail.setVisibility(View.GONE);
            }
        } else {
            rewardDetail.setVisibility(View.VISIBLE);
            String desText = "(返现" + strCashReward + "+投标奖励" + strReward + ")";
            rewardDetail.setText(desText);
        }

        payWayLabel.setText(data.getShow_title().getPay_way());
        payWayName.setText(data.getPay_way_name());

        // TextUtils.isEmpty treats null as empty, so the remark block appears only for non-empty
        // text.
        if (!TextUtils.isEmpty(data.getRemark())) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setText(data.getRemark());
        } else {
            remarkLayout.setVisibility(View.GONE);
        }

        // Rebinds the rows so their actions follow the new ownType.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDetailList(List<RegularDetailsListData> list) {//列表

        // A null list changes nothing, not even the footer.
        if (list == null) {
            return;
        }
        if (adapter.getPageBean().isRefresh()) {
            // A refresh replaces the rows already shown, even with an empty list.
            adapter.replaceAll(list);
        } else {
            if (list.size() > 0) {
                // A non-empty page hides the footer before its rows are appended.
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(list);
            } else {
                // An empty page marks the pager as finished and the footer shows the end.
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                adapter.getPageBean().setNoMore();
            }

            // A short page that still holds rows hides the footer.
            if (list.size() > 0 && list.size() < 20) {
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        }
    }

    /**
     * Reloads this screen without isRefresh and posts MSG_INVEST_REFRESH for other subscribers of
     * the event channel.
     */
    @Override
    public void showLoading() {
        loadData(false);
        mRxManager.post(AppConfig.EVENT_CHANNEL, new com.taldeza.common.basebean.Message().setWhat(AppConfig.MSG_INVEST_REFRESH));
    }

    /**
     * Logs the deletion event and posts MSG_DELETE_DONE on the channel before it closes the
     * screen.
     */
    @Override
    public void hideLoading() {
        MobclickAgent.onEvent(mContext, "delete_regular_details");
        mRxManager.post(AppConfig.EVENT_CHANNEL, new com.taldeza.common.basebean.Message().setWhat(AppConfig.MSG_DELETE_DONE));
        finish();
    }

    @Override
    public void showEmpty() {
        // Reloads without isRefresh and then posts MSG_EDIT_DONE on the event channel.
        loadData(false);
        mRxManager.post(AppConfig.EVENT_CHANNEL, new com.taldeza.common.basebean.Message().setWhat(AppConfig.MSG_EDIT_DONE));
    }

    @Override
    public void showError(String erroMsg) {
        ToastUtils.show(erroMsg);
    }

    @Override
    public void showConfig(Map<String, String> config) {
        // Only the "amount" entry is read; it becomes the default amount shown by the prepayment
        // and transfer dialogs.
        amount = config.get("amount");
    }

    @Override
    public void onRefreshComplete() {
        // Marks the pager as having no more pages and hides the footer.
        adapter.getPageBean().setNoMore();
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }
}
