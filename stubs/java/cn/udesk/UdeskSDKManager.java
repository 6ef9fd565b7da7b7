// Stand-in for Udesk customer-service SDK: only the members this app calls.
// The hosted chat cannot be reached here, so entering the chat logs who asked for it.
package cn.udesk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UdeskSDKManager {

    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private String domain;
    private String sdkToken;
    private Map<String, String> userInfo = new HashMap<>();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        this.domain = domain;
    }

    public void setUpdateUserinfo(Map<String, String> info) {
        userInfo.putAll(info);
    }

    public void setUserInfo(Context context, String sdkToken, Map<String, String> info) {
        this.sdkToken = sdkToken;
        userInfo.putAll(info);
    }

    public void entryChat(Context context) {
        Log.i("UdeskSDKManager", "chat requested on " + domain + " by " + sdkToken + " " + userInfo);
    }
}
