// Stand-in for Umeng Social share SDK (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * No share board and no network here: open() records the action as {@link #lastOpened} and
 * reports a started and finished share to the first platform of the display list.
 */
public class ShareAction {
    public static ShareAction lastOpened;

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        lastOpened = this;
        if (callback != null && displayList.length > 0) {
            callback.onStart(displayList[0]);
            callback.onResult(displayList[0]);
        }
    }

    public UMWeb getMedia() {
        return media;
    }

    public SHARE_MEDIA[] getDisplayList() {
        return displayList;
    }
}
