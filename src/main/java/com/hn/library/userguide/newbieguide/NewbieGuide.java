/*
 * Entry point that creates a fresh Builder for the given activity on each call.
 */
package com.hn.library.userguide.newbieguide;

import android.app.Activity;

import com.hn.library.userguide.newbieguide.core.Builder;

/**
 * 新手引导入口：NewbieGuide.with(activity).setLabel(..).addGuidePage(..).show()
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
