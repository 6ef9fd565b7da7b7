/*
 * Shows system notices in a paged list that loads 20 at a time from SysNoticePresenter. Results
 * come back through showSysNotices, onEmptyData and showErrorTip. The adapter's page bean holds
 * the refresh flag and the next page number. Every request sets the flag first, and each callback
 * reads it to decide between replacing and appending, and between the full-screen tip and the list
 * footer. A reload from the loading tip requests page 1 as a refresh. Scrolling to the end
 * requests getLoadPage as a load-more.
 */
package com.taldeza.remember.ui.personal.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.OnLoadMoreListener;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.widget.LoadMoreFooterView;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.SysNoticeData;
import com.taldeza.remember.ui.personal.contract.SysNoticeContract;
import com.taldeza.remember.ui.personal.presenter.SysNoticePresenter;
import com.taldeza.remember.ui.personal.repository.SysNoticeRepository;
import com.taldeza.remember.widget.TitleBar;

import java.util.List;

public class SysWarnActivity extends BaseSwipeActivity<SysNoticePresenter, SysNoticeRepository> implements SysNoticeContract.SysNoticeView {

    private BaseRecyclerAdapter<SysNoticeData> noticeAdapter;
    @Bind(R.id.recycleView)
    IRecyclerView recycleView;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.toolbar)
    TitleBar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_syswarn_layout;
    }

    /**
     * Attaches this view and the model before initView calls mPresenter.loadSysNotices.
     */
    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        toolbar.setTitle("系统提醒");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        toolbar.setBackgroundResource(R.drawable.drawable_bottom_border);
        noticeAdapter = new BaseRecyclerAdapter<SysNoticeData>(mContext, R.layout.item_syswarn_layout) {
            @Override
            public void convert(ViewHolder holder, SysNoticeData data) {
                View header = holder.getView(R.id.item_header);
                TextView view1 = (TextView) holder.getView(R.id.tv_time);
                TextView view2 = (TextView) holder.getView(R.id.tv_title);
                TextView view3 = (TextView) holder.getView(R.id.tv_content);
                // 只在第一项显示头部
                header.setVisibility(holder.getItemPosition() == 0 ? View.VISIBLE : View.GONE);
                // addtime is formatted as a full date and time, for example "yyyy-MM-dd HH:mm:ss".
                view1.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", data.getAddtime()));
                view2.setText(data.getTitle());
                view3.setText(data.getContent());
            }
        };
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setHasFixedSize(true);
        // Pull-to-refresh is off. A refresh happens only through the loading tip's reload or the
        // first load in initView.
        recycleView.setRefreshEnabled(false);
        recycleView.setLoadMoreEnabled(true);
        recycleView.setAdapter(noticeAdapter);
        setupListeners();
        // The first load requests page 1 with 20 items. This must stay the same size as the 20
        // used in showSysNotices, or the end-of-list check breaks.
        mPresenter.loadSysNotices(1, 20);
    }

    private void setupListeners() {
        loadedTip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                // The refresh flag is set before the request so that showSysNotices replaces the
                // list instead of appending to it.
                recycleView.setRefreshing(true);
                noticeAdapter.getPageBean().setRefresh(true);
                mPresenter.loadSysNotices(1, 20);
            }
        });

        recycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                recycleView.setRefreshing(false);
                // The flag is cleared before the request so the response is appended. The page
                // number comes from the page bean and is not counted here.
                noticeAdapter.getPageBean().setRefresh(false);
                mPresenter.loadSysNotices(noticeAdapter.getPageBean().getLoadPage(), 20);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void onEmptyData() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    /**
     * A failed refresh shows the message in the full-screen tip. A failed load-more keeps the
     * current list, calls rollbackPage on the page bean, puts the footer into its error state and
     * shows a toast.
     */
    @Override
    public void showErrorTip(String msg) {
        if (noticeAdapter.getPageBean().isRefresh()) {
            noticeAdapter.getPageBean().setRefresh(true);
            recycleView.setRefreshing(false);
            loadedTip.setTips(msg);
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        } else {
            noticeAdapter.getPageBean().rollbackPage();
            recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
            ToastUtils.show(msg);
        }

    }

    @Override
    public void showSysNotices(List<SysNoticeData> datas) {
        // A null list changes nothing, so the footer and the tip keep their current state.
        if (datas == null) {
            return;
        }
        if (noticeAdapter.getPageBean().isRefresh()) {
            recycleView.setRefreshing(false);
            // After every refresh result, whether or not it has items, posts a Message with what 3
            // and obj 3 to "MainFragment" through mRxManager.
            mRxManager.post("MainFragment", new Message().setWhat(3).setObj(3));
            if (datas.size() > 0) {
                noticeAdapter.replaceAll(datas);
            } else {
                loadedTip.setNoDataImg(R.drawable.nomsg);
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        } else {
            // Example: a load-more that returns 12 notices appends them and sets the footer to
            // GONE, and then the check below turns it to THE_END because 12 < 20. A load-more with
            // exactly 20 notices leaves the footer GONE.
            if (datas.size() > 0) {
                recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                noticeAdapter.addAll(datas);
            } else {
                recycleView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
        // This runs after both branches, so it overrides them. A refresh page shorter than 20
        // hides the footer; a load-more page shorter than 20, including an empty one, marks the end.
        if (datas.size() < 20) {
            recycleView.setLoadMoreStatus(noticeAdapter.getPageBean().isRefresh() ? LoadMoreFooterView.Status.GONE : LoadMoreFooterView.Status.THE_END);
        }
    }
}
