// OkGo 3 stand-in (com.lzy.okgo): turns an OkHttp response into the caller's type.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
