package com.bellenor.pangdaxingqiu.room.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnBroadCastModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;

public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    @BindView(R.id.flBroadCast)
    FrameLayout flBroadCast;//房间广播（全服）
    @BindView(R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;
    @BindView(R.id.flPk)
    FrameLayout mFramePk;

    private String mRoomId;
    private HnRoomPublicChatAdapter mPublicChatAdapter;
    private boolean mRecyclerMsgScroll;
    private Gson mGson;//用于json解析

    private TtEnterRoomMessageModel.DBean mRoomBean;
    private HnRoomBiz mRoomBiz;
    private HnRoomBroadCastFragment mRoomBroadCastFragment;


    /**
     * 更新房间全服广播
     */
    private synchronized void updateBroadCastData(HnBroadCastModel broadCastModel, String server_time) {
        // Market builds never show the server-wide broadcast, so nothing below runs for them.
        if (HnAppConfigUtil.isMarket()) {
            return;
        }
        try {
            // A broadcast needs a sender id and the current server time. Without either it is
            // ignored.
            if (broadCastModel != null && !TextUtils.isEmpty(broadCastModel.getUser_id())) {
                if (!TextUtils.isEmpty(server_time)) {
                    // If any of these three strings fails to parse, the catch below drops the
                    // broadcast silently.
                    long send_time = Long.parseLong(broadCastModel.getSend_time());//消息空投时间
                    long ser_time = Long.parseLong(server_time);//当前时间
                    long duration = Long.parseLong(broadCastModel.getDuration());//广播时长
                    //过期的广播不处理
                    if (ser_time >= send_time + duration) {
                        HnLogUtils.e("", "房间全服广播：ser_time="+ser_time+",send_time="+send_time+",Long.parseLong(model.getDuration())="+Long.parseLong(broadCastModel.getDuration()));
                        return;
                    }
                    // Only one child fragment is ever created. Later broadcasts reuse it through
                    // updateData.
                    if (mRoomBroadCastFragment == null) {
                        mRoomBroadCastFragment = HnRoomBroadCastFragment.Companion.newInstance(broadCastModel,ser_time);
                        mRoomBroadCastFragment.setLiveHost(false);
                        // This commit still goes through after the state has been saved, but the
                        // transaction can be lost if the fragment is restored.
                        getChildFragmentManager().beginTransaction().replace(R.id.flBroadCast, mRoomBroadCastFragment,"broadCastFragment").commitAllowingStateLoss();
                    } else {
                        mRoomBroadCastFragment.updateData(broadCastModel,ser_time);
                    }
                    mRoomBroadCastFragment.setMCurrentRoomId(mRoomId);
                    // The container must be visible before resetViewParams, because that method
                    // chooses its layout from this visibility.
                    flBroadCast.setVisibility(View.VISIBLE);
                    resetViewParams();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 移动消息列表位置
     */
    private synchronized void resetViewParams() {
        // Leave quietly when views are not bound yet or the fragment has no activity.
        if (mFramePk == null || flBroadCast == null || mRecyclerMsg == null || mActivity == null) {
            return;
        }

        RelativeLayout.LayoutParams paramsAction = (RelativeLayout.LayoutParams) flBroadCast.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerMsg.getLayoutParams();
        RelativeLayout.LayoutParams pkParams = (RelativeLayout.LayoutParams) mFramePk.getLayoutParams();

        paramsAction.leftMargin = HnUtils.dip2px(mActivity, 16f);
        paramsAction.rightMargin = HnUtils.dip2px(mActivity, 75f);

        // The message list is anchored below the lowest visible block: the broadcast if shown,
        // otherwise the PK frame, otherwise the mic seats.
        if (mFramePk.getVisibility() == android.view.View.VISIBLE) {
            pkParams.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
            if (flBroadCast.getVisibility() == android.view.View.VISIBLE) {
                paramsAction.topMargin = HnUtils.dip2px(mActivity, 52f);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.flBroadCast);
            } else {
                paramsAction.topMargin = HnUtils.dip2px(mActivity, 8f);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.flPk);
            }
        } else {
            if (flBroadCast.getVisibility() == android.view.View.VISIBLE) {
                paramsAction.topMargin = HnUtils.dip2px(mActivity, 16f);
                paramsAction.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.flBroadCast);
            } else {
                paramsAction.topMargin = HnUtils.dip2px(mActivity, 8f);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
            }
        }

        flBroadCast.setLayoutParams(paramsAction);
        mRecyclerMsg.setLayoutParams(layoutParams);
        mFramePk.setLayoutParams(pkParams);
        try {
            // Jump to the newest message only when the user is not scrolling and the list is not
            // already at the bottom. Errors here are swallowed.
            if (mRecyclerMsg != null && !mRecyclerMsgScroll && mRecyclerMsg.canScrollVertically(1)) {
                mRecyclerMsg.scrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
            }
        }catch (Exception e){}
    }

    private synchronized void setMineEnterRoomAnim() {
        try {
            // A missing "join" argument counts as true. A null argument bundle or room bean is
            // caught and ignored.
            if (getArguments().getBoolean("join",true)) {
                mRoomBiz.getRoomEnterInfo(mRoomId, mRoomBean.getInviteUserId());
            }
        } catch (Exception e) {

        }
    }

    public void matchServerImOrSocketMsg(HnRoomImMsgEntity msgEntity) {
        if(mGson == null){
            mGson = new Gson();
        }
        // The entity is serialized back to JSON so it can go through the same handler as raw IM or
        // socket messages.
        matchImOrSocketMsg(msgEntity.getType(), msgEntity, mGson.toJson(msgEntity));
    }
}
