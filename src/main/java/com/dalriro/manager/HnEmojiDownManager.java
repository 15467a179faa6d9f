/*
 * Keeps a local cache of emoji animations. Each finished download is a .gif in an "emoji" folder
 * under the app files dir, and it is recorded in Hawk under "emoji_id_" plus the id, with the file
 * path set on the bean. checkNeedDown and isNeedDownloadEmoji both test isLocal and pass misses to
 * download, which queues work on a single-thread executor. An id counts as local only while its
 * Hawk record exists and the recorded file is still on disk.
 */
package com.dalriro.manager;

import android.text.TextUtils;

import com.hn.library.utils.HnUiUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnEmojiDownBean;
import com.seldarel.event.HnEmojiEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 麦位表情动图的本地缓存：下好的表情以 "emoji_id_" + 表情 id 记在 Hawk 里（HnEmojiDownBean，带本地路径）。
 */
public class HnEmojiDownManager {
    private static HnEmojiDownManager instance;
    /**
     * With one worker thread, downloads run in submission order, so the isLocal re-check inside
     * each task can skip an id that an earlier task already fetched.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized HnEmojiDownManager getInstance() {
        if (instance == null) instance = new HnEmojiDownManager();
        return instance;
    }

    /** 把没下过的表情都下下来 */
    public void checkNeedDown(List<HnEmojiDownBean> list) {
        if (list == null) return;
        for (HnEmojiDownBean bean : list) {
            if (!isLocal(bean.getEmojiId())) download(bean);
        }
    }

    /** 表情还没在本地时开始下载并返回 true；已在本地返回 false */
    public boolean isNeedDownloadEmoji(HnEmojiEvent event) {
        // A null event or an empty id returns true without queuing anything.
        if (event == null || TextUtils.isEmpty(event.getEmoticon_id())) return true;
        if (isLocal(event.getEmoticon_id())) return false;
        // An empty gif URL also returns true but queues no download.
        if (!TextUtils.isEmpty(event.getEmoticon_gif()))
            download(new HnEmojiDownBean(event.getEmoticon_id(), event.getEmoticon_gif()));
        return true;
    }

    private boolean isLocal(String emojiId) {
        HnEmojiDownBean bean = Hawk.get("emoji_id_" + emojiId);
        // A Hawk record whose file has been deleted counts as not local, so that id is downloaded
        // again.
        return bean != null && !TextUtils.isEmpty(bean.getEmojiSourcePath()) && new File(bean.getEmojiSourcePath()).exists();
    }

    private void download(final HnEmojiDownBean bean) {
        mExecutor.execute(() -> {
            // Checked again on the worker thread because the same id can be queued twice before
            // its first download finishes.
            if (isLocal(bean.getEmojiId())) return;
            File dir = new File(HnUiUtils.getContext().getFilesDir(), "emoji");
            if (!dir.exists()) dir.mkdirs();
            File target = new File(dir, bean.getEmojiId() + ".gif");
            try (Response response = mClient.newCall(new Request.Builder().url(bean.getEmojiSourceUrl()).build()).execute()) {
                // A non-success response or a missing body stores nothing, so a later call tries
                // again.
                if (!response.isSuccessful() || response.body() == null) return;
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                }
                // The Hawk record is written only after the whole body is copied, so a stored path
                // points at a fully written file.
                bean.setEmojiSourcePath(target.getAbsolutePath());
                Hawk.put("emoji_id_" + bean.getEmojiId(), bean);
            } catch (Exception ignored) {
                // 下载失败下次再试
            }
        });
    }
}
