/*
 * A short-lived screen that announces a new nobility level or the loss of its privileges, built
 * from the DataBean passed in the "msg" extra. onCreate fills the title, image and privilege grid,
 * then schedules runnable to close the screen after three seconds. The close icon and mLlClick
 * also close it, and every finish plays the fade_out_center transition. The bean's failure flag
 * selects both the texts and the stroke color of each grid item.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.StatusBarCompat;
import com.seldarel.bean.HnImKnighthoodUpgradBean;
import com.bellenor.pangdaxingqiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 爵位升级或失效提示
 */
public class HnMineKnighthoodUpgradeActivity extends AppCompatActivity {
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mIvLv)
    FrescoImageView mIvLv;
    @BindView(R.id.mTvFailure)
    TextView mTvFailure;

    private HnImKnighthoodUpgradBean.DataBean mBean;
    private CommRecyclerAdapter mAdapter;
    private List<HnImKnighthoodUpgradBean.DataBean.RuleBean> mData = new ArrayList<>();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with HnAppManager; onDestroy hands the same instance back through
        // finishActivity.
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(this, true);
        setContentView(R.layout.dialog_user_knighthood);
        ButterKnife.bind(this);
        mBean = getIntent().getParcelableExtra("msg");
        // Without the extra, the layout stays without text and no auto-close timer is scheduled.
        if (mBean == null) {
            return;
        }
        FrescoExtKt.setControllerDefUrl(mIvLv, mBean.getNobility_show_img());
        // The failure case shows the lapse message and mTvFailure; otherwise it shows the upgrade
        // message and hides mTvFailure.
        if (mBean.isFailure()) {
            mTvTitle.setText(mBean.getNobility_name() + "特权已失效");
            mTvContent.setText("以下特权将暂不可使用");
            mTvFailure.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setText("恭喜你升级为" + mBean.getNobility_name());
            mTvContent.setText("获得以下特权");
            mTvFailure.setVisibility(View.GONE);
        }

        // With no rule list, no adapter is attached and the grid stays empty.
        if (mBean.getRule() != null) {
            initAdapter();
        }

        // 3 * 1000 ms is three seconds. Posting through mTvTitle lets onPause cancel the timer
        // through the same view.
        mTvTitle.postDelayed(runnable, 3 * 1000);
    }

    private void initAdapter() {
        mData.clear();
        mData.addAll(mBean.getRule());
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_knighthood_upgrade;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a bind request for an index past the copied rule list.
                if (position >= mData.size()) {
                    return;
                }
                FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvImg), mData.get(position).getNobility_rule_show_img());
                holder.setTextViewText(R.id.mTvName, mData.get(position).getNobility_rule_name());
                SuperTextView mTvBg = (SuperTextView) holder.getView(R.id.mTvBg);
                // Lapsed privileges get a grey stroke; active ones use the knighthood_color
                // resource.
                if (mBean.isFailure()) {
                    mTvBg.setStrokeColor(0xff6E6E6E);
                } else {
                    mTvBg.setStrokeColor(ContextCompat.getColor(HnMineKnighthoodUpgradeActivity.this, R.color.knighthood_color));
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        // Fewer than five rules use two columns, so four rules form two rows of two. Five or more
        // use three columns, so six rules form two rows of three.
        if (mData.size() < 5) {
            mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        }
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HnAppManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is removed only when the screen is finishing; a pause that is not a finish
        // leaves it running.
        if (isFinishing()) {
            if (null != runnable && null != mTvTitle) {
                mTvTitle.removeCallbacks(runnable);
            }
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Skips a second finish when the user has already closed the screen.
            if (isFinishing()) {
                return;
            }
            finish();
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Applies the fade transition after every finish, whether it comes from the timer or a
        // click.
        overridePendingTransition(R.anim.fade_out_center, 0);
    }


    @OnClick({R.id.mIvClose, R.id.mLlClick, R.id.mRlClick})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Taps on mRlClick also reach this method but fall through with no action, so only the
        // close icon and mLlClick dismiss the screen.
        if (id == R.id.mIvClose || id == R.id.mLlClick) {
            finish();
        }
    }
}
