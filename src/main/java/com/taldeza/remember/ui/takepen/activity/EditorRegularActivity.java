/*
 * Edits an existing investment record (amount, rate, term, repayment method, rewards). The
 * presenter loads the record and the repayment methods, fillForm puts the record into the form,
 * and submitForm sends the edited values back as a string map. The state fields at the end of the
 * class are written by fillForm, the pickers, onActivityResult and the account event, and
 * submitForm reads them. Saving passes a confirmation dialog, field checks and two further rules
 * before mPresenter.submit; onSubmitSuccess then posts an event and closes the screen.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.AccountMethodData;
import com.taldeza.remember.bean.TemplateData;
import com.taldeza.remember.ui.plataccount.activity.SelectPlatAccountActivity;
import com.taldeza.remember.ui.takepen.contract.AccountContract;
import com.taldeza.remember.ui.takepen.data.TakePenTemplateSource;
import com.taldeza.remember.ui.takepen.presenter.TakePenTemplatePresenter;
import com.taldeza.remember.util.DateSelectListener;
import com.taldeza.remember.util.DialogHelper;
import com.taldeza.remember.util.OnItemSelectListener;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.widget.EditTextDeleteNoFocus;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Acts as the presenter's AccountView and as its own global layout listener. It is also the click
 * listener passed to every clickable row, so all clicks go through onClick.
 */
public class EditorRegularActivity extends BaseSwipeActivity<TakePenTemplatePresenter, TakePenTemplateSource> implements ViewTreeObserver.OnGlobalLayoutListener, AccountContract.AccountView {

    /**
     * Root of the layout. onGlobalLayout and getVisibleHeight measure against it, and onDestroy
     * removes the layout listener from its observer.
     */
    @Bind(R.id.activity_editor_regular_details)
    RelativeLayout activity_editor_regular_details;
    @Bind(R.id.title_editor_regular)
    TitleBar title_editor_regular;

    /**
     * rl_change_1 to rl_change_7 are the input rows that the focus listeners mark as selected
     * while the matching field has focus.
     */
    @Bind(R.id.rl_change_1)
    RelativeLayout rl_change_1;
    @Bind(R.id.rl_change_2)
    RelativeLayout rl_change_2;
    @Bind(R.id.rl_change_3)
    RelativeLayout rl_change_3;
    @Bind(R.id.rl_change_4)
    RelativeLayout rl_change_4;
    @Bind(R.id.rl_change_5)
    RelativeLayout rl_change_5;
    @Bind(R.id.rl_change_6)
    RelativeLayout rl_change_6;
    @Bind(R.id.rl_change_7)
    RelativeLayout rl_change_7;

    /**
     * The labels selected together with their row on focus. The platform-name input has no label,
     * so textView_1 pairs with et_investment_money and each later label sits one number behind its
     * rl_change row; textview_7 goes with rl_9.
     */
    @Bind(R.id.textView_1)
    TextView textView_1;
    @Bind(R.id.textview_2)
    TextView textView_2;
    @Bind(R.id.textview_3)
    TextView textView_3;
    @Bind(R.id.textview_4)
    TextView textView_4;
    @Bind(R.id.textview_5)
    TextView textView_5;
    @Bind(R.id.textview_6)
    TextView textView_6;
    @Bind(R.id.textview_7)
    TextView textview_7;

    /**
     * fillForm disables this row once the record is loaded, and onClick has no case for rl_1, so
     * the platform cannot be changed from this screen.
     */
    @Bind(R.id.rl_1)    // 平台
    RelativeLayout rl_1;
    @Bind(R.id.tv_select_platform)
    TextView tv_select_platform;

    @Bind(R.id.et_platform_name)
    EditTextDeleteNoFocus et_platform_name;
    @Bind(R.id.et_investment_money)
    EditText et_investment_money;
    @Bind(R.id.et_annualized_rate)
    EditText et_annualized_rate;

    @Bind(R.id.rl_2)    // 起息时间
    RelativeLayout rl_2;
    @Bind(R.id.tv_starting_time)
    TextView tv_starting_time;

    @Bind(R.id.rl_3)    // 期限
    RelativeLayout rl_3;
    /**
     * An EditText holding the term number. submitForm limits it to 1 to 60 when periodType is "1"
     * and to 1 to 1825 otherwise.
     */
    @Bind(R.id.tv_term)
    EditText tv_term;

    @Bind(R.id.rl_4)    // 还款方式
    RelativeLayout rl_4;
    @Bind(R.id.tv_repayment_method)
    TextView tv_repayment_method;

