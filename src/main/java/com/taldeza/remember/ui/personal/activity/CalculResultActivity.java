/*
 * Shows the result of an investment calculation that the starting Intent passes in. initView reads
 * a CalculateData from the extra named data and fills a header with the invested total, rate,
 * term, start date, rewards, fee and repayment style. It then lists the per-period history rows
 * below that header in an IRecyclerView that does not refresh. Everything is drawn once in
 * initView, no presenter is used and nothing loads later.
 */
package com.taldeza.remember.ui.personal.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.widget.LoadMoreFooterView;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.CalculateData;
import com.taldeza.remember.widget.TitleBar;

/**
 * 计算结果
 */
public class CalculResultActivity extends BaseSwipeActivity {


    @Bind(R.id.cal_title_bar)
    TitleBar cal_title_bar;
    @Bind(R.id.recycleView)
    IRecyclerView recycleView;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;

    /**
     * Inflated in initView and added as the list header, so it scrolls together with the history
     * rows.
     */
    View headerView;
    private BaseRecyclerAdapter<CalculateData.HistoryData> adapter;
    CalculateData calculateData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calcul_result;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        cal_title_bar.setTitle("计算结果");
        cal_title_bar.setBackgroundResource(R.color.color_4e8b);
        cal_title_bar.setLeftIcon(R.drawable.have_color_back);

        // If the Intent has no data extra this is null, and the first getter call below throws
        // NullPointerException, so callers must put a CalculateData under that key.
        calculateData = (CalculateData) getIntent().getSerializableExtra("data");

        //初始化列表
        adapter = new BaseRecyclerAdapter<CalculateData.HistoryData>(mContext, R.layout.item_calcul_result) {
            @Override
            public void convert(ViewHolder holder, CalculateData.HistoryData entity) {
                // Each row shows term, money and interest as given. The date has every '-' turned
                // into '/', so YYYY-MM-DD becomes YYYY/MM/DD, and the reward is shown only when it
                // is non-zero.
                TextView tv_item_term = (TextView) holder.getView(R.id.tv_item_term);
                TextView tv_item_date = (TextView) holder.getView(R.id.tv_item_date);
                TextView tv_item_money = (TextView) holder.getView(R.id.tv_item_money);
                TextView tv_item_interest = (TextView) holder.getView(R.id.tv_item_interest);
                TextView tv_item_reward = (TextView) holder.getView(R.id.tv_item_reward);
                //月份
                tv_item_term.setText(entity.getHisTerm());
                //金额
                tv_item_money.setText(entity.getHisMoney());
                //利息
                tv_item_interest.setText(entity.getHisBenefit());
                //日期
                tv_item_date.setText(entity.getHisDate().replaceAll("-", "/"));
                //返现
                if (0 == entity.getHisReward()) {
                    // Both branches set visibility because row views are recycled. Without the
                    // VISIBLE branch, a reused row that was once hidden for a zero reward would
                    // stay hidden.
                    tv_item_reward.setVisibility(View.GONE);
                } else {
                    tv_item_reward.setVisibility(View.VISIBLE);
                    // A reward of 5 is shown as '+' followed by formatNumber(5).
                    tv_item_reward.setText("+" + NumberFormatUtils.formatNumber(entity.getHisReward()));
                }
            }
        };

        //初始化HeaderView
        headerView = View.inflate(mContext, R.layout.header_calcul_result, null);

        //头部  实际投资
        TextView tv_invest_money = (TextView) headerView.findViewById(R.id.tv_invest_money);

        //头部  回款方式
        TextView tv_back_style = (TextView) headerView.findViewById(R.id.tv_back_style);

        //头部  起息时间
        TextView tv_qiXiTime = (TextView) headerView.findViewById(R.id.tv_qiXiTime);

        //头部  投资期限
        TextView tv_time = (TextView) headerView.findViewById(R.id.tv_time);

        //头部  预期年利率
        TextView tv_rate = (TextView) headerView.findViewById(R.id.tv_rate);

        //头部  返现
        TextView tv_reward = (TextView) headerView.findViewById(R.id.tv_reward);

        //头部  管理费
        TextView tv_manage = (TextView) headerView.findViewById(R.id.tv_manage);

        //头部  总收益率
        TextView tv_all_rate = (TextView) headerView.findViewById(R.id.tv_all_rate);

        //实际投资金额  抵扣
        TextView tv_dikou = (TextView) headerView.findViewById(R.id.tv_invest_dikou);

        //初始化
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.addHeaderView(headerView);
        recycleView.setAdapter(adapter);

        // Refresh and load-more are both off and the footer is hidden, because the whole history
        // list arrives in the Intent.
        recycleView.setRefreshEnabled(false);
        recycleView.setLoadMoreEnabled(false);
        recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

        //数据显示
        double dikouMoney = calculateData.getBoundsDeduction();
        // The invested figure includes the deduction: an invest_money of 1000 with a deduction of
        // 50 shows formatNumber(1050).
        tv_invest_money.setText(NumberFormatUtils.formatNumber(calculateData.getInvest_money() + dikouMoney));
        // With that deduction of 50 the note reads (含抵扣, then formatNumber(50), then ')'. A
        // deduction of exactly 0 leaves tv_dikou with the layout's own text.
        if (0 != dikouMoney) {
            tv_dikou.setText("(含抵扣" + NumberFormatUtils.formatNumber(dikouMoney) + ")");
        }
        tv_rate.setText(calculateData.getRate());
        tv_all_rate.setText(calculateData.getAllRateMoney());
        tv_time.setText(calculateData.getTerm());
        tv_qiXiTime.setText(calculateData.getQiXiTime());
        // Four cases apply. If cash back and bid reward are both non-zero, the text is 返现, the
        // cash back, +投标(style) and the bid reward. If only one is non-zero, only that part is
        // shown, and if both are zero the text is formatNumber(0.0). Only the cash back goes
        // through formatNumber; the bid reward is appended as its raw value.
        if (0 != calculateData.getCashBack()) {
            if (0 != calculateData.getPutReward()) {
                tv_reward.setText(
                        "返现" + NumberFormatUtils.formatNumber(calculateData.getCashBack()) + "+投标(" + calculateData.getRewardPutStyle() + ")" + calculateData.getPutReward()
                );
            } else {
                tv_reward.setText(
                        "返现" + NumberFormatUtils.formatNumber(calculateData.getCashBack())
                );
            }
        } else {
            if (0 != calculateData.getPutReward()) {
                tv_reward.setText("投标(" + calculateData.getRewardPutStyle() + ")" + calculateData.getPutReward());
            } else {
                tv_reward.setText(NumberFormatUtils.formatNumber(0.0));
            }
        }
        tv_manage.setText(NumberFormatUtils.formatNumber(calculateData.getManagerCash()));
        tv_back_style.setText(calculateData.getBack_style());

        // The history rows go into the adapter after the header is filled, and
        // notifyDataSetChanged then redraws the list.
        adapter.addAll(calculateData.getHistoryDatas());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

}
