/*
 * Pull-to-refresh header that loops animations on three images: two side images slide in opposite
 * directions while spinning, and a logo image turns about its vertical axis. All animations are
 * built and started once in the constructor. onStart stores the header's full height, onMove turns
 * the logo in proportion to the pull, onReset turns it back, and onRefresh starts the animator set
 * again only if it is not running.
 */
package com.taldeza.irecyclerview.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldeza.irecyclerview.R;
import com.taldeza.irecyclerview.RefreshHeader;

/**
 * 蝙蝠侠大战超人 刷新头
 */
public class BatVsSuperRefreshHeaderView extends FrameLayout implements RefreshHeader {

    private ImageView batView;
    private ImageView superView;


    private ImageView logoView;

    /**
     * Full header height saved by onStart; onMove divides by it, so onStart must run before any
     * onMove.
     */
    private int totalHeight;

    public BatVsSuperRefreshHeaderView(Context context) {
        this(context, null);
    }

    public BatVsSuperRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    AnimatorSet animatorSet;

    public BatVsSuperRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_irecyclerview_bat_vs_supper_refresh_header_view, this);

        batView = (ImageView) findViewById(R.id.ivBatMan);
        superView = (ImageView) findViewById(R.id.ivSuperMan);
        logoView = (ImageView) findViewById(R.id.imageView);


        float startPosition = 0.0f;
        float endPosition = 100.0f;
        // Each holder goes out and back within one cycle, 0 to 100 pixels and back to 0, so a
        // restart causes no jump; pvhTy mirrors this toward negative x, and the logo swings from 0
        // to 380 degrees and back.
        PropertyValuesHolder propertyValuesTransX = PropertyValuesHolder.ofFloat("translationX", startPosition,endPosition, 0.0f);

        PropertyValuesHolder propertyValuesY = PropertyValuesHolder.ofFloat("rotationY", 0f,380f, 0.0f);
        PropertyValuesHolder pvhTy =
                PropertyValuesHolder.ofFloat("translationX", 0, -100f, 0);
        final ObjectAnimator figtBat = ObjectAnimator.ofPropertyValuesHolder(batView,propertyValuesTransX);
        figtBat.setRepeatCount(ValueAnimator.INFINITE);
        figtBat.setRepeatMode(ValueAnimator.RESTART);

        final ObjectAnimator figtSuper = ObjectAnimator.ofPropertyValuesHolder(superView,pvhTy);
        figtSuper.setRepeatCount(ValueAnimator.INFINITE);
        figtSuper.setRepeatMode(ValueAnimator.RESTART);



        final ObjectAnimator scaleImageView = ObjectAnimator.ofPropertyValuesHolder(logoView,propertyValuesY);
        scaleImageView.setRepeatCount(ValueAnimator.INFINITE);
        scaleImageView.setRepeatMode(ValueAnimator.RESTART);


        // View animations, separate from the property animators: each side image also spins a full
        // turn around its own centre every 2000 ms, the two in opposite directions, repeating
        // without end.
        Animation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation rotation2 = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setFillAfter(true);
        rotation.setDuration(2000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setRepeatMode(Animation.RESTART);
        rotation2.setFillAfter(true);
        rotation2.setDuration(2000);
        rotation2.setRepeatCount(ValueAnimator.INFINITE);
        rotation2.setRepeatMode(Animation.RESTART);
        batView.setAnimation(rotation);
        superView.setAnimation(rotation2);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(figtBat,figtSuper,scaleImageView);
        // The set's duration applies to each child, so all three animators complete a cycle in
        // 2000 ms, in step with the rotations.
        animatorSet.setDuration(2000);
        animatorSet.start();
    }

    @Override
    public void onStart(boolean isPullDown, int totalHeight, int currentHeight) {
        this.totalHeight = totalHeight;
    }

    @Override
    public void onMove(boolean isPullDown, boolean isPullOverHeader, int currentHeight) {
        if (!isPullDown){
            // Maps pull progress to a turn: with totalHeight 200 and currentHeight 50, rotationY
            // becomes 50 / 200 * 360 = 90 degrees. Both branches compute the same value, so pull
            // direction does not change it.
            logoView.setRotationY((float) currentHeight / totalHeight * 360);
        }else{
            logoView.setRotationY((float) currentHeight / totalHeight * 360);
        }

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReset() {
        logoView.setRotationY(0);
    }

    @Override
    public void onRefresh() {
        // The set was already started in the constructor, so this starts it only when it is not
        // running and never restarts it mid-cycle.
        if (!animatorSet.isStarted()){
            animatorSet.start();
        }

    }

    @Override
    public void onComplete() {

    }
}
