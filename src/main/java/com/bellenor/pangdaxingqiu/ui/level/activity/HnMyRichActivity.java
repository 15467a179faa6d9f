/*
 * Shows the current user's wealth level as a pager page. initView wires the views and registers
 * this page as the listener of an HnLevelBiz. fetchData asks that object for the level, and the
 * answer returns through requestSuccess or requestFail, keyed by the type string "RichLevel".
 * requestSuccess stores the response body, and setMessage turns it into level icons, a progress
 * bar, the remaining-amount text, the dialog rule text and the icon grid. The loading layout
 * starts in Loading and ends in Success or Empty.
 */
package com.bellenor.pangdaxingqiu.ui.level.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 财富等级页面。
 */
public class HnMyRichActivity extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mIvLvLeft)
    ImageView mIvLvLeft;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.mIvLvRight)
    ImageView mIvLvRight;
    @BindView(R.id.mTvNeed)
    TextView mTvNeed;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.mLoading)
    HnLoadingLayout mLoading;
    @BindView(R.id.mIvLevel)
    ImageView mIvLevel;


    private HnLevelBiz mLevelBiz;

    /**
     * Backs the icon grid; setMessage replaces its contents and then notifies mAdapter.
     */
    private List<HnRichLevelModel.DBean.IconRuleBean> mData = new ArrayList<>();
    /**
     * Stays empty until setMessage runs after a successful load, and the level-icon click opens
     * nothing while it is empty.
     */
    private String mRichRule = "";
    private CommRecyclerAdapter mAdapter;
    /**
     * Holds the last response body received; a null value makes setMessage show the Empty state.
     */
    private HnRichLevelModel.DBean mBean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_rich;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Results of getRichLevel reach this page only through this listener, so it is set before
        // any fetch.
        mLevelBiz = new HnLevelBiz(mActivity);
        mLevelBiz.setListener(this);

        // Loading shows from the start; the empty text appears only if the request fails or
        // returns no body.
        mLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_open));
        mLoading.setLoadViewState(HnLoadingLayout.Loading, mLoading);

        mTvName.setText(HnUserControl.getInstance().getUserName());
        FrescoExtKt.setControllerDefStatic(mIvImg, HnUserControl.getInstance().getUserAvatar());
        initAdapter();
        //防止拖动
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // commitAllowingStateLoss lets this replace go through even after the host state was
        // saved, where commit would throw.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frameExplain, HnLevelExplainActivity.luncher(true))
                .commitAllowingStateLoss();

        if (mIvLevel != null) {
            ExtKt.onClick(mIvLevel, 1000L, new Function1<ImageView, Unit>() {
                @Override
                public Unit invoke(ImageView imageView) {
                    if (!TextUtils.isEmpty(mRichRule)) {
                        HnMyLevelExplanCharmDialog.newInstance(mRichRule)
                                .show(getChildFragmentManager(), "");
                    }
                    return null;
                }
            });
        }


    }

    @Override
    public void fetchData() {
        mLevelBiz.getRichLevel();
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_level_power;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips a holder bound for a position beyond the current list size, for example
                // while mData is being replaced.
                if (position >= mData.size()) {
                    return;
                }
                TextView mTvTitle = holder.getView(R.id.mTvTitle);
                mTvTitle.setText(mData.get(position).getTitle());

                // The final entry always uses the local icon_rich_wait drawable instead of its own
                // icon: with four entries, positions 0 to 2 load remote icons and position 3 shows
                // the drawable.
                if (position == mData.size() - 1) {
                    FrescoExtKt.setControllerDefRes(holder.getView(R.id.iv), R.drawable.icon_rich_wait);
                } else {
                    FrescoExtKt.setControllerDefStatic(holder.getView(R.id.iv), mData.get(position).getIcon());

                }
            }
        };

        // Three icons per row; nested scrolling is turned off below so the grid does not scroll by
        // itself inside its parent.
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void requestSuccess(String type, String message, Object response) {
        // Results that arrive after the host activity is gone or finishing are dropped, so no view
        // is touched on a closing screen.
        if (mActivity == null || mLevelBiz == null || mActivity.isFinishing()) {
            return;
        }
        if ("RichLevel".equals(type)) {
            mBean = ((HnRichLevelModel) response).getD();
            setMessage();
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if (mActivity == null || mLevelBiz == null || mActivity.isFinishing()) {
            return;
        }
        // Only a failed "RichLevel" request switches the page to Empty; failures of other types
        // are ignored.
        if ("RichLevel".equals(type)) {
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
            // The left icon shows the current level and the right icon the next. user_level must
            // parse as an integer, otherwise the exception skips the progress bar and the
            // remaining-amount text, which keep their old values.
            HnLevelUtil.setRichLevel(mIvLvLeft, mBean.getUser_level());
            HnLevelUtil.setRichLevel(mIvLvRight, "" + (Integer.parseInt(mBean.getUser_level()) + 1));

            // Divides experience by the next-level threshold and clamps the result to 0..100: 250
            // of 1000 gives 0.25 and progress 25, while 1500 of 1000 gives 100. A zero threshold
            // with non-negative experience yields infinity or NaN, and both reach the last branch
            // and show 100.
            float progress = ((float) mBean.getUser_exp()) / mBean.getNext_level_exp();
            if (progress <= 0) {
                mSeekBar.setProgress(0);
            } else if (progress <= 1) {
                mSeekBar.setProgress((int) (progress * 100));
            } else {
                mSeekBar.setProgress(1 * 100);
            }
            // With a threshold of 1000 and experience of 250 the text is the prefix followed by
            // 750. The span starts at index 6, the length of the six-character prefix, so only the
            // number takes the wealth colour. A negative gap means the user is past the threshold,
            // and the max-level string is shown instead.
            long intervalCount = mBean.getNext_level_exp() - mBean.getUser_exp();
            if (intervalCount >= 0) {
                String str = "" + intervalCount;
                String msg = "距离升级还需" + str;
                SpannableString spannableString = new SpannableString(msg);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.comm_text_color_rich)), 6, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvNeed.setText(spannableString);
            } else {
                mTvNeed.setText(R.string.now_hava_max_user_level);
            }
        } catch (Exception e) {
        }
        // Set after the swallowed try block, so the dialog rule and the grid are still filled when
        // a field above fails to parse.
        mRichRule = "1个" + HnAppConfigUtil.getCoinName() + "=1点财富值";
        mData.clear();
        mData.addAll(mBean.getIcon_rule());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


}
