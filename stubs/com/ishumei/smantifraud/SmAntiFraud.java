// Stand-in for Shumei's SmAntiFraud (com.ishumei.smantifraud, not served): the device-fingerprint
// service. Without it, create() makes a local device id (random, kept for the process) and hands it
// to the server-id callback.
package com.ishumei.smantifraud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class SmAntiFraud {
    private static IServerSmidCallback sCallback;
    private static String sDeviceId = "";

    /** The account keys for Shumei's service; there is no service here to send them to. */
    public static class SmOption {
        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setPublicKey(String publicKey) {
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int code);
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        sCallback = callback;
    }

    public static synchronized void create(Context context, SmOption option) {
        if (sDeviceId.isEmpty()) {
            sDeviceId = "sm" + UUID.randomUUID().toString().replace("-", "");
        }
        final IServerSmidCallback callback = sCallback;
        final String id = sDeviceId;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(id));
        }
    }

    /** Empty until create() has run. */
    public static synchronized String getDeviceId() {
        return sDeviceId;
    }
}
