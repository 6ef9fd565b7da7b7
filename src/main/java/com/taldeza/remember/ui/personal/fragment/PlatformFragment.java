/*
 * Shows one platform's records in a paged IRecyclerView, with a LoadingTip covering the
 * first-load, empty and error states. initView subscribes to EVENT_REFRESH, reads the "param" and
 * "id" arguments, builds the adapter, wires the listeners and requests page 1. PlatformPresenter
 * then calls back showLoading, showPlatformList, stopLoading or showError. The adapter's page bean
 * holds the refresh flag those callbacks share. When it is true, a reply replaces the list and
 * drives the LoadingTip. When it is false, the reply is appended and drives the load-more footer.
 */
package com.taldeza.remember.ui.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseFragment;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.common.util.ScreenUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.OnLoadMoreListener;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.taldeza.irecyclerview.widget.LoadMoreFooterView;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.PlatformData;
import com.taldeza.remember.bean.PlatformHeaderData;
import com.taldeza.remember.ui.main.model.PlatformModel;
import com.taldeza.remember.ui.main.presenter.PlatformPresenter;
import com.taldeza.remember.ui.main.contract.PlatformContract;
import com.taldeza.remember.ui.takepen.activity.CurrentDetailsActivity;
import com.taldeza.remember.ui.takepen.activity.RegularDetailsActivity;

import java.util.List;

import rx.functions.Action1;

/**
 * 平台子fragment
 */
public class PlatformFragment extends BaseFragment<PlatformPresenter, PlatformModel> implements PlatformContract.PlatformView {

    /**
     * Both views are assigned by PlatformFragment$$ViewBinder from R.layout.include_recycleview,
     * the layout returned by getLayoutId.
     */
    @Bind(R.id.recycleView)
    IRecyclerView recycleView;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Holds every loaded row. Its page bean keeps the refresh flag that the loading, error and
     * list callbacks below all read.
     */
    private BaseRecyclerAdapter<PlatformData> adapter;
    /**
     * Request selector taken from the "param" argument. "ys" asks for category 2; any other value,
     * including the default "ds", asks for category 1.
     */
    private String type;
    /**
     * Platform id sent with each list request. It stays 0 when the fragment was created without
     * arguments.
     */
    private int platformId;

