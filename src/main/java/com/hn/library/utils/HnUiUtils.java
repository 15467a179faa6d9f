/*
 * Gives app-wide access to the application context and resources, reads the build's channel from
 * manifest meta-data, and updates list screens after a load. getContext comes from
 * HnBaseApplication and backs most other calls. The list helpers take a BaseQuickAdapter and act
 * only when it implements LoadMoreModule, deciding from page, page size and loaded count whether
 * more pages can follow.
 */
package com.hn.library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.hn.library.HnBaseApplication;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

/**
 * 界面工具：上下文、资源、渠道、刷新与加载更多的状态
 */
public class HnUiUtils {

    /** 默认渠道，不是它的都算其他渠道 */
    public static final String DEFAULT_CHANNEL = "official";

    public static Context getContext() {
        return HnBaseApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    /**
     * 清单里的渠道号（meta-data UMENG_CHANNEL），没有时为空串
     */
    public static String getAppMetaData() {
        Context context = getContext();
        if (context == null) return "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("UMENG_CHANNEL");
                // Values are turned into text, so a numeric channel value still comes back as a
                // string.
                return value == null ? "" : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否官方以外的渠道包
     */
    public static boolean isOtherChannel() {
        String channel = getAppMetaData();
        // An empty or missing channel counts as the default, and the comparison ignores case.
        return !TextUtils.isEmpty(channel) && !DEFAULT_CHANNEL.equalsIgnoreCase(channel);
    }

    /**
     * 可用来登录的手机号：1 开头的 11 位数字
     */
    public static boolean isSurePhoneLogin(String phone) {
        // This is looser than HnRegexUtils.isMobileExact, since any second digit is accepted.
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status_bar_height dimension, and gives 0 when the resource isn't
        // found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void closeRefresh(PtrClassicFrameLayout refresh) {
        if (refresh != null && refresh.isRefreshing()) {
            refresh.refreshComplete();
        }
    }

    /**
     * 一页拿满 pageSize 条时还能加载更多，否则显示没有更多了
     *
     * @param page     当前页，从 1 开始
     * @param pageSize 每页条数
     * @param size     已加载的总条数
     */
    public static void setRefreshMode(BaseQuickAdapter adapter, int page, int pageSize, int size) {
        if (!(adapter instanceof LoadMoreModule)) return;
        // More pages are expected only when at least page * pageSize items are loaded; e.g. page
        // 2, size 20 and 35 items gives 35 < 40, so loading ends.
        if (size <= 0 || size < page * pageSize) {
            // Passes true when nothing is loaded or on the first page, and false when the end is
            // reached on a later page.
            adapter.getLoadMoreModule().loadMoreEnd(size <= 0 || page <= 1);
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 不分页的列表：结束加载更多
     */
    public static void setRefreshMode(BaseQuickAdapter adapter) {
        if (!(adapter instanceof LoadMoreModule)) return;
        adapter.getLoadMoreModule().loadMoreEnd(true);
    }

    /**
     * 列表为空时给适配器设空布局，并收起加载状态
     */
    public static void showEmptyView(HnLoadingLayout loading, int size, BaseQuickAdapter adapter, View emptyView) {
        if (loading != null) {
            loading.setStatus(HnLoadingLayout.Success);
        }
        if (size <= 0 && adapter != null && emptyView != null) {
            // A view that already has a parent can't be attached again, so it is set only the
            // first time.
            if (emptyView.getParent() == null) {
                adapter.setEmptyView(emptyView);
            }
        }
    }
}
