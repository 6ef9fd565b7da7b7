/*
 * Hosts two CollectFragment instances in R.id.content: type 1 under tag "collect" and type 2 under
 * tag "receive", both built with the same key. A radio group shows one fragment and hides the
 * other, recording the choice in currentTab. Both the CALENDER_REFRESH message and the today
 * button act on the fragment that currentTab selects.
 */
package com.taldeza.remember.ui.calender.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.ui.calender.activity.fragment.CollectFragment;

import rx.functions.Action1;

public class CalenderActivity extends BaseSwipeActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.today)
    TextView today;
    @Bind(R.id.myRadio)
    RadioGroup myRadio;

    Bundle extras;
    String key;
    /**
     * 0 means the collect fragment is visible and 1 means the receive fragment; only the radio
     * listener changes it.
     */
    int currentTab = 0;
    CollectFragment receiveFragment;
    CollectFragment collectFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calender;
    }

    @Override
    public void initListener() {
        // Refreshes only the fragment of the current tab; the hidden one keeps its data until it
        // is refreshed itself.
        mRxManager.on(AppConfig.CALENDER_REFRESH, new Action1() {
            @Override
            public void call(Object o) {
                onMessage((Message) o);
            }
            public void onMessage(Message object) {
                if (currentTab == 0){
                    collectFragment.refreshData();
                }else {
                    receiveFragment.refreshData();
                }
            }
        });
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        extras = getIntent().getExtras();
        if (extras != null) {
            key = extras.getString("key");
        } else {
            // Without extras the key is the current time in whole seconds; for example, 5999 ms
            // becomes "5".
            key = String.valueOf(System.currentTimeMillis() / 1000);
        }
        // Fragments the FragmentManager already holds under these tags, such as after recreation,
        // are reused, so they are not created or added twice.
        if (collectFragment == null) collectFragment = (CollectFragment) getSupportFragmentManager().findFragmentByTag("collect");
        if (receiveFragment == null) receiveFragment = (CollectFragment) getSupportFragmentManager().findFragmentByTag("receive");
        if (collectFragment == null) collectFragment = CollectFragment.newInstance(1, key);
        if (receiveFragment == null) receiveFragment = CollectFragment.newInstance(2, key);
        // Each fragment is added in its own transaction, and both are visible until the radio
        // listener hides one.
        if (!collectFragment.isAdded()) addFragment(collectFragment, "collect");
        if (!receiveFragment.isAdded()) addFragment(receiveFragment, "receive");
        // Both fragments are hidden first and then the chosen one is shown; an id other than
        // radio_1 or radio_2 leaves both hidden and currentTab unchanged.
        myRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.hide(collectFragment);
                ft.hide(receiveFragment);
                switch (checkedId) {
                    case R.id.radio_1:
                        currentTab = 0;
                        ft.show(collectFragment);
                        break;
                    case R.id.radio_2:
                        ft.show(receiveFragment);
                        currentTab = 1;
                        break;
                }

                ft.commit();
            }
        });
        // If radio_1 was not already checked, this fires the listener, so the collect fragment is
        // shown and the receive fragment hidden on start.
        myRadio.check(R.id.radio_1);
    }

    /**
     * The tag lets findFragmentByTag in initView find the fragment again.
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content, fragment, tag);
        ft.commit();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.today})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The scroll goes to whichever fragment the current tab shows.
            case R.id.today:
                if (currentTab == 0)
                    collectFragment.scrollToToday();
                else
                    receiveFragment.scrollToToday();

                break;
        }
    }


}