    /**
     * The keys "param" and "id" must match the ones read in initView.
     */
    public static PlatformFragment newInstance(String type, int id) {
        PlatformFragment fragment = new PlatformFragment();
        Bundle args = new Bundle();
        args.putString("param", type);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycleview;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    protected void initView() {
        // This is the first statement in initView, so an EVENT_REFRESH posted later, including the
        // one from the reload listener, switches to refresh mode and fetches page 1 again.
        mRxManager.on(AppConfig.EVENT_REFRESH, new Action1<Message>() {
            @Override
            public void call(Message message) {
                refreshList(message);
            }

            private void refreshList(Message message) {

                // The flag is set before the request so that showPlatformList replaces the list
                // and the LoadingTip, not the footer, shows progress.
                adapter.getPageBean().setRefresh(true);
                loadPlatforms(1);
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("param", "ds");
            platformId = bundle.getInt("id");
        }
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<PlatformData>(mContext, R.layout.item_platform_layout) {
            @Override
            public void convert(ViewHolder holder, PlatformData data) {
                ImageView platformIv = holder.getView(R.id.item_platform_iv);
                TextView tvStyle = holder.getView(R.id.tv_platform_style);
                TextView tvName = holder.getView(R.id.tv_platform_name);
                TextView tvTime = holder.getView(R.id.tv_platform_time);
                TextView tvTotalMoney = holder.getView(R.id.tv_total_money);
                TextView tvProfit = holder.getView(R.id.tv_profit);
                TextView tvDate = holder.getView(R.id.tv_date);
                TextView tvSource = holder.getView(R.id.tv_tag);
                // Loan type "1" gets the platform_ding icon; every other value, including null,
                // gets platform_huo.
                if ("1".equals(data.getLoan_type())) {
                    platformIv.setBackgroundResource(R.drawable.platform_ding);
                } else {
                    platformIv.setBackgroundResource(R.drawable.platform_huo);
                }

                // Only an is_auto of exactly "0" hides the style tag; null or any other value
                // shows it. Both branches set visibility because row views are reused.
                if("0".equals(data.getIs_auto())){
                    tvStyle.setVisibility(View.GONE);
                }else{
                    tvStyle.setVisibility(View.VISIBLE);
                }
                // Renders the title followed by the process in parentheses, e.g. title "A" and
                // process "3" give "A (3)".
                tvName.setText(data.getTitle() + " ("+data.getProcess() + ")");
                tvTotalMoney.setText(NumberFormatUtils.formatNumber(data.getAmount()));
                tvProfit.setText(NumberFormatUtils.formatNumber(data.getAll_gains()));
                tvTime.setText(DateFormatUtil.formatDate("yyyy/MM/dd", data.getBegin_date()));
                tvDate.setText(data.getPeriod_name());
                tvSource.setText(data.getPlat_name());

            }
        };
        // Paging happens by load-more only. Pull-to-refresh stays off, and refreshes arrive
        // through EVENT_REFRESH instead.
        recycleView.setLoadMoreEnabled(true);
        recycleView.setRefreshEnabled(false);
        recycleView.setBackgroundColor(getResources().getColor(R.color.System_bg));
        recycleView.setAdapter(adapter);
        // 计算加载提示的显示高度
        int height=(ScreenUtils.getScreenHeight(mContext)- AppUtils.getStatusBarHeight()- (int) AppUtils.dpToPx(520.0F))/2;
        // height is half of the screen height left after removing the status bar and 520dp. E.g. a
        // 1920px screen, a 72px status bar and 520dp converted to 1560px give (1920-72-1560)/2 =
        // 144.
        loadedTip.setmHeight(height);
        loadedTip.setGravitys(0);
        setListeners();
        loadPlatforms(1);
    }

    /**
     * Only a refresh shows the full LoadingTip spinner; load-more progress is shown by the footer
     * status set in onLoadMore.
     */
    @Override
    public void showLoading(String message) {
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    /**
     * Ends refresh mode and chooses the content or empty state from the number of rows the adapter
     * holds at the moment of the call. After a load-more the flag is already false, so nothing
     * changes.
     */
    @Override
    public void stopLoading() {
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            if (adapter.getAll().size() > 0) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                loadedTip.setNestedScrollEnable(true);
            } else {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                loadedTip.getImg_tip_logo().setVisibility(View.GONE);
                loadedTip.setNestedScrollEnable(false);
            }
        }

    }

    /**
     * A refresh failure shows the message in the LoadingTip error state, whose reload listener
     * posts EVENT_REFRESH. A load-more failure keeps the rows, calls rollbackPage on the page
     * bean, and shows the footer error and a toast.
     */
    @Override
    public void showError(String message) {
        loadedTip.getImg_tip_logo().setVisibility(View.GONE);
        loadedTip.setNestedScrollEnable(false);
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            loadedTip.setTips(message);
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        } else {
            adapter.getPageBean().rollbackPage();
            recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            ToastUtils.show(message);
        }
    }

    @Override
    public void showPlatformHeader(PlatformHeaderData data) {

    }

    /**
     * Refresh replies replace the whole list, even with an empty one. Load-more replies are
     * appended, and an empty load-more reply sets the footer to THE_END.
     */
    @Override
    public void showPlatformList(List<PlatformData> list) {
        if (adapter.getPageBean().isRefresh()) {
            recycleView.setRefreshEnabled(false);
            adapter.replaceAll(list);
        } else if (list.size() > 0) {
            recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            adapter.addAll(list);
        } else {
            recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * Asks for page curPage with 20 rows per page; the second argument is 2 for type "ys" and 1
     * otherwise.
     */
    private void loadPlatforms(int curPage) {
        if ("ys".equals(type)) {
            mPresenter.getPlatformList(platformId,2, curPage, 20);
        } else {
            mPresenter.getPlatformList(platformId,1, curPage, 20);
        }
    }

    private void setListeners() {
        recycleView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(View loadMoreView) {
                // 20 is the page size used in loadPlatforms. With fewer rows, e.g. 15, no request
                // is made and the footer is left as it is.
                if (adapter.getAll().size() >= 20) {
                    adapter.getPageBean().setRefresh(false);
                    recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                    // The flag is cleared first so the reply is appended; getLoadPage supplies the
                    // page number.
                    loadPlatforms(adapter.getPageBean().getLoadPage());
                }
            }
        });
        loadedTip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                adapter.getPageBean().setRefresh(true);
                // Reload does not call loadPlatforms itself; the posted refresh event is handled
                // by the subscription in initView.
                mRxManager.post(AppConfig.EVENT_REFRESH, new Message().setWhat(101));
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                Bundle bundle = new Bundle();
                // Position i indexes the adapter's list directly, and the row's id is passed under
                // "platId".
                bundle.putString("platId",adapter.getAll().get(i).getId());
                // Loan type "2" opens CurrentDetailsActivity; any other value, including "1",
                // opens RegularDetailsActivity.
                if ("2".equals(adapter.getAll().get(i).getLoan_type())) {
                    ActivityNavigator.launchWithBundle(mActivity, CurrentDetailsActivity.class, bundle);
                }else{
                    ActivityNavigator.launchWithBundle(mActivity, RegularDetailsActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
    }
}
