// OkGo 3 stand-in (com.lzy.okgo): the result a callback receives: converted body or the failure.
package com.lzy.okgo.model;

import okhttp3.Call;

/**
 * No headers(), message(), getRawResponse() or from-cache flag here, unlike OkGo's Response.
 */
public class Response<T> {
    private T body;
    private Throwable exception;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    /** HTTP 状态码；没有响应时为 -1 */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
