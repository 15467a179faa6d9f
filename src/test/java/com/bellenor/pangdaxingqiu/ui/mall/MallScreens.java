/*
 * Helpers for the gift, mall and wallet screen tests. settle polls until OkGo's OkHttp dispatcher
 * has no running or queued calls and the main looper is idle. pick walks the gift dialog's pages,
 * waiting for each list, and tap clicks the row that shows the wanted name.
 */
package com.bellenor.pangdaxingqiu.ui.mall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.fragment.HnGiftPagerFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;

/**
 * 礼物、商城和钱包部分的页面测试共用：在礼物框里点礼物，测试结束前等程序静下来。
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
            // Flushes the looper on each poll so replies posted back to the main thread run and
            // let their follow-up calls start.
            AppDriver.idle();
            // Requires all three: a call can be queued, running, or finished with its callback
            // still waiting on the looper.
            return http.runningCallsCount() == 0 && http.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** 点列表 gifts 里名为 name 的礼物 */
    public static void tap(RecyclerView gifts, String name) {
        for (int i = 0; i < gifts.getChildCount(); i++) {
            // Every visible row whose texts contain the name is clicked. If none matches, nothing
            // happens and no error is raised.
            if (UserScreens.texts(gifts.getChildAt(i)).contains(name)) gifts.getChildAt(i).performClick();
        }
        AppDriver.idle();
    }

    /** 礼物框翻到有名为 name 的礼物那一页，点它 */
    public static HnGiftDialog pick(HnGiftDialog dialog, String name) {
        ViewPager pages = dialog.getDialog().findViewById(com.dalriro.R.id.mViewPager);
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            // The child fragments are assumed to be in the same order as the pager's pages.
            HnGiftPagerFragment page = (HnGiftPagerFragment) dialog.getChildFragmentManager().getFragments().get(i);
            pages.setCurrentItem(i);
            // Each page's list is waited on before its texts are read, because a page fills in
            // only after it is shown.
            AppDriver.waitUntil("page " + i, () -> ((RecyclerView) page.getView().findViewById(R.id.mRecycler)).getChildCount() > 0);
            if (UserScreens.texts(page.getView()).contains(name)) {
                tap(page.getView().findViewById(R.id.mRecycler), name);
                return dialog;
            }
        }
        // Reached only when no page shows the gift.
        throw new AssertionError("no gift " + name);
    }
}
