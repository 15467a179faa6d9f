/*
 * Small string helpers: masking a phone number, checking for an MP4 link, and turning a stored
 * avatar-frame SVGA path into a full URL using the configured ornament prefix.
 */
package com.bellenor.pangdaxingqiu.utils;

import android.text.TextUtils;

import com.bellenor.pangdaxingqiu.manager.HnSuperRichConfig;

public class CommonUtil {

    /**
     * 手机号加密 ，去中间四位
     * @return 返回加密后的手机号
     */
    public static String phoneEncrypt(String phone) {
        String encryptPhone = phone;
        // Strings that are null or shorter than 11 characters come back unchanged. Otherwise
        // characters 3 to 6 are replaced, so "12345678901" becomes "123****8901"; longer input
        // keeps everything from index 7 on.
        if (phone == null || phone.length() < 11) {
            return encryptPhone;
        }else {
            return encryptPhone.substring(0, 3) + "****" + encryptPhone.substring(7);
        }
    }

    /**
     * 判断是否为mp4的视频
     *
     * @param url url
     */
    public static boolean isMp4Url(String url) {
        // Only the lowercase and uppercase suffixes match, so ".Mp4" returns false.
        if (!TextUtils.isEmpty(url) && (url.endsWith(".mp4") || url.endsWith(".MP4"))) {
            return true;
        }
        return false;
    }

    /**
     * 获取完整的用户头像框svga
     */
    public static String getCompleteUserAvatarFrameSvga(String svga) {
        if (TextUtils.isEmpty(svga)) {
            return "";
        }
        // The prefix check ignores case, so paths starting with "http" or "HTTP", including https,
        // are already full URLs and are returned as given.
        if (svga.toLowerCase().startsWith("http")) {
            return svga;
        }
        // With no prefix configured yet, getSuperRichConfig is called and this call returns "";
        // once a prefix is set, "a.svga" becomes prefix + "a.svga".
        if (TextUtils.isEmpty(HnSuperRichConfig.getInstance().getOrnamentSourcePrefix())) {
            HnSuperRichConfig.getInstance().getSuperRichConfig();
            return "";
        }
        return HnSuperRichConfig.getInstance().getOrnamentSourcePrefix() + svga;
    }

}
