/*
 * Loads one saved product record by its aliveId, shows it, and lets the user change the amount and
 * start date before sending the change back. initView reads aliveId and sets up the title, then
 * initListeners wires the views and asks the presenter to load the record. The presenter reports
 * back through showLoading, stopLoading, showErrorTip and showInfo; showInfo passes the data to
 * fillData. The complete button runs submitEdit, which checks the inputs and calls submitInfo.
 * showSubmitResult then posts ALIVE_EDITED on EVENT_CURRENT_CHANGED and closes the screen.
 * Submitting does nothing until a load has supplied productId.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.AliveInfoData;
import com.taldeza.remember.ui.takepen.contract.AliveContract;
import com.taldeza.remember.ui.takepen.data.TakePenAliveInfoSource;
import com.taldeza.remember.ui.takepen.presenter.TakePenAliveInfoPresenter;
import com.taldeza.remember.util.DateSelectListener;
import com.taldeza.remember.util.DialogHelper;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改活期产品
 */
public class EditorCurrentActivity extends BaseSwipeActivity<TakePenAliveInfoPresenter, TakePenAliveInfoSource>
        implements AliveContract.AliveView {

    @Bind(R.id.ll_form_content)
    LinearLayout ll_form_content;
    @Bind(R.id.activity_editor_current)
    RelativeLayout activity_editor_current;
    @Bind(R.id.title_editor_current)
    TitleBar title_editor_current;

    //选择平台模块
    @Bind(R.id.rl_select_plat)
    RelativeLayout rl_select_plat;
    @Bind(R.id.tv_select_platform)
    TextView tv_select_platform;

    //投资模块
    @Bind(R.id.textView_current_money)
    TextView textView_current_money;
    @Bind(R.id.rl_current_money)
    RelativeLayout rl_current_money;
    @Bind(R.id.et_current_investment_money)
    EditText et_investment_money;

    //时间选择模块
    @Bind(R.id.rl_term_start_time)
    RelativeLayout rl_term_start_time;
    @Bind(R.id.tv_starting_time)
    TextView tv_starting_time;

    //年化收益模块
    @Bind(R.id.tv_annualized_rate)
    TextView tv_annualized_rate;

    //底部布局
    @Bind(R.id.ll_editor_current_bottom)
    LinearLayout ll_editor_current_bottom;
    @Bind(R.id.btn_complete)
    Button btn_complete;

    //页面加载
    @Bind(R.id.editor_current_loading_tip)
    LoadingTip editor_current_loading_tip;

    /*
     *aliveId——该产品在随存中的id
     * productId ——该产品的id
     */
    private String aliveId;
    /**
     * Stays null until showInfo delivers the record. submitEdit returns early while it is empty,
     * so no edit can be sent before a load succeeds.
     */
    private String productId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editor_current;
    }

    @Override
    public void initPresenter() {
        // Connects this view and the data source, so load and submit results come back through the
        // AliveView callbacks below.
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        // Needed at once, because initListeners loads the record with this id.
        aliveId = getIntent().getStringExtra("aliveId");
        setStatusBarColor(R.color.color_4e8b);
        title_editor_current.setTitle("修改记录");
        title_editor_current.setBackgroundResource(R.color.color_4e8b);
        title_editor_current.setLeftIcon(R.drawable.have_color_back);
        initListeners();
    }

    /**
     * 获取数据，渲染布局
     */
    private void fillData(AliveInfoData aliveInfoData) {
        //全部禁用选择平台的按钮
        rl_select_plat.setEnabled(false);
        // Replaces the intent's aliveId with the loaded value and sets productId. Together these
        // let submitEdit proceed.
        aliveId = aliveInfoData.getAliveId();
        productId = aliveInfoData.getProductId();
        //显示平台名
        tv_select_platform.setText(aliveInfoData.getShowName());
        //投资金额
        et_investment_money.setText(aliveInfoData.getAmount());
        //起息时间
        tv_starting_time.setText(aliveInfoData.getStartDate());
        //年化收益
        tv_annualized_rate.setText(aliveInfoData.getLastRate());
    }


    private void initListeners() {
        // rl_select_plat is registered here, but onClick has no branch for its id, and fillData
        // disables it. The platform therefore cannot be changed on this screen.
        rl_select_plat.setOnClickListener(this);
        rl_term_start_time.setOnClickListener(this);
        btn_complete.setOnClickListener(this);

        /*
         * 投资框输入监听
         */
        et_investment_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The label and the row are marked selected exactly while the field has focus. The
                // text grows to 16sp while editing and goes back to 14sp afterwards.
                textView_current_money.setSelected(hasFocus);
                rl_current_money.setSelected(hasFocus);
                if (hasFocus) {
                    et_investment_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    AppUtils.showSoftInput(et_investment_money);
                } else {
                    et_investment_money.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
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
                // A leading decimal point gets a zero in front: "  .5" trims to ".5" and becomes
                // "0.5", and the cursor moves to the end. setText runs this watcher again, but the
                // new text no longer starts with ".", so it stops after one extra pass.
                String trim = s.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    if (trim.startsWith(".")) {
                        trim = "0" + trim;
                        et_investment_money.setText(trim);
                        et_investment_money.setSelection(trim.length());
                    }
                }
            }
        });

        editor_current_loading_tip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                // Retries the load with the current aliveId after the loading tip shows its error
                // state.
                mPresenter.loadInfo(aliveId);
            }
        });

        mPresenter.loadInfo(aliveId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_term_start_time:
                // The picked date replaces the start date text. submitEdit later checks that text
                // and sends it as startDate.
                DialogHelper.showDatePickerMaxToday(mContext, new DateSelectListener() {
                    @Override
                    public void onDateSelected(String dateStr) {
                        tv_starting_time.setText(dateStr);
                    }
                }, 1);

                break;
            case R.id.btn_complete:
                submitEdit();
                break;
        }
    }

    private void submitEdit() {
        // Both ids come only from the intent and from a successful load, so an early tap before
        // the load does nothing.
        if (TextUtils.isEmpty(aliveId) || TextUtils.isEmpty(productId)) {
            return;
        }
        // The amount is checked against the bounds 1.0 and 1000000.0, with separate messages for
        // empty and out-of-range input. The start date must not be empty. The request is built
        // only in onSuccess.
        VerifyHelper
                .create()
                .add(et_investment_money, et_investment_money.getText().toString().trim(), "请输入投资金额", "请输入1-1000000之内的数字", "请输入1-1000000之内的数字", 1.0, 1000000.0, VerifyHelper.VerifyType.LIMIT)
                .add(tv_starting_time.getText().toString().trim(), "请选择起息时间", VerifyHelper.VerifyType.NO_EMPTY)
                .verify(new VerifyHelper.VerifyCallback() {
                    @Override
                    public void onSuccess() {
                        // The values are read again from the views at this point. amount and
                        // startDate are sent untrimmed, while the checks above used trimmed
                        // values.
                        Map<String, String> map = new HashMap<>();
                        map.put("aliveId", aliveId);
                        map.put("amount", et_investment_money.getText().toString());
                        map.put("productId", productId);
                        map.put("startDate", tv_starting_time.getText().toString());
                        mPresenter.submitInfo(map);
                    }
                });
    }


    @Override
    public void showInfo(AliveInfoData aliveInfoData) {
        fillData(aliveInfoData);
    }

    @Override
    public void showSubmitResult(Map<String, String> data) {
        // Records an analytics event through MobclickAgent and posts the returned map so listeners
        // of EVENT_CURRENT_CHANGED can update. A null map skips the post but still closes the
        // screen.
        MobclickAgent.onEvent(mContext, "current_details_edtior_save");
        ToastUtils.show("修改成功");
        if (data != null) {
            mRxManager.post(AppConfig.EVENT_CURRENT_CHANGED, new Message().setWhat(AppConfig.ALIVE_EDITED).setObj(data));
        }
        finish();
    }

    @Override
    public void showError(String msg) {
        // Only shows a toast; the layout and the loading tip are left as they are.
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading(String msg) {
        // The bottom bar with the complete button is hidden during loading and on a load error.
        // stopLoading shows it again.
        ll_editor_current_bottom.setVisibility(View.GONE);
        editor_current_loading_tip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        ll_editor_current_bottom.setVisibility(View.VISIBLE);
        editor_current_loading_tip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // msg is not shown. The loading tip switches to its error state, from which the reload
        // listener can retry.
        editor_current_loading_tip.setLoadingTip(LoadingTip.LoadStatus.error);
        ll_editor_current_bottom.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // getCurrentFocus can be null, so the keyboard is hidden only when some view holds focus.
        if (getWindow().getCurrentFocus() != null) {
            AppUtils.hideSoftInput(getWindow().getCurrentFocus());
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Any exception from clearing focus is printed, so super.onDestroy still runs.
        try {
            et_investment_money.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
