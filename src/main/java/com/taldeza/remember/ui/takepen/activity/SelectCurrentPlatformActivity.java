/*
 * Shows a list of products for the platform whose id arrives in the launching intent, and hands
 * the tapped product back to the caller as the activity result. The presenter is attached to this
 * view and its model, then asked to load products for that id. It reports back through
 * showLoading, showError and showProducts, which switch the LoadingTip between loading, error,
 * empty and finished states. A reload from the LoadingTip repeats the same load with the same id.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.AliveProductData;
import com.taldeza.remember.ui.takepen.contract.AliveProductContract;
import com.taldeza.remember.ui.takepen.data.TakePenAliveProductSource;
import com.taldeza.remember.ui.takepen.presenter.TakePenAliveProductPresenter;
import com.taldeza.remember.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectCurrentPlatformActivity extends BaseSwipeActivity<TakePenAliveProductPresenter, TakePenAliveProductSource> implements AliveProductContract.AliveProductView {
    @Bind(R.id.toolbar)
    TitleBar titleBar;
    /**
     * Starts empty and is given to the adapter as its first data; later results reach the adapter
     * through replaceAll rather than through this field.
     */
    private List<AliveProductData> products = new ArrayList<>();
    @Bind(R.id.recycleView)
    IRecyclerView recyclerView;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    private BaseRecyclerAdapter<AliveProductData> adapter;
    /**
     * Set in initView from the "platId" intent extra and passed unchanged to every load, including
     * reloads; it is null if the caller did not supply the extra.
     */
    private String platId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_current_platform;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.color_4e8b);
        titleBar.setTitle("选择活期产品");
        titleBar.setBackgroundResource(R.color.color_4e8b);
        titleBar.setLeftIcon(R.drawable.have_color_back);
        // Must be read before initListeners runs, because that method starts the first load with
        // this value.
        platId = getIntent().getStringExtra("platId");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BaseRecyclerAdapter<AliveProductData>(mContext, R.layout.item_sortplat, products) {


            @Override
            public void convert(ViewHolder holder, AliveProductData data) {
                ImageView logo = (ImageView) holder.getView(R.id.iv_navigation_img);
                TextView title = (TextView) holder.getView(R.id.title);
                String imgUrl = data.getLogo();
                ImageLoader.load(mContext, logo, imgUrl);
                title.setText(data.getShow_name());
            }
        };
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are both turned off, so each load shows the whole list at
        // once and retrying happens only through the LoadingTip.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // Runs last because it dereferences the adapter created above.
        initListeners();
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new OnItemClickListener<AliveProductData>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, AliveProductData data, int position) {
                // The fast-click guard drops rapid repeat taps, so the result is not set again and
                // finish is not called twice.
                if (!AppUtils.isFastClick()) {
                    MobclickAgent.onEvent(mContext, "select_current_plat");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    Intent intent = new Intent();
                    // The product is wrapped in a Bundle under "data", and that Bundle sits under
                    // "currentplatform", so the caller has to unwrap both levels.
                    intent.putExtra("currentplatform", bundle);
                    // Result code 100, not RESULT_OK, tells the caller that a product was chosen.
                    setResult(100, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, AliveProductData data, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        loadedTip.setOnReloadListener(new LoadingTip.OnReloadListener() {
            @Override
            public void reload() {
                mPresenter.loadProducts(platId);
            }
        });
        // First load; the presenter reports progress and results through the view callbacks below.
        mPresenter.loadProducts(platId);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading(String title) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
    }

    @Override
    public void showProducts(List<AliveProductData> products) {
        // A null or empty result shows the empty state and leaves the adapter's earlier items in
        // place; only a non-empty list replaces them and shows the finished state.
        if (products != null && products.size() > 0) {
            adapter.replaceAll(products);
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        } else
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
    }
}
