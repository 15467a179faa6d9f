/*
 * Wraps HnUpLoadPhotoControl.getTenSign and forwards its callbacks to one static listener,
 * together with the MessageInfo being uploaded. The listener is read when each callback fires, not
 * when the upload starts, so whichever listener is registered then gets the result. With no
 * listener registered, results are dropped.
 */
package com.calnotix.chatui;

import com.hn.library.control.HnUpLoadPhotoControl;
import com.calnotix.chatui.enity.MessageInfo;

/**
 * 聊天文件上传：走 HnUpLoadPhotoControl 的上传接口，结果带着这条消息回给登记的监听。
 * type：1 图片（或视频封面）、2 视频、3 语音；成功时 pos 就是 type。
 */
public class HnUpLoadControl {
    /**
     * A single static slot: registering a new listener replaces the old one for every upload still
     * in flight.
     */
    private static UpStutaListener mListener;

    public static void setUpStutaListener(UpStutaListener listener) {
        mListener = listener;
    }

    public static void getTenSign(String path, final int type, final MessageInfo messageInfo) {
        HnUpLoadPhotoControl.getTenSign(path, type, new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String url, Object obj, int upType) {
                // Reports the type given at call time, not upType from the underlying callback.
                if (mListener != null) mListener.uploadSuccess(url, messageInfo, type);
            }

            @Override
            public void uploadProgress(int progress) {
                if (mListener != null) mListener.uploadProgress(progress);
            }

            @Override
            public void uploadError(int code, String msg) {
                if (mListener != null) mListener.uploadError(code, msg, messageInfo);
            }
        });
    }

    public interface UpStutaListener {
        void uploadSuccess(String url, MessageInfo messageInfo, int pos);

        default void uploadProgress(int progress) {
        }

        void uploadError(int code, String msg, MessageInfo messageInfo);
    }
}
