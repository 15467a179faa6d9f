/*
 * Rationale for the install-unknown-apps request that shows nothing and continues the request at
 * once.
 */
package com.hn.library.permission;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;

/**
 * 安装未知来源应用的说明：直接继续申请
 */
public class InstallRationale implements Rationale<File> {

    @Override
    public void showRationale(Context context, File data, RequestExecutor executor) {
        executor.execute();
    }
}
