/*
 * Shows one platform's summary screen: a collapsing header of amounts, a toolbar whose colour
 * follows the header's collapse, and a two-page pager of PlatformFragment lists. initView reads
 * the platform id and name from the intent, builds the two fragments, hooks up the app bar offset
 * and the segment control, and asks the presenter for the header. The view callbacks
 * showPlatformHeader and showError fill the amount TextViews. A refresh event on mRxManager
 * repeats the header request for the same platformId. The header's isExistAlive value is kept and
 * passed on when the add button opens TakePenActivity.
 */
package com.taldeza.remember.ui.main.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.common.util.ScreenUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.PlatformData;
import com.taldeza.remember.bean.PlatformHeaderData;
import com.taldeza.remember.ui.capital.view.DisableViewPaper;
import com.taldeza.remember.ui.main.model.PlatformModel;
import com.taldeza.remember.ui.main.presenter.PlatformPresenter;
import com.taldeza.remember.ui.main.contract.PlatformContract;
import com.taldeza.remember.ui.personal.fragment.PlatformFragment;
import com.taldeza.remember.ui.takepen.activity.TakePenActivity;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PlatFormHomepagerActivity extends BaseSwipeActivity<PlatformPresenter, PlatformModel> implements PlatformContract.PlatformView {

    @Bind(R.id.main_iv_finish)
    ImageView main_iv_finish;
    @Bind(R.id.tv_platform_title)
    TextView tv_platform_title;
    @Bind(R.id.main_iv_message)
    ImageView main_iv_message;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_daishou_money)
    TextView tv_daishou_money;
    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.tv_3)
    TextView tv_3;
    @Bind(R.id.tv_4)
    TextView tv_4;
    @Bind(R.id.tv_5)
    TextView tv_5;
    @Bind(R.id.tv_6)
    TextView tv_6;
    @Bind(R.id.tv_7)
    TextView tv_7;
    @Bind(R.id.segment_control)
    SegmentControl segmentControl;


    @Bind(R.id.main_ll_title_bar)
    LinearLayout mToolbar;


    @Bind(R.id.viewpager)
    DisableViewPaper mViewPager;

    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout coordinatorLayout;
    @Bind(R.id.root_layout)
    CoordinatorLayout root_layout;

    private List<Fragment> fragments = new ArrayList<>();
    private PlatformFragment receivableFragment;
    private PlatformFragment receivedFragment;
    private int platformId;
    private String platformName;
    private String isExistAlive;

    @Override
    public int getLayoutId() {
        return R.layout.activity_platform_homepager;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {

        // Registered before the intent is read, but the handler reads platformId only when an
        // event arrives, so it uses whatever id initView stored later.
        mRxManager.on(AppConfig.REFRESH_EVENT, new Action1<Message>() {
            @Override
            public void call(Message message) {
                handleMessage(message);
            }

            public void handleMessage(Message message) {
                mPresenter.getPlatformHeader(platformId);
            }
        });


        Intent intent = getIntent();
        if (null != intent) {
            // With no extra, platformId falls to 0, and both fragments and every header request
            // then use 0.
            platformId = intent.getIntExtra("extra1", 0);
            platformName = intent.getStringExtra("extra2");
        }

        tv_title.setText(platformName);

        // tv_title starts hidden, and the offset listener shows it only once the header has
        // collapsed past the threshold.
        tv_title.setVisibility(View.GONE);
        tv_platform_title.setText(platformName + " 待收总额");
        main_iv_finish.setImageResource(R.drawable.have_color_back);
        main_iv_message.setImageResource(R.drawable.platform_add);

        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, the toolbar content is pushed down by the status-bar height;
            // the minimum height below adds the same amount so the collapsed bar keeps room for
            // it.
            mToolbar.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);
        }

        // Minimum height is 45 dp plus the status-bar height, and the collapsing layout can't
        // shrink below it, so the toolbar keeps its space when the header scrolls away.
        coordinatorLayout.setMinimumHeight((int) AppUtils.dpToPx(45.0F) + AppUtils.getStatusBarHeight());

        // Fragment order fixes the pager positions: "ds" is page 0 and "ys" is page 1, matching
        // the segment indices passed to setCurrentItem.
        receivableFragment = PlatformFragment.newInstance("ds", platformId);
        receivedFragment = PlatformFragment.newInstance("ys", platformId);

        fragments.add(receivableFragment);
        fragments.add(receivedFragment);

        // fragments has just been filled, so the adapter sees both pages when it is attached.
        PlatformPagerAdapter platformPagerAdapter = new PlatformPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(platformPagerAdapter);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {

                    // verticalOffset is 0 when the bar is expanded and grows more negative as it
                    // collapses. The threshold is -dpToPx(179) plus the status-bar height. Between
                    // the threshold and 0, the toolbar fades in with alpha = 255 × (-offset /
                    // dpToPx(200)). For example, with dpToPx(179)=537, status bar 72 and
                    // dpToPx(200)=600, the threshold is -465; an offset of -300 gives scale 0.5
                    // and alpha 127, since the cast truncates 127.5.
                    if (verticalOffset > -(int) AppUtils.dpToPx(179.0F) + AppUtils.getStatusBarHeight() && verticalOffset <= 0) {
                        float scale = (float) -verticalOffset / AppUtils.dpToPx(200.0F);
                        float alpha = (255 * scale);
                        mToolbar.setBackgroundColor(Color.argb((int) alpha, 0x3E, 0x69, 0xED));
                        tv_title.setVisibility(View.GONE);
                    } else if (verticalOffset >= -(int) AppUtils.dpToPx(179.0F) + AppUtils.getStatusBarHeight()) {
                        // This branch is reached only when the offset equals the threshold exactly
                        // or is positive, and the toolbar then goes fully transparent.
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tv_title.setVisibility(View.GONE);
                    } else {
                        // With the offset below the threshold, the toolbar becomes solid and the
                        // title appears.
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.color_3e69));
                        tv_title.setVisibility(View.VISIBLE);
                    }
                } catch (Resources.NotFoundException e) {
                    // Only the colour resource lookups can throw here; a missing colour is logged
                    // and the toolbar keeps its previous look.
                    e.printStackTrace();
                }

            }
        });


        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The segment index is used directly as the pager position.
                mViewPager.setCurrentItem(index);
            }
        });


        mPresenter.getPlatformHeader(platformId);

    }

    public void setDisallowIntercept(boolean isAllow) {
        // true asks the root layout and its parents not to intercept the current touch gesture;
        // false lets them intercept again.
        root_layout.requestDisallowInterceptTouchEvent(isAllow);
    }


    @OnClick({R.id.main_iv_finish, R.id.main_iv_message})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_iv_finish:
                finish();
                break;
            case R.id.main_iv_message:

                Bundle bundle = new Bundle();
                // The id goes out as a string. isExistAlive stays null until a header has arrived,
                // so a tap before then sends null for haveCurrent.
                bundle.putString("id", platformId + "");
                bundle.putString("platName", platformName);
                bundle.putString("haveCurrent", isExistAlive);
                ActivityNavigator.launchWithBundle(mContext, TakePenActivity.class, bundle);
                break;
        }

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

        // Only this exact message resets every amount to a formatted zero; any other text shows as
        // a toast and leaves the figures as they were.
        if ("参数错误".equals(msg)) {
            double dbValue = 0.00;
            tv_daishou_money.setText(NumberFormatUtils.formatNumber(dbValue));
            tv_1.setText(NumberFormatUtils.formatNumber(dbValue));
            tv_2.setText(NumberFormatUtils.formatNumber(dbValue));
            tv_3.setText(NumberFormatUtils.formatNumber(dbValue));
            tv_4.setText(NumberFormatUtils.formatNumber(dbValue));
            tv_5.setText(NumberFormatUtils.formatNumber(dbValue));
            tv_6.setText(NumberFormatUtils.formatNumber(dbValue));
            tv_7.setText(NumberFormatUtils.formatNumber(dbValue) + "%");
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void showPlatformHeader(PlatformHeaderData data) {

        // A null result leaves the previous figures and isExistAlive untouched.
        if (null != data) {

            tv_daishou_money.setText(NumberFormatUtils.formatNumber(data.getAllAmount()));
            tv_1.setText(NumberFormatUtils.formatNumber(data.getAmount()));
            tv_2.setText(NumberFormatUtils.formatNumber(data.getWaitGains()));
            tv_3.setText(NumberFormatUtils.formatNumber(data.getWaitRewards()));
            tv_4.setText(NumberFormatUtils.formatNumber(data.getAllIncome()));
            tv_5.setText(NumberFormatUtils.formatNumber(data.getOverBadAmount()));
            tv_6.setText(NumberFormatUtils.formatNumber(data.getAllRewards()));
            // tv_7 gets a percent sign after formatting, the same as in the zero case of
            // showError.
            tv_7.setText(NumberFormatUtils.formatNumber(data.getTrue_rate()) + "%");
            isExistAlive = data.getIsExistAlive();

        }

    }


    @Override
    public void showPlatformList(List<PlatformData> platformDatas) {

    }


    /**
     * Pager adapter over the fragments list. FragmentPagerAdapter keeps the fragments it has
     * created in the FragmentManager, so both pages reuse the two instances built in initView.
     */
    private class PlatformPagerAdapter extends FragmentPagerAdapter {


        public PlatformPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Pages come from the list filled in initView. That list must be filled before the
            // adapter is set, or getCount reports 0.
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            // The page count tracks the list size, which is two after initView.
            return fragments.size();
        }
    }


}
