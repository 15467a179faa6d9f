// Stand-in for Aliyun face's ZIMResponse (com.aliyun.aliyunface.api, not served): the outcome of one face verification.
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public int code;
    public String reason;

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
