// OkGo 3 stand-in (com.lzy.okgo): the callback a request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    /** 请求发出前，在调用线程上 */
    void onStart(Request<T, ? extends Request> request);

    /** 主线程 */
    void onSuccess(Response<T> response);

    /** 主线程 */
    void onError(Response<T> response);

    /** 主线程，成功或失败之后 */
    void onFinish();

    /** 上传进度，主线程 */
    void uploadProgress(Progress progress);

    /** 下载进度，主线程 */
    void downloadProgress(Progress progress);
}
