package com.bellenor.pangdaxingqiu.room.fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.RxJavaExtKt;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomNoticePop;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBlindDateMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnCircleMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnNormalMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnOrderMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnRadioMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnTeamMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomMessageBuffer;
import com.bellenor.pangdaxingqiu.room.view.HnSpeakHaloAnimator;
import com.bellenor.pangdaxingqiu.room.view.RoomGiftLayout;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnFirstRechargeNewDialog;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnOnInputTextSendListener;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Room screen that hosts the mic seat child fragment in mFrameMicSeat, the chat input, the gift
 * layout and the speaking halos. It acts as the controller the seat fragments call back into.
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    private HnRoomBiz mRoomBiz;
    @BindView(R.id.mSVGABossSpeak)
    SVGAImageView mSVGABossSpeak;
    @BindView(R.id.mSVGASpeak)
    SVGAImageView mSVGASpeak;

    private HnRoomNoticePop mPopWindow;

    /**
     * Passed to every seat fragment this class creates.
     */
    private boolean isFirstJoin;
    private boolean mRoomAnimOpen;

    @BindView(R.id.mRoomGiftLayout)
    RoomGiftLayout mRoomGiftLayout;


    private List<HnRoomPublicChatBean> mPublicData;

    private HnRoomMessageBuffer msgBuffer;

    private HnSpeakHaloAnimator mPortraitAnimator;
    private HnSpeakHaloAnimator mPortraitBossAnimator;


    private HnInputTextDialog mInputDialog;

    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;

    private TtEnterRoomMessageModel.DBean mRoomBean;

    private String mRoomId;

    /**
     * The current child in mFrameMicSeat. It is swapped when the room mode changes.
     */
    private HnBaseMicSeatFragment mSeatFragment;

    private synchronized void initMicSeatFragment() {
        // equals is called on the literal, so a null or unknown category falls through to the
        // normal seat fragment.
        if ("team_battles".equals(mRoomBean.getRoom_category())) {
            mSeatFragment = HnTeamMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        } else if ("friend".equals(mRoomBean.getRoom_category())) {
            mSeatFragment = HnBlindDateMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        } else if ("radio".equals(mRoomBean.getRoom_category())) {
            mSeatFragment = HnRadioMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        } else if ("order".equals(mRoomBean.getRoom_category())) {
            mSeatFragment = HnOrderMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        } else if ("circle".equals(mRoomBean.getRoom_category())) {
            mSeatFragment = HnCircleMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        } else {
            mSeatFragment = HnNormalMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        }
        // Always uses the tag "seatFragment" in mFrameMicSeat. commitAllowingStateLoss lets the
        // swap run after state is saved without throwing, though the change may not survive a
        // state restore.
        getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, mSeatFragment, "seatFragment").commitAllowingStateLoss();
    }

    private synchronized void changeRoomMicSeatMode(String mode) {
        if (getActivity() == null) {
            return;
        }

        // Any exception while copying seats is swallowed, so the mode switch still continues with
        // whatever seat data the bean holds.
        try {
            List<HnMicSeatVacancy> seatContainers = getMicSeatUserData();
            for (int i = 0; i < seatContainers.size(); i++) {
                if (seatContainers.get(i).getSeat() != null) {
                    // Seat container i maps to room_seat index i + 1. Only positions that already
                    // exist are overwritten, because set() never grows the list.
                    if (i + 1 < mRoomBean.getRoom_seat().size()) {
                        // The hat flag is cleared on each copied seat before it is written back
                        // into the room bean the new fragment is built from.
                        seatContainers.get(i).getSeat().setUser_hat_flg("0");
                        mRoomBean.getRoom_seat().set(i + 1, seatContainers.get(i).getSeat());
                    }
                }
            }
        } catch (Exception ex) {

        }

        if (mRoomBean != null) {
            mRoomBean.setRoom_step("0");
            mRoomBean.setRoom_step_duration(0);
        }

        if (mRoomBean.getRoom_seat() != null) {
            // Pads the seat list to 10 entries: the loop adds 10 - size items, so 5 grows to 10, 1
            // grows to 10, and 10 or more is left unchanged.
            for (int i = mRoomBean.getRoom_seat().size() - 1; i < 9; i++) {
                mRoomBean.getRoom_seat().add(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
            }
            // Order rooms get one extra entry after the padding, so a list of 10 or fewer ends
            // with 11. It is appended on every call, whatever the current size.
            if ("order".equals(mRoomBean.getRoom_category())) {
                mRoomBean.getRoom_seat().add(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
            }
        }

        // The outgoing fragment is detached from this controller before the swap, so it no longer
        // calls back here.
        if (mSeatFragment != null){
            mSeatFragment.removeMicSeatController();
        }
        if ("team_battles".equals(mRoomBean.getRoom_category())) {
            HnTeamMicSeatFragment fragment = HnTeamMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
            getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, fragment, "seatFragment").commitAllowingStateLoss();
            mSeatFragment = fragment;
        } else if ("friend".equals(mRoomBean.getRoom_category())) {
            HnBlindDateMicSeatFragment fragment = HnBlindDateMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
            getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, fragment, "seatFragment").commitAllowingStateLoss();
            mSeatFragment = fragment;
        } else if ("radio".equals(mRoomBean.getRoom_category())) {
            HnRadioMicSeatFragment fragment = HnRadioMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
            getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, fragment, "seatFragment").commitAllowingStateLoss();
            mSeatFragment = fragment;
        } else if ("order".equals(mRoomBean.getRoom_category())) {
            HnNormalMicSeatFragment fragment = HnNormalMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
            getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, fragment, "seatFragment").commitAllowingStateLoss();
            mSeatFragment = fragment;
        } else if (mode.equals("team_battles") || mode.equals("order") || mode.equals("friend") || mode.equals("radio")) {
            // 从特殊模式切回普通模式
            HnNormalMicSeatFragment fragment = HnNormalMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
            getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, fragment, "seatFragment").commitAllowingStateLoss();
            mSeatFragment = fragment;
        }
        // Reattaches the controller removed above, including on a kept fragment. mSeatFragment
        // must be non-null by this point.
        mSeatFragment.setMicSeatController(this);

        setSeatData();

    }


    /**
     * 显示房间公告弹窗
     */
    private synchronized void showNoticePop(View target, boolean is_show_work) {
        // Created once and reused, with the current notice title and word passed on each show.
        if (mPopWindow == null) {
            mPopWindow = new HnRoomNoticePop(mActivity);

        }
        mPopWindow.showUp(target, mRoomBean.getRoom_notice_title(), mRoomBean.getRoom_notice_word(), is_show_work);
    }

    private synchronized void initOther() {
        mPortraitAnimator = new HnSpeakHaloAnimator(getActivity(), mSVGASpeak);
        mPortraitBossAnimator = new HnSpeakHaloAnimator(getActivity(), mSVGABossSpeak);
        initInputDiaolog();


        // Defaults to true when the preference is unset. The cast assumes the host activity is
        // HnRoomActivity.
        if (HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true)) {
            mRoomAnimOpen = true;
            mRoomGiftLayout.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                ((HnRoomActivity) getActivity()).showBigGift(true);
            }
        } else {
            mRoomAnimOpen = false;
            mRoomGiftLayout.setVisibility(View.GONE);
            if (getActivity() != null) {
                ((HnRoomActivity) getActivity()).showBigGift(false);
            }
        }

        setCamptionData(mRoomBean.getNaming_user());

    }

    /**
     * 设置说话光环动画，无地址时使用默认光环
     */
    private synchronized void setSvgaSpeakHalo(SVGAImageView svga, String strUrl, boolean is_menber_svga) {
        try {
            // Always stops mSVGASpeak, even when the target view is the boss halo.
            if (mSVGASpeak != null) {
                mSVGASpeak.stopAnimation(true);
                mSVGASpeak.clearAnimation();
            }
            // The member halo is used only when a URL is present and the flag is set. Otherwise
            // the default halo is loaded from assets.
            if (!TextUtils.isEmpty(strUrl) && is_menber_svga) {
                SVGALoadUtilKt.loadSVGAWithCache(strUrl, new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity entity) {
                        if (svga != null) {
                            svga.setVideoItem(entity);
                        }
                        return null;
                    }
                }, () -> {
                    return null;
                });
            } else {
                HnWriteLogSDCard.writeLog("\u6d3e\u5bf9\u623f\u7f13\u5b58", "svga\u6587\u4ef6\uff1a\u4e3b\u6301\u9ed8\u8ba4\u5149\u6ce2");
                SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity entity) {
                        if (svga != null) {
                            svga.setVideoItem(entity);
                        }
                        return null;
                    }
                }, () -> {
                    return null;
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    /**
     * 初始化聊天输入框
     */
    private synchronized void initInputDiaolog() {
        mInputDialog = HnInputTextDialog.newInstance().setOnInputTextSendListener(new HnOnInputTextSendListener() {
            @Override
            public void onTextMsg(String text) {

            }

            @Override
            public void onTextSend(String msg, boolean tdEvent, boolean isEmotion) {
                // A send is dropped with no activity, no room id, or empty text.
                if (getActivity() == null) {
                    return;
                }
                if (TextUtils.isEmpty(mRoomId)) {
                    return;
                }
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                if (mRoomBiz != null) {
                    mRoomBiz.sendRoomPubMsg(mRoomId, msg, tdEvent, new BaseRequestStateListener() {
                        @Override
                        public void requestSuccess(String retCode, String retDesc, Object tData) {
                            // The reply may arrive after the screen has closed. In that case it is
                            // dropped, and done() is not called.
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (mRoomBiz == null) {
                                return;
                            }
                            mActivity.done();
                            // Assumes tData is a TtRoomSendMessageModel. The pushed message data
                            // goes through the activity's IM matching.
                            TtRoomSendMessageModel model = (TtRoomSendMessageModel) tData;
                            if (model.getD() != null && model.getD().getMsg_push_data() != null) {
                                if (getActivity() instanceof HnRoomActivity) {
                                    ((HnRoomActivity) getActivity()).matchImMessage(model.getD().getMsg_push_data());
                                }
                            }
                        }

                        @Override
                        public void requestFail(String retCode, int retNo, String retDesc) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            mActivity.done();
                            if (retNo == 10089) {//被禁言之后，本地显示一条后台提示消息
                                // With no user info, nothing is shown at all, neither the local
                                // message nor a toast.
                                if (HnUserControl.getInstance().getUserInfo() == null) {
                                    return;
                                }
                                HnRoomPublicChatBean chatBean = new HnRoomPublicChatBean.Builder()
                                        .setItemType(4)
                                        .setIsForbidden(true)
                                        .setForbiddenMsg(retDesc)
                                        .setContent(msg)
                                        .setUserId(HnUserControl.getInstance().getUserId())
                                        .setUserName(HnUserControl.getInstance().getUserName())
                                        .setUserAvater(HnUserControl.getInstance().getUserAvatar())
                                        .setUserTitleSource(HnUserControl.getInstance().getUserInfo().getUser_title_source())
                                        .setUserSex(HnUserControl.getInstance().getUserInfo().getUser_gender())
                                        .setUserRichLv(HnUserControl.getInstance().getUserInfo().getUser_rich_level())
                                        .setUserShowNew(HnUserControl.getInstance().getUserInfo().getUserShowNew())
                                        .setUserNumber(HnUserControl.getInstance().getUserInfo().getUser_number())
                                        .setUserCharmLv(HnUserControl.getInstance().getUserInfo().getUser_charm_level())
                                        .setUserNobilitySource(HnUserControl.getInstance().getUserInfo().getUser_nobility_source())
                                        .setUser_agent_category(HnUserControl.getInstance().getUserInfo().getUser_agent_category())
                                        .build();
                                // The muted message is added locally as item type 4 and returns
                                // early, so no toast is shown.
                                addPublicChatData(chatBean, null);
                                return;
                            }
                            HnToastUtils.showToastShort(retDesc);
                        }

                        @Override
                        public void requesting() {

                        }
                    });
                }


            }
        }).setHintText(HnUiUtils.getString(R.string.please_input_chat_room), false);
        // Needs mRoomBean set before the input dialog is initialised.
        mInputDialog.setFastChatData(mRoomBean.getFast_chat());
    }


    private synchronized void showFirstRecharge() {
        if (TextUtils.isEmpty(HnUserControl.getInstance().getDeviceRechargeUrl())) {
            return;
        }
        //首先判断当前有没有弹过，如果这次弹出就不再弹了
        long lastShowFirstRechargeTime = HnPrefUtils.getLong("FIRST_RECHARGE_ACTIVITY", 0);
        if (DataTimeUtils.IsToday(lastShowFirstRechargeTime)) {
            return;
        }
        if (mActivity == null || getActivity() == null || getActivity().isFinishing() || mRoomBean == null) {
            return;
        }
        // Stored in seconds, not milliseconds, so 1500 ms becomes 1. Every reader of this key must
        // use the same unit.
        long times = System.currentTimeMillis() / 1000;
        // Written before the dialog is shown, so a failed show still counts as shown for the day.
        HnPrefUtils.setLong("FIRST_RECHARGE_ACTIVITY", times);
        HnFirstRechargeNewDialog.newInstance().show(getChildFragmentManager(), "");
    }


    public TtEnterRoomMessageModel.DBean getRoomBean() {
        return mRoomBean;
    }

    public String getHostUserId() {
        // Returns "" rather than null when no host seat is known.
        if (mHostMessage != null) {
            return mHostMessage.getUser_id();
        } else {
            return "";

        }
    }

    /**
     * Adds nothing unless this is the first join. Items are added in this order: system notice,
     * msg_show, welcome word, mic mode.
     */
    private void addPublicChatSysData(boolean is_first_join) {
        if (is_first_join) {
            if (!TextUtils.isEmpty(mRoomBean.getSystem_notice())) {
                //系统推送
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(1).setContent(mRoomBean.getSystem_notice()).build());
            }

            if (!TextUtils.isEmpty(mRoomBean.getMsg_show())) {
                //系统推送
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(1).setContent(mRoomBean.getMsg_show()).build());
            }

            // The welcome line is added only if it is non-blank after trimming.
            if (!TextUtils.isEmpty(mRoomBean.getRoom_welcome_word())
                    && !TextUtils.isEmpty(mRoomBean.getRoom_welcome_word().trim())) {
                //欢迎语
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(7).setContent(mRoomBean.getRoom_welcome_word()).build());
            }


            // Always added on first join. "free" gives the free-mic text, and any other value,
            // null included, gives the queue text.
            mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(2).setContent("free".equals(mRoomBean.getRoom_live_model()) ? "当前房间为自由麦模式" : "当前房间为排麦模式").build());
        }
    }

    private void loadTestLoopData() {
        // Each tick pushes the same two chat items into msgBuffer. Completion does nothing.
        RxJavaExtKt.startCountDown(1L, 10000L, new Function1<Long, Unit>() {
            @Override
            public Unit invoke(Long aLong) {
                HnRoomPublicChatBean roomPublicChatBean = new HnRoomPublicChatBean.Builder()
                        .setItemType(4)
                        .setUserId("2940084").setUserNumber("999114").setUserAvater("https://images.example/image/2022/02/07/1644223042367.png")
                        .setUserMicName("DEMO_USER")
                        .setUserSex("female").setContent("感谢咱们小美小可爱111111")
                        .setUserRichLv("37").setUserCharmLv("41").setFans_group_user_level("3")
                        .setUserNobilitySource("https://images.example/image/20211110/1636535233875665.png")
                        .setIs_last_month_super_user("N")
                        .setUserShowNew(false)
                        .build();

                HnRoomPublicChatBean roomPublicChatBean1 = new HnRoomPublicChatBean.Builder()
                        .setItemType(4)
                        .setUserId("2940084").setUserNumber("999114").setUserAvater("https://images.example/image/2022/02/07/1644223042367.png")
                        .setUserMicName("DEMO_USER")
                        .setUserSex("female").setContent("感谢咱们小美小可爱2222222")
                        .setUserRichLv("37").setUserCharmLv("41").setFans_group_user_level("3")
                        .setUserNobilitySource("https://images.example/image/20211110/1636535233875665.png")
                        .setIs_last_month_super_user("N")
                        .setUserShowNew(false)
                        .build();

                msgBuffer.addDataToBuffer(roomPublicChatBean);
                msgBuffer.addDataToBuffer(roomPublicChatBean1);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, TimeUnit.SECONDS);
    }
}
