/*
 * A launch task that sets up Bugly crash reporting, but only when the stored "first_agree_urle"
 * flag is true. initBugly is public and static, so it can also be called on its own. It builds a
 * UserStrategy with the app's version, package and channel, and attaches a callback that adds
 * crash-trace fields to each report. It then initializes CrashReport and sets the device id and a
 * pageSize user value.
 */
package com.bellenor.pangdaxingqiu.task;

import com.hn.library.launchstarter.Task;
import com.hn.library.utils.HnCrashTrace;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.bellenor.pangdaxingqiu.HnApplication;

import java.util.HashMap;
import java.util.Map;

public class InitBuglyTask extends Task {
    @Override
    public void run() {
        // When the flag is false or unset, nothing is initialized and crash reporting stays off
        // for this launch.
        boolean isAgree = HnPrefUtils.getBoolean("first_agree_urle", false);
        if (isAgree) {
            initBugly();
        }
    }

    public static void initBugly() {
//        Bugly错误日志上传
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(HnUiUtils.getContext());
        strategy.setAppVersion(HnUtils.getVersionNameNV(HnUiUtils.getContext()));
        strategy.setAppPackageName(HnUiUtils.getContext().getPackageName());
        strategy.setAppChannel(HnUiUtils.getAppMetaData());
        // Reports are uploaded after a delay of 1000 ms.
        strategy.setAppReportDelay(1000);

        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> map = new HashMap<>();
                // Each field is gathered inside the try, so a failing crash-trace helper still
                // returns whatever was collected before it instead of throwing during crash
                // handling.
                try {
                    map.put("pageSize", String.valueOf(HnCrashTrace.getPageSize()));
                    map.put("lastStep", HnCrashTrace.getLastStep());
                    map.put("deviceInfo", HnCrashTrace.deviceInfo());
                    map.put("breadcrumb", HnCrashTrace.getBreadcrumb());
                } catch (Throwable e) {
                }
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                // No extra binary data is attached to reports.
                return null;
            }
        });

        // The strategy must be fully configured before this call; false turns Bugly's debug mode
        // off.
        CrashReport.initCrashReport(HnUiUtils.getContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setDeviceId(HnUiUtils.getContext(), HnApplication.getDeviceImei());
        // Records pageSize at init time as well as in each crash callback; a failure here is
        // ignored.
        try {
            CrashReport.putUserData(HnUiUtils.getContext(), "pageSize", String.valueOf(HnCrashTrace.getPageSize()));
        } catch (Throwable e) {
        }


    }
}
