/*
 * Shows a full-screen teenager-mode prompt in one of two layouts, chosen by the needClose extra.
 * When needClose is false, the relieve panel shows and back works as usual. When it is true, the
 * close panel shows and back is swallowed, so the buttons are the only exits. The buttons lead to
 * the mode hint screen, to the password screen in close mode, or to an app-wide exit through
 * HnAppManager. The activity registers with HnAppManager in onCreate, and the password screen asks
 * HnAppManager to finish this class after a successful change.
 */
package com.bellenor.pangdaxingqiu.ui.teenagers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;

public class HnTeenagersDialogActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 是否必须要关闭青少年模式才能操作
     */
    private boolean mNeedClose = false;
    private TextView mTvContent;
    private RelativeLayout mRlNeedRelieve;
    private RelativeLayout mRlNeedClose;
    private TextView mTvDes;

    /**
     * Starts this screen with the three extras onCreate reads. needClose picks the layout, msg
     * replaces the body text when it is non-empty, and isTimeLimit picks the description, but only
     * when needClose is true.
     */
    public static void luncher(Activity activity, boolean needClose, String context, boolean isTimeLimit) {
        activity.startActivity(new Intent(activity, HnTeenagersDialogActivity.class).putExtra("needClose", needClose).
                putExtra("msg", context)
                .putExtra("isTimeLimit", isTimeLimit)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teennagers_dialog);
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(this, true);

        mTvContent = findViewById(R.id.mTvContent);
        mRlNeedRelieve = findViewById(R.id.mRlNeedRelieve);
        mRlNeedClose = findViewById(R.id.mRlNeedClose);
        mTvDes = findViewById(R.id.tv_des);

        findViewById(R.id.mTvLeft).setOnClickListener(this);
        findViewById(R.id.mTvRight).setOnClickListener(this);
        findViewById(R.id.mTvPwd).setOnClickListener(this);
        findViewById(R.id.mQuitApp).setOnClickListener(this);



        //默认是关闭的
        mNeedClose = getIntent().getBooleanExtra("needClose", false);
        // A missing or empty msg keeps the layout's default body text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msg"))) {
            mTvContent.setText(getIntent().getStringExtra("msg"));
        }

        if (mNeedClose) {//需要关闭才能继续
            boolean isTimeLimit = getIntent().getBooleanExtra("isTimeLimit", false);
            // isTimeLimit true selects teenagers_minute_limit_tips; false selects
            // teenagers_time_limit_tips.
            mTvDes.setText(HnUiUtils.getString(isTimeLimit ? R.string.teenagers_minute_limit_tips : R.string.teenagers_time_limit_tips));
            mRlNeedClose.setVisibility(View.VISIBLE);
            mRlNeedRelieve.setVisibility(View.GONE);
        } else {
            mRlNeedRelieve.setVisibility(View.VISIBLE);
            mRlNeedClose.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the addActivity call in onCreate, handing this instance back to HnAppManager as it
        // is destroyed.
        HnAppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        // With mNeedClose true, back does nothing, so the user has to choose one of the buttons.
        if (!mNeedClose) super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvLeft: {
                // Opens the hint screen with open=false, the variant whose button leads to
                // password entry for turning the mode off.
                HnTeenagersNotOpenHintActivity.luncher(this, false);
            }
            break;

            case R.id.mTvRight: {
                // Leaves without changing the mode.
                finish();//直接返回上一界面
            }
            break;

            case R.id.mTvPwd: {
                // Goes straight to password entry in close mode, since isOpenModel is false.
                HnTeenagersPwdActivity.luncher(this, false);
            }
            break;
            case R.id.mQuitApp: {
                HnAppManager.getInstance().exit();//退出应用
            }
            break;
        }
    }
}
