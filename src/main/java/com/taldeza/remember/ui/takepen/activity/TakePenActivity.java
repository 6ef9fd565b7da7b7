/*
 * Shows a screen with one or two tab fragments in a pager, plus a side drawer listing saved
 * templates that can fill the first tab's form. initView reads the intent extras to choose the
 * tabs, builds both adapters and subscribes to template refresh events. It ends by wiring
 * listeners, which also starts the first template load through the presenter. The presenter
 * reports back through the view methods at the bottom: showTemplates and showErrorTip drive the
 * loading tip, and selectIndex removes a deleted row.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.base.FragmentTabAdapter;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.TemplateData;
import com.taldeza.remember.ui.takepen.contract.TemplateContract;
import com.taldeza.remember.ui.takepen.data.TakePenTemplateListSource;
import com.taldeza.remember.ui.takepen.fragment.CurrentFragment;
import com.taldeza.remember.ui.takepen.fragment.RegularFragment;
import com.taldeza.remember.ui.takepen.presenter.TemplatePresenter;
import com.taldeza.remember.widget.divider.ListDivider;
import com.taldeza.remember.widget.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class TakePenActivity extends BaseSwipeActivity<TemplatePresenter, TakePenTemplateListSource> implements TemplateContract.TemplateView {

    @Bind(R.id.activity_take_pen)
    DrawerLayout activity_take_pen;
    @Bind(R.id.takepen_smarttab)
    SmartTabLayout takepen_smarttab;
    @Bind(R.id.takepen_view_pager)
    ViewPager takepen_view_pager;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_template)
    TextView tv_template;
    @Bind(R.id.recycler_template)
    RecyclerView recycler_template;
    @Bind(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @Bind(R.id.iv_finish)
    ImageView iv_finish;
    @Bind(R.id.take_pen_loading_tip)
    LoadingTip take_pen_loading_tip;

    /**
     * Pager pages in tab order: index 0 is always the RegularFragment, and index 1, when present,
     * is the CurrentFragment. The page-selection switches rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private RegularFragment regularFragment;
    private String takePenId;
    private String platformName;
    private CurrentFragment currentFragment;
    /**
     * Compared only against "0", which selects the single-tab layout. Any other value, including
     * null, gives both tabs when an id is present.
     */
    private String hasCurrent;//0，有定期，无活期

    String[] tabTitles;

    /**
     * List handed to the template adapter at construction; onItemClick reads the chosen template
     * from it by adapter position.
     */
    List<TemplateData> templates = new ArrayList<>();
    BaseRecyclerAdapter<TemplateData> templateAdapter;
    FragmentTabAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_pen;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        // With no id extra, the screen opens in mode "1" with no platform. With an id, the
        // fragments get mode "2" plus the platform name and id.
        takePenId = getIntent().getStringExtra("id");
        platformName = getIntent().getStringExtra("platName");
        hasCurrent = getIntent().getStringExtra("haveCurrent");
        //友盟比对
        MobclickAgent.onEvent(mContext, "takePen");
        if (TextUtils.isEmpty(takePenId)) {
            tabTitles = new String[]{"定期", "活期"};
            regularFragment = RegularFragment.newInstance("1", null, null);
            currentFragment = CurrentFragment.newInstance("1", null, null);
            fragments.add(regularFragment);
            fragments.add(currentFragment);
        } else {
            // Single-tab case: the tab strip is hidden and a plain title stands in for it. Only
            // the regular fragment is created, and currentFragment stays null.
            if ("0".equals(hasCurrent)){
                tv_title.setVisibility(View.VISIBLE);
                takepen_smarttab.setVisibility(View.GONE);
                tv_title.setText("定期");
                tabTitles = new String[]{"定期"};
                regularFragment = RegularFragment.newInstance("2", platformName, takePenId);
                fragments.add(regularFragment);
            }else {
                tabTitles = new String[]{"定期", "活期"};
                regularFragment = RegularFragment.newInstance("2", platformName, takePenId);
                currentFragment = CurrentFragment.newInstance("2", platformName, takePenId);
                fragments.add(regularFragment);
                fragments.add(currentFragment);
            }
        }
        // tabTitles and fragments are filled in step above, so the adapter gets one title per
        // page.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
        takepen_view_pager.setAdapter(pagerAdapter);
        takepen_smarttab.setViewPager(takepen_view_pager);
        templateAdapter = new BaseRecyclerAdapter<TemplateData>(mContext, R.layout.item_template_recycler, templates) {
            @Override
            public void convert(ViewHolder holder, TemplateData data) {
                TextView tv_item_name = (TextView) holder.getView(R.id.tv_item_name);
                ImageView icon = (ImageView) holder.getView(R.id.icon);
                TextView tv_item_date = (TextView) holder.getView(R.id.tv_item_date);

                String logoStr = data.getLogo();
                ImageLoader.load(TakePenActivity.this.mContext, icon, logoStr);
                tv_item_name.setText(data.getTitle());
                // Builds the subtitle as rate%|payment way|period plus unit, where period type "1"
                // means months and anything else means days. For example, rate 8.5, a payment
                // title P, period 12 and type "1" give 8.5%|P|12月.
                tv_item_date.setText(data.getRate() + "%" + "|" + data.getPay_way_title() + "|"
                        + data.getPeriod() + ((data.getPeriod_type().equals("1")) ? "月" : "天"));
            }
        };
        recycler_template.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_template.setAdapter(templateAdapter);
        ListDivider itemDecoration = new ListDivider.Builder(this).setColorResource(R.color.line_color).build();
        recycler_template.addItemDecoration(itemDecoration);

        // Any REFRESH_TEMPLATES event sent through the Rx manager reloads the drawer list for the
        // same id used at start.
        mRxManager.on(AppConfig.REFRESH_TEMPLATES, new Action1<Message>() {
            @Override
            public void call(Message o) {
                onMessage(o);
            }

            public void onMessage(Message message) {
                mPresenter.loadTemplates(takePenId);
            }
        });
        // Called last because its listeners use the adapters and fragments built above, and
        // because it starts the first load.
        bindListeners();
    }

    @Override
    public void finish() {
        // Hides the keyboard for whatever view holds focus before closing, covering both the close
        // icon and other exit paths.
        if (getWindow().getCurrentFocus() != null) {
            AppUtils.hideSoftInput(getWindow().getCurrentFocus());
        }
        super.finish();
    }

    private void bindListeners() {
        iv_finish.setOnClickListener(this);
        tv_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity_take_pen.openDrawer(GravityCompat.END);
                MobclickAgent.onEvent(mContext, "template_click");
            }
        });
        templateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object bean, final int position) {
                final TemplateData tempData = (TemplateData) bean;
                new AlertDialog.Builder(mContext)
                        .setTitle("删除")
                        .setMessage("确定删除此模板？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.loadTemplatesPage(tempData.getId(), position);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                return true;
            }

            @Override
            public void onItemClick(ViewGroup parent, View view, Object bean, int position) {
                //友盟比对
                MobclickAgent.onEvent(mContext, "takepen_list_click");
                // Only the regular fragment takes templates. The drawer is then closed so the
                // filled form is visible.
                if (regularFragment != null) {
                    regularFragment.fillTemplate(templates.get(position));
                }
                if (activity_take_pen != null && activity_take_pen.isDrawerOpen(GravityCompat.END)) {
                    activity_take_pen.closeDrawer(GravityCompat.END);
                }
            }
        });
        takepen_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the template button and unlocks the drawer; page 1 hides the button
                // and locks the drawer closed, so templates can only be applied on the regular
                // page. Pages beyond 1 do not exist, so other positions are ignored.
                AppUtils.hideSoftInput(getCurrentFocus());
                switch (position) {
                    case 0:
                        tv_template.setVisibility(View.VISIBLE);
                        activity_take_pen.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        break;
                    case 1:
                        tv_template.setVisibility(View.GONE);
                        activity_take_pen.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        takepen_smarttab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Applies the same button and drawer state as onPageSelected at the moment a tab
                // is tapped.
                switch (position) {
                    case 0:
                        tv_template.setVisibility(View.VISIBLE);
                        activity_take_pen.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        break;
                    case 1:
                        tv_template.setVisibility(View.GONE);
                        activity_take_pen.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        break;
                }
            }
        });
        take_pen_loading_tip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                // Retrying from the error state repeats the same load as the initial call.
                mPresenter.loadTemplates(takePenId);
            }
        });
        loadTemplates();
    }

    public void loadTemplates() {
        mPresenter.loadTemplates(takePenId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                if (getWindow().getCurrentFocus() != null) {
                    AppUtils.hideSoftInput(getWindow().getCurrentFocus());
                }
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open template drawer, and only leaves the screen when the drawer is
        // already closed.
        if (activity_take_pen.isDrawerOpen(GravityCompat.END)) {
            activity_take_pen.closeDrawer(GravityCompat.END);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showLoading(String tag) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        // Switches the tip to its error state, which offers the reload action wired in
        // bindListeners.
        take_pen_loading_tip.setLoadingTip(LoadingTip.LoadStatus.error);
    }

    @Override
    public void showTemplates(List<TemplateData> templates) {
        // Null or empty results show the empty state and leave the adapter's current rows
        // untouched.
        if (templates != null && templates.size() > 0) {
            templateAdapter.replaceAll(templates);
            take_pen_loading_tip.setLoadingTip(LoadingTip.LoadStatus.finish);
        } else {
            take_pen_loading_tip.setLoadingTip(LoadingTip.LoadStatus.empty);
        }
    }

    @Override
    public void selectIndex(int position) {
        // Removes the row at position after a deletion; the range update rebinds the rows that
        // shifted up, so their positions stay correct for later clicks. For example, removing
        // position 1 when templates then holds 4 rows rebinds positions 1 to 3. When the last row
        // was removed, position equals the size and no range update is made. Any exception is
        // printed rather than thrown.
        try {
            MobclickAgent.onEvent(mContext, "template_delete");
            templateAdapter.getAll().remove(position);
            templateAdapter.notifyItemRemoved(position);
            if (position != templates.size()) {
                templateAdapter.notifyItemRangeChanged(position, templates.size() - position);
            }
            if (templateAdapter.getAll().size() == 0) {
                take_pen_loading_tip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showError(String msg) {
        // Shows the message as a toast without changing the loading tip.
        ToastUtils.show(msg);
    }

}
