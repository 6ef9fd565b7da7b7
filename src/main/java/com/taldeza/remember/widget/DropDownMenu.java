/*
 * Filter bar: a row of equal-width tabs above a content area, where tapping a tab drops down the
 * popup view with the same index over a translucent mask. The constructor builds only the tab row,
 * a divider and the content FrameLayout. setMenu must be called next to add the tabs, the content
 * view, the mask and the popup container. currentTab is the one open/closed state read by
 * closeMenu, isMenuOpen and onTabClick. Each tab's tag holds its current filter label; setTabText
 * writes it, and setTabCancleFooterClick colours the first three tabs by comparing it with their
 * default labels.
 */
package com.taldeza.remember.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldeza.remember.R;

import java.util.List;

/**
 * 二级筛选栏
 */
public class DropDownMenu extends LinearLayout {
    /**
     * Index of the tab whose popup is showing, or -1 when the menu is closed.
     */
    private int currentTab = -1;

    private int dividerColor = 0xffcccccc;
    private int selectedTextColor = 0xff890c85;
    private int textColor = 0xff111111;
    private int maskColor = 0x88888888;
    /**
     * The default 14 is used as pixels, because getDimensionPixelSize returns px and addTab
     * applies it with COMPLEX_UNIT_PX.
     */
    private int textSize = 14;
    private int selectedIconRes;
    private int normalIconRes;

    private LinearLayout tabLayout;
    private FrameLayout contentLayout;
    private FrameLayout popupContainer;
    private View maskView;

