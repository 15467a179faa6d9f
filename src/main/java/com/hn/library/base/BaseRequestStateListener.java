/*
 * Callback for a request that reports success with the raw response and a parsed object, or
 * failure with an error code.
 */
package com.hn.library.base;

/**
 * 业务请求的回调：开始、成功（类型、原始返回、解析后的对象）、失败（类型、错误码、信息）
 */
public interface BaseRequestStateListener {

    /** 请求开始；不需要时可不实现 */
    default void requesting() {
    }

    void requestSuccess(String type, String response, Object obj);

    void requestFail(String type, int code, String msg);
}
