/*
 * Checks whether a package is installed and opens a URL through a view intent. The install check
 * treats any failure from the package manager lookup as not installed, and openBrowser simply
 * reuses the goods-detail path.
 */
package com.hn.library.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 外部应用：是否安装、用淘宝打开商品、用浏览器打开
 */
object HnCommonUtil {

    fun isPkgInstalled(context: Context, pkgName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(pkgName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun gotoGoodsDetail(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The new-task flag is needed when the context isn't an activity. A failed start, such as
        // no app handling the URL, ends in a centered toast.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            HnToastUtils.showCenterToast("打开失败")
        }
    }

    fun openBrowser(context: Context, url: String) {
        gotoGoodsDetail(context, url)
    }
}
