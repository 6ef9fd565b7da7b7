/*
 * Runs an investment return calculator screen. The user enters an amount, an annual rate, a start
 * date, a term and a repayment method, plus an optional reward, cash-back, deduction and fee
 * percentage. The screen then shows the projected income and an effective annual rate. initView
 * sets up the title, the default date, the month/day toggle and the repayment method list, and
 * bindListeners wires focus highlighting, input clean-up and clicks. A method picked in
 * AccountMethodActivity comes back through onActivityResult, which limits the allowed term unit.
 * The count button validates the inputs, calls the RepaymentCalculator method matching the chosen
 * method's label, animates the income and stores the CalculateData in resultBundle for
 * CalculResultActivity.
 */
package com.taldeza.remember.ui.personal.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.AccountMethodData;
import com.taldeza.remember.bean.CalculateData;
import com.taldeza.remember.ui.takepen.activity.AccountMethodActivity;
import com.taldeza.remember.util.DateSelectListener;
import com.taldeza.remember.util.DialogHelper;
import com.taldeza.remember.util.OnItemSelectListener;
import com.taldeza.remember.util.RepaymentCalculator;
import com.taldeza.remember.util.StringUtil;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The class is also its own global layout listener, registered on rl_content in initView and
 * removed in onDestroy. onClick receives the clicks of every view that bindListeners registers
 * with this.
 */
