// OkGo 3 stand-in (com.lzy.okgo): posts work to the main thread.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {

    private static Handler sHandler;

    private static synchronized Handler handler() {
        if (sHandler == null) sHandler = new Handler(Looper.getMainLooper());
        return sHandler;
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, whereas OkGo always posts it to its
        // handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler().post(runnable);
        }
    }
}
