/*
 * Lets the user submit a new platform by name and homepage link. initView looks up the two inputs
 * and registers the activity as the click handler for the submit row. onClick checks both fields
 * and, when both are non-empty, passes them to the presenter. The presenter reports back through
 * showSuccess or showError.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.ui.takepen.contract.TransferContract;
import com.taldeza.remember.ui.takepen.data.TakePenBankSource;
import com.taldeza.remember.ui.takepen.presenter.AddPresenter;
import com.taldeza.remember.widget.TitleBar;

public class SubmitNewPlatformActivity extends BaseSwipeActivity<AddPresenter, TakePenBankSource> implements
        TransferContract.TransferView {

    @Bind(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Found with findViewById in initView rather than by the view binder, so they are null until
     * initView has run.
     */
    private EditText nameInput, linkInput;
    private String platformName, platformLink;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_new_platform;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        titleBar.setTitle("新增平台");
        titleBar.setLeftIcon(R.drawable.have_color_back);
        setStatusBarColor(R.color.color_4e8b);

        nameInput = (EditText) findViewById(R.id.et_paltorm_name);
        linkInput = (EditText) findViewById(R.id.et_paltorm_link);

        findViewById(R.id.rl_newplatform).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_newplatform:
                platformName = nameInput.getText().toString();
                platformLink = linkInput.getText().toString();
                // The link is checked before the name, so with both fields empty only the link
                // prompt appears. Whitespace-only text counts as non-empty, because
                // TextUtils.isEmpty only checks for null or zero length.
                if (TextUtils.isEmpty(platformLink)) {
                    ToastUtils.show("请输入平台主页链接");
                } else if (TextUtils.isEmpty(platformName)) {
                    ToastUtils.show("请输入平台名称");
                } else {
                    // Sends the raw text as typed; neither value is trimmed.
                    mPresenter.transfer(platformName, platformLink);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Success clears both inputs, while showError leaves them as typed.
     */
    @Override
    public void showSuccess(String msg) {
        ToastUtils.show(msg);
        nameInput.setText("");
        linkInput.setText("");
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }
}
