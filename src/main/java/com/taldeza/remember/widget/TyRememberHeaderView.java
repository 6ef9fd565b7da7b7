/*
 * Pull-to-refresh header implementing RefreshHeader, built from the refresh_header_view layout
 * with the refresh-time view hidden. onStart stores the trigger height that onMove compares each
 * drag distance against, switching the label and the arrow's rotation between the pull and release
 * states. onRefresh swaps the arrow for a progress image carrying loadingAnimation, onComplete
 * shows the done text, and onReset brings the arrow back. Every move's distance also goes to an
 * optional IntResultCallback.
 */
package com.taldeza.remember.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldeza.irecyclerview.RefreshHeader;
import com.taldeza.remember.IntResultCallback;
import com.taldeza.remember.R;

public class TyRememberHeaderView extends LinearLayout implements RefreshHeader {
    private TextView titleView;
    private String pullDownText = "下拉刷新";
    private String releaseText = "松手刷新";
    private String refreshingText = "刷新中...";
    private String doneText = "刷新完成";
    private ImageView arrowView;
    private ImageView progressView;
    /**
     * Pull distance at which the label switches to the release text; onStart sets it, and it is
     * zero until then.
     */
    private int refreshOffset;
    Animation loadingAnimation;
    private IntResultCallback headerRefreshListener;

    public TyRememberHeaderView(Context context) {
        this(context, null);
    }

    public TyRememberHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TyRememberHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.refresh_header_view, this);
        titleView = (TextView) findViewById(R.id.tvRefresh);
        titleView.setTextColor(getResources().getColor(R.color.color_a4));
        arrowView = (ImageView) findViewById(R.id.ivBatMan);
        progressView = (ImageView) findViewById(R.id.progressbar);
        findViewById(R.id.tvRefreshTime).setVisibility(GONE);

        loadingAnimation = AnimationUtils.loadAnimation(context,R.anim.loadinganimal);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
    }

    @Override
    public void onStart(boolean pullToRefresh, int height, int extraHeight) {
        refreshOffset = height;
    }

    @Override
    public void onMove(boolean arriveOffset, boolean pullToRefresh, int extraHeight) {
        // The listener hears every move, including those after the trigger is reached, before any
        // text changes.
        if (headerRefreshListener != null) {
            headerRefreshListener.onResult(extraHeight);
        }
        // Once arriveOffset is true, the label and arrow are left as the last move set them.
        if (!arriveOffset) {
            arrowView.setImageResource(R.drawable.refresh_down);
            arrowView.setPivotX(arrowView.getWidth() / 2);
            arrowView.setPivotY(arrowView.getHeight() / 2);
            // Below the trigger the arrow turns 180 degrees around its center and the pull-down
            // text shows; at or past it, for example extraHeight 120 against a refreshOffset of
            // 100, the rotation returns to 0 with the release text.
            if (extraHeight < refreshOffset) {
                titleView.setText(pullDownText);
                arrowView.setRotation(180);
            } else {
                titleView.setText(releaseText);
                arrowView.setRotation(0);
            }
        }
    }

    @Override
    public void onRefresh() {
        titleView.setText(refreshingText);
        arrowView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // setAnimation attaches the animation without startAnimation, so the animation's own start
        // time decides when it plays.
        progressView.setAnimation(loadingAnimation);

    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        // Only the label changes; the progress image stays until onReset swaps the arrow back in.
        titleView.setText(doneText);
    }

    @Override
    public void onReset() {
        progressView.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the current pull distance in px on every move of the header.
     */
    public void setHeaderRefreshListener(IntResultCallback listener) {
        headerRefreshListener = listener;
    }
}
