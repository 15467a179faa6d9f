/*
 * Result page for skill certification. It reads the current user's status once in onCreateNew,
 * shows one of two title and hint pairs, and closes when the acknowledge button is tapped. The
 * page does not update while it is open.
 */
package com.bellenor.pangdaxingqiu.ui.skillauth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnUserControl;
import com.bellenor.pangdaxingqiu.R;

/**
 * 技能认证状态：资料提交后显示审核中，已通过时显示认证成功
 */
public class HnSkillAuthStateActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_auth_state;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(getString(R.string.skill_auth_state));
        TextView state = findViewById(R.id.mTvAuthState);
        TextView hint = findViewById(R.id.mTvAuthHint);
        // 已是大神（状态 Y）显示认证成功，其余按审核中显示
        if (HnUserControl.getInstance().userIsPlayWith()) {
            // Shown only when userIsPlayWith returns true; any other result falls to the checking
            // pair below.
            state.setText(R.string.skill_auth_pass);
            hint.setText(R.string.skill_auth_pass_hint);
        } else {
            state.setText(R.string.skill_auth_checking);
            hint.setText(R.string.skill_auth_checking_hint);
        }
        findViewById(R.id.mTvKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button only closes the page; nothing is submitted.
                finish();
            }
        });
    }

    /**
     * No request is made; the status comes from HnUserControl in onCreateNew.
     */
    @Override
    public void getInitData() {
    }
}
