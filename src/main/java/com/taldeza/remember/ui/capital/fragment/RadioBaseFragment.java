/*
 * Base for chart-and-list fragments. initView gives recycleView a layout manager whose vertical
 * scrolling follows verticalScrollEnabled, registers this fragment as the LoadingTip reload
 * listener, routes the refresh event to reloadData, and only then calls the subclass's
 * initContent. setupChartTouchListener turns list scrolling off while a finger is down on a chart
 * and back on at release or cancel. The other methods are small view helpers that route clicks to
 * this fragment's onClick.
 */
package com.taldeza.remember.ui.capital.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.taldeza.common.base.BaseFragment;
import com.taldeza.common.base.BaseModel;
import com.taldeza.common.base.BasePresenter;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;

import java.lang.reflect.Field;

import rx.functions.Action1;

public abstract class RadioBaseFragment<T extends BasePresenter, E extends BaseModel>
        extends BaseFragment<T, E> implements View.OnClickListener, LoadingTip.OnReloadListener {
    /**
     * Twelve slice colors shared by subclasses; FoundStaticsFragment copies them into its data set
     * in this order.
     */
    public static final int[] chartColors = {ColorTemplate.rgb("#5793f2"), ColorTemplate.rgb("#dc567e"), ColorTemplate.rgb("#bc3b45"),
                                              ColorTemplate.rgb("#dd4542"), ColorTemplate.rgb("#fc9c36"), ColorTemplate.rgb("#fbc633"), ColorTemplate.rgb("#d2df59"),
                                              ColorTemplate.rgb("#66d16b"), ColorTemplate.rgb("#42b9a5"), ColorTemplate.rgb("#3d91be"), ColorTemplate.rgb("#6076e0"), ColorTemplate.rgb("#a428be")};
    @Bind(R.id.recycleView)
    RecyclerView recycleView;
    LinearLayoutManager layoutManager;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.top_View)
    LinearLayout top_view;
    @Bind(R.id.top_View_new)
    FrameLayout top_View_new;

    public int pageNum = 1;
    public int pageSize = 10;
    public Bundle arguments;
    /**
     * Read by the layout manager on each scroll check and toggled by the chart touch listener.
     */
    boolean verticalScrollEnabled = true;




    /**
     * Sets a private YAxis field by name through reflection. getDeclaredField searches only the
     * runtime class of axis, so on a subclass that lacks the field a NoSuchFieldException is
     * printed and the flag stays unchanged.
     */
    public void setDrawBottomYLabelEntry(YAxis axis, boolean draw) {
        try {
            Field field = axis.getClass().getDeclaredField("mDrawBottomYLabelEntry");
            field.setAccessible(true);
            field.setBoolean(axis, draw);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis;
    }

    public void setVerticalScrollEnabled(boolean enabled) {
        verticalScrollEnabled = enabled;
    }

    @Override
    protected void initView() {
        arguments = getArguments();
        // canScrollVertically returns the current flag, so setVerticalScrollEnabled takes effect
        // on the next scroll check without rebuilding the manager.
        layoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return verticalScrollEnabled;
            }
        };
        recycleView.setLayoutManager(layoutManager);
        recycleView.setHasFixedSize(true);
        loadedTip.setOnReloadListener(this);
        // Each REFRESH_EVENT message triggers reloadData, which subclasses implement.
        mRxManager
                .on(AppConfig.REFRESH_EVENT, new Action1<Message>() {
                    @Override
                    public void call(Message messageEvent) {
                        onMessage(messageEvent);
                    }

                    public void onMessage(Message event) {
                        reloadData();
                    }
                });
        // Called last so that subclasses find recycleView and loadedTip already configured.
        initContent();
    }

    public void onTimeRangeChanged(String startTime, String endTime) {
    }


    public abstract void initContent();


    public abstract void reload();

    /**
     * Each id must exist under root; otherwise findViewById returns null and the call throws.
     */
    public void setOnClickListeners(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).setOnClickListener(this);
        }
    }


    public void setTextAndListen(View root, int id, String text) {
        TextView textView = (TextView) root.findViewById(id);
        textView.setText(text);
        textView.setOnClickListener(this);
    }



    public void setViewsVisibility(View parent, int visibility, int... ids) {
        for (int id : ids) {
            parent.findViewById(id).setVisibility(visibility);
        }
    }



    /**
     * 设置chart的手指滑动的监听，当手指按住屏幕时，recyclerView禁止滚动
     *
     * @param chart
     */
    public void setupChartTouchListener(Chart chart) {
        chart.setTouchEnabled(true);
        // Returning false lets the chart still handle the event itself, for rotation and taps.
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Scrolling is disabled before the subclass hook runs, so the hook sees the
                    // list already locked.
                    case MotionEvent.ACTION_DOWN:
                        setVerticalScrollEnabled(false);
                        onChartTouchDown();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setVerticalScrollEnabled(true);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 下压chart主要操作，由子类重写
     */
    public void onChartTouchDown() {
    }


}