    private boolean menuOpen = false;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Attributes are read by their position 0 to 8 in the styleable array, so that array's
        // order decides which value lands where.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        //tab颜色
        int dividerColor = a.getColor(0, this.dividerColor);
        this.dividerColor = a.getColor(1, this.dividerColor);
        this.selectedTextColor = a.getColor(2, this.selectedTextColor);
        this.textColor = a.getColor(3, this.textColor);
        int tabBackgroundColor = a.getColor(4, 0xffffffff);
        maskColor = a.getColor(5, this.maskColor);
        textSize = a.getDimensionPixelSize(6, textSize);
        this.selectedIconRes = a.getResourceId(7, selectedIconRes);
        this.normalIconRes = a.getResourceId(8, normalIconRes);
        a.recycle();
        //初始化tabMenuView并添加到tabMenuContainer,此处为tab选择
        tabLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setTranslationZ exists only from API 21, so older devices get the tab row without
        // elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            tabLayout.setTranslationZ(dpToPx(2));
        }
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(tabBackgroundColor);
        tabLayout.setLayoutParams(params);
        // Children go in at fixed indexes: tabs at 0, divider at 1, content at 2.
        addView(tabLayout, 0);
        //分割线
        View line0 = new View(getContext());
        line0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(0.5f)));
        line0.setBackgroundColor(dividerColor);
        addView(line0, 1);
        //内容容器
        contentLayout = new FrameLayout(context);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentLayout, 2);
    }

    /**
     * 初始化DropDownMenu
     *
     * @param tabTexts    标签文字
     * @param popupViews  与标签对应的弹出视图
     * @param contentView 内容视图
     */
    public void setMenu(@NonNull List<String> tabTexts, @NonNull List<View> popupViews, @NonNull View contentView) {
        // Tabs and popups are paired by index, so lists of different sizes are rejected before
        // anything is added.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }
        // A FrameLayout draws later children on top: content at 0, mask at 1, popups at 2. The
        // open popup therefore covers the mask, which dims the content.
        contentLayout.addView(contentView, 0);
        //初始化遮罩
        maskView = new View(getContext());
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(maskParams);
        maskView.setBackgroundColor(maskColor);
        // Tapping the dimmed area closes the menu and then restyles the tabs from their tags.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabCancleFooterClick(true);
            }
        });
        contentLayout.addView(maskView, 1);
        maskView.setVisibility(GONE);
        //下拉菜单效果
        popupContainer = new FrameLayout(getContext());
        popupContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupContainer.setVisibility(View.GONE);
        // Every popup is a child of this single container; onTabClick picks which one is visible.
        contentLayout.addView(popupContainer, 2);
        //添加弹出视图
        for (int i = 0; i < popupViews.size(); i++) {
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupContainer.addView(popupViews.get(i), i);
        }

    }

    /**
     * 添加菜单栏
     *
     * @param tabTexts 标签文字
     * @param i        标签位置
     */
    public void addTab(@NonNull List<String> tabTexts, final int i) {
        final CenterImgTextView tab = new CenterImgTextView(getContext());
        tab.setSingleLine();
        //加标记
        if (i == 0) {
            tab.setTag("综合排序");
        } else {
            tab.setTag("不限");
        }
        tab.setGravity(Gravity.CENTER);//居中,右图左字
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Width 0 with weight 1 splits the row evenly, so four tabs on a 1080 px row get 270 px
        // each. Height is fixed at 44dp.
        LayoutParams params = new LayoutParams(0, dpToPx(44), 1.0f);
        tab.setLayoutParams(params);
        tab.setTextColor(textColor);
        tab.setText(tabTexts.get(i));
        //文字和图片设置居中,图片在文字右边影响文字位置
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
        //点击标签时先恢复标签样式,再切换菜单
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyling runs first so that the selected colour and icon, which onTabClick sets
                // on the clicked tab, are not overwritten.
                setTabCancleFooterClick(false);
                onTabClick(tab);
            }
        });
        tabLayout.addView(tab);
    }

    public void setTabText(String text) {
        try {
            //根据上次点击位置来替换标记
            if (currentTab != -1) {
                tabLayout.getChildAt(currentTab).setTag(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This changes the visible text only; the tag used for highlighting stays as it was.
     */
    public void setTabTextAt(int textId, String text) {
        ((TextView) tabLayout.getChildAt(textId)).setText(text);
    }


    /**
     * This affects tab clicks only; the mask still closes an open menu.
     */
    public void setTabClickable(boolean clickable) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * Does nothing when already closed. Individual popup children keep their visibility here, and
     * onTabClick sorts them out on the next open.
     */
    public void closeMenu() {
        if (currentTab != -1) {
            ((TextView) tabLayout.getChildAt(currentTab)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
            ((TextView) tabLayout.getChildAt(currentTab)).setTextColor(textColor);
            popupContainer.setVisibility(View.GONE);
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
            currentTab = -1;
        }
    }

    /**
     * 菜单是否打开
     */
    public boolean isMenuOpen() {
        return currentTab != -1;
    }

    /**
     * Walks every tab once. The clicked index either toggles the menu closed (same tab) or opens
     * or switches to it, and every other index has its popup hidden and its normal icon restored.
     * Example: tab 1 open, tap tab 2, and popup 1 hides, popup 2 shows, the mask stays, and
     * currentTab becomes 2.
     */
    private void onTabClick(View v) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            if (v == tabLayout.getChildAt(i)) {
                if (currentTab == i) {
                    setTabCancleFooterClick(true);
                } else {
                    // In-animations run only when opening from closed; switching between tabs
                    // swaps popups without animation.
                    if (currentTab == -1) {
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                        popupContainer.setVisibility(View.VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        popupContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        popupContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                    currentTab = i;
                    ((TextView) tabLayout.getChildAt(currentTab)).setTextColor(selectedTextColor);
                    ((TextView) tabLayout.getChildAt(currentTab)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(selectedIconRes), null);
                }
            } else {
                // This needs a popup for every tab, which setMenu guarantees by building both from
                // lists of equal size.
                popupContainer.getChildAt(i).setVisibility(GONE);
                ((TextView) tabLayout.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
            }
        }
    }

    public int dpToPx(float dp) {
        int px = 0;
        try {
            // Adding 0.5 rounds to nearest before truncating. 44dp at density 3 gives 132.5, which
            // becomes 132. 0.5dp at density 2 gives 1.5, which becomes 1. If the lookup throws,
            // the result is 0.
            px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return px;
    }

    /**
     * 根据标记恢复前三个标签的样式
     *
     * @param isPressTabMenuFoot 为true时先关闭菜单
     */
    public void setTabCancleFooterClick(boolean isPressTabMenuFoot) {
        try {
            // With true, the menu closes first, so currentTab is -1 during the restyling below.
            if (isPressTabMenuFoot) {
                closeMenu();
            }
            // A tab whose tag still equals its default label gets the normal colour; any other tag
            // gets the selected colour, so an applied filter stays highlighted. The icon goes back
            // to normal either way. Only tabs 0 to 2 are handled. With fewer than three tabs,
            // getChildAt returns null, and the exception is caught after the earlier tabs have
            // been restyled.
            if (tabLayout.getChildAt(0).getTag().toString().equals("综合排序")) {
                ((TextView) tabLayout.getChildAt(0)).setTextColor(textColor);
                ((TextView) tabLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
            } else {
                ((TextView) tabLayout.getChildAt(0)).setTextColor(selectedTextColor);
                ((TextView) tabLayout.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
            }
            if (tabLayout.getChildAt(1).getTag().toString().equals("不限")) {
                ((TextView) tabLayout.getChildAt(1)).setTextColor(textColor);
                ((TextView) tabLayout.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
            } else {
                ((TextView) tabLayout.getChildAt(1)).setTextColor(selectedTextColor);
                ((TextView) tabLayout.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
            }
            if (tabLayout.getChildAt(2).getTag().toString().equals("不限")) {
                ((TextView) tabLayout.getChildAt(2)).setTextColor(textColor);
                ((TextView) tabLayout.getChildAt(2)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
            } else {
                ((TextView) tabLayout.getChildAt(2)).setTextColor(selectedTextColor);
                ((TextView) tabLayout.getChildAt(2)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(normalIconRes), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
