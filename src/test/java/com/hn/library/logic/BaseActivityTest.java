/*
 * Drives a small BaseActivity subclass through a full Robolectric lifecycle and checks the base
 * class's contract. The subclass records its two hook calls in a StringBuilder, sets a title and
 * back button, and puts a loading layout into the base content container. The test then checks
 * several things in turn. Setup must run the hooks create-then-data. Load state 4 shows the
 * loading view and 0 hides it. A tip dialog calls back only after the looper clock moves. The
 * activity joins the app manager's stack while resumed and leaves it on destroy.
 */
package com.hn.library.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseActivity;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.manager.HnAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


/**
 * 页面基类的生命周期：onCreateNew、getInitData 依次调用，标题栏与加载状态，页面栈登记与移除，提示框关闭后的回调
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class BaseActivityTest {

    public static class ScreenActivity extends BaseActivity {
        final StringBuilder calls = new StringBuilder();
        HnLoadingLayout loading;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is applied before super.onCreate, because a theme has to be in
            // place before the base class builds its views.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getContentViewId() {
            // Returns 0, so this screen supplies no layout resource and builds its content in
            // onCreateNew instead.
            return 0;
        }

        @Override
        public void onCreateNew(Bundle savedInstanceState) {
            calls.append("create;");
            setTitle("我的钱包");
            setShowBack(true);
            loading = new HnLoadingLayout(this);
            // The loading layout is placed in the base content container so the state calls act on
            // a view that is in the hierarchy.
            mContentLayout.addView(loading);
            // The test expects state 4 to leave the layout visible with status Loading; state 0
            // later hides it.
            setLoadViewState(4, loading);
        }

        @Override
        public void getInitData() {
            calls.append("data;");
        }
    }

    @Test
    public void screenLifecycleTitleLoadingAndStack() {
        // setup() runs create, start and resume in order, so both hooks and the resume flag are
        // settled before the assertions.
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();

        // The exact string proves onCreateNew ran once and before getInitData.
        assertEquals("create;data;", activity.calls.toString());
        assertEquals("我的钱包", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.loading.getVisibility());
        assertEquals(HnLoadingLayout.Loading, activity.loading.getStatus());
        assertTrue(activity.mActivityOnResume);
        // The base class registered the activity with HnAppManager, which now reports it as the
        // current one.
        assertSame(activity, HnAppManager.getInstance().currentActivity());

        activity.setLoadViewState(0, activity.loading);
        assertEquals(View.GONE, activity.loading.getVisibility());

        final boolean[] dismissed = {false};
        activity.setTipDialog("保存成功", 2, () -> dismissed[0] = true);
        assertFalse(dismissed[0]);
        // Before the clock moves the callback has not run; 1600 ms of main-looper time is enough
        // for the dialog shown with argument 2 to close and call back.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(dismissed[0]);

        // After destroy the manager no longer finds any ScreenActivity and the resume flag is
        // false.
        controller.pause().stop().destroy();
        assertFalse(activity.mActivityOnResume);
        assertNull(HnAppManager.getInstance().getActivity(ScreenActivity.class));
    }
}
