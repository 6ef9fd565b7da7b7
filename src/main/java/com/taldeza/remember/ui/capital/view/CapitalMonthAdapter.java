/*
 * Binds a monthly capital list built from CapitalMonthData, with three row types: a chart header
 * row (type 2), expandable month group rows (type 0) and the income rows inside a month (type 1).
 * Group rows format the month, total amount and count, and toggle their children through the base
 * adapter's expand and collapse. Child rows show one SublistBean's company, principal, profit and
 * end date. Tapping a month opens the calendar screen for that month, and tapping an income row
 * opens the regular loan detail screen; both taps log the same analytics event first.
 */
package com.taldeza.remember.ui.capital.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.CapitalMonthData;
import com.taldeza.remember.ui.calender.activity.CalenderActivity;
import com.taldeza.remember.ui.takepen.activity.RegularDetailsActivity;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CapitalMonthAdapter extends BaseMultiItemQuickAdapter<com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_TOP_CHART = 2;
    public static final int TYPE_CAPITAL_MONTH = 0;//月份统计
    public static final int TYPE_MONTH_INCOME = 1;//月份内的收益
    private Activity activity;

    public CapitalMonthAdapter(Activity activity, List<com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity> data) {
        super(data);
        this.activity = activity;
        addItemType(TYPE_TOP_CHART, R.layout.layout_top_chart);
        // convert casts by view type, so type 0 items must be CapitalGroupItem and type 1 items
        // must be CapitalDayItem; the chart row reads no item data.
        addItemType(TYPE_CAPITAL_MONTH, R.layout.item_capital_layout);
        addItemType(TYPE_MONTH_INCOME, R.layout.item_month_income);
    }

    @Override
    protected void convert(final BaseViewHolder helper, com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_CAPITAL_MONTH:
                final CapitalGroupItem groupItem = (CapitalGroupItem) item;
                final CapitalMonthData data = groupItem.getMonthData();
                TextView tv_time = (TextView) helper.getView(R.id.tv_time);
                TextView tv_money = (TextView) helper.getView(R.id.tv_money);
                TextView tv_plat_num = (TextView) helper.getView(R.id.tv_plat_num);
                ImageView img_Arrow = (ImageView) helper.getView(R.id.img_Arrow);
                img_Arrow.setSelected(groupItem.isExpanded());
                tv_time.setText(DateFormatUtil.formatDate(DateFormatUtil.FORMAT_MONTH, data.getCur_month()));
                double amount = data.getAll_amount();
                // Totals of ten million or more are shown in units of ten thousand with the 万
                // suffix: 12,500,000 becomes formatNumber(1250.0) followed by 万, while 9,999,999
                // is formatted whole.
                if (amount >= 10000000)
                    tv_money.setText(NumberFormatUtils.formatNumber(amount / 10000.0) + "万");
                else
                    tv_money.setText(NumberFormatUtils.formatNumber(amount));
                tv_plat_num.setText(data.getCount_num());

                helper.setOnClickListener(R.id.ivArrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at tap time, because expanding or collapsing
                        // other months moves this row.
                        int position = helper.getAdapterPosition();
                        if (groupItem.isExpanded()) {
                            CapitalMonthAdapter.this.collapse(position);
                        } else {
                            CapitalMonthAdapter.this.expand(position);
                        }
                    }
                });
                // Replaced on every bind, so the captured month always matches the row shown after
                // recycling.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "monthly_income_list_click");
                        // The same month value that is formatted for the header is passed as the
                        // calendar screen's key.
                        ActivityNavigator.launchWithKey(activity, CalenderActivity.class, String.valueOf(data.getCur_month()));
                    }
                });

                break;
            case TYPE_MONTH_INCOME:
                final CapitalDayItem capitalDayItem = (CapitalDayItem) item;
                final CapitalMonthData.SublistBean bean = capitalDayItem.getMonthSublistBean();
                ImageView plate_photo = (ImageView) helper.getView(R.id.plate_photo);
                TextView platName = (TextView) helper.getView(R.id.platform_name);
                TextView capital = (TextView) helper.getView(R.id.capital);
                TextView time = (TextView) helper.getView(R.id.time);
                TextView income = (TextView) helper.getView(R.id.income);
                helper.setGone(R.id.line, capitalDayItem.isLineVisible());
                // Unlike CapitalFoundAdapter's child rows there is no mode here: the logo and
                // "company-title" are always shown.
                ImageLoader.loadThumbnail(activity, plate_photo, bean.getCompanyLogo());
                platName.setText(NullSafeText.orEmpty(bean.getCompanyName()) + "-" + NullSafeText.orEmpty(bean.getTitle()));
                // Amount and profit go through formatNumber without the 万 scaling used in the
                // header, and "0.00" is passed to orDefault as the fallback for the formatted
                // text.
                String amountStr = NumberFormatUtils.formatNumber(bean.getAmount());
                String profit = NumberFormatUtils.formatNumber(bean.getProfit());
                capital.setText("本金:\u2000" + NullSafeText.orDefault(amountStr, "0.00"));
                time.setText(bean.getEnd_date());
                income.setText("收益:\u2000" + NullSafeText.orDefault(profit, "0.00"));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Always opens RegularDetailsActivity with the loan id under "platId"; no
                        // loan type is checked here.
                        MobclickAgent.onEvent(activity, "monthly_income_list_click");
                        Bundle bundle = new Bundle();
                        bundle.putString("platId", bean.getLoanId());
                        ActivityNavigator.launchWithBundle(activity, RegularDetailsActivity.class, bundle);
                    }
                });
                break;
            case TYPE_TOP_CHART:
                // The chart row only hides its title view; convert sets nothing else on it.
                helper.setGone(R.id.title, false);
                break;
        }
    }

}
