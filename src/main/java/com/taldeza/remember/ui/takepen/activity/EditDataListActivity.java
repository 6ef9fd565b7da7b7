/*
 * Lets the user change the amount, rate and date of one period and submit them through
 * TakePenRegisterPresenter.pay. The launching intent supplies the record id, current amount, rate,
 * a numeric end time and a phase string. initView reads these, builds the title bar with cancel
 * and 完成 actions, prefills the inputs and attaches the date picker. Failures reported by the
 * presenter either show a toast through showErrorTip or, through showError, post an event and
 * close the screen.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.ui.takepen.contract.PaymentContract;
import com.taldeza.remember.ui.takepen.data.TakePenRegisterSource;
import com.taldeza.remember.ui.takepen.presenter.TakePenRegisterPresenter;
import com.taldeza.remember.util.DateSelectListener;
import com.taldeza.remember.util.DialogHelper;
import com.taldeza.remember.widget.TitleBar;

public class EditDataListActivity extends BaseActivity<TakePenRegisterPresenter, TakePenRegisterSource> implements PaymentContract.PaymentView {


    @Bind(R.id.edit_data_list_title_bar)
    TitleBar edit_data_list_title_bar;
    @Bind(R.id.et_edit_data_money)
    EditText et_edit_data_money;
    @Bind(R.id.et_edit_data_rate)
    EditText et_edit_data_rate;
    @Bind(R.id.tv_edit_data_date)
    TextView tv_edit_data_date;

    @Bind(R.id.rl_4)
    RelativeLayout rl_4;
    private String dataId;
    /**
     * amountGain and gain fill the inputs at start. They are also the values submitted when the
     * matching input is left blank.
     */
    private String amountGain;
    private String gain;
    private String endTime;
    /**
     * Expected to hold a slash-separated value such as "3/12". Only the text before the first
     * slash goes into the title, so "3/12" gives 修改第3期. The extra must be present, because split
     * is called on it directly.
     */
    private String phase;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_data_list;
    }

    @Override
    public void initPresenter() {
        // Connects this view and the data source to the presenter, so the result of pay comes back
        // through the PaymentView callbacks below.
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        dataId = getIntent().getStringExtra("id");
        amountGain = getIntent().getStringExtra("amount_gain");
        gain = getIntent().getStringExtra("gain");
        endTime = getIntent().getStringExtra("end_time");
        phase = getIntent().getStringExtra("phase");
        String[] split = phase.split("/");
        edit_data_list_title_bar.setBackgroundResource(R.color.color_4e8b);
        edit_data_list_title_bar.setTitle("修改第" + split[0] + "期");
        edit_data_list_title_bar.setLeftTextColor(ContextCompat.getColor(mContext, R.color.white));
        edit_data_list_title_bar.setLeftText("取消");

        // Removes all compound drawables from the left text view, so the cancel action shows only
        // the 取消 label.
        edit_data_list_title_bar.getmLeftText().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        edit_data_list_title_bar.setActionTextColor(Color.WHITE);
        edit_data_list_title_bar.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                // Blank input, after trimming, falls back to the intent values. For example,
                // clearing the money field still submits amountGain. The date is read as shown,
                // since fillInputs always sets it.
                String money = TextUtils.isEmpty(et_edit_data_money.getText().toString().trim()) ? amountGain : et_edit_data_money.getText().toString().trim();
                String rate = TextUtils.isEmpty(et_edit_data_rate.getText().toString().trim()) ? gain : et_edit_data_rate.getText().toString().trim();
                String date = tv_edit_data_date.getText().toString().trim();
                mPresenter.pay(dataId, money, rate, date);
            }
        });
        // Must run after the intent extras above are read, because both steps use those fields.
        fillInputs();
        initDateListener();
    }

    private void initDateListener() {
        //时间选择器
        rl_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen date string replaces the shown date, and the 完成 action reads that
                // text back unchanged.
                DialogHelper.showDatePickerMaxToday(EditDataListActivity.this.mContext, new DateSelectListener() {
                    @Override
                    public void onDateSelected(String str) {
                        tv_edit_data_date.setText(str);
                    }
                }, 0);
            }
        });
    }

    private void fillInputs() {
        // The original values are set both as hint and as text. If the user clears a field, the
        // old value stays visible as a hint, which matches the fallback used on submit.
        et_edit_data_money.setHint(amountGain);
        et_edit_data_rate.setHint(gain);
        et_edit_data_money.setText(amountGain);
        et_edit_data_rate.setText(gain);
        // endTime must be a numeric string. Long.parseLong throws NumberFormatException on
        // anything else, including a missing extra.
        tv_edit_data_date.setText(DateFormatUtil.formatDate("yyyy-MM-dd", Long.parseLong(endTime)));
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the platform applies it to this exit: no animation
        // for the screen underneath and account_method_out for this one.
        overridePendingTransition(0, R.anim.account_method_out);

    }

    /**
     * The loading callbacks do nothing here, so the screen stays as it is while the request runs.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Unlike showErrorTip, which only shows a toast, this posts message 100 on EVENT_CHANNEL and
     * then closes the screen.
     */
    @Override
    public void showError(String msg) {
        mRxManager.post(AppConfig.EVENT_CHANNEL, new Message().setWhat(100));
        finish();
    }
}
