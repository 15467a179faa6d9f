/*
 * Rationale for runtime permissions that skips any explanation and continues the request at once,
 * whatever permissions are asked.
 */
package com.hn.library.permission;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 运行时权限的说明：不另外弹说明框，直接继续申请
 */
public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        executor.execute();
    }
}
