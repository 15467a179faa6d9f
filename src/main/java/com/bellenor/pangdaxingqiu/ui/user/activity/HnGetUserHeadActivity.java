/*
 * Shows a full-screen prompt with the head decoration passed in the intent over an endlessly
 * spinning image, then either closes or opens the decoration editing screen. The activity
 * registers with HnAppManager in onCreate, and in onDestroy it stops the animation and removes
 * itself again.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.StatusBarCompat;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnEditHeadTitleActivity;

/**
 * 获得装饰的弹框
 *
 */
public class HnGetUserHeadActivity extends AppCompatActivity implements View.OnClickListener {

    private FrescoImageView mIvHeadTitle;
    private ImageView mIvAnim;

    /**
     * The headTitle extra is the image handed to setControllerHeadWear in onCreate.
     */
    public static void luncher(Activity activity, String headTitle) {
        activity.startActivity(new Intent(activity, HnGetUserHeadActivity.class).putExtra("headTitle", headTitle));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_head_title);
        // Paired with finishActivity in onDestroy.
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(this, true);
        mIvAnim = findViewById(R.id.mIvAnim);
        mIvHeadTitle = findViewById(R.id.mIvHeadTitle);
        findViewById(R.id.mTvToSetting).setOnClickListener(this);
        findViewById(R.id.mTvClose).setOnClickListener(this);
        findViewById(R.id.mRlClick).setOnClickListener(this);
        FrescoExtKt.setControllerHeadWear(mIvHeadTitle, getIntent().getStringExtra("headTitle"));

        // Rotates one full turn about the view's centre (0.5 of its width and height) every 2500
        // ms.
        RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setFillAfter(true);
        ra.setDuration(2500);
        // Repeats forever, and the linear interpolator keeps the speed constant. Only
        // clearAnimation in onDestroy stops it.
        ra.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lir = new LinearInterpolator();
        ra.setInterpolator(lir);
        mIvAnim.startAnimation(ra);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIvAnim != null) {
            mIvAnim.clearAnimation();
        }
        HnAppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the background area or the close button just dismisses the prompt.
        if (id == R.id.mRlClick || id == R.id.mTvClose) {
            finish();
        } else if (id == R.id.mTvToSetting) {
            // The editing screen starts before finish, so it opens in place of this prompt.
            startActivity(new Intent(this, HnEditHeadTitleActivity.class));
            finish();
        }
    }
}
