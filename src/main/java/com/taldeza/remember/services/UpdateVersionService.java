/*
 * Downloads an update file on a background thread, then installs it or reports failure on the main
 * thread. onStartCommand reads the URL, download writes the response body to a file and returns
 * null on any failure, and install opens the file through a content uri. Each start stops only
 * itself once its own download has been handled.
 */
package com.taldeza.remember.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.taldeza.common.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version named by the update check (extra "apkUrl") into the app's private
 * files, where no other app can replace it, and hands it to the package installer.
 */
public class UpdateVersionService extends Service {

    /**
     * Created with the service on the main thread, so the runnables posted to it can show toasts
     * and start activities.
     */
    private final Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String apkUrl = intent == null ? null : intent.getStringExtra("apkUrl");
        // A missing intent or an empty URL ends this start at once, with nothing downloaded.
        if (TextUtils.isEmpty(apkUrl)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        ToastUtils.show("正在下载新版本");
        // Network I/O is not allowed on the main thread, so the download runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download(apkUrl);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apk == null) {
                            ToastUtils.show("下载失败，请稍后重试");
                        } else {
                            install(apk);
                        }
                        // stopSelf with this startId stops the service only if no later start has
                        // come in, so a second download already running is not cut off.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String apkUrl) {
        File dir = new File(getFilesDir(), "WHITESTRIPE");
        // The file is named after the last segment of the URL path, so a later download with the
        // same name overwrites it.
        File apk = new File(dir, Uri.parse(apkUrl).getLastPathSegment());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            // The directory is created only after a successful response, so a failed request
            // leaves nothing on disk.
            dir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return apk;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void install(File apk) {
        // The authority must match the FileProvider declared for the app, or no uri can be built
        // for the file.
        Uri uri = FileProvider.getUriForFile(this, "com.taldeza.remember.fileprovider", apk);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because a service has no task of its own, and the read grant lets the
        // installer open the private file.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
