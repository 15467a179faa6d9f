/*
 * Shows a bottom-sheet profile card for one user in a voice room and offers the viewer moderation
 * and seat actions on that user, chosen by who the viewer is and what role they hold. The
 * factories put the arguments in a bundle. onCreateDialog reads them back and binds the views. It
 * then either uses the passed card bean or fetches one, and setMessage fills the card and builds
 * the action list mData. A tap on an action is routed by its type string to an HnRoomBiz request,
 * often after a CommDialog confirmation. The result comes back through requestSuccess, keyed by
 * action name, which updates mBean and the tapped item, notifies the listener and closes the card.
 * A static sDialog holds the most recently created instance so dialogDismiss can close it, and
 * onDismiss clears that reference, drops mUserBiz so late callbacks are ignored, and deletes the
 * decrypted SVGA file.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaHorizontalRecyclerView;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.roundbutton.RoundButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.bean.HnRoomSetBean;
import com.seldarel.model.HnFollowModel;
import com.seldarel.model.HnRoomMicTimerModel;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.manager.HnSuperRichConfig;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomReportActivity;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicTimerDialog;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgChatDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomRadioGuardMicDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息dialog
 */
public class HnLiveRoomUserMsgDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * Action type strings. Each one is stored as the type of an HnRoomSetBean in mData and matched
     * by the click switch in initAdapter, and several are also handed to
     * OnUserMsgClickListener.onClick as the action that happened.
     */
    public static final String UserMicTimer = "micTimer";//定时上下麦
    public static final String UserShutUp = "shutUp";//禁言
    public static final String UserDownMic = "downMic";//下麦
    public static final String UserAdmin = "admin";//设置/取消房管
    public static final String UserBlack = "black";//设置/取消黑名单
    public static final String UserCloseMic = "closeMic";//设置/取消闭麦
    public static final String UserKickOutRoom = "kickOutRoom";//踢出房间
    public static final String UserDownMicMine = "downMicMine";//我自己下麦
    /**
     * Unlike the others, this action reaches the listener with the target's nickname rather than a
     * user id (see the mTvAtUser click).
     */
    public static final String UserAtUser = "atUser";//at某个人
    public static final String UserClearHeart = "clearHeart";//清除麦位心动值

    /**
     * Views bound by ButterKnife.bind in onCreateDialog. They stay valid until onDestroyView
     * unbinds them, which is why async callbacks check views such as mTvFollow or mSVGAFull for
     * null.
     */
    @BindView(R.id.mTvId)
    HnSkinTextView mTvId;
    @BindView(R.id.mIvHeadTitle)
    FrescoImageView mIvHeadTitle;
    @BindView(R.id.mIvLabor)
    FrescoImageView mIvLabor;
    @BindView(R.id.mTvAtUser)
    TextView mTvAtUser;
    @BindView(R.id.mViewAt)
    View mViewAt;
    @BindView(R.id.mTvChat)
    TextView mTvChat;
    @BindView(R.id.mViewChat)
    View mViewChat;
    @BindView(R.id.mTvLabor)
    TextView mTvLabor;
    @BindView(R.id.mRlLabor)
    RelativeLayout mRlLabor;
    /**
     * Horizontal strip of contribution-level icons, filled by initContributionAdapter from the
     * card's user_stars count.
     */
    @BindView(R.id.mContributionLevel)
    HnMeaHorizontalRecyclerView mContributionLevel;

    /**
     * Request helper whose results come back to this class through BaseRequestStateListener.
     * onDismiss sets it to null, and every callback checks for null so responses arriving after
     * the card closed do nothing.
     */
    private HnRoomBiz mUserBiz;
    /**
     * Target user and room, taken from the arguments. mUserId is also compared with the userId of
     * each response so that only results for this user are applied.
     */
    private String mUserId, mRoomId;
    private OnUserMsgClickListener mListener;
    private BaseActivity mActivity;
    /**
     * Set in setMessage from the card's owner_host_flg. It decides whether the countdown-timer and
     * heartbeat-clear actions can appear, and for a room admin whether any seat actions appear at
     * all.
     */
    private boolean isHostSeat = false;
    private Unbinder mUnbinder;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvName)
    HnSkinTextView mTvName;
    @BindView(R.id.mIvCharmLv)
    ImageView mIvCharmLv;
    @BindView(R.id.mIvRichLv)
    ImageView mIvRichLv;
    @BindView(R.id.mIvMedal)
    FrescoImageView mIvMedal;
    @BindView(R.id.mIvHeadWear)
    HnHeadWearContainerView mIvHeadWear;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mTvFollow)
    TextView mTvFollow;
    @BindView(R.id.mTvBlindSelect)
    RoundButton mTvBlindSelect;
    private CommRecyclerAdapter mAdapter;
    /**
     * Viewer's own seat number. It defaults to -1 when the argument is missing, and the
     * blind-select button needs it to be from 1 to 8.
     */
    private int mMySeatNumber;
    private boolean isAtUser = false;
    private boolean showSelectBlind = false;
    /**
     * Read from the arguments and passed on unchanged to HnGiftDialog when a gift is sent from
     * this card.
     */
    private boolean publicChat = false;
    private boolean isHost = false, isOnLive = false;
    /**
     * Actions shown in mRecycler, rebuilt from scratch on each setMessage. The tapped index is
     * sent along with most HnRoomBiz requests and comes back in requestSuccess as the response,
     * where it is used to find the same item again.
     */
    private List<HnRoomSetBean> mData = new ArrayList<>();
    /**
     * Card data, either passed in or fetched. After a successful action its flags are changed
     * locally so the card shows the new state.
     */
    private TtUserMessageDialogModel.DBean mBean;
    private OnFollowListener onFollowListener;
    /**
     * When true, setMessage hides the action list.
     */
    private boolean isCp = false;
    @BindView(R.id.mSVGAFull)
    SVGAImageView mSVGAFull;
    @BindView(R.id.vFull)
    View vFull;
    /**
     * Local path returned by loadSVGAWithSecret for the profile effect file. onDismiss deletes
     * that file when the path is non-empty.
     */
    private String mDecrypt;//svga下载路径

    private CommRecyclerAdapter mContributionListAdapter;
    /**
     * Drawable resource ids, one per contribution icon.
     */
    private List<Integer> mContributionData = new ArrayList<>();
    /**
     * Most recently created instance, set by either newInstance. dialogDismiss closes whatever
     * instance this points to, and onDismiss clears it.
     */
    private static HnLiveRoomUserMsgDialog sDialog;

    /**
     * Puts every argument in the bundle under fixed keys that onCreateDialog reads back. The bean
     * may be null or lack a user id, in which case onCreateDialog fetches the card data itself.
     */
    public static HnLiveRoomUserMsgDialog newInstance(TtUserMessageDialogModel.DBean bean, String useId, String roomId, boolean isAtUser, boolean showSelectBlind, int mySeatNumber, boolean isHost, boolean isOnLive, boolean isCp) {
        Bundle args = new Bundle();
        HnLiveRoomUserMsgDialog dialog = new HnLiveRoomUserMsgDialog();
        sDialog = dialog;
        args.putString("userId", useId);
        args.putString("roomId", roomId);
        args.putBoolean("isAtUser", isAtUser);
        args.putInt("mySeatNumber", mySeatNumber);
        args.putBoolean("showSelectBlind", showSelectBlind);
        args.putBoolean("isHost", isHost);
        args.putBoolean("isOnLive", isOnLive);
        args.putBoolean("isCp", isCp);
        args.putSerializable("bean", bean);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Same as the other factory but leaves out isCp, so onCreateDialog reads it as false and the
     * action list can show.
     */
    public static HnLiveRoomUserMsgDialog newInstance(TtUserMessageDialogModel.DBean bean, String useId, String roomId, boolean isAtUser, boolean showSelectBlind, int mySeatNumber, boolean isHost, boolean isOnLive) {
        Bundle args = new Bundle();
        HnLiveRoomUserMsgDialog dialog = new HnLiveRoomUserMsgDialog();
        sDialog = dialog;
        args.putString("userId", useId);
        args.putString("roomId", roomId);
        args.putBoolean("isAtUser", isAtUser);
        args.putInt("mySeatNumber", mySeatNumber);
        args.putBoolean("showSelectBlind", showSelectBlind);
        args.putBoolean("isHost", isHost);
        args.putBoolean("isOnLive", isOnLive);
        args.putSerializable("bean", bean);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Caches the host activity for the view inflation, dialog creation and the fragment manager
     * used by the child dialogs. The cast throws ClassCastException if the host is not a
     * BaseActivity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    /**
     * Releases the ButterKnife bindings made in onCreateDialog. After this the bound fields no
     * longer refer to the card's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Builds the whole card. It reads the arguments, creates the request helper with this class as
     * its listener, inflates and binds the layout, and hides entries that do not apply. Then it
     * prepares the action list and either renders the given bean or waits for a fetch. Finally it
     * wraps the view in a bottom-anchored Dialog as wide as the screen.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mUserId = getArguments().getString("userId");
        mRoomId = getArguments().getString("roomId");
        // A missing argument gives -1, which fails the 1 to 8 seat check for blind select.
        mMySeatNumber = getArguments().getInt("mySeatNumber", -1);
        isAtUser = getArguments().getBoolean("isAtUser", false);
        isHost = getArguments().getBoolean("isHost", false);
        isOnLive = getArguments().getBoolean("isOnLive", false);
        publicChat = getArguments().getBoolean("publicChat", false);
        showSelectBlind = getArguments().getBoolean("showSelectBlind", false);
        isCp = getArguments().getBoolean("isCp", false);
        mBean = (TtUserMessageDialogModel.DBean) getArguments().getSerializable("bean");
        mUserBiz = new HnRoomBiz(mActivity);
        mUserBiz.setListener(this);
        // Views must be bound before initAdapter and setMessage run, because both use the bound
        // RecyclerViews and labels directly.
        View view = View.inflate(mActivity, R.layout.dialog_room_user_msg, null);
        mUnbinder = ButterKnife.bind(this, view);
        // The @ entry and its divider show only when the caller asked for it.
        if (!isAtUser) {
            mViewAt.setVisibility(View.GONE);
            mTvAtUser.setVisibility(View.GONE);
        }
        //如果操作的是自己，隐藏关注、聊天和at功能
        if (HnUserControl.getInstance().isMe(mUserId)) {
            mViewChat.setVisibility(View.GONE);
            mTvChat.setVisibility(View.GONE);
            mViewAt.setVisibility(View.GONE);
            mTvAtUser.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.GONE);
        }
        Log.d("mImgLog", "信息1111111:");
        // Runs before setMessage so that mAdapter exists and is attached when setMessage refills
        // mData and calls notifyDataSetChanged.
        initAdapter();
        mTvAtUser.setText("@Ta");
        // Fetches the card when no usable bean was passed. If the card closed in the meantime, the
        // success callback sees getActivity() or mUserBiz as null and stops. On error the server
        // message is shown and the card is closed.
        if (mBean == null || TextUtils.isEmpty(mBean.getUser_id())) {
            HnUserControl.getInstance().getRoomUserCardMessage(mUserId, mRoomId, new HnUserControl.OnUserFollowListener() {
                @Override
                public void onSuccess(String userId, String status, Object data) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (mUserBiz == null) {
                        return;
                    }
                    mBean = (TtUserMessageDialogModel.DBean) data;
                    setMessage();
                }

                @Override
                public void onError(int error, String msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    HnToastUtils.showToastShort(msg);
                    dialogDismiss();
                }
            });
        } else {
            setMessage();
        }
        // Runs straight away. If the card is still being fetched and mBean is null, only the
        // tap-to-close handler on vFull is installed and no effect is loaded.
        loadSvgaView();
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Bottom gravity plus a width equal to the default display width makes the card a
        // full-width bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Lets a tap on the full-screen overlay vFull close the card, then picks which profile effect
     * to play. A user flagged as last month's super user gets the globally configured effect from
     * HnSuperRichConfig instead of their own profile_svga.
     */
    private void loadSvgaView() {
        if (vFull != null) {
            vFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        }
        if (mBean == null) {
            return;
        }
        //上月超级用户使用全局配置的资料卡特效
        if ("Y".equals(mBean.getIs_last_month_super_user())) {
            loadSvga(HnSuperRichConfig.getInstance().getProfileSvga());
        } else {
            loadSvga(mBean.getProfile_svga());
        }
    }

    /**
     * Does nothing for a null or empty url. Otherwise it keeps the returned local path in mDecrypt
     * for later deletion and plays the loaded entity from frame 0 (stepToFrame with true starts
     * playback). The null check on mSVGAFull guards against a load that finishes after the views
     * were unbound.
     */
    private void loadSvga(String url) {
        if (!TextUtils.isEmpty(url)) {
            mDecrypt = SVGALoadUtilKt.loadSVGAWithSecret(url, entity -> {
                if (mSVGAFull != null) {
                    mSVGAFull.setVideoItem(entity);
                    mSVGAFull.stepToFrame(0, true);
                }
                return null;
            }, () -> null);
        }
    }


    // 初始化横向列表
    private void initAdapter() {
        // Empties the action list before the adapter is attached. setMessage fills it later,
        // possibly after an async fetch.
        mData.clear();
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecycler.setHasFixedSize(true);
        (mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips binding for a position past the end of the list, which can happen while
                // the list is shrinking.
                if (position >= mData.size()) {
                    return;
                }
                HnSkinTextView mTvFun = (HnSkinTextView) holder.getView(R.id.mTvFun);
                mTvFun.setTopDrawable(mData.get(position).getImageBg());
                mTvFun.setText(mData.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_user_msg_dialog_fun;
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores a position outside mData and any tap after the card has left its
                // activity.
                if (position >= mData.size() || position < 0) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                // Routes the tap by the item's action type. Most requests carry position so that
                // requestSuccess can update the same item afterwards.
                switch (mData.get(position).getType()) {
                    //定时上下麦
                    case UserMicTimer:
                        if (mBean == null) {
                            return;
                        }
                        if (mUserBiz == null) {
                            return;
                        }
                        //出选择时间弹窗
                        if (mBean.getRoom_seat_count_down_duration() == 0) {
                            HnRoomMicTimerDialog.newInstance().setOnItemTimeClickListener(((position1, name) -> {
                                mUserBiz.setMicTimerState(mRoomId, mBean.getRoom_seat_number(), name, "Y");
                            })).show(mActivity.getSupportFragmentManager(), "timer");
                        } else {
                            //取消上麦计时
                            mUserBiz.setMicTimerState(mRoomId, mBean.getRoom_seat_number(), "0", "N");
                        }
                        break;
                    //禁言
                    case UserShutUp:
                        // The current forbidden flag chooses the value sent: Y when the target is
                        // already muted, N otherwise.
                        if ("Y".equals(mBean.getRoom_chat_forbidden_flg())) {
                            //取消禁言
                            mUserBiz.setRoomUserShutUp(mRoomId, mUserId, "Y", position);
                        } else {
                            //添加禁言
                            mUserBiz.setRoomUserShutUp(mRoomId, mUserId, "N", position);
                        }
                        break;
                    //清除麦位心动值
                    case UserClearHeart:
                        if (mBean == null) {
                            return;
                        }
                        // Clearing the seat heartbeat value needs confirmation. The left button
                        // does nothing, and the right button sends the reset for the target's seat
                        // number.
                        CommDialog commDialog = CommDialog.newInstance(getActivity());
                        commDialog.setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                if (mUserBiz != null)
                                    mUserBiz.resetMicHeartCoin(mRoomId, mBean.getRoom_seat_number());
                            }
                        }).setContent(getString(R.string.sure_clear_mic_heartbeat)).showDialog();
                        break;
                    //房管
                    case UserAdmin:
                        if (mBean == null) {
                            return;
                        }
                        // Sends Y when the target is currently an admin and N otherwise. The
                        // result is handled in requestSuccess under RoomSetUserAdmin.
                        mUserBiz.setRoomAdmin(mRoomId, mUserId, TtRoomConstans.userIsAdmin(mBean.getUser_role_flg()) ? "Y" : "N", position);
                        break;
                    //黑名单
                    case UserBlack:
                        if (mBean == null) {
                            return;
                        }
                        // Removing someone from the blacklist (flag already Y) happens at once.
                        // Adding someone needs confirmation, and the flag is read again at confirm
                        // time and sent as it stands.
                        if ("Y".equals(mBean.getRoom_black_flg())) {
                            mUserBiz.setRoomBlack(mRoomId, mUserId, mBean.getRoom_black_flg(), position);
                        } else {
                            CommDialog commDialog2 = CommDialog.newInstance(getActivity());
                            commDialog2.setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    if (mUserBiz != null && mBean != null) {
                                        mUserBiz.setRoomBlack(mRoomId, mUserId, mBean.getRoom_black_flg(), position);
                                    }
                                }
                            }).setContent(HnUiUtils.getString(R.string.sure_black_user_inroom)).showDialog();
                        }
                        break;
                    //闭麦
                    case UserCloseMic:
                        if (mBean == null) {
                            return;
                        }
                        if ("Y".equals(mBean.getRoom_seat_voice_flg())) {
                            mUserBiz.setSeatHaveVoice(mRoomId, mUserId, mBean.getRoom_seat_number(), "N", position);
                        } else {
                            mUserBiz.setSeatHaveVoice(mRoomId, mUserId, mBean.getRoom_seat_number(), "Y", position);
                        }
                        break;
                    //踢出房间
                    case UserKickOutRoom:
                        // Kicking needs confirmation. On success, requestSuccess reports
                        // UserKickOutRoom to the listener and shows a toast.
                        CommDialog commDialog3 = CommDialog.newInstance(getActivity());
                        commDialog3.setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                if (mUserBiz == null) {
                                    return;
                                }
                                mUserBiz.setRoomKickOutUser(mRoomId, mUserId, position);
                            }
                        }).setContent(HnUiUtils.getString(R.string.sure_kickout_user_inroom)).showDialog();
                        break;
                    //我自己下麦
                    case UserDownMicMine:
                        if (mBean == null) {
                            return;
                        }
                        if (mUserBiz == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(mRoomId)) {
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        // Only offered while the viewer is seated. Seat "0" switches the
                        // confirmation text to the host-seat wording, and the request always
                        // passes -1 rather than a seat number.
                        if ("Y".equals(mBean.getRoom_seat_flg())) {
                            CommDialog commDialog4 = CommDialog.newInstance(getActivity());
                            commDialog4.setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    if (mUserBiz == null) {
                                        return;
                                    }
                                    if (TextUtils.isEmpty(mRoomId)) {
                                        return;
                                    }
                                    mUserBiz.setLeaveMicSeat(mRoomId, -1);
                                }
                            }).setContent("0".equals(mBean.getRoom_seat_number()) ? HnUiUtils.getString(R.string.if_you_sure_leave_host_seat) : HnUiUtils.getString(R.string.if_you_sure_leave_seat)).showDialog();
                        }
                        break;
                    //下麦或者上麦
                    case UserDownMic:
                        if (mBean == null) {
                            return;
                        }
                        // A seated target is taken off the seat; seat "0" first asks for
                        // confirmation with host-seat wording, and other seats are cleared at
                        // once. A target who is not seated is invited up instead: in a
                        // radio-category room through the guard-seat picker, and otherwise with
                        // seat -1.
                        if ("Y".equals(mBean.getRoom_seat_flg())) {
                            if ("0".equals(mBean.getRoom_seat_number())) {
                                CommDialog commDialog5 = CommDialog.newInstance(getActivity());
                                commDialog5.setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        if (mUserBiz == null) {
                                            return;
                                        }
                                        if (TextUtils.isEmpty(mRoomId)) {
                                            return;
                                        }
                                        mUserBiz.setRoomLeaveUserMic(mRoomId, mUserId, position);
                                    }
                                }).setContent("确认抱TA下主持位").showDialog();
                            } else {
                                //抱人下麦
                                mUserBiz.setRoomLeaveUserMic(mRoomId, mUserId, position);
                            }
                        } else {
                            //抱人上麦
                            if (TtRoomConstans.ROOM_CATE_RADIO.equals(mBean.getRoom_category())) {
                                roomRadioInviteUser(position);
                            } else {
                                mUserBiz.setRoomInviteUserMic(mRoomId, mUserId, -1, position);
                            }
                        }
                        break;
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 电台模式下邀请用户上麦，特殊处理
     */
    private void roomRadioInviteUser(int position) {
        HnRoomRadioGuardMicDialog.newInstance(mRoomId, mBean.getRoom_host_user_id(), mBean.getUser_id(), true)
                .setOnRadioGuardMicClickListener((micIndex, openFlag) -> {
                    //开启守护座&&抱麦当前空闲位置的
                    if ("Y".equals(openFlag)) {
                        //交换守护麦
                        if (micIndex == 1) {
                            micIndex = 3;
                        } else if (micIndex == 3) {
                            micIndex = 1;
                        }
                        mUserBiz.setRoomInviteUserMic(mRoomId, mUserId, micIndex, position);
                    } else {
                        HnToastUtils.showToastShort("用户未开通该守护座位");
                    }
                }).show(mActivity.getSupportFragmentManager(), "roomRadioGuradMic");
    }

    //用户信息操作的监听
    public HnLiveRoomUserMsgDialog setOnUserMsgClickListener(OnUserMsgClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Receives one of the action constants together with the target user id, or the nickname in
     * the case of UserAtUser.
     */
    public interface OnUserMsgClickListener {
        void onClick(String action, String user_id);
    }

    /**
     * Closes the instance held in sDialog, which is the most recently created card and not
     * necessarily this one, and then clears it so a second call does nothing. Dismissing while
     * allowing state loss avoids the exception thrown when this runs after the host activity has
     * saved its state.
     */
    private void dialogDismiss() {
        if (sDialog != null) {
            sDialog.dismissAllowingStateLoss();
            sDialog = null;
        }
    }

    /**
     * Removes this fragment from the manager first so an instance that was already added is not
     * added twice. It then always shows under the tag "userMessageDialog", whatever tag the caller
     * passed. Any exception, including a null manager, is only printed and the card is not shown.
     */
    @Override
    public void show(@Nullable FragmentManager manager, @Nullable String tag) {
        try {//先移除已添加的实例再显示
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "userMessageDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the card's buttons. Most of them need mBean and return early while the card is still
     * loading, and most close the card after acting.
     */
    @OnClick({R.id.mTvChat, R.id.mTvSendGift, R.id.mTvAtUser, R.id.mTvFollow, R.id.mTvReport, R.id.mIvImg, R.id.mTvBlindSelect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                dialogDismiss();
                break;
            case R.id.mIvImg:
                //直播间模式&主持位不可点击
                if (isHost && isOnLive) {
                    return;
                }
                if (mBean != null) {
                    HnUserHomeActivity.luncher(mActivity, mUserId);
                }
                dialogDismiss();
                break;
            //at
            case R.id.mTvAtUser:
                if (mBean == null) {
                    return;
                }
                if (mListener != null) {
                    // The @ action hands the nickname to the listener, which is what the mention
                    // needs, rather than the id.
                    mListener.onClick(UserAtUser, mBean.getUser_nickname());
                }
                dialogDismiss();
                break;
            case R.id.mTvBlindSelect:
                if (mBean == null) {
                    return;
                }

                // The card stays open until requestSuccess receives BlindSelectUser, which then
                // closes it.
                mUserBiz.blindSelectUser(mRoomId, mBean.getRoom_seat_number(), mUserId);
                break;
            //发送消息
            case R.id.mTvChat:
                if (mBean == null) {
                    return;
                }
                // Builds the chat target from the card's id, avatar, nickname, frame and bubble
                // info, opens the in-room chat dialog, then closes this card.
                HnChatFriendMsgBean hnChatFriendMsgBean = new HnChatFriendMsgBean(mBean.getUser_id(), mBean.getUser_avatar()
                        , mBean.getUser_nickname()
                        , mBean.getUser_frame_source()
                        , mBean.getUser_bubble_info());
                HnRoomMsgChatDialog.newInstance(hnChatFriendMsgBean, mBean.getUserShowNew(), mRoomId, false).show(getActivity().getSupportFragmentManager(), "msgChat");
                dialogDismiss();
                break;
            //取消关注/关注
            case R.id.mTvFollow:
                if (mBean == null) {
                    return;
                }
                setFollow();
                break;
            //送礼物
            case R.id.mTvSendGift:
                if (mBean == null) {
                    return;
                }
                // Opens the gift panel aimed at this user, with the room id and publicChat passed
                // through, then closes the card.
                HnGiftDialog.newInstance(mRoomId, mUserId, mBean.getUser_nickname(), mBean.getUser_avatar(), null, "SendRoomUser", publicChat, true, "N", false)
                        .show(mActivity.getSupportFragmentManager(), "gift");
                dialogDismiss();
                break;
            //举报
            case R.id.mTvReport:
                if (mBean != null) {
                    // Opens the report screen and leaves the card open.
                    HnRoomReportActivity.luncher(mActivity, mUserId, mBean.getUser_nickname(), false);
                }
                break;
        }
    }

    //设置关注
    private void setFollow() {
        // Sends the current follow flag for this user. On success for the same user, the stored
        // flag becomes the opposite of the returned status: status Y sets it to N, and anything
        // else sets it to Y. The button is then redrawn and the follow listener told. When the
        // status is N, the response is read as an HnFollowModel and its room collect flag and room
        // id are passed to setCollectRoom.
        HnUserControl.getInstance().setFollowState(mUserId, mBean.getUser_follow_flg(), new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String userId, String status, Object data) {
                if (getActivity() == null) {
                    return;
                }
                // Responses that belong to another user are ignored.
                if (mUserId.equals(userId)) {
                    if ("Y".equals(status)) {
                        mBean.setUser_follow_flg("N");
                    } else {
                        mBean.setUser_follow_flg("Y");
                    }
                    setFollowState(mBean.getUser_follow_flg());
                    if (onFollowListener != null) {
                        onFollowListener.success(mBean.getUser_follow_flg());
                    }
                    if ("N".equals(status)) {
                        HnFollowModel model = (HnFollowModel) data;
                        HnUserControl.getInstance().setCollectRoom(mActivity, model.getD().getRoom_collect_flg(), model.getD().getRoom_id());
                    }
                }
            }

            @Override
            public void onError(int error, String msg) {
                if (getActivity() == null) {
                    return;
                }
                // Shows the server message and reports the failure to the follow listener. The
                // stored flag is left as it was.
                HnToastUtils.showToastShort(msg);
                if (onFollowListener != null) {
                    onFollowListener.fail();
                }
            }
        });
    }

    /**
     * 房间用户被关注监听
     */
    public interface OnFollowListener {
        void success(String status);

        void fail();
    }

    /**
     * Returns this for chaining.
     */
    public HnLiveRoomUserMsgDialog setOnFollowListener(OnFollowListener listener) {
        onFollowListener = listener;
        return this;
    }

    /**
     * 初始化房间里面的用户
     */
    private void setMessage() {
        // Without card data there is nothing to show, so the card closes.
        if (mBean == null) {
            dialogDismiss();
            return;
        }

        // Fills the contribution strip before the rest. It relies on mBean being non-null, which
        // the check above guarantees.
        initContributionAdapter();
        // The organization row shows only when there is an organization name. Its level icon is
        // loaded only when that icon is non-empty.
        if (TextUtils.isEmpty(mBean.getOrganization_name())) {
            mRlLabor.setVisibility(View.GONE);
        } else {
            mRlLabor.setVisibility(View.VISIBLE);
            mTvLabor.setText(mBean.getOrganization_name());
            if (!TextUtils.isEmpty(mBean.getOrganization_level_icon())) {
                FrescoExtKt.setGongHuiControllerDefUrl(mIvLabor, mBean.getOrganization_level_icon(), 120.0F);
            }
        }
        //目标用户在麦上、允许盲选且不是自己
        if ("Y".equals(mBean.getRoom_seat_flg()) && !TextUtils.isEmpty(mBean.getRoom_seat_number()) && showSelectBlind
                && !HnUserControl.getInstance().isMe(mUserId)) {
            //只有我持麦的时候才能盲选，并且被选座位不能为主持位和自己的麦位
            if (mMySeatNumber > 0 && mMySeatNumber < 9 && Integer.parseInt(mBean.getRoom_seat_number()) > 0
                    && Integer.parseInt(mBean.getRoom_seat_number()) < 9) {
                mTvBlindSelect.setVisibility(View.VISIBLE);
            } else {
                mTvBlindSelect.setVisibility(View.GONE);
            }
        } else {
            mTvBlindSelect.setVisibility(View.GONE);
        }
        isHostSeat = "Y".equals(mBean.getOwner_host_flg());
        FrescoExtKt.setControllerDefStatic(mIvImg, mBean.getUser_avatar());
        // INVISIBLE rather than GONE keeps the frame's space in the layout when there is no frame
        // image and no frame animation.
        if (TextUtils.isEmpty(mBean.getUser_frame_source()) && TextUtils.isEmpty(mBean.getUser_avatar_frame_svga())) {
            mIvHeadWear.setVisibility(View.INVISIBLE);
        } else {
            mIvHeadWear.setVisibility(View.VISIBLE);
            mIvHeadWear.loadUrl(mBean.getUser_frame_source(), mBean.getUser_avatar_frame_svga());
        }
        // The new-user icon uses the agent category only when the user is marked new. Otherwise an
        // empty category is passed along with the gender.
        if (mBean.getUserShowNew()) {
            HnLevelUtil.setNewUserIcon(mTvName, mBean.getUser_agent_category(), mBean.getUser_gender());
        } else {
            HnLevelUtil.setNewUserIcon(mTvName, "", mBean.getUser_gender());
        }
        HnLevelUtil.setUserLevel(mIvCharmLv, mBean.getUser_charm_level(), mIvRichLv, mBean.getUser_rich_level(), mIvMedal, mBean.getUser_nobility_source(), mIvHeadTitle, mBean.getUser_title_source());
        mTvName.setText(mBean.getUser_nickname());
        mTvId.setText("ID:" + mBean.getUser_number());
        // A number that counts as a good number gets the special icon, and 0 clears any icon left
        // from before.
        if (HnUserControl.getInstance().isGoodUserNumber(mBean.getUser_number(), "")) {
            mTvId.setLeftDrawable(R.drawable.icon_goodnumber_type);
        } else {
            mTvId.setLeftDrawable(0);
        }

        setFollowState(mBean.getUser_follow_flg());
        //房间信息
        mData.clear();
        //检测用户角色配置权限
        if (HnUserControl.getInstance().isMe(mUserId)) {
            //自己在麦上且不是主播时可以自己下麦
            if ("Y".equals(mBean.getRoom_seat_flg()) && !isHost) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic_mine), UserDownMicMine));
            }
            if (isHostSeat && "Y".equals(mBean.getRoom_seat_flg())) {
                if (mBean.getRoom_seat_count_down_duration() > 0) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_stop_timer, HnUiUtils.getString(R.string.count_down_cancel), UserMicTimer));
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_start_timer, HnUiUtils.getString(R.string.count_down), UserMicTimer));
                }
                if ("Y".equals(mBean.getRoom_heart_stat_open_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_clear_heart, HnUiUtils.getString(R.string.clear_heartbeat), UserClearHeart));
                }
            }
        } else if (TtRoomConstans.userIsSuperAdmin(mBean.getOwner_role_flg())) {
            //超管
            if ("Y".equals(mBean.getRoom_seat_flg())) {//目标用户有无上麦
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic), UserDownMic));
            }
            if (isHostSeat && "Y".equals(mBean.getRoom_seat_flg())) {//定时上下麦
                if (mBean.getRoom_seat_count_down_duration() > 0) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_stop_timer, HnUiUtils.getString(R.string.count_down_cancel), UserMicTimer));
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_start_timer, HnUiUtils.getString(R.string.count_down), UserMicTimer));
                }
            }
            if ("Y".equals(mBean.getRoom_seat_flg()) && !"0".equals(mBean.getRoom_seat_number())) {//闭麦
                if ("Y".equals(mBean.getRoom_seat_voice_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_closemic, HnUiUtils.getString(R.string.close_mic), UserCloseMic));
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_openmic, HnUiUtils.getString(R.string.open_mic), UserCloseMic));
                }
            }
            //清除心动值
            if (isHostSeat && "Y".equals(mBean.getRoom_seat_flg()) && "Y".equals(mBean.getRoom_heart_stat_open_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_clear_heart, HnUiUtils.getString(R.string.clear_heartbeat), UserClearHeart));
            }
            if (!TtRoomConstans.userIsSuperOrOwner(mBean.getUser_role_flg())) {//禁言，踢人，黑名单
                if ("Y".equals(mBean.getRoom_chat_forbidden_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_cancle_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_cancel), UserShutUp));
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_set), UserShutUp));
                }
                mData.add(new HnRoomSetBean(R.drawable.icon_room_kick, HnUiUtils.getString(R.string.kick_out_room), UserKickOutRoom));
                //房间黑名单
                if ("Y".equals(mBean.getRoom_black_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_cancel_black, HnUiUtils.getString(R.string.room_black_cancel), UserBlack));
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_black, HnUiUtils.getString(R.string.room_black_set), UserBlack));
                }
            }
            if (TtRoomConstans.userIsAdmin(mBean.getUser_role_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_admin, HnUiUtils.getString(R.string.room_admin_cancel), UserAdmin));
            }
        } else if (TtRoomConstans.userIsOwner(mBean.getOwner_role_flg())) {
            //房主
            if ("Y".equals(mBean.getRoom_seat_flg())) {//目标用户有无上麦
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic), UserDownMic));
            } else {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_upmic, HnUiUtils.getString(R.string.up_mic), UserDownMic));
            }
            if (isHostSeat && "Y".equals(mBean.getRoom_seat_flg())) {//定时上下麦
                if (mBean.getRoom_seat_count_down_duration() > 0) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_stop_timer, HnUiUtils.getString(R.string.count_down_cancel), UserMicTimer));
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_start_timer, HnUiUtils.getString(R.string.count_down), UserMicTimer));
                }
            }
            if ("Y".equals(mBean.getRoom_seat_flg()) && !"0".equals(mBean.getRoom_seat_number())) {//闭麦
                if ("Y".equals(mBean.getRoom_seat_voice_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_closemic, HnUiUtils.getString(R.string.close_mic), UserCloseMic));
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_openmic, HnUiUtils.getString(R.string.open_mic), UserCloseMic));
                }
            }
            //清除心动值
            if (isHostSeat && "Y".equals(mBean.getRoom_seat_flg()) && "Y".equals(mBean.getRoom_heart_stat_open_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_clear_heart, HnUiUtils.getString(R.string.clear_heartbeat), UserClearHeart));
            }
            if (!TtRoomConstans.userIsSuperOrOwner(mBean.getUser_role_flg())) {//禁言，踢人，黑名单
                if ("Y".equals(mBean.getRoom_chat_forbidden_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_cancle_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_cancel), UserShutUp));
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_cancle_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_set), UserShutUp));
                }
                mData.add(new HnRoomSetBean(R.drawable.icon_room_kick, HnUiUtils.getString(R.string.kick_out_room), UserKickOutRoom));
                //房间黑名单
                if ("Y".equals(mBean.getRoom_black_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_black, HnUiUtils.getString(R.string.room_black_cancel), UserBlack));
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_black, HnUiUtils.getString(R.string.room_black_set), UserBlack));
                }
            }
            //房管
            if (TtRoomConstans.userIsAdmin(mBean.getUser_role_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_admin, HnUiUtils.getString(R.string.room_admin_cancel), UserAdmin));
            } else {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_admin, HnUiUtils.getString(R.string.room_admin_set), UserAdmin));
            }

        } else if (TtRoomConstans.userIsAdmin(mBean.getOwner_role_flg())) {
            //房管
            //下麦
            if (isHostSeat) {
                if ("Y".equals(mBean.getRoom_seat_flg())) {//目标用户有无上麦
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic), UserDownMic));
                    if (mBean.getRoom_seat_count_down_duration() > 0) {
                        mData.add(new HnRoomSetBean(R.drawable.icon_room_user_stop_timer, HnUiUtils.getString(R.string.count_down_cancel), UserMicTimer));
                    } else {
                        mData.add(new HnRoomSetBean(R.drawable.icon_room_user_start_timer, HnUiUtils.getString(R.string.count_down), UserMicTimer));
                    }
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_upmic, HnUiUtils.getString(R.string.up_mic), UserDownMic));
                }
                if ("Y".equals(mBean.getRoom_seat_flg()) && !"0".equals(mBean.getRoom_seat_number())) {//闭麦
                    if ("Y".equals(mBean.getRoom_seat_voice_flg())) {
                        mData.add(new HnRoomSetBean(R.drawable.icon_room_user_closemic, HnUiUtils.getString(R.string.close_mic), UserCloseMic));
                    } else {
                        mData.add(new HnRoomSetBean(R.drawable.icon_room_user_openmic, HnUiUtils.getString(R.string.open_mic), UserCloseMic));
                    }
                }
                //清除心动值
                if ("Y".equals(mBean.getRoom_seat_flg()) && "Y".equals(mBean.getRoom_heart_stat_open_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_clear_heart, HnUiUtils.getString(R.string.clear_heartbeat), UserClearHeart));
                }
            } else if (TtRoomConstans.ROOM_CATE_ORDER.equals(mBean.getRoom_category()) && "0".equals(mBean.getRoom_seat_number())) {
                //预约模式抱人下麦
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic), UserDownMic));
            }
            if (!TtRoomConstans.userIsManage(mBean.getUser_role_flg())) {//禁言，踢人，黑名单
                if ("Y".equals(mBean.getRoom_chat_forbidden_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_cancle_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_cancel), UserShutUp));
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_cancle_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_set), UserShutUp));
                }
                mData.add(new HnRoomSetBean(R.drawable.icon_room_kick, HnUiUtils.getString(R.string.kick_out_room), UserKickOutRoom));
                //房间黑名单
                if ("Y".equals(mBean.getRoom_black_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_black, HnUiUtils.getString(R.string.room_black_cancel), UserBlack));
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_black, HnUiUtils.getString(R.string.room_black_set), UserBlack));

                }
            }
        }
        // An empty list is hidden. A non-empty list shows only in live mode.
        if (mData.size() == 0) {
            mRecycler.setVisibility(View.GONE);
        } else {
            if (isOnLive) {
                mRecycler.setVisibility(View.VISIBLE);
            } else {
                mRecycler.setVisibility(View.GONE);
            }
        }
        // mAdapter is created in initAdapter, which runs before setMessage, so the list picks up
        // the new mData here.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mRecycler.setVisibility(isCp ? View.GONE : View.VISIBLE);

    }

    //加载贡献值列表
    private void initContributionAdapter() {
        // A star count of 0 hides the strip and skips building the adapter. A negative count
        // passes this check but adds no icons, so the strip shows empty.
        if (mBean.getUser_stars() == 0) {
            mContributionLevel.setVisibility(View.GONE);
            return;
        }
        mContributionLevel.setVisibility(View.VISIBLE);
        mContributionListAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Binds each drawable id from mContributionData into the item's icon.
                Log.d("mImgLog", "position:" + position);
                ImageView mLvIcon = (ImageView) holder.getView(R.id.mLvIcon);
                mLvIcon.setImageResource(mContributionData.get(position));
            }

            @Override
            public int getItemCount() {
                return mContributionData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.item_contribution_list;
            }
        };

        // requireContext throws IllegalStateException if the fragment has been detached by the
        // time setMessage runs.
        HnLinearLayoutManager hnLinearLayoutManager = new HnLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        mContributionLevel.setLayoutManager(hnLinearLayoutManager);
        mContributionLevel.setAdapter(mContributionListAdapter);
        if (mBean.getUser_stars() > 0) {
            // Appends the icons that getContributionLevIcon returns for the star count.
            mContributionData.addAll(HnUserControl.getInstance().getContributionLevIcon(mBean.getUser_stars()));
            Log.d("mImgLog", "User_stars：" + HnUserControl.getInstance().getContributionLevIcon(mBean.getUser_stars()));
        }
        mContributionListAdapter.notifyDataSetChanged();
    }

    //关注状态
    private void setFollowState(String state) {
        // Returns early once the views are unbound, since this can be reached from an async follow
        // response.
        if (mTvFollow == null) {
            return;
        }
        // Only Y counts as followed. Any other value, null included, shows the follow label in the
        // main text color.
        if ("Y".equals(state)) {
            mTvFollow.setText("已关注");
            mTvFollow.setTextColor(ContextCompat.getColor(requireContext(), R.color.comm_text_color_black_s));
        } else {
            mTvFollow.setText("关注");
            mTvFollow.setTextColor(ContextCompat.getColor(requireContext(), R.color.comm_text_color_main));
        }
    }

    /**
     * Deletes the decrypted effect file if one was written. It also sets mUserBiz to null so
     * callbacks still on the way return early, and clears sDialog so dialogDismiss does not reach
     * a closed card.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!TextUtils.isEmpty(mDecrypt)) {
            File svgaFile = new File(mDecrypt);
            if (svgaFile.exists()) {
                svgaFile.delete();
            }
        }
        mUserBiz = null;
        sDialog = null;
    }


    /**
     * Applies a finished request to the card. Room-level actions (invite, own seat leave,
     * heartbeat reset, timer) are matched first, whatever the userId. The rest apply only when the
     * response's userId matches mUserId. For those, the response is the list position sent with
     * the request, parsed with Integer.parseInt, and a position at or beyond the end of mData is
     * ignored.
     */
    @Override
    public void requestSuccess(String action, String userId, Object response) {
        if (getActivity() == null) {
            return;
        }
        if (mUserBiz == null) {
            return;
        }

        if ("RoomHostInviteUserMic".equals(action)) {
            // The invite only shows a tip and leaves the card open.
            mActivity.setTipDialog("邀请成功，等待接受", HnTipDialog.ICON_TYPE_SUCCESS, null);
        } else if ("RoomLeaveMicSeat".equals(action)) {
            //我自己下麦
            if (mListener != null) {
                // Tells the listener the viewer left their own seat, then closes the card.
                mListener.onClick(UserDownMicMine, mUserId);
            }
            dialogDismiss();
        } else if ("RoomMicHeartCoinReset".equals(action)) {
            //清除坑位心动值
            dialogDismiss();
        } else if ("RoomMicTimer".equals(action)) {
            //设置定时上麦
            HnRoomMicTimerModel model = (HnRoomMicTimerModel) response;
            // Finds the first timer entry and updates the stored countdown and its label. Open
            // flag Y stores the returned seconds and shows cancel; anything else resets the
            // countdown to 0 and shows start. Any exception, such as a response of a different
            // type, is swallowed and the card stays open. A response with no data leaves the card
            // open too.
            try {
                if (model.getD() != null) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (UserMicTimer.equals(mData.get(i).getType())) {
                            if ("Y".equals(model.getD().getOpen_flg())) {
                                mBean.setRoom_seat_count_down_duration(model.getD().getCount_down_second());
                                mData.get(i).setImageBg(R.drawable.icon_room_user_stop_timer);
                                mData.get(i).setName(HnUiUtils.getString(R.string.count_down_cancel));
                            } else {
                                //倒计时结束关闭
                                mBean.setRoom_seat_count_down_duration(0);
                                mData.get(i).setImageBg(R.drawable.icon_room_user_start_timer);
                                mData.get(i).setName(HnUiUtils.getString(R.string.count_down));
                            }
                            break;
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    dialogDismiss();
                }
            } catch (Exception e) {
            }
        } else if (mUserId.equals(userId)) {
            //踢出房间
            if ("RoomKickOutUser".equals(action)) {
                if (mListener != null) {
                    mListener.onClick(UserKickOutRoom, mUserId);
                }
                dialogDismiss();
                HnToastUtils.showToastShort("已踢出房间");
                //设置/取消房管
            } else if ("RoomSetUserAdmin".equals(action)) {
                // Example: the admin entry was tapped at index 4, so the response is "4". Removing
                // an admin takes that item out of the list; making someone admin relabels it as
                // cancel. In both cases the listener gets UserAdmin and the card closes.
                int mValue = Integer.parseInt(response.toString());
                if (mValue >= mData.size()) {
                    return;
                }
                if (TtRoomConstans.userIsAdmin(mBean.getUser_role_flg())) {
                    mBean.setUser_role_flg(TtRoomConstans.ROOM_ROLE_NORMAL);
                    mData.remove(mValue);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mBean.setUser_role_flg(TtRoomConstans.ROOM_ROLE_ADMIN);
                    mData.get(mValue).setName(HnUiUtils.getString(R.string.room_admin_cancel));
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(mValue);
                    }
                }
                if (mListener != null) {
                    mListener.onClick(UserAdmin, mUserId);
                }
                dialogDismiss();
                //设置/取消黑名单
            } else if ("RoomSetUserBlack".equals(action)) {
                // Flips the stored blacklist flag between Y and N and relabels the tapped item to
                // match, then reports UserBlack and closes.
                int mValue = Integer.parseInt(response.toString());
                if (mValue >= mData.size()) {
                    return;
                }
                if ("Y".equals(mBean.getRoom_black_flg())) {
                    mBean.setRoom_black_flg("N");
                    mData.get(mValue).setName(HnUiUtils.getString(R.string.room_black_set));
                } else {
                    mBean.setRoom_black_flg("Y");
                    mData.get(mValue).setName(HnUiUtils.getString(R.string.room_black_cancel));
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mListener != null) {
                    mListener.onClick(UserBlack, mUserId);
                }
                dialogDismiss();
            } else if ("RoomHostInviteUserMic".equals(action)) {
                //抱人上麦,只需要改变麦的状态即可
                int mValue = Integer.parseInt(response.toString());
                if (mValue >= mData.size()) {
                    return;
                }
                mBean.setRoom_seat_voice_flg("Y");
                mData.set(mValue, new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic), UserDownMic));
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(mValue);
                }
                if (mListener != null) {
                    mListener.onClick(UserCloseMic, mUserId);
                }
                dialogDismiss();
            } else if ("RoomHostLeaveUserMic".equals(action)) {
                //抱人下麦,只需要改变麦的状态即可
                int mValue = Integer.parseInt(response.toString());
                if (mValue >= mData.size()) {
                    return;
                }
                mBean.setRoom_seat_flg("N");
                mData.set(mValue, new HnRoomSetBean(R.drawable.icon_room_user_upmic, HnUiUtils.getString(R.string.up_mic), UserDownMic));
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(mValue);
                }
                if (mListener != null) {
                    mListener.onClick(UserCloseMic, mUserId);
                }
                dialogDismiss();
                //禁言
            } else if ("RoomShutUpUser".equals(action)) {
                // The tapped item's label switches between set and cancel according to the
                // forbidden flag at the time of the response. The listener gets UserShutUp and the
                // card closes.
                int mValue = Integer.parseInt(response.toString());
                if (mValue >= mData.size()) {
                    return;
                }
                if ("Y".equals(mBean.getRoom_chat_forbidden_flg())) {
                    mBean.setRoom_black_flg("N");
                    mData.get(mValue).setName(HnUiUtils.getString(R.string.prohibit_to_speak_set));
                } else {
                    mBean.setRoom_black_flg("Y");
                    mData.get(mValue).setName(HnUiUtils.getString(R.string.prohibit_to_speak_cancel));
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mListener != null) {
                    mListener.onClick(UserShutUp, mUserId);
                }
                dialogDismiss();
                //闭麦
            } else if ("RoomSetSeatHaveVoice".equals(action)) {
                // Flips the stored seat voice flag and swaps the tapped item for the matching open
                // or close entry. No listener is called before the card closes.
                int mValue = Integer.parseInt(response.toString());
                if (mValue >= mData.size()) {
                    return;
                }
                if ("Y".equals(mBean.getRoom_seat_voice_flg())) {
                    mBean.setRoom_seat_voice_flg("N");
                    mData.set(mValue, new HnRoomSetBean(R.drawable.icon_room_user_openmic, HnUiUtils.getString(R.string.open_mic), UserCloseMic));
                } else {
                    mBean.setRoom_seat_voice_flg("Y");
                    mData.set(mValue, new HnRoomSetBean(R.drawable.icon_room_user_closemic, HnUiUtils.getString(R.string.close_mic), UserCloseMic));
                }
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(mValue);
                }
                dialogDismiss();
            } else if ("BlindSelectUser".equals(action)) {
                dialogDismiss();
            }
        }
    }

    /**
     * Shows the server message unless the card has left its activity or has already been
     * dismissed. The card stays open so the action can be tried again.
     */
    @Override
    public void requestFail(String action, int code, String msg) {
        if (getActivity() == null) {
            return;
        }
        if (mUserBiz == null) {
            return;
        }
        HnToastUtils.showToastShort(msg);
    }

    /**
     * No loading state is shown while a request is in progress.
     */
    @Override
    public void requesting() {

    }

}