    /**
     * line_9 and rl_9 are shown only for the fixed interest-day method. fillForm and
     * onActivityResult detect that method by comparing its display title.
     */
    @Bind(R.id.line_9)
    View line_9;
    @Bind(R.id.rl_9)   // 固定付息日
    RelativeLayout rl_9;
    /**
     * Holds a day of the month. Its text watcher flags values outside 1 to 28, and submitForm
     * rejects them, but only when the fixed-day method is chosen.
     */
    @Bind(R.id.tv_interest_payment_date)
    EditText tv_interest_payment_date;

    /**
     * Starts visible. tv_more's selected state records whether this section is collapsed, with
     * selected meaning hidden.
     */
    @Bind(R.id.ll_other_more)
    LinearLayout ll_other_more;

    @Bind(R.id.tv_more)
    TextView tv_more;

    @Bind(R.id.rl_5)    // 投资时间
    RelativeLayout rl_5;
    @Bind(R.id.tv_investment_time)
    TextView tv_investment_time;
    @Bind(R.id.et_cash_reward)
    EditText et_cash_reward;
    @Bind(R.id.et_bid_reward)
    EditText et_bid_reward;

    /**
     * Shown or hidden by the et_bid_reward text watcher, so the payout choice appears only while a
     * bid reward is entered.
     */
    @Bind(R.id.rl_6)    // 返投标奖励
    RelativeLayout rl_6;
    @Bind(R.id.tv_reward_grant)
    TextView tv_reward_grant;
    @Bind(R.id.line_6)
    View line_6;

    @Bind(R.id.et_reward_deductible)
    EditText et_reward_deductible;
    @Bind(R.id.et_management_expense)
    EditText et_management_expense;
    @Bind(R.id.iv_save_iemplate)
    ToggleButton iv_save_iemplate;

    /**
     * Hidden while loading and after an error; onGlobalLayout brings it to the front when most of
     * the window is visible.
     */
    @Bind(R.id.ll_editor_regular_bottom)
    LinearLayout ll_editor_regular_bottom;

    @Bind(R.id.line_10)
    View line_10;

    /**
     * fillForm hides this row together with line_10, so the save-as-template option stays hidden
     * once the record is loaded.
     */
    @Bind(R.id.rl_10)    // 储存为模板
    RelativeLayout rl_10;

    @Bind(R.id.btn_complete)
    Button btn_complete;
    @Bind(R.id.tv_select_month)
    TextView tv_select_month;
    @Bind(R.id.tv_select_day)
    TextView tv_select_day;
    @Bind(R.id.tv_date_term)
    TextView tv_date_term;
    /**
     * Brought to the front by onGlobalLayout when more than a third of the window height is
     * covered.
     */
    @Bind(R.id.sv_scroll)
    ScrollView sv_scroll;
    
    @Bind(R.id.et_remarks)
    EditText et_remarks;

    // 平台账号
    @Bind(R.id.rl_11)
    RelativeLayout rl_11;
    @Bind(R.id.tv_plat_account_number)
    TextView tv_plat_account_number;
    @Bind(R.id.tv_plat_account_number_hint)
    TextView tv_plat_account_number_hint;
    
    /**
     * Shows the loading, finished or error state; its reload callback is set in setupListeners.
     */
    @Bind(R.id.editor_regular_loading_tip)
    LoadingTip editor_regular_loading_tip;

