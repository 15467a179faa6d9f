/*
 * Reports and clears the app's cached data for the context given to the constructor. Sizes and
 * deletions are done by HnCacheManager; this class only chooses the directories and hides
 * failures.
 */
package com.bellenor.pangdaxingqiu.utils;

import android.content.Context;

public class HnCacheDealUtils {

    private Context context;

    public HnCacheDealUtils(Context context) {
        this.context = context;
    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize() {
        this.context.getCacheDir().getPath();// 获得缓存目录
        long total = 0;
        try {
            // Only the internal cache directory is measured; if measuring throws, total stays 0
            // and the formatted zero size is returned.
            total += HnCacheManager.getFolderSize(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HnCacheManager.getFormatSize(total);
    }

    /**
     * 清除缓存
     */
    public boolean clearCache() {
        // A null context is treated as nothing to clear and still counts as success.
        if (context == null) {
            return true;
        }
        try {
            // Clears the internal cache, the files directory and the external cache. The three
            // calls share one try, so an exception stops the calls after it, and the method still
            // returns true.
            HnCacheManager.deleteFolderFile(this.context.getCacheDir().getPath(), true);
            HnCacheManager.deleteFolderFile(this.context.getFilesDir().getPath(), true);
            HnCacheManager.deleteFolderFile(this.context.getExternalCacheDir().getPath(), true);
        } catch (Exception e) {
            // 清理失败时同样视为完成
        }
        return true;
    }
}
