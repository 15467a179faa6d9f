/*
 * Shows a screen with a back button and a fixed title, and fills its R.id.mFrameLayout container
 * with an attention fragment built with the argument "isFromMessage". lunch starts it from any
 * Activity with no extras, and getInitData does nothing.
 */
package com.bellenor.pangdaxingqiu.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomeAttentionFragment;

public class HnAttentionActivity extends BaseActivity {

    private HnHomeAttentionFragment mHnHomeAttentionFragment;

    public static void lunch(Activity activity) {
        Intent intent = new Intent(activity, HnAttentionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle("关注");

        if (mHnHomeAttentionFragment == null) {
            mHnHomeAttentionFragment = HnHomeAttentionFragment.newInstance("isFromMessage");
        }
        // commitAllowingStateLoss lets the replace go through even after onSaveInstanceState, but
        // the change may then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.mFrameLayout, mHnHomeAttentionFragment).commitAllowingStateLoss();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_attention;
    }

    @Override
    public void getInitData() {

    }
}