    /**
     * Removes the layout listener before the views go away. removeOnGlobalLayoutListener exists
     * only from API 16, so the call is skipped below that level.
     */
    @Override
    protected void onDestroy() {
        if (Build.VERSION.SDK_INT >= 16) {
            activity_editor_regular_details.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // Clearing focus runs each input's focus listener with hasFocus false, which sets its text
        // back to 14sp. Any exception is printed and dropped, so super.onDestroy still runs.
        try {
            tv_term.clearFocus();
            et_platform_name.clearFocus();
            et_investment_money.clearFocus();
            et_annualized_rate.clearFocus();
            tv_interest_payment_date.clearFocus();
            et_cash_reward.clearFocus();
            et_bid_reward.clearFocus();
            et_reward_deductible.clearFocus();
            et_management_expense.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor_regular;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        // The record id from the intent. The first load and the reload callback use it, and
        // fillForm later replaces it with the id in the loaded record.
        platId = getIntent().getStringExtra("platId");

        title_editor_regular.setTitle("修改记录");
        title_editor_regular.setBackgroundResource(R.color.color_4e8b);
        title_editor_regular.setLeftIcon(R.drawable.have_color_back);
        setStatusBarColor(R.color.color_4e8b);

        // The screen opens with the extra section expanded. An unselected tv_more means expanded,
        // which matches the first branch of the tv_more case in onClick.
        ll_other_more.setVisibility(View.VISIBLE);
        tv_more.setText("收起更多信息");
        tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.no_zhankai_pic), null);
        tv_more.setSelected(false);

        // Labels for the reward-payout sheet in onClick; the chosen index plus one becomes
        // rewardWay.
        rewardGrantNames = getResources().getStringArray(R.array.rewardGrant);

        // Registered here and removed in onDestroy; it is called after each layout pass of the
        // view tree.
        activity_editor_regular_details.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Listens for platform-account messages on the RxManager bus. A what of 15 resets the
        // account to id "0" with an empty name and shows the hint. A what of 20 shows the message
        // object as the account text and leaves platAccountId as it was. Any other what is
        // ignored.
        mRxManager.on(AppConfig.PLAT_ACCOUNT_EVENT, new Action1() {
            @Override
            public void call(Object object) {
                handleMessage((Message) object);
            }

            public void handleMessage(Message message) {
                Log.e("TAG", "MESSAGE1");
                if (message.getWhat() == 15) {
                    tv_plat_account_number.setVisibility(View.GONE);
                    tv_plat_account_number_hint.setVisibility(View.VISIBLE);
                    platAccountId = "0";
                    platAccountName = "";
                } else if (message.getWhat() == 20) {
                    tv_plat_account_number.setVisibility(View.VISIBLE);
                    tv_plat_account_number_hint.setVisibility(View.GONE);
                    tv_plat_account_number.setText((CharSequence) message.getObj());
                }
            }
        });

        // Must run after the views and the subscription are set up. It attaches every listener and
        // only then starts both loads, so the text watchers are already in place when fillForm
        // later fills the fields.
        setupListeners();
    }

    /**
     * Copies a loaded record into the form and into the state fields that submitForm sends. The
     * text watchers are attached before the load starts, so each setText here also runs them. For
     * example, setting et_bid_reward shows or hides rl_6 and line_6, and setting the fixed day
     * re-checks the 1 to 28 range.
     */
    private void fillForm(TemplateData data) {
        rl_1.setEnabled(false);

        rl_10.setVisibility(View.GONE);
        line_10.setVisibility(View.GONE);

        // From here on, platId and companyId come from the record; submitForm does nothing while
        // either is empty.
        platId = data.getId();
        companyId = data.getCompany_id();
        tv_select_platform.setText(data.getCompany_title());
        et_platform_name.setText(data.getTitle());
        et_investment_money.setText(data.getAmount());
        et_annualized_rate.setText(data.getRate());

        tv_starting_time.setText(data.getBegin_date());
        tv_investment_time.setText(data.getInvest_date());

        et_remarks.setText(data.getRemark());

        // The branch is chosen by the method's display title, not by pay_way. Any other title
        // hides the day row and empties its text, so reply_day goes out blank.
        if (data.getPay_way_title().equals("固定付息日")) {
            line_9.setVisibility(View.VISIBLE);
            rl_9.setVisibility(View.VISIBLE);
            tv_interest_payment_date.setText(data.getReply_day());
        } else {
            line_9.setVisibility(View.GONE);
            rl_9.setVisibility(View.GONE);
            tv_interest_payment_date.setText("");
        }

        tv_repayment_method.setText(data.getPay_way_title());
        // pay_way is parsed as a decimal int, e.g. "3" gives payWay 3. rl_4 later passes that
        // value to the method picker as default_value.
        payWay = Integer.parseInt(data.getPay_way());

        periodType = data.getPeriod_type();

        tv_term.setText(data.getPeriod());

        // The two quarterly methods force the month unit and disable the day choice, in line with
        // submitForm's rule that their term be a multiple of 3. periodType keeps the record's
        // value here, while onActivityResult sets it to "1" for the same methods.
        if (data.getPay_way_title().equals("按月付息按季等额本金") || data.getPay_way_title().equals("按季付息到期还本")) {
            tv_select_month.setSelected(true);
            tv_select_day.setSelected(false);
            tv_select_day.setEnabled(false);
            tv_select_day.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            tv_date_term.setText("(月)");

        } else {
            tv_select_day.setEnabled(true);
            tv_select_day.setTextColor(ContextCompat.getColorStateList(mContext, R.color.take_date_text_color));
            //设置选中月
            if (periodType.equals("1")) {
                // Any period_type other than "1" is shown as days, e.g. "2" selects the day unit.
                tv_select_day.setSelected(false);
                tv_select_month.setSelected(true);
                tv_date_term.setText("(月)");
            } else {
                tv_select_day.setSelected(true);
                tv_select_month.setSelected(false);
                tv_date_term.setText("(日)");
            }
        }


        // Amounts that parse to zero are shown as empty: "0.00" parses to 0 and leaves the field
        // blank, while "50" is shown as is. The bid reward, deduction and fee below follow the
        // same rule.
        if (!TextUtils.isEmpty(data.getCash_reward()) && Double.parseDouble(data.getCash_reward()) != 0) {
            et_cash_reward.setText(data.getCash_reward());
        } else {
            et_cash_reward.setText("");
        }

        // A non-zero bid reward also restores the payout way. For example, reward_way "2" gives
        // rewardWay 2 and its label, and a value with no case keeps its parsed number but shows
        // the same label as "1". With no bid reward, rewardWay goes back to 1.
        if (!TextUtils.isEmpty(data.getReward_amount()) && Double.parseDouble(data.getReward_amount()) != 0) {
            et_bid_reward.setText(data.getReward_amount());
            rl_6.setVisibility(View.VISIBLE);
            rewardWay = Integer.parseInt(data.getReward_way());
            switch (data.getReward_way()) {
                case "1":
                    tv_reward_grant.setText("起息返");
                    break;
                case "2":
                    tv_reward_grant.setText("每期返");
                    break;
                case "3":
                    tv_reward_grant.setText("到期返");
                    break;
                default:
                    tv_reward_grant.setText("起息返");
                    break;
            }
        } else {
            rewardWay = 1;
            rl_6.setVisibility(View.GONE);
            et_bid_reward.setText("");
        }

        if (!TextUtils.isEmpty(data.getReward_deduction()) && Double.parseDouble(data.getReward_deduction()) != 0) {
            et_reward_deductible.setText(data.getReward_deduction());
        } else {
            et_reward_deductible.setText("");
        }

        if (!TextUtils.isEmpty(data.getRate_fee()) && Double.parseDouble(data.getRate_fee()) != 0) {
            et_management_expense.setText(data.getRate_fee());
        } else {
            et_management_expense.setText("");
        }

        // The account is taken from the record only when it has a name. Otherwise platAccountId
        // keeps its current value, which is "0" unless an event or picker result has changed it.
        if (!TextUtils.isEmpty(data.getPname())) {
            tv_plat_account_number.setText(data.getPname());
            tv_plat_account_number.setVisibility(View.VISIBLE);
            tv_plat_account_number_hint.setVisibility(View.GONE);
            platAccountId = data.getPname_id();
            platAccountName = data.getPname();
        }

    }

