/*
 * Lets the user pick a begin and end year-month and returns them to the caller as begin_time and
 * end_time extras with RESULT_OK. The starting values and the allowed range come from the
 * launching Intent. Tapping either label opens a year-month picker whose listener writes a
 * year-month string into beginDate or endDate and updates that label. The done action checks that
 * both dates are set and that the end is not before the begin before finishing. The cancel action
 * just finishes.
 */
package com.taldeza.remember.ui.capital.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

import org.joda.time.DateTime;

public class SelectTimeActivity extends BaseSwipeActivity {
    @Bind(R.id.toolbar)
    TitleBar toolbar;

    @Bind(R.id.begin_time)
    TextView begin_time;

    @Bind(R.id.end_time)
    TextView end_time;

    /**
     * These are millisecond timestamps read from the Intent, converted with Joda DateTime. A value
     * of 0 means no range is applied.
     */
    Long minTime;
    Long maxTime;

    /**
     * Each holds a year and month joined by a dash, or is empty when nothing has been chosen.
     */
    String beginDate;
    String endDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_time;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        toolbar.getmLeftText().setCompoundDrawables(null, null, null, null);
        toolbar.setTitle("选择时间");
        toolbar.setLeftText("取消");
        toolbar.setLeftTextColor(ContextCompat.getColor(this, R.color.white));

        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar.setActionTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                if (TextUtils.isEmpty(beginDate)) {
                    ToastUtils.show("请选择开始时间");
                    return;
                }

                if (TextUtils.isEmpty(endDate)) {
                    ToastUtils.show("请选择结束时间");
                    return;
                }

                // Removing the dash makes the year digits followed by the month digits, so a month
                // string of 05 gives year×100+5. Ordering by these integers matches calendar order
                // only when both month strings have the same width.
                int intBeginDate = Integer.parseInt(beginDate.replace("-", "").trim());
                int intEndDate = Integer.parseInt(endDate.replace("-", "").trim());

                if (intEndDate < intBeginDate) {
                    ToastUtils.show("结束时间不允许小于开始时间");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("begin_time", beginDate);
                data.putExtra("end_time", endDate);

                setResult(RESULT_OK, data);
                finish();
            }
        });

        // equals is called on both values below, so the caller must supply both extras.
        beginDate = getIntent().getStringExtra("begin_time");
        endDate = getIntent().getStringExtra("end_time");

        minTime = getIntent().getLongExtra("min_time", 0l);
        maxTime = getIntent().getLongExtra("max_time", 0l);

        // If either extra is "0", both dates are cleared, so neither label is prefilled.
        if (beginDate.equals("0") || endDate.equals("0")) {
            beginDate = "";
            endDate = "";
        }
        // Labels are filled and given the blue underline only when both dates are present.
        if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
            begin_time.setText(beginDate);
            end_time.setText(endDate);

            begin_time.setBackgroundResource(R.drawable.drawable_bottom_border_blue_1dp);
            end_time.setBackgroundResource(R.drawable.drawable_bottom_border_blue_1dp);
        }
    }

    public void showDatePicker(Context context, DatePicker.OnYearMonthPickListener onYearMonthPickListener, Long minTime, Long maxTime) {
        // The method returns without opening a picker when AppUtils.isFastClick() reports a
        // repeated tap.
        if (AppUtils.isFastClick()) {
            return;
        }
        DatePicker picker = new DatePicker(SelectTimeActivity.this, 1);
        // The range is applied only when both bounds are non-zero. Years run from the min year to
        // the max year, months are limited by the min's and max's month, and the picker starts on
        // the min year and month.
        if (minTime != 0l && maxTime != 0l) {
            DateTime dateTimeMin = new DateTime(minTime);
            DateTime dateTimeMax = new DateTime(maxTime);
            picker.setRange(dateTimeMin.getYear(), dateTimeMax.getYear());//年份范围
            picker.setMinDate(dateTimeMin.getMonthOfYear());
            picker.setMaxDate(dateTimeMax.getMonthOfYear());
            picker.setSelectedItem(dateTimeMin.getYear(), dateTimeMin.getMonthOfYear());
        }

        picker.setOnDatePickListener(onYearMonthPickListener);
        picker.show();

    }

    @Override
    @OnClick({R.id.begin_time, R.id.end_time, R.id.toolbar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.begin_time:
                showDatePicker(mContext, new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        // The picker's year and month strings are joined exactly as delivered. The
                        // done action later compares this format by stripping the dash.
                        beginDate = year + "-" + month;
                        begin_time.setText(beginDate);
                        begin_time.setBackgroundResource(R.drawable.drawable_bottom_border_blue_1dp);
                    }
                }, minTime, maxTime);
                break;
            case R.id.end_time:
                showDatePicker(mContext, new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        endDate = year + "-" + month;
                        end_time.setText(endDate);
                        end_time.setBackgroundResource(R.drawable.drawable_bottom_border_blue_1dp);
                    }
                }, minTime, maxTime);
                break;
        }
    }
}
