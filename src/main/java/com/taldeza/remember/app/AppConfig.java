package com.taldeza.remember.app;

import android.content.Context;

import com.taldeza.remember.api.BaseUrls;
import com.taldeza.remember.bean.FindPlatformData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide constants, event-bus keys, what-codes and shared state.
 */
public class AppConfig {

    public static final String TERMINAL_TYPE = "7";
    public static final String APP_NAME = "remember";
    public static final String appName = APP_NAME;
    /** account_type sent with a WeChat sign-in. */
    public static final String ACCOUNT_TYPE = "weixin";

    /** The portal's web login page; WebActivity handles jumps to other login_ty pages natively. */
    public static final String LOGIN_URL = BaseUrls.getBaseUrl(1) + "member.php?mod=login_ty";
    /** The Tyq web login opened from LoginActivity. */
    public static final String TYQ_URL = BaseUrls.getBaseUrl(1) + "member.php?mod=applicai&action=tyqlogin";
    /** Captcha images; callers append "&unique_num=...". */
    public static final String captchaUrl = BaseUrls.getBaseUrl(1) + "member.php?mod=applicai&action=captcha";
    public static final String imgCodeUrl = BaseUrls.getBaseUrl(1) + "member.php?mod=applicai&action=imgcode";

    public static final String udeskApiKey = "";
    public static final String udeskAppId = "";
    public static final String udeskDomain = "";

    // Event-bus keys
    public static final String CALENDER_REFRESH = "CALENDER_REFRESH";
    /** Saved, edited and deleted records: the details screens and the investment records listen here. */
    public static final String EVENT_CHANNEL = "EVENT_CHANNEL";
    public static final String EVENT_CURRENT_CHANGED = EVENT_CHANNEL;
    public static final String EVENT_REFRESH = AppConfig.REFRESH_EVENT;
    public static final String EVENT_REFRESH_COMPANY_LIST = AppConfig.REFRESH_EVENT;
    public static final String PLAT_ACCOUNT_EVENT = "PLAT_ACCOUNT_EVENT";
    public static final String RECORD_EVENT = EVENT_CHANNEL;
    /** A new record saved: the home screen, the platform homepage and the statistics reload. */
    public static final String REFRESH_EVENT = "REFRESH_EVENT";
    public static final String REFRESH_STATISTICS = "REFRESH_STATISTICS";
    public static final String REFRESH_TEMPLATES = "REFRESH_TEMPLATES";
    public static final String REGULAR_EVENT = "REGULAR_EVENT";
    public static final String REMIT_REFRESH_EVENT = "REMIT_REFRESH_EVENT";
    public static final String TAKE_PEN_EVENT = "TAKE_PEN_EVENT";

    // Message what-codes
    /** Regular record edited; payload map with invest_id (RegularDetailsActivity handles 6). */
    public static final int REGULAR_EDITED = 6;
    /** Flexible record edited; payload map with invest_id (CurrentDetailsActivity handles 7). */
    public static final int ALIVE_EDITED = 7;
    /** Flexible record added to / redeemed (CurrentDetailsActivity refreshes on 106). */
    public static final int CURRENT_ADDITIONAL_DONE = 106;
    public static final int MSG_DELETE_DONE = 1001;
    public static final int MSG_EDIT_DONE = 1002;
    public static final int MSG_INVEST_REFRESH = 1003;
    public static final int RECORD_DELETED = 1004;
    public static final int REFRESH_WHAT = 1005;
    public static final int WHAT_CURRENT_DELETED = 1006;

    // Shared state
    public static Map<String, String> extraParams = new HashMap<>();
    public static Map<String, String> commonParams = new HashMap<>();
    public static int lockState = 0;
    public static boolean manualUpdateCheck = false;
    public static List<FindPlatformData> platforms = new ArrayList<>();
    /** Set by UpdateChecker for UpdateDialog; UpdateChecker.release clears it. */
    public static Context updateContext;
}
