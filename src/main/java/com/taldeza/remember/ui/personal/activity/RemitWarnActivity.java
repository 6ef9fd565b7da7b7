/*
 * Shows two fragment pages, due-in and overdue, in a pager with a tab strip, and runs a
 * batch-handle mode on whichever page is current. initView builds the fragments and adapter, links
 * the tab strip to the pager, and wires the cancel, select-all and handle buttons. currentPage
 * follows page selection and decides which fragment each action goes to: 1 means overdue and any
 * other value means due-in. Entering handle mode shows the action bar, hides the close button and
 * disables both tabs. exitHandleMode reverses all of this and also runs on every page change. The
 * fragments call back through setSelectAllText, setHandleEnabled and setCancelVisible.
 */
package com.taldeza.remember.ui.personal.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.base.FragmentTabAdapter;
import com.taldeza.remember.R;
import com.taldeza.remember.ui.capital.view.DisableViewPaper;
import com.taldeza.remember.ui.personal.fragment.RemitDueInFragment;
import com.taldeza.remember.ui.personal.fragment.RemitOverDueFragment;
import com.taldeza.remember.widget.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 汇款提醒
 */

public class RemitWarnActivity extends BaseSwipeActivity {

    FragmentTabAdapter pagerAdapter;
    /**
     * The order must match the order fragments are added in initView, because the adapter pairs
     * them by index: 0 is due-in and 1 is overdue.
     */
    private String[] tabTitles = {"待收", "逾期"};
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * These stay null until initView runs, and every button handler and exitHandleMode
     * dereferences them.
     */
    RemitDueInFragment dueInFragment;
    RemitOverDueFragment overDueFragment;

    @Bind(R.id.iv_finish)
    ImageView iv_finish; // 关闭按钮
    @Bind(R.id.remit_smarttab)
    SmartTabLayout remit_smarttab; //smarttab
    @Bind(R.id.remit_view_pager)
    DisableViewPaper viewPager; //ViewPager
    @Bind(R.id.remit_ll_handle)
    LinearLayout remit_ll_handle; // 处理线性布局
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_select_all)
    TextView tv_select_all;
    @Bind(R.id.tv_handle)
    TextView tv_handle;
    /**
     * Mirrors the pager position: 0 is due-in and 1 is overdue. Every branch below compares it
     * with 1, so any other value falls to due-in.
     */
    int currentPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_remit_warn;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        setStatusBarColor(R.color.white);

        if (dueInFragment == null) {
            dueInFragment = RemitDueInFragment.newInstance();
        }
        fragments.add(dueInFragment);

        if (overDueFragment == null) {
            overDueFragment = RemitOverDueFragment.newInstance();
        }
        fragments.add(overDueFragment);

        // The adapter pairs fragments.get(i) with tabTitles[i].
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
        viewPager.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        remit_smarttab.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page is recorded before exitHandleMode because that method picks its
                // fragment from currentPage. The reset therefore lands on the newly selected page.
                currentPage = position;
                exitHandleMode();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action bar's visibility is the only record of handle mode. The same button
                // enters the mode and, while it is shown, leaves it.
                boolean isEditMode = remit_ll_handle.getVisibility() == View.VISIBLE;
                if (isEditMode) {
                    exitHandleMode();
                } else {
                    // 显示编辑栏
                    remit_ll_handle.setVisibility(View.VISIBLE);
                    iv_finish.setVisibility(View.GONE);
                    tv_cancel.setText("取消");
                    // 禁止点击tabtitle
                    remit_smarttab.getTabAt(0).setEnabled(false);
                    remit_smarttab.getTabAt(1).setEnabled(false);
                    //通知fragment进入编辑模式
                    if (1 == currentPage) {
                        overDueFragment.setEditMode(true);
                    } else {
                        dueInFragment.setEditMode(true);
                    }
                }
            }
        });

        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "handle_select_all");
                // The button's text holds the state. "全选" selects everything and flips the text to
                // "全不选"; the next tap deselects everything and flips it back.
                if ("全选".equals(tv_select_all.getText().toString())) {
                    if (1 == currentPage) {
                        overDueFragment.selectAll();
                    } else {
                        dueInFragment.selectAll();
                    }
                    tv_select_all.setText("全不选");
                } else {
                    if (1 == currentPage) {
                        overDueFragment.deselectAll();
                    } else {
                        dueInFragment.deselectAll();
                    }
                    tv_select_all.setText("全选");
                }

            }
        });

        tv_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "batchHandle");
                // The two fragments act differently on the selection. The overdue page shows its
                // batch actions, and the due-in page handles the selected items directly.
                if (1 == currentPage) {
                    overDueFragment.showBatchActions();
                } else {
                    dueInFragment.handleSelected();
                }

            }
        });
    }

    /**
     * true shows "全选", so the next tap selects all. false shows "全不选".
     */
    public void setSelectAllText(boolean canSelectAll) {
        tv_select_all.setText(canSelectAll ? "全选" : "全不选");
    }

    public void setHandleEnabled(boolean enabled) {
        tv_handle.setEnabled(enabled);
    }

    public void setCancelVisible(boolean visible) {
        tv_cancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Restores the normal header and turns off edit mode and the selection in the current fragment
     * only.
     */
    public void exitHandleMode() {
        remit_ll_handle.setVisibility(View.GONE);
        iv_finish.setVisibility(View.VISIBLE);
        tv_select_all.setText("全选");
        tv_cancel.setText("批量处理");
        // 恢复点击tabtitle
        remit_smarttab.getTabAt(0).setEnabled(true);
        remit_smarttab.getTabAt(1).setEnabled(true);
        // 退出编辑模式并取消全选
        if (1 == currentPage) {
            overDueFragment.setEditMode(false);
            overDueFragment.deselectAll();
            // The batch button is hidden when the current page has no data, so handle mode cannot
            // be entered on an empty list.
            setCancelVisible(overDueFragment.hasData());
        } else {
            dueInFragment.setEditMode(false);
            dueInFragment.deselectAll();
            setCancelVisible(dueInFragment.hasData());
        }
    }

    /**
     * Bound only to the close button. Any other id passed in does nothing.
     */
    @Override
    @OnClick({R.id.iv_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
        }
    }
}
