/*
 * Shows a welcome layout with the title bar hidden and opens the login screen when the start view
 * is tapped.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity;

import android.os.Bundle;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

/**
 * 引导页：点“立即体验”进登录页
 */
public class HnGuideActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        findViewById(R.id.mTvStart).setOnClickListener(v -> {
            openActivity(HnLoginActivity.class);
            // Finishing here keeps the guide out of the back stack.
            finish();
        });
    }

    @Override
    public void getInitData() {
    }
}
