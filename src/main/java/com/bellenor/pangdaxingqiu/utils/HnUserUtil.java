/*
 * Copies text to the system clipboard and confirms with a toast.
 */
package com.bellenor.pangdaxingqiu.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.hn.library.utils.HnToastUtils;

/**
 * 用户相关的小操作
 */
public class HnUserUtil {

    private HnUserUtil() {
    }

    /**
     * 复制文字到剪贴板并提示；内容为空时什么也不做
     */
    public static void copy(String content, Context context) {
        // A null context also ends here, and a missing clipboard service ends below; in both cases
        // no toast is shown.
        if (TextUtils.isEmpty(content) || context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        // The clip gets an empty label; only the text is used.
        cm.setPrimaryClip(ClipData.newPlainText("", content));
        HnToastUtils.showToastShort("复制成功");
    }
}
