// Stand-in for Aliyun face's ZIMFacade (com.aliyun.aliyunface.api, not served): the face verification
// that needs the camera and Aliyun's service. Here it never verifies: verify() answers "not verified".
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class ZIMFacade {
    /** code of a verification that did not pass */
    public static final int NOT_VERIFIED = 1001;

    ZIMFacade() {
    }

    /** What the app's backend learns from Aliyun about a certify id: here no verification passes. */
    public static boolean passed(String certifyId) {
        return false;
    }

    public static void install(Context context) {
    }

    /** Device facts sent with the server's verification init. */
    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("deviceType", "android");
            meta.put("deviceModel", Build.MODEL);
            meta.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException ignored) {
        }
        return meta.toString();
    }

    public void verify(String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.response(new ZIMResponse(NOT_VERIFIED, "no camera or face service")));
    }
}
