/*
 * Shows a captcha image, takes the user's answer and hands it back to the login screen. Each
 * refresh makes a random UUID, puts it in the image URL and keeps it in uniqueNum. Submitting
 * posts the typed text and that same UUID to "LoginActivity" through the RxManager, then closes
 * the screen. The answer is not checked here.
 */
package com.taldeza.remember.ui.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

public class VerifyActivity extends BaseSwipeActivity {


    @Bind(R.id.toolbar)
    TitleBar toolbar;
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.tv_change)
    TextView tv_change;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.bu_verify)
    Button bu_verify;

    /**
     * Ties the typed answer to the image shown; it is replaced on every refresh, so the posted
     * value always matches the latest image.
     */
    private String uniqueNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        toolbar.setTitle("注册");
        toolbar.setTitleColor(R.color.color_666);

        setStatusBarColor(R.color.white);

        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);


        // A captcha is requested as soon as the screen opens, so uniqueNum is set before verify
        // can be tapped.
        refreshCaptcha();
    }

    @OnClick({R.id.tv_change, R.id.bu_verify})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                refreshCaptcha();
                break;

            case R.id.bu_verify:
                String content = et_content.getText().toString();
                // Only empty input is rejected; any other text is passed on as is.
                if (TextUtils.isEmpty(content)) {
                    showShortToast("验证码不能为空");
                    return;
                }
                MobclickAgent.onEvent(mContext, "bu_verify");
                // The message carries what=1, the answer as obj and uniqueNum as obj2, for a
                // subscriber registered under "LoginActivity".
                mRxManager.post("LoginActivity",
                        new Message().setWhat(1).setObj(content).setObj2
                                (uniqueNum));

                finish();
                break;

        }
    }

    // Loads a new captcha image keyed by a fresh unique number
    private void refreshCaptcha() {
        uniqueNum = UUID.randomUUID().toString();
        // The parameter is added with "&", so captchaUrl must already contain a query string.
        String captchaUrl = AppConfig.captchaUrl + "&unique_num=" + uniqueNum;
        ImageLoader.load(mContext, iv_icon, captchaUrl);
    }

}
