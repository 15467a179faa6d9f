/*
 * Copies each file the selector passes in into the app's sandbox using
 * SandboxTransformUtils.copyPathToSandbox, then reports the result keyed by srcPath. The copy runs
 * on the calling thread, and nothing happens when no callback is given.
 */
package com.control.engine;

import android.content.Context;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/**
 * Android Q 起把选中的 content:// 文件复制进应用沙盒，回调沙盒路径
 */
public class MeSandboxFileEngine implements UriToFileTransformEngine {

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        if (call != null) {
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
        }
    }
}
