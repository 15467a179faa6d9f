/*
 * Static helpers shared by BaseActivity and HnLayoutFragment; each does nothing when given a null
 * layout, context or binder.
 */
package com.hn.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnUtils;

import butterknife.Unbinder;

/**
 * 基类共用的几步：加载状态、无网络状态、打开页面、解绑 ButterKnife
 */
final class BaseViewHelper {

    private BaseViewHelper() {
    }

    static void setLoadViewState(int state, HnLoadingLayout loadingLayout) {
        if (loadingLayout != null) {
            loadingLayout.setStatus(state);
        }
    }

    static void setNetwork(Context context, HnLoadingLayout loadingLayout) {
        // Only moves to No_Network; a restored connection leaves the status as it was set.
        if (loadingLayout != null && !HnUtils.checkConnectionOk(context)) {
            loadingLayout.setStatus(HnLoadingLayout.No_Network);
        }
    }

    static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        if (context == null) return;
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            // The bundle's entries are copied into the intent's extras.
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    static void unbind(Unbinder unbinder) {
        if (unbinder == null) return;
        try {
            // ButterKnife throws IllegalStateException on a second unbind; it is ignored so
            // repeated teardown does not crash.
            unbinder.unbind();
        } catch (IllegalStateException ignored) {
        }
    }
}
