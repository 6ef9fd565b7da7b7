/*
 * Shows the user's investment records in two modes that the user can switch between: a filtered,
 * paged list of single records inside a drop-down menu, and a summary list grouped by platform.
 * initTitleBar builds the filter panels and all five adapters, restores the last mode from the
 * stored "type" preference, and then wires listeners and starts the first loads through the
 * presenter. The presenter answers through the view callbacks further down, which fill the
 * adapters and set the two loading tips. The selected filter positions and values are kept in
 * fields that both the adapters' highlighting and loadRecords read. The record adapter's page bean
 * records whether a load replaces the list or appends to it.
 */
package com.taldeza.remember.ui.investmentrecord.activty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.common.util.PreferenceUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.OnLoadMoreListener;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.taldeza.irecyclerview.widget.LoadMoreFooterView;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.InvestMentRecordByPlatFormData;
import com.taldeza.remember.bean.InvestmentRecordData;
import com.taldeza.remember.bean.ManageProfitTermData;
import com.taldeza.remember.ui.investmentrecord.contract.InvestmentRecordContract;
import com.taldeza.remember.ui.investmentrecord.model.InvestmentRecordModelImpl;
import com.taldeza.remember.ui.investmentrecord.presenter.InvestmentRecordPresenterImpl;
import com.taldeza.remember.ui.main.activity.PlatFormHomepagerActivity;
import com.taldeza.remember.ui.takepen.activity.CurrentDetailsActivity;
import com.taldeza.remember.ui.takepen.activity.RegularDetailsActivity;
import com.taldeza.remember.widget.DropDownMenu;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 投资记录
 */

