/*
 * Links a RadioGroup supplied by the caller to a DisableViewPaper of fragments. buildTabs fills
 * the group with one radio button per title, and each button's id equals its page index. Checking
 * a button moves the pager, and selecting a page checks the matching button, with both paths
 * reporting the index to PageFinishListener. Scroll and state events from the pager are passed on
 * to pageChangeListener when one is set. Call setupWithArray or setupWithTitles before
 * setupViewPager, because setupViewPager checks the first button of radioGroup.
 */
package com.taldeza.remember.ui.capital.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldeza.remember.R;

public class MyRadioGroup extends RelativeLayout
{

    /**
     * Single listener instances, attached in buildTabs and setupViewPager.
     */
    private final PageChangeListener pageListener = new PageChangeListener();
    private final CheckedChangeListener checkedListener = new CheckedChangeListener();
    private DisplayMetrics displayMetrics; // 屏幕相关信息

    private RadioGroup radioGroup;

    private DisableViewPaper viewPager;
    /**
     * Optional; receives the pager events after this view has handled them.
     */
    public ViewPager.OnPageChangeListener pageChangeListener; // 事件监听器


    Context context;
    /**
     * Defaults in dp; init converts both to pixels.
     */
    private int dividerHeight = 26;
    private int dividerWidth = 1;

    private PageFinishListener pageFinishListener;


    public MyRadioGroup(Context context)
    {
        super(context);
        init(context, null);
    }

    public MyRadioGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        this.context = context;
        displayMetrics = getResources().getDisplayMetrics();

        // On a screen with density 2, 26 dp becomes 52 px and 1 dp becomes 2 px.
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, displayMetrics);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, displayMetrics);

    }


    /**
     * 设置分割线的大小
     *
     * @param dividerHeight 分割线高度（dp）
     * @param dividerWidth  分割线宽度（dp）
     */
    public void setDividerSize(int dividerHeight, int dividerWidth)
    {
        // Only dividers built after this call use the new height, since buildTabs reads it when
        // creating them.
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, displayMetrics);
        this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, displayMetrics);

    }

    /**
     * 用字符串数组资源初始化
     */
    public void setupWithArray(RadioGroup radioGroup, int arrayid)
    {
        String[] titles = this.context.getResources().getStringArray(arrayid);
        this.radioGroup = radioGroup;
        this.buildTabs(titles);
    }

    /**
     * 用字符串数组初始化
     */
    public void setupWithTitles(RadioGroup radioGroup, String[] tiles)
    {
        this.radioGroup = radioGroup;
        this.buildTabs(tiles);
    }

    public void setPageFinishListener(PageFinishListener lis)
    {

        pageFinishListener = lis;
    }

    /**
     * @param viewPager      用于联动的viewpaer
     * @param fragmentManage 用于加载viewpaper的fm
     * @param fragments      fm对应的fragment数组
     */
    public void setupViewPager(DisableViewPaper viewPager, FragmentManager fragmentManage, Fragment[] fragments)
    {
        this.viewPager = viewPager;
        // Each page is the fragment at the same index in the array, so the array order has to
        // match the titles.
        this.viewPager.setAdapter(new DefaultFragmentAdapter(fragmentManage, fragments));

        if (this.viewPager.getAdapter() == null)
        {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.viewPager.addOnPageChangeListener(this.pageListener);
        // Checking id 0 runs checkedListener, which moves the pager to page 0 and reports it to
        // pageFinishListener.
        radioGroup.check(0);

    }


    public void setCanScroll(boolean canScroll)
    {
        // Inverts the flag, so true lets the user swipe; viewPager is only set by setupViewPager,
        // which has to come first.
        viewPager.setDisableScroll(!canScroll);

    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        pageChangeListener = listener;
    }


    /**
     * 从布局文件创建item的view
     */
    protected View inflateItem(int resId)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so buildTabs sets the layout params itself.
        return inflater.inflate(resId, null);
    }

    private void buildTabs(String[] titles)
    {
        this.radioGroup.setOnCheckedChangeListener(this.checkedListener);
        for (int i = 0; i < titles.length; i++)
        {
            RadioButton text_item = (RadioButton) this.inflateItem(R.layout.layout_myradiobutton);
            String content = titles[i];
            // The id doubles as the page index that checkedListener passes to setCurrentItem.
            text_item.setId(i);
            text_item.setText(content);
            // -1 means match parent, and weight 1 gives each button an equal share.
            RadioGroup.LayoutParams localLayoutParams = new RadioGroup.LayoutParams(-1, -1);
            localLayoutParams.weight = 1.0f;
            text_item.setLayoutParams(localLayoutParams);

            TextView divider = new TextView(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.blue));
            // Divider width is a fixed 1 px here; its height is dividerHeight in pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, dividerHeight);
            divider.setLayoutParams(params);

            text_item.setBackgroundResource(R.drawable.radio_textbg_selector);

            this.radioGroup.addView(text_item);


            // Dividers go only between buttons, so three titles give button, divider, button,
            // divider, button.
            if (i < titles.length - 1)
            {
                this.radioGroup.addView(divider);
            }
        }
    }


    /**
     * Serves the given fragments by position and returns no page titles.
     */
    public class FragmentAdapter extends FragmentPagerAdapter
    {
        Fragment[] fragments;

        public FragmentAdapter(FragmentManager fm, Fragment[] fragments)
        {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return null;
        }

        @Override
        public int getCount()
        {
            return this.fragments.length;
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments[position];
        }
    }

    public class DefaultFragmentAdapter extends FragmentAdapter
    {

        public DefaultFragmentAdapter(FragmentManager fm, Fragment[] fragments)
        {
            super(fm, fragments);
        }
    }


    public interface PageFinishListener
    {


        /**
         * Receives the page index after a tab is checked or a page is selected.
         */
        public void onPageFinish(int position);
    }


    public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int index)
        {

            // Smooth scroll to the page whose index equals the checked button id.
            viewPager.setCurrentItem(index, true);

            if (pageFinishListener != null)
            {
                pageFinishListener.onPageFinish(index);
            }

        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            if (pageChangeListener != null)
            {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }


        @Override
        public void onPageSelected(int position)
        {

            // If the position differs from the checked id, check also runs checkedListener, which
            // calls setCurrentItem on the current page and reports to pageFinishListener, so that
            // listener can hear the same position twice.
            radioGroup.check(position);

            if (pageChangeListener != null)
            {
                pageChangeListener.onPageSelected(position);
            }

            if (pageFinishListener != null)
            {
                pageFinishListener.onPageFinish(position);
            }

        }


        @Override
        public void onPageScrollStateChanged(int state)
        {
            if (pageChangeListener != null)
            {
                pageChangeListener.onPageScrollStateChanged(state);
            }

        }


    }
}
