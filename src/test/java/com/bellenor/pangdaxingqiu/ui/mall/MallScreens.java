package com.bellenor.pangdaxingqiu.ui.mall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;

/**
 * 礼物、商城和钱包部分的页面测试共用：测试结束前等程序静下来。
 */
public final class MallScreens {

    private MallScreens() {
    }

    /**
     * 等到没有请求在路上、主线程也没有到期的消息：回复在下一个测试里落地会改掉那时的登录态
     * （送礼后 IM 替身未登录，应用重取资料，把令牌存成这次的用户）
     */
    public static void settle() {
        Dispatcher http = OkGo.getInstance().getOkHttpClient().dispatcher();
        AppDriver.waitUntil("requests answered", () -> {
            AppDriver.idle();
            return http.runningCallsCount() == 0 && http.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }
}
