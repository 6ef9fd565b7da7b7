/*
 * Lets the user add to or redeem from a holding identified by the "product_id" and "id" extras.
 * The "type" extra picks the action: "1" adds and "2" redeems, and "2" also relabels the amount
 * field and button. The user picks a date in a dialog and enters an amount. The submit click
 * checks both, builds a parameter map and hands it to TakePenListPresenter. The presenter reports
 * back through the SubmitView calls: an error becomes a toast, and success posts a change event on
 * the RxManager and closes the screen.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.ui.takepen.contract.SubmitContract;
import com.taldeza.remember.ui.takepen.data.TakePenListSource;
import com.taldeza.remember.ui.takepen.presenter.TakePenListPresenter;
import com.taldeza.remember.util.DateSelectListener;
import com.taldeza.remember.util.DialogHelper;
import com.taldeza.remember.util.VerifyHelper;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description : 活期追加/赎回</p>
 */
public class CurrentAdditionalActivity extends BaseSwipeActivity<TakePenListPresenter, TakePenListSource> implements SubmitContract.SubmitView {
    @Bind(R.id.additional_title_bar)
    TitleBar additional_title_bar;
    @Bind(R.id.rl_time)
    RelativeLayout rl_time;
    @Bind(R.id.tv_select_date)
    TextView tv_select_date;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.et_add_money)
    EditText et_add_money;
    @Bind(R.id.btn_additional)
    Button btn_additional;

    /**
     * initView overwrites this with the "type" extra, which is dereferenced right away, so callers
     * must pass it.
     */
    private String actionType = "1";
    private String productId;
    /**
     * Id of the holding being changed, read from the "id" extra and sent as aliveId.
     */
    private String aliveId;
    private String productName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_current_additional;
    }

    @Override
    public void initPresenter() {
        // Links this view and the model to the presenter; this has to happen before any submit
        // reaches mPresenter.
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        actionType = getIntent().getStringExtra("type");
        productId = getIntent().getStringExtra("product_id");
        aliveId = getIntent().getStringExtra("id");
        productName = getIntent().getStringExtra("name");
        additional_title_bar.setTitle(productName);
        additional_title_bar.setLeftIcon(R.drawable.have_color_back);
        // Only "2" changes the labels; any other type keeps the texts from the layout.
        if (actionType.equals("2")) {
            tv_2.setText("赎回金额");
            btn_additional.setText("赎回");
        }
        bindListeners();
    }

    private void bindListeners() {
        // This activity listens to both views, and onClick tells them apart by view id.
        rl_time.setOnClickListener(this);
        btn_additional.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time:
                // The picked date string goes into tv_select_date. That text is later both checked
                // for being non-empty and sent as startDate.
                DialogHelper.showDatePickerMaxToday(mContext, new DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        tv_select_date.setText(date);
                    }
                }, 1);
                break;
            case R.id.btn_additional:
                // The click does nothing when AppUtils.isFastClick() returns true, or when
                // productId or aliveId is empty, so no request leaves without both ids.
                if (!AppUtils.isFastClick() && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(aliveId)) {
                    MobclickAgent.onEvent(mContext, "current_additional_save");
                    // Checks run on trimmed text: the date must not be empty, and the amount is
                    // checked against 1.0 and 1000000.0 with VerifyType.LIMIT, so 2000000 fails.
                    // The empty-amount prompt depends on actionType: only "1" gets the adding
                    // text, and every other value gets the redeeming text.
                    VerifyHelper.create().add(tv_select_date.getText().toString().trim(), "请选择时间", VerifyHelper.VerifyType.NO_EMPTY)
                            .add(et_add_money.getText().toString().trim(), actionType.equals("1") ? "请输入追加金额" : "请输入赎回金额", "请输入1-1000000之内的数字", "请输入1-1000000之内的数字", 1.0, 1000000.0, VerifyHelper.VerifyType.LIMIT)
                            .verify(new VerifyHelper.VerifyCallback() {
                                @Override
                                public void onSuccess() {
                                    // Runs only when every check passes. action carries actionType
                                    // ("1" or "2"), and startDate carries the chosen date text.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("productId", productId);
                                    map.put("amount", et_add_money.getText().toString());
                                    map.put("action", actionType);
                                    map.put("startDate", tv_select_date.getText().toString());
                                    map.put("aliveId", aliveId);
                                    mPresenter.submit(map);
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showErrorTip(String msg) {
        // Any error message from the presenter is shown as a toast.
        ToastUtils.show(msg);
    }

    @Override
    public void onSubmitSuccess() {
        //保存业务成功 通知刷新
        mRxManager.post(AppConfig.EVENT_CURRENT_CHANGED, new Message().setWhat(AppConfig.CURRENT_ADDITIONAL_DONE));
        // Finishing comes after the post, so the refresh event goes out before this screen closes.
        finish();
    }

}
