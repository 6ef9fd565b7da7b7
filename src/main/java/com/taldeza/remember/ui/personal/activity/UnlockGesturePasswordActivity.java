/*
 * Shows a gesture-pattern unlock screen headed by the user's avatar and masked phone number or
 * user name, and checks each finished pattern against the saved one through LockPasswordHelper. A
 * match either removes the saved pattern and stops LockPatternService, when the screen was started
 * with a non-empty "key" extra, or resets AppConfig.lockState and closes. Wrong patterns of four
 * or more cells count toward a limit of five, after which the user is logged out and sent to
 * LoginActivity; the forget link takes the same path at once. onResume depends on
 * gesturePasswordHelper, which initView creates.
 */
package com.taldeza.remember.ui.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.baseapp.ActivityStack;
import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.CircleCropTransformation2;
import com.taldeza.common.util.PreferenceUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppApplication;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.services.LockPatternService;
import com.taldeza.remember.ui.login.activity.LoginActivity;
import com.taldeza.remember.ui.main.activity.MainActivity;
import com.taldeza.remember.util.LockPasswordHelper;
import com.taldeza.remember.widget.LockPatternView;

import java.util.List;
import java.util.Stack;

public class UnlockGesturePasswordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.gesturepwd_unlock_face)
    ImageView gesturepwdUnlockFace;
    @Bind(R.id.gesturepwd_unlock_text)
    TextView gesturepwdUnlockText;

    /**
     * 解锁图案的View
     */
    private LockPatternView lockPatternView;
    /**
     * 开始时候的图案提示
     */
    private TextView tipText;
    /**
     * Its clicks reach onClick, which runs the forgotten-password logout.
     */
    private TextView forgetPasswordView;

    /**
     * 解锁密码错误震动动画
     */
    private Animation shakeAnimation;

    /**
     * 手势密码设置helper
     */
    private LockPasswordHelper gesturePasswordHelper;
    /**
     * 启动时传入的 key，非空时解锁成功后解除手势密码
     */
    private String passwordKey;
    /**
     * 错误次数
     */
    private int errorCount = 0;
    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer = null;
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.gesturepassword_unlock;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        gesturePasswordHelper = new LockPasswordHelper(this);
        // A non-empty key changes two things: a correct pattern removes the saved pattern instead
        // of just unlocking, and Back is handled normally instead of going to the home screen.
        passwordKey = getIntent().getStringExtra("key");
        // 初始化解锁视图并设置监听事件
        lockPatternView = (LockPatternView) this.findViewById(R.id.gesturepwd_unlock_lockview);
        lockPatternView.setOnPatternListener(patternListener);
        // 开启触摸震动提示
        lockPatternView.setTactileFeedbackEnabled(true);

        tipText = (TextView) this.findViewById(R.id.gesturepwd_unlock_tip);
        // 加载震动动画
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);

        forgetPasswordView = (TextView) this.findViewById(R.id.gesturepwd_unlock_forget);
        forgetPasswordView.setOnClickListener(this);

        // The avatar is cropped to a circle, and the photo drawable is shown while it loads and if
        // loading fails.
        Glide.with(this).load(UserSession.getInstance().getAvatarUrl())
                .transform(new CircleCropTransformation2(mContext)).error(R.drawable.photo)
                .placeholder(R.drawable.photo).into(gesturepwdUnlockFace);
        gesturepwdUnlockText.setText(UserSession.getInstance().getUserName());
        // The user name set above is replaced by the masked mobile whenever a mobile exists, so
        // the name stays only when the mobile is empty.
        String mobile = UserSession.getInstance().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            gesturepwdUnlockText.setText(AppUtils.maskPhone(mobile));
        } else {
            gesturepwdUnlockText.setText(UserSession.getInstance().getUserName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 没有保存的手势密码时直接关闭
        if (!gesturePasswordHelper.hasSavedPattern()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer is only created by lockPatternRunnable, so it may still be null here;
        // cancelling it stops later ticks from touching this destroyed screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // 当返回键的重载方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(passwordKey)) {// 传入了 key，按默认方式处理返回键
                return super.onKeyDown(keyCode, event);
            } else {// 没有传入 key，返回键回到桌面
                try {
                    // 回到主界面
                    Intent home = new Intent();
                    home.setAction(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    home.addCategory(Intent.CATEGORY_DEFAULT);
                    home.addCategory(Intent.CATEGORY_MONKEY);
                    startActivity(home);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes Back, so the default handling does not run and this
                // screen stays open under the home screen.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置事件监听
     */
    protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels the delayed clear left by a previous wrong attempt, so it cannot wipe the
            // pattern now being drawn.
            lockPatternView.removeCallbacks(resetPatternRunnable);
            resetState();
        }

        @Override
        public void onPatternCleared() {
            lockPatternView.removeCallbacks(resetPatternRunnable);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> cells) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> cells) {
            // A null list is ignored; otherwise the drawn cells are compared with the saved
            // pattern.
            if (cells != null) {
                if (gesturePasswordHelper.checkPattern(cells)) {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    // Both success branches also require the CREATE_LOCK_SUCCESS preference; if it
                    // is false, the view shows the correct state and the screen stays open.
                    if (PreferenceUtils.getBoolean("CREATE_LOCK_SUCCESS")
                            && !TextUtils.isEmpty(passwordKey)) {
                        // The saved pattern is cleared, the flag is reset and the service is
                        // stopped before finishing, so the lock does not come back once it is
                        // removed.
                        gesturePasswordHelper.clearSavedPattern();
                        showShortToast("解除密码成功");
                        PreferenceUtils.putBoolean2("CREATE_LOCK_SUCCESS", false);
                        stopService(new Intent(mContext, LockPatternService.class));
                        finish();
                    } else if (PreferenceUtils.getBoolean("CREATE_LOCK_SUCCESS")
                            && TextUtils.isEmpty(passwordKey)) {
                        showShortToast("解锁成功");
                        AppConfig.lockState = 0;
                        finish();
                    }
                } else {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Patterns shorter than four cells only show a hint and do not count. For
                    // example, the first wrong pattern of four or more cells sets errorCount to 1
                    // and shows 5 − 1 = 4 tries left; the fifth shows 0.
                    if (cells.size() >= 4) {
                        errorCount++;
                        int times = 5 - errorCount;
                        if (times >= 0) {
                            tipText.setText(
                                    "密码错误，还可以再输入" + times + "次");
                            tipText.startAnimation(shakeAnimation);
                            tipText.setTextColor(getResources().getColor(R.color.color_fe4));
                        }
                    } else {
                        tipText.setText("至少4个点，请重新绘制");
                        tipText.startAnimation(shakeAnimation);
                        tipText.setTextColor(getResources().getColor(R.color.color_fe4));
                    }
                    // Only counted errors reach this limit, so any number of short patterns never
                    // forces a logout.
                    if (errorCount >= 5) {
                        try {
                            ((AppApplication) AppApplication.getApplication()).Logout();
                            // Notifies MainFragment and MainActivity over the RxManager bus before
                            // the services and activities are torn down.
                            mRxManager.post("MainFragment", new Message().setWhat(2).setObj(2));
                            mContext.mRxManager.post("MainActivity", new Message().setWhat(1).setObj(""));
                            stopService(new Intent(mContext, LockPatternService.class));
                            gesturePasswordHelper.clearSavedPattern();
                            // Finishes every activity on the stack that is not a MainActivity,
                            // then opens LoginActivity.
                            Stack<Activity> stack = ActivityStack.getInstance().getActivityStack();
                            for (int i = 0; i < stack.size(); i++) {
                                if (!(stack.get(i) instanceof MainActivity)) {
                                    stack.get(i).finish();
                                }
                            }
                            ActivityNavigator.launch(mContext, LoginActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Keeps the wrong pattern visible for 700 ms; a new pattern start or a
                        // clear cancels this delayed reset.
                        lockPatternView.postDelayed(resetPatternRunnable, 700);
                    }
                }
            }
        }
    };

    /**
     * 此方法用于重置图案
     */
    private Runnable resetPatternRunnable = new Runnable() {
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    /**
     * 此方法用于锁定图案
     */
    Runnable lockPatternRunnable = new Runnable() {
        public void run() {
            lockPatternView.clearPattern();
            lockPatternView.setEnabled(false);
            countDownTimer = new CountDownTimer(30001L,
                    1000) {
                public void onTick(long millisUntilFinished) {
                    // The first tick gets about 30001 ms, giving 30 − 1 = 29, so it shows "29
                    // 秒后重试"; near the end about 1001 ms gives 0, which restores the drawing
                    // prompt.
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        tipText.setText(
                                secondsRemaining + " 秒后重试");
                        tipText.setTextColor(getResources().getColor(R.color.color_fe4));
                    } else {
                        tipText.setText("请绘制手势密码");
                        tipText.setTextColor(Color.WHITE);
                        tipText.setTextColor(getResources().getColor(R.color.color_1d2));
                    }
                }

                public void onFinish() {
                    lockPatternView.setEnabled(true);
                    // Zeroing errorCount gives the user five counted attempts again after the
                    // wait.
                    errorCount = 0;
                }
            }.start();
        }
    };

    private void resetState() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Runs the same teardown as five wrong patterns, except that the saved pattern is
            // cleared first and no exception is caught.
            case R.id.gesturepwd_unlock_forget:
                // 忘记密码
                gesturePasswordHelper.clearSavedPattern();
                ((AppApplication) AppApplication.getApplication()).Logout();
                mRxManager.post("MainFragment", new Message().setWhat(2).setObj(2));
                mContext.mRxManager.post("MainActivity", new Message().setWhat(1).setObj(""));
                stopService(new Intent(UnlockGesturePasswordActivity.this, LockPatternService.class));
                Stack<Activity> stack = ActivityStack.getInstance().getActivityStack();
                for (int i = 0; i < stack.size(); i++) {
                    if (!(stack.get(i) instanceof MainActivity)) {
                        stack.get(i).finish();
                    }
                }
                ActivityNavigator.launch(mContext, LoginActivity.class);
                break;
        }
    }
}
