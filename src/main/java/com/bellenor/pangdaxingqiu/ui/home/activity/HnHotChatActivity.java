/*
 * Shows a screen with a back button and a fixed title, and places in R.id.mFrameLayout a hot-chat
 * fragment built from the arguments "home" and "isFromMessage". lunch starts it with a bare
 * Intent, so the screen takes no extras.
 */
package com.bellenor.pangdaxingqiu.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnHotChatFragment;

public class HnHotChatActivity extends BaseActivity {

    private HnHotChatFragment hnHotChatFragment;

    public static void lunch(Activity activity) {
        Intent intent = new Intent(activity, HnHotChatActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle("热聊大厅");

        if (hnHotChatFragment == null) {
            hnHotChatFragment = HnHotChatFragment.newInstance("home", "isFromMessage");
        }
        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // keeps the commit from throwing if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.mFrameLayout, hnHotChatFragment).commitAllowingStateLoss();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hot_chat_zy;
    }

    @Override
    public void getInitData() {

    }
}
