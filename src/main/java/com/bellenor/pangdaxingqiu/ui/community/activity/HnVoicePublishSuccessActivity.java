/*
 * Shows the screen that follows a successful voice post: a looping fade animation on an image plus
 * a three-column grid of up to six recommended rooms. After the views are bound, onCreateNew wires
 * HnHomeBiz to report back through this class's requestSuccess and requestFail, sets up the grid
 * and its empty view, and starts the animation. getInitData asks HnHomeBiz for the room list,
 * either when called by the base class or when the loading layout's reload is tapped. Both result
 * callbacks end in showEmptyView, which swaps the loading state for content or the empty
 * placeholder. Tapping a room opens it, and the two buttons close the screen.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnHomeCateRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnVoicePublishPartyRoomAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnVoicePublishSuccessActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(R.id.mTvAnim)
    ImageView mIvAnim;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
     * pointing at the same list.
     */
    private List<HnHomeCateRoomModel.DBean.ListBean> mData = new ArrayList<>();
    private HnVoicePublishPartyRoomAdapter mAdapter;
    private HnHomeBiz mHomeBiz;
    private View mEmptyLayout;
    /**
     * Kept so onDestroy can cancel the endlessly repeating animation.
     */
    private AnimatorSet mAnimSet;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.mood);
        setShowBack(true);
        // The listener must be set before any request is made, or results would not reach
        // requestSuccess and requestFail.
        mHomeBiz = new HnHomeBiz(this);
        mHomeBiz.setListener(this);
        initListener();
        startAnim();
    }

    private void initListener() {
        // The loading state stays visible until showEmptyView switches it to Success after a
        // response.
        setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
        mLoadingLayout.setOnReloadListener(v -> getInitData());
        mRecycler.setHasFixedSize(true);
        // Each cell gets 4dp on all four sides, so neighbouring cells end up 8dp apart and outer
        // cells sit 4dp from the edge.
        mRecycler.addItemDecoration(new HnSpacesItemDecoration(HnDimenUtil.dp2px(this, 4)));
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new HnVoicePublishPartyRoomAdapter(mData);

        // Inflated against the grid's parent only to get layout params; it is not attached here,
        // so it has no parent until the adapter takes it.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLoading.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        emptyLoading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a click arriving after mData has been cleared or shrunk, which would
            // otherwise throw IndexOutOfBoundsException.
            if (position >= mData.size()) return;
            // The room's auth flag becomes a boolean only when it is exactly "Y"; null or any
            // other value gives false.
            HnRoomEnterActivity.luncher(HnVoicePublishSuccessActivity.this
                            , mData.get(position).getRoom_id(), "Y".equals(mData.get(position).getRoom_auth_flg())
                            , mData.get(position).getRoom_user_id(), null);
        });
    }

    @Override
    public void getInitData() {
        // Requests page 1 of the "recommend" list with category "-1"; the result comes back tagged
        // "HomeRoomList".
        if (mHomeBiz != null)
            mHomeBiz.getRoomListData("recommend", "-1", 1);
    }

    @Override
    public void requesting() {

    }

    @OnClick({R.id.mTvMoreVoice, R.id.mTvMoreRoom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvMoreRoom://参加其他房间
                // Only the join-other-rooms button posts the Home_Change_Tab event before closing;
                // the more-voice button just closes.
                EventBus.getDefault().post(new EventBusBean(0, HnConstants.EventBus.Home_Change_Tab, null));
                finish();
                break;
            case R.id.mTvMoreVoice:
                finish();
                break;
        }
    }

    @Override
    public void requestSuccess(String requestTag, String Msg, Object object) {
        // Drops late responses that arrive while the activity is finishing, so views that are
        // going away are not touched.
        if (isFinishing()) return;
        if (mHomeBiz == null) return;
        if ("HomeRoomList".equals(requestTag)) {
            HnHomeCateRoomModel homeRoomListData = (HnHomeCateRoomModel) object;
            // A null model, body or list counts as no data. mData keeps whatever it held before,
            // and the empty view is shown only if that is empty.
            if (homeRoomListData == null || homeRoomListData.getD() == null || homeRoomListData.getD().getList() == null) {
                showEmptyView();
                return;
            }
            mData.clear();
            // At most six rooms are kept; for example, a list of 10 shows entries 0 to 5. The
            // subList elements are copied into mData by addAll.
            if (homeRoomListData.getD().getList().size() > 6) {
                mData.addAll(homeRoomListData.getD().getList().subList(0, 6));
            } else {
                mData.addAll(homeRoomListData.getD().getList());
            }
            mAdapter.notifyDataSetChanged();
            // Called after the refresh so the empty view is attached only when the new list has no
            // rooms.
            showEmptyView();
        }
    }

    @Override
    public void requestFail(String requestTag, int status, String msg) {
        if (isFinishing()) return;
        if (mHomeBiz == null) return;
        if ("HomeRoomList".equals(requestTag)) {
            // A failed request leaves the current rows in place and only ends the loading state.
            showEmptyView();
        }
    }

    /**
     * Always switches the loading layout to Success first. The empty view goes to the adapter only
     * when mData is empty and the adapter exists.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        if ((mData == null || mData.size() < 1) && mAdapter != null) {
            if (mEmptyLayout != null) {
                // A View can have only one parent, so it is detached before handing it to the
                // adapter again on a later refresh.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);//添加前先移除
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadingLayout);
    }

    private void startAnim() {
        ObjectAnimator animAlphaStart = ObjectAnimator.ofFloat(mIvAnim, View.ALPHA, 0f, 1f);//透明度渐变
        // Both fades repeat forever. The set's 1000 ms duration and linear interpolator override
        // each child's own settings.
        animAlphaStart.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator animAlphaEnd = ObjectAnimator.ofFloat(mIvAnim, View.ALPHA, 1f, 0f);//透明度渐变
        animAlphaEnd.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet animSet = new AnimatorSet();//动画集合
        animSet.setDuration(1000);//动画时间1000ms
        animSet.setInterpolator(new LinearInterpolator());//保持整个动画中间的播放速度不变
        animSet.playSequentially(animAlphaStart, animAlphaEnd);//按传入的顺序依次播放动画
        animSet.setTarget(mIvAnim);

        //将View按照animSet设置的参数进行动画变换
        mAnimSet = animSet;
        animSet.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the infinite animator so it no longer updates mIvAnim after the screen is gone.
        if (mAnimSet != null) mAnimSet.cancel();
        if (mIvAnim != null) mIvAnim.clearAnimation();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_voice_publish_success;
    }

    /**
     * Gives every item the same padding on all sides, but only while the RecyclerView uses a
     * GridLayoutManager; under any other layout manager, items get no offset.
     */
    class HnSpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public HnSpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                outRect.bottom = space;
                outRect.top = space;
                outRect.left = space;
                outRect.right = space;
            }
        }
    }
}
