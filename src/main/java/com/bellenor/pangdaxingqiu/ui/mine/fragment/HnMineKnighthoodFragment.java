/*
 * Shows one nobility level for the current user, using a bean and a list index passed in the
 * arguments. initView reads them, sets up the rule grid, locks the progress bar against touch and
 * starts an endless spin on an image. fetchData then fills the level image, avatar, name, wealth
 * text, privilege count, requirement text, progress and grid from the level at mPos.
 * loadSvgaNobility plays that level's SVGA animation and keeps the path returned by the loader in
 * mDecrypt, which onDestroy deletes as a file.
 */
package com.bellenor.pangdaxingqiu.ui.mine.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.model.HnMyKnighthoodModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnKnighthoodAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HnMineKnighthoodFragment extends HnViewPagerBaseFragment {
    /**
     * Index into mBean's level list used by every lookup; defaults to 0.
     */
    private int mPos=0;
    @BindView(R.id.mIvAnim)
    ImageView mIvAnim;
    @BindView(R.id.mIvLv)
    FrescoImageView mIvLv;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvRichNum)
    TextView mTvRichNum;
    @BindView(R.id.mTvPrivilegeNum)
    TextView mTvPrivilegeNum;
    @BindView(R.id.mTvNeedRichHint)
    TextView mTvNeedRichHint;
    @BindView(R.id.mTvNeedRichNum)
    TextView mTvNeedRichNum;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.mTvRightLv)
    TextView mTvRightLv;
    @BindView(R.id.mTvLeftLv)
    TextView mTvLeftLv;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoading;
    private HnKnighthoodAdapter mAdapter;
    private List<HnMyKnighthoodModel.DBean.ListBean.RuleBean> mData = new ArrayList<>();
    private HnMyKnighthoodModel.DBean mBean;
    @BindView(R.id.mSVGANobility)
    SVGAImageView mSVGANobility;
    /**
     * Path returned by loadSVGAWithSecret, deleted as a file in onDestroy.
     */
    private String mDecrypt;
    public static HnMineKnighthoodFragment getInstance() {
        return new HnMineKnighthoodFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must not be null; a missing position gives 0 and a missing bean leaves
        // mBean null.
        mPos = getArguments().getInt("position",0);
        mBean = getArguments().getParcelable("bean");
        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                fetchData();
            }
        });
        initAdapter();
        // With no bean the page stays in a load state, and fetchData returns without reading it.
        if (mBean==null)
            setLoadViewState(HnLoadingLayout.Error, mLoading);
    }

    private void initAdapter() {
        if (mActivity != null) {
            // Three columns; vertical scrolling is switched off, so the grid never scrolls on its
            // own.
            mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mAdapter = new HnKnighthoodAdapter(mData);
            mRecycler.setHasFixedSize(true);
            mRecycler.setAdapter(mAdapter);
            // Consuming every touch keeps the bar display-only, so its progress is set only by
            // fetchData.
            mSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // Inflated with no parent and added as a footer below the rule items.
            View mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.footer_empty_30, null);
            mAdapter.addFooterView(mEmptyLayout);
            // Spins from 0 to 360 degrees about the view's center every 2000 ms, forever, at
            // constant speed through the linear interpolator.
            RotateAnimation rotateAnimation=new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(2000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            mIvAnim.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void fetchData() {
        // Without mBean nothing is shown. mPos must be within its list. Every lookup below uses
        // the same index.
        if (mBean == null)
            return;
        FrescoExtKt.setControllerOriginal(mIvLv,mBean.getList().get(mPos).getNobility_show_img(),120);
        FrescoExtKt.setControllerDefUrl(mIvImg,mBean.getUser_avatar());
        mTvName.setText(mBean.getUser_nickname());
        // The label prefix keeps this text non-empty, and the color starts at the first match of
        // the wealth value.
        String richText = "我的财富值:  " + mBean.getUser_rich_exp();
        if(!TextUtils.isEmpty(richText)){
            // Example: a value of 1500 is found at index 8, right after the eight-character label,
            // so characters 8 to 12 are colored.
            int startIndex = richText.indexOf(mBean.getUser_rich_exp());
            if (startIndex>-1){
                SpannableString builder=new SpannableString(richText);
                ForegroundColorSpan richColor = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.knighthood_color));
                builder.setSpan(richColor, startIndex, richText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvRichNum.setText(builder);
            }else {
                mTvRichNum.setText(richText);
            }
        }
        // Shows the active and total rule counts, for example (3/8).
        mTvPrivilegeNum.setText("等级特权 (" + mBean.getList().get(mPos).getActivity_rule_number() + "/" + mBean.getList().get(mPos).getAll_rule_number() + ") ");
        // Each status fills the requirement text differently; any other status leaves these views
        // as they are.
        if ("normal".equals(mBean.getList().get(mPos).getTitle_show_status())) {
            // Prefix plus required wealth, tinted from where the wealth value first appears to the
            // end.
            String needRich = mBean.getList().get(mPos).getTitle_prefix() + mBean.getList().get(mPos).getTitle_rich_exp();
            if(!TextUtils.isEmpty(needRich)){
                int startIndex = needRich.indexOf(mBean.getList().get(mPos).getTitle_rich_exp());
                if (startIndex>-1){
                    SpannableString builder=new SpannableString(needRich);
                    ForegroundColorSpan richColor = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.knighthood_color));
                    builder.setSpan(richColor, startIndex, needRich.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvNeedRichNum.setText(builder);
                }else {
                    mTvNeedRichNum.setText(needRich);
                }
            }
        } else if ("top".equals(mBean.getList().get(mPos).getTitle_show_status())) {
            // Only this branch makes the hint line visible.
            mTvNeedRichHint.setVisibility(View.VISIBLE);
            mTvNeedRichHint.setText(mBean.getList().get(mPos).getTop_subtitle());
            mTvNeedRichNum.setText(mBean.getList().get(mPos).getTop_word());
        } else if ("invalid".equals(mBean.getList().get(mPos).getTitle_show_status())) {
            mTvNeedRichNum.setText(mBean.getList().get(mPos).getInvalid_word());
            mTvNeedRichNum.setTextColor(ContextCompat.getColor(mActivity, R.color.knighthood_color));
        }
        mTvRightLv.setText(mBean.getList().get(mPos).getProgress_right_nobility_name());
        mTvLeftLv.setText(mBean.getList().get(mPos).getProgress_left_nobility_name());
        // Fraction of the way from the current level's threshold to the next level's. For example,
        // wealth 1500, current 1000 and next 2000 give 500 / 1000 = 0.5. All three strings must
        // parse as long or parseLong throws.
        float v = (float) (Long.parseLong(mBean.getUser_rich_exp()) - Long.parseLong(mBean.getCurrent_level_exp())) / (float) (Long.parseLong(mBean.getList().get(mPos).getProgress_right_level_exp()) - Long.parseLong(mBean.getCurrent_level_exp()));
        // Clamped to 0..100, so 0.5 becomes 50 and values above 1 give 100. A zero span gives
        // infinity or NaN: NaN and positive infinity land on 100, negative infinity on 0.
        if (v<=0){
            mSeekBar.setProgress(0);
        }else if (v>0&&v<=1){
            mSeekBar.setProgress((int) (v*100));
        }else{
            mSeekBar.setProgress(100);
        }
        // The grid shows the rules of the selected level only.
        mData.clear();
        mData.addAll(mBean.getList().get(mPos).getRule());
        mAdapter.notifyDataSetChanged();
    }

    private void loadSvgaNobility() {
        if (mSVGANobility == null)
            return;
        // Covers each case where mPos cannot pick a level, and hides the animation view instead.
        if(mBean==null
                ||mBean.getList()==null
                ||mBean.getList().isEmpty()
                ||mPos>=mBean.getList().size()
                ||mPos<0
        ){
            mSVGANobility.setVisibility(View.GONE);
            return;
        }
        String url=mBean.getList().get(mPos).getNobility_svga();
        if(TextUtils.isEmpty(url)){
            mSVGANobility.setVisibility(View.GONE);
            return;
        }
        if(mSVGANobility.getVisibility()!=View.VISIBLE){
            mSVGANobility.setVisibility(View.VISIBLE);
        }
        // Any running playback is stopped and cleared before the new file loads.
        mSVGANobility.stopAnimation(true);
        mSVGANobility.clearAnimation();
        // The result comes through the callback, so the view may be gone by then; stepToFrame(0,
        // true) starts playback at the first frame. The failure callback does nothing.
        mDecrypt = SVGALoadUtilKt.loadSVGAWithSecret(url,videoItem->{
            if (mSVGANobility != null) {
                mSVGANobility.setVideoItem(videoItem);
                mSVGANobility.stepToFrame(0, true);
            }
            return null;
        }, ()->{return null;});
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removes the file at the saved path, and any exception during deletion is swallowed.
            if(!TextUtils.isEmpty(mDecrypt)){
                File file=new File(mDecrypt);
                if(file.exists()){
                    file.delete();
                    HnLogUtils.e("svga文件删除");
                }
            }
        } catch (Exception e) {
        }
    }
    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine_knighthood;
    }
}
