/*
 * Shows a user's asset statistics as a header of overall totals above a list with one row per
 * account kind whose total is non-zero. initView styles the bars, builds the header and the list,
 * subscribes to refresh events and asks the presenter for data. The presenter answers through
 * onRequestStart, showStatistics or showError5. showStatistics turns the nullable account sections
 * of a StatisticsData into the records list and tags each with a type code, which the adapter's
 * convert uses to pick the row's labels and icon. The LoadingTip switches between the loading,
 * error, empty and finished states, and its reload goes back to the presenter.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.recyclerview.DividerItemDecoration;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.StatisticsData;
import com.taldeza.remember.ui.takepen.contract.StatisticsContract;
import com.taldeza.remember.ui.takepen.data.TakePenStatisticsSource;
import com.taldeza.remember.ui.takepen.presenter.StatisticsPresenter;
import com.taldeza.remember.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class StatisticsActivity extends BaseSwipeActivity<StatisticsPresenter, TakePenStatisticsSource> implements StatisticsContract.StatisticsView {

    @Bind(R.id.Statistics_bar)
    TitleBar Statistics_bar;
    @Bind(R.id.recycleView)
    IRecyclerView statistics_rv;
    @Bind(R.id.loadedTip)
    LoadingTip statistics_loading;
    /**
     * Adapter for the account rows; it is built in initRecyclerView and refilled from records in
     * showStatistics.
     */
    private BaseRecyclerAdapter<StatisticsData.HzBean> statisticsAdapter;
    /**
     * Holds the rows of the current load; each showStatistics call rebuilds it with only the
     * sections whose all_amount is non-zero.
     */
    private List<StatisticsData.HzBean> records = new ArrayList<>();
    /**
     * Inflated by initHeaderView and attached as the list header; the four text views below are
     * its children and receive the totals in showStatistics.
     */
    private View headerView;
    private TextView moneyView, principalReceivedView, interestReceivedView, yesterdayEarningsView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the data source model to the presenter; neither field is declared
        // here, so both come from the base activity.
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        Statistics_bar.setTitle("资产统计");
        Statistics_bar.setTitleColor(R.color.color_666666);
        Statistics_bar.setBackgroundResource(R.color.white);
        statistics_rv.setBackgroundResource(R.color.line_color);

        setStatusBarColor(R.color.white);
        // The header must be inflated before initRecyclerView, which adds headerView to the list;
        // swapping the two calls would pass a null header.
        initHeaderView();
        initRecyclerView();
        // Reload silently whenever a refresh event is posted
        mRxManager.on(AppConfig.REFRESH_EVENT, new Action1() {
            @Override
            public void call(Object message) {
                onRefreshMessage((Message) message);
            }

            public void onRefreshMessage(Message message) {

                // Passes false, unlike the first load and the LoadingTip reload, which both pass
                // true.
                mPresenter.loadStatistics(false);
            }
        });
        // Initial request, made only after the refresh subscription is in place.
        mPresenter.loadStatistics(true);
    }

    private void initRecyclerView() {
        statistics_rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row binds one bean: its type code picks the labels and icon, then the five amount
        // strings are parsed and formatted.
        statisticsAdapter = new BaseRecyclerAdapter<StatisticsData.HzBean>(mContext, R.layout.item_statistics_layout) {


            @Override
            public void convert(ViewHolder holder, StatisticsData.HzBean o) {
                TextView tv_item_icon = (TextView) holder.getView(R.id.tv_item_icon);
                TextView tv_item_1, tv_item_2, tv_item_3, tv_item_4, tv_item_5, tv_item_title_1,
                        tv_item_title_2, tv_item_title_3, tv_item_title_4;
                tv_item_1 = (TextView) holder.getView(R.id.tv_item_1);
                tv_item_2 = (TextView) holder.getView(R.id.tv_item_2);
                tv_item_3 = (TextView) holder.getView(R.id.tv_item_3);
                tv_item_4 = (TextView) holder.getView(R.id.tv_item_4);
                tv_item_5 = (TextView) holder.getView(R.id.tv_item_5);

                tv_item_title_1 = (TextView) holder.getView(R.id.tv_item_title_1);
                tv_item_title_2 = (TextView) holder.getView(R.id.tv_item_title_2);
                tv_item_title_3 = (TextView) holder.getView(R.id.tv_item_title_3);
                tv_item_title_4 = (TextView) holder.getView(R.id.tv_item_title_4);

                // Type codes come from showStatistics, which only assigns 1 to 6; any other value
                // leaves the labels and icon as they were.
                switch (o.getType()) {
                    case "1":
                        tv_item_icon.setText("待收账户");
                        tv_item_title_1.setText("待收总额");
                        tv_item_title_2.setText("待收本金");
                        tv_item_title_3.setText("待收利息");
                        tv_item_title_4.setText("待收奖励");
                        tv_item_icon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.daishou_pic), null, null, null);
                        break;
                    case "2":
                        tv_item_icon.setText("已收账户");
                        tv_item_title_1.setText("已收总额");
                        tv_item_title_2.setText("已收本金");
                        tv_item_title_3.setText("已收利息");
                        tv_item_title_4.setText("已收奖励");
                        tv_item_icon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yishou_pic), null, null, null);
                        break;
                    case "3":
                        tv_item_icon.setText("坏账账户");
                        tv_item_title_1.setText("坏账总额");
                        tv_item_title_2.setText("坏账本金");
                        tv_item_title_3.setText("坏账利息");
                        tv_item_title_4.setText("坏账奖励");
                        tv_item_icon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.huaizhang_pic), null, null, null);
                        break;
                    case "4":
                        tv_item_icon.setText("逾期账户");
                        tv_item_title_1.setText("逾期总额");
                        tv_item_title_2.setText("逾期本金");
                        tv_item_title_3.setText("逾期利息");
                        tv_item_title_4.setText("逾期奖励");
                        tv_item_icon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yuqi_pic), null, null, null);
                        break;
                    case "5":
                        tv_item_icon.setText("提前还款账户");
                        tv_item_title_1.setText("提前还款总额");
                        tv_item_title_2.setText("提前还款本金");
                        tv_item_title_3.setText("提前还款利息");
                        tv_item_title_4.setText("提前还款奖励");
                        tv_item_icon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tiqian), null, null, null);
                        break;
                    case "6":
                        tv_item_icon.setText("债权转让账户");
                        tv_item_title_1.setText("债权转让总额");
                        tv_item_title_2.setText("债权转让本金");
                        tv_item_title_3.setText("债权转让利息");
                        tv_item_title_4.setText("债权转让奖励");
                        tv_item_icon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zhaiquan), null, null, null);
                        break;
                    default:
                        break;
                }

                //总额
                tv_item_1.setText(NumberFormatUtils.formatNumber(Double.parseDouble(o.getAll_amount())));
                //本金
                double amount = Double.parseDouble(o.getAmount());
                // Amounts of 10,000,000 or more are divided by 10,000 and suffixed with 万. For
                // example, 12,345,678 is formatted as 1234.5678 before the suffix, while 9,999,999
                // is formatted unscaled. The total on the line above never gets this scaling.
                tv_item_2.setText(amount >= 10000000 ? NumberFormatUtils.formatNumber(amount / 10000) + "万" :
                        NumberFormatUtils.formatNumber(amount));
                //利息
                double gain = Double.parseDouble(o.getGain());
                tv_item_3.setText(gain >= 10000000 ? NumberFormatUtils.formatNumber(gain / 10000) + "万" :
                        NumberFormatUtils.formatNumber(gain));

                //奖励
                double rewards = Double.parseDouble(o.getRewards());
                tv_item_4.setText(rewards >= 10000000 ? NumberFormatUtils.formatNumber(rewards / 10000) + "万" :
                        NumberFormatUtils.formatNumber(rewards));

                //服务费
                double rate_fee = Double.parseDouble(o.getRate_fee());
                // The service fee uses the same threshold. Every amount string must parse as a
                // double, since Double.parseDouble throws on null or non-numeric text.
                tv_item_5.setText(rate_fee >= 10000000 ? NumberFormatUtils.formatNumber(rate_fee / 10000) + "万" :
                        NumberFormatUtils.formatNumber(rate_fee));

            }
        };
        // The header is part of the list, so the totals scroll together with the rows.
        statistics_rv.addHeaderView(headerView);
        statistics_rv.setAdapter(statisticsAdapter);
        statistics_rv.addItemDecoration(new DividerItemDecoration(mContext, 0));

        // Pull-to-refresh and load-more are both off; new data only arrives through the refresh
        // event or the LoadingTip reload.
        statistics_rv.setLoadMoreEnabled(false);
        statistics_rv.setRefreshEnabled(false);
        statistics_loading.setOnReloadListener(new LoadingTip.OnReloadListener() {

            @Override
            public void reload() {
                // A retry after an error takes the same path as the first load.
                mPresenter.loadStatistics(true);
            }
        });
    }

    private void initHeaderView() {
        headerView = View.inflate(mContext, R.layout.statistics_header_layout, null);
        moneyView = (TextView) headerView.findViewById(R.id.tv_statistics_money);
        principalReceivedView = (TextView) headerView.findViewById(R.id.tv_statistics_principal_received);
        interestReceivedView = (TextView) headerView.findViewById(R.id.tv_statistics_interest_received);
        yesterdayEarningsView = (TextView) headerView.findViewById(R.id.tv_statistics_yesterday_earnings);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showStatistics(StatisticsData data) {
        // records is reused across loads, so it is emptied first to keep rows from an earlier load
        // from repeating.
        records.clear();
        //待收账户
        if (data.getZt() != null)

            if (Double.parseDouble(data.getZt().getAll_amount()) != 0) {
                // A section becomes a row only when it is present and its all_amount parses to a
                // value other than 0; the type code then tells convert which labels to use. Rows
                // are added in the order zt, ys, yq, hz, tq, zz, so the codes run 1, 2, 4, 3, 5, 6
                // in list order.
                data.getZt().setType("1");
                records.add(data.getZt());
            }
        //已收账户
        if (data.getYs() != null)
            if (Double.parseDouble(data.getYs().getAll_amount()) != 0) {
                data.getYs().setType("2");
                records.add(data.getYs());
            }
        //逾期账户
        if (data.getYq() != null)
            if (Double.parseDouble(data.getYq().getAll_amount()) != 0) {
                data.getYq().setType("4");
                records.add(data.getYq());
            }
        //坏账账户
        if (data.getHz() != null)
            if (Double.parseDouble(data.getHz().getAll_amount()) != 0) {
                data.getHz().setType("3");
                records.add(data.getHz());
            }
        //提前还款账户
        if (data.getTq() != null)
            if (Double.parseDouble(data.getTq().getAll_amount()) != 0) {
                data.getTq().setType("5");
                records.add(data.getTq());
            }
        //债权转让账户
        if (data.getZz() != null)
            if (Double.parseDouble(data.getZz().getAll_amount()) != 0) {
                data.getZz().setType("6");
                records.add(data.getZz());
            }
        // In the empty case, replaceAll with the empty list clears rows left from an earlier load.
        // The LoadingTip then shows its empty state with a button that opens TakePenActivity. The
        // header texts are not reset here.
        if (records == null || records.size() == 0) {
            statisticsAdapter.replaceAll(records);
            statistics_loading.setLoadingTip(LoadingTip.LoadStatus.empty);
            statistics_loading.getImg_tip_logo().setImageResource(R.drawable.no_statistics_empty);
            statistics_loading.setTips("你貌似还没有记过账，添加记录后再来吧!");
            TextView bt_operate = statistics_loading.getBt_operate();
            bt_operate.setText("添加一笔记账");
            bt_operate.setVisibility(View.VISIBLE);
            bt_operate.setTextColor(ContextCompat.getColor(mContext, R.color.color_4e8b));
            bt_operate.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.assetstatistics_add), null, null, null);
            // Puts 5.5 dp between the icon and the text, converted to pixels and truncated to an
            // int.
            bt_operate.setCompoundDrawablePadding((int) AppUtils.dpToPx(5.5f));
            bt_operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.launch(mContext, TakePenActivity.class);
                }
            });
        } else {
            statistics_loading.setLoadingTip(LoadingTip.LoadStatus.finish);
            statisticsAdapter.replaceAll(records);
            // The totals are only parsed when there is at least one row, so a load whose sections
            // are all zero never touches these strings.
            double allRewards = Double.parseDouble(data.getAllRewards());
            double allGains = Double.parseDouble(data.getAllGains());
            moneyView.setText(NumberFormatUtils.formatNumber(Double.parseDouble(data.getAllAmount())));
            // The second header view shows allGains and the third shows allRewards. Both use the
            // same 10,000,000 threshold and 万 scaling as the rows, while the total amount is never
            // scaled.
            principalReceivedView.setText(allGains >= 10000000 ? NumberFormatUtils.formatNumber(allGains / 10000) + "万" :
                    NumberFormatUtils.formatNumber(allGains));
            interestReceivedView.setText(allRewards >= 10000000 ? NumberFormatUtils.formatNumber(allRewards / 10000) + "万" :
                    NumberFormatUtils.formatNumber(allRewards));
            // rateValue is formatted without scaling and shown with a percent sign.
            yesterdayEarningsView.setText(NumberFormatUtils.formatNumber(Double.parseDouble(data.getRateValue())) + "%");
        }

    }

    @Override
    public void onRequestStart(String msg) {
        // Switches the LoadingTip to loading; showStatistics or showError5 later replace this
        // state.
        statistics_loading.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void showError5(String msg) {
        // The reload listener set in initRecyclerView lets the user request the data again from
        // this error state.
        statistics_loading.setLoadingTip(LoadingTip.LoadStatus.error);
    }
}