public class CalculatorActivity extends BaseSwipeActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    @Bind(R.id.sv_scroll)
    ScrollView sv_scroll;

    @Bind(R.id.rl_content)
    RelativeLayout rl_content;

    @Bind(R.id.cal_title_bar)
    TitleBar cal_title_bar;

    @Bind(R.id.btn_count)
    Button btn_count;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);

        cal_title_bar.setTitle("投资计算器");
        cal_title_bar.setBackgroundResource(R.color.color_4e8b);
        cal_title_bar.setLeftIcon(R.drawable.have_color_back);

        // The start date defaults to today in DATE_PATTERN format. The start-date check in
        // verifyAndCalculate therefore passes without any user action.
        tv_qiXiTime.setText(DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN));

        // Month is preselected first. The branch below then redraws the toggle from termUnit,
        // which starts as "1" (month).
        tv_select_month.setSelected(true);
        tv_select_day.setSelected(false);
        if(TextUtils.equals("1", termUnit)){
            tv_select_day.setSelected(false);
            tv_select_month.setSelected(true);
        }else{
            tv_select_day.setSelected(true);
            tv_select_month.setSelected(false);
        }

        // The listener fires on every layout pass of the tree under the root, not only when the
        // keyboard appears.
        rl_content.getViewTreeObserver().addOnGlobalLayoutListener(this);

        bindListeners();

        // Each method's value is its position in the back_style array as a string. For example,
        // the fourth entry gets "3", which matches the default backStyleIndex. onActivityResult
        // parses that value back into the index.
        String[] backStyle = getResources().getStringArray(R.array.back_style);
        //添加 还款方式
        for (int i = 0; i < backStyle.length; i++) {
            AccountMethodData data = new AccountMethodData();
            data.setValue(i + "");
            data.setName(backStyle[i]);
            backStyleList.add(data);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Controls three things at the next calculation: the rate divisor (12 or 365), the upper term
     * limit (60 or 1825) and the unit suffix stored in the result.
     */
    private String termUnit = "1";//1为月，2为天

    @Bind(R.id.et_invest_money)
    EditText et_invest_money;//投资金额
    @Bind(R.id.tv_sign)
    TextView tv_sign;//金额前面的符号
    @Bind(R.id.rl_1)
    RelativeLayout rl_1;//金额输入框
    @Bind(R.id.et_rate)
    EditText et_rate;
    @Bind(R.id.rl_qiXiTime)
    RelativeLayout rl_qiXiTime;
    @Bind(R.id.tv_qiXiTime)
    TextView tv_qiXiTime;
    @Bind(R.id.rl_term)
    RelativeLayout rl_term;
    @Bind(R.id.et_term)
    EditText et_term;
    @Bind(R.id.tv_select_month)
    TextView tv_select_month;
    @Bind(R.id.tv_select_day)
    TextView tv_select_day;
    @Bind(R.id.rl_back_style)
    RelativeLayout rl_back_style;
    @Bind(R.id.tv_back_style)
    TextView tv_back_style;
    @Bind(R.id.et_cashBack)
    EditText et_cashBack;
    @Bind(R.id.et_reward)
    EditText et_reward;
    @Bind(R.id.rl_reward_put)
    RelativeLayout rl_reward_put;
    @Bind(R.id.tv_reward_put)
    TextView tv_reward_put;
    @Bind(R.id.et_bonus_deduction)
    EditText et_bonus_deduction;
    @Bind(R.id.et_infor_manager)
    EditText et_infor_manager;
    @Bind(R.id.tv_income)
    TextView tv_income;
    @Bind(R.id.tv_rate)
    TextView tv_rate;

    @Bind(R.id.rl_9)
    RelativeLayout rl_9;
    @Bind(R.id.et_interest_payment_date)
    EditText et_interest_payment_date;
    //获取焦点时的选中效果
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.rl3)
    RelativeLayout rl3;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.rl4)
    RelativeLayout rl4;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.rl5)
    RelativeLayout rl5;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.rl6)
    RelativeLayout rl6;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.rl_infor_next)
    RelativeLayout rl_infor_next;

    @Bind(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    /**
     * Stays empty until a calculation succeeds. The next-row click checks this before opening the
     * result screen.
     */
    Bundle resultBundle = new Bundle();

    /**
     * Filled once in initView and sent whole to the method picker.
     */
    private List<AccountMethodData> backStyleList = new ArrayList<>();
    /**
     * Sent to the picker as its preselected entry. Stays 3 until a pick comes back.
     */
    private int backStyleIndex = 3;

    /**
     * Holds the most recent calculation output and is replaced on each successful run. It is only
     * written inside the switch in onSuccess.
     */
    CalculateData result;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 250 && data != null) {
            AccountMethodData d = (AccountMethodData) data.getSerializableExtra("account_method_data");
            String name = d.getName();
            tv_back_style.setText(name);
            backStyleIndex = Integer.parseInt(d.getValue());

            // These two quarterly methods work in whole months only. Month is forced on, and the
            // day toggle is disabled and greyed out. verifyAndCalculate also requires the term to
            // be a multiple of 3.
            if(name.equals("按月付息按季等额本金") || name.equals("按季付息到期还本")){
                termUnit = "1";
                tv_select_month.setSelected(true);
                tv_select_day.setSelected(false);
                tv_select_day.setEnabled(false);
                tv_select_day.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            }else{
                // Any other method re-enables the day toggle and restores its colour state list.
                // It then redraws both toggles from termUnit, so the unit chosen earlier comes
                // back.
                tv_select_day.setEnabled(true);
                tv_select_day.setTextColor(ContextCompat.getColorStateList(mContext, R.color.take_date_text_color));
                if(TextUtils.equals("1", termUnit)){
                    tv_select_day.setSelected(false);
                    tv_select_month.setSelected(true);
                }else{
                    tv_select_day.setSelected(true);
                    tv_select_month.setSelected(false);
                }
            }
            // Only the fixed pay-date method shows the pay-day row and keeps its trimmed text.
            // Other methods hide the row and empty the field, so no pay day carries over.
            if ("固定付息日".equals(name)) {
                rl_9.setVisibility(View.VISIBLE);
                et_interest_payment_date.setText(et_interest_payment_date.getText().toString().trim());
            } else {
                rl_9.setVisibility(View.GONE);
                et_interest_payment_date.setText("");
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_qiXiTime:
                // The chosen date string replaces the displayed start date. verifyAndCalculate
                // reads the date from that text, so no separate field holds it.
                DialogHelper.showDatePickerMaxToday(mContext, new DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        tv_qiXiTime.setText(date);
                    }
                },0);
                break;
            case R.id.tv_select_month:
                tv_select_month.setSelected(true);
                tv_select_day.setSelected(false);
                // Changing the unit does not touch an existing result. It only changes the limits
                // and the rate conversion used by the next calculation.
                termUnit = "1";
                break;
            case R.id.tv_select_day:
                tv_select_month.setSelected(false);
                tv_select_day.setSelected(true);
                termUnit = "2";
                break;
            case R.id.rl_back_style:
                Intent intent = new Intent(mContext, AccountMethodActivity.class);
                // The picker receives the whole method list and the current index. Its choice
                // returns through onActivityResult under the key "account_method_data".
                intent.putExtra("data", (Serializable) backStyleList);
                intent.putExtra("default_value", backStyleIndex);

                startActivityForResult(intent, 100);
                // The picker slides in with its own enter animation, and this screen gets no exit
                // animation.
                mContext.overridePendingTransition(R.anim.account_method_in, 0);
                break;
            case R.id.rl_reward_put:
                DialogHelper.showStringSheet(mContext, getResources().getStringArray(R.array.reward_put_style)
                        , new OnItemSelectListener() {
                            @Override
                            public void onItemSelected(int position, String item) {
                                tv_reward_put.setText(item);
                            }
                        });
                break;
            case R.id.btn_count:
                // A calculation starts only when AppUtils.isFastClick returns false for this tap.
                if (!AppUtils.isFastClick()) {
                   verifyAndCalculate();
                }
                break;
            case R.id.rl_infor_next:
                // The result screen opens only once a successful calculation has filled the
                // bundle. The analytics event is logged just before the launch.
                if (!resultBundle.isEmpty()){
                    MobclickAgent.onEvent(mContext,"calculResult");
                    ActivityNavigator.launchWithBundle(mContext, CalculResultActivity.class, resultBundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验输入并计算收益
     */
    private void verifyAndCalculate() {
        VerifyHelper.create().add(et_invest_money, et_invest_money.getText().toString().trim(), "请输入实投金额", "请输入1-1000000之内的数字",
                "请输入1-1000000之内的数字", 1, 1000000, VerifyHelper.VerifyType.LIMIT)
                .add(et_rate, et_rate.getText().toString().trim(), "请输入年利化率", "请输入0-100之内的数字",
                        "请输入0-100之内的数字", 0, 100, VerifyHelper.VerifyType.LIMIT)
                .add(tv_qiXiTime.getText().toString().trim(), "请选择起息时间", VerifyHelper.VerifyType.NO_EMPTY)
                .add(tv_back_style.getText().toString().trim(), "请选择还款方式", VerifyHelper.VerifyType.NO_EMPTY)
                .add(et_term, et_term.getText().toString().trim(), "请输入期限",
                        termUnit.equals("1") ? "请输入1-60之内的数字" : "请输入1-1825之内的数字",
                        termUnit.equals("1") ? "请输入1-60之内的数字" : "请输入1-1825之内的数字",
                        1, termUnit.equals("1") ? 60 : 1825, VerifyHelper.VerifyType.LIMIT)
                .verify(new VerifyHelper.VerifyCallback() {
                    @Override
                    public void onSuccess() {
                        //判断
                        if (tv_back_style.getText().toString().trim().equals("固定付息日")) {
                            String interestPaymentDate = et_interest_payment_date.getText().toString().trim();
                            // Both the empty pay-day case and the out-of-range case focus the
                            // field, show an error on it and return before anything is computed.
                            if (TextUtils.isEmpty(interestPaymentDate)) {
                                et_interest_payment_date.requestFocus();
                                et_interest_payment_date.setError("请填写付息日");
                                return;
                            } else if (Integer.parseInt(et_interest_payment_date.getText().toString().trim()) > 28 ||
                                    Integer.parseInt(et_interest_payment_date.getText().toString().trim()) < 1) {
                                et_interest_payment_date.requestFocus();
                                et_interest_payment_date.setError("只能填写1-28之间的数字");
                                return;
                            }
                        }

                        if (tv_back_style.getText().toString().trim().equals("按月付息按季等额本金") || tv_back_style.getText().toString().trim().equals("按季付息到期还本")) {
                            if (!TextUtils.isEmpty(et_term.getText().toString().trim())) {

                                // For example, a term of 7 gives 7 % 3 = 1, so the toast shows and
                                // the method returns. A term of 6 passes.
                                int caTerm = Integer.parseInt(et_term.getText().toString().trim()) % 3;
                                if (caTerm != 0) {
                                    ToastUtils.show("期限只可填写3月的整数倍");
                                    return;
                                }
                            }

                        }

                        // Blank optional amounts count as 0. The fee is entered as a percent and
                        // divided by 100, so 5 becomes 0.05.
                        double reward = StringUtil.isEmpty(et_reward.getText().toString().trim()) ? 0 : Double.parseDouble(et_reward.getText().toString().trim());//奖励
                        double cashBack = StringUtil.isEmpty(et_cashBack.getText().toString().trim()) ? 0 : Double.parseDouble(et_cashBack.getText().toString().trim());//返现金额
                        double manager = StringUtil.isEmpty(et_infor_manager.getText().toString().trim()) ? 0 : Double.parseDouble(et_infor_manager.getText().toString().trim()) / 100;//出借管理
                        double bouns = StringUtil.isEmpty(et_bonus_deduction.getText().toString().trim()) ? 0 : Double.parseDouble(et_bonus_deduction.getText().toString().trim());//抵扣金额

                        String putReward = tv_reward_put.getText().toString().trim();//奖励分配方式

                        // Amount and term are parsed without an emptiness check because the
                        // VerifyHelper checks above cover both fields.
                        double investMoney = Double.parseDouble(et_invest_money.getText().toString().trim());  //实投
                        int term = Integer.parseInt(et_term.getText().toString().trim());//期限

                        double rateD = 0;
                        // For example, 12 in month mode gives 12 / 100 / 12 = 0.01 per month. In
                        // day mode it gives 12 / 100 / 365 ≈ 0.000329 per day.
                        if ("1".equals(termUnit)) {//月
                            rateD = Double.parseDouble(et_rate.getText().toString().trim()) / 100 / 12;//年利化率转换成月利率
                        } else {
                            rateD = Double.parseDouble(et_rate.getText().toString().trim()) / 100 / 365;//年利化率转换成日利率
                        }

                        String qiTime = tv_qiXiTime.getText().toString().trim();//起息时间
                        String backStyle = tv_back_style.getText().toString().trim();//还款方式

                        // The deduction adds to the principal that earns interest. For example, an
                        // amount of 10000 with a 200 deduction accrues interest on 10200.
                        // investMoney stays the displayed amount and the base of the derived rate.
                        double realInvest = investMoney + bouns;//实际投资金额

                        // For most methods this equals the entered term. It changes only for daily
                        // interest in month mode, where it becomes the real number of days.
                        int calDay = term;
                        // Dispatch is by the method's display text, so each case label must match
                        // a back_style entry exactly. Only equal principal and annuity also
                        // receive the amount without deduction, plus the cash-back and the
                        // deduction.
                        switch (backStyle) {
                            case "等额本金":
                                result = RepaymentCalculator.calcEqualPrincipalRate(investMoney, realInvest, rateD, term, qiTime, termUnit, putReward, reward, cashBack, bouns, manager);
                                break;
                            case "满标付息到期还本":
                                result = RepaymentCalculator.calcSingleTermLump(realInvest, rateD, term, qiTime, termUnit, putReward, reward, manager);
                                break;
                            case "利息复投":
                                result = RepaymentCalculator.calcCompoundLumpSum(realInvest, rateD, term, qiTime, termUnit, reward, manager, putReward);
                                break;
                            case "到期还本息":
                                result = RepaymentCalculator.calcSingleTermReward(realInvest, rateD, term, qiTime, termUnit, reward, manager, putReward);
                                break;
                            case "按月付息按季等额本金":
                                result = RepaymentCalculator.calcQuarterly(realInvest, rateD, term, qiTime, putReward, reward, manager);
                                break;
                            case "按季付息到期还本":
                                result = RepaymentCalculator.calcQuarterlyInterest(realInvest, rateD, term, qiTime, putReward, reward, manager);
                                break;
                            case "等额本息":
                                result = RepaymentCalculator.calcAnnuityRate(investMoney, realInvest, rateD, term, qiTime, termUnit, putReward, reward, cashBack, bouns, manager);
                                break;
                            case "等本等息":
                                result = RepaymentCalculator.calcEqualPrincipal(realInvest, rateD, term, qiTime, termUnit, putReward, reward, manager);
                                break;
                            case "先息后本 (按月付息,到期还本)":
                                result = RepaymentCalculator.calcByDueDate(realInvest, rateD, term, putReward, reward, termUnit, qiTime, manager);
                                break;
                            case "固定付息日":
                                int payDate = Integer.parseInt(et_interest_payment_date.getText().toString().trim());
                                if ("1".equals(termUnit)) {
                                    // Turns the monthly rate back into a daily one. For example,
                                    // 0.01 × 12 / 365 ≈ 0.000329, the same as day mode gives for
                                    // 12%.
                                    rateD = rateD * 12 / 365;
                                } else {
                                    rateD = Double.parseDouble(et_rate.getText().toString().trim())  / 100 / 365;
                                }
                                result = RepaymentCalculator.calcByStartDay(realInvest, rateD, term, qiTime, payDate, termUnit, putReward, reward, manager);
                                break;
                            case "按日付息到期还本":
                                double a;
                                if ("1".equals(termUnit)) {
                                    a = rateD * 12 / 365;//日利率
                                    // The end date is term months after the start, with "/"
                                    // replaced by "-". calDay becomes the actual day count between
                                    // the two dates, so month lengths are respected.
                                    String endDay = RepaymentCalculator.addMonths(qiTime, term).replaceAll("/", "-");
                                    calDay = RepaymentCalculator.daysBetween(qiTime, endDay);
                                } else {
                                    a = Double.parseDouble(et_rate.getText().toString().trim())  / 100 / 365;
                                }
                                result = RepaymentCalculator.calcInterestOnly(realInvest, a, calDay, qiTime, putReward, reward, manager);
                                break;
                        }

                        // The bundle is cleared first so it only ever carries the latest result.
                        resultBundle.clear();
                        result.setInvest_money(investMoney);//实投
                        result.setQiXiTime(qiTime);//起息时间
                        result.setBack_style(backStyle);//还款方式
                        result.setTerm("1".equals(termUnit) ? term + "个月" : term + "天");//期限
                        result.setCashBack(cashBack);//返现金额
                        result.setPutReward(reward);
                        result.setBoundsDeduction(bouns);//抵扣金额
                        result.setRewardPutStyle(putReward);

                        // Displayed income is interest minus the fee plus cash-back, reward and
                        // deduction. For example, interest 1000 with a 0.1 fee, cash-back 50,
                        // reward 20 and deduction 0 gives 1000 + 50 + 20 + 0 − 100 = 970.
                        double all = result.getRateMoney() + cashBack + reward + bouns - result.getRateMoney() * manager;
                        // 使用数值动画，控制显示值
                        animateIncome(all);

                        //扣除管理费后的利息
                        result.setAllRateMoney(NumberFormatUtils.formatNumber(result.getRateMoney() * (1 - manager)));
                        //管理费用(利息总和*管理费用)。不加其他的
                        result.setManagerCash(result.getRateMoney() * manager);
                        //年化利率
                        String rateS = "";
                        // These two methods keep the rate their calculator produced. Every other
                        // method derives the rate from the total income.
                        if ("等额本金".equals(backStyle) || "等额本息".equals(backStyle)) {
                            rateS = result.getRate();
                        } else {
                            if ("1".equals(termUnit)) {//月
                                if ("按日付息到期还本".equals(backStyle)) {
                                    // Daily interest in month mode uses the real day count. For
                                    // example, 970 over 365 days on 10000 gives 970 × 365 / (10000
                                    // × 365) × 100 = 9.7%.
                                    rateS = NumberFormatUtils.formatNumber(all * 365 / (investMoney * calDay) * 100) + "%";
                                } else {
                                    // For example, 970 over 12 months on 10000 gives 970 × 12 /
                                    // (10000 × 12) × 100 = 9.7%.
                                    rateS = NumberFormatUtils.formatNumber(all * 12 / (investMoney * term) * 100) + "%";
                                }
                            } else {//天
                                rateS = NumberFormatUtils.formatNumber(all * 365 / (investMoney * term) * 100) + "%";
                            }
                        }

                        tv_rate.setText(rateS);
                        result.setRate(rateS);
                        // The result is stored under "data". The next-row click passes this bundle
                        // to CalculResultActivity.
                        resultBundle.putSerializable("data",result);// 传过去的是实体bean
                    }
                });
    }

    // 软键盘弹出时把滚动区域置于最前，否则显示底部布局
    @Override
    public void onGlobalLayout() {
        // For example, a 1920 px root with a 1000 px scroll view gives a difference of 920, which
        // exceeds 640, so the scroll view goes to the front.
        int screenHeight = rl_content.getRootView().getHeight();
        int heightDifference = screenHeight - sv_scroll.getHeight();
        View front = heightDifference > (screenHeight / 3) ? sv_scroll : rl_bottom;
        // bringToFront lays rl_content out again (calling this listener again), so only move a
        // view that is not in front yet.
        if (rl_content.getChildAt(rl_content.getChildCount() - 1) != front) {
            front.bringToFront();
        }
    }
    /** 总次数帧数 */
    private final int animSteps = 20;
    /**
     * 每帧间隔的毫秒数
     */
    private final int animFrames = 20;
    /**
     * Counts tv_income up in equal steps on a new background thread. Each value is posted to the
     * UI thread because views may only be changed there. A final post sets the exact income, so
     * floating-point error in the steps never remains on screen.
     */
    private void animateIncome(final double income) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final double itemIncome = income / animSteps;
                for (int i = 1; i <= animSteps; i++) {
                    // For example, an income of 970 gives 48.5 per step, so the display goes from
                    // 48.5 at i = 1 to 970 at i = 20.
                    final double passIncome = itemIncome * i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_income.setText(NumberFormatUtils.formatNumber(passIncome));
                        }
                    });
                    try {
                        // An interrupt only prints the stack trace, and the loop carries on with
                        // the next step.
                        Thread.sleep(animFrames);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_income.setText(NumberFormatUtils.formatNumber(income));
                    }
                });

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), which is why the call
        // is guarded by a version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rl_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        super.onDestroy();
    }
    /**
     * Each input gets a focus listener that highlights its row and raises the text from 14sp to
     * 16sp with the cursor at the end. Six inputs also get a watcher that puts "0" in front of a
     * leading ".".
     */
    private void bindListeners() {

        et_term.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The term row changes its background colour directly, while the other rows toggle
                // their selected state.
                rl_term.setBackgroundResource(hasFocus ? R.color.color_F0F9FF : R.color.white);
                if(hasFocus){
                    et_term.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.moveCursorToEnd(et_term);
                }else{
                    et_term.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });

        et_interest_payment_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Flags a pay day outside 1 to 28 while the user types. verifyAndCalculate checks
                // the range again before it computes anything.
                String interestPaymentDate = s.toString().trim();
                if (!TextUtils.isEmpty(interestPaymentDate)) {
                    if (Integer.parseInt(interestPaymentDate) > 28 ||
                            Integer.parseInt(interestPaymentDate) < 1) {
                        et_interest_payment_date.setError("只能填写1-28之间的数字");
                    }
                }
            }
        });

        et_interest_payment_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl_9.setSelected(hasFocus);
                if(hasFocus){
                    et_interest_payment_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.moveCursorToEnd(et_interest_payment_date);
                }else{
                    et_interest_payment_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });

        et_invest_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                tv_sign.setSelected(hasFocus);
                rl_1.setSelected(hasFocus);
                if(hasFocus){
                    et_invest_money.setHint("不包含抵扣金额");
                    et_invest_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.moveCursorToEnd(et_invest_money);
                }else{
                    et_invest_money.setHint("0.00");
                    et_invest_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        et_invest_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp= s.toString().trim();
                if(!TextUtils.isEmpty(temp)){
                    // For example, ".5" becomes "0.5" and the cursor moves to the end. setText
                    // fires this watcher again, but the new text starts with "0", so it stops
                    // there.
                    if(temp.startsWith(".")){
                        temp = "0"+temp;
                        et_invest_money.setText(temp);
                        et_invest_money.setSelection(temp.length());
                    }
                }
            }
        });
        et_rate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl2.setSelected(hasFocus);
                tv_2.setSelected(hasFocus);
                if(hasFocus){
                    et_rate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.moveCursorToEnd(et_rate);
                }else{
                    et_rate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        et_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp= s.toString().trim();
                if(!TextUtils.isEmpty(temp)){
                    if(temp.startsWith(".")){
                        temp = "0"+temp;
                        et_rate.setText(temp);
                        et_rate.setSelection(temp.length());
                    }
                }
            }
        });

        et_cashBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl3.setSelected(hasFocus);
                tv3.setSelected(hasFocus);
                if(hasFocus){
                    et_cashBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.moveCursorToEnd(et_cashBack);
                }else{
                    et_cashBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        et_cashBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp= s.toString().trim();
                if(!TextUtils.isEmpty(temp)){
                    if(temp.startsWith(".")){
                        temp = "0"+temp;
                        et_cashBack.setText(temp);
                        et_cashBack.setSelection(temp.length());
                    }
                }
            }
        });
        et_reward.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl4.setSelected(hasFocus);
                tv4.setSelected(hasFocus);
                if(hasFocus){
                    et_reward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.moveCursorToEnd(et_reward);
                }else{
                    et_reward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        et_reward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp= s.toString().trim();
                if(!TextUtils.isEmpty(temp)){
                    if(temp.startsWith(".")){
                        temp = "0"+temp;
                        et_reward.setText(temp);
                        et_reward.setSelection(temp.length());
                    }
                }

                // The reward distribution row is visible only while a reward is entered, and it
                // hides again when the field is emptied.
                if (TextUtils.isEmpty(s)) {
                    rl_reward_put.setVisibility(View.GONE);
                } else {
                    rl_reward_put.setVisibility(View.VISIBLE);
                }
            }
        });
        et_bonus_deduction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl5.setSelected(hasFocus);
                tv5.setSelected(hasFocus);

                if(hasFocus){
                    et_bonus_deduction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.moveCursorToEnd(et_bonus_deduction);
                }else{
                    et_bonus_deduction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        et_bonus_deduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp= s.toString().trim();
                if(!TextUtils.isEmpty(temp)){
                    if(temp.startsWith(".")){
                        temp = "0"+temp;
                        et_bonus_deduction.setText(temp);
                        et_bonus_deduction.setSelection(temp.length());
                    }
                }
            }
        });


        et_infor_manager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl6.setSelected(hasFocus);
                tv6.setSelected(hasFocus);
                if(hasFocus){
                    et_infor_manager.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.moveCursorToEnd(et_infor_manager);
                }else{
                    et_infor_manager.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        et_infor_manager.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp= s.toString().trim();
                if(!TextUtils.isEmpty(temp)){
                    if(temp.startsWith(".")){
                        temp = "0"+temp;
                        et_infor_manager.setText(temp);
                        et_infor_manager.setSelection(temp.length());
                    }
                }
            }
        });
        // Every click set here goes to onClick, which tells the views apart by their id.
        rl_infor_next.setOnClickListener(this);
        rl_qiXiTime.setOnClickListener(this);
        rl_back_style.setOnClickListener(this);
        rl_reward_put.setOnClickListener(this);
        btn_count.setOnClickListener(this);
        tv_select_month.setOnClickListener(this);
        tv_select_day.setOnClickListener(this);
    }
}
