/*
 * Shows teenager-mode information, with text and a single action button that change with the open
 * extra. With open true, the default, it shows the not-open container and offers to turn the mode
 * on. With open false, it shows the open container and offers to turn the mode off. Either way the
 * button passes mOpen to HnTeenagersPwdActivity as isOpenModel, so the same flag decides whether a
 * password is set or checked.
 */
package com.bellenor.pangdaxingqiu.ui.teenagers.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.config.HnUrl;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

public class HnTeenagersNotOpenHintActivity extends BaseActivity {

    @BindView(R.id.mIv)
    ImageView mIv;
    @BindView(R.id.mTv)
    TextView mTv;
    @BindView(R.id.mTvOpen)
    SuperTextView mTvOpen;
    @BindView(R.id.ll_not_open_container)
    LinearLayout mNotOpenContainer;
    @BindView(R.id.ll_open_container)
    LinearLayout mOpenContainer;
    /**
     * Overwritten from the open extra in onCreateNew, before any click handler reads it.
     */
    private boolean mOpen = true;

    public static void luncher(Activity activity, boolean open) {
        activity.startActivity(new Intent(activity, HnTeenagersNotOpenHintActivity.class).putExtra("open", open));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.teenager_model);
        setShowBack(true);
        // A missing extra means true, the turn-on variant.
        mOpen = getIntent().getBooleanExtra("open", true);
        if (!mOpen) {
            mNotOpenContainer.setVisibility(View.GONE);
            mOpenContainer.setVisibility(View.VISIBLE);
            mTv.setText(R.string.teenagers_model_have_open);
            mTvOpen.setText(R.string.close_teenagers_model);

        } else {
            mNotOpenContainer.setVisibility(View.VISIBLE);
            mOpenContainer.setVisibility(View.GONE);
            mTv.setText(R.string.teenagers_model_not_open);
            mTvOpen.setText(R.string.open_teenagers_model);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_teenagers_notopen_hint;
    }

    @Override
    public void getInitData() {

    }

    @OnClick({R.id.mTvOpen,R.id.mTvTeenagersRule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvOpen: {
                // true leads to setting a new password twice; false leads to a single entry that
                // turns the mode off.
                HnTeenagersPwdActivity.luncher(this, mOpen);
            }
            break;

            case R.id.mTvTeenagersRule: {
                // Opens the rules page at HnUrl.TEENAGERS_RULE in the app's web activity, with a
                // fixed title.
                HnWebActivity.luncher(this, "白日梦派对未成年人保护计划", HnUrl.TEENAGERS_RULE,"regist");
            }
            break;
        }
    }
}
