/*
 * Fragment page for the current user's charm level. initView sets up HnLevelBiz with this fragment
 * as its listener, shows the loading state, fills in the name and avatar from HnUserControl, and
 * embeds the charm-mode level explanation. fetchData asks HnLevelBiz for the charm level. The
 * reply comes back through requestSuccess or requestFail tagged "CharmLevel", and setMessage then
 * fills the level images, progress bar, remaining-experience text, the dialog's rule text and the
 * icon grid. mBean, mData and mCharmRule carry that reply's data to the views.
 */
package com.bellenor.pangdaxingqiu.ui.level.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnRichLevelModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnLevelBiz;
import com.bellenor.pangdaxingqiu.ui.level.dialog.HnMyLevelExplanCharmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的魅力值
 */
public class HnMyCharmActivity extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(R.id.mIvLvLeft)
    ImageView mIvLvLeft;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.mIvLvRight)
    ImageView mIvLvRight;
    @BindView(R.id.mTvNeed)
    TextView mTvNeed;
    @BindView(R.id.mIvLevel)
    ImageView mIvLevel;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.mLoading)
    HnLoadingLayout mLoading;

    private HnRichLevelModel.DBean mBean;
    private CommRecyclerAdapter mAdapter;
    private List<HnRichLevelModel.DBean.IconRuleBean> mData = new ArrayList<>();
    private HnLevelBiz mLevelBiz;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_charm;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLevelBiz = new HnLevelBiz(mActivity);
        mLevelBiz.setListener(this);

        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_open));
        // Stays in the loading state until a CharmLevel callback switches it to Success or Empty.
        mLoading.setLoadViewState(HnLoadingLayout.Loading, mLoading);

        mTvName.setText(HnUserControl.getInstance().getUserName());
        FrescoExtKt.setControllerDefStatic(mIvImg, HnUserControl.getInstance().getUserAvatar());

        initAdapter();

        // 进度条仅作展示，屏蔽拖动
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes each touch event before the SeekBar's own handling runs.
                return true;
            }
        });

        // The false argument selects charm mode. commitAllowingStateLoss does not throw if state
        // was already saved, but the transaction may then be lost.
        getChildFragmentManager().beginTransaction().replace(R.id.frameExplain, HnLevelExplainActivity.luncher(false)).commitAllowingStateLoss();

        if (mIvLevel != null) {
            ExtKt.onClick(mIvLevel, 1000L, it -> {
                // mCharmRule is empty until setMessage runs, so taps before a successful reply do
                // nothing.
                if (!TextUtils.isEmpty(mCharmRule))
                    HnMyLevelExplanCharmDialog.newInstance(mCharmRule).show(getChildFragmentManager(), "");
                return null;
            });
        }
    }

    private String mCharmRule = "";

    @Override
    public void fetchData() {
        // The result arrives later in requestSuccess or requestFail.
        mLevelBiz.getCharmLevel();
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_level_power;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mData.size()) return;
                TextView mTvTitle = (TextView) holder.getView(R.id.mTvTitle);
                mTvTitle.setText(mData.get(position).getTitle());
                FrescoImageView mIv = (FrescoImageView) holder.getView(R.id.iv);
                //最后一项显示待解锁图标
                if (position == mData.size() - 1) {
                    FrescoExtKt.setControllerDefRes(mIv, R.drawable.icon_charm_wait);
                } else {
                    FrescoExtKt.setControllerDefStatic(mIv, mData.get(position).getIcon());
                }
            }
        };
        // Three columns, with nested scrolling off so the grid scrolls with the page instead of on
        // its own.
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void requestSuccess(String action, String message, Object recivedObj) {
        // Drops replies that arrive once the host activity is gone or finishing, or before
        // initView has created mLevelBiz.
        if (mActivity == null || mLevelBiz == null || mActivity.isFinishing()) return;
        if ("CharmLevel".equals(action)) {
            // For this action the received object is a HnRichLevelModel; its d part may be null,
            // and setMessage handles that case.
            mBean = ((HnRichLevelModel) recivedObj).getD();
            setMessage();
        }
    }

    @Override
    public void requestFail(String action, int errorCode, String message) {
        if (mActivity == null || mLevelBiz == null || mActivity.isFinishing()) return;
        if ("CharmLevel".equals(action)) {
            // A failed request shows the empty state, whose text was set to now_no_open.
            mLoading.setLoadViewState(HnLoadingLayout.Empty, mLoading);
        }
    }

    @Override
    public void requesting() {

    }

    private void setMessage() {
        if (mBean == null) {
            mLoading.setLoadViewState(HnLoadingLayout.Empty, mLoading);
            return;
        }
        mLoading.setLoadViewState(HnLoadingLayout.Success, mLoading);
        try {
            // Integer.parseInt throws on a non-numeric level, and the catch below then skips the
            // rest of this block; the rule text and icon grid are still updated.
            HnLevelUtil.setCharmLevel(mIvLvLeft, mBean.getUser_level());
            HnLevelUtil.setCharmLevel(mIvLvRight, (Integer.parseInt(mBean.getUser_level()) + 1) + "");
            // The float cast makes this a floating-point division: 30 of 120 gives 0.25 and
            // progress 25. With a zero next-level value, positive experience gives infinity and
            // zero experience gives NaN; neither throws, and both fail the first two tests and
            // land on 100.
            float progress = (float) mBean.getUser_exp() / mBean.getNext_level_exp();
            if (progress <= 0) {
                mSeekBar.setProgress(0);
            } else if (progress <= 1) {
                mSeekBar.setProgress((int) (progress * 100));
            } else {
                mSeekBar.setProgress(100);
            }

            // With 120 needed and 30 held, sub is 90 and the text is the fixed prefix followed by
            // 90; a negative gap shows the max-level string instead.
            long sub = mBean.getNext_level_exp() - mBean.getUser_exp();
            if (sub >= 0) {
                String info = sub + "";
                String data = "距离升级还需" + info;
                SpannableString ss = new SpannableString(data);
                // Index 6 is the length of the six-character prefix, so only the number is
                // coloured.
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.comm_text_color_charm)), 6, data.length(), 33);
                mTvNeed.setText(ss);
            } else {
                mTvNeed.setText(R.string.now_hava_max_anchor_level);
            }
        } catch (Exception e) {

        }

        // Built from the configured dot name whether or not the parsing above succeeded.
        mCharmRule = "1个" + HnAppConfigUtil.getDotName() + "=100点魅力值";

        mData.clear();
        mData.addAll(mBean.getIcon_rule());

        // The adapter reads mData directly, so notifying after the list is replaced redraws the
        // grid with the new icons.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }
}