public class InvestmentRecordActivity extends BaseSwipeActivity<InvestmentRecordPresenterImpl, InvestmentRecordModelImpl>
        implements OnLoadMoreListener, InvestmentRecordContract.InvestmentRecordView {

    @Bind(R.id.record_title_bar)
    TitleBar record_title_bar;

    @Bind(R.id.drop_down_menu)
    DropDownMenu mDropDownMenu;

    /**
     * The platform summary list. It lives inside rl_by_platform_investment, outside the drop-down
     * menu.
     */
    @Bind(R.id.investment_by_platform_recycleView)
    IRecyclerView investment_by_platform_recycleView;

    /**
     * The container shown in platform mode. Its visibility is always set opposite to
     * mDropDownMenu.
     */
    @Bind(R.id.rl_by_platform_investment)
    RelativeLayout rl_by_platform_investment;

    @Bind(R.id.loadedTip_by_platfrom)
    LoadingTip loadedTip_by_platfrom;

    /**
     * The title bar action whose text doubles as the mode flag: "按平台" means the record list is
     * showing, and "按标的" means the platform list is showing.
     */
    private TextView tabSwitchView;

    /**
     * The tab order must match the order of the views added to filterViews: sort, status,
     * platform. setMenu pairs them by index.
     */
    private String tabTitles[] = {"排序", "状态", "平台"};
    //顶部TabView和列表数据
    private List<View> filterViews = new ArrayList<>();
    /**
     * Each filter list starts with one default row, added in initFilterViews, and the adapter's
     * contents are replaced when showProfitTerm arrives.
     */
    private List<ManageProfitTermData.SortBean> sortList = new ArrayList<>();
    private List<ManageProfitTermData.StatusBean> statusList = new ArrayList<>();
    private List<ManageProfitTermData.CompanyBean> companyList = new ArrayList<>();

    private View sortFilterView, statusFilterView, platformFilterView;
    private RecyclerView sortRecyclerView, statusRecyclerView, companyRecyclerView;
    private BaseRecyclerAdapter<ManageProfitTermData.SortBean> sortAdapter;
    private BaseRecyclerAdapter<ManageProfitTermData.StatusBean> statusAdapter;
    private BaseRecyclerAdapter<ManageProfitTermData.CompanyBean> companyAdapter;
    private BaseRecyclerAdapter<InvestmentRecordData> recordAdapter;
    private BaseRecyclerAdapter<InvestMentRecordByPlatFormData> platformAdapter;
    /**
     * The position of the highlighted row in each filter panel. The adapters' convert methods
     * compare it with the row position, so 0 highlights the default first row until the user picks
     * another.
     */
    private int sortIndex = 0, statusIndex = 0, companyIndex = 0;
    //数据和选中状态记录
    private String statusValue = "", companyValue = "", sortValue = "";

    /**
     * The record list, inflated in initFilterViews and handed to the drop-down menu as the content
     * shown under its tabs.
     */
    private View contentView;
    private IRecyclerView recordRecyclerView;
    private LoadingTip loadingTip;
    /**
     * The footer of the platform filter panel. A click on it calls setTabCancleFooterClick(true),
     * the same call the filter rows make after a choice.
     */
    private LinearLayout bottomLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_investment_record;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter, which reports back through the callbacks
        // below.
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initTitleBar() {
        setStatusBarColor(R.color.color_4e8b);
        record_title_bar.setTitle("投资记录");
        record_title_bar.setBackgroundResource(R.color.color_4e8b);
        record_title_bar.setLeftIcon(R.drawable.have_color_back);
        record_title_bar.setActionTextColor(Color.WHITE);
        // Toggles between the two modes. The current button text decides which way to switch.
        tabSwitchView = (TextView) record_title_bar.addAction(new TitleBar.TextAction("按平台") {
            @Override
            public void performAction(View view) {
                // Logs an analytics event for each toggle.
                MobclickAgent.onEvent(mContext, "investment_record_tab_change");
                if (tabSwitchView.getText().toString().equals("按平台")) {
                    tabSwitchView.setText("按标的");
                    rl_by_platform_investment.setVisibility(View.VISIBLE);
                    mDropDownMenu.setVisibility(View.GONE);
                    // Stores the mode under "type". initTitleBar and showLoading read "type" back
                    // to choose the mode and which loading tip to show.
                    PreferenceUtils.putInt2("type", 1);
                } else {
                    mDropDownMenu.setVisibility(View.VISIBLE);
                    rl_by_platform_investment.setVisibility(View.GONE);
                    tabSwitchView.setText("按平台");
                    PreferenceUtils.putInt2("type", 0);
                }
            }
        });
        // Must run before the mode restore and initListeners, because it creates the adapters,
        // bottomLayout and the record list that initListeners uses.
        initFilterViews();
        // 按标的还是按平台
        if (PreferenceUtils.getInt("type") != 0) {
            // Any nonzero stored type selects platform mode, and 0 selects record mode. The text
            // is set to match, so the first toggle switches the right way.
            mDropDownMenu.setVisibility(View.GONE);
            rl_by_platform_investment.setVisibility(View.VISIBLE);
            tabSwitchView.setText("按标的");
        } else {
            mDropDownMenu.setVisibility(View.VISIBLE);
            rl_by_platform_investment.setVisibility(View.GONE);
            tabSwitchView.setText("按平台");
        }
        // Runs last, because it both attaches listeners and triggers the first network loads.
        initListeners();
    }

    private void initListeners() {
        // Subscribes to RECORD_EVENT through mRxManager. onRecordCancelled and
        // onRecordDetailLoaded post this same event with RECORD_DELETED.
        mRxManager.on(AppConfig.RECORD_EVENT, new Action1() {
            @Override
            public void call(Object o) {
                onMessage((Message) o);
            }

            public void onMessage(Message message) {
                // Deletion messages are skipped, because the delete callbacks already remove the
                // row and reload the platform list themselves. Any other message marks a refresh
                // and reloads both lists without loading tips.
                if (message.getWhat() != AppConfig.RECORD_DELETED) {
                    recordAdapter.getPageBean().setRefresh(true);
                    loadRecords(false);
                    mPresenter.loadPlatformRecords(false);
                }
            }
        });
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDropDownMenu.setTabCancleFooterClick(true);
            }
        });
        sortAdapter.setOnItemClickListener(new OnItemClickListener<ManageProfitTermData.SortBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, ManageProfitTermData.SortBean profit, int position) {
                // Saves the chosen position for the highlight check in convert.
                // notifyDataSetChanged redraws every row so the tick moves to the new choice.
                sortIndex = position;
                sortAdapter.notifyDataSetChanged();
                mDropDownMenu.setTabText(profit.getTitle());
                mDropDownMenu.setTabCancleFooterClick(true);
                // The refresh flag must be set before loadRecords. It makes showInvestmentRecords
                // replace the list instead of appending, and loadRecords reads the page from the
                // same bean.
                recordAdapter.getPageBean().setRefresh(true);
                sortValue = profit.getValue();
                loadRecords(false);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, ManageProfitTermData.SortBean profit, int position) {
                return false;
            }
        });

        statusAdapter.setOnItemClickListener(new OnItemClickListener<ManageProfitTermData.StatusBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, ManageProfitTermData.StatusBean data, int position) {
                // Same steps as the sort listener, applied to the status filter and statusValue.
                statusIndex = position;
                statusAdapter.notifyDataSetChanged();
                mDropDownMenu.setTabText(data.getTitle());
                mDropDownMenu.setTabCancleFooterClick(true);
                recordAdapter.getPageBean().setRefresh(true);
                statusValue = data.getValue();
                loadRecords(false);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, ManageProfitTermData.StatusBean data, int position) {
                return false;
            }
        });

        companyAdapter.setOnItemClickListener(new OnItemClickListener<ManageProfitTermData.CompanyBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, ManageProfitTermData.CompanyBean data, int position) {
                // Same steps as the sort listener, applied to the company filter and companyValue.
                companyIndex = position;
                companyAdapter.notifyDataSetChanged();
                mDropDownMenu.setTabText(data.getTitle());
                mDropDownMenu.setTabCancleFooterClick(true);
                recordAdapter.getPageBean().setRefresh(true);
                companyValue = data.getValue();
                loadRecords(false);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, ManageProfitTermData.CompanyBean data, int position) {
                return false;
            }
        });

        platformAdapter.setOnItemClickListener(new OnItemClickListener<InvestMentRecordByPlatFormData>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, InvestMentRecordByPlatFormData data, int position) {
                // Skips taps that AppUtils.isFastClick reports as too quick.
                if (!AppUtils.isFastClick()) {
                    // The company id arrives as a string and is parsed to int. A non-numeric id
                    // throws NumberFormatException here.
                    ActivityNavigator.launchWithExtras(mContext, PlatFormHomepagerActivity.class, Integer.parseInt(data.getCompany_id()), data.getCompany_name());
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, InvestMentRecordByPlatFormData investMentRecordByPlatFormData, int position) {
                return false;
            }
        });

        recordAdapter.setOnItemClickListener(new OnItemClickListener<InvestmentRecordData>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, InvestmentRecordData data, int position) {
                if (!AppUtils.isFastClick()) {
                    Bundle pageBundle = new Bundle();
                    pageBundle.putString("platId", data.getId());
                    // A loan type of "1" opens RegularDetailsActivity, and any other value opens
                    // CurrentDetailsActivity. Both receive the record id under "platId".
                    if (data.getLoan_type().equals("1"))
                        ActivityNavigator.launchWithBundle(mContext, RegularDetailsActivity.class, pageBundle);
                    else
                        ActivityNavigator.launchWithBundle(mContext, CurrentDetailsActivity.class, pageBundle);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, final InvestmentRecordData data, final int position) {
                // Rows whose own_type is "1" get no delete dialog. All other rows get a
                // confirmation first.
                if (!data.getOwn_type().equals("1"))
                    new AlertDialog.Builder(mContext)
                            .setTitle("删除")
                            .setMessage("该标的数据将删除且无法恢复，选择确定删除?")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The delete call depends on the loan type: "1" goes to
                                    // loadRecordDetail and anything else goes to cancelRecord.
                                    // Both pass the row position so that row can be removed
                                    // afterwards.
                                    if (data.getLoan_type().equals("1")) {
                                        mPresenter.loadRecordDetail(data.getId(), position);
                                    } else {
                                        mPresenter.cancelRecord(data.getId(), position);
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                // Returns false in both branches, whether or not the dialog was shown.
                return false;
            }
        });
        recordRecyclerView.setOnLoadMoreListener(this);
        // A retry from the record list's error tip restarts from a refresh and shows the loading
        // state.
        loadingTip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                recordAdapter.getPageBean().setRefresh(true);
                loadRecords(true);
            }
        });

        // A retry from the platform list's error tip reloads the platform list with its own
        // loading tip.
        loadedTip_by_platfrom.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                mPresenter.loadPlatformRecords(true);
            }
        });

        // The first page is a refresh. The filter terms are requested so they can replace the
        // default rows. Only the list for the stored mode shows a loading tip, so the other list
        // loads silently.
        recordAdapter.getPageBean().setRefresh(true);
        mPresenter.loadProfitTerm();
        loadRecords(PreferenceUtils.getInt("type") == 0);
        mPresenter.loadPlatformRecords(PreferenceUtils.getInt("type") != 0);

    }

    private void initFilterViews() {
        // sort, status, platform initial data
        ManageProfitTermData.SortBean sortBean = new ManageProfitTermData.SortBean();
        // The default rows, with sort value "1" and status and company value "0". They keep each
        // panel non-empty and highlighted at index 0 before showProfitTerm replaces them.
        sortBean.setTitle("综合排序");
        sortBean.setValue("1");
        sortList.add(sortBean);
        ManageProfitTermData.CompanyBean companyBean = new ManageProfitTermData.CompanyBean();
        companyBean.setTitle("不限");
        companyBean.setValue("0");
        companyList.add(companyBean);
        ManageProfitTermData.StatusBean statusBean = new ManageProfitTermData.StatusBean();
        statusBean.setTitle("不限");
        statusBean.setValue("0");
        statusList.add(statusBean);
        // sort
        sortFilterView = View.inflate(mContext, R.layout.manage_fiter_layout, null);
        sortRecyclerView = (RecyclerView) sortFilterView.findViewById(R.id.rv_manage_screen);
        // status
        statusFilterView = View.inflate(mContext, R.layout.manage_fiter_layout, null);
        statusRecyclerView = (RecyclerView) statusFilterView.findViewById(R.id.rv_manage_screen);
        //company
        platformFilterView = View.inflate(mContext, R.layout.manage_fiter_plat_layout, null);
        companyRecyclerView = (RecyclerView) platformFilterView.findViewById(R.id.rv_manage_screen_1);
        bottomLayout = (LinearLayout) platformFilterView.findViewById(R.id.ll_manage_buttom);

        // sort
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Built over sortList. convert hides the top divider on the first row and highlights the
        // row whose position equals sortIndex.
        sortAdapter = new BaseRecyclerAdapter<ManageProfitTermData.SortBean>(mContext, R.layout.item_li_cai_zhi_tou_sha_xuan, sortList) {
            @Override
            public void convert(ViewHolder holder, ManageProfitTermData.SortBean data) {
                View topLines = holder.getView(R.id.item_manage_top_lines);
                TextView tv_choice = (TextView) holder.getView(R.id.tv_choice);
                ImageView iv_choice = (ImageView) holder.getView(R.id.iv_choice);
                if (holder.getItemPosition() == 0) {
                    topLines.setVisibility(View.GONE);
                } else {
                    topLines.setVisibility(View.VISIBLE);
                }
                tv_choice.setText(data.getTitle());
                if (sortIndex == holder.getItemPosition()) {
                    tv_choice.setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
                    iv_choice.setVisibility(View.VISIBLE);
                } else {
                    tv_choice.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
                    iv_choice.setVisibility(View.GONE);
                }
            }
        };
        sortRecyclerView.setAdapter(sortAdapter);

        // status
        statusRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Same row binding as the sort adapter, highlighted by statusIndex.
        statusAdapter = new BaseRecyclerAdapter<ManageProfitTermData.StatusBean>(mContext, R.layout.item_li_cai_zhi_tou_sha_xuan, statusList) {
            @Override
            public void convert(ViewHolder holder, ManageProfitTermData.StatusBean data) {
                View topLines = holder.getView(R.id.item_manage_top_lines);
                TextView tv_choice = (TextView) holder.getView(R.id.tv_choice);
                ImageView iv_choice = (ImageView) holder.getView(R.id.iv_choice);
                if (holder.getItemPosition() == 0) {
                    topLines.setVisibility(View.GONE);
                } else {
                    topLines.setVisibility(View.VISIBLE);
                }
                tv_choice.setText(data.getTitle());
                if (statusIndex == holder.getItemPosition()) {
                    tv_choice.setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
                    iv_choice.setVisibility(View.VISIBLE);
                } else {
                    tv_choice.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
                    iv_choice.setVisibility(View.GONE);
                }
            }
        };
        statusRecyclerView.setAdapter(statusAdapter);

        // company
        companyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Same row binding as the sort adapter, highlighted by companyIndex.
        companyAdapter = new BaseRecyclerAdapter<ManageProfitTermData.CompanyBean>(mContext, R.layout.item_li_cai_zhi_tou_sha_xuan, companyList) {
            @Override
            public void convert(ViewHolder holder, ManageProfitTermData.CompanyBean data) {
                View topLines = holder.getView(R.id.item_manage_top_lines);
                TextView tv_choice = (TextView) holder.getView(R.id.tv_choice);
                ImageView iv_choice = (ImageView) holder.getView(R.id.iv_choice);
                if (holder.getItemPosition() == 0) {
                    topLines.setVisibility(View.GONE);
                } else {
                    topLines.setVisibility(View.VISIBLE);
                }
                tv_choice.setText(data.getTitle());
                if (companyIndex == holder.getItemPosition()) {
                    tv_choice.setTextColor(mContext.getResources().getColor(R.color.drop_down_selected));
                    iv_choice.setVisibility(View.VISIBLE);
                } else {
                    tv_choice.setTextColor(mContext.getResources().getColor(R.color.drop_down_unselected));
                    iv_choice.setVisibility(View.GONE);
                }
            }
        };
        companyRecyclerView.setAdapter(companyAdapter);

        // The add order must stay sort, status, platform, to line up with tabTitles.
        filterViews.add(sortFilterView);
        filterViews.add(statusFilterView);
        filterViews.add(platformFilterView);

        // by asset
        contentView = View.inflate(mContext, R.layout.include_recycleview, null);
        recordRecyclerView = (IRecyclerView) contentView.findViewById(R.id.recycleView);
        loadingTip = (LoadingTip) contentView.findViewById(R.id.loadedTip);
        // Pull-to-refresh is off. This list only grows through load-more and is reset by filter
        // changes.
        recordRecyclerView.setRefreshEnabled(false);
        recordRecyclerView.setOnLoadMoreListener(this);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created without a backing list. Rows arrive only through showInvestmentRecords.
        recordAdapter = new BaseRecyclerAdapter<InvestmentRecordData>(mContext, R.layout.item_investment_record_layout) {
            @Override
            public void convert(ViewHolder holder, InvestmentRecordData data) {
                ImageView iv_item_record_icon = (ImageView) holder.getView(R.id.iv_item_record_icon);
                TextView tv_item_record_title = (TextView) holder.getView(R.id.tv_item_record_title);
                TextView tv_item_record_profit = (TextView) holder.getView(R.id.tv_item_record_profit);
                TextView tv_item_record_date = (TextView) holder.getView(R.id.tv_item_record_date);
                TextView tv_item_record_money = (TextView) holder.getView(R.id.tv_item_record_money);
                TextView iv_warn_icon = (TextView) holder.getView(R.id.iv_warn_icon);

                String imgUrl = data.getCompany_logo();

                ImageLoader.load(mContext, iv_item_record_icon, imgUrl);
                // Shows the title followed by the process value in parentheses.
                tv_item_record_title.setText(data.getShow_title() + "(" + data.getProcess() + ")");
                // Gains arrive as a string, and a non-numeric value throws here. Values of
                // 10,000,000 or more are shown in units of 万: 12,345,678 becomes
                // formatNumber(1234.5678) followed by 万, while 9,999,999 is shown in full.
                double amount_ = Double.parseDouble(data.getAll_gains());
                tv_item_record_profit.setText(amount_ >= 10000000 ? NumberFormatUtils.formatNumber(amount_ / 10000) + "万" : NumberFormatUtils.formatNumber(amount_));
                // begin_date is parsed as a long timestamp and formatted with DATE_PATTERN.
                tv_item_record_date.setText(DateFormatUtil.formatDate(DateFormatUtil.DATE_PATTERN, Long.parseLong(data.getBegin_date())));
                double amount2_ = Double.parseDouble(data.getAmount());
                tv_item_record_money.setText(amount2_ >= 10000000 ? NumberFormatUtils.formatNumber(amount2_ / 10000) + "万" : NumberFormatUtils.formatNumber(amount2_));
                // When is_auto is "1", the warning icon is shown and the title is capped at 14
                // ems. Otherwise the cap is lifted with Integer.MAX_VALUE, because recycled rows
                // keep the previous setting.
                if (data.getIs_auto().equals("1")) {
                    iv_warn_icon.setVisibility(View.VISIBLE);
                    tv_item_record_title.setMaxEms(14);
                } else {
                    iv_warn_icon.setVisibility(View.GONE);
                    tv_item_record_title.setMaxEms(Integer.MAX_VALUE);
                }
            }
        };
        recordRecyclerView.setAdapter(recordAdapter);

        // 投资记录按平台投资

        platformAdapter = new BaseRecyclerAdapter<InvestMentRecordByPlatFormData>(mContext, R.layout.item_investment_change_layout) {
            // Fills one platform row with its name, the count of investments in progress, and the
            // principal and gains. The amounts use the same 10,000,000 threshold for the 万 form as
            // the record rows.
            @Override
            public void convert(ViewHolder holder, InvestMentRecordByPlatFormData data) {
                ImageView iv_item_investment_by_platform_icon = (ImageView) holder.getView(R.id.iv_item_investment_by_platform_icon);
                TextView tv_item_investment_by_platform_title = (TextView) holder.getView(R.id.tv_item_investment_by_platform_title);
                TextView tv_item_investment_by_platform_number = (TextView) holder.getView(R.id.tv_item_investment_by_platform_number);
                TextView tv_item_investment_by_platform_principal = (TextView) holder.getView(R.id.tv_item_investment_by_platform_principal);
                TextView tv_item_investment_by_platform_profit = (TextView) holder.getView(R.id.tv_item_investment_by_platform_profit);
                String imgUrl = data.getCompany_logo();

                ImageLoader.load(mContext, iv_item_investment_by_platform_icon, imgUrl);
                tv_item_investment_by_platform_title.setText(data.getCompany_name());
                tv_item_investment_by_platform_number.setText("在投： " + data.getInvest_num() + "笔");
                double amount2_ = Double.parseDouble(data.getAmount());
                tv_item_investment_by_platform_principal.setText(amount2_ >= 10000000 ? NumberFormatUtils.formatNumber(amount2_ / 10000) + "万" : NumberFormatUtils.formatNumber(amount2_));
                double amount3_ = Double.parseDouble(data.getSum_gains());
                tv_item_investment_by_platform_profit.setText(amount3_ >= 10000000 ? NumberFormatUtils.formatNumber(amount3_ / 10000) + "万" : NumberFormatUtils.formatNumber(amount3_));
            }
        };

        investment_by_platform_recycleView.setLayoutManager(new LinearLayoutManager(this));
        investment_by_platform_recycleView.setAdapter(platformAdapter);
        // The platform list neither refreshes nor pages. showPlatformRecords replaces it as a
        // whole.
        investment_by_platform_recycleView.setRefreshEnabled(false);
        investment_by_platform_recycleView.setLoadMoreEnabled(false);
        // Pairs each tab title with the filter view at the same index, and places contentView
        // beneath the tabs.
        mDropDownMenu.setMenu(Arrays.asList(tabTitles), filterViews, contentView);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the query from the three filter values, the page held by recordAdapter's page bean,
     * and a fixed limit of 20. Before any filter is chosen, the filter values are empty strings.
     */
    private void loadRecords(boolean showLoading) {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("status", statusValue);
        mapData.put("companyId", companyValue);
        mapData.put("page", "" + recordAdapter.getPageBean().getLoadPage());
        mapData.put("sort", sortValue);
        mapData.put("limit", "20");
        mPresenter.loadInvestmentRecords(mapData, showLoading);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // 只有在当前的数据有局限个数的时候上拉加载才有效。
        if (recordAdapter.getAll().size() >= 20) {
            // Marks an append, so a result is added by showInvestmentRecords and a failure is
            // rolled back by showError. For example, with 15 rows shown, nothing is loaded.
            recordAdapter.getPageBean().setRefresh(false);
            recordRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            loadRecords(false);
        }
    }

    @Override
    public void showLoading(String message) {
        // Chooses which tip to show from the stored mode rather than from the kind of load, so the
        // indicator appears in the list for that mode.
        if (PreferenceUtils.getInt("type") == 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        } else {
            loadedTip_by_platfrom.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void showError(String message) {
        // Only covers the record list, since platform failures go to showPlatformError. A failed
        // refresh shows the error tip with its retry. A failed append rolls the page bean back and
        // hides the footer.
        if (recordAdapter.getPageBean().isRefresh()) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
        } else {
            recordAdapter.getPageBean().rollbackPage();
            recordRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void showInvestmentRecords(List<InvestmentRecordData> records) {
        // A null result is ignored. An empty first page clears the list and shows the empty tip.
        if (records != null)
            if (recordAdapter.getPageBean().isRefresh()) {
                if (records.size() > 0) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    recordAdapter.replaceAll(records);
                } else {
                    recordAdapter.replaceAll(records);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            } else {
                // On a later page, rows are appended and the footer is hidden. An empty page rolls
                // the page bean back and shows the end footer.
                if (records.size() > 0) {
                    recordRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    recordAdapter.addAll(records);
                } else {
                    recordAdapter.getPageBean().rollbackPage();
                    recordRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
                // A short later page that still holds rows hides the footer.
                if (records.size() > 0 && records.size() < 20) {
                    recordRecyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }
            }
    }

    @Override
    public void showProfitTerm(final ManageProfitTermData manageProfitTermData) {
        // Replaces the default filter rows with the lists from the server.
        sortAdapter.replaceAll(manageProfitTermData.getSort());
        statusAdapter.replaceAll(manageProfitTermData.getStatus());
        companyAdapter.replaceAll(manageProfitTermData.getCompany());
        // With more than 6 companies, for example 7, the platform panel is fixed at 250dp, and the
        // footer is pinned to its bottom at 24dp tall over a matching 24dp list padding. With 6 or
        // fewer companies, the layout is left unchanged.
        if (manageProfitTermData.getCompany().size() > 6) {
            try {
                FrameLayout.LayoutParams paramsRecy = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) AppUtils.dpToPx(250));
                platformFilterView.setLayoutParams(paramsRecy);
                companyRecyclerView.setPadding(0, 0, 0, (int) AppUtils.dpToPx(24));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) AppUtils.dpToPx(24));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bottomLayout.setLayoutParams(params);
            } catch (Exception e) {
                // The casts assume FrameLayout and RelativeLayout parents. Any exception is
                // printed, and the steps already done stay applied.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRecordCancelled(int position) {
        try {
            // Logs the delete and broadcasts RECORD_DELETED, which the subscriber in initListeners
            // skips. It then reloads the platform summary without a loading tip.
            MobclickAgent.onEvent(mContext, "investment_record_delete");
            mRxManager.post(AppConfig.RECORD_EVENT, new Message().setWhat(AppConfig.RECORD_DELETED));
            mPresenter.loadPlatformRecords(false);
            // Notifies the removal and then removes the item from the list. The rows after it are
            // then rebound so their positions update. For example, removing position 1 of 5 leaves
            // 4 rows, so rows 1 to 3 (a count of 3) are rebound. Removing position 4 of 5 makes
            // the position equal the new size, so the rebind is skipped.
            recordAdapter.notifyItemRemoved(position);
            recordAdapter.getAll().remove(position);
            //如果移除的是最后一个，忽略
            if (position != recordAdapter.getAll().size()) {
                //注意这里的positionStart为刷新的起始位置，itemCount为刷新的数据数量
                recordAdapter.notifyItemRangeChanged(position, recordAdapter.getAll().size() - position);
            }
            // Shows the empty tip once the last row is gone.
            if (recordAdapter.getAll().size() == 0) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCancelError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onRecordDetailLoaded(int position) {
        try {
            // Performs the same logging, broadcast, platform reload and row removal as
            // onRecordCancelled for the given position.
            MobclickAgent.onEvent(mContext, "investment_record_delete");
            mRxManager.post(AppConfig.RECORD_EVENT, new Message().setWhat(AppConfig.RECORD_DELETED));
            mPresenter.loadPlatformRecords(false);
            recordAdapter.notifyItemRemoved(position);
            recordAdapter.getAll().remove(position);
            //如果移除的是最后一个，忽略
            if (position != recordAdapter.getAll().size()) {
                //注意这里的positionStart为刷新的起始位置，itemCount为刷新的数据数量
                recordAdapter.notifyItemRangeChanged(position, recordAdapter.getAll().size() - position);
            }
            if (recordAdapter.getAll().size() == 0) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPlatformRecords(List<InvestMentRecordByPlatFormData> records) {
        // A null result is ignored. A non-empty result replaces the rows. An empty result only
        // shows the empty tip and does not clear the adapter.
        if (records != null) {
            if (records.size() > 0) {
                loadedTip_by_platfrom.setLoadingTip(LoadingTip.LoadStatus.finish);
                platformAdapter.replaceAll(records);
            } else {
                loadedTip_by_platfrom.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        }
    }

    @Override
    public void showPlatformError(String message) {
        // The error tip's retry, set in initListeners, calls loadPlatformRecords(true).
        loadedTip_by_platfrom.setLoadingTip(LoadingTip.LoadStatus.error);
    }
}
