/*
 * Hosts three statistics pages in a pager driven by a radio-tab strip, plus a toolbar text action
 * that shows the page-1 filter label and clears it on tap. Filter state is kept in the filtering
 * flag: showFilterText sets it, setFiltering and the clear action reset it, and the page-change
 * listener reads it. A REFRESH_STATISTICS event makes every page reload. A RESULT_OK activity
 * result is forwarded to the page-1 fragment as a new time range. Every handler assumes initView
 * has already attached the pager adapter through setupViewPager and created clearFilterText.
 */
package com.taldeza.remember.ui.capital.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.ui.capital.fragment.CapitalStatisticsFragment;
import com.taldeza.remember.ui.capital.fragment.FoundStaticsFragment;
import com.taldeza.remember.ui.capital.fragment.FundStatisticsFragment;
import com.taldeza.remember.ui.capital.fragment.RadioBaseFragment;
import com.taldeza.remember.ui.capital.view.DisableViewPaper;
import com.taldeza.remember.ui.capital.view.MyRadioGroup;
import com.taldeza.remember.widget.TitleBar;

import rx.functions.Action1;

public class FundStatisticsActivity extends BaseSwipeActivity {
    @Bind(R.id.toolbar)
    TitleBar toolbar;

    @Bind(R.id.tab_group)
    RadioGroup tab_group;

    @Bind(R.id.viewPaper)
    DisableViewPaper viewPaper;

    @Bind(R.id.myRadio)
    MyRadioGroup myRadio;

    TextView clearFilterText;


    /**
     * Titles and fragments are paired by index: 0 is FoundStaticsFragment, 1 is
     * CapitalStatisticsFragment and 2 is FundStatisticsFragment. The casts in the switch
     * statements below rely on this order.
     */
    String[] titles = new String[]{"资金分布", "每月回款", "回款明细"};
    Fragment[] fragments = new Fragment[]{new FoundStaticsFragment(),
            new CapitalStatisticsFragment(), new FundStatisticsFragment()
    };

    /**
     * True while page 1 has an active filter. When the user returns to page 1, this flag decides
     * whether the label is shown again.
     */
    boolean filtering = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fund_statistics;
    }

    @Override
    public void initData() {
        mRxManager.on(AppConfig.REFRESH_STATISTICS, new Action1<Message>() {
            @Override
            public void call(Message message) {
                refreshFragments(message);
            }

            public void refreshFragments(Message msg) {
                FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) viewPaper.getAdapter();
                int itemCount = fragmentPagerAdapter.getCount();
                for (int i = 0; i < itemCount; i++) {
                    // Each page is cast to RadioBaseFragment, so all three fragment classes must
                    // extend it or this loop throws ClassCastException.
                    RadioBaseFragment fragment = (RadioBaseFragment) fragmentPagerAdapter.getItem(i);
                    fragment.reloadData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        toolbar.setLeftIcon(R.drawable.have_color_back);
        toolbar.setTitle("报表分析");

        // With only three pages, a limit of 3 keeps every page attached, so reloads and filter
        // calls reach live fragments.
        viewPaper.setOffscreenPageLimit(3);

        // addAction's return value is cast to TextView and used as the filter label. Its initial
        // text is replaced by showFilterText before it becomes visible.
        clearFilterText = (TextView) toolbar.addAction(new TitleBar.TextAction("0000") {
            @Override
            public void performAction(View view) {
                FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) viewPaper.getAdapter();
                // Tapping clears the filter on page 1 and reloads page 2. Page 0 does nothing. In
                // every case the flag is then reset and the label hidden.
                switch (viewPaper.getCurrentItem()) {
                    case 1:
                        CapitalStatisticsFragment capitalStatisticsFragment = (CapitalStatisticsFragment) fragmentPagerAdapter.getItem(1);
                        capitalStatisticsFragment.clearFilter();
                        break;
                    case 2:
                        FundStatisticsFragment fundStatisticsFragment = (FundStatisticsFragment) fragmentPagerAdapter.getItem(2);
                        fundStatisticsFragment.reload();
                        break;
                }

                filtering = false;
                view.setVisibility(View.GONE);
            }
        });

        clearFilterText.setTextColor(Color.WHITE);
        clearFilterText.setVisibility(View.GONE);

        myRadio.setupWithTitles(tab_group, titles);
        myRadio.setupViewPager(viewPaper, getSupportFragmentManager(), fragments);
        myRadio.setCanScroll(false);
        myRadio.setPageFinishListener(new MyRadioGroup.PageFinishListener() {
            @Override
            public void onPageFinish(int index) {
                FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) viewPaper.getAdapter();
                // The switch uses the pager's current item rather than the index argument.
                switch (viewPaper.getCurrentItem()) {

                    case 0:
                        clearFilterText.setVisibility(View.GONE);
                        break;
                    case 1:
                        CapitalStatisticsFragment capitalStatisticsFragment = (CapitalStatisticsFragment) fragmentPagerAdapter.getItem(1);
                        // The label reappears on page 1 only if a filter is still active, and it
                        // shows that fragment's getTitle().
                        if (filtering) {
                            showFilterText(capitalStatisticsFragment.getTitle());
                        }
                        break;
                    case 2:
                        FundStatisticsFragment fundStatisticsFragment = (FundStatisticsFragment) fragmentPagerAdapter.getItem(2);
                        showFilterText(null);
                        break;
                }
            }
        });
    }

    /**
     * Passing false hides the label immediately. Passing true only sets the flag, and the label is
     * shown later by showFilterText.
     */
    public void setFiltering(boolean filtering) {
        this.filtering = filtering;
        if (!filtering) {
            clearFilterText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK result is treated as a time range. Its
        // extras are read with the same begin_time and end_time keys that SelectTimeActivity
        // writes.
        if (resultCode == RESULT_OK) {
            String beginTime = data.getStringExtra("begin_time");
            String stringTime = data.getStringExtra("end_time");

            FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) viewPaper.getAdapter();
            CapitalStatisticsFragment capitalStatisticsFragment = (CapitalStatisticsFragment) fragmentPagerAdapter.getItem(1);
            capitalStatisticsFragment.onTimeRangeChanged(beginTime, stringTime);
        }
    }

    /**
     * Only page 1 can display the label. For example, showFilterText(null) called while page 2 is
     * current just hides the label and leaves filtering unchanged.
     */
    public void showFilterText(String text) {
        switch (viewPaper.getCurrentItem()) {
            case 0:
            case 2:
                clearFilterText.setVisibility(View.GONE);
                break;
            case 1:
                clearFilterText.setText(text);
                filtering = true;
                clearFilterText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
