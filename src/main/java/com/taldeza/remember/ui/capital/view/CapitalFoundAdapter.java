/*
 * Binds a two-level expandable list of capital statistics: group rows (type 0) show one
 * CapitalFoundStaticsData summary, and child rows (type 1) show one SublistBean position under it.
 * The display mode defaults to 1 and is changed through setMode. It picks which title field a
 * group header shows and whether child rows carry a logo and company name, and it is read again
 * inside the group row's click listener when that listener fires. Group rows expand or collapse
 * their children through the base adapter's expand and collapse. Child taps always log an
 * analytics event and open a detail screen; group taps do so only in mode 1.
 */
package com.taldeza.remember.ui.capital.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.CapitalFoundStaticsData;
import com.taldeza.remember.ui.main.activity.PlatFormHomepagerActivity;
import com.taldeza.remember.ui.takepen.activity.CurrentDetailsActivity;
import com.taldeza.remember.ui.takepen.activity.RegularDetailsActivity;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CapitalFoundAdapter extends BaseMultiItemQuickAdapter<com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_CAPITAL_FOUND = 0;
    public static final int TYPE_MONTH_INCOME = 1;
    /**
     * Current grouping mode: bindHeaderText handles the values 1 to 4, and child rows treat every
     * value other than 1 the same way.
     */
    int mode = 1;
    Activity activity;

    public CapitalFoundAdapter(Activity activity, List<com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity> data) {
        super(data);
        this.activity = activity;
        // convert casts by view type, so items reporting type 1 must be CapitalDayItem and items
        // reporting type 0 must be CapitalGroupItem, or a ClassCastException is thrown.
        addItemType(TYPE_CAPITAL_FOUND, R.layout.item_capital_found_layout);
        addItemType(TYPE_MONTH_INCOME, R.layout.item_month_income);
    }

    @Override
    protected void convert(final BaseViewHolder helper, com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_MONTH_INCOME:
                final CapitalDayItem capitalDayItem = (CapitalDayItem) item;

                final CapitalFoundStaticsData.SublistBean bean = capitalDayItem.getFoundSublistBean();
                TextView platName = (TextView) helper.getView(R.id.platform_name);
                TextView capital = (TextView) helper.getView(R.id.capital);
                TextView time = (TextView) helper.getView(R.id.time);
                TextView income = (TextView) helper.getView(R.id.income);
                ImageView plate_photo = (ImageView) helper.getView(R.id.plate_photo);
                helper.setGone(R.id.line, capitalDayItem.isLineVisible());
                // In mode 1 the group header already shows the company name (see bindHeaderText),
                // so child rows show only the title and hide the logo; every other mode shows the
                // logo and "company-title".
                if (mode != 1) {
                    plate_photo.setVisibility(View.VISIBLE);
                    ImageLoader.loadThumbnail(activity, plate_photo, bean.getCompanyLogo());
                    platName.setText(NullSafeText.orEmpty(bean.getCompanyName()) + "-" + NullSafeText.orEmpty(bean.getTitle()));
                } else {
                    plate_photo.setVisibility(View.GONE);
                    platName.setText(NullSafeText.orEmpty(bean.getTitle()));
                }
                // Amount and profit are concatenated exactly as the bean returns them, after a
                // label and a U+2000 wide space.
                capital.setText("投资金额:\u2000" + bean.getAmount());
                time.setText(NullSafeText.orEmpty(bean.getStartDate()));
                income.setText("收益:\u2000" + bean.getTotalProfit());
                // The listener is replaced on every bind, so the captured bean always belongs to
                // the row currently shown in this recycled view.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "fund_statistics_list_click");
                        Bundle bundle = new Bundle();
                        bundle.putString("platId", bean.getLoanId());
                        // Loan type "2" opens CurrentDetailsActivity; any other value, null
                        // included, opens RegularDetailsActivity. Both screens get the loan id
                        // under "platId".
                        if ("2".equals(bean.getLoanType())) {
                            ActivityNavigator.launchWithBundle(activity, CurrentDetailsActivity.class, bundle);
                        } else {
                            ActivityNavigator.launchWithBundle(activity, RegularDetailsActivity.class, bundle);
                        }
                    }
                });
                break;
            case TYPE_CAPITAL_FOUND:
                final CapitalGroupItem groupItem = (CapitalGroupItem) item;
                final CapitalFoundStaticsData data = groupItem.getFoundData();
                TextView tv_time = (TextView) helper.getView(R.id.tv_left);
                TextView tv_money = (TextView) helper.getView(R.id.tv_money);
                TextView tv_plat_num = (TextView) helper.getView(R.id.tv_right);
                ImageView img_Arrow = (ImageView) helper.getView(R.id.img_Arrow);
                // The arrow's selected state mirrors the group's expanded flag, so a selector
                // drawable can flip with it.
                img_Arrow.setSelected(groupItem.isExpanded());
                bindHeaderText(tv_time, data, mode);
                tv_money.setText(NullSafeText.orDefault(data.getAmount(), "0.00"));
                tv_plat_num.setText(NullSafeText.orDefault(data.getProportionValue(), "0.00") + "%");
                helper.setOnClickListener(R.id.ivArrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not at bind time, because
                        // expanding or collapsing other groups shifts adapter positions.
                        int position = helper.getAdapterPosition();
                        if (groupItem.isExpanded()) {
                            CapitalFoundAdapter.this.collapse(position);
                        } else {
                            CapitalFoundAdapter.this.expand(position);
                        }
                    }
                });

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mode is the field's value at tap time, so calling setMode after binding
                        // changes this behaviour before any rebind. Integer.parseInt throws
                        // NumberFormatException if companyId is not a decimal integer.
                        if (mode == 1) {
                            MobclickAgent.onEvent(activity, "fund_statistics_list_click");
                            ActivityNavigator.launchWithExtras(activity,
                                    PlatFormHomepagerActivity.class,
                                    Integer.parseInt(data.getCompanyId()),
                                    data.getCompanyName());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Only stores the value; rows already on screen keep their header text and logo until they are
     * bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Modes 1 to 4 pick the company name, pay-way title, pname title or level title. Any other
     * mode leaves the header text unchanged, which on a recycled view is whatever the last bind
     * set.
     */
    private void bindHeaderText(TextView tvHeader, CapitalFoundStaticsData data, int mode) {
        switch (mode) {
            case 1:
                tvHeader.setText(NullSafeText.orEmpty(data.getCompanyName()));
                break;
            case 2:
                tvHeader.setText(NullSafeText.orEmpty(data.getPayWayTitle()));
                break;
            case 3:
                tvHeader.setText(NullSafeText.orEmpty(data.getPnameTitle()));
                break;
            case 4:
                tvHeader.setText(NullSafeText.orEmpty(data.getLevelTitle()));
                break;
        }

    }
}
