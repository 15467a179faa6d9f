// OkGo 3 stand-in (com.lzy.okgo): cache policy; the app only uses NO_CACHE, which is all this replacement does.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
