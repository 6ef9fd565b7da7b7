/*
 * Gesture lock setup. The listener passes each finished drawing to onPatternDrawn, which works in
 * two steps kept in firstPattern. A first drawing of at least four cells is stored, and a second
 * drawing equal to it saves the pattern, sets the CREATE_LOCK_SUCCESS flag and starts
 * LockPatternService. A mismatch drops the stored drawing, so the user starts again from the first
 * step. Wrong drawings are shown in the error state and cleared 700 ms later unless the user
 * starts drawing first.
 */
package com.taldeza.remember.ui.personal.activity;

import android.content.Intent;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.util.PreferenceUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.services.LockPatternService;
import com.taldeza.remember.util.LockPasswordHelper;
import com.taldeza.remember.widget.LockPatternView;
import com.taldeza.remember.widget.TitleBar;

import java.util.List;

/**
 * Creates the gesture lock: the pattern is drawn twice; when both match it is saved, the lock is
 * marked as created and LockPatternService starts watching for the screen to turn off.
 */
public class CreateGesturePasswordActivity extends BaseActivity {

    private LockPatternView lockPatternView;
    private TextView tipText;
    private LockPasswordHelper lockHelper;
    /** The first drawing, kept until the second one confirms it. */
    private List<LockPatternView.Cell> firstPattern;

    @Override
    public int getLayoutId() {
        return R.layout.gesturepassword_create;
    }

    @Override
    public void initView() {
        TitleBar toolbar = (TitleBar) findViewById(R.id.toolbar);
        toolbar.setTitle("设置手势密码");
        toolbar.setTitleColor(R.color.color_666);
        setStatusBarColor(R.color.white);
        lockHelper = new LockPasswordHelper(this);
        tipText = (TextView) findViewById(R.id.gesturepwd_create_text);
        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        lockPatternView.setTactileFeedbackEnabled(true);
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // A new drawing cancels a pending clear, so the delayed clear from an earlier
                // error cannot wipe the drawing in progress.
                lockPatternView.removeCallbacks(clearPatternRunnable);
            }

            @Override
            public void onPatternCleared() {
                lockPatternView.removeCallbacks(clearPatternRunnable);
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            // Only a finished drawing is checked; cells added while drawing are ignored.
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                onPatternDrawn(pattern);
            }
        });
    }

    private void onPatternDrawn(List<LockPatternView.Cell> pattern) {
        if (firstPattern == null) {
            // Only the first drawing is checked for length; a shorter second drawing simply fails
            // to match.
            if (pattern.size() < 4) {
                showWrong("至少连接4个点，请重新绘制");
                return;
            }
            firstPattern = pattern;
            tipText.setText("请再次绘制解锁图案");
            tipText.setTextColor(getResources().getColor(R.color.color_1d2));
            // Clears the view right away, so the user can draw the confirmation on an empty grid.
            lockPatternView.clearPattern();
        } else if (firstPattern.equals(pattern)) {
            // The pattern is saved before the flag is set and the service is started, so the
            // service can find the saved pattern as soon as it runs.
            lockHelper.savePattern(pattern);
            PreferenceUtils.putBoolean2("CREATE_LOCK_SUCCESS", true);
            startService(new Intent(this, LockPatternService.class));
            showShortToast("手势密码设置成功");
            finish();
        } else {
            firstPattern = null;
            showWrong("与上次绘制不一致，请重新绘制");
        }
    }

    private void showWrong(String message) {
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        tipText.setText(message);
        tipText.setTextColor(getResources().getColor(R.color.color_fe4));
        tipText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_x));
        // The wrong drawing stays visible for 700 ms before the view is cleared.
        lockPatternView.postDelayed(clearPatternRunnable, 700);
    }

    /**
     * Instance field initializers run when the activity is constructed, so this runnable already
     * exists when initView installs the listener that refers to it.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };
}
