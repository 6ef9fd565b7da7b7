/*
 * Shows an about screen with the app version and a button that starts an update check. ButterKnife
 * binds the views into the layout from getLayoutId, and initView styles the title bar and fills in
 * the version text. No presenter is created.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.util.AppUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.util.updatefun.UpdateChecker;
import com.taldeza.remember.widget.TitleBar;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseSwipeActivity {

    @Bind(R.id.toolbar)
    TitleBar toolbar;

    @Bind(R.id.about_us_tv_code)
    TextView about_us_tv_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setTitle("关于我们");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
        // Appends the version name from AppUtils after the fixed label.
        about_us_tv_code.setText("记呗版本号 " + AppUtils.getVersionName());
    }

    /**
     * The shared AppConfig.manualUpdateCheck flag is set before the checker is built. The
     * UpdateChecker is created with this activity and is not stored in a field.
     */
    @Override
    @OnClick(R.id.about_us_btn_update)
    public void onClick(View v) {
        //检测更新
        AppConfig.manualUpdateCheck = true;
        new UpdateChecker(this);
    }
}
