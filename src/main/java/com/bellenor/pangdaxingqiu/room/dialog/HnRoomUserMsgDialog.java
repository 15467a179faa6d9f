/*
 * Shows one room member's profile card as a bottom sheet, with the actions the viewing user may
 * take on that member. The newInstance factories store their inputs as fragment arguments, and
 * onCreateDialog reads them back. When no usable bean is supplied, it fetches the card first.
 * setMessage then fills the header and rebuilds mData, the action rows, from the viewer's role and
 * the target's seat, voice, chat and black flags. Tapping a row sends a HnRoomBiz request, often
 * after a CommDialog confirmation, and most requests carry the row position. The results come back
 * through requestSuccess and requestFail, which update mBean and mData, tell mListener and close
 * the dialog through the static sDialog.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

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
import com.seldarel.event.HnRoomPushConst;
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
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnRoomUserMsgDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * Action type keys. Each HnRoomSetBean row built in setMessage carries one of these as its
     * type, and onItemClick switches on it. Several keys are also passed as the action string to
     * OnUserMsgClickListener. UserAtUser is never a row; only the @ button sends it.
     */
    public static final String UserAdmin = "admin";
    public static final String UserAtUser = "atUser";
    public static final String UserShutUp = "shutUp";
    public static final String UserBlack = "black";
    public static final String UserKickOutRoom = "kickOutRoom";
    public static final String UserDownMic = "downMic";
    public static final String UserCloseMic = "closeMic";
    public static final String UserDownMicMine="downMicMine";
    public static final String UserClearHeart = "clearHeart";
    public static final String UserMicTimer = "micTimer"; //我的上麦计时器
    public static final String UserHeadWear = "headWear";
    /**
     * Horizontal strip of action rows backed by mData. setMessage hides it when mData is empty or
     * when the card was opened for another room.
     */
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    /**
     * Blind-select button. setMessage shows it only when both the viewer's seat and the target's
     * seat lie in 1..8.
     */
    @BindView(R.id.mTvBlindSelect)
    RoundButton mTvBlindSelect;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mIvCharmLv)
    ImageView mIvCharmLv;
    @BindView(R.id.mIvRichLv)
    ImageView mIvRichLv;
    @BindView(R.id.mIvMedal)
    FrescoImageView mIvMedal;
    @BindView(R.id.mIvLabor)
    FrescoImageView mIvLabor;
    @BindView(R.id.mTvLabor)
    TextView mTvLabor;
    @BindView(R.id.mTvName)
    HnSkinTextView mTvName;
    @BindView(R.id.mTvId)
    HnSkinTextView mTvId;
    @BindView(R.id.mTvFollow)
    TextView mTvFollow;
    @BindView(R.id.vFull)
    View vFull;
    @BindView(R.id.mSVGAFull)
    SVGAImageView mSVGAFull;
    @BindView(R.id.mIvHeadWear)
    HnHeadWearContainerView mIvHeadWear;
    @BindView(R.id.mIvHeadTitle)
    FrescoImageView mIvHeadTitle;
    @BindView(R.id.mViewChat)
    View mViewChat;
    @BindView(R.id.mTvChat)
    TextView mTvChat;
    @BindView(R.id.mViewAt)
    View mViewAt;
    @BindView(R.id.mTvAtUser)
    TextView mTvAtUser;
    /**
     * Row of contribution icons next to the avatar, filled from mContributionData. It is hidden
     * when the user's star count is 0.
     */
    @BindView(R.id.mContributionLevel)
    HnMeaHorizontalRecyclerView mContributionLevel;
    /**
     * Organization block holding mTvLabor and mIvLabor. It is hidden when the organization name is
     * empty.
     */
    @BindView(R.id.mRlLabor)
    RelativeLayout mRlLabor;
    /**
     * Returned by ButterKnife.bind in onCreateDialog and released in onDestroyView.
     */
    private Unbinder mUnbinder;

    /**
     * Set in onCreate by casting getActivity(), so the host activity has to be a BaseActivity or
     * the cast throws.
     */
    private BaseActivity mActivity;

    /**
     * Card data for the target user. It either comes from the "bean" argument or is fetched in
     * onCreateDialog. Successful actions then change its flags in place, so later row labels
     * follow the new state.
     */
    private TtUserMessageDialogModel.DBean mBean;
    /**
     * Created in onCreateDialog and set to null in onDismiss. Request callbacks and confirmation
     * handlers check it for null, so results that arrive after dismissal do nothing.
     */
    private HnRoomBiz mUserBiz;
    private String mRoomId;
    /**
     * Target user id. requestSuccess compares it with the info string to accept only responses
     * that concern this user.
     */
    private String mUserId;

    /**
     * True when the card's owner_host_flg is "Y". It decides whether timer rows appear, the
     * super-admin heart-clear row, and which half of the admin branch runs.
     */
    private boolean isHostSeat = false;
    private boolean isAtUser = false;
    /**
     * Comes from the "showSelectBlind" argument. It is one of the conditions for showing
     * mTvBlindSelect.
     */
    private boolean showSelectBlind = false;
    /**
     * Viewer's own seat number. It defaults to -1 when the argument is missing, and -1 fails the
     * "> 0" test, so blind select stays hidden.
     */
    private int mMySeatNumber;

    /**
     * Adapter over mData. A clicked position indexes mData and is forwarded to HnRoomBiz, so rows
     * must not be reordered while a request is pending.
     */
    private CommRecyclerAdapter mAdapter;
    private List<HnRoomSetBean> mData = new ArrayList<>();
    /**
     * Receives the outcome of successful actions and the @ tap. It may be null, and every call
     * site checks for that.
     */
    private OnUserMsgClickListener mListener;

    /**
     * Read from the "publicChat" argument with default false, then forwarded to HnGiftDialog.
     */
    private boolean publicChat = false;
    /**
     * When true, setMessage hides the action strip even if rows were built.
     */
    private boolean isOtherRoom = false;
    /**
     * Value returned by loadSVGAWithSecret. onDismiss treats it as a file path and deletes the
     * file if it exists.
     */
    private String mDecrypt;
    private CommRecyclerAdapter mContributionListAdapter;
    /**
     * Drawable resource ids for the contribution icons, one per item in mContributionLevel.
     */
    private List<Integer> mContributionData = new ArrayList<>();

    /**
     * Static reference to the most recently created instance, replaced by every newInstance call.
     * dialogDismiss closes this instance rather than `this`, and onDismiss clears it.
     */
    private static HnRoomUserMsgDialog sDialog;

    public HnRoomUserMsgDialog() {
    }

    /**
     * Four-argument form. It leaves showSelectBlind false, mySeatNumber at its -1 default and
     * isOtherRoom false.
     */
    public static HnRoomUserMsgDialog newInstance(TtUserMessageDialogModel.DBean bean, String userId, String roomId, boolean isAtUser) {
        Bundle arguments = new Bundle();
        sDialog = new HnRoomUserMsgDialog();
        arguments.putString("userId", userId);
        arguments.putString("roomId", roomId);
        arguments.putBoolean("isAtUser", isAtUser);
        // The bean goes in as a Serializable, so onCreateDialog gets it back from the arguments
        // even after the fragment is recreated.
        arguments.putSerializable("bean", bean);
        sDialog.setArguments(arguments);
        return sDialog;
    }

    /**
     * @param bean
     * @param userId
     * @param roomId
     * @param isAtUser
     * @param showSelectBlind 是否显示盲选
     * @param mySeatNumber    当前我的座位号
     */
    public static HnRoomUserMsgDialog newInstance(TtUserMessageDialogModel.DBean bean, String userId, String roomId, boolean isAtUser, boolean showSelectBlind, int mySeatNumber) {
        // Adds the blind-select flag and the viewer's own seat number to the base arguments;
        // isOtherRoom keeps its false default.
        Bundle arguments = new Bundle();
        sDialog = new HnRoomUserMsgDialog();
        arguments.putString("userId", userId);
        arguments.putString("roomId", roomId);
        arguments.putBoolean("isAtUser", isAtUser);
        arguments.putInt("mySeatNumber", mySeatNumber);
        arguments.putBoolean("showSelectBlind", showSelectBlind);
        arguments.putSerializable("bean", bean);
        sDialog.setArguments(arguments);
        return sDialog;
    }

    /**
     * Full form. It also passes isOtherRoom, which hides the action strip when the card is opened
     * for a different room.
     */
    public static HnRoomUserMsgDialog newInstance(TtUserMessageDialogModel.DBean bean, String userId, String roomId, boolean isAtUser, boolean showSelectBlind, int mySeatNumber, boolean isOtherRoom) {
        Bundle arguments = new Bundle();
        sDialog = new HnRoomUserMsgDialog();
        arguments.putString("userId", userId);
        arguments.putString("roomId", roomId);
        arguments.putBoolean("isAtUser", isAtUser);
        arguments.putBoolean("isOtherRoom", isOtherRoom);
        arguments.putInt("mySeatNumber", mySeatNumber);
        arguments.putBoolean("showSelectBlind", showSelectBlind);
        arguments.putSerializable("bean", bean);
        sDialog.setArguments(arguments);
        return sDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for inflation, window sizing and fragment managers. It is taken here, before
        // onCreateDialog runs.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the Butter Knife bindings. The null check covers a view that was never bound.
        if (mUnbinder != null) mUnbinder.unbind();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // All state is re-read from the arguments each time the dialog is created. This assumes
        // they were set, which every newInstance does.
        mUserId = getArguments().getString("userId");
        mRoomId = getArguments().getString("roomId");
        mMySeatNumber = getArguments().getInt("mySeatNumber", -1);
        isAtUser = getArguments().getBoolean("isAtUser", false);
        // Defaults to false when the key is absent.
        publicChat = getArguments().getBoolean("publicChat", false);
        showSelectBlind = getArguments().getBoolean("showSelectBlind", false);
        isOtherRoom = getArguments().getBoolean("isOtherRoom", false);
        mBean = (TtUserMessageDialogModel.DBean) getArguments().getSerializable("bean");
        // A new HnRoomBiz reports to this fragment, so its responses arrive in requestSuccess or
        // requestFail.
        mUserBiz = new HnRoomBiz(mActivity);
        mUserBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_room_user_msg, null);
        // Binding must come before any view is touched, since the visibility changes, initAdapter
        // and setMessage below all use the bound fields.
        mUnbinder = ButterKnife.bind(this, view);


        // Hides the @ divider and button when the caller did not ask for @ mode.
        if(!isAtUser){
            mViewAt.setVisibility(View.GONE);
            mTvAtUser.setVisibility(View.GONE);
        }


        // On the viewer's own card, chat, @ and follow are hidden, because none of them apply to
        // oneself.
        if(HnUserControl.getInstance().isMe(mUserId)){
            mViewChat.setVisibility(View.GONE);
            mTvChat.setVisibility(View.GONE);

            mViewAt.setVisibility(View.GONE);
            mTvAtUser.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.GONE);

        }
        Log.d("mImgLog", "信息  2222222:");
        mTvAtUser.setText("@Ta");

        // The adapters are attached before setMessage fills mData, so setMessage only has to
        // notify mAdapter.
        initAdapter();
        // A null bean or an empty user_id triggers a fetch of the card. On success the response
        // object is cast to the bean type and setMessage runs. On error a toast shows and the
        // dialog closes. Both callbacks return early once the fragment is detached, and success
        // also returns once mUserBiz is cleared by onDismiss.
        if (mBean == null || TextUtils.isEmpty(mBean.getUser_id())) {
            HnUserControl.getInstance().getRoomUserCardMessage(mUserId, mRoomId, new HnUserControl.OnUserFollowListener() {
                @Override
                public void onSuccess(String userId, String isFollow, Object data) {
                    if (getActivity() == null || mUserBiz == null) return;
                    mBean = (TtUserMessageDialogModel.DBean) data;
                    setMessage();
                }

                @Override
                public void onError(int code, String msg) {
                    if (getActivity() == null) return;
                    HnToastUtils.showToastShort(msg);
                    dialogDismiss();
                }
            });
        } else {
            setMessage();
        }
        // Runs with mBean as it stands now. On the fetch path the response has not arrived yet, so
        // the bean passed in is used, and only the vFull tap handler is set if that bean was null.
        loadSvgaView();

        // Builds a plain Dialog around the inflated view, pinned to the bottom of the screen.
        // Tapping outside cancels it.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomTraDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);  //点击外部可取消
        Window window = dialog.getWindow();  //获得当前窗体
        window.setGravity(Gravity.BOTTOM); // 底部
        WindowManager.LayoutParams params = window.getAttributes();
        // Widens the window to the full display width in pixels.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return dialog;
    }

    /**
     * vFull dismisses on tap. The effect animation comes from the shared config when
     * is_last_month_super_user is "Y", otherwise from the user's own profile_svga.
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

        if(mBean==null) return;
        if("Y".equals(mBean.getIs_last_month_super_user())){
            loadSvga(HnSuperRichConfig.getInstance().getProfileSvga());
        }else{
            loadSvga(mBean.getProfile_svga());
        }
    }

    /**
     * Empty URLs are skipped. When loading finishes, the callback checks that mSVGAFull is still
     * bound, sets the video item and steps to frame 0 with the play flag true. The returned value
     * is stored in mDecrypt so onDismiss can delete it.
     */
    private void loadSvga(String svgaUrl){
        if (!TextUtils.isEmpty(svgaUrl)){
            mDecrypt = SVGALoadUtilKt.loadSVGAWithSecret(svgaUrl, videoItem -> {
                if (mSVGAFull!=null){
                    mSVGAFull.setVideoItem(videoItem);
                    mSVGAFull.stepToFrame(0,true);
                }
                return null;
            }, () -> null);
        }
    }

    /**
     * Builds two adapters: one over mContributionData for the contribution icons, and one over
     * mData for the action rows, whose click handler sends the requests.
     */
    private void initAdapter() {

        mContributionListAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.mLvIcon);
                imageView.setImageResource(mContributionData.get(position));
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
        // Contribution icons scroll horizontally and are not reversed.
        mContributionLevel.setLayoutManager(new HnLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        mContributionLevel.setAdapter(mContributionListAdapter);
        // Clears any rows left from an earlier creation before the adapter is attached.
        mData.clear();
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // Row count changes do not change the strip's size, so the RecyclerView can skip a
        // relayout when items change.
        mRecycler.setHasFixedSize(true);
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a bind call for a position that no longer exists after mData was
                // cleared and rebuilt.
                if (position >= mData.size()) return;
                HnSkinTextView view = (HnSkinTextView) holder.getView(R.id.mTvFun);
                view.setTopDrawable(mData.get(position).getImageBg());
                view.setText(mData.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_user_msg_dialog_fun;
            }
        };
        // Ignores positions outside mData and taps after the fragment is detached. It then
        // dispatches on the row's type key. The position is handed to HnRoomBiz so requestSuccess
        // can find the same row again.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mData.size() || position < 0 || getActivity() == null) {
                    return;
                }
                String type = mData.get(position).getType();
                switch (type) {
                    case UserAdmin:
                        if (mBean == null) return;
                        // Sends the target's current admin state, "Y" when they are already admin
                        // and "N" otherwise, together with the row position.
                        mUserBiz.setRoomAdmin(mRoomId, mUserId, TtRoomConstans.userIsAdmin(mBean.getUser_role_flg()) ?
                                "Y" : "N", position);
                        break;
                    case UserShutUp:
                        // Sends the current chat_forbidden flag as "Y" or "N", with the row
                        // position.
                        if ("Y".equals(mBean.getRoom_chat_forbidden_flg())) {
                            mUserBiz.setRoomUserShutUp(mRoomId, mUserId, "Y", position);
                        } else {
                            mUserBiz.setRoomUserShutUp(mRoomId, mUserId, "N", position);
                        }
                        break;
                    case UserBlack:
                        if (mBean == null) return;
                        // When the target is already blacked, the request goes out at once with
                        // the current flag "Y". Otherwise a confirmation comes first. Its right
                        // button checks mUserBiz and mBean again, because the dialog may have been
                        // dismissed while the confirmation was open.
                        if ("Y".equals(mBean.getRoom_black_flg())) {
                            mUserBiz.setRoomBlack(mRoomId, mUserId, mBean.getRoom_black_flg(), position);
                        } else {
                            CommDialog.newInstance(getActivity())
                                    .setClickListen(new CommDialog.TwoSelDialog() {
                                        @Override
                                        public void leftClick() {
                                        }

                                        @Override
                                        public void rightClick() {
                                            if (mUserBiz != null && mBean != null) {
                                                mUserBiz.setRoomBlack(mRoomId, mUserId, mBean.getRoom_black_flg(), position);
                                            }
                                        }
                                    })
                                    .setContent(HnUiUtils.getString(R.string.sure_black_user_inroom))//"确定拉黑该用户"
                                    .showDialog();
                        }
                        break;
                    case UserKickOutRoom:
                        // Kicking always needs confirmation. The right button does nothing once
                        // mUserBiz was cleared by onDismiss.
                        CommDialog.newInstance(getActivity())
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        if (mUserBiz == null) return;
                                        mUserBiz.setRoomKickOutUser(mRoomId, mUserId, position);
                                    }
                                })
                                .setContent(HnUiUtils.getString(R.string.sure_kickout_user_inroom)) //"确定将该用户踢出房间"
                                .showDialog();
                        break;
                    case UserDownMic:
                        // One row toggles both ways. A seated target is taken off the mic, and
                        // seat "0" (the host seat) gets a confirmation first. An unseated target
                        // is invited instead: radio rooms go through the guard-seat picker, and
                        // other rooms pass seat -1.
                        if (mBean == null) return;
                        if ("Y".equals(mBean.getRoom_seat_flg())) {
                            if ("0".equals(mBean.getRoom_seat_number())) {
                                CommDialog.newInstance(getActivity())
                                        .setClickListen(new CommDialog.TwoSelDialog() {
                                            @Override
                                            public void leftClick() {
                                            }

                                            @Override
                                            public void rightClick() {
                                                if (mUserBiz == null || TextUtils.isEmpty(mRoomId))
                                                    return;
                                                mUserBiz.setRoomLeaveUserMic(mRoomId, mUserId, position);

                                            }
                                        }).setContent("确认抱TA下主持位")
                                        .showDialog();
                            } else {
                                mUserBiz.setRoomLeaveUserMic(mRoomId, mUserId, position);
                            }
                        } else {
                            if (TtRoomConstans.ROOM_CATE_RADIO.equals(mBean.getRoom_category())) {
                                roomRadioInviteUser(position);
                            } else {
                                mUserBiz.setRoomInviteUserMic(mRoomId, mUserId, -1, position);
                            }
                        }
                        break;
                    case UserCloseMic:
                        if (mBean == null) return;
                        // Sends the opposite of the current voice flag, so "Y" becomes a request
                        // for "N" and the reverse, together with the seat number and the row
                        // position.
                        if ("Y".equals(mBean.getRoom_seat_voice_flg())) {
                            mUserBiz.setSeatHaveVoice(mRoomId, mUserId, mBean.getRoom_seat_number(), "N", position);
                        } else {
                            mUserBiz.setSeatHaveVoice(mRoomId, mUserId, mBean.getRoom_seat_number(), "Y", position);
                        }
                        break;
                    case UserDownMicMine:
                        // Only acts when the viewer is seated. The confirmation text depends on
                        // whether the seat is "0", the host seat. setLeaveMicSeat is given -1
                        // instead of a row position, and its result is handled by action name in
                        // requestSuccess.
                        if (mBean == null || mUserBiz == null || TextUtils.isEmpty(mRoomId) || getActivity() == null) {
                            return;
                        }
                        if ("Y".equals(mBean.getRoom_seat_flg())) {//是否在麦上
                            CommDialog.newInstance(getActivity())
                                    .setClickListen(new CommDialog.TwoSelDialog() {
                                        @Override
                                        public void leftClick() {
                                        }

                                        @Override
                                        public void rightClick() {
                                            if (mUserBiz == null || TextUtils.isEmpty(mRoomId)) return;
                                            mUserBiz.setLeaveMicSeat(mRoomId, -1);

                                        }
                                    }).setContent("0".equals(mBean.getRoom_seat_number()) ? HnUiUtils.getString(R.string.if_you_sure_leave_host_seat) : HnUiUtils.getString(R.string.if_you_sure_leave_seat)) //"确定离开主持位" : "确定离开麦位?"
                                    .showDialog();
                        }
                        break;
                    case UserClearHeart:
                        // Confirms first, then resets the heart value for the target's seat
                        // number. No row position is sent, and the result is matched by action
                        // name.
                        if (mBean == null) return;
                        CommDialog.newInstance(getActivity())
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        if (mUserBiz != null) {
                                            mUserBiz.resetMicHeartCoin(mRoomId, mBean.getRoom_seat_number());
                                        }
                                    }
                                })
                                .setContent(getString(R.string.sure_clear_mic_heartbeat))
                                .showDialog();
                        break;
                    case UserMicTimer:
                        // A duration of 0 means no timer is running. The picker then supplies a
                        // time, which is sent with "Y". Any other duration cancels the timer with
                        // "0" and "N", so the same row starts and stops it.
                        if (mBean == null || mUserBiz == null) return;
                        if (mBean.getRoom_seat_count_down_duration() == 0) {
                            HnRoomMicTimerDialog.newInstance().setOnItemTimeClickListener((position1, time) -> mUserBiz.setMicTimerState(mRoomId, mBean.getRoom_seat_number(), time, "Y")).show(mActivity.getSupportFragmentManager(), "timer");
                        } else { //取消
                            mUserBiz.setMicTimerState(mRoomId, mBean.getRoom_seat_number(), "0", "N");
                        }
                        break;
                    default:
                        break;

                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Opens the guard-seat picker for radio rooms. An open seat is invited with seats 1 and 3
     * swapped before the request: picking 1 sends 3, picking 3 sends 1, and picking 2 sends 2. A
     * closed seat only shows a toast.
     */
    private void roomRadioInviteUser(int pos) {
        HnRoomRadioGuardMicDialog.newInstance(mRoomId, mBean.getRoom_host_user_id(), mBean.getUser_id(), true)
                .setOnRadioGuardMicClickListener(new HnRoomRadioGuardMicDialog.OnRadioGuardMicClickListener() {
                    @Override
                    public void onClick(int guardMIcPos, String guardMicOpenFlg) {
                        if ("Y".equals(guardMicOpenFlg)) {
                            // 1 和 3 号守护麦位互换
                            if (guardMIcPos == 1) {
                                guardMIcPos = 3;
                            } else if (guardMIcPos == 3) {
                                guardMIcPos = 1;
                            }
                            mUserBiz.setRoomInviteUserMic(mRoomId, mUserId, guardMIcPos, pos);
                        } else {
                            HnToastUtils.showToastShort("用户未开通该守护座位");
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "roomRadioGuradMic");
    }


    /**
     * Returns this so the call can be chained between newInstance and show.
     */
    public HnRoomUserMsgDialog setOnUserMsgClickListener(OnUserMsgClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Closes the latest created instance, not necessarily this one, and then clears the reference.
     * A second call does nothing.
     */
    private void dialogDismiss() {
        if (sDialog != null) {
            sDialog.dismissAllowingStateLoss();
            sDialog = null;
        }
    }
    /**
     * Removes this fragment from the manager before showing it, so the same instance can be shown
     * again. The tag argument is ignored in favour of "userMessageDialog", and any exception is
     * printed rather than thrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "userMessageDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the header and footer buttons. Avatar, @, gift and chat close the dialog after
     * acting, and the avatar closes it even when there is no bean. Report, blind select and follow
     * keep it open.
     */
    @OnClick({R.id.mIvImg, R.id.mTvAtUser, R.id.mTvReport, R.id.mTvSendGift, R.id.mTvFollow, R.id.mTvChat, R.id.mTvBlindSelect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvImg:
                if (mBean != null) {
                    HnUserHomeActivity.luncher(mActivity, mUserId);
                }
                dialogDismiss();
                break;
            case R.id.mTvAtUser:
                if (mBean == null) return;
                // The listener receives the nickname rather than the user id, so the caller can
                // insert it as an @ mention.
                if (mListener != null) mListener.onClick(UserAtUser, mBean.getUser_nickname());
                dialogDismiss();
                break;
            case R.id.mTvReport: //举报
                if(mBean!=null){
                    HnRoomReportActivity.luncher(mActivity,mUserId,mBean.getUser_nickname(),false);
                }
                break;
            case R.id.mTvSendGift:
                if (mBean == null) return;
                // Opens the gift dialog for this user, passing publicChat and fixed flags, on the
                // activity's fragment manager.
                HnGiftDialog.newInstance(mRoomId, mUserId, mBean.getUser_nickname(),
                        mBean.getUser_avatar(), null,
                        "SendRoomUser", publicChat, true, "N", false).show(mActivity.getSupportFragmentManager(), "gift");
                dialogDismiss();
                break;
            case R.id.mTvBlindSelect:
                if (mBean == null) return;
                // Uses the target's seat number. The "BlindSelectUser" result closes the dialog
                // only when the response info matches mUserId.
                mUserBiz.blindSelectUser(mRoomId, mBean.getRoom_seat_number(), mUserId);
                break;
            case R.id.mTvChat:
                if (mBean == null) return;
                // Builds a chat partner from the bean's id, avatar, nickname, frame and bubble,
                // and opens a room chat dialog with the new-user flag.
                HnRoomMsgChatDialog.newInstance(new HnChatFriendMsgBean(mBean.getUser_id(),
                        mBean.getUser_avatar(), mBean.getUser_nickname(), mBean.getUser_frame_source(),
                        mBean.getUser_bubble_info()), mBean.getUserShowNew(), mRoomId, true)
                        .show(getActivity().getSupportFragmentManager(), "msgChat");
                dialogDismiss();
                break;
            case R.id.mTvFollow:
                if (mBean == null) return;

                setFollow();
                break;
        }
    }

    /**
     * Passes the current follow flag to HnUserControl. On success the local flag becomes the
     * opposite of the returned isFollow: "Y" becomes "N" and anything else becomes "Y". The button
     * is then repainted. When isFollow is "N", obj is cast to HnFollowModel and its room collect
     * flag and room id go to setCollectRoom. Responses for another user id, or arriving after
     * detach, are ignored.
     */
    private void setFollow() {

        HnUserControl.getInstance().setFollowState(mUserId, mBean.getUser_follow_flg(), new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String userId, String isFollow, Object obj) {
                if (getActivity() == null || !mUserId.equals(userId)) return;

                if ("Y".equals(isFollow)) {
                    mBean.setUser_follow_flg("N");
                } else {
                    mBean.setUser_follow_flg("Y");
                }
                setFollowState(mBean.getUser_follow_flg());

                if ("N".equals(isFollow)) {
                    HnFollowModel model = (HnFollowModel) obj;
                    HnUserControl.getInstance().setCollectRoom(mActivity, model.getD().getRoom_collect_flg(), model.getD().getRoom_id());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getActivity() == null) return;
                HnToastUtils.showToastShort(msg);

            }
        });
    }

    /**
     * 初始化功贡献
     */
    private void initContributionAdapter() {
        // With 0 stars the icon row is hidden. Otherwise a new adapter replaces the one set in
        // initAdapter, and when stars are positive the icons from getContributionLevIcon(stars)
        // are appended to mContributionData. For negative values the row shows but nothing is
        // added.
        if (mBean.getUser_stars()==0){
            Log.d("mImgLog", "mContributionLevel  隐藏");
            mContributionLevel.setVisibility(View.GONE);
        }else {
            Log.d("mImgLog", "mContributionLevel  显示");
            mContributionLevel.setVisibility(View.VISIBLE);
            mContributionListAdapter = new CommRecyclerAdapter() {

                @Override
                protected void onBindView(BaseViewHolder holder, int position) {
                    Log.d("mImgLog", "position 222:"+position);
                    ImageView imageView = (ImageView) holder.getView(R.id.mLvIcon);
                    imageView.setImageResource(mContributionData.get(position));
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
            mContributionLevel.setLayoutManager(new HnLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
            mContributionLevel.setAdapter(mContributionListAdapter);
            // 更新数据列表
            //用户横向贡献数据
            if (mBean.getUser_stars() > 0) {
                mContributionData.addAll(HnUserControl.getInstance().getContributionLevIcon(mBean.getUser_stars()));
                Log.d("mImgLog", "User_stars 222:"+HnUserControl.getInstance().getContributionLevIcon(mBean.getUser_stars()));
            }
            mContributionListAdapter.notifyDataSetChanged();
        }



    }

    /**
     * A missing bean closes the dialog. Otherwise the header views are filled first, then mData is
     * rebuilt and the strip's visibility is set.
     */
    private void setMessage() {
        if (mBean == null) {
            dialogDismiss();
            return;
        }
       //用户头像右侧功贡献
        initContributionAdapter();
        //公会等级展示
            if (TextUtils.isEmpty(mBean.getOrganization_name())){
                Log.d("mImgLog", "  mRlLabor  隐藏");
                mRlLabor.setVisibility(View.GONE);
            }else {
                Log.d("mImgLog", "  mRlLabor  显示");
                mRlLabor.setVisibility(View.VISIBLE);
                Log.d("mImgLog", "  mTvLabor  显示文字:"+ mBean.getOrganization_name());
                mTvLabor.setText(mBean.getOrganization_name());
                if (!TextUtils.isEmpty(mBean.getOrganization_level_icon())){
                    Log.d("mImgLog", "  mRlLabor  显示:"+ mBean.getOrganization_level_icon());
                    FrescoExtKt.setGongHuiControllerDefUrl(mIvLabor, mBean.getOrganization_level_icon(), 120);
                }
            }

        //显示新用户标签
       if(mBean.getUserShowNew()){
            // New users get their agent category passed so a tag can be drawn; others get an empty
            // string. The gender is passed in both cases.
            HnLevelUtil.setNewUserIcon(mTvName,mBean.getUser_agent_category(),mBean.getUser_gender());
        }else{
            HnLevelUtil.setNewUserIcon(mTvName,"",mBean.getUser_gender());
        }

        // The button appears only when the target is seated with a seat number, blind mode is on,
        // the target is not the viewer, and both seat numbers lie in 1..8. For example, viewer
        // seat 2 and target seat 5 show it. Target seat 0 (host) or viewer seat -1 hide it.
        if ("Y".equals(mBean.getRoom_seat_flg()) &&
                !TextUtils.isEmpty(mBean.getRoom_seat_number()) &&
                showSelectBlind &&
                !HnUserControl.getInstance().isMe(mUserId)) {
            if (mMySeatNumber > 0 && mMySeatNumber < 9 && Integer.parseInt(mBean.getRoom_seat_number()) > 0 && Integer.parseInt(mBean.getRoom_seat_number()) < 9) {
                mTvBlindSelect.setVisibility(View.VISIBLE);
            } else {
                mTvBlindSelect.setVisibility(View.GONE);
            }
        } else {
            mTvBlindSelect.setVisibility(View.GONE);
        }
        // Read here rather than in onCreateDialog, because the bean may only arrive
        // asynchronously.
        isHostSeat = "Y".equals(mBean.getOwner_host_flg());
        FrescoExtKt.setControllerDefStatic(mIvImg, mBean.getUser_avatar());
        // INVISIBLE rather than GONE keeps the frame's space in the layout when the user has
        // neither a static frame nor an SVGA frame.
        if (TextUtils.isEmpty(mBean.getUser_frame_source()) && TextUtils.isEmpty(mBean.getUser_avatar_frame_svga())) {
            mIvHeadWear.setVisibility(View.INVISIBLE);
        } else {
            mIvHeadWear.setVisibility(View.VISIBLE);
            mIvHeadWear.loadUrl(mBean.getUser_frame_source(), mBean.getUser_avatar_frame_svga());
        }

        Log.d("mImgLog","设置图片 22222 mHeadTitleLv：");
        // One call sets the charm level, rich level, nobility medal and title images from the
        // bean.
        HnLevelUtil.setUserLevel(mIvCharmLv, mBean.getUser_charm_level(), mIvRichLv, mBean.getUser_rich_level(), mIvMedal, mBean.getUser_nobility_source(), mIvHeadTitle, mBean.getUser_title_source());
        mTvName.setText(mBean.getUser_nickname());
        mTvId.setText("ID:" + mBean.getUser_number());
        //处理靓号
        if(HnUserControl.getInstance().isGoodUserNumber(mBean.getUser_number(),"")){
            mTvId.setLeftDrawable(R.drawable.icon_goodnumber_type);
        }else{
            mTvId.setLeftDrawable(0);
        }

        setFollowState(mBean.getUser_follow_flg());
        // Rows are rebuilt from scratch, and the order of the adds fixes the positions later sent
        // with requests. The viewer's own card is checked first, then the viewer's role: super
        // admin, owner, admin. Any other role adds no rows, so the strip is hidden.
        mData.clear();
        // Own card: leave mic when seated, the timer toggle when seated on a host seat, and heart
        // clear when seated with the heart stat open.
        if (HnUserControl.getInstance().isMe(mUserId)) {
            if ("Y".equals(mBean.getRoom_seat_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic_mine), UserDownMicMine)); //下麦
            }

            if (isHostSeat && "Y".equals(mBean.getRoom_seat_flg())) {
                if (mBean.getRoom_seat_count_down_duration() > 0) {//已经设置了时间
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_stop_timer, HnUiUtils.getString(R.string.count_down_cancel), UserMicTimer));//"取消倒计时"
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_start_timer, HnUiUtils.getString(R.string.count_down), UserMicTimer));//"倒计时"
                }
            }

            if ("Y".equals(mBean.getRoom_seat_flg()) && "Y".equals(mBean.getRoom_heart_stat_open_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_clear_heart, HnUiUtils.getString(R.string.clear_heartbeat), UserClearHeart)); //清除心动值
            }


        } else if (TtRoomConstans.userIsSuperAdmin(mBean.getOwner_role_flg())) {//超级管理员

            if ("Y".equals(mBean.getRoom_seat_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic), UserDownMic)); //下麦
            }

            if (isHostSeat && "Y".equals(mBean.getRoom_seat_flg())) {
                if (mBean.getRoom_seat_count_down_duration() > 0) {//已经设置了时间
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_stop_timer, HnUiUtils.getString(R.string.count_down_cancel), UserMicTimer));//"取消倒计时"
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_start_timer, HnUiUtils.getString(R.string.count_down), UserMicTimer));//"倒计时"
                }
            }

            // Seat "0" gets no voice toggle, so the host seat's mic cannot be closed from here.
            if ("Y".equals(mBean.getRoom_seat_flg()) && !"0".equals(mBean.getRoom_seat_number())) {
                if ("Y".equals(mBean.getRoom_seat_voice_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_closemic, HnUiUtils.getString(R.string.close_mic), UserCloseMic)); //关闭麦克风
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_openmic, HnUiUtils.getString(R.string.open_mic), UserCloseMic)); //打开麦克风
                }
            }

            if (isHostSeat && "Y".equals(mBean.getRoom_seat_flg()) && "Y".equals(mBean.getRoom_heart_stat_open_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_clear_heart, HnUiUtils.getString(R.string.clear_heartbeat), UserClearHeart)); //清除心动值
            }

            if (!TtRoomConstans.userIsSuperOrOwner(mBean.getUser_role_flg())) {
                if ("Y".equals(mBean.getRoom_chat_forbidden_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_cancle_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_cancel), UserShutUp)); //取消禁言
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_set), UserShutUp)); //设置禁言
                }

                mData.add(new HnRoomSetBean(R.drawable.icon_room_kick, HnUiUtils.getString(R.string.kick_out_room), UserKickOutRoom)); //踢出房间
                if ("Y".equals(mBean.getRoom_black_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_cancel_black, HnUiUtils.getString(R.string.room_black_cancel), UserBlack));//取消拉黑
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_black, HnUiUtils.getString(R.string.room_black_set), UserBlack));//拉黑
                }
            }

            if (TtRoomConstans.userIsAdmin(mBean.getUser_role_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_admin, HnUiUtils.getString(R.string.room_admin_cancel), UserAdmin));//取消管理
            }


        } else if (TtRoomConstans.userIsOwner(mBean.getOwner_role_flg())) {//房主
            if ("Y".equals(mBean.getRoom_seat_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic), UserDownMic)); //下麦
            } else {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_upmic, HnUiUtils.getString(R.string.up_mic), UserDownMic));//上麦
            }

            if (isHostSeat && "Y".equals(mBean.getRoom_seat_flg())) {
                if (mBean.getRoom_seat_count_down_duration() > 0) {//已经设置了时间
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_stop_timer, HnUiUtils.getString(R.string.count_down_cancel), UserMicTimer));//"取消倒计时"
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_start_timer, HnUiUtils.getString(R.string.count_down), UserMicTimer));//"倒计时"
                }
            }

            if ("Y".equals(mBean.getRoom_seat_flg()) && !"0".equals(mBean.getRoom_seat_number())) {
                if ("Y".equals(mBean.getRoom_seat_voice_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_closemic, HnUiUtils.getString(R.string.close_mic), UserCloseMic)); //关闭麦克风
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_openmic, HnUiUtils.getString(R.string.open_mic), UserCloseMic)); //打开麦克风
                }
            }

            if ("Y".equals(mBean.getRoom_seat_flg()) && "Y".equals(mBean.getRoom_heart_stat_open_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_clear_heart, HnUiUtils.getString(R.string.clear_heartbeat), UserClearHeart)); //清除心动值
            }

            // Moderation rows are skipped when the target is a super admin or the owner.
            if (!TtRoomConstans.userIsSuperOrOwner(mBean.getUser_role_flg())) {

                if ("Y".equals(mBean.getRoom_chat_forbidden_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_cancle_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_cancel), UserShutUp)); //取消禁言
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_cancle_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_set), UserShutUp)); //设置禁言
                }

                mData.add(new HnRoomSetBean(R.drawable.icon_room_kick, HnUiUtils.getString(R.string.kick_out_room), UserKickOutRoom)); //踢出房间
                if ("Y".equals(mBean.getRoom_black_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_black, HnUiUtils.getString(R.string.room_black_cancel), UserBlack));//取消拉黑
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_black, HnUiUtils.getString(R.string.room_black_set), UserBlack));//拉黑
                }
            }

            if (TtRoomConstans.userIsAdmin(mBean.getUser_role_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_admin, HnUiUtils.getString(R.string.room_admin_cancel), UserAdmin));//取消管理
            } else {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_admin, HnUiUtils.getString(R.string.room_admin_set), UserAdmin));//设置管理
            }

        } else if (TtRoomConstans.userIsAdmin(mBean.getOwner_role_flg())) {//管理员

            if (isHostSeat) {//是否是主持位
                if ("Y".equals(mBean.getRoom_seat_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic), UserDownMic));  //下麦
                    if (mBean.getRoom_seat_count_down_duration() > 0) {//已经设置了时间
                        mData.add(new HnRoomSetBean(R.drawable.icon_room_user_stop_timer, HnUiUtils.getString(R.string.count_down_cancel), UserMicTimer));//"取消倒计时"
                    } else {
                        mData.add(new HnRoomSetBean(R.drawable.icon_room_user_start_timer, HnUiUtils.getString(R.string.count_down), UserMicTimer));//"倒计时"
                    }
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_upmic, HnUiUtils.getString(R.string.up_mic), UserDownMic));//上麦
                }

                if ("Y".equals(mBean.getRoom_seat_flg()) && !"0".equals(mBean.getRoom_seat_number())) {
                    if ("Y".equals(mBean.getRoom_seat_voice_flg())) {
                        mData.add(new HnRoomSetBean(R.drawable.icon_room_user_closemic, HnUiUtils.getString(R.string.close_mic), UserCloseMic)); //关闭麦克风
                    } else {
                        mData.add(new HnRoomSetBean(R.drawable.icon_room_user_openmic, HnUiUtils.getString(R.string.open_mic), UserCloseMic)); //打开麦克风
                    }
                }

            } else { //不是主持位
                if (TtRoomConstans.ROOM_CATE_ORDER.equals(mBean.getRoom_category())) {
                    if ("0".equals(mBean.getRoom_seat_number())) {//下主持位
                        mData.add(new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic), UserDownMic));  //下麦
                    }
                } else {
                    if ("Y".equals(mBean.getRoom_seat_flg())) {
                        mData.add(new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic), UserDownMic)); //下麦
                    } else {
                        mData.add(new HnRoomSetBean(R.drawable.icon_room_user_upmic, HnUiUtils.getString(R.string.up_mic), UserDownMic));//上麦
                    }
                }

            }

            if ("Y".equals(mBean.getRoom_seat_flg()) && "Y".equals(mBean.getRoom_heart_stat_open_flg())) {
                mData.add(new HnRoomSetBean(R.drawable.icon_room_user_clear_heart, HnUiUtils.getString(R.string.clear_heartbeat), UserClearHeart)); //清除心动值
            }

            // Moderation rows only for targets that userIsManage rejects.
            if (!TtRoomConstans.userIsManage(mBean.getUser_role_flg())) {
                if ("Y".equals(mBean.getRoom_chat_forbidden_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_cancle_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_cancel), UserShutUp)); //取消禁言
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_cancle_shutup, HnUiUtils.getString(R.string.prohibit_to_speak_set), UserShutUp)); //设置禁言
                }

                mData.add(new HnRoomSetBean(R.drawable.icon_room_kick, HnUiUtils.getString(R.string.kick_out_room), UserKickOutRoom)); //踢出房间
                if ("Y".equals(mBean.getRoom_black_flg())) {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_black, HnUiUtils.getString(R.string.room_black_cancel), UserBlack));//取消拉黑
                } else {
                    mData.add(new HnRoomSetBean(R.drawable.icon_room_user_black, HnUiUtils.getString(R.string.room_black_set), UserBlack));//拉黑
                }
            }
        }

        // Hides the strip when no row qualifies, so an empty bar is not shown.
        if (mData.size() == 0) {
            mRecycler.setVisibility(View.GONE);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // 其他房间不显示操作按钮
        if (isOtherRoom) {
            mRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when the view is unbound, for example when a follow response arrives after
     * onDestroyView. "Y" shows the followed text in the dark colour; any other value shows "关注" in
     * the main colour.
     */
    private void setFollowState(String isFollow) {
        if (mTvFollow == null) return;
        if ("Y".equals(isFollow)) {
            mTvFollow.setText("已关注");
            mTvFollow.setTextColor(ContextCompat.getColor(requireContext(), R.color.comm_text_color_black_s));
        } else {
            mTvFollow.setText("关注");
            mTvFollow.setTextColor(ContextCompat.getColor(requireContext(), R.color.comm_text_color_main));
        }
    }

    /**
     * Deletes the file named by mDecrypt if it exists. It then clears mUserBiz, so the guards in
     * pending callbacks ignore late responses, and clears the static instance.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!TextUtils.isEmpty(mDecrypt)){
            File file = new File(mDecrypt);
            if (file.exists()){
                file.delete();
            }
        }
        mUserBiz = null;
        sDialog = null;
    }

    @Override
    public void requesting() {

    }

    /**
     * Ignored once the fragment is detached or dismissed. Leave-mic, heart reset and timer are
     * handled by action name alone. Every other action must carry info equal to mUserId, and its o
     * is parsed as the row position that was sent with the request.
     */
    @Override
    public void requestSuccess(String action, String info, Object o) {
        if (getActivity() == null || mUserBiz == null)
            return;

        // Tells the listener with the viewer's own id, then closes.
        if ("RoomLeaveMicSeat".equals(action)) { //离开麦位
            if (mListener != null) mListener.onClick(UserDownMicMine, mUserId);
            dialogDismiss();

        } else if ("RoomMicHeartCoinReset".equals(action)) {//清除心动值
            // Forwards the response model as a "ROOM_RESET_HEART" EventBus event for other room
            // screens, then closes.
            TtRoomSendMessageModel model = (TtRoomSendMessageModel) o;
            EventBus.getDefault().post(new HnRoomPushConst("ROOM_RESET_HEART", model));
            dialogDismiss();

        } else if ("RoomMicTimer".equals(action)) { //开启麦位计时
            // Updates the first UserMicTimer row and mBean. For example, open_flg "Y" with 60
            // count-down seconds sets the duration to 60 and relabels the row as cancel. Any other
            // flag resets the duration to 0 and the row to start. The dialog closes only when the
            // response has data, and exceptions here are swallowed.
            HnRoomMicTimerModel model = (HnRoomMicTimerModel) o;
            try {
                if (model.getD() != null) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (!UserMicTimer.equals(mData.get(i).getType()))continue;

                        if ("Y".equals(model.getD().getOpen_flg())) {
                            mBean.setRoom_seat_count_down_duration(model.getD().getCount_down_second());
                            mData.get(i).setImageBg(R.drawable.icon_room_user_stop_timer);
                            mData.get(i).setName(HnUiUtils.getString(R.string.count_down_cancel));
                        } else {
                            mBean.setRoom_seat_count_down_duration(0);
                            mData.get(i).setImageBg(R.drawable.icon_room_user_start_timer);
                            mData.get(i).setName(HnUiUtils.getString(R.string.count_down));
                        }
                        break;
                    }
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    dialogDismiss();
                }
            } catch (Exception ignored) {
            }

        } else if (!mUserId.equals(info)) {
            // Responses about a different user are dropped, because they belong to another card.
            return;
        } else {
            if ("RoomKickOutUser".equals(action)) {//踢出房间
                if (mListener != null) mListener.onClick(UserKickOutRoom, mUserId);
                dialogDismiss();
                HnToastUtils.showToastShort("已踢出房间");


            } else if ("RoomSetUserAdmin".equals(action)) {//设置(取消)管理员
                // When the target was admin, the role becomes normal and the row is removed.
                // Otherwise the role becomes admin and the row is relabelled as cancel. The
                // listener is told, then the dialog closes.
                int pos = Integer.parseInt(o.toString());
                if (pos >= mData.size()) return;
                if (TtRoomConstans.userIsAdmin(mBean.getUser_role_flg())) {
                    mBean.setUser_role_flg(TtRoomConstans.ROOM_ROLE_NORMAL);
                    mData.remove(pos);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mBean.setUser_role_flg(TtRoomConstans.ROOM_ROLE_ADMIN);
                    mData.get(pos).setName(HnUiUtils.getString(R.string.room_admin_cancel));
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(pos);
                    }
                }
                if (mListener != null) mListener.onClick(UserAdmin, mUserId);
                dialogDismiss();

            } else if ("RoomSetUserBlack".equals(action)) {//设置(取消)拉黑
                // Flips the black flag and the row label between set and cancel, then tells the
                // listener and closes.
                int pos = Integer.parseInt(o.toString());
                if (pos >= mData.size()) return;
                if ("Y".equals(mBean.getRoom_black_flg())) {
                    mBean.setRoom_black_flg("N");
                    mData.get(pos).setName(HnUiUtils.getString(R.string.room_black_set));
                } else {
                    mBean.setRoom_black_flg("Y");
                    mData.get(pos).setName(HnUiUtils.getString(R.string.room_black_cancel));
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mListener != null) mListener.onClick(UserBlack, mUserId);
                dialogDismiss();

            } else if ("RoomHostInviteUserMic".equals(action)) {//抱上麦
                // After a successful invite the row at the same position becomes a down-mic row
                // and the voice flag is set to "Y". The listener receives UserCloseMic.
                int pos = Integer.parseInt(o.toString());
                if (pos >= mData.size()) return;
                mBean.setRoom_seat_voice_flg("Y");
                mData.set(pos, new HnRoomSetBean(R.drawable.icon_room_user_downmic, HnUiUtils.getString(R.string.down_mic),  UserDownMic));
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(pos);
                }

                if (mListener != null) mListener.onClick(UserCloseMic, mUserId);
                dialogDismiss();

            } else if ("RoomHostLeaveUserMic".equals(action)) {//抱下麦
                // After taking the user off the mic, the seat flag becomes "N" and the row becomes
                // an up-mic row. The listener again receives UserCloseMic.
                int pos = Integer.parseInt(o.toString());
                if (pos >= mData.size()) return;
                mBean.setRoom_seat_flg("N");
                mData.set(pos, new HnRoomSetBean(R.drawable.icon_room_user_upmic, HnUiUtils.getString(R.string.up_mic), UserDownMic));
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(pos);
                }
                if (mListener != null) mListener.onClick(UserCloseMic, mUserId);
                dialogDismiss();

            } else if ("RoomShutUpUser".equals(action)) {//设置(取消)禁言
                // The row label follows the current chat_forbidden flag: "Y" switches to set and
                // anything else to cancel. The listener is told, then the dialog closes.
                int pos = Integer.parseInt(o.toString());
                if (pos >= mData.size()) return;
                if ("Y".equals(mBean.getRoom_chat_forbidden_flg())) {
                    mBean.setRoom_black_flg("N");
                    mData.get(pos).setName(HnUiUtils.getString(R.string.prohibit_to_speak_set));
                } else {
                    mBean.setRoom_black_flg("Y");
                    mData.get(pos).setName(HnUiUtils.getString(R.string.prohibit_to_speak_cancel));
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mListener != null) mListener.onClick(UserShutUp, mUserId);
                dialogDismiss();

            } else if ("RoomSetSeatHaveVoice".equals(action)) {//打开(关闭)麦克风
                // Flips the voice flag and replaces the row with the matching open or close entry.
                // No listener call is made before closing.
                int pos = Integer.parseInt(o.toString());
                if (pos >= mData.size()) return;
                if ("Y".equals(mBean.getRoom_seat_voice_flg())) {
                    mBean.setRoom_seat_voice_flg("N");
                    mData.set(pos, new HnRoomSetBean(R.drawable.icon_room_user_openmic, HnUiUtils.getString(R.string.open_mic), UserCloseMic));
                } else {
                    mBean.setRoom_seat_voice_flg("Y");
                    mData.set(pos, new HnRoomSetBean(R.drawable.icon_room_user_closemic, HnUiUtils.getString(R.string.close_mic), UserCloseMic));
                }
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(pos);
                }
                dialogDismiss();

            } else if ("BlindSelectUser".equals(action)) {//盲选
                // Nothing to update locally, so the dialog only closes.
                dialogDismiss();

            }
        }
    }

    @Override
    public void requestFail(String action, int code, String msg) {
        if (getActivity() == null || mUserBiz == null)
            return;
        HnToastUtils.showToastShort(msg);
    }

    /**
     * The callback gets one of the User* action keys and the target user id. For UserAtUser it
     * gets the nickname instead.
     */
    public interface OnUserMsgClickListener {
        void onClick(String action, String uid);
    }
}
