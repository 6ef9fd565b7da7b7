/*
 * Hosts the main screen: a drawer layout whose content frame holds MainFragment and whose side
 * panel shows login state, the avatar and links to account, settings, customer chat, feedback and
 * help. initView reads login data from a deep-link intent, adds the fragment, draws the drawer
 * from UserSession, subscribes to bus messages, fills the platform cache and starts the
 * lock-pattern service if it is switched on. onNewIntent repeats the intent handling and posts
 * refresh messages. Drawer actions need a token, and logout clears the session, push alias, lock
 * service and saved pattern.
 */
package com.taldeza.remember.ui.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.udesk.UdeskSDKManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.commonwidget.ActionSheetDialog;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppApplication;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.FindPlatformData;
import com.taldeza.remember.services.LockPatternService;
import com.taldeza.remember.ui.WebActivity;
import com.taldeza.remember.ui.login.activity.LoginActivity;
import com.taldeza.remember.ui.main.fragment.MainFragment;
import com.taldeza.remember.ui.personal.activity.MyAccountInforActivity;
import com.taldeza.remember.ui.personal.activity.PersonInforActivity;
import com.taldeza.remember.ui.personal.activity.SettingActivity;
import com.taldeza.remember.ui.takepen.contract.FindPlatformContract;
import com.taldeza.remember.ui.takepen.data.TakePenPlatformSource;
import com.taldeza.remember.ui.takepen.presenter.FindPlatformPresenter;
import com.taldeza.remember.util.DoubleBackExitHandler;
import com.taldeza.remember.util.LockPasswordHelper;
import com.taldeza.remember.util.PreferenceHelper;
import com.taldeza.remember.util.updatefun.UpdateChecker;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class MainActivity extends BaseActivity<FindPlatformPresenter, TakePenPlatformSource>
        implements View.OnClickListener,FindPlatformContract.FindPlatformView {
    @Bind(R.id.fragment_content)
    FrameLayout fragment_content;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.draw_mine_loginout)
    TextView draw_mine_loginout;
    @Bind(R.id.ll_login_int)
    RelativeLayout ll_login_int;
    @Bind(R.id.ll_login_out)
    LinearLayout ll_login_out;
    @Bind(R.id.draw_mine_image)
    CircleImageView draw_mine_image;
    @Bind(R.id.draw_mine_name)
    TextView draw_mine_name;
    MainFragment mainFragment;
    DoubleBackExitHandler backPressHelper;

    @Override
    protected void onResume() {
        // The push alias is reset from the current user id on every resume, so a login or logout
        // made on another screen takes effect once this screen shows again.
        super.onResume();
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())){
            JPushInterface.setAliasAndTags(mContext,UserSession.getInstance().getUserId(), null,null);
        }else {
            JPushInterface.setAliasAndTags(mContext,"", null,null);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        // Platform results requested by initPlatformCache come back through showPlatforms on this
        // view.
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        // Runs before refreshLoginState below, so a user id and token taken from a deep-link
        // intent already count when the drawer is first drawn.
        handleIntent(getIntent());
        backPressHelper = new DoubleBackExitHandler(mContext);
        mainFragment = new MainFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, mainFragment, "MainFragment").commitAllowingStateLoss();

        refreshLoginState();

        UpdateChecker.getInstance(this); // 升级检测
        // Listens on this class's simple name, "MainActivity", the key onNewIntent posts to; what
        // 1 redraws the whole login state, what 2 reloads only avatar and name, and other values
        // are ignored.
        mRxManager.on(getClass().getSimpleName(), new Action1<Message>() {
            @Override
            public void call(Message message) {
                handleMessage(message);
            }

            public void handleMessage(Message msg) {
                if (msg.getWhat() == 1)
                    refreshLoginState();
                else if (msg.getWhat() == 2) {
                    // The Glide call and the name update share one try block, so an exception from
                    // the image request also skips the name update.
                    try {
                        Glide.with(mContext).load(UserSession.getInstance().getAvatarUrl()).error(R.drawable.photo).placeholder(R.drawable.photo).listener(mineImageListener).into(mineImageTarget);
                        draw_mine_name.setText(UserSession.getInstance().getUserName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        initPlatformCache();

        // Kept in a field so logout and finish stop the same service; it is started only while the
        // lock pattern is switched on.
        lockServiceIntent = new Intent(this, LockPatternService.class);
        cacheManager = new LockPasswordHelper(mContext);
        if (cacheManager.isLockOn()) {
            startService(lockServiceIntent);
        }
    }

    /**
     * Requests platforms only when the in-memory list is empty and the stored JSON under "wdzb" is
     * empty or has expired. Trace: stored time T and now T plus eight days gives 691200000 ≥
     * 604800000, so the JSON is blanked, the time reset to now and loadPlatforms(false) called; at
     * T plus two days stored JSON is kept and no request is made.
     */
    private void initPlatformCache() {
        if (AppConfig.platforms.isEmpty()) {
            long currTime = System.currentTimeMillis();
            // 平台缓存超过 7 天则清空
            if ((currTime - PreferenceHelper.readLong("plat_time")) >= 604800000L) {
                PreferenceHelper.saveString("wdzb", "");
                PreferenceHelper.saveLong("plat_time", currTime);
            }
            if (TextUtils.isEmpty(PreferenceHelper.readString("wdzb"))) {
                mPresenter.loadPlatforms(false);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // The same what 1 goes to this activity's subscriber and to MainFragment, so both redraw
        // for a login taken from the new intent.
        mRxManager.post("MainActivity", new Message().setWhat(1));
        mRxManager.post("MainFragment", new Message().setWhat(1));
    }

    /**
     * Takes login data only from an ACTION_VIEW intent with a URI and only while no user id is
     * set, so a link never replaces an existing login. Example: ?uid=42&token=t&username=a%20b
     * sets id 42, token t and name "a b"; with no uid nothing is stored, and an absent token
     * reaches setToken as null.
     */
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null && TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                String uid = uri.getQueryParameter("uid");
                String username = uri.getQueryParameter("username");
                String token = uri.getQueryParameter("token");
                if (!TextUtils.isEmpty(uid)) {
                    UserSession.getInstance().setUserId(uid);
                    UserSession.getInstance().setToken(token);
                    if (username != null) {
                        UserSession.getInstance().setUserName(URLDecoder.decode(username));
                    }
                }
            }
        }
    }

    /**
     * Judges login by the token alone, not the user id. With no token, ll_login_out is shown and
     * draw_mine_loginout and ll_login_int are hidden; with a token, the reverse, plus the avatar
     * loads with the default photo as placeholder and error image, and a login analytics event is
     * sent on each call.
     */
    private void refreshLoginState() {
        if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            draw_mine_loginout.setVisibility(View.GONE);
            ll_login_int.setVisibility(View.GONE);
            ll_login_out.setVisibility(View.VISIBLE);
        } else {
            draw_mine_loginout.setVisibility(View.VISIBLE);
            ll_login_int.setVisibility(View.VISIBLE);
            ll_login_out.setVisibility(View.GONE);
            try {
                Glide.with(mContext).load(UserSession.getInstance().getAvatarUrl()).error(R.drawable.photo).placeholder(R.drawable.photo).listener(mineImageListener).into(mineImageTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }
            draw_mine_name.setText(UserSession.getInstance().getUserName());
            MobclickAgent.onEvent(mContext, "loginEvent");
        }
    }


    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * One handler for all eight drawer ids. A fast repeat click is dropped first; then, with no
     * token, every id opens LoginActivity and closes the drawer instead of doing its own action.
     */
    @OnClick({R.id.ll_login_int, R.id.draw_mine_setting, R.id.draw_mine_account, R.id.draw_mine_loginout, R.id.ll_login_out, R.id.draw_mine_kefu, R.id.draw_mine_mock, R.id.draw_mine_about_us})
    @Override
    public void onClick(View v) {
        //防重复点击
        if (AppUtils.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            ActivityNavigator.launch(mContext, LoginActivity.class);
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }

        switch (v.getId()) {
            case R.id.ll_login_int:
                MobclickAgent.onEvent(mContext, "personInformation");
                ActivityNavigator.launch(mContext, PersonInforActivity.class);
                break;
            case R.id.ll_login_out:
                MobclickAgent.onEvent(mContext, "login_out");
                ActivityNavigator.launch(mContext, LoginActivity.class);
                break;
            case R.id.draw_mine_account:
                MobclickAgent.onEvent(mContext, "myAccountInformation");
                ActivityNavigator.launch(mContext, MyAccountInforActivity.class);
                break;
            case R.id.draw_mine_setting:
                ActivityNavigator.launch(mContext, SettingActivity.class);
                break;
            case R.id.draw_mine_kefu:
                MobclickAgent.onEvent(mContext, "main_custom");
                if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                    startUdeskChat();
                }
                break;
            case R.id.draw_mine_mock:
                MobclickAgent.onEvent(mContext, "main_mock");
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.draw_mine_about_us:
                ActivityNavigator.launchWebPage(mContext, WebActivity.class, "http://help.example/member/jzHelp", "");
                break;
            case R.id.draw_mine_loginout:
                MobclickAgent.onEvent(mContext, "main_loginOut");
                // Logout runs only after the user confirms in the action sheet; cancelling or
                // tapping outside leaves the session as it is.
                ActionSheetDialog dialog = new ActionSheetDialog(mContext);
                dialog.build().setCancelable(true).setCanceledOnTouchOutside(true);
                dialog.addSheetItem("确定退出登录", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.ItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                ((AppApplication) AppApplication.getApplication()).Logout();
                                mRxManager.post("MainFragment", new Message().setWhat(2).setObj((Integer) 2));
                                refreshLoginState();
                                JPushInterface.setAliasAndTags(mContext,"", null,null);
                                stopService(lockServiceIntent);
                                cacheManager.clearSavedPattern();

                            }
                        });
                dialog.show();
                break;
            default:
                break;
        }
        drawerLayout.closeDrawer(Gravity.START);
    }
    /**
     * Sets the chat SDK keys from AppConfig on every call, sends a nickname and a description
     * built from user id, app name and version, registers the visitor under the user id, then
     * opens the chat screen.
     */
    public void startUdeskChat() {
        UdeskSDKManager.getInstance().initApiKey(mContext, AppConfig.udeskDomain, AppConfig.udeskApiKey, AppConfig.udeskAppId);
        Map<String, String> info = new HashMap<>();
        info.put("nick_name", UserSession.getInstance().getUserName());//昵称
        info.put("description", "用户id"+UserSession.getInstance().getUserId()+" "+AppConfig.appName+"App版本号"+ AppUtils.getVersionName());
        //key 为"description"，直接拼接用户信息
        UdeskSDKManager.getInstance().setUpdateUserinfo(info);
        UdeskSDKManager.getInstance().setUserInfo(AppApplication.getApplication(),UserSession.getInstance().getUserId(), info);
        UdeskSDKManager.getInstance().entryChat(mContext);
    }
    private Intent lockServiceIntent;
    /**
     * The null check covers a load that finishes after unbind has cleared draw_mine_image.
     */
    private SimpleTarget<GlideDrawable> mineImageTarget = new SimpleTarget<GlideDrawable>() {
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            if (draw_mine_image != null)
                draw_mine_image.setImageDrawable(resource);
        }
    };

    private LockPasswordHelper cacheManager;
    /**
     * On failure the default photo is set directly, since the target above handles only success;
     * both methods return false so Glide still carries on with its own handling.
     */
    private RequestListener<String, GlideDrawable> mineImageListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            if (draw_mine_image != null)
                draw_mine_image.setImageResource(R.drawable.photo);
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // While the drawer is open any key just closes it and is consumed; with it closed, Back
        // goes to the double-press exit helper and other keys to the default handler.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            b = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            b = backPressHelper.handleKeyDown(keyCode, event);
        } else
            b = super.onKeyDown(keyCode, event);
        return b;
    }
    @Override
    public void showPlatforms(List<FindPlatformData> platforms) {
        if (!platforms.isEmpty()) {
            AppConfig.platforms.clear();
            AppConfig.platforms.addAll(platforms);
            String result = JSON.toJSONString(platforms);
            PreferenceHelper.saveString("wdzb", "");
            PreferenceHelper.saveString("wdzb", result);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String errorMsg) {

    }

    @Override
    public void finish() {
        // lockServiceIntent is assigned only in initView, so this covers finishing before it ran;
        // stopService is called whether or not the service was started.
        if(lockServiceIntent != null) {
            stopService(lockServiceIntent);
        }
        super.finish();
    }
}
