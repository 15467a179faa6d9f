/*
 * A launch task that, once the stored agreement flag is set, prepares quick phone-number login and
 * the SD-card log writer. initPushAndOnePass is public and static and can be called on its own.
 */
package com.bellenor.pangdaxingqiu.task;

import com.hn.library.launchstarter.Task;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.bellenor.pangdaxingqiu.HnApplication;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLocalPhoneUtil;

public class InitPushTask extends Task {
    @Override
    public void run() {
        boolean isAgree = HnPrefUtils.getBoolean("first_agree_urle",false);
        if (isAgree){
            initPushAndOnePass();
        }
    }

    public static void initPushAndOnePass() {
        HnLocalPhoneUtil.getInstance().initQuickLogin(HnUiUtils.getContext());
        HnWriteLogSDCard.init(HnApplication.getContext());
    }
}
