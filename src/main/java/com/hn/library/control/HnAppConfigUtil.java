/*
 * Keeps the app configuration fetched from the server in static fields and offers getters that
 * fall back to defaults before it arrives. getConfig posts the request and, on success, stores the
 * payload through setmConfihBean, which also saves the review flag, then tells the single
 * registered listener. isMarket falls back to that saved flag. The upload address is a separate
 * field: getUploadConfig must fill it before getTencentConfig returns non-null.
 */
package com.hn.library.control;

import android.text.TextUtils;

import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnPrefUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnConfigModel;
import com.seldarel.model.HnOpenInstallModel;

/**
 * App 的初始化配置（/app/basic/config）：货币名称、红包费率、版本、审核（市场）模式等。
 * 配置在内存里；审核标志另存一份，配置还没取到时 isMarket 用上次的值。
 */
public class HnAppConfigUtil {

    /** 上次配置里的审核标志 */
    private static final String PREF_EXAMINE_FLG = "APP_CONFIG_EXAMINE_FLG";
    /** 上传接口路径（后端的文件上传） */
    public static final String UPLOAD_PATH = "/app/basic/upload";

    /**
     * Null until the first successful getConfig or an explicit set; each getter below checks it
     * before reading.
     */
    private static HnConfigModel.DBean mConfihBean;
    private static HnOpenInstallModel mOpenInstallBean;
    private static String mUploadUrl;
    /**
     * Only one listener is kept; a later setOnConfigListener replaces the earlier one.
     */
    private static OnConfigListener mListener;

    /**
     * 取配置，结果通知 OnConfigListener
     */
    public static void getConfig() {
        // The request is tagged with this class, so it can be cancelled by tag.
        OkGo.<HnConfigModel>post(NetConstant.setHttpUrl(HnUrl.USER_APP_CONFIG))
                .tag(HnAppConfigUtil.class)
                .execute(new JsonCallback<HnConfigModel>(HnConfigModel.class) {
                    @Override
                    public void onRequestSuccess(HnConfigModel response, String message) {
                        // The bean is stored before the listener is told, so onSuccess can read
                        // the getters straight away.
                        setmConfihBean(response.getD());
                        if (mListener != null) {
                            mListener.onSuccess();
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (mListener != null) {
                            mListener.onError(code, message);
                        }
                    }
                });
    }

    /**
     * 上传配置：文件传到后端的上传接口
     */
    public static void getUploadConfig() {
        // Resolved against the current base address, so calling it again picks up a changed base.
        mUploadUrl = NetConstant.setHttpUrl(UPLOAD_PATH);
    }

    /**
     * 上传配置，getUploadConfig 之前为 null
     */
    public static String getTencentConfig() {
        return mUploadUrl;
    }

    public static HnConfigModel.DBean getmConfihBean() {
        return mConfihBean;
    }

    public static void setmConfihBean(HnConfigModel.DBean bean) {
        mConfihBean = bean;
        if (bean != null) {
            // A null flag is saved as an empty string, which isMarket reads as not in review. A
            // null bean leaves the previously saved flag in place.
            HnPrefUtils.setString(PREF_EXAMINE_FLG, bean.getExamine_flg() == null ? "" : bean.getExamine_flg());
        }
    }

    public static HnOpenInstallModel getmOpenInstallBean() {
        return mOpenInstallBean;
    }

    public static void setmOpenInstallBean(HnOpenInstallModel bean) {
        mOpenInstallBean = bean;
    }

    /**
     * 审核（市场）模式：配置的 examine_flg 为 Y；配置未取到时看上次保存的标志
     */
    public static boolean isMarket() {
        // The in-memory config wins over the saved flag whenever it is present.
        if (mConfihBean != null) {
            return "Y".equals(mConfihBean.getExamine_flg());
        }
        return "Y".equals(HnPrefUtils.getString(PREF_EXAMINE_FLG, ""));
    }

    /**
     * 是否显示活动 tab
     */
    public static boolean isActivityTab() {
        return mConfihBean != null && "Y".equals(mConfihBean.getShow_activity_tab());
    }

    /**
     * 公屏是否显示全服礼物等消息，没有配置时显示
     */
    public static boolean isCanChowPublicSuper() {
        // Shown by default: only an explicit "N" hides these messages; null or any other value
        // shows them.
        return mConfihBean == null || !"N".equals(mConfihBean.getCan_show_public_super());
    }

    public static String getCoinName() {
        return nameOr(mConfihBean == null ? null : mConfihBean.getCoin_name(), "金币");
    }

    public static String getDotName() {
        return nameOr(mConfihBean == null ? null : mConfihBean.getDot_name(), "星钻");
    }

    public static String getDiamondName() {
        return nameOr(mConfihBean == null ? null : mConfihBean.getTechnician_coin_name(), "钻石");
    }

    private static String nameOr(String name, String def) {
        // An empty or null configured name falls back to the built-in default; an empty coin name,
        // for example, shows 金币.
        return TextUtils.isEmpty(name) ? def : name;
    }

    public static String getCustomerServiceUrl() {
        return mConfihBean == null || mConfihBean.getCustomer_service_url() == null ? "" : mConfihBean.getCustomer_service_url();
    }

    /**
     * 亲友团等级分段，逗号分隔
     */
    public static String getFansGroupLevelConfig() {
        return mConfihBean == null ? "" : mConfihBean.getFans_group_privilege_level();
    }

    /**
     * 红包服务费率（百分比）
     */
    public static int getRedpacketRate() {
        // Zero when the config has not arrived.
        return mConfihBean == null ? 0 : mConfihBean.getRedpacket_rate();
    }

    public static int getPrivateRedpacketRate() {
        return mConfihBean == null ? 0 : mConfihBean.getPrivate_redpacket_rate();
    }

    public static void setOnConfigListener(OnConfigListener listener) {
        mListener = listener;
    }

    public static void removeOnConfigListener() {
        mListener = null;
    }

    public interface OnConfigListener {
        void onSuccess();

        void onError(int code, String msg);
    }
}