    /**
     * Registers the activity as click listener for the clickable rows, adds the per-field focus
     * and text listeners, and starts the two loads last.
     */
    private void setupListeners() {

        tv_select_day.setOnClickListener(this);
        tv_select_month.setOnClickListener(this);

        btn_complete.setOnClickListener(this);
        rl_1.setOnClickListener(this);  // 选择平台
        rl_2.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        rl_4.setOnClickListener(this);

        rl_5.setOnClickListener(this);
        rl_6.setOnClickListener(this);

        rl_11.setOnClickListener(this);

        // The focus listeners below share one pattern. While a field has focus, its row (and its
        // label, where there is one) is selected, the text grows from 14sp to 16sp and the soft
        // keyboard is shown; losing focus sets the size back. This one also refreshes the clear
        // icon.
        et_platform_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl_change_1.setSelected(hasFocus);
                et_platform_name.updateClearIcon();
                if (hasFocus) {
                    et_platform_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.showSoftInput(et_platform_name);
                } else {
                    et_platform_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });

        et_investment_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                textView_1.setSelected(hasFocus);
                rl_change_2.setSelected(hasFocus);
                if (hasFocus) {
                    et_investment_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.showSoftInput(et_investment_money);
                } else {
                    et_investment_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });

        // The term row shows focus by switching its background colour instead of by a selected
        // state.
        tv_term.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl_3.setBackgroundResource(hasFocus ? R.color.color_F0F9FF : R.color.white);
                if (hasFocus) {
                    tv_term.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.showSoftInput(tv_term);
                } else {
                    tv_term.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });

        et_annualized_rate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                textView_2.setSelected(hasFocus);
                rl_change_3.setSelected(hasFocus);
                if (hasFocus) {
                    et_annualized_rate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.showSoftInput(et_annualized_rate);
                } else {
                    et_annualized_rate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });

        et_cash_reward.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl_change_4.setSelected(hasFocus);
                textView_3.setSelected(hasFocus);
                if (hasFocus) {
                    et_cash_reward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.showSoftInput(et_cash_reward);
                } else {
                    et_cash_reward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        et_bid_reward.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                textView_4.setSelected(hasFocus);
                rl_change_5.setSelected(hasFocus);
                if (hasFocus) {
                    et_bid_reward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.showSoftInput(et_bid_reward);
                } else {
                    et_bid_reward.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        et_reward_deductible.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl_change_6.setSelected(hasFocus);
                textView_5.setSelected(hasFocus);
                if (hasFocus) {
                    et_reward_deductible.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.showSoftInput(et_reward_deductible);
                } else {
                    et_reward_deductible.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        et_management_expense.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl_change_7.setSelected(hasFocus);
                textView_6.setSelected(hasFocus);
                if (hasFocus) {
                    et_management_expense.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.showSoftInput(et_management_expense);
                } else {
                    et_management_expense.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });
        tv_interest_payment_date.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rl_9.setSelected(hasFocus);
                textview_7.setSelected(hasFocus);
                if (hasFocus) {
                    tv_interest_payment_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.showSoftInput(tv_interest_payment_date);
                } else {
                    tv_interest_payment_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });

        // The amount and rate watchers put a zero before a leading dot, e.g. ".5" becomes "0.5"
        // with the cursor moved to the end. The setText call runs the watcher again, but the new
        // text starts with "0", so the change happens only once.
        et_investment_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content) && content.startsWith(".")) {
                    content = "0" + content;
                    et_investment_money.setText(content);
                    et_investment_money.setSelection(content.length());
                }
            }
        });

        et_annualized_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content) && content.startsWith(".")) {
                    content = "0" + content;
                    et_annualized_rate.setText(content);
                    et_annualized_rate.setSelection(content.length());
                }
            }
        });

        et_bid_reward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // Besides the leading-dot rule, the payout row and its divider follow this field:
                // any non-empty text shows them, and emptying the field hides them.
                if (!TextUtils.isEmpty(content)) {
                    if (content.startsWith(".")) {
                        content = "0" + content;
                        et_bid_reward.setText(content);
                        et_bid_reward.setSelection(content.length());
                    }
                    rl_6.setVisibility(View.VISIBLE);
                    line_6.setVisibility(View.VISIBLE);
                } else {
                    rl_6.setVisibility(View.GONE);
                    line_6.setVisibility(View.GONE);
                }
            }
        });

        tv_interest_payment_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only marks the field: "30" or "0" sets the error text, while "15" leaves the
                // field unchanged. submitForm repeats the range check before sending.
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (Integer.parseInt(content) > 28 || Integer.parseInt(content) < 1) {
                        tv_interest_payment_date.setError("只能填写1-28之间的数字");
                    }
                }
            }
        });

        et_cash_reward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content) && content.startsWith(".")) {
                    content = "0" + content;
                    et_cash_reward.setText(content);
                    et_cash_reward.setSelection(content.length());
                }
            }
        });

        et_reward_deductible.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content) && content.startsWith(".")) {
                    content = "0" + content;
                    et_reward_deductible.setText(content);
                    et_reward_deductible.setSelection(content.length());
                }
            }
        });

        et_management_expense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content) && content.startsWith(".")) {
                    content = "0" + content;
                    et_management_expense.setText(content);
                    et_management_expense.setSelection(content.length());
                }
            }
        });

        // Retries both loads after an error, in the reverse order of the first load below. Nothing
        // in this class depends on which load finishes first.
        editor_regular_loading_tip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                mPresenter.loadTemplate(platId);
                mPresenter.loadAccountMethods();
            }
        });

        // Both loads start only after every listener is attached, so data arriving at any time
        // finds them in place.
        mPresenter.loadAccountMethods();
        mPresenter.loadTemplate(platId);
    }

    /**
     * Handles each click registered in setupListeners; rl_1 has no case and falls to default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The month and day switches set periodType to "1" or "2". That value chooses the term
            // limit in submitForm and is sent as period_type.
            case R.id.tv_select_month:
                tv_date_term.setText("(月)");
                tv_select_month.setSelected(true);
                tv_select_day.setSelected(false);
                periodType = "1";
                break;
            case R.id.tv_select_day:
                tv_date_term.setText("(日)");
                tv_select_month.setSelected(false);
                tv_select_day.setSelected(true);
                periodType = "2";
                break;
            // Does nothing until showAccountMethods has filled the list. The request code sent is
            // 100, but onActivityResult switches on the picker's result code 250, not on this
            // code.
            case R.id.rl_4: // 还款方式
                if (!accountMethodList.isEmpty()) {
                    Intent intent = new Intent(mContext, AccountMethodActivity.class);
                    intent.putExtra("data", (Serializable) accountMethodList);
                    intent.putExtra("default_value", payWay);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.account_method_in, 0);
                }
                break;
            case R.id.btn_complete:
                // Saving asks for confirmation first; the message warns that saving clears every
                // repayment recorded for this item. Only the positive button reaches submitForm,
                // and the negative button just closes the dialog.
                new AlertDialog.Builder(mContext)
                        .setTitle("提醒")
                        .setMessage("保存后本项目中的所有回款将被清空，是否保存?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitForm();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();

                break;
            // Both date rows open the same DialogHelper picker and write the chosen string
            // straight into the text view; submitForm sends these strings unchanged.
            case R.id.rl_2:
                DialogHelper.showDatePickerMaxToday(mContext, new DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        tv_starting_time.setText(date);
                    }
                }, 0);
                break;
            case R.id.rl_5:
                DialogHelper.showDatePickerMaxToday(mContext, new DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        tv_investment_time.setText(date);
                    }
                }, 0);
                break;
            // Passes the current account id to the picker. The picker's answer comes back through
            // onActivityResult under result code 300.
            case R.id.rl_11:
                Intent intent2 = new Intent(mContext, SelectPlatAccountActivity.class);
                intent2.putExtra("pname_id", platAccountId);
                startActivityForResult(intent2, 300);
                mContext.overridePendingTransition(R.anim.account_method_in, 0);
                break;
            // rewardWay is the sheet index plus one, e.g. the third entry gives 3, which is the
            // numbering fillForm reads from reward_way.
            case R.id.rl_6:
                DialogHelper.showStringSheet(mContext, rewardGrantNames, new OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int which, String value) {
                        tv_reward_grant.setText(value);
                        rewardWay = which + 1;
                    }
                });
                break;
            // Selected means collapsed. Tapping while selected expands the section and clears the
            // flag; otherwise the tap collapses the section and sets the flag.
            case R.id.tv_more:
                if (tv_more.isSelected()) {
                    tv_more.setText("收起更多信息");
                    tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.no_zhankai_pic), null);
                    tv_more.setSelected(false);
                    ll_other_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setText("展开更多信息");
                    tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.zhankai_pic), null);
                    tv_more.setSelected(true);
                    ll_other_more.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns without any message while platId or companyId is empty, which stays true until
     * fillForm has run with a record carrying both. Otherwise it passes the field values and their
     * limits to VerifyHelper, whose onSuccess callback holds the remaining rules and the submit.
     */
    private void submitForm() {
        if (!TextUtils.isEmpty(platId) && !TextUtils.isEmpty(companyId)) {
            // The limits passed here are: amount 1 to 1000000, rate 0 to 100, and term 1 to 60
            // when periodType is "1" or 1 to 1825 otherwise. A term of 90, for example, falls
            // inside the day range but outside the month range.
            VerifyHelper.create()
                    .add(et_platform_name.getText().toString().trim(), "请输入标的名称", VerifyHelper.VerifyType.NO_EMPTY)
                    .add(et_investment_money, et_investment_money.getText().toString().trim(), "请输入投资金额", "请输入1-1000000之内的数字", "请输入1-1000000之内的数字", 1.0, 1000000.0, VerifyHelper.VerifyType.LIMIT)
                    .add(et_annualized_rate, et_annualized_rate.getText().toString().trim(), "请输入年利化率", "请输入0-100之内的数字", "请输入0-100之内的数字", 0.0, 100.0, VerifyHelper.VerifyType.LIMIT)
                    .add(tv_starting_time.getText().toString().trim(), "请选择起息时间", VerifyHelper.VerifyType.NO_EMPTY)
                    .add(tv_repayment_method.getText().toString().trim(), "请选择还款方式", VerifyHelper.VerifyType.NO_EMPTY)
                    .add(tv_term, tv_term.getText().toString().trim(), "请输入期限",
                            periodType.equals("1") ? "请输入1-60之内的数字" : "请输入1-1825之内的数字",
                            periodType.equals("1") ? "请输入1-60之内的数字" : "请输入1-1825之内的数字",
                            1.0, periodType.equals("1") ? 60.0 : 1825.0, VerifyHelper.VerifyType.LIMIT)
                    .verify(new VerifyHelper.VerifyCallback() {
                        @Override
                        public void onSuccess() {
                            //固定付息日的情况
                            if (tv_repayment_method.getText().toString().trim().equals("固定付息日")) {
                                // Applies only to the fixed-day method. An empty day, or one
                                // outside 1 to 28, takes focus and shows an error, and nothing is
                                // sent.
                                if (TextUtils.isEmpty(tv_interest_payment_date.getText().toString().trim())) {
                                    tv_interest_payment_date.requestFocus();
                                    tv_interest_payment_date.setError("请填写付息日");
                                    return;
                                } else if (Integer.parseInt(tv_interest_payment_date.getText().toString().trim()) > 28 || Integer.parseInt(tv_interest_payment_date.getText().toString().trim()) < 1) {
                                    tv_interest_payment_date.requestFocus();
                                    tv_interest_payment_date.setError("只能填写1-28之间的数字");
                                    return;
                                }
                            }
                            // 按季付息的还款方式期限须为3的倍数
                            if ((tv_repayment_method.getText().toString().trim().equals("按月付息按季等额本金") ||
                                    tv_repayment_method.getText().toString().trim().equals("按季付息到期还本")) &&
                                    (!TextUtils.isEmpty(tv_term.getText().toString().trim()) &&
                                            Integer.parseInt(tv_term.getText().toString().trim()) % 3 != 0)) {
                                // Example: a term of 12 passes this test, while 10 gives 10 % 3 =
                                // 1 and stops here with a toast. An empty term skips the test.
                                ToastUtils.show("期限只可选择3的整数倍");
                                return;
                            }
                            // These keys are what mPresenter.submit receives. reward_type is always
                            // "2", and pname_id is "0" when no account is chosen. payWay and
                            // rewardWay are sent as decimal strings.
                            Map<String, String> map = new HashMap<>();
                            // Some keys differ from the field names: pid carries companyId, reward
                            // the bid reward, and cost the management expense. Only period and
                            // remark are trimmed; the other text values are sent as typed.
                            map.put("id", platId);
                            map.put("pid", companyId);
                            map.put("title", et_platform_name.getText().toString());
                            map.put("rate", et_annualized_rate.getText().toString());
                            map.put("begin_date", tv_starting_time.getText().toString());
                            map.put("pay_way", payWay + "");
                            map.put("reply_day", tv_interest_payment_date.getText().toString());
                            map.put("period", tv_term.getText().toString().trim());
                            map.put("period_type", periodType);
                            map.put("amount", et_investment_money.getText().toString());
                            map.put("reward", et_bid_reward.getText().toString());
                            map.put("reward_way", rewardWay + "");
                            map.put("reward_deduction", et_reward_deductible.getText().toString());
                            map.put("cost", et_management_expense.getText().toString());
                            map.put("invest_date", tv_investment_time.getText().toString());
                            map.put("cash_reward", et_cash_reward.getText().toString());
                            map.put("remark", et_remarks.getText().toString().trim());
                            map.put("reward_type", "2");
                            map.put("pname_id", platAccountId);
                            mPresenter.submit(map);
                        }
                    });

        }

    }

    /**
     * Treats the window as covered when the hidden height exceeds a third of the root height. With
     * a root of 1920 and 1100 visible, the hidden 820 is more than 640, so the scroll area comes
     * forward; with 1800 visible only 120 is hidden, so the bottom bar comes forward. bringToFront
     * requests a new layout, which calls this listener again; the isInFront checks stop that from
     * repeating.
     */
    @Override
    public void onGlobalLayout() {
        // 软键盘弹出时将滚动区域置于最上层，否则显示底部按钮
        if (activity_editor_regular_details.getRootView().getHeight() - getVisibleHeight() > activity_editor_regular_details.getRootView().getHeight() / 3) {
            if (!AppUtils.isInFront(sv_scroll)) sv_scroll.bringToFront();
        } else {
            if (!AppUtils.isInFront(ll_editor_regular_bottom)) ll_editor_regular_bottom.bringToFront();
        }
    }

    /**
     * Height of the visible window frame, taken from its top and bottom edges, e.g. top 63 and
     * bottom 1163 give 1100.
     */
    private int getVisibleHeight() {
        Rect rect = new Rect();
        activity_editor_regular_details.getWindowVisibleDisplayFrame(rect);
        return (rect.bottom - rect.top);
    }

    /**
     * While loading, the bottom bar with the save button is hidden. hideLoading shows it again,
     * and showError keeps it hidden.
     */
    @Override
    public void showLoading(String message) {
        ll_editor_regular_bottom.setVisibility(View.GONE);
        editor_regular_loading_tip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hideLoading() {
        ll_editor_regular_bottom.setVisibility(View.VISIBLE);
        editor_regular_loading_tip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * A null record is ignored. companyId then stays unset, so a later save attempt does nothing.
     */
    @Override
    public void showTemplate(TemplateData data) {
        if (data != null) {
            fillForm(data);
        }
    }

    @Override
    public void onSubmitSuccess(Map<String, String> result) {
        ToastUtils.show("修改成功");
        MobclickAgent.onEvent(mContext, "regualr_details_change_save");

        // Other screens learn of the edit through REGULAR_EDITED on EVENT_CHANNEL, but only when
        // the result is non-null. The screen closes either way.
        if (result != null) {
            mRxManager.post(AppConfig.EVENT_CHANNEL, new Message().setWhat(AppConfig.REGULAR_EDITED).setObj(result));
        }
        // Calls the finish override below, which also hides the soft keyboard.
        finish();
    }

    /**
     * Shows the error state, whose reload callback in setupListeners starts both loads again. The
     * bottom bar stays hidden until hideLoading runs.
     */
    @Override
    public void showError(String message) {
        ll_editor_regular_bottom.setVisibility(View.GONE);
        editor_regular_loading_tip.setLoadingTip(LoadingTip.LoadStatus.error);
    }

    /**
     * Presenter warnings appear only as a toast, and the form is left as it is.
     */
    @Override
    public void showWarning(String message) {
        ToastUtils.show(message);
    }

    /**
     * Replaces the contents of the list rather than the list itself, so this same object is what
     * rl_4 later puts into the picker intent.
     */
    @Override
    public void showAccountMethods(List<AccountMethodData> data) {
        accountMethodList.clear();
        accountMethodList.addAll(data);
    }

    /**
     * Hides the soft keyboard from whichever view has focus before closing, on every call,
     * including the one in onSubmitSuccess.
     */
    @Override
    public void finish() {
        if (getWindow().getCurrentFocus() != null) {
            AppUtils.hideSoftInput(getWindow().getCurrentFocus());
        }
        super.finish();
    }


    /**
     * Empty until showAccountMethods runs; rl_4 ignores clicks while it is empty.
     */
    private List<AccountMethodData> accountMethodList = new ArrayList<>();
    /**
     * Numeric pay_way value, 0 until fillForm or a picker result sets it. It is sent as pay_way
     * and given to the picker as default_value.
     */
    private int payWay = 0; // 还款方式
    /**
     * Set from reward_way or from the payout sheet index plus one; reset to 1 when the record has
     * no bid reward.
     */
    private int rewardWay = 1; // 返投标奖励
    /**
     * Null until fillForm runs; "1" means months and any other value means days.
     */
    private String periodType;  //期限类型（1月；天）
    private String[] rewardGrantNames;
    /**
     * Set only by fillForm; submitForm sends nothing while it is empty.
     */
    private String companyId;

    /**
     * Starts as the intent's id, then is replaced by the loaded record's id; it is sent as id.
     */
    private String platId;

    /**
     * fillForm, the account event and the picker result keep these in step. The name only mirrors
     * the shown text, and the id is what gets sent.
     */
    private String platAccountName = "";
    private String platAccountId = "0";

    /**
     * Results without data are ignored. The cases below are result codes set by the pickers, so
     * they must stay in step with those activities, not with the request codes 100 and 300.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {
            switch (resultCode) {   // resultCode为回传的标记
                case 300:
                    // An id of "0" from the picker means no account, so the hint is shown in place
                    // of the name.
                    Bundle bundle = data.getBundleExtra("select_plat_account_data");
                    platAccountName = bundle.getString("platAccountName");
                    platAccountId = bundle.getString("platAccountId");
                    if (platAccountId.equals("0")) {
                        tv_plat_account_number.setVisibility(View.GONE);
                        tv_plat_account_number_hint.setVisibility(View.VISIBLE);
                    } else {
                        tv_plat_account_number.setVisibility(View.VISIBLE);
                        tv_plat_account_number_hint.setVisibility(View.GONE);
                        tv_plat_account_number.setText(platAccountName);
                    }

                    break;
                // For example, a method whose value is "4" sets payWay to 4. The display name then
                // decides the term unit and whether the fixed-day row is shown.
                case 250:    // 还款方式
                    AccountMethodData accountMethodData = (AccountMethodData) data.getSerializableExtra("account_method_data");
                    String repayment_method = accountMethodData.getName();
                    tv_repayment_method.setText(repayment_method);
                    payWay = Integer.parseInt(accountMethodData.getValue());
                    // Unlike fillForm, this also resets periodType to "1", so a term already typed
                    // while days were selected is then read as months.
                    if ((repayment_method.equals("按月付息按季等额本金") || repayment_method.equals("按季付息到期还本"))) {
                        tv_select_month.setSelected(true);
                        tv_select_day.setSelected(false);
                        tv_select_day.setEnabled(false);
                        tv_select_day.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                        periodType = "1";
                        tv_date_term.setText("(月)");
                    } else {
                        tv_select_day.setEnabled(true);
                        tv_select_day.setTextColor(ContextCompat.getColorStateList(mContext, R.color.take_date_text_color));
                    }

                    // Hiding the fixed-day row clears its text, since submitForm sends reply_day
                    // from that field whatever the method.
                    if (repayment_method.equals("固定付息日")) {
                        line_9.setVisibility(View.VISIBLE);
                        rl_9.setVisibility(View.VISIBLE);
                    } else {
                        line_9.setVisibility(View.GONE);
                        rl_9.setVisibility(View.GONE);
                        tv_interest_payment_date.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
