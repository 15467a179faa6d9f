/*
 * A Robolectric lifecycle plugin that, as each test's application state is set up, uses reflection
 * to set ButterKnife's static click-debounce flag back to true.
 */
package com.bellenor.pangdaxingqiu;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * 每个测试开始前打开 ButterKnife 的点击防抖开关。它是静态量，点击后投递到主线程的消息才把它重新打开；
 * 上一个测试在点击后结束（或中途失败）时，那条消息随主线程队列一起被清掉，同一沙箱里之后的测试就点不动了。
 * 由 src/test/resources/META-INF/services 登记给 Robolectric。沙箱的第一个测试前还没有主线程，也还没点过。
 */
public final class ClickDebounceReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() == null) return;
        try {
            // If the class or field cannot be found, setup fails with IllegalStateException
            // instead of leaving clicks silently blocked.
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
