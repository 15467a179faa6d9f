// OkGo 3 stand-in (com.lzy.okgo): a request being built (url, params, headers, tag, retries) and run on OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected int retryCount;
    protected final HttpParams params = new HttpParams();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
        // Only the retry count is taken from OkGo here; OkGo's Request also adds the global common
        // params and headers, Accept-Language, User-Agent and the cache mode.
        this.retryCount = OkGo.getInstance().getRetryCount();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** 失败后再试的次数，0 为只请求一次 */
    public R retryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must > 0");
        this.retryCount = retryCount;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    /** 参数表；形参是原始类型 Map，调用方传原始类型的 HnHashMap 时返回类型不被擦除，链式调用照常 */
    public R params(Map params, boolean... isReplace) {
        if (params == null) return (R) this;
        for (Object o : params.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            this.params.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()), replace(isReplace));
        }
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, replace(isReplace));
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    protected static boolean replace(boolean... isReplace) {
        return isReplace == null || isReplace.length == 0 || isReplace[0];
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    /** 由子类按方法和参数生成 OkHttp 请求 */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    protected okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) hb.add(e.getKey(), e.getValue());
        builder.headers(hb.build());
        return generateRequest(builder);
    }

    /** 建好的 OkHttp 调用，供下载任务使用 */
    public Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
    }

    /**
     * 异步执行：onStart 在调用线程，结果在主线程。回调的类型不必与请求的 T 相同
     * （调用方常写 OkGo.get(url).execute(new JsonCallback<String>() {...})，这时 T 推断为 Object），
     * 结果的类型由回调自己的转换决定。
     */
    public void execute(final Callback<?> anyCallback) {
        final Callback<T> callback = (Callback<T>) anyCallback;
        callback.onStart((Request<T, ? extends Request>) this);
        final Call call;
        try {
            call = getRawCall();
        } catch (final Exception e) {
            HttpUtils.runOnUiThread(() -> {
                callback.onError(Response.<T>error(e, null, null));
                callback.onFinish();
            });
            return;
        }
        call.enqueue(new RetryCallback(call, callback, retryCount));
    }

    private class RetryCallback implements okhttp3.Callback {
        private final Callback<T> callback;
        private int retriesLeft;

        RetryCallback(Call call, Callback<T> callback, int retries) {
            this.callback = callback;
            this.retriesLeft = retries;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Any IOException is retried here, but OkGo retries only a SocketTimeoutException.
            if (!call.isCanceled() && retriesLeft > 0) {
                retriesLeft--;
                call.clone().enqueue(this);
                return;
            }
            deliverError(call, e, null);
        }

        /** 任何状态码都先交给转换器；转换不了（如错误页）才算失败，带着状态码 */
        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            try {
                // OkGo reports 404 and 5xx responses as errors without calling the converter; here
                // those responses also reach convertResponse.
                final T body = callback.convertResponse(response);
                final Response<T> result = Response.success(body, call, response);
                HttpUtils.runOnUiThread(() -> {
                    callback.onSuccess(result);
                    callback.onFinish();
                });
            } catch (Throwable t) {
                deliverError(call, response.isSuccessful() ? t : new IOException("HTTP " + response.code() + ": " + t), response);
            } finally {
                response.close();
            }
        }

        private void deliverError(Call call, Throwable t, okhttp3.Response response) {
            final Response<T> result = Response.error(t, call, response);
            HttpUtils.runOnUiThread(() -> {
                callback.onError(result);
                callback.onFinish();
            });
        }
    }
}
