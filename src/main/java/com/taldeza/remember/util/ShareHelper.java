/*
 * Opens the Umeng share board for a web link with a fixed drawable as thumbnail, and reacts to the
 * outcome through one listener. shareWithWebView records a WebView before it calls share. When
 * sharing starts, the listener takes that WebView and runs the page's dopop script in it three
 * seconds later. Results and errors are shown as toasts.
 */
package com.taldeza.remember.util;

import android.webkit.WebView;

import com.taldeza.common.base.BaseActivity;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * There is one shared instance, so the WebView stays held until sharing starts, and the listener uses
 * the WebView that was set last.
 */
public class ShareHelper {
    private static final ShareHelper instance = new ShareHelper();
    private WebView webView;


    public void share(BaseActivity activity, String title, String content, String url) {

        // The board appears centred, with circular item backgrounds and no indicator.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setIndicatorVisibility(false);


        UMImage image = new UMImage(activity, R.drawable.share_icon);//资源文件
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(content);
        // Only the six listed platforms are offered, and every share from this instance reports to
        // the same shareListener.
        new ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(shareListener)
                .open(config);
    }

    public static ShareHelper getInstance() {
        return instance;
    }

    public void shareWithWebView(BaseActivity activity, String title, String content, String url, WebView web) {
        // This is stored before sharing because onStart reads the field, and onStart lets go of
        // it, so a later share does not reach this WebView.
        this.webView = web;
        share(activity, title, content, url);
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            final WebView target = webView;
            webView = null;
            if (target != null) {
                // The 3000 ms delay is queued on the WebView itself, and the Runnable holds target
                // until it runs.
                target.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        target.loadUrl("javascript:dopop()");
                    }
                }, 3000);

            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The failure toast appends the throwable's message, which shows as "null" when the
            // throwable has none.
            ToastUtils.show("分享失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

}
