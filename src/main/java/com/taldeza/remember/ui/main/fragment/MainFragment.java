/*
 * Home screen fragment that shows an account summary header and a paged list of investment
 * platforms. A presenter feeds it through the MainContract view callbacks. initView builds the
 * header, footer and adapter, subscribes to bus events and starts the first requests, with
 * different requests for logged-in and logged-out users. The adapter's page bean carries a refresh
 * flag; showLoading, stopLoading, showErrorTip and showAppVersion read it to decide between
 * replacing rows and appending them. The amountHidden field masks amounts both in the header and
 * in every row. Popups follow a chain: cookies, then either the once-a-day sweepstakes or the ad
 * list, then sign info, then the ad list again.
 */
package com.taldeza.remember.ui.main.fragment;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.common.util.PreferenceUtils;
import com.taldeza.common.util.ScreenUtils;
import com.taldeza.common.util.SpannableBuilder;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.common.base.BaseFragment;
import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.OnLoadMoreListener;
import com.taldeza.irecyclerview.OnRefreshListener;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.taldeza.irecyclerview.widget.LoadMoreFooterView;
import com.taldeza.remember.IntResultCallback;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.InvestCompanysData;
import com.taldeza.remember.bean.MainAdData;
import com.taldeza.remember.bean.MainInvestData;
import com.taldeza.remember.bean.NoticeNumData;
import com.taldeza.remember.bean.SweepstakesData;
import com.taldeza.remember.callback.CompleteListener;
import com.taldeza.remember.callback.PageListener;
import com.taldeza.remember.ui.WebActivity;
import com.taldeza.remember.ui.calender.activity.CalenderActivity;
import com.taldeza.remember.ui.capital.activity.FundStatisticsActivity;
import com.taldeza.remember.ui.investmentrecord.activty.InvestmentRecordActivity;
import com.taldeza.remember.ui.login.activity.LoginActivity;
import com.taldeza.remember.ui.main.activity.MainActivity;
import com.taldeza.remember.ui.main.activity.PlatFormHomepagerActivity;
import com.taldeza.remember.ui.main.model.MainModel;
import com.taldeza.remember.ui.main.presenter.MainPresenter;
import com.taldeza.remember.ui.main.contract.MainContract;
import com.taldeza.remember.ui.personal.activity.CalculatorActivity;
import com.taldeza.remember.ui.personal.activity.MessageActivity;
import com.taldeza.remember.ui.personal.activity.RemitWarnActivity;
import com.taldeza.remember.ui.takepen.activity.StatisticsActivity;
import com.taldeza.remember.ui.takepen.activity.TakePenActivity;
import com.taldeza.remember.widget.DrawableCenterTextView;
import com.taldeza.remember.widget.MainAdDialog;
import com.taldeza.remember.widget.TyRememberHeaderView;
import com.taldeza.remember.widget.RightPointImageView;
import com.taldeza.remember.widget.SweepstakesDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class MainFragment extends BaseFragment<MainPresenter, MainModel> implements  View.OnClickListener,MainContract.MainView {

    /**
     * The bound fields are filled by the generated view binder and nulled when it unbinds.
     */
    @Bind(R.id.main_ll_title_bar)
    LinearLayout ll_title_bar;
    @Bind(R.id.main_iv_message)
    RightPointImageView main_iv_message;
    @Bind(R.id.recycleView)
    IRecyclerView recyclerView;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.main_tv_write)
    DrawableCenterTextView main_tv_write;
    @Bind(R.id.main_top_img)
    ImageView main_top_img;
    @Bind(R.id.rl_main_write)
    RelativeLayout rl_main_write;
    @Bind(R.id.main_iv_activity)
    View main_iv_activity;
    @Bind(R.id.main_suspension_img)
    View main_suspension_img;
    @Bind(R.id.rl_tips)
    View rl_tips;
    /**
     * Read back from the recycler after initView installs it. Its pull distance stretches the top
     * image.
     */
    TyRememberHeaderView refreshHeader;
    /**
     * These header views come from header_main_layout and footerView comes from
     * main_footer_layout, all inflated in initView. None exists before initView runs.
     */
    RelativeLayout headerTopLayout;
    RelativeLayout receivableLayout;
    //在投平台总数
    View investingNumLayout;
    ImageView canSeeIcon;
    LinearLayout payLayout;
    LinearLayout withdrawLayout;
    TextView totalMoneyText, principalReceivedText, interestReceivedText, yearRateText;
    LinearLayout redPackLayout;
    TextView receivableNumText, receivableMoneyText;
    TextView investingNumText;
    View footerView;
    RelativeLayout canSeeLayout;
    TextView footerText;
    /**
     * Becomes false when a page returns fewer than 20 items, and true again when a full page comes
     * back or a pull-to-refresh, reload or footer retry starts.
     */
    private boolean hasMore = true;
    /**
     * Last summary from showInvestData; null until the first one arrives. updateSummary(true)
     * dereferences it without a check.
     */
    private MainInvestData investData;
    /**
     * Toggled by the eye icon; starts false, meaning amounts are shown.
     */
    private boolean amountHidden;
    /**
     * Rebuilt on every showSweepstakes call.
     */
    SweepstakesDialog luckDrawDialog;
    /**
     * Built only on the first non-empty ad list. Later lists do not rebuild it, so its pages stay
     * those of that first list.
     */
    MainAdDialog activityDialog;
    /**
     * 0.8933333 times the screen width. For example, a 1080 px wide screen gives 964 px. The
     * header's top block is then 964 minus the status bar height minus 45 dp.
     */
    int topImageHeight;
    int scrollThreshold;
    /**
     * Lets the ad dialog pop up on its own at most once per fragment instance. showSweepstakes
     * also clears it.
     */
    private boolean adFirstShow = true;

    /**
     * Holds the platform rows and the page bean, whose refresh flag and load page drive paging.
     */
    private BaseRecyclerAdapter<InvestCompanysData.CompanysData> companyAdapter;

    /**
     * The host (this fragment lives in MainActivity only) and the presenter, set in initPresenter.
     */
    MainActivity activity;
    MainPresenter presenter;

    /**
     * Cached total from the last summary; stays 0 until one loads. updateAmountViews reuses it.
     */
    double allAmount;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * initView and every listener use activity and presenter, so this must have run before them.
     */
    @Override
    public void initPresenter() {
        activity = (MainActivity) mActivity;
        presenter = mPresenter;
        presenter.attach(this, mModel);
    }

    @Override
    protected void initView() {
        // Must be installed before the recycler's refresh header is read back into refreshHeader.
        recyclerView.setRefreshHeaderView(new TyRememberHeaderView(activity));
        // Bus events keyed by this class's simple name. What 1 hides the tips banner and reloads
        // the list, the summary and the cookies. What 2 empties the list, zeroes the summary,
        // hides the floating view and shows the empty footer. What 3 re-fetches the summary only.
        // Any other value is ignored.
        mRxManager.on(getClass().getSimpleName(), new Action1<com.taldeza.common.basebean.Message>() {
            @Override
            public void call(com.taldeza.common.basebean.Message message) {
                if (message.getWhat() == 1) {
                    rl_tips.setVisibility(View.GONE);
                    // The refresh flag must be set before the request, so that the response
                    // replaces rows instead of appending them.
                    companyAdapter.getPageBean().setRefresh(true);
                    requestFirstPage();
                    presenter.requestAccountInfo();
                    presenter.requestCookies();
                } else if (message.getWhat() == 2) {
                    rl_tips.setVisibility(View.GONE);
                    // Clears the adapter's own list in place, then redraws.
                    companyAdapter.getAll().clear();
                    companyAdapter.notifyDataSetChanged();
                    main_iv_message.setRightPoint(false);
                    updateSummary(false);

                    main_suspension_img.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    footerText.setText("这里空荡荡，赶紧来记一笔吧");

                } else if (message.getWhat() == 3) {
                    presenter.requestAccountInfo();
                }
            }
        });

        // Same first-page and summary reload as event 1, but with no cookie request and no change
        // to the tips banner.
        mRxManager.on(AppConfig.EVENT_REFRESH_COMPANY_LIST, new Action1<com.taldeza.common.basebean.Message>() {
            @Override
            public void call(com.taldeza.common.basebean.Message message) {
                companyAdapter.getPageBean().setRefresh(true);
                requestFirstPage();
                presenter.requestAccountInfo();
            }
        });

        // On API 19 and above, pads the title bar by the status bar height. The header height
        // subtracts that same height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ll_title_bar.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);
        }
        // Inflated with no parent; it becomes the recycler header further down.
        View view = View.inflate(activity, R.layout.header_main_layout, null);
        canSeeLayout = (RelativeLayout) view.findViewById(R.id.rl_canSee);
        canSeeIcon = (ImageView) view.findViewById(R.id.iv_canSee);
        payLayout = (LinearLayout) view.findViewById(R.id.main_ll_pay);
        withdrawLayout = (LinearLayout) view.findViewById(R.id.main_ll_withdraw);
        headerTopLayout = (RelativeLayout) view.findViewById(R.id.header_main_top);
        initHeaderViews(view);
        footerView = View.inflate(activity, R.layout.main_footer_layout, null);
        footerText = (TextView) footerView.findViewById(R.id.iv_footer);

        // 顶部图片高度按屏幕宽度的比例计算
        topImageHeight = (int) (0.8933333158493042 * ScreenUtils.getScreenWidth(activity));
        ((RelativeLayout.LayoutParams) main_top_img.getLayoutParams()).height = topImageHeight;
        ((LinearLayout.LayoutParams) headerTopLayout.getLayoutParams()).height = topImageHeight - AppUtils.getStatusBarHeight() - (int) AppUtils.dpToPx(45);
        // The title bar fade uses this value: 140 dp, which is 420 px at density 3.
        scrollThreshold = (int) AppUtils.dpToPx(140);
        // Each row shows logo, name, total, investment count and rate. When isIfCanSee is true the
        // total is masked as four asterisks, because applyAmountVisibility writes amountHidden
        // into that flag.
        companyAdapter = new BaseRecyclerAdapter<InvestCompanysData.CompanysData>(activity, R.layout.item_main_layout) {
            @Override
            public void convert(ViewHolder holder, InvestCompanysData.CompanysData data) {
                ImageView view = (ImageView) holder.getView(R.id.iv_icon);
                TextView view1 = (TextView) holder.getView(R.id.tv_platform_name);
                TextView view2 = (TextView) holder.getView(R.id.tv_all_money);
                TextView view3 = (TextView) holder.getView(R.id.tv_zaitou);
                TextView view4 = (TextView) holder.getView(R.id.tv_rate);
                ImageLoader.load(MainFragment.this.activity, view, data.getCompany_logo());
                view1.setText(data.getCompany_name());
                view2.setText(data.isIfCanSee() ? "****"
                        : NumberFormatUtils.formatNumber(data.getAll_amount()));
                view3.setText(data.getInvest_num() + "笔");
                view4.setText(data.getTrue_rate() + "%");
            }
        };
        // The cast assumes the header installed above is still in place.
        refreshHeader = (TyRememberHeaderView) recyclerView.getRefreshHeaderView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        // Header and footer are added before the adapter is set.
        recyclerView.addHeaderView(view);
        recyclerView.addFooterView(footerView);
        recyclerView.setAdapter(companyAdapter);
        // result is added to the base height, so a 100 px pull on a 964 px image makes it 1064 px
        // tall.
        refreshHeader.setHeaderRefreshListener(new IntResultCallback() {
            @Override
            public void onResult(int result) {
                ((RelativeLayout.LayoutParams) main_top_img.getLayoutParams()).height = topImageHeight + result;
            }
        });
        // The listeners reference companyAdapter, footerView and the header views, so this call
        // has to come after they are created.
        bindListeners();
        presenter.requestInitData();

        // Logged out: the summary shows zeros and only the ad list is requested, with the current
        // time in epoch seconds. Logged in: the first page and the summary are loaded. If cookies
        // are stored, their name/value pairs are also sent either to the sweepstakes request or to
        // the ad list request.
        if (!UserSession.getInstance().isLogin()) {
            updateSummary(false);
            Map map = new HashMap<String, String>();
            map.put("sTime", "" + System.currentTimeMillis() / 1000);
            presenter.getAdList(map);
        } else {
            requestFirstPage();
            if (!TextUtils.isEmpty(UserSession.getInstance().getCookies())) {
                JSONArray jsonArray = JSON.parseArray(UserSession.getInstance().getCookies());
                Map<String, String> map = new HashMap<String, String>();
                // Stored cookies are a JSON array of cookieName/cookieValue objects. A repeated
                // name keeps its last value.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    map.put(item.getString("cookieName"), item.getString("cookieValue"));
                }

                // The sweepstakes request runs only when the stored requestTime differs from
                // today's date. showSweepstakes stores today's date, so after one shown
                // sweepstakes the same day goes to the ad list instead. With no stored cookies
                // neither request is made here; showHotSearch makes the same choice once cookies
                // arrive.
                if (!PreferenceUtils.getStringWithDefault("requestTime", "").equals(DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN))) {
                    presenter.getSweepstakes(map);
                } else {
                    Map map1 = new HashMap<String, String>();
                    map1.put("sTime", "" + System.currentTimeMillis() / 1000);
                    presenter.getAdList(map1);
                }
            }
            presenter.requestAccountInfo();
        }

        // Moves the top image with the header and fades the title bar in as the header scrolls
        // away.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 移动图片
                main_top_img.setTranslationY(-getScrollOffset());
                // 滑动到一定位置后改变标题栏的背景颜色
                int offset = topImageHeight - getScrollOffset();
                // Transparent while the header still shows more than the threshold. Example at
                // density 3 with a 964 px image: a scroll of 300 gives offset 664, which is above
                // 420. An offset of exactly 0 also stays transparent.
                if ((offset == 0 || offset > scrollThreshold) && getScrollOffset() != -1) {
                    ll_title_bar.setBackgroundResource(R.color.transparent);
                } else {
                    if (offset >= 0 && getScrollOffset() != -1) {
                        if (offset < scrollThreshold) {
                            // Alpha is linear: 0 at an offset of 140 dp and 1 at 80 dp, capped at
                            // 1 below that. Example at density 3: an offset of 320 px gives 1 -
                            // (320 - 240) / 180 = 0.56, which is alpha 141 of 255.
                            float alpha = 1 - (offset - (int) AppUtils.dpToPx(80)) * 1f / (int) AppUtils.dpToPx(60);
                            alpha = alpha >= 1 ? 1 : alpha;
                            ll_title_bar.setBackgroundColor(Color.argb((int) (alpha * 255), 78, 139, 237));
                        }
                    } else {
                        // Solid colour once the offset is negative or getScrollOffset returns -1,
                        // meaning the list is past the header.
                        ll_title_bar.setBackgroundResource(R.color.color_4e8b);
                    }
                }

            }
        });

    }

    /**
     * While logged in without stored cookies, each resume asks for them. showHotSearch stores the
     * reply, which ends the retries.
     */
    @Override
    public void onResume() {
        if (UserSession.getInstance().isLogin()) {
            if (TextUtils.isEmpty(UserSession.getInstance().getCookies())) {
                presenter.requestCookies();
            }

        }
        super.onResume();
    }

    /**
     * Adapter position 0 counts as unscrolled. At position 1 the result is how far that item's top
     * has moved above the list top. Any other position, including NO_POSITION (-1) on an empty
     * list, returns -1, which callers treat as past the header.
     */
    public int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View topView = layoutManager.findViewByPosition(position);
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return -topView.getTop();
        }
        return -1;
    }


    /**
     * Resets the page counter to 1 and asks for 20 rows. Both showAppVersion and onLoadMore
     * compare against that same 20.
     */
    private void requestFirstPage() {
        companyAdapter.getPageBean().setLoadPage(1);
        presenter.requestCompanyList(1, 20);
    }

    /**
     * Binds the header's text views and its three click targets. The calculator opens without a
     * login check; the other two send logged-out users to the login screen.
     */
    private void initHeaderViews(View view) {
        totalMoneyText = (TextView) view.findViewById(R.id.main_tv_total_money);
        principalReceivedText = (TextView) view.findViewById(R.id.main_tv_principal_received);
        interestReceivedText = (TextView) view.findViewById(R.id.main_tv_interest_received);
        yearRateText = (TextView) view.findViewById(R.id.main_tv_the_year);
        receivableLayout = (RelativeLayout) view.findViewById(R.id.rl_daishou);
        receivableNumText = (TextView) view.findViewById(R.id.tv_daishou_num);
        receivableMoneyText = (TextView) view.findViewById(R.id.tv_daishou_money);
        investingNumLayout = view.findViewById(R.id.ll_zaitou_num);
        investingNumText = (TextView) view.findViewById(R.id.tv_zaitou_num);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.main_ll_red_cal);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick filters rapid repeat taps before launching.
                if (!AppUtils.isFastClick()) {
                    MobclickAgent.onEvent(activity, "calculator");
                    ActivityNavigator.launch(activity, CalculatorActivity.class);
                }
            }
        });
        redPackLayout = (LinearLayout) view.findViewById(R.id.main_ll_red_pack);
        redPackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastClick()) {
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        ActivityNavigator.launch(activity, LoginActivity.class);
                    } else {
                        MobclickAgent.onEvent(activity, "fundStatistics");
                        ActivityNavigator.launch(activity, FundStatisticsActivity.class);
                    }
                }

            }
        });

        totalMoneyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastClick()) {
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        ActivityNavigator.launch(activity, LoginActivity.class);
                    } else {
                        MobclickAgent.onEvent(activity, "statistics");
                        ActivityNavigator.launch(activity, StatisticsActivity.class);
                    }
                }

            }
        });
    }

    /**
     * With hasData false, shows zeros and hides the today-receivable row, the platform-count row
     * and the load-more footer. With hasData true, it needs investData with its invest and
     * today_notice parts present. The platform-count row is driven by showAppVersion instead.
     */
    public void updateSummary(boolean hasData) {
        //在投总金额（元）
        principalReceivedText.setText(hasData ? (amountHidden ? "****" :
                NumberFormatUtils.formatNumber(investData.getInvest().getAmountValue())) : "0.00");
        // Shows the sum of pending gains and pending rewards, prefixed with a plus sign.
        interestReceivedText.setText(hasData ? (amountHidden ? "****" :
                "+" + NumberFormatUtils.formatNumber(investData.getInvest().getWaitGains() + investData.getInvest().getWaitRewards())) : "+0.00");
        //年均收益率
        yearRateText.setText(hasData ? investData.getInvest().getRateValue() + "%" : "0.00%");

        if (!hasData) {
            receivableLayout.setVisibility(View.GONE);
            investingNumLayout.setVisibility(View.GONE);
            totalMoneyText.setText("0.00");
        } else {
            // Totals above 99999999 are divided by 10000 and suffixed with the ten-thousand unit.
            // For example, 123456789 is shown as formatNumber(12345.6789) followed by that unit.
            allAmount = investData.getInvest().getAllAmount();
            totalMoneyText.setText(amountHidden ? "****"
                    : allAmount > 99999999 ? NumberFormatUtils.formatNumber((allAmount) / 10000d) + "万"
                    : NumberFormatUtils.formatNumber(allAmount));
            // The row shows only when count_num is positive. The count is highlighted with a
            // colour span.
            int count_num = investData.getToday_notice().getCount_num();
            if (count_num > 0) {
                receivableLayout.setVisibility(View.VISIBLE);
                //待收笔数
                SpannableBuilder builder = new SpannableBuilder("今日待收(")
                        .appendSpan("" + count_num, new ForegroundColorSpan(getResources().getColor(R.color.color_fe98)))
                        .append(")");
                receivableNumText.setText(builder);
                //待收金额
                receivableMoneyText.setText(amountHidden ? "****"
                        : "" + NumberFormatUtils.formatNumber(investData.getToday_notice().getSum_amount()));
            } else {
                receivableLayout.setVisibility(View.GONE);
            }
        }
        // No data means nothing to page, so the load-more footer is hidden.
        if (!hasData) {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    /**
     * Receives the company-list response as JSON text. It updates the platform-count row from
     * total, then pages the rows from list.
     */
    @Override
    public void showAppVersion(String versionInfo) {
        InvestCompanysData investCompanysData = JSON.parseObject(versionInfo, InvestCompanysData.class);
        if (investCompanysData!=null) {
            // A null total leaves the count row unchanged; a zero company count hides it.
            if (investCompanysData.getTotal() != null) {
                if (investCompanysData.getTotal().getCompany_num() > 0) {
                    investingNumLayout.setVisibility(View.VISIBLE);
                    investingNumText.setText("在投平台（共" + investCompanysData.getTotal().getCompany_num() + "家," +
                            investCompanysData.getTotal().getInvest_num() + "个标的)");
                } else {
                    investingNumLayout.setVisibility(View.GONE);
                }
            }

            // A null list leaves rows, footer and hasMore untouched.
            if (investCompanysData.getList() != null) {
                // While the refresh flag is set, rows are replaced; otherwise they are appended.
                // The flag is cleared in stopLoading, so this method depends on the flag still
                // being set when the response arrives.
                if (companyAdapter.getPageBean().isRefresh()) {//首次请求
                    recyclerView.setRefreshing(false);
                    companyAdapter.replaceAll(investCompanysData.getList());
                } else {//加载更多
                    // An empty appended page only switches the footer to its end state.
                    if (investCompanysData.getList().size() > 0) {
                        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        companyAdapter.addAll(investCompanysData.getList());
                    } else {
                        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
                // Newly added rows arrive unmasked, so the current mask is re-applied to every
                // row.
                applyAmountVisibility(amountHidden);
                // A page with fewer than 20 rows is the last page. For example, 13 rows sets
                // hasMore false and labels the end view as fully loaded. Failures to cast the
                // footer view are printed and ignored.
                if (investCompanysData.getList().size() < 20) {
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    try {
                        ((LoadMoreFooterView) recyclerView.getLoadMoreFooterView()).setmTheEndView("全部加载完毕");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    hasMore = false;
                } else {
                    // After a full page the footer also uses its end state, with the text
                    // relabelled as a pull-up hint; hasMore lets onLoadMore request the next page.
                    hasMore = true;
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    try {
                        ((LoadMoreFooterView) recyclerView.getLoadMoreFooterView()).setmTheEndView("上拉加载更多");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Stores the data for later mask toggles and renders it.
     */
    @Override
    public void showInvestData(MainInvestData data) {
        investData = data;
        updateSummary(true);
    }

    /**
     * Shows the message icon's red dot when received plus system notices is above 0.
     */
    @Override
    public void showNoticeNum(NoticeNumData data) {
        main_iv_message.setRightPoint(data.getReceivedNum() + data.getSystemNum() > 0);
    }

    /**
     * Records an analytics event, then reloads from page 1 with the refresh flag set, so the reply
     * replaces the rows.
     */
    @Override
    public void getInvestData() {
        MobclickAgent.onEvent(activity, "deletePlatform");
        companyAdapter.getPageBean().setRefresh(true);
        recyclerView.setRefreshing(false);
        requestFirstPage();
    }

    /**
     * Handles the bound views by id; the floating view has no case here. The activity icon opens
     * the existing ad dialog, if any, and hides itself. The icon reappears when a dialog page is
     * selected or on the next showAdList call.
     */
    @Override
    @OnClick({R.id.main_iv_message, R.id.main_tv_write, R.id.main_iv_activity, R.id.main_suspension_img})
    public void onClick(View view) {
        if (!AppUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.main_tv_write:
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        ActivityNavigator.launch(activity, LoginActivity.class);
                    } else {
                        ActivityNavigator.launch(activity, TakePenActivity.class);
                    }
                    break;
                case R.id.main_iv_message:
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        ActivityNavigator.launch(activity, LoginActivity.class);
                    } else {
                        MobclickAgent.onEvent(activity, "message_center");
                        ActivityNavigator.launch(activity, MessageActivity.class);
                    }
                    break;
                case R.id.main_iv_activity:
                    if (activityDialog != null) {
                        activityDialog.show();
                    }
                    MobclickAgent.onEvent(activity, "main_iv_activity");
                    main_iv_activity.setVisibility(View.GONE);
                    break;
            }

        }
    }


    /**
     * Only first-page loads show the pull spinner; load-more progress is shown by the footer
     * status.
     */
    @Override
    public void showLoading(String msg) {
        if (companyAdapter.getPageBean().isRefresh()) {
            recyclerView.setRefreshing(true);
        }
    }

    /**
     * Ends a first-page load and clears the refresh flag, so any later list response appends. An
     * empty list shows the empty-state footer and hides load-more.
     */
    @Override
    public void stopLoading() {
        //关闭加载中
        if (companyAdapter.getPageBean().isRefresh()) {
            recyclerView.setRefreshing(false);
            companyAdapter.getPageBean().setRefresh(false);
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            if (companyAdapter.getAll().size() > 0) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
                footerText.setText("这里空荡荡，赶紧来记一笔吧");
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        }
    }

    /**
     * A failed first page shows msg in the footer. Footer taps retry only when msg equals the
     * no-network text. A failed load-more rolls the page back, so the next attempt asks for the
     * same page again, then marks the footer as errored and shows a toast.
     */
    @Override
    public void showErrorTip(String msg) {
        //加载错误提示
        if (companyAdapter.getPageBean().isRefresh()) {
            companyAdapter.getPageBean().setRefresh(false);
            recyclerView.setRefreshing(false);
            footerView.setVisibility(View.VISIBLE);
            footerText.setText(msg);
        } else {
            companyAdapter.getPageBean().rollbackPage();
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            ToastUtils.show(msg);
        }

    }

    /**
     * Writes the mask into each row's flag, which convert reads, then redraws the whole list.
     */
    private void applyAmountVisibility(boolean hidden) {
        if (companyAdapter.getAll() != null && companyAdapter.getAll().size() > 0) {
            for (InvestCompanysData.CompanysData companysData : companyAdapter.getAll()) {
                companysData.setIfCanSee(hidden);
            }
        }
        companyAdapter.notifyDataSetChanged();
    }

    /**
     * Each call moves the total's top margin by 5 dp, so calls must alternate between hidden and
     * shown or the margin drifts. Before investData is loaded, unmasked amounts show zero. Any
     * exception is printed and ignored.
     */
    private void updateAmountViews(boolean hidden) {
        try {
            // The cast assumes the total's parent uses margin layout params; any other kind lands
            // in the catch.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) totalMoneyText.getLayoutParams();
            if (hidden) {
                mlp.topMargin += (int) AppUtils.dpToPx(5);
            } else {
                mlp.topMargin -= (int) AppUtils.dpToPx(5);
            }

            totalMoneyText.setLayoutParams(mlp);
            totalMoneyText.setText(hidden ? "****"
                    : allAmount > 99999999 ? NumberFormatUtils.formatNumber(allAmount / 10000d) + "万"
                    : NumberFormatUtils.formatNumber(allAmount));
            // The receivable amount is updated even while its row is hidden.
            principalReceivedText.setText(hidden ? "****" : investData == null ? "0.00" :
                    NumberFormatUtils.formatNumber(investData.getInvest().getAmountValue()));
            interestReceivedText.setText(hidden ? "****" : investData == null ? "+0.00" :
                    "+" + NumberFormatUtils.formatNumber(investData.getInvest().getWaitGains() + investData.getInvest().getWaitRewards()));
            receivableMoneyText.setText(hidden ? "****" : investData == null ? "0.00"
                    : "" + NumberFormatUtils.formatNumber(investData.getToday_notice().getSum_amount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindListeners() {
        // Banner buttons: one opens login, the other only hides the banner.
        rootView.findViewById(R.id.tip_tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.launch(activity, LoginActivity.class);
            }
        });
        rootView.findViewById(R.id.tip_tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_tips.setVisibility(View.GONE);
            }
        });
        // Logged-out users are sent to login and the mask is left as it is. Otherwise the mask is
        // flipped, the icon is swapped, and the rows are masked before the header.
        canSeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastClick()) {
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        ActivityNavigator.launch(activity, LoginActivity.class);
                    } else {
                        MobclickAgent.onEvent(activity, "moneyCanSee");
                        amountHidden = !amountHidden;
                        if (amountHidden) {
                            canSeeIcon.setImageResource(R.drawable.account_gone);
                        } else {
                            canSeeIcon.setImageResource(R.drawable.account_show);
                        }

                        applyAmountVisibility(amountHidden);
                        updateAmountViews(amountHidden);

                    }

                }
            }
        });
        withdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastClick()) {
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        ActivityNavigator.launch(activity, LoginActivity.class);
                    } else {
                        MobclickAgent.onEvent(activity, "calender");
                        ActivityNavigator.launch(activity, CalenderActivity.class);
                    }

                }
            }
        });

        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastClick()) {
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        ActivityNavigator.launch(activity, LoginActivity.class);
                    } else {
                        MobclickAgent.onEvent(activity, "investmentRecord");
                        ActivityNavigator.launch(activity, InvestmentRecordActivity.class);
                    }

                }
            }
        });

        // The title bar's close button opens the host activity's drawer.
        ll_title_bar.findViewById(R.id.main_iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openDrawer();
            }
        });

        receivableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastClick()) {
                    MobclickAgent.onEvent(activity, "remitWarn");
                    ActivityNavigator.launch(activity, RemitWarnActivity.class);
                }
            }
        });

        // The clicked position indexes the adapter's list directly to get the company id and name
        // passed to the platform page.
        companyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (!AppUtils.isFastClick()) {
                    MobclickAgent.onEvent(activity, "platFormHomePager");
                    ActivityNavigator.launchWithExtras(activity, PlatFormHomepagerActivity.class, companyAdapter.getAll().get(position).getCompany_id(), companyAdapter.getAll().get(position).getCompany_name());
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                final InvestCompanysData.CompanysData data = (InvestCompanysData.CompanysData) o;
                // Companies whose own_type is "1" cannot be deleted from here. Returning true
                // consumes the long click, so the row is not opened as well.
                if (!"1".equals(data.getOwn_type())) {
                    new AlertDialog.Builder(activity)
                            .setTitle("删除")
                            .setMessage("该平台的数据将删除且无法恢复，选择确定删除?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.deleteCompany(data.getCompany_id());
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                return true;
            }
        });
        // Logged in: resets hasMore and reloads the first page and the summary. Logged out:
        // nothing loads. The spinner is stopped after 50 ms through a Handler, and the tips banner
        // fades in over 500 ms if it was hidden.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                companyAdapter.getPageBean().setRefresh(true);
                recyclerView.setRefreshing(true);
                hasMore = true;
                if (UserSession.getInstance().isLogin()) {
                    requestFirstPage();
                    presenter.requestAccountInfo();
                    recyclerView.setLoadMoreEnabled(true);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setRefreshing(false);
                        }
                    }, 50);
                    if (rl_tips.getVisibility() == View.GONE) {
                        rl_tips.setVisibility(View.VISIBLE);
                        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(rl_tips, "alpha", 0, 1);
                        alphaAnim.setDuration(500);
                        alphaAnim.start();
                    }

                }
            }
        });

        // Requests the next page only when at least 20 rows are loaded and hasMore is true. For
        // example, 13 rows never trigger a load. The refresh flag is cleared first, so the reply
        // is appended.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                if (companyAdapter.getAll().size() >= 20) {
                    if (hasMore) {
                        companyAdapter.getPageBean().setRefresh(false);
                        recyclerView.setRefreshing(false);
                        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                        /**请求数据**/
                        presenter.requestCompanyList(companyAdapter.getPageBean().getLoadPage(), 20);

                    }
                }
            }
        });


        // Retry from the loading tip; it behaves like a logged-in pull-to-refresh.
        loadedTip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                hasMore = true;
                companyAdapter.getPageBean().setRefresh(true);
                recyclerView.setRefreshing(true);
                requestFirstPage();
                presenter.requestAccountInfo();
            }
        });

        // Tapping the footer reloads only for a logged-in user and only when it shows the
        // no-network text. The empty-state text and other error messages ignore the tap.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLogin()) {
                    if ("没有网络，点击重试".equals(footerText.getText().toString())) {
                        companyAdapter.getPageBean().setRefresh(true);
                        hasMore = true;
                        recyclerView.setRefreshing(true);
                        requestFirstPage();
                        presenter.requestAccountInfo();
                    }
                }

            }
        });
    }

    /**
     * A null or empty list changes nothing.
     */
    @Override
    public void showAdList(final List<MainAdData> ads) {
        if (ads != null && !ads.isEmpty()) {
            if (activityDialog == null) {
                activityDialog = new MainAdDialog(activity, ads);
                // Selecting a page sends that ad's id and is_day with the current time in seconds,
                // and shows the activity icon. showSignInfo then asks for the ad list again, which
                // lands back here with the dialog already built.
                activityDialog.setPageListener(new PageListener() {
                    @Override
                    public void onPageSelected(int position) {
                        Log.e("position", position + "");
                        Map map = new HashMap<String, String>();
                        map.put("id", ads.get(position).getId());
                        map.put("is_day", ads.get(position).getIs_day());
                        map.put("eTime", "" + System.currentTimeMillis() / 1000);
                        main_iv_activity.setVisibility(View.VISIBLE);
                        presenter.getSignInfo(map);
                    }
                });
            }

            // The dialog opens by itself only when the first ad's flag is "0" and adFirstShow is
            // still true; after that, a tap on the icon opens it.
            if (ads.get(0).getFlag().equals("0") && adFirstShow) {
                activityDialog.show();
                adFirstShow = false;
                main_iv_activity.setVisibility(View.GONE);
            } else {
                main_iv_activity.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Receives the cookie JSON, stores it and builds the same name/value map as initView. It then
     * makes the same daily choice between sweepstakes and the ad list, and posts what 1 to
     * WebActivity subscribers. Empty text does nothing.
     */
    @Override
    public void showHotSearch(String hotSearch) {
        if (!TextUtils.isEmpty(hotSearch)) {
            UserSession.getInstance().setCookies(hotSearch);

            JSONArray jsonArray = JSON.parseArray(hotSearch);
            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                map.put(item.getString("cookieName"), item.getString("cookieValue"));
            }

            if (!PreferenceUtils.getStringWithDefault("requestTime", "").equals(DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN))) {
                presenter.getSweepstakes(map);
            } else {
                Map map1 = new HashMap<String, String>();
                map1.put("sTime", "" + System.currentTimeMillis() / 1000);
                presenter.getAdList(map1);
            }

            activity.mRxManager.post("WebActivity",new Message().setWhat(1));
        }
    }

    @Override
    public void showSweepstakes(SweepstakesData sweepstakesData) {
        // Cleared even when the data is null, so a later ad list will not open its dialog by
        // itself.
        adFirstShow = false;
        if (sweepstakesData != null) {
            try {
                // Saving today's date makes the next daily check choose the ad list. If an
                // exception occurs before this point, the date is not saved.
                PreferenceUtils.putString2("requestTime", DateFormatUtil.formatToday(DateFormatUtil.DATE_PATTERN));
                luckDrawDialog = new SweepstakesDialog(activity, sweepstakesData.getImg());
                // The prize tap sends logged-out users to login and others to the rules web page.
                luckDrawDialog.setPrizeClickListener(new CompleteListener() {
                    @Override
                    public void onComplete() {
                        if (!UserSession.getInstance().isLogin()) {
                            ActivityNavigator.launch(activity, LoginActivity.class);
                        } else {
                            ActivityNavigator.launchWebPage(activity, WebActivity.class, "http://licai.example/topic/brand818/member#luckdrawrule", "");
                        }
                    }
                });
                luckDrawDialog.show();
                // The ad list request is inside the try, so an earlier exception skips it.
                Map map1 = new HashMap<String, String>();
                map1.put("sTime", "" + System.currentTimeMillis() / 1000);
                presenter.getAdList(map1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showSignInfo(String signInfo) {
        // The sign-info content is not read; it only triggers a fresh ad list request.
        Map map1 = new HashMap<String, String>();
        map1.put("sTime", "" + System.currentTimeMillis() / 1000);
        presenter.getAdList(map1);
    }

    @Override
    public void showCheckResult(String checkResult) {
        try {
            final JSONObject config = JSON.parseObject(checkResult);
            // Expects JSON with is_open and url. Only "1" shows the floating view; parse errors
            // are printed and leave it unchanged.
            if (config.getString("is_open").equals("1")) {

                main_suspension_img.setVisibility(View.VISIBLE);
                // Replaces the listener set by the view binder, so a tap now opens url directly
                // instead of reaching onClick.
                main_suspension_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.launchWebPage(activity, WebActivity.class, config.getString("url"), "");

                    }
                });

                ObjectAnimator shakeAnimator = AppUtils.createHorizontalShakeAnimator(main_suspension_img);
                // A repeat count of 2 plays the shake three times.
                shakeAnimator.setRepeatCount(2);
                shakeAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
