/*
 * Downloads one advert file named by the intent's "url" extra through OkDownload, using the "id"
 * extra as both the task tag and the listener tag. On success it stores the file's absolute path
 * under the preference key "advertisingPath". On error it clears the stored advert data through
 * HnConstants.clearAdvertisiData. onHandleIntent only queues the download and returns, and later
 * results arrive through the DownloadListener.
 */
package com.bellenor.pangdaxingqiu.downservice;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.hn.library.config.HnConstants;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

public class HnAdverIntentService extends IntentService {


    public HnAdverIntentService() {
        super("HnAdverIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        HnLogUtils.e("广告运行中...");
        // Any exception while setting up the download is printed and swallowed, so the service
        // simply ends.
        try {
            String url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) return;
            if (!url.toLowerCase().startsWith("http")) return;
            GetRequest<File> request = OkGo.get(url);

            // save() records the task with OkDownload before start(), and priority(1) sets its
            // order among queued downloads.
            OkDownload.request(intent.getStringExtra("id"), request).priority(1).save().register(new DownloadListener(intent.getStringExtra("id")) {
                @Override
                public void onProgress(Progress progress) {
                }

                @Override
                public void onError(Progress progress) {
                    HnConstants.clearAdvertisiData();
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    HnLogUtils.e("广告下载完成--" + file.getAbsolutePath());
                    // Only a completed download writes the path, so the preference keeps its
                    // earlier value until a download finishes.
                    HnPrefUtils.setString("advertisingPath", file.getAbsolutePath());
                }

                @Override
                public void onRemove(Progress progress) {

                }

                @Override
                public void onStart(Progress progress) {
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HnLogUtils.e("广告结束运行...");
    }

}
