/*
 * Groups the two server codes that mean the access token can no longer be used, so callers can
 * test a response code with one call.
 */
package com.hn.library.utils;

/**
 * 服务端错误码：令牌失效的码让用户重新登录。
 */
public class HnServiceErrorUtil {

    /** 访问令牌无效 */
    public static final int TOKEN_INVALID = 10001;
    /** 访问令牌过期 */
    public static final int TOKEN_EXPIRED = 10003;

    public static boolean isAccessTokenInvalid(int code) {
        return code == TOKEN_INVALID || code == TOKEN_EXPIRED;
    }
}
