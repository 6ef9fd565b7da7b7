/*
 * Message centre screen that shows two entries, payment reminders and system notices, each with a
 * summary line and a dot view. Every time the screen resumes, the presenter is asked to reload
 * both the reminder summary and the unread counts, which come back through showWaitBase and
 * showNoticeNum. Tapping a row logs an analytics event and opens the matching list screen.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.NoticeNumData;
import com.taldeza.remember.bean.WaitBaseData;
import com.taldeza.remember.ui.personal.contract.NoticeContract;
import com.taldeza.remember.ui.personal.repository.NoticeCountRepository;
import com.taldeza.remember.ui.personal.presenter.NoticeCountPresenter;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class MessageActivity extends BaseSwipeActivity<NoticeCountPresenter, NoticeCountRepository> implements NoticeContract.NoticeView {

    @Bind(R.id.toolbar)
    TitleBar toolbar;
    @Bind(R.id.tv_content)
    TextView tv_content;        //回款提醒描述

    @Bind(R.id.tv_msg2)
    TextView tv_msg2;           //系统提醒红点
    @Bind(R.id.tv_msg1)
    TextView tv_msg1;           //回款提醒红点
    @Bind(R.id.tv_sys_content)
    TextView tv_sys_content;   //系统提醒内容

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        toolbar.setTitle("消息中心");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.loadNotice();
        mPresenter.loadNoticeNum();
    }

    @OnClick({R.id.rl_back_warn, R.id.rl_system_warn})
    @Override
    public void onClick(View v) {
        // Taps that AppUtils.isFastClick reports as too quick are ignored, on top of the binder's
        // own debouncing.
        if (!AppUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.rl_back_warn:
                    MobclickAgent.onEvent(mContext, "paymentReminder");
                    ActivityNavigator.launch(mContext, RemitWarnActivity.class);
                    break;
                case R.id.rl_system_warn:
                    MobclickAgent.onEvent(mContext, "systemWarn");
                    ActivityNavigator.launch(mContext, SysWarnActivity.class);
                    break;
            }
        }
    }

    @Override
    public void showLoading(String s) {
        
    }

    @Override
    public void hideLoading() {
        
    }

    @Override
    public void showError(String s) {
        
    }

    @Override
    public void showWaitBase(WaitBaseData waitBase) {
        // For example, company_num 2 and count_num 5 produce 您今日有2个平台、共计5笔回款，点击查看; a zero or
        // negative company count shows 暂无回款 regardless of count_num.
        if (waitBase.getCompany_num() > 0) {
            tv_content.setText("您今日有" + waitBase.getCompany_num() +"个平台、共计" +waitBase.getCount_num() + "笔回款，点击查看");
        } else {
            tv_content.setText("暂无回款");
        }
    }

    @Override
    public void showNoticeNum(NoticeNumData num) {
        // The reminder dot follows receivedNum only, while systemNum drives both the system text
        // and its dot, so each update resets all three views.
        tv_msg1.setVisibility(num.getReceivedNum() > 0? View.VISIBLE: View.GONE);
        if (num.getSystemNum() > 0) {
            tv_sys_content.setText("您收到了新的消息，立即查看");
            tv_msg2.setVisibility(View.VISIBLE);
        } else {
            tv_sys_content.setText("暂无新的消息");
            tv_msg2.setVisibility(View.GONE);
        }
    }
}
