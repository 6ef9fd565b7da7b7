/*
 * Drives a form that records one fixed-term investment entry: platform, title, amount, rate, start
 * date, term in months or days, repayment method, and optional rewards, fees, platform account and
 * remark. initData reads the creation arguments and sets defaults, and setListeners wires clicks,
 * focus highlighting and input fixes, then asks the presenter for repayment methods, which come
 * back through showAccountMethods. Pickers are opened with startActivityForResult, and
 * onActivityResult applies their choices by result code into the shared fields platId, payWay,
 * periodType, rewardWay and platAccountId. submit validates the form, builds the request map from
 * those fields and the inputs, and hands it to the presenter; onSubmitSuccess then either resets
 * the form for another entry or closes the screen. fillTemplate loads a saved template into the
 * same fields.
 */
package com.taldeza.remember.ui.takepen.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.taldeza.common.base.BaseFragment;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.PreferenceUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.AccountMethodData;
import com.taldeza.remember.bean.TemplateData;
import com.taldeza.remember.ui.plataccount.activity.SelectPlatAccountActivity;
import com.taldeza.remember.ui.takepen.activity.AccountMethodActivity;
import com.taldeza.remember.ui.takepen.activity.SortPlatformActvity;
import com.taldeza.remember.ui.takepen.activity.TakePenActivity;
import com.taldeza.remember.ui.takepen.contract.AccountMethodContract;
import com.taldeza.remember.ui.takepen.data.TakePenAccountSource;
import com.taldeza.remember.ui.takepen.presenter.TakePenAccountPresenter;
import com.taldeza.remember.util.DateSelectListener;
import com.taldeza.remember.util.DialogHelper;
import com.taldeza.remember.util.OnItemSelectListener;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.util.VerifyHelper.VerifyType;
import com.taldeza.remember.widget.EditTextDeleteNoFocus;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class RegularFragment extends BaseFragment<TakePenAccountPresenter, TakePenAccountSource>
        implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, AccountMethodContract.AccountMethodView {

    @Bind(R.id.et_platform_name)
    EditTextDeleteNoFocus et_platform_name;
    @Bind(R.id.et_investment_money)
    EditText et_investment_money;
    @Bind(R.id.et_annualized_rate)
    EditText et_annualized_rate;
    @Bind(R.id.tv_starting_time)
    TextView tv_starting_time;
    @Bind(R.id.tv_term)
    EditText tv_term;
    @Bind(R.id.tv_repayment_method)
    TextView tv_repayment_method;
    @Bind(R.id.tv_interest_payment_date)
    EditText tv_interest_payment_date;
    @Bind(R.id.tv_investment_time)
    TextView tv_investment_time;
    @Bind(R.id.et_cash_reward)
    EditText et_cash_reward;
    @Bind(R.id.et_bid_reward)
    EditText et_bid_reward;
    @Bind(R.id.tv_reward_grant)
    TextView tv_reward_grant;
    @Bind(R.id.et_reward_deductible)
    EditText et_reward_deductible;
    @Bind(R.id.et_management_expense)
    EditText et_management_expense;
    @Bind(R.id.iv_save_iemplate)
    ToggleButton iv_save_iemplate;
    @Bind(R.id.btn_save_and_again)
    Button btn_save_and_again;
    @Bind(R.id.btn_complete)
    Button btn_complete;
    @Bind(R.id.tv_select_platform)
    TextView tv_select_platform;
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
    @Bind(R.id.rl_1)
    RelativeLayout rl_1;
    @Bind(R.id.rl_2)
    RelativeLayout rl_2;
    @Bind(R.id.rl_4)
    RelativeLayout rl_4;
    @Bind(R.id.rl_5)
    RelativeLayout rl_5;
    @Bind(R.id.rl_6)
    RelativeLayout rl_6;
    @Bind(R.id.rl_9)
    RelativeLayout rl_9;
    @Bind(R.id.line_9)
    View line_9;
    @Bind(R.id.line_6)
    View line_6;
    @Bind(R.id.ll_other_more)
    LinearLayout ll_other_more;
    @Bind(R.id.tv_more)
    TextView tv_more;
    @Bind(R.id.rl_regular_fragment_content)
    RelativeLayout rl_regular_fragment_content;
    @Bind(R.id.ll_regular_bottom_btn)
    LinearLayout ll_regular_bottom_btn;

    @Bind(R.id.tv_select_month)
    TextView tv_select_month;
    @Bind(R.id.tv_select_day)
    TextView tv_select_day;
    @Bind(R.id.tv_date_term)
    TextView tv_date_term;
    @Bind(R.id.rl_3)
    RelativeLayout rl_3;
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
    @Bind(R.id.et_remarks)
    EditText et_remarks;
    @Bind(R.id.rl_11)
    RelativeLayout rl_11;
    @Bind(R.id.tv_plat_account_number)
    TextView tv_plat_account_number;
    @Bind(R.id.tv_plat_account_number_hint)
    TextView tv_plat_account_number_hint;
    @Bind(R.id.sv_scroll)
    ScrollView sv_scroll;

    /**
     * Labels for the reward-grant sheet; the chosen position plus one becomes rewardWay, so
     * position 0 gives 1.
     */
    private String[] rewardGrantNames;
    /**
     * "1" means the user picks the platform here; any other value locks the platform passed in the
     * arguments and keeps it across resetForm.
     */
    private String paramType;
    /**
     * Stays null until a platform is chosen, a template is filled or arguments supply it; submit
     * refuses to continue while it is empty.
     */
    private String platId;
    private String platName;
    /**
     * Filled only by showAccountMethods; while it is empty, tapping the repayment-method row does
     * nothing.
     */
    private List<AccountMethodData> accountMethods = new ArrayList<>();

    /**
     * Sent as pay_way; it starts at 3, resetForm restores 3 along with the default repayment text,
     * and the method picker and templates replace it with their parsed values.
     */
    private int payWay = 3;
    /**
     * Sent as reward_way; 1, 2 and 3 match the three grant labels that fillTemplate switches on.
     */
    private int rewardWay = 1;
    /**
     * Also selects the term limit in submit: 60 for months, 1825 for days.
     */
    private String periodType = "1";//期限类型 1:月 2:日
    private String hintText;
    /**
     * Set by the button pressed just before submit, and read in onSubmitSuccess to decide between
     * resetting the form and finishing the screen.
     */
    private int saveAction = 1;//1-再录一笔 2完成
    private String platAccountName = "";
    /**
     * Sent as pname_id, and the account-picker result also uses "0" to mean no account is chosen.
     */
    private String platAccountId = "0";//默认无平台账号id为0


    /**
     * Stores the three values under the keys initData reads back; platname and platId are only
     * read when param is not "1".
     */
    public static RegularFragment newInstance(String param, String platname, String platId) {
        RegularFragment fragment = new RegularFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        bundle.putString("platname", platname);
        bundle.putString("platId", platId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regular;
    }

    /**
     * Hands the presenter this fragment together with the model; loadAccountMethods and submit
     * later go through that presenter.
     */
    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    protected void initData() {
        // A missing param argument falls back to "1", the free-choice mode.
        paramType = getArguments().getString("param", "1");
        // In locked mode the platform row is disabled so its picker cannot be opened, and the
        // title starts as the platform name followed by today's date.
        if (!paramType.equals("1")) {
            platName = getArguments().getString("platname");
            platId = getArguments().getString("platId");
            tv_select_platform.setText(platName);
            rl_1.setEnabled(false);
            et_platform_name.setText(platName + DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN));
        }

        // Months start selected, matching the initial periodType of "1".
        tv_select_month.setSelected(true);
        tv_select_day.setSelected(false);
        // A selected tv_more means the optional section is collapsed; the tv_more click handler
        // expands it on the next tap.
        tv_more.setSelected(true);
        rewardGrantNames = getResources().getStringArray(R.array.rewardGrant);
        tv_starting_time.setText(DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN));
        btn_save_and_again.setVisibility(View.VISIBLE);
        // The listener registered here is removed in onDestroyView; onGlobalLayout uses it to
        // track keyboard height.
        rl_regular_fragment_content.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // 订阅平台账号的选中结果
        mRxManager.on(AppConfig.PLAT_ACCOUNT_EVENT, new Action1<Message>() {
            @Override
            public void call(Message message) {
                // What 15 resets to no account, both shown and stored; what 20 shows the account
                // name carried in the message object.
                if (message.getWhat() == 15) {
                    tv_plat_account_number.setVisibility(View.GONE);
                    tv_plat_account_number_hint.setVisibility(View.VISIBLE);
                    platAccountId = "0";//默认无平台账号id为0
                    platAccountName = "";
                } else if (message.getWhat() == 20) {
                    tv_plat_account_number.setVisibility(View.VISIBLE);
                    tv_plat_account_number_hint.setVisibility(View.GONE);
                    tv_plat_account_number.setText((CharSequence) message.getObj());
                }
            }
        });
        // Listeners are attached only after the defaults above are set, so setting those defaults
        // fires no watcher.
        setListeners();
    }

    private void setListeners() {
        tv_select_day.setOnClickListener(this);
        tv_select_month.setOnClickListener(this);
        btn_save_and_again.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_4.setOnClickListener(this);
        rl_5.setOnClickListener(this);
        rl_6.setOnClickListener(this);
        rl_11.setOnClickListener(this);
        // Re-applies the same checked state; submit reads isChecked as save_tpl "1" or "0".
        iv_save_iemplate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                iv_save_iemplate.setChecked(isChecked);
            }
        });

        // Each field's focus listener follows one pattern: highlight its row and label while
        // focused, grow the text from 14 sp to 16 sp and open the soft keyboard, then shrink it
        // back on blur.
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
                    // The hint changes while focused and returns to "0.00" when focus leaves.
                    et_investment_money.setHint("不含抵扣金额");
                    et_investment_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.showSoftInput(et_investment_money);
                } else {
                    et_investment_money.setHint("0.00");
                    et_investment_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });

        tv_term.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The term row uses a background colour instead of the selected state that the
                // other rows use.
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

        // Each decimal watcher below prefixes "0" to a value that starts with a dot and moves the
        // cursor to the end, so ".5" becomes "0.5"; the setText calls this watcher again, but the
        // new text starts with "0", so it does not repeat.
        et_investment_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    if (s1.startsWith(".")) {
                        s1 = "0" + s1;
                        et_investment_money.setText(s1);
                        et_investment_money.setSelection(s1.length());
                    }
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
                String s1 = s.toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    if (s1.startsWith(".")) {
                        s1 = "0" + s1;
                        et_annualized_rate.setText(s1);
                        et_annualized_rate.setSelection(s1.length());
                    }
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
                String s1 = s.toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    if (s1.startsWith(".")) {
                        s1 = "0" + s1;
                        et_bid_reward.setText(s1);
                        et_bid_reward.setSelection(s1.length());
                    }
                    // A non-empty bid reward reveals the grant-timing row and its divider;
                    // clearing the field hides both again.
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
            public void afterTextChanged(Editable editable) {
                String s1 = editable.toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    // An out-of-range day such as 30 only shows an inline error here and does not
                    // block input; submit checks the 1–28 range again.
                    int payDay = Integer.parseInt(s1);
                    if (payDay > 28 || payDay < 1) {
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
                String s1 = s.toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    if (s1.startsWith(".")) {
                        s1 = "0" + s1;
                        et_cash_reward.setText(s1);
                        et_cash_reward.setSelection(s1.length());
                    }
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
                String s1 = s.toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    if (s1.startsWith(".")) {
                        s1 = "0" + s1;
                        et_reward_deductible.setText(s1);
                        et_reward_deductible.setSelection(s1.length());
                    }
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
                String s1 = s.toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    if (s1.startsWith(".")) {
                        s1 = "0" + s1;
                        et_management_expense.setText(s1);
                        et_management_expense.setSelection(s1.length());
                    }
                }
            }
        });

        // Repayment methods are requested once the listeners exist; the list arrives
        // asynchronously in showAccountMethods.
        mPresenter.loadAccountMethods();
    }

    /**
     * 用模板数据填充表单
     */
    public void fillTemplate(TemplateData data) {
        // Expands the optional section first so the optional values filled below are visible;
        // tv_more is left unselected, which is its expanded state.
        ll_other_more.setVisibility(View.VISIBLE);
        tv_more.setText("收起选填信息");
        tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.no_zhankai_pic), null);


        tv_more.setSelected(false);
        platId = data.getCompany_id();
        tv_select_platform.setText(data.getCompany_title());
        et_platform_name.setText(data.getCompany_title() + DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN));
        et_investment_money.setText(data.getAmount());
        et_annualized_rate.setText(data.getRate());
        tv_starting_time.setText(DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN));
        tv_repayment_method.setText(data.getPay_way_title());
        tv_investment_time.setText(data.getInvest_date());
        et_remarks.setText(data.getRemark());

        // Only the fixed-payment-day method shows the day row; other methods hide it and blank the
        // day, so reply_day is submitted empty.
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
        // The template's pay_way text must be an integer string because parseInt converts it
        // directly.
        payWay = Integer.parseInt(data.getPay_way());
        periodType = data.getPeriod_type();

        tv_term.setText(data.getPeriod());


        //按季相关的还款方式只能按月，置灰按日
        if (data.getPay_way_title().equals("按月付息按季等额本金") || data.getPay_way_title().equals("按季付息到期还本")) {
            tv_select_month.setSelected(true);
            tv_select_day.setSelected(false);
            tv_select_day.setEnabled(false);
            tv_select_day.setTextColor(ContextCompat.getColor(mActivity, R.color.gray));
            tv_date_term.setText("(月)");
        } else {
            tv_select_day.setEnabled(true);
            tv_select_day.setTextColor(ContextCompat.getColorStateList(mActivity, R.color.take_date_text_color));

            if (periodType.equals("1")) {
                tv_select_day.setSelected(false);
                tv_select_month.setSelected(true);
                tv_date_term.setText("(月)");
            } else {
                tv_select_day.setSelected(true);
                tv_select_month.setSelected(false);
                tv_date_term.setText("(日)");
            }
        }

        //判断返现奖励是否为0，如果为0或者为空，都归为空
        if (TextUtils.isEmpty(data.getCash_reward()) || Double.parseDouble(data.getCash_reward()) == 0.0) {
            et_cash_reward.setText("");
        } else {
            et_cash_reward.setText(data.getCash_reward());
        }

        // Blanking the bid reward also lets its watcher hide the grant row and divider; a
        // non-empty value makes the watcher show them.
        if (TextUtils.isEmpty(data.getReward_amount()) || Double.parseDouble(data.getReward_amount()) == 0.0) {
            rewardWay = 1;
            rl_6.setVisibility(View.GONE);
            et_bid_reward.setText("");
        } else {
            et_bid_reward.setText(data.getReward_amount());
            rl_6.setVisibility(View.VISIBLE);
            rewardWay = Integer.parseInt(data.getReward_way());
            // Values "1" to "3" pick their label; any other value shows the first label while
            // rewardWay keeps the parsed number.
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
        }


        if (TextUtils.isEmpty(data.getReward_deduction()) || Double.parseDouble(data.getReward_deduction()) == 0.0) {
            et_reward_deductible.setText("");
        } else {
            et_reward_deductible.setText(data.getReward_deduction());
        }


        if (TextUtils.isEmpty(data.getRate_fee()) || Double.parseDouble(data.getRate_fee()) == 0.0) {
            et_management_expense.setText("");
        } else {
            et_management_expense.setText(data.getRate_fee());
        }


        //填充上次绑定的平台账号
        if (!TextUtils.isEmpty(data.getPname())) {
            tv_plat_account_number.setText(data.getPname());
            tv_plat_account_number.setVisibility(View.VISIBLE);
            tv_plat_account_number_hint.setVisibility(View.GONE);
            platAccountId = data.getPname_id();
            platAccountName = data.getPname();
        } else {
            tv_plat_account_number.setVisibility(View.GONE);
            tv_plat_account_number_hint.setVisibility(View.VISIBLE);
            platAccountId = "0";
            platAccountName = "";
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_1:
                // The platform result comes back as result code 100, which onActivityResult
                // matches instead of this request code 200.
                if (!AppUtils.isFastClick()) {
                    startActivityForResult(new Intent(mActivity, SortPlatformActvity.class), 200);
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
            case R.id.tv_select_month:
                //选择期限月
                tv_date_term.setText("(月)");
                tv_select_month.setSelected(true);
                tv_select_day.setSelected(false);
                periodType = "1";
                break;
            case R.id.tv_select_day:
                //选择期限日
                tv_date_term.setText("(日)");
                tv_select_month.setSelected(false);
                tv_select_day.setSelected(true);
                periodType = "2";
                break;
            case R.id.rl_4:
                // Sends the loaded methods and the current payWay so the picker can mark the
                // current choice; its result is handled as result code 250.
                if (!accountMethods.isEmpty()) {
                    Intent intent = new Intent(mActivity, AccountMethodActivity.class);
                    intent.putExtra("data", (Serializable) accountMethods);
                    intent.putExtra("default_value", payWay);
                    startActivityForResult(intent, 100);
                    mActivity.overridePendingTransition(R.anim.account_method_in, 0);
                }
                break;
            case R.id.btn_save_and_again:
                // saveAction is set before submit runs, so the success callback knows which button
                // started it; a press that AppUtils.isFastClick reports as fast still changes
                // saveAction but does not submit.
                saveAction = 1;
                if (!AppUtils.isFastClick()) {
                    submit();
                }
                break;
            case R.id.btn_complete:
                saveAction = 2;
                if (!AppUtils.isFastClick()) {
                    submit();
                }
                break;
            case R.id.rl_2:
                // The picked date string is written straight into the start-date field, which is
                // later submitted as begin_date.
                DialogHelper.showDatePickerMaxToday(mActivity, new DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        tv_starting_time.setText(date);
                    }
                }, 0);
                break;
            case R.id.rl_5:
                DialogHelper.showDatePickerMaxToday(mActivity, new DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        tv_investment_time.setText(date);
                    }
                }, 0);
                break;
            case R.id.rl_11:
                // Passes the current account id so the picker knows the current choice; the result
                // arrives as result code 300.
                Intent intent = new Intent(mActivity, SelectPlatAccountActivity.class);
                intent.putExtra("pname_id", platAccountId);
                startActivityForResult(intent, 300);
                mActivity.overridePendingTransition(R.anim.account_method_in, 0);
                break;
            case R.id.rl_6:
                DialogHelper.showStringSheet(mActivity, rewardGrantNames, new OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, String name) {
                        tv_reward_grant.setText(name);
                        // Sheet positions are zero-based while reward_way starts at 1, so the
                        // first item gives 1.
                        rewardWay = position + 1;
                    }
                });
                break;
            case R.id.tv_more:
                // Toggles the optional section: when collapsed (tv_more selected) it expands with
                // the collapse label and icon, otherwise it collapses and shows the expand label
                // and icon.
                if (tv_more.isSelected()) {
                    tv_more.setText("收起选填信息");
                    tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.no_zhankai_pic), null);
                    tv_more.setSelected(false);

                    ll_other_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setText("展开选填信息");
                    tv_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.zhankai_pic), null);
                    tv_more.setSelected(true);
                    ll_other_more.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Checked before the validator because the platform id is not a visible field; a shown
        // name without an id is also rejected.
        if (tv_select_platform.getText().toString().isEmpty() || TextUtils.isEmpty(platId)) {
            ToastUtils.show("请选择平台");
            return;
        }
        // Runs the required and range checks in order: amount 1–1000000, rate 0–100, and term 1–60
        // for months or 1–1825 for days, so a term of 400 passes in days and fails in months;
        // onSuccess runs only if all pass.
        VerifyHelper.create()
                .add(tv_select_platform.getText().toString().trim(), "请选择平台", VerifyType.NO_EMPTY)
                .add(et_platform_name.getText().toString().trim(), "请输入标的名称", VerifyType.NO_EMPTY)
                .add(et_investment_money, et_investment_money.getText().toString().trim(), "请输入实投金额", "请输入1-1000000之内的数字", "请输入1-1000000之内的数字", 1.0, 1000000.0, VerifyType.LIMIT)
                .add(et_annualized_rate, et_annualized_rate.getText().toString().trim(), "请输入年利化率", "请输入0-100之内的数字", "请输入0-100之内的数字", 0.0, 100.0, VerifyType.LIMIT)
                .add(tv_starting_time.getText().toString().trim(), "请选择起息时间", VerifyType.NO_EMPTY)
                .add(tv_repayment_method.getText().toString().trim(), "请选择还款方式", VerifyType.NO_EMPTY)
                .add(tv_term, tv_term.getText().toString().trim(), "请输入期限",
                        periodType.equals("1") ? "请输入1-60之内的数字" : "请输入1-1825之内的数字",
                        periodType.equals("1") ? "请输入1-60之内的数字" : "请输入1-1825之内的数字", 1.0, periodType.equals("1") ? 60.0 : 1825.0, VerifyType.LIMIT)
                .verify(new VerifyHelper.VerifyCallback() {
                    @Override
                    public void onSuccess() {
                        // The fixed-payment-day method needs a day from 1 to 28; on failure the
                        // day field takes focus and shows the error, and nothing is sent.
                        if (tv_repayment_method.getText().toString().trim().equals("固定付息日")) {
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
                        // Quarterly methods need a term that is a multiple of three months, so 4
                        // is rejected and 6 passes.
                        if (tv_repayment_method.getText().toString().trim().equals("按月付息按季等额本金") || tv_repayment_method.getText().toString().trim().equals("按季付息到期还本")) {
                            if (!TextUtils.isEmpty(tv_term.getText().toString().trim()) && Integer.parseInt(tv_term.getText().toString().trim()) % 3 != 0) {
                                ToastUtils.show("期限只可填写3月的整数倍");
                                return;
                            }
                        }

                        // Fields come from both inputs and shared state; reward_type is always
                        // "2", and pname_id is "0" when no account is linked.
                        Map<String, String> params = new HashMap<>();
                        params.put("pid", platId);
                        params.put("title", et_platform_name.getText().toString());
                        params.put("rate", et_annualized_rate.getText().toString());
                        params.put("begin_date", tv_starting_time.getText().toString());
                        params.put("pay_way", payWay + "");
                        params.put("reply_day", tv_interest_payment_date.getText().toString());
                        params.put("period", tv_term.getText().toString().trim());
                        params.put("period_type", periodType);
                        params.put("amount", et_investment_money.getText().toString());
                        params.put("reward", et_bid_reward.getText().toString());
                        params.put("reward_way", rewardWay + "");
                        params.put("reward_deduction", et_reward_deductible.getText().toString());
                        params.put("cost", et_management_expense.getText().toString());
                        params.put("invest_date", tv_investment_time.getText().toString());
                        params.put("cash_reward", et_cash_reward.getText().toString());
                        params.put("save_tpl", iv_save_iemplate.isChecked() ? "1" : "0");
                        params.put("remark", et_remarks.getText().toString().trim());
                        params.put("reward_type", "2");
                        params.put("pname_id", platAccountId);
                        // The presenter reports back through onSubmitSuccess or showMessage.
                        mPresenter.submit(params);

                    }
                });
    }


    private void resetForm() {
        // Only free-choice mode clears the platform; in locked mode the platform and its dated
        // title stay for the next entry.
        if (paramType.equals("1")) {
            tv_select_platform.setText("");
            et_platform_name.setText("");
            platId = null;
            platName = null;
        }
        // Restores the same rewardWay and payWay defaults as the field initialisers, together with
        // the matching repayment and grant labels.
        rewardWay = 1;
        payWay = 3;
        line_9.setVisibility(View.GONE);
        rl_9.setVisibility(View.GONE);
        tv_interest_payment_date.setText("");
        // Clearing these fields also runs their watchers, and the empty bid reward hides the grant
        // row.
        et_investment_money.setText("");
        et_annualized_rate.setText("");
        tv_term.setText("");
        tv_repayment_method.setText("到期还本息");
        et_cash_reward.setText("");
        et_bid_reward.setText("");
        tv_reward_grant.setText("起息返");
        et_reward_deductible.setText("");
        et_management_expense.setText("");
        iv_save_iemplate.setChecked(false);
        tv_starting_time.setText(DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN));
        tv_investment_time.setText("");
        // Re-enables the day option in case a quarterly method had disabled it.
        tv_select_day.setEnabled(true);
        tv_select_day.setTextColor(ContextCompat.getColorStateList(mActivity, R.color.take_date_text_color));
        et_remarks.setText("");
        platAccountName = "";
        platAccountId = "0";
        tv_plat_account_number.setVisibility(View.GONE);
        tv_plat_account_number_hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker usually returns no Intent, so nothing changes; cases are chosen by
        // resultCode, not requestCode.
        if (data != null) {
            switch (resultCode) {
                case 100:
                    // The platform bundle supplies id and name; the title becomes the name plus
                    // today's date, and focus moves to the amount field.
                    android.os.Bundle b = data.getBundleExtra("plat");
                    platId = b.getString("id");
                    tv_select_platform.setText(b.getString("name"));
                    platName = b.getString("name") + DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN);
                    et_platform_name.setText(platName);
                    //设置输入金额光标
                    et_investment_money.requestFocus();
                    break;
                case 250:
                    AccountMethodData method = (AccountMethodData) data.getSerializableExtra("account_method_data");
                    String repayName = method.getName();
                    tv_repayment_method.setText(repayName);
                    // The method's value must be an integer string; it becomes payWay and is sent
                    // as pay_way.
                    payWay = Integer.parseInt(method.getValue());


                    //按季相关的还款方式只能按月，置灰按日
                    if (repayName.equals("按月付息按季等额本金") || repayName.equals("按季付息到期还本")) {
                        tv_select_month.setSelected(true);
                        tv_select_day.setSelected(false);
                        tv_select_day.setEnabled(false);
                        tv_select_day.setTextColor(ContextCompat.getColor(mActivity, R.color.gray));

                        // Quarterly methods force periodType to "1", so submit applies the
                        // 60-month limit and the multiple-of-three check.
                        periodType = "1";
                        tv_date_term.setText("(月)");
                    } else {
                        tv_select_day.setEnabled(true);
                        tv_select_day.setTextColor(ContextCompat.getColorStateList(mActivity, R.color.take_date_text_color));
                    }

                    //固定付息日时显示付息日
                    if (repayName.equals("固定付息日")) {
                        line_9.setVisibility(View.VISIBLE);
                        rl_9.setVisibility(View.VISIBLE);
                    } else {
                        // Clearing the day keeps a value typed under a former fixed-day method
                        // from being submitted.
                        line_9.setVisibility(View.GONE);
                        rl_9.setVisibility(View.GONE);
                        tv_interest_payment_date.setText("");
                    }

                    break;
                case 300: //平台账号
                    Bundle accountBundle = data.getBundleExtra("select_plat_account_data");
                    platAccountName = accountBundle.getString("platAccountName");
                    platAccountId = accountBundle.getString("platAccountId");
                    // Account id "0" means the user chose no account, so the hint is shown instead
                    // of a name.
                    if (platAccountId.equals("0")) {
                        tv_plat_account_number.setVisibility(View.GONE);
                        tv_plat_account_number_hint.setVisibility(View.VISIBLE);
                    } else {
                        tv_plat_account_number.setVisibility(View.VISIBLE);
                        tv_plat_account_number_hint.setVisibility(View.GONE);
                        tv_plat_account_number.setText(platAccountName);
                    }

                    break;
                default:
                    break;
            }
        }


    }


    @Override
    public void onDestroyView() {
        // removeOnGlobalLayoutListener exists only from API 16; on older devices the listener is
        // left in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rl_regular_fragment_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Clearing focus runs each field's unfocused branch before the view is destroyed; any
        // exception is only printed so super.onDestroyView still runs.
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
        super.onDestroyView();
    }

    /**
     * 监听界面大小，软键盘弹出时将滚动区域置前
     */
    @Override
    public void onGlobalLayout() {
        // Treats the layout as keyboard-open when the content is shorter than the root by more
        // than a third of the root's height: root 1920 and content 1100 leave 820, which is over
        // 640, so the scroll area comes to the front; content 1800 leaves 120, so the bottom
        // buttons come forward.
        if (rl_regular_fragment_content.getRootView().getHeight() - rl_regular_fragment_content.getHeight() > rl_regular_fragment_content.getRootView().getHeight() / 3) {
            if (!AppUtils.isInFront(sv_scroll)) sv_scroll.bringToFront();

        } else {
            if (!AppUtils.isInFront(ll_regular_bottom_btn)) ll_regular_bottom_btn.bringToFront();
        }
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showAccountMethods(List<AccountMethodData> list) {
        // An empty list keeps previously loaded methods rather than clearing them.
        if (!list.isEmpty()) {
            accountMethods.clear();
            accountMethods.addAll(list);
        }
    }

    @Override
    public void onSubmitSuccess(Map<String, String> map) {
        ToastUtils.show("保存成功");
        // Posts a refresh event so other subscribers reload after any successful save.
        mRxManager.post(AppConfig.REFRESH_EVENT, new Message().setWhat(AppConfig.REFRESH_WHAT));
        if (saveAction == 1) {
            // While the first_take_pen flag reads true, a save-again resets the form and reloads
            // templates right away; otherwise the feedback dialog is shown and the flag is stored
            // first. The cast requires TakePenActivity as the host.
            if (PreferenceUtils.getBoolean("first_take_pen")) {
                resetForm();
                ((TakePenActivity) getActivity()).loadTemplates();
            } else {
                new AlertDialog.Builder(mActivity)
                        .setTitle("吐槽我们")
                        .setMessage("第一次使用感受如何？赶紧反馈给我们，让我们知道您的意见与建议。")
                        .setPositiveButton("吐槽我们", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FeedbackAPI.openFeedbackActivity();
                            }
                        })
                        .setNegativeButton("", null)
                        .show();
                PreferenceUtils.putBoolean2("first_take_pen", true);
                resetForm();
                ((TakePenActivity) getActivity()).loadTemplates();
            }
            MobclickAgent.onEvent(mActivity, "regular_save_again");
        } else {
            // Complete closes the host at once when the flag is true; otherwise it closes after
            // the feedback button or after the dialog is cancelled.
            MobclickAgent.onEvent(mActivity, "regular_complete");
            if (PreferenceUtils.getBoolean("first_take_pen")) {
                getActivity().finish();
            } else {
                new AlertDialog.Builder(mActivity)
                        .setTitle("吐槽我们")
                        .setMessage("第一次使用感受如何？赶紧反馈给我们，让我们知道您的意见与建议。")
                        .setPositiveButton("吐槽我们", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FeedbackAPI.openFeedbackActivity();
                                getActivity().finish();
                            }
                        })
                        .setNegativeButton("", null)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                getActivity().finish();
                            }
                        })
                        .show();
                PreferenceUtils.putBoolean2("first_take_pen", true);
            }
        }
    }
}
