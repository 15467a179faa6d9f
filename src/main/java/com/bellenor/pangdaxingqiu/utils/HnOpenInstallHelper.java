/*
 * Fetches the install parameters from OpenInstall and stores the parts this app uses in
 * HnAppConfigUtil. getInstall registers an async callback. saveInstallData turns the resulting
 * AppData into an HnOpenInstallModel, built either from the bound JSON (type, extra, invite code,
 * plus the channel if present) or from the channel alone.
 */
package com.bellenor.pangdaxingqiu.utils;

import android.text.TextUtils;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.hn.library.control.HnAppConfigUtil;
import com.seldarel.model.HnOpenInstallModel;

import org.json.JSONObject;

/**
 * OpenInstall 安装参数：登录页取一次，渠道号与邀请码存入 HnAppConfigUtil，注册时随请求带上
 */
public class HnOpenInstallHelper {

    private HnOpenInstallHelper() {
    }

    public static void getInstall() {
        // The result arrives later in onInstall, not on return from this call.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                saveInstallData(appData);
            }
        });
    }

    /**
     * 有携带数据时解析 type、extra、invite_code（可能是数组，取第一个）；只有渠道号时只存渠道号
     */
    static void saveInstallData(AppData appData) {
        // A null result leaves the stored model as it was.
        if (appData == null) {
            return;
        }
        try {
            String channelCode = appData.getChannel();
            String bindData = appData.getData();
            if (!TextUtils.isEmpty(bindData)) {
                HnOpenInstallModel model = new HnOpenInstallModel();
                if (!TextUtils.isEmpty(channelCode)) {
                    model.setChannelCode(channelCode);
                }
                JSONObject jsonObject = new JSONObject(bindData);
                model.setType(jsonObject.optString("type"));
                model.setExtra(jsonObject.optString("extra"));
                String inviteCode;
                try {
                    // Accepts the invite code as an array and takes its first entry, e.g.
                    // ["x","y"] gives "x". If the value is not an array, getJSONArray throws and
                    // the plain string is read instead, or "" when the key is absent.
                    inviteCode = (String) jsonObject.getJSONArray("invite_code").get(0);
                } catch (Exception e) {
                    inviteCode = jsonObject.optString("invite_code");
                }
                model.setInvite_code(inviteCode);
                HnAppConfigUtil.setmOpenInstallBean(model);
            } else if (!TextUtils.isEmpty(channelCode)) {
                HnOpenInstallModel model = new HnOpenInstallModel();
                model.setChannelCode(channelCode);
                HnAppConfigUtil.setmOpenInstallBean(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
