/*
 * Stores the application context in a static field when the app starts, initialises the preference
 * helper and caches the app's version code and name. It also sets up the shared OkGo HTTP client
 * and OkDownload, and returns device identifiers that are cached in preferences. onCreate must run
 * before getContext, getUniqueid or getDeviceImei are used, because they read mContext and
 * HnPrefUtils. initOkGo is not called from onCreate, so callers must invoke it themselves.
 */
package com.hn.library;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDexApplication;

import com.hn.library.config.NetConstant;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okserver.OkDownload;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HnBaseApplication extends MultiDexApplication {

    public static final String APP_NAME = "bpour";
    public static final String APP_CNANNEL = "BPOURMINE";

    /**
     * Holds its default until onCreate overwrites it from HnUtils; the same applies to
     * APP_VERSION_NAME.
     */
    public static long APP_VERSION_CODE = 1;

    public static String APP_VERSION_NAME = "1.0.0";

    /**
     * Null until onCreate runs, so the static identifier helpers fail if they are called earlier.
     */
    private static Context mContext;

    public HnBaseApplication() {
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Must come before any preference read or write, including the ones in getUniqueid and
        // getDeviceImei.
        HnPrefUtils.init(this);

        APP_VERSION_CODE = HnUtils.getVersionCode(mContext);
        APP_VERSION_NAME = HnUtils.getVersionNameNV(mContext);

    }

    /**
     * 初始化OkGo
     */
    public void initOkGo(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three timeouts are 60000 ms, which is 60 seconds each.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000,TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000,TimeUnit.MILLISECONDS);
        // Cookies go to a SharedPreferences-backed store, so they survive restarts.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        //测试服务器不走系统代理
        if(NetConstant.SERVER_IS_TEST) {
            builder.proxy(Proxy.NO_PROXY);
        }
        // Responses are never cached, and a failed request is retried once.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(1);


        //okserver的配置
        OkDownload.getInstance().setFolder(HnUiUtils.getContext().getExternalFilesDir(null)+"/download/");                       //必须：下载地址

        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);                        //设置并行下载的任务数

    }

    /**
     * 获取唯一标识
     */
    public static String getUniqueid() {
        try {
            // The first successful read of ANDROID_ID is saved, and later calls return the saved
            // value. An empty saved value triggers a fresh read.
            String uniqueid=HnPrefUtils.getString("uniqueid", "");
            if(TextUtils.isEmpty(uniqueid)){
                uniqueid= Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                HnPrefUtils.setString("uniqueid",uniqueid);
            }
            // When the id matches this fixed value, a saved oaid replaces it. If the oaid also
            // starts with the zero prefix, the original id is kept.
            if ("0000000000000000".equals(uniqueid)) {
                //模拟器的默认id,采用其他方案
                if (!TextUtils.isEmpty(HnPrefUtils.getString("oaid", ""))) {
                    if (HnPrefUtils.getString("oaid", "").startsWith("00000000")) {
                        //模拟器的默认id
                    } else {
                        uniqueid =  HnPrefUtils.getString("oaid", "");
                    }
                }
            }
            return uniqueid;
        } catch (Exception e) {
            // Any exception falls back to a direct ANDROID_ID read, which is not saved.
            return Settings.Secure.getString(getContext().getContentResolver(),Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Imei码
     */
    public static String getDeviceImei() {
        // A saved IMEI is returned before the consent and permission checks run.
        if (!TextUtils.isEmpty(HnPrefUtils.getString("imei", null))) {
            return HnPrefUtils.getString("imei", null);
        }
        // Either missing consent or a missing permission returns an empty string without saving
        // it, so a later call tries again.
        if(!HnPrefUtils.getBoolean("Have_Agree_Get_IMEI",false)){
            return "";
        }
        if (ActivityCompat.checkSelfPermission(HnBaseApplication.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager TelephonyMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String szImei;
        try {
            szImei = TelephonyMgr.getDeviceId();
        } catch (SecurityException e) {
            // The empty result is not saved, so the next call retries.
            return "";
        }
        HnPrefUtils.setString("imei", szImei);
        return szImei;

    }
}
