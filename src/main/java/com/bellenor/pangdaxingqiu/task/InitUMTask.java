/*
 * A launch task that, once the agreement flag is set, initializes Umeng analytics and sharing.
 * Logging follows the app's debug switch, the channel comes from app metadata and page tracking is
 * manual. WeChat and QQ are registered with their file providers, and the device's OAID is
 * requested and cached in preferences.
 */
package com.bellenor.pangdaxingqiu.task;

import android.text.TextUtils;

import com.hn.library.launchstarter.Task;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnUiUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.socialize.PlatformConfig;

public class InitUMTask extends Task {
    @Override
    public void run() {
        boolean isAgree = HnPrefUtils.getBoolean("first_agree_urle",false);
        if (isAgree){
            initUM();
        }
    }

    public static void initUM() {
        UMConfigure.setLogEnabled(HnLogUtils.LOG_DEBUG);
        UMConfigure.init(HnUiUtils.getContext(), "", HnUiUtils.getAppMetaData(), UMConfigure.DEVICE_TYPE_PHONE, null);
        // In manual mode, pages are recorded only where the app itself calls
        // MobclickAgent.onPageStart and onPageEnd.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "");
        PlatformConfig.setWXFileProvider("com.bellenor.pangdaxingqiu.fileprovider");
        PlatformConfig.setQQZone("","");
        PlatformConfig.setQQFileProvider("com.chuyou.pangdaxingqiu.fileprovider");
        UMConfigure.getOaid(HnUiUtils.getContext(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // A null or empty OAID leaves any value saved earlier in place.
                if (!TextUtils.isEmpty(oaid)) HnPrefUtils.setString("oaid", oaid);//获取oaid
            }
        });

    }
}
