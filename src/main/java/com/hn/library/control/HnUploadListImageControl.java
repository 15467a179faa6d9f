/*
 * Uploads a list of files one at a time by chaining HnUpLoadPhotoControl calls; each next upload
 * starts from the previous upload's success callback. URLs are collected in input order and handed
 * over once all uploads finish. The first error stops the chain.
 */
package com.hn.library.control;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次上传多张图片，全部成功后按原顺序回调地址；有一张失败就回调失败并停止
 */
public class HnUploadListImageControl {

    public static void putImgs(List<String> paths, UploadCallback callback) {
        putImgs(paths, 1, "", callback);
    }

    public static void putImgs(final List<String> paths, final int type, final String folder, final UploadCallback callback) {
        // The paths are copied, so later changes to the caller's list do not affect the chain. A
        // null list succeeds at once with an empty list.
        upload(new ArrayList<>(paths == null ? new ArrayList<>() : paths), 0, type, folder, new ArrayList<>(), callback);
    }

    private static void upload(final List<String> paths, final int index, final int type, final String folder,
                               final List<String> urls, final UploadCallback callback) {
        // Base case: the index has passed the end, which includes an empty list at index 0.
        if (index >= paths.size()) {
            if (callback != null) callback.onSuccess(urls);
            return;
        }
        HnUpLoadPhotoControl.getTenSign(paths.get(index), type, folder, new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String url, Object obj, int t) {
                urls.add(url);
                upload(paths, index + 1, type, folder, urls, callback);
            }

            @Override
            public void uploadProgress(int progress) {
            }

            @Override
            public void uploadError(int code, String msg) {
                // No further uploads start after an error, and URLs already collected are not
                // reported.
                if (callback != null) callback.onError(msg);
            }
        });
    }

    public interface UploadCallback {
        void onSuccess(List<String> urls);

        void onError(String msg);
    }
}
