/*
 * Builds a dialog holding a ViewPager whose adapter creates one ImageView per ad on demand and
 * removes it when the page is destroyed. pageListener is read when each event fires, so a listener
 * set after construction still hears every later page change. show reports the starting page
 * itself, and the page change listener reports each page after it.
 */
package com.taldeza.remember.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.ImageLoader;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.MainAdData;
import com.taldeza.remember.callback.PageListener;
import com.taldeza.remember.ui.WebActivity;

import java.util.List;

/**
 * Pages through the home-screen ads. The page shown when the dialog opens and every page the
 * user moves to is reported to the PageListener; tapping an ad with a link opens it.
 */
public class MainAdDialog extends Dialog {
    private final ViewPager pager;
    private PageListener pageListener;

    public MainAdDialog(final Activity activity, final List<MainAdData> ads) {
        super(activity, R.style.widget_dialog);
        setContentView(R.layout.dialog_main_ad);
        pager = (ViewPager) findViewById(R.id.main_ad_pager);
        // The ads list is not copied; getCount and instantiateItem read it on each call.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its key only when both are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final MainAdData ad = ads.get(position);
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.load(activity, image, ad.getImg());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TextUtils.isEmpty is true for both null and empty, so a tap on an ad
                        // without a url does nothing. Otherwise the dialog is closed before the
                        // web page is started.
                        if (!TextUtils.isEmpty(ad.getUrl())) {
                            dismiss();
                            ActivityNavigator.launchWebPage(activity, WebActivity.class, ad.getUrl(), "");
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }
        });
        findViewById(R.id.main_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (pageListener != null) {
            pageListener.onPageSelected(pager.getCurrentItem());
        }
    }
}
