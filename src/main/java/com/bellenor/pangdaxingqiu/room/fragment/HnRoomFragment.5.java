package com.bellenor.pangdaxingqiu.room.fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.example.redpacketlibrary.activity.LyRedpacketDetailActivity;
import com.example.redpacketlibrary.bean.LyOpenModel;
import com.example.redpacketlibrary.dialog.LyRedpacketOpenDialog;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnSpacesLinearDecoration;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.roundbutton.RoundButton;
import com.seldarel.bean.HnEnterRoomRedpacketBean;
import com.seldarel.model.HnRoomActivityBannerModel;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnOrderMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomMessageBuffer;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomPublicChatUtils;
import com.bellenor.pangdaxingqiu.room.utils.OnBufferMessagePollListener;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.widget.HnBannerRoomHolderView;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Room screen fragment that owns the public chat list, the activity banner and the mic-seat
 * fragment. It also receives chat room, mic-seat and music playback callbacks.
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener,
        TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    @BindView(R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;

    @BindView(R.id.mBannerActivity)
    ConvenientBanner mBannerActivity;

    private List<HnRoomPublicChatBean> mPublicData;

    private HnRoomPublicChatAdapter mPublicChatAdapter;

    @BindView(R.id.mRbHintNewMsg)
    RoundButton mRbHintNewMsg;

    //是否处于手动滚动公屏的状态
    private boolean mRecyclerMsgScroll;
    //滚动新消息数量
    private int mRecyclerMsgNewNum;

    //用于判断刷新聊天室时是否需要清除公聊区域
    private boolean isFirstJoin;

    //公屏是否处于静止状态
    private boolean mMsgAllowScrolling;

    private HnRoomMessageBuffer msgBuffer;

    @BindView(R.id.mRlGoMic)
    LinearLayout mRlGoMic;

    private List<HnRoomActivityBannerModel.DBean.ListBean> mBannerData;

    private TtEnterRoomMessageModel.DBean mRoomBean;

    private HnInputTextDialog mInputDialog;

    private String mRoomId;

    private HnBaseMicSeatFragment mSeatFragment;

    private int mMineSeatPosition;

    /**
     * Must run after mPublicData and mRoomId are set, because the adapter wraps that list and
     * stores the room id.
     */
    private synchronized void initAdapter() {
        HnLogUtils.e("", "\u6d3e\u5bf9\u623f\uff1ainitAdapter -> isFirstJoin \uff1a" + isFirstJoin);
        // On a first join the shared cache is cleared. Otherwise its messages are copied into
        // mPublicData, which must already be non-null.
        if (isFirstJoin) {
            HnRoomPublicChatUtils.getInstance().clearPublicData();
        } else {
            HnLogUtils.e("", "\u6d3e\u5bf9\u623f\uff1ainitAdapter \uff1aaddAll:" + HnRoomPublicChatUtils.getInstance().getPublicData());
            mPublicData.addAll(HnRoomPublicChatUtils.getInstance().getPublicData());
        }
        //解决添加的View会闪动的问题
        ExtKt.cancelTwinkle(mRecyclerMsg);
        mRecyclerMsg.setLayoutManager(new HnLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerMsg.addItemDecoration(new HnSpacesLinearDecoration(HnDimenUtil.dp2px(mActivity, 8)));
        mPublicChatAdapter = new HnRoomPublicChatAdapter(mPublicData);
        mPublicChatAdapter.setNowRoomId(mRoomId);
        mRecyclerMsg.setAdapter(mPublicChatAdapter);
        mPublicChatAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Taps at or beyond the data count are ignored, so getItem is only called with a valid
            // data index.
            if (position >= mPublicChatAdapter.getDefItemCount()) {
                return;
            }
            switch (view.getId()) {
                case R.id.mTvIncomeName: {
                    HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserMicId());
                }
                break;
                case R.id.mTvSendName: {
                    HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserId());
                }
                break;
                case R.id.mTvToSeatHint: {
                    // A non-negative seat position means the user already holds a seat, and -1
                    // asks for any free seat.
                    if (getMineMicSeatPosition() >= 0) {
                        HnToastUtils.showCenterToast("\u60a8\u5df2\u7ecf\u5728\u9ea6\u4f4d\u4e0a\u4e86~");
                    } else if (mRoomBean.getWait_flg()) {
                        HnToastUtils.showCenterToast("\u60a8\u5df2\u7ecf\u5728\u7b49\u5f85\u4f4d\u4e86\u54e6~");
                    } else {
                        onGotoMicSeat("-1");
                    }
                }
                break;
                case R.id.mTvCollectRoom: {
                    // A room already marked "Y" is not toggled again from the chat.
                    if (TextUtils.equals("Y", mRoomBean.getCollect_flg())) {
                        return;
                    }
                    setCollect(mRoomBean.getCollect_flg());
                }
                break;
                case R.id.llPkInviteRoot:{
                    showPkInviteDialog();
                }
                break;
                default:
            }
        });

        mPublicChatAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Type 8 items never react to a tap.
            if (position < 0 || position >= mPublicChatAdapter.getDefItemCount()
                    || 8 == mPublicChatAdapter.getItem(position).getItemType()) {
                return;
            }
            if (14 == mPublicChatAdapter.getItem(position).getItemType()) {
                LyRedpacketDetailActivity.Companion.luncher(mActivity, mPublicChatAdapter.getItem(position).getRepacketId(), mPublicChatAdapter.getItem(position).getUserMicAvatar(),
                        mPublicChatAdapter.getItem(position).getUserMicName(), mPublicChatAdapter.getItem(position).getContent());

            } else if (16 == mPublicChatAdapter.getItem(position).getItemType()) {
                // A room entry opens only when the current room id is known and differs from the
                // item's, so tapping a link to this room does nothing.
                if (!TextUtils.isEmpty(mRoomId) && !mRoomId.equals(mPublicChatAdapter.getItem(position).getRoomId())) {
                    HnRoomEnterActivity.luncher(getActivity(), mPublicChatAdapter.getItem(position).getRoomId(), false, "",
                            mPublicChatAdapter.getItem(position).getUserId());
                }
            } else if (15 == mPublicChatAdapter.getItem(position).getItemType()) {
                if (!TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                    showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
                }
            } else if (13 == mPublicChatAdapter.getItem(position).getItemType()) {
                // These two types open the detail screen. Every other red-packet type opens the
                // claim dialog built from the chat bean.
                if ("normal".equals(mPublicChatAdapter.getItem(position).getRepacketType()) || "repeatGet".equals(mPublicChatAdapter.getItem(position).getRepacketType())) {
                    LyRedpacketDetailActivity.Companion.luncher(mActivity, mPublicChatAdapter.getItem(position).getRepacketId(), mPublicChatAdapter.getItem(position).getUserAvater(),
                            mPublicChatAdapter.getItem(position).getUserName(), mPublicChatAdapter.getItem(position).getContent());
                } else {
                    HnRoomPublicChatBean chatBean = mPublicChatAdapter.getItem(position);
                    HnEnterRoomRedpacketBean.DataBean dataBean = new HnEnterRoomRedpacketBean.DataBean();
                    dataBean.setRoom_id(mRoomId);
                    dataBean.setContent(chatBean.getContent());
                    // The duration is fixed at "0" for packets opened from the chat list.
                    dataBean.setDuraiont_time("0");
                    dataBean.setUser_id(chatBean.getUserId());
                    dataBean.setUser_avatar(chatBean.getUserAvater());
                    dataBean.setUser_nickname(chatBean.getUserName());
                    dataBean.setT_id(chatBean.getRepacketId());
                    dataBean.setGet_type("room");
                    dataBean.setRedpacketType(chatBean.getRepacketType());
                    dataBean.setRedpacketMsg(chatBean.getRedpacketMsg());
                    LyRedpacketOpenDialog.Companion.newInstance(dataBean)
                            .setOnNewRedpacketListener(new LyRedpacketOpenDialog.OnNewRedpacketListener() {
                                @Override
                                public void newRedpacket(@Nullable LyOpenModel.DBean.NextRedEnvelopeBean bean, @NotNull String type, @NotNull String msg) {
                                    chatBean.setRedpacketMsg(msg);
                                    // Both normal and repeatGet collapse to normal and return
                                    // becomes over. Any other type is stored as given, so the next
                                    // tap routes by it.
                                    switch (type) {
                                        case "normal":
                                        case "repeatGet":
                                            chatBean.setRepacketType("normal");
                                            break;
                                        case "return":
                                            chatBean.setRepacketType("over");
                                            break;
                                        default:
                                            chatBean.setRepacketType(type);
                                            break;

                                    }
                                    // Looks the bean up again instead of reusing the tapped
                                    // position, because the list trims its head while the dialog
                                    // is open and positions shift.
                                    mPublicChatAdapter.notifyItemChanged(mPublicChatAdapter.getData().indexOf(chatBean));
                                }
                            })
                            .show(mActivity.getSupportFragmentManager(), "");
                }
            } else if (9 != mPublicChatAdapter.getItem(position).getItemType()
                    && !TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
            }
        });

        mRecyclerMsg.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRecyclerMsgScroll = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Manual-scroll mode ends on release only if the list is already at the
                    // bottom. Otherwise new messages keep counting instead of jumping the view.
                    if (mRecyclerMsg != null && !mRecyclerMsg.canScrollVertically(1)) {
                        mRecyclerMsgScroll = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    mRecyclerMsgScroll = true;
                    break;
                default:
            }
            // Returning false lets the RecyclerView still receive the touch and scroll normally.
            return false;
        });
        mRecyclerMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                //松手后 recyclerView 处于 idle （空闲不动）状态，状态值为 0
                mMsgAllowScrolling = newState == RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any movement clears the idle flag. Only the next idle state change sets it
                // again.
                if (mMsgAllowScrolling) {
                    mMsgAllowScrolling = false;
                }
                // Requires that the list can scroll up, so a list too short to scroll never resets
                // the hint here.
                if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
                    //拉到底部了
                    if (mRbHintNewMsg != null) {
                        mRbHintNewMsg.setVisibility(View.GONE);
                    }
                    mRecyclerMsgScroll = false;
                    mRecyclerMsgNewNum = 0;
                }
            }
        });
        setNewMsgGone(true);
        // Buffered messages reach onPoll in bundles. A bundle holds either a single bean or a
        // list, and the bean takes precedence when both are set.
        msgBuffer = new HnRoomMessageBuffer.Builder().setDelayTime(400).bindListener(new OnBufferMessagePollListener() {
            @Override
            public void onPoll(HnRoomMessageBuffer.MessageBundle messageBundle) {
                if (mRecyclerMsg == null || messageBundle == null || mPublicChatAdapter == null) {
                    return;
                }
                //切到主线程更新RecyclerView
                mRecyclerMsg.post(() -> {
                    // Removes only one item per poll, so the list stays near 80 for single beans
                    // but grows past it when a batch arrives. For example, 81 items plus a list of
                    // 5 leaves 85.
                    if (mPublicChatAdapter.getDefItemCount() > 80) {
                        mPublicChatAdapter.removeAt(0);
                    }
                    if (messageBundle.bean != null) {
                        mPublicChatAdapter.addData(messageBundle.bean);
                        // Type 18 beans are shown but never posted on the EventBus.
                        if (18 != messageBundle.bean.getItemType()) {
                            EventBus.getDefault().post(messageBundle.bean);
                        }
                    } else if (messageBundle.list != null && messageBundle.list.size() > 0) {
                        mPublicChatAdapter.addData(messageBundle.list);
                        EventBus.getDefault().post(messageBundle.list);
                    }
                    // The counter grows by one per poll, not per message, so a bundle of 3
                    // messages still adds 1 to the hint.
                    if (mRecyclerMsgScroll) {
                        if (mRbHintNewMsg != null) {
                            mRbHintNewMsg.setVisibility(View.VISIBLE);
                            mRecyclerMsgNewNum++;
                            mRbHintNewMsg.setText(mRecyclerMsgNewNum + "\u6761\u65b0\u6d88\u606f");
                        }
                    } else {
                        setNewMsgGone(false);
                    }
                });
            }
        }).build();
    }

    private synchronized void setBanner() {
        // An empty banner list hides the banner and installs no pages.
        if (mBannerData.size() == 0) {
            mBannerActivity.setVisibility(View.GONE);
            return;
        }
        mBannerActivity.setVisibility(View.VISIBLE);
        // A single page is kept still, and two or more pages rotate.
        if (mBannerData.size() < 2) {
            mBannerActivity.stopTurning();
        } else {
            mBannerActivity.startTurning();
        }
        mBannerActivity.setPages(new CBViewHolderCreator() {
            @Override
            public HnBannerRoomHolderView createHolder(View itemView) {
                return new HnBannerRoomHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_layout_room;
            }
        }, mBannerData).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL, 0)
                .setPageIndicator(new int[]{R.drawable.indicator_point_unselect_room, R.drawable.indicator_point_select_room})
                .setOnItemClickListener(position -> {
                    // Guards against a stale position after mBannerData shrinks.
                    if (getActivity() == null || position >= mBannerData.size()) {
                        return;
                    }
                    if ("1".equals(mBannerData.get(position).getActivity_target_category_id()) && !TextUtils.isEmpty(mBannerData.get(position).getActivity_target_info()))  //1为WEB链接
                        HnWebActivity.luncher(mActivity, mBannerData.get(position).getActivity_name(), mBannerData.get(position).getActivity_target_info(), "activity",
                                mBannerData.get(position).getActivity_id(), mBannerData.get(position).getShare_flg());
                });
    }

    public synchronized void showUserDialog(String userId) {
        // Taps are dropped while showCanClickTouch reports false.
        if (!showCanClickTouch()) {
            return;
        }
        showUserDialog(userId, false);
    }

    private synchronized void showUserDialog(String userId, boolean isBlind) {
        if (getActivity() == null || mActivity == null) {
            return;
        }

        // Each request shows the progress state and clears it in both callbacks. The callbacks
        // return early, without clearing it, once the activity is gone.
        mActivity.showDoing("", null);
        HnUserControl.getInstance(
        ).getRoomUserCardMessage(userId, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String code, String msg, Object object) {
                if (getActivity() == null || mActivity == null) {
                    return;
                }
                mActivity.done();
                // Inside the listener, this is the listener object, so this block does not share
                // the lock of the fragment's synchronized methods.
                synchronized (this) {
                    HnRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) object, userId, mRoomId,
                            true, isBlind, getMineMicSeatPosition())
                            .setOnUserMsgClickListener((actionType, userName) -> {
                                if ("atUser".equals(actionType)) {
                                    // The input dialog is created on first use only.
                                    if (mInputDialog == null) {
                                        initInputDiaolog();
                                    }
                                    mInputDialog.setHintText("@" + userName, true);
                                    showInputMsgDialog(true);
                                } else if ("downMicMine".equals(actionType)) {
                                    mRlGoMic.setVisibility(View.VISIBLE);
                                    if (mActivity != null) {
                                        // Only this dialog path resets the host background. The PK
                                        // variant leaves it as is.
                                        updateHostBgSvga(null);
                                    }
                                    // -1 marks the user as off the mic, matching the check in the
                                    // seat-hint tap.
                                    mMineSeatPosition = -1;
                                    if (mSeatFragment != null && mSeatFragment instanceof HnOrderMicSeatFragment) {
                                        ((HnOrderMicSeatFragment) mSeatFragment).changeOrderBossHeader();
                                    }
                                }
                            })
                            .show(mActivity.getSupportFragmentManager(), "userMessageDialog");
                }

            }

            @Override
            public void onError(int code, String error) {
                if (getActivity() == null || mActivity == null) {
                    return;
                }
                mActivity.done();
                HnToastUtils.showToastShort(error);
            }
        });
    }

    /**
     * pk对战时展示的用户弹框
     */
    public synchronized void showUserDialogInPk(String userId, boolean isOtherRoom) {
        // Same click gate as showUserDialog. It also passes whether the user belongs to the
        // opposing room.
        if (!showCanClickTouch()) {
            return;
        }
        showUserDialog(userId, false, isOtherRoom);
    }

    private synchronized void showUserDialog(String userId, boolean isBlind, boolean isOtherRoom) {
        if (getActivity() == null || mActivity == null) {
            return;
        }

        mActivity.showDoing("", null);
        HnUserControl.getInstance(
        ).getRoomUserCardMessage(userId, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String code, String msg, Object object) {
                if (getActivity() == null || mActivity == null) {
                    return;
                }
                mActivity.done();
                synchronized (this) {
                    HnRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) object, userId, mRoomId,
                            true, isBlind, getMineMicSeatPosition(), isOtherRoom)
                            .setOnUserMsgClickListener((actionType, userName) -> {
                                if ("atUser".equals(actionType)) {
                                    if (mInputDialog == null) {
                                        initInputDiaolog();
                                    }
                                    mInputDialog.setHintText("@" + userName, true);
                                    showInputMsgDialog(true);
                                } else if ("downMicMine".equals(actionType)) {
                                    mRlGoMic.setVisibility(View.VISIBLE);
                                    mMineSeatPosition = -1;
                                    if (mSeatFragment != null && mSeatFragment instanceof HnOrderMicSeatFragment) {
                                        ((HnOrderMicSeatFragment) mSeatFragment).changeOrderBossHeader();
                                    }
                                }
                            })
                            .show(mActivity.getSupportFragmentManager(), "userMessageDialog");
                }

            }

            @Override
            public void onError(int code, String error) {
                if (getActivity() == null || mActivity == null) {
                    return;
                }
                mActivity.done();
                HnToastUtils.showToastShort(error);
            }
        });
    }

    /**
     * Entry point for incoming chat. It drops everything once the activity is gone or finishing.
     */
    private synchronized void addPublicChatData(HnRoomPublicChatBean bean, List<HnRoomPublicChatBean> beanList) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (bean != null) {
            // Beans without a user id bypass the buffer and show at once. Those with one wait for
            // the buffer's 400 ms poll.
            if (TextUtils.isEmpty(bean.getUserId())) {
                addPublicChatData(bean);
            } else {
                if (msgBuffer != null) {
                    msgBuffer.addDataToBuffer(bean);
                }
            }
        } else if (beanList != null && beanList.size() > 0) {
            // Only the first element's type decides whether the whole list skips the buffer, so
            // mixed lists follow their first item.
            if (beanList.get(0).getItemType() == 6
                    || beanList.get(0).getItemType() == 17
                    || beanList.get(0).getItemType() == 33
                    || beanList.get(0).getItemType() == 26
                    || beanList.get(0).getItemType() == 9
                    || beanList.get(0).getItemType() == 8) {
                addPublicChatData(beanList);
            } else {
                if (msgBuffer != null) {
                    msgBuffer.addDataToBuffer(beanList);
                }
            }
        }
    }

    /**
     * Adds one bean straight to the list on the calling thread, outside the buffer.
     */
    private synchronized void addPublicChatData(HnRoomPublicChatBean bean) {
        if (bean == null || mPublicChatAdapter == null) {
            return;
        }

        // Same trim as the buffered path: one removal per call keeps the list at about 81 items
        // when beans arrive one at a time.
        if (mPublicChatAdapter.getDefItemCount() > 80) {
            mPublicChatAdapter.removeAt(0);
        }
        if (mPublicChatAdapter != null) {
            // The room id is refreshed on every add so items are rendered against the current
            // room.
            mPublicChatAdapter.setNowRoomId(mRoomId);
            mPublicChatAdapter.addData(bean);
        }
        // While the user is reading older messages, the view is not moved. Only the hint count
        // grows.
        if (mRecyclerMsgScroll) {
            if (mRbHintNewMsg != null) {
                mRbHintNewMsg.setVisibility(View.VISIBLE);
                mRecyclerMsgNewNum++;
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "\u6761\u65b0\u6d88\u606f");
            }

        } else {
            setNewMsgGone(false);
        }

        // Forbidden beans and type 18 beans are shown but not broadcast on the EventBus.
        if (18 != bean.getItemType() && !bean.isForbidden()) {
            EventBus.getDefault().post(bean);
        }

    }

}
