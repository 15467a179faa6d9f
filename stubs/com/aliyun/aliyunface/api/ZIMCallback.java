// Stand-in for Aliyun face's ZIMCallback (com.aliyun.aliyunface.api, not served): hears a verification's outcome.
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
