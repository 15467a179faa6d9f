/*
 * Finishes any open HnCallVoiceActivity through HnAppManager inside onCreate, then finishes
 * itself, so this screen is never shown.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.app.Activity;
import android.os.Bundle;

import com.hn.library.manager.HnAppManager;

/**
 * 功能:关闭语音通话页面后自身直接结束(页面实际不显示) </br>
 */
public class HnCallTranslateFinishActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HnAppManager.getInstance().finishActivity(HnCallVoiceActivity.class);
        finish();
    }
}
