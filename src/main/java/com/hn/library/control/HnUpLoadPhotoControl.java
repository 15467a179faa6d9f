/*
 * Uploads one local file as a multipart POST to the upload address from HnAppConfigUtil and
 * reports progress, success or failure to a listener. Each callback uses the per-call listener if
 * one was given, otherwise the static one. The static listener is looked up when the callback
 * fires, so a listener set later still receives it. Success is judged from the JSON body: code c
 * must be 0 and d.url must be non-empty.
 */
package com.hn.library.control;

import android.text.TextUtils;

import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import org.json.JSONObject;

import java.io.File;

/**
 * 上传文件到后端的上传接口（multipart：file、type、folder），成功回调文件地址。
 * type：1 图片/封面、2 视频、3 日志、4 语音、5 音乐；结果交给这次调用带的监听，没有时交给 setUpStutaListener 设的监听。
 */
public class HnUpLoadPhotoControl {

    /**
     * Shared fallback listener for calls that pass none; removeUpListener clears it.
     */
    private static UpStutaListener mListener;

    public static void setUpStutaListener(UpStutaListener listener) {
        mListener = listener;
    }

    public static void removeUpListener() {
        mListener = null;
    }

    /**
     * 取消进行中的上传
     */
    public static void stop() {
        // Cancels every request tagged with this class, including uploads started by other
        // callers.
        OkGo.getInstance().cancelTag(HnUpLoadPhotoControl.class);
    }

    public static void getTenSign(String path, int type) {
        // Uploads to an empty folder with no per-call listener.
        getTenSign(path, type, "", null);
    }

    public static void getTenSign(String path, int type, UpStutaListener listener) {
        getTenSign(path, type, "", listener);
    }

    /**
     * @param folder 存放的目录（如 room），可为空
     */
    public static void getTenSign(final String path, final int type, String folder, final UpStutaListener listener) {
        // A missing or nonexistent file fails at once with code -1, and no request is sent.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            UpStutaListener l = listener != null ? listener : mListener;
            if (l != null) l.uploadError(-1, "文件不存在");
            return;
        }
        // Builds the upload address the first time it is needed, so callers need not call
        // getUploadConfig first.
        if (HnAppConfigUtil.getTencentConfig() == null) {
            HnAppConfigUtil.getUploadConfig();
        }
        OkGo.<String>post(HnAppConfigUtil.getTencentConfig())
                .tag(HnUpLoadPhotoControl.class)
                .isMultipart(true)
                .params("type", type)
                .params("folder", folder == null ? "" : folder)
                .params("file", new File(path))
                .execute(new JsonCallback<String>(String.class) {
                    @Override
                    public void uploadProgress(Progress progress) {
                        UpStutaListener l = listener != null ? listener : mListener;
                        // The fraction 0..1 becomes a whole percent, truncated: 0.457 gives 45.
                        if (l != null) l.uploadProgress((int) (progress.fraction * 100));
                    }

                    @Override
                    public void onRequestSuccess(String response, String message) {
                        UpStutaListener l = listener != null ? listener : mListener;
                        // With no listener at all, the response is dropped.
                        if (l == null) return;
                        int code = parseCode(response);
                        String url = parseUrl(response);
                        // A body that is not JSON parses to code -1 and takes this branch with the
                        // message 上传失败.
                        if (code != 0) {
                            l.uploadError(code, parseMessage(response));
                        } else if (TextUtils.isEmpty(url)) {
                            l.uploadError(-1, "上传失败");
                        } else {
                            l.uploadSuccess(url, response, type);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        UpStutaListener l = listener != null ? listener : mListener;
                        if (l != null) l.uploadError(code, message);
                    }
                });
    }

    /**
     * 返回 {"c":0,"d":{"url":"..."}}，取 url；失败或没有时为空串
     */
    static String parseUrl(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // Returns empty unless c is exactly 0, so a url inside an error body is ignored.
            if (json.optInt("c", -1) != 0) return "";
            JSONObject d = json.optJSONObject("d");
            return d == null ? "" : d.optString("url", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 返回的错误码 c，不是 JSON 时为 -1
     */
    static int parseCode(String body) {
        try {
            // A missing c also counts as -1.
            return new JSONObject(body).optInt("c", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    static String parseMessage(String body) {
        try {
            return new JSONObject(body).optString("m", "上传失败");
        } catch (Exception e) {
            return "上传失败";
        }
    }

    public interface UpStutaListener {
        /**
         * @param url  上传后的地址
         * @param obj  接口原始返回
         * @param type 上传时的 type
         */
        void uploadSuccess(String url, Object obj, int type);

        void uploadProgress(int progress);

        void uploadError(int code, String msg);
    }
}
