/*
 * Caches downloaded gift animation files in a gift_cache folder under external files, naming each
 * by the MD5 of its URL, with an _s suffix for the inverted form. A lookup returns the cached path
 * if the file exists. Otherwise it starts one background download per target and returns an empty
 * string. The inverted form flips the first 4096 bytes, and flipping twice restores them, so one
 * transform serves both ways.
 */
package com.hn.library.svga;

import android.text.TextUtils;

import com.hn.library.utils.EncryptUtils;
import com.hn.library.utils.HnUiUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 大礼物动画（svga/mp4）的本地缓存。缓存文件名是地址的 MD5；“加密”的缓存把文件前 4KB 按位取反存放
 * （再取反一次就还原），用时还原到临时文件。没有缓存时在后台下载，这次先返回空、走网络。
 */
public class TxGiftSVGACacheControl {

    /**
     * Count of leading bytes inverted by copy; bytes at or beyond this offset pass through
     * unchanged.
     */
    private static final int SECRET_HEAD = 4096;
    private static TxGiftSVGACacheControl mInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Absolute target paths currently being fetched, shared with the download threads.
     */
    private final Set<String> mDownloading = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static TxGiftSVGACacheControl getInstance() {
        if (mInstance == null) {
            synchronized (TxGiftSVGACacheControl.class) {
                if (mInstance == null) {
                    mInstance = new TxGiftSVGACacheControl();
                }
            }
        }
        return mInstance;
    }

    private File cacheDir() {
        File dir = new File(HnUiUtils.getContext().getExternalFilesDir(null), "gift_cache");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * 加密缓存的路径；没有时开始下载并返回空串
     */
    public String isNeedDownloadBigGift(String url, String giftId) {
        if (TextUtils.isEmpty(url)) return "";
        // The hash and hash + _s names keep the inverted and plain copies of one URL apart, so
        // both can exist.
        File file = new File(cacheDir(), EncryptUtils.md5Encryp(url) + "_s");
        if (file.exists()) return file.getAbsolutePath();
        // Returns empty even when a fetch is already running; a call after the file lands gets the
        // path.
        download(url, file, true);
        return "";
    }

    /**
     * 不加密缓存的路径；没有时开始下载并返回空串
     */
    public String isNeedDownloadBigGiftWithoutSecret(String url, String giftId) {
        if (TextUtils.isEmpty(url)) return "";
        File file = new File(cacheDir(), EncryptUtils.md5Encryp(url));
        if (file.exists()) return file.getAbsolutePath();
        download(url, file, false);
        return "";
    }

    private void download(final String url, final File target, final boolean secret) {
        // Set.add returns false for a path already in flight, so repeated lookups start no second
        // thread.
        if (!mDownloading.add(target.getAbsolutePath())) return;
        new Thread(() -> {
            // Copying into a .tmp file and renaming only afterwards keeps a partial download from
            // passing the exists() check.
            File tmp = new File(target.getAbsolutePath() + ".tmp");
            try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) return;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    copy(in, out, secret);
                }
                tmp.renameTo(target);
            } catch (Exception e) {
                tmp.delete();
            } finally {
                // Cleared in every outcome, so a later lookup can retry.
                mDownloading.remove(target.getAbsolutePath());
            }
        }, "gift-cache").start();
    }

    /**
     * 把加密缓存还原成临时文件，回调它的路径（失败时回调 null）
     */
    public void decrypt(String secretPath, Function1<? super String, Unit> callback) {
        // The output is named after the cached file plus .svga, so restoring the same file again
        // overwrites it. The callback runs on the calling thread.
        File out = new File(HnUiUtils.getContext().getCacheDir(), new File(secretPath).getName() + ".svga");
        callback.invoke(transform(secretPath, out) ? out.getAbsolutePath() : null);
    }

    /**
     * 视频加密：同目录下写 “文件名去扩展名 + _v”，删掉原文件，返回加密文件路径（失败为空串）
     */
    public String secretVideo(String path) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // For example, clip.mp4 becomes clip_v; a name with no dot, or only a leading dot, keeps
        // its whole name.
        File out = new File(file.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_v");
        if (!transform(path, out)) return "";
        file.delete();
        return out.getAbsolutePath();
    }

    /**
     * 视频解密到临时 mp4，回调路径（失败时回调 null）
     */
    public void decryptVideo(String secretPath, Function1<? super String, Unit> callback) {
        File out = new File(HnUiUtils.getContext().getCacheDir(), new File(secretPath).getName() + ".mp4");
        callback.invoke(transform(secretPath, out) ? out.getAbsolutePath() : null);
    }

    /**
     * 前 4KB 按位取反复制（加密和解密是同一个变换）
     */
    private static boolean transform(String from, File to) {
        // Always inverts, because applying the inversion twice gives back the original bytes; any
        // exception yields false.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out, true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, boolean flipHead) throws java.io.IOException {
        byte[] buf = new byte[8192];
        long pos = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            if (flipHead) {
                // pos is the stream offset of buf[0], so the limit holds across reads. With two
                // reads of 3000 bytes, all of the first is inverted, but only the first 1096 bytes
                // of the second.
                for (int i = 0; i < n && pos + i < SECRET_HEAD; i++) {
                    buf[i] = (byte) ~buf[i];
                }
            }
            out.write(buf, 0, n);
            pos += n;
        }
    }
}
