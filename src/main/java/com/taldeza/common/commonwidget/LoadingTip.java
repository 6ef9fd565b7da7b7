/*
 * Switches among four placeholder states, each setting which child views show and what text they
 * carry. The view starts hidden and stays so until setLoadingTip is called with a state other than
 * finish. status records the last state; the tap handler and setNoDataImg consult it, and
 * errorTips keeps a message across state changes.
 */
package com.taldeza.common.commonwidget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldeza.remember.R;

/**
 * Placeholder shown over a list while it loads, when it is empty or when loading failed. In the
 * error state a tap on the tip calls OnReloadListener.reload().
 */
public class LoadingTip extends LinearLayout {

    public enum LoadStatus {
        empty, error, finish, loading
    }

    public interface OnReloadListener {
        void reload();
    }

    private ImageView img_tip_logo;
    private ProgressBar progress;
    private TextView tv_tips;
    private TextView bt_operate;
    private String errorTips;
    private int noDataImg = R.drawable.ic_empty_picture;
    /**
     * Null until the first setLoadingTip, so taps do nothing before then.
     */
    private LoadStatus status;
    private OnReloadListener onReloadListener;

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // opaque, so that a list it is laid over does not show through
        setBackgroundResource(R.color.white);
        inflate(context, R.layout.common_loading_tip, this);
        img_tip_logo = (ImageView) findViewById(R.id.img_tip_logo);
        progress = (ProgressBar) findViewById(R.id.progress_tip);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        bt_operate = (TextView) findViewById(R.id.bt_operate);
        // Taps in any state but error are ignored, so reload cannot fire while loading.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == LoadStatus.error && onReloadListener != null) {
                    onReloadListener.reload();
                }
            }
        });
        // Hidden until a state is set, so an unused tip takes no space.
        setVisibility(GONE);
    }

    /**
     * loadStatus must not be null: a switch on a null enum throws NullPointerException.
     */
    public void setLoadingTip(LoadStatus loadStatus) {
        status = loadStatus;
        // The operate button is hidden on every state change, so a caller that shows it through
        // getBt_operate must do so again after each call.
        bt_operate.setVisibility(GONE);
        switch (loadStatus) {
            case empty:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                img_tip_logo.setVisibility(VISIBLE);
                img_tip_logo.setImageResource(noDataImg);
                tv_tips.setText(getContext().getString(R.string.loading_tip_empty));
                break;
            case error:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                img_tip_logo.setVisibility(VISIBLE);
                // The error state always uses the default image, not the one given to
                // setNoDataImg.
                img_tip_logo.setImageResource(R.drawable.ic_empty_picture);
                tv_tips.setText(errorTips == null || errorTips.isEmpty()
                        ? getContext().getString(R.string.loading_tip_error) : errorTips);
                break;
            case loading:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                // Each visible state sets the image's visibility again, so leaving loading brings
                // the image back.
                img_tip_logo.setVisibility(GONE);
                tv_tips.setText(getContext().getString(R.string.loading));
                break;
            case finish:
                // Only the tip as a whole is hidden; the children keep their last settings.
                setVisibility(GONE);
                break;
        }
    }

    /** Shown now, and as the message of later error states. */
    public void setTips(String tips) {
        errorTips = tips;
        // A later empty or loading state replaces this text; an error state shows it again.
        tv_tips.setText(tips);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    /** Image of the empty state. */
    public void setNoDataImg(int resId) {
        noDataImg = resId;
        if (status == LoadStatus.empty) {
            img_tip_logo.setImageResource(resId);
        }
    }

    public void setGravitys(int gravity) {
        setGravity(gravity);
    }

    public void setNestedScrollEnable(boolean enable) {
        // Goes through ViewCompat so the call also works below API 21.
        ViewCompat.setNestedScrollingEnabled(this, enable);
    }

    /** Space above the tip's content, in px. */
    public void setmHeight(int height) {
        // Only the top padding changes; left, right and bottom keep their values.
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    public ImageView getImg_tip_logo() {
        return img_tip_logo;
    }

    public TextView getBt_operate() {
        return bt_operate;
    }
}
