// Stand-in for Umeng share's PlatformConfig (com.umeng.socialize, not served): the platform keys the
// app sets; with no platform apps here there is nothing to hand them to.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
