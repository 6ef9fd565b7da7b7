/*
 * Form that records one investment entry: the user picks a product in
 * SelectCurrentPlatformActivity, types an amount and chooses a start date, and a passing
 * validation sends productId, amount and startDate to the presenter's confirm call.
 * onActivityResult fills platformId, annualRate, platformName and productId, submitForm reads
 * them, and resetForm clears them, so a product must be chosen again after each saved entry.
 * onClick records the pressed button in pendingAction, and onConfirmSuccess reads it to either
 * reset the form for another entry or finish the activity. A global layout listener hides the
 * bottom buttons while the soft keyboard takes up the screen.
 */
package com.taldeza.remember.ui.takepen.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.taldeza.remember.bean.AliveProductData;
import com.taldeza.remember.ui.takepen.activity.SelectCurrentPlatformActivity;
import com.taldeza.remember.ui.takepen.contract.ConfirmContract;
import com.taldeza.remember.ui.takepen.data.TakePenMapSource;
import com.taldeza.remember.ui.takepen.presenter.TakePenMapPresenter;
import com.taldeza.remember.util.DateSelectListener;
import com.taldeza.remember.util.DialogHelper;
import com.taldeza.remember.util.VerifyHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CurrentFragment extends BaseFragment<TakePenMapPresenter, TakePenMapSource> implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, ConfirmContract.ConfirmView {

    @Bind(R.id.ll_form_content)
    LinearLayout ll_form_content;
    @Bind(R.id.rl_current_fragment_content)
    RelativeLayout rl_current_fragment_content;
    @Bind(R.id.rl_select_plat)
    RelativeLayout rl_select_plat;
    @Bind(R.id.tv_select_platform)
    TextView tv_select_platform;
    @Bind(R.id.textView_current_money)
    TextView textView_current_money;
    @Bind(R.id.rl_current_money)
    RelativeLayout rl_current_money;
    @Bind(R.id.et_current_investment_money)
    EditText et_investment_money;
    @Bind(R.id.rl_term_start_time)
    RelativeLayout rl_term_start_time;
    @Bind(R.id.tv_starting_time)
    TextView tv_starting_time;
    @Bind(R.id.tv_annualized_rate)
    TextView tv_annualized_rate;
    @Bind(R.id.ll_current_bottom_btn)
    LinearLayout ll_current_bottom_btn;
    @Bind(R.id.btn_save_and_again)
    Button btn_save_and_again;
    @Bind(R.id.btn_complete)
    Button btn_complete;

    /**
     * Company id of the choice; it comes from the arguments when mode is not "1", or from the
     * picked product, and together with annualRate it gates submitForm.
     */
    private String platformId;
    /**
     * 1 for save-and-again, 2 for complete; written in onClick before submitting and read later in
     * onConfirmSuccess, since the server reply arrives asynchronously.
     */
    private int pendingAction;
    /**
     * Read from the "param" argument with "1" as default; any other value takes platformId from
     * the arguments and keeps it across resetForm.
     */
    private String mode;
    /**
     * Last rate of the picked product; null until a product is chosen and again after resetForm.
     */
    private String annualRate;
    private String platformName;
    /**
     * The only product field sent in the confirm request.
     */
    private String productId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_current;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    public static CurrentFragment newInstance(String param, String name, String platId) {
        // param and platId go into the arguments bundle under the keys initView and onClick read
        // back, so a fragment made this way always has arguments.
        CurrentFragment fragment = new CurrentFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        args.putString("platId", platId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // A missing "param" falls back to "1", the mode in which no platform id is taken from the
        // arguments.
        mode = getArguments().getString("param", "1");

        if (!mode.equals("1")) {
            platformId = getArguments().getString("platId");
            tv_starting_time.setText(DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN));

        }

        // The start date defaults to today in every mode; the date picker can change it later.
        tv_starting_time.setText(DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN));
        btn_save_and_again.setVisibility(View.VISIBLE);
        // Registered here and removed in onDestroyView, so keyboard detection runs for the life of
        // this view.
        rl_current_fragment_content.getViewTreeObserver().addOnGlobalLayoutListener(this);
        bindListeners();

    }

    private void bindListeners() {

        rl_select_plat.setOnClickListener(this);
        rl_term_start_time.setOnClickListener(this);
        btn_save_and_again.setOnClickListener(this);
        btn_complete.setOnClickListener(this);

        et_investment_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The label and row take the selected state while the amount field has focus, so
                // their selected-state styling marks the active field.
                textView_current_money.setSelected(hasFocus);
                rl_current_money.setSelected(hasFocus);
                if (hasFocus) {
                    // The amount text grows from 14sp to 16sp while focused and shrinks back when
                    // focus leaves.
                    et_investment_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    AppUtils.showSoftInput(et_investment_money);
                } else {
                    et_investment_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        });

        et_investment_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amounts = s.toString().trim();

                // A leading dot gets a zero in front, e.g. ".5" becomes "0.5". setText fires this
                // watcher again, but the new text starts with "0", so it stops after one pass;
                // setSelection keeps the cursor after the typed digits.
                if (!TextUtils.isEmpty(amounts) && amounts.startsWith(".")) {
                    amounts = "0" + amounts;
                    et_investment_money.setText(amounts);
                    et_investment_money.setSelection(amounts.length());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_save_and_again:
                // pendingAction is set before the fast-click check, so onConfirmSuccess knows
                // which follow-up to run once the request returns.
                pendingAction = 1;
                if (!AppUtils.isFastClick()) {
                    submitForm();
                }
                break;
            case R.id.btn_complete:
                pendingAction = 2;
                if (!AppUtils.isFastClick()) {
                    submitForm();
                }
                break;
            case R.id.rl_select_plat:
                Intent intent = new Intent(mActivity, SelectCurrentPlatformActivity.class);
                if (!mode.equals("1")) {
                    intent.putExtra("platId", platformId);
                }
                // Request code 200 is not checked in onActivityResult, which reacts to result code
                // 100 instead.
                startActivityForResult(intent, 200);
                mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.rl_term_start_time:
                // The picked date string replaces the shown start date; submitForm later sends
                // that text as startDate.
                DialogHelper.showDatePickerMaxToday(mActivity, new DateSelectListener() {
                    @Override
                    public void onDateSelected(String time) {
                        tv_starting_time.setText(time);
                    }
                }, 1);
                break;
        }
    }

    private void submitForm() {
        // annualRate is set only in onActivityResult, so this stops a submit with the platform
        // toast until a product has been picked, even when platformId came from the arguments.
        if (TextUtils.isEmpty(platformId) || TextUtils.isEmpty(annualRate)) {
            ToastUtils.show("请选择平台");
            return;
        }
        // The checks run on the shown texts: platform name, start date and rate must be non-empty,
        // and the amount must lie between 1 and 1000000. The request is built only in onSuccess.
        VerifyHelper.create()
                .add(tv_select_platform.getText().toString().trim(), "请选择平台", VerifyHelper.VerifyType.NO_EMPTY)
                .add(et_investment_money, et_investment_money.getText().toString().trim(), "请输入投资金额", "请输入1-1000000之内的数字", "请输入1-1000000之内的数字", 1.0, 1000000.0, VerifyHelper.VerifyType.LIMIT)
                .add(tv_starting_time.getText().toString().trim(), "请选择起息时间", VerifyHelper.VerifyType.NO_EMPTY)
                .add(tv_annualized_rate.getText().toString().trim(), "请选择平台", VerifyHelper.VerifyType.NO_EMPTY)
                .verify(new VerifyHelper.VerifyCallback() {
                    @Override
                    public void onSuccess() {
                            /* 提交表单 */
                        Map<String, String> map = new HashMap<>();
                        // Only productId identifies the entry; platformId and the rate are not
                        // sent.
                        map.put("productId", productId);
                        map.put("amount", et_investment_money.getText().toString());
                        map.put("startDate", tv_starting_time.getText().toString());
                        mPresenter.confirm(map);
                    }
                });
    }

    private void resetForm() {

        // When mode is not "1" the platform came from the arguments and is kept, but annualRate
        // and productId are still cleared, so submitForm asks for a product again.
        if (mode.equals("1")) {
            platformId = null;
        }
        platformName = null;
        annualRate = null;
        productId = null;

        tv_select_platform.setText("");
        et_investment_money.setText("");
        // The start date goes back to today, as in initView.
        tv_starting_time.setText(DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN));
        tv_annualized_rate.setText("");
    }

    @Override
    public void onGlobalLayout() {
        //监听小键盘
        int heightDiff = rl_current_fragment_content.getRootView().getHeight() - rl_current_fragment_content.getHeight();
        // If the root view is taller than this content by more than a third of the root height,
        // the keyboard counts as open; e.g. root 1920px and content 1000px gives 920 > 640, so the
        // buttons hide. INVISIBLE keeps their space, so the layout does not shift.
        if (heightDiff > (rl_current_fragment_content.getRootView().getHeight() / 3)) {
            ll_current_bottom_btn.setVisibility(View.INVISIBLE);
        } else {
            ll_current_bottom_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only result code 100 with data is handled; any other return leaves the previous choice
        // untouched.
        if (resultCode == 100 && intent != null) {
            Bundle b = intent.getBundleExtra("currentplatform");
            // The bundle's "data" entry is read as an AliveProductData; its last rate, company id,
            // show name and id fill the four selection fields.
            annualRate = ((AliveProductData) b.getSerializable("data")).getLast_rate();
            platformId = ((AliveProductData) b.getSerializable("data")).getCompany_id();
            platformName = ((AliveProductData) b.getSerializable("data")).getShow_name();
            productId = ((AliveProductData) b.getSerializable("data")).getId();
            tv_select_platform.setText(platformName);
            tv_annualized_rate.setText(annualRate);
        }
    }

    @Override
    public void onDestroyView() {

        // removeOnGlobalLayoutListener exists from API 16 on; on older devices the listener is not
        // removed here.
        if (Build.VERSION.SDK_INT >= 16) {
            rl_current_fragment_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        //退出时清除输入框的焦点
        try {
            // Dropping focus runs the focus listener with hasFocus false before the view is torn
            // down.
            et_investment_money.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {
        // Errors from the confirm request show as a toast; the form keeps its input, so the user
        // can retry.
        ToastUtils.show(message);
    }

    @Override
    public void onConfirmSuccess() {
        ToastUtils.show("保存成功");

        // REFRESH_WHAT is posted under REFRESH_EVENT after every successful save, whichever button
        // was used.
        mRxManager.post(AppConfig.REFRESH_EVENT, new Message().setWhat(AppConfig.REFRESH_WHAT));

        // pendingAction 1 keeps the screen open for another entry and 2 closes it; any other value
        // only shows the toast and posts the refresh.
        switch (pendingAction) {
            case 1:

                // The "first_take_pen" flag shows the feedback dialog once, until the flag is set;
                // it is stored right after show, without waiting for the user's choice.
                if (!PreferenceUtils.getBoolean("first_take_pen")) {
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
                    // The form resets at once while the dialog stays on top, so the next entry
                    // starts clean in both branches.
                    resetForm();
                } else {
                    resetForm();
                }

                MobclickAgent.onEvent(mActivity, "current_save_again");
                break;
            case 2:
                MobclickAgent.onEvent(mActivity, "current_complete");

                // Here finishing waits on the dialog: either the feedback button or a cancel ends
                // the activity.
                if (!PreferenceUtils.getBoolean("first_take_pen")) {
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
                } else {
                    // Once the flag is set, saves finish the activity at once.
                    getActivity().finish();
                }
                break;
        }
    }
}
