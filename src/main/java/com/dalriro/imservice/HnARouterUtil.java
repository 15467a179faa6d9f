/*
 * Opens app pages by ARouter path in the app group, passing message data as extras, through a
 * lazily created singleton. The methods that take a bean return without navigating when the bean
 * or its data is null. The first-recharge reward opens no page: it posts its data on the default
 * EventBus instead.
 */
package com.dalriro.imservice;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.bean.HnCallImMatchBean;
import com.seldarel.bean.HnImKnighthoodUpgradBean;
import com.seldarel.event.HnFirstRechargeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * IM 服务收到消息后要打开的页面，经 ARouter 按路由打开（服务里没有 Activity 可用）。
 */
public class HnARouterUtil {
    private static HnARouterUtil instance;

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized HnARouterUtil getInstance() {
        if (instance == null) instance = new HnARouterUtil();
        return instance;
    }

    /** 获得头像框：headTitle 为头像框图 */
    public void startGetUserHeadActivity(String ornamentSource) {
        ARouter.getInstance().build("/main/HnGetUserHeadActivity", "app")
                .withString("headTitle", ornamentSource)
                .navigation();
    }

    /** 爵位升级成功或失败 */
    public void startMineKnighthoodUpgradeActivity(HnImKnighthoodUpgradBean bean) {
        if (bean == null || bean.getData() == null) return;
        Bundle bundle = new Bundle();
        // Passed as a Parcelable under the key msg, so the data type must implement Parcelable.
        bundle.putParcelable("msg", bean.getData());
        ARouter.getInstance().build("/main/HnMineKnighthoodUpgradeActivity", "app").with(bundle).navigation();
    }

    /** 声音匹配来电：打开通话页 */
    public void startCallVoiceActivity(HnCallImMatchBean bean) {
        if (bean == null || bean.getData() == null) return;
        Bundle bundle = new Bundle();
        // Same pattern as above, with the key bean.
        bundle.putParcelable("bean", bean.getData());
        ARouter.getInstance().build("/main/HnCallVoiceActivity", "app").with(bundle).navigation();
    }

    /** 首充奖励：没有单独的页面，交给正在显示的页面弹出 */
    public void startFirstRechargeAwardActivity(HnFirstRechargeEvent.DataBean data) {
        // Posted as a plain event, so only subscribers registered for that type at that moment
        // receive it; if none are registered, it reaches no page.
        if (data != null) EventBus.getDefault().post(data);
    }
}
