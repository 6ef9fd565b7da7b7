/*
 * Screen for picking a platform from a list grouped by first letter, from a text search, or from a
 * grid of recent picks; the choice goes back to the caller as the activity result. initView fills
 * platformList from the shared AppConfig.platforms cache, else from JSON saved in preferences,
 * else through the presenter, which answers through showPlatforms. Typing filters platformList
 * into searchResults, which are shown in an overlay. A tap in any of the three lists goes through
 * returnSelectedPlatform, which records the pick in the stored history and finishes with result
 * code 100.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.common.util.PreferenceUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.universaladapter.ViewHolder;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.FindPlatformData;
import com.taldeza.remember.ui.takepen.contract.FindPlatformContract;
import com.taldeza.remember.ui.takepen.data.TakePenPlatformSource;
import com.taldeza.remember.ui.takepen.presenter.FindPlatformPresenter;
import com.taldeza.remember.util.PreferenceHelper;
import com.taldeza.remember.widget.GridDividerDecoration;
import com.taldeza.remember.widget.EditTextDeleteNoFocus;
import com.taldeza.remember.widget.TitleBar;
import com.taldeza.remember.widget.WaveSideBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter and model types are handed to the base class, and initPresenter attaches this view
 * and the model to the presenter.
 */
public class SortPlatformActvity extends BaseSwipeActivity<FindPlatformPresenter, TakePenPlatformSource>  implements View.OnClickListener,FindPlatformContract.FindPlatformView{

    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.plan_search)
    EditTextDeleteNoFocus plan_search;
    @Bind(R.id.recycleView)
    IRecyclerView recyclerview;
    @Bind(R.id.side_view)
    WaveSideBarView sideView;
    @Bind(R.id.plan_view)
    LinearLayout plan_view;
    @Bind(R.id.plan_add_layout)
    View plan_add_layout;
    @Bind(R.id.plan_add)
    TextView plan_add;
    @Bind(R.id.plan_find_result_bg)
    View plan_find_result_bg;
    @Bind(R.id.plan_search_list)
    RecyclerView plan_search_list;
    @Bind(R.id.loadedTip)
    LoadingTip loadingTip;
    /**
     * This grid sits inside headerView, not in the activity layout, so it is found through the
     * inflated header.
     */
    RecyclerView historyRecyclerView;
    String searchKeyword;
    View headerView;
    private List<FindPlatformData> historyList = new ArrayList<>();
    /**
     * Backs both the grouped list and the search. Its order decides where letter headers appear
     * and where the side bar scrolls.
     */
    private List<FindPlatformData> platformList = new ArrayList<>();
    BaseRecyclerAdapter<FindPlatformData> platformAdapter;
    BaseRecyclerAdapter<FindPlatformData> historyAdapter;
    BaseRecyclerAdapter<FindPlatformData> searchAdapter;
    /**
     * platformAdapter, historyAdapter and searchAdapter are built over these list objects, so the
     * code only changes their contents and then notifies the adapter.
     */
    private List<FindPlatformData> searchResults = new ArrayList<>();

    /**
     * Returns the character code of the first sort letter without changing its case, e.g. "B"
     * gives 66. An empty sort-letter string would throw StringIndexOutOfBoundsException.
     */
    public int getSortLetterAt(int position) {
        return platformList.get(position).getSortLetters().charAt(0);
    }

    /**
     * Linear scan for the first index whose upper-cased first sort letter equals the given code,
     * e.g. list [A, A, B] with 'B' (66) gives 2. Returns -1 when no item matches.
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < platformList.size(); i++) {
            String title = platformList.get(i).getSortLetters();
            char c = title.toUpperCase().charAt(0);
            if (c == letter) return i;
        }
        return -1;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_sortplat;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this,mModel);
    }


    @Override
    public void initView() {
        titleBar.setTitle("选择平台");
        titleBar.setLeftIcon(R.drawable.have_color_back);
        setStatusBarColor(R.color.color_4e8b);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

        platformAdapter = new BaseRecyclerAdapter<FindPlatformData>(mContext,R.layout.item_sortplat,platformList) {
            @Override
            public void convert(ViewHolder holder, FindPlatformData model) {
                int position = holder.getItemPosition();
                TextView title = (TextView) holder.getView(R.id.title);
                TextView catalog = (TextView) holder.getView(R.id.catalog);
                View line = holder.getView(R.id.line_1);
                ImageView iv_navigation_img = (ImageView) holder.getView(R.id.iv_navigation_img);
                int catalog1 = getSortLetterAt(position);
                // 根据position获取首字母作为目录catalog
                int sectionForPosition = getPositionForLetter(catalog1);
                // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
                if (position == sectionForPosition) {
                    catalog.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    catalog.setText(model.getSortLetters());
                } else {
                    line.setVisibility(View.GONE);
                    catalog.setVisibility(View.GONE);
                }
                title.setText(model.getName());

                // A failed image load is only logged, so the row still shows its name.
                try {
                    String logo = model.getLogo();
                    ImageLoader.load(mContext, iv_navigation_img, logo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        recyclerview.setAdapter(platformAdapter);

        // Falls back to the preference copy only when no earlier screen has filled the shared
        // cache.
        if(AppConfig.platforms.isEmpty()) {//如果平台列表为空
            long currentTime = System.currentTimeMillis();
            long oldTime = PreferenceHelper.readLong("plat_time");
            // 7*24*3600*1000 is 604,800,000 ms, which fits in an int. Once that much time has
            // passed since the stored time, the saved JSON is blanked and the time is reset, so
            // the check below takes the presenter path.
            if (currentTime - oldTime >= 7*24*3600*1000){//ms  一周
                PreferenceHelper.saveString("wdzb", "");
                PreferenceHelper.saveLong("plat_time", currentTime);
            }
            String jsonStr = PreferenceHelper.readString("wdzb");
            if (!TextUtils.isEmpty(jsonStr)) {//获取本地的保存的平台数据
                try {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                    // Parses on a worker thread, then posts the view updates back with
                    // runOnUiThread, because views may only be changed on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                          AppConfig.platforms = JSON.parseArray(jsonStr, FindPlatformData.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                                    sideView.setVisibility(View.VISIBLE);
                                    platformList.addAll(AppConfig.platforms);
                                    platformAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    mPresenter.loadPlatforms(true);
                }
            }else {
                // The presenter is expected to call showPlatforms with the data, or showErrorTip
                // if it fails.
                mPresenter.loadPlatforms(true);
            }
        }else {
            // The cache is already filled, so the list is shown at once with no loading tip.
            sideView.setVisibility(View.VISIBLE);
            platformList.addAll(AppConfig.platforms);
            platformAdapter.notifyDataSetChanged();
        }

        String histJsonStr = PreferenceUtils.getStringWithDefault("Histjson", "");
        if (!TextUtils.isEmpty(histJsonStr)) {
            // This must come before historyAdapter is built, because the adapter keeps the list
            // object it is given. Parsing after that point would leave the adapter on the old
            // empty list.
            historyList = JSON.parseArray(histJsonStr, FindPlatformData.class);
        }

        // Inflated without a parent. It is added as a list header only when there is history, and
        // saveToHistory attaches it later as needed.
        headerView = View.inflate(mContext, R.layout.fragment_last_platform_header, null);
        historyRecyclerView = (RecyclerView) headerView.findViewById(R.id.plan_history);

        plan_search_list.setLayoutManager(new LinearLayoutManager(mContext));
        // Recent picks are laid out three per row.
        historyRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));

        searchAdapter = new BaseRecyclerAdapter<FindPlatformData>(this,R.layout.item_sortplat,searchResults) {
            @Override
            public void convert(ViewHolder holder, FindPlatformData model) {
                TextView title = (TextView) holder.getView(R.id.title);
                ImageView iv_navigation_img = (ImageView) holder.getView(R.id.iv_navigation_img);
                title.setText(model.getName());
                try {
                    String logo = model.getLogo();
                    ImageLoader.load(mContext, iv_navigation_img, logo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        historyAdapter = new BaseRecyclerAdapter<FindPlatformData>(mContext,R.layout.select_history_plat_layout,historyList) {
            @Override
            public void convert(ViewHolder holder, FindPlatformData model) {
                holder.setText(R.id.tv_history_plat_name,model.getName());
            }
        };

        searchKeyword = plan_search.getText().toString().trim();

        if(!historyList.isEmpty()){
            recyclerview.addHeaderView(headerView);
        }

        historyRecyclerView.setAdapter(historyAdapter);
        GridDividerDecoration mDecoration = new GridDividerDecoration(mContext);
        historyRecyclerView.addItemDecoration(mDecoration);

        plan_search_list.setAdapter(searchAdapter);

        sideView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched letter to its first row and puts the row at adapter position
                // index + 1 at the top. When the letter has no rows, the list goes back to the
                // top.
                int position = getPositionForLetter(letter.charAt(0));
                if (position != -1) {
                    recyclerview.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                } else {
                    recyclerview.getLayoutManager().scrollToPosition(0);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });
initListeners();
    }

    /**
     * Called at the end of initView, because it sets listeners on adapters that initView creates.
     * Calling it earlier would hit null adapters.
     */
    protected void initListeners() {
        titleBar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerview.scrollToPosition(0);
            }
        });
        plan_add.setOnClickListener(this);

        searchAdapter.setOnItemClickListener(new OnItemClickListener<FindPlatformData>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, FindPlatformData item, int position) {
                // isFastClick drops rapid repeat taps, so one pick is not returned twice.
                if (!AppUtils.isFastClick()){
                    returnSelectedPlatform(item);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, FindPlatformData item, int position) {
                return false;
            }
        });

        platformAdapter.setOnItemClickListener(new OnItemClickListener<FindPlatformData>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, FindPlatformData item, int position) {
                if (!AppUtils.isFastClick()){
                    returnSelectedPlatform(item);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, FindPlatformData item, int position) {
                return false;
            }
        });

        historyAdapter.setOnItemClickListener(new OnItemClickListener<FindPlatformData>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, FindPlatformData item, int position) {
                if (!AppUtils.isFastClick()){
                    returnSelectedPlatform(item);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, FindPlatformData item, int position) {
                return false;
            }
        });

        plan_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text hides the overlay. searchPlatforms ignores empty input, so the
                // old results stay in searchResults but are not shown.
                if(TextUtils.isEmpty(s.toString())){
                    plan_view.setVisibility(View.GONE);
                }
                String name = plan_search.getText().toString();
                searchPlatforms(name);
            }
        });
        plan_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. The keyboard is hidden, and an empty query
                // only shows a toast, since searching already happens on every edit. Returning
                // false lets the default editor handling go on.
                if (actionId == 3) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyword =  plan_search.getText().toString();
                    if(TextUtils.isEmpty(keyword)){
                        ToastUtils.show("请输入您要查询的条件");
                    }
                }
                return false;
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting to drag the list removes focus from the search box and closes the
                // keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    try {
                        plan_search.clearFocus();
                        AppUtils.hideSoftInput(plan_search);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //取消下拉刷新
        recyclerview.setRefreshEnabled(false);
        //取消上拉加载
        recyclerview.setLoadMoreEnabled(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.plan_add:
                ActivityNavigator.launch(mContext, SubmitNewPlatformActivity.class);
                break;
        }
    }

    /**
     * Hides the keyboard and records the pick first. The caller then receives a Bundle under
     * "plat" holding "id" and "name", with result code 100, and this screen finishes.
     */
    public void returnSelectedPlatform(FindPlatformData selectedPlatformData){
        AppUtils.hideSoftInput(plan_search);
        saveToHistory(selectedPlatformData);
        Bundle bundle = new Bundle();
        bundle.putString("id",selectedPlatformData.getId());
        bundle.putString("name",selectedPlatformData.getName());
        Intent intent = new Intent();
        intent.putExtra("plat", bundle);
        setResult(100, intent);
        finish();
    }

    /**
     * Walks the history and removes entries with the selected id, or at an index above 7, as it
     * meets them. The pick is then put first, so the most recent choice leads the grid.
     */
    private void saveToHistory(FindPlatformData selectedPlatformData){
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).getId().equals(selectedPlatformData.getId()) || i > 7) {
                historyList.remove(i);
            }
        }
        historyList.add(0, selectedPlatformData);
        // re-attach the history header
        try{
            // Removing the header before adding it keeps it attached once, and adds it even when
            // history was empty when the screen opened.
            recyclerview.removeHeaderViews();
            recyclerview.addHeaderView(headerView);
        }catch (Exception e){
           e.printStackTrace();
        }
        // Stored as JSON under "Histjson", which initView reads back next time.
        PreferenceUtils.putString2("Histjson", JSON.toJSONString(historyList));
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Case-sensitive substring match against name, then pyname, then szmname. The else-if chain
     * adds each platform at most once. If nothing matches, the overlay shows the add-platform
     * prompt in place of a result list.
     */
    public void searchPlatforms(String keyWord){
        String letter = keyWord;
        if(!TextUtils.isEmpty(letter)) {
            plan_find_result_bg.setBackgroundColor(Color.WHITE);
            searchResults.clear();
            for (int i = 0; i < platformList.size(); i++) {
                String name = platformList.get(i).getName();
                String pyname = platformList.get(i).getPyname();
                String szmname = platformList.get(i).getSzmname();
                if (name.contains(letter)) {
                    searchResults.add(platformList.get(i));
                }else if(!TextUtils.isEmpty(pyname) && pyname.contains(letter)){
                    searchResults.add(platformList.get(i));
                }else if(!TextUtils.isEmpty(szmname) && szmname.contains(letter) ){
                    searchResults.add(platformList.get(i));
                }
            }
            if(searchResults.isEmpty()){
                plan_view.setVisibility(View.VISIBLE);
                plan_search_list.setVisibility(View.GONE);
                plan_add.setVisibility(View.VISIBLE);
                plan_add_layout.setVisibility(View.VISIBLE);
            }else {
                plan_view.setVisibility(View.VISIBLE);
                plan_search_list.setVisibility(View.VISIBLE);
                plan_add.setVisibility(View.GONE);
                plan_add_layout.setVisibility(View.GONE);
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the key release. With the search overlay open, back closes the overlay and
        // returns false; otherwise the screen finishes and the event counts as handled. All other
        // keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (plan_view.getVisibility() == View.VISIBLE) {
                plan_view.setVisibility(View.GONE);
                return false;
            }else {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showPlatforms(List<FindPlatformData> findPlatformDataList) {
        // A non-empty list replaces platformList, is saved as JSON under "wdzb" for the next
        // opening, and refills the shared cache. A null or empty list shows the error tip and
        // hides the side bar.
        if (findPlatformDataList != null && findPlatformDataList.size() > 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            sideView.setVisibility(View.VISIBLE);
            platformList.clear();
            platformList.addAll(findPlatformDataList);
            String result = JSON.toJSONString(platformList);
            PreferenceHelper.saveString("wdzb", "");
            PreferenceHelper.saveString("wdzb", result);
            platformAdapter.notifyDataSetChanged();
            // The shared list is cleared and refilled in place rather than replaced, so anything
            // holding that list object sees the new contents.
            AppConfig.platforms.clear();
            AppConfig.platforms.addAll(platformList);
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
            sideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String msg) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {}

    @Override
    public void showErrorTip(String msg) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
        sideView.setVisibility(View.GONE);
    }

}
