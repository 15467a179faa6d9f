package com.bellenor.pangdaxingqiu.live.fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.seldarel.bean.HnImKnighthoodAllBean;
import com.seldarel.model.HnNewUserRewardModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomFirstCardDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomNotifyBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomTurntableRewardBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetPushModel;
import com.bellenor.pangdaxingqiu.room.manager.TtKnighthoodUpgradManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomNotifyManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationControl;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftModel;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Live room screen: receives chat room messages, controls mic seats and takes music playback
 * callbacks.
 */
public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    @BindView(R.id.mFlKninghtood)
    FrameLayout mFlKninghtood;

    @BindView(R.id.mIvPrivateMsg)
    ImageView mIvPrivateMsg;


    ///////////////////////////////////////////////////////////////////////////
    // 礼物动画
    ///////////////////////////////////////////////////////////////////////////
    private GiftAnimationControl mGiftAnimationControl;

    private Gson mGson;

    private HnNewUserRewardModel hnNewUserRewardModel;           //首次进入房间弹框数据

    private boolean mFreeGiftPacketPopShow;//预填充免费礼物


    private TtRoomNotifyManager mNotifyManager;
    private TtKnighthoodUpgradManager mKnighthoodUpgradManager;

    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;
    private HnBaseMicSeatFragment mSeatFragment;

    /**
     * 收到房间消息，按消息类型在主线程分发处理
     */
    @Override
    public void onReceiveMsg(int groupId, String message, V2TIMMessage model) {
        android.util.Log.d("EnterPlatformDebug", "LiveRoomFragment onReceiveMsg BUILD_MARKER_V3 entered");
        try {
            // Null or empty payloads are ignored before parsing.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Final so the Runnable can read it; message is captured the same way.
            final String msgType;
            JSONObject jsonObject = new JSONObject(message);
            // getString throws when "type" is missing or null. That message ends in the catch and
            // is only logged.
            msgType = jsonObject.getString("type");
            android.util.Log.d("EnterPlatformDebug", "onReceiveMsg msgType=" + msgType + ",content=" + message);
            // Created lazily and reused for every later message; matchServerImOrSocketMsg shares
            // the same instance.
            if (mGson == null) {
                mGson = new Gson();
            }

            android.util.Log.d("EnterPlatformDebug", "onReceiveMsg mActivity=" + (mActivity == null ? "NULL(消息会被丢弃!)" : "not null") + ",msgType=" + msgType);
            // With no activity the message is dropped and not queued for later.
            if (mActivity != null) {
                //确保相关逻辑在主线程执行
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        android.util.Log.d("EnterPlatformDebug", "LiveRoomFragment onReceiveMsg Runnable.run() executed, msgType=" + msgType);
                        if ("red_envelope_coming".equals(msgType)) {//全麦红包
                            HnRoomImMsgEntity model = mGson.fromJson(message, HnRoomImMsgEntity.class);
                            setAllRedpacketMsg(model);

                        } else if ("privateMsg".equals(msgType)) {//有用户私聊我

                            if (mIvPrivateMsg != null) {
                                mIvPrivateMsg.setSelected(true);
                            }

                        } else if ("nobility_level_up".equals(msgType)) {//显示贵族升级动画
                            HnImKnighthoodAllBean upgradBean = mGson.fromJson(message, HnImKnighthoodAllBean.class);
                            // Built on the first level-up message and bound to mFlKninghtood;
                            // later upgrades are added to the same manager.
                            if (mKnighthoodUpgradManager == null) {
                                mKnighthoodUpgradManager = new TtKnighthoodUpgradManager(mFlKninghtood, mActivity);
                            }
                            mKnighthoodUpgradManager.addUpgradUser(upgradBean.getData());
                        } else if ("send_super_gift".equals(msgType)) {    //全麦礼物
                            HnRoomImMsgEntity model = mGson.fromJson(message, HnRoomImMsgEntity.class);
                            sendSuperGift(model);
                        } else if ("send_gift".equals(msgType) || "send_treasure_user".equals(msgType)) {  //普通礼物 普通礼物暴击
                            // The Runnable runs after posting, so the activity is checked again
                            // here. It may have finished in between.
                            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                                return;
                            }
                            HnRoomImGiftMsgEntity model = mGson.fromJson(message, HnRoomImGiftMsgEntity.class);
                            onReceiveGiftMsg(model);
                        } else if ("mining_dream_special_gift".equals(msgType) || "mining_lucky_special_gift".equals(msgType)) {  //梦想回馈全服通知 幸运回馈全服通知
                            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                                return;
                            }
                            HnNuggetPushModel model = mGson.fromJson(message, HnNuggetPushModel.class);
                            if (model != null) {
                                nuggetNotify(model.getData(), "mining_lucky_special_gift".equals(msgType));
                            }
                        } else if ("alchemy_upgrade_special_gift".equals(msgType) || "alchemy_synthesis_special_gift".equals(msgType)) {//炼金全服通知
                            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                                return;
                            }
                            HnRoomImMsgEntity model = mGson.fromJson(message, HnRoomImMsgEntity.class);
                            hammerEggNotify(model, true);
                        } else {

                            // Every type not matched above is parsed as HnRoomImMsgEntity and
                            // routed by its type string together with the raw JSON.
                            HnRoomImMsgEntity model = mGson.fromJson(message, HnRoomImMsgEntity.class);
                            matchImOrSocketMsg(msgType, model, message);
                        }
                    }
                });

            }
        } catch (Exception e) {
            android.util.Log.e("EnterPlatformDebug", "LiveRoomFragment onReceiveMsg exception: " + e, e);
            HnWriteLogSDCard.writeLog("LiveRoomFragment", e.toString());
        }
    }

    /**
     * Both send_gift and send_treasure_user arrive here; the type decides the treasure path in
     * giftMsgShow.
     */
    public void onReceiveGiftMsg(HnRoomImGiftMsgEntity message) {//所有礼物消息都在这走
        giftMsgShow(message.getData(), message.getType());
    }

    /**
     * 显示本房间的礼物消息：礼物动画、公屏消息、CP信息、热度与主持心动值
     */
    private synchronized void giftMsgShow(HnRoomImGiftMsgEntity.DataBean data, String type) {

        // Gift messages for another room are dropped, and so are all of them while mRoomId is
        // empty.
        if (TextUtils.isEmpty(mRoomId) || !mRoomId.equals(data.getRoom_id())) {
            return;
        }

        //不处理旧版宝箱
        if ("Y".equals(data.getOld_treasure_show())) {
            return;
        }

        // The hot value is applied only when it names this same room.
        if (data.getRoom_hot_value() != null && !TextUtils.isEmpty(data.getRoom_hot_value().getRoom_id()) && mRoomId.equals(data.getRoom_hot_value().getRoom_id())) {
            changeHomeHotValue("Y", data.getRoom_hot_value());
        }

        // Stored on the room bean so later reads see the newest top avatar.
        if (!TextUtils.isEmpty(data.getWeek_rank_top_avatar())) {
            mRoomBean.setWeek_rank_top_avatar(data.getWeek_rank_top_avatar());
        }

        if (!TextUtils.isEmpty(data.getWeek_rank_top_avatar()) && getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            ((LiveRoomActivity) getActivity()).updateRankRv(data.getWeek_rank_top_avatar());
        }

        // When a message has no new_cp, this branch runs even if CP data already exists, so the
        // stored CP is replaced by an empty LikeCpBean and the CP info pushed below is cleared.
        if (mRoomBean.getLike_cp() != null && data.getNew_cp() != null) {
            if (!mRoomBean.getLike_cp().getCp_user_id().equals(data.getNew_cp().getUser_id())) {
                mRoomBean.getLike_cp().setCp_user_id(data.getNew_cp().getUser_id());
                mRoomBean.getLike_cp().setCp_user_avatar(data.getNew_cp().getUser_avatar());
            }
        } else {
            TtEnterRoomMessageModel.DBean.LikeCpBean likeCpBean = new TtEnterRoomMessageModel.DBean.LikeCpBean();
            if (data.getNew_cp() != null) {
                likeCpBean.setCp_user_id(data.getNew_cp().getUser_id());
                likeCpBean.setCp_user_avatar(data.getNew_cp().getUser_avatar());
            }
            mRoomBean.setLike_cp(likeCpBean);
        }

        // CP info is pushed on every gift message, even when it did not change.
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            ((LiveRoomActivity) getActivity()).updateCpInfo(mRoomBean.getLike_cp());
        }

        ((LiveNormalMicSeatFragment) mSeatFragment).updateMicCpInfo(mRoomBean.getLike_cp().getCp_user_id());

        //礼物接收方为空
        if (data.getUser_list() == null || data.getUser_list().size() == 0) {
            // The hot value, rank avatar and CP updates above are already applied for messages
            // with no receivers. Only the animations, total rich, host heart and marquee below are
            // skipped.
            return;
        }

        // Treasure box: gifts are shown only when the box produced at least one. The public chat
        // gets a single type 33 item that lists them all.
        if ("send_treasure_user".equals(type)) {
            if (data.getGift_list() != null && !data.getGift_list().isEmpty()) {
                //显示宝箱开出的礼物
                for (HnRoomImGiftMsgEntity.DataBean.GiftBean giftBean : data.getGift_list()) {
                    // gift_number must parse as a decimal int. Every gift from the box is credited
                    // to the first receiver only.
                    mGiftAnimationControl.loadGift(GiftModel.create(giftBean.getGift_id(), giftBean.getGift_name(), Integer.parseInt(giftBean.getGift_number()), giftBean.getGift_logo(), data.getFuser().getUser_id(), data.getFuser().getUser_nickname(), data.getFuser().getUser_avatar(), data.getUser_list().get(0).getUser_nickname(), data.getUser_list().get(0).getUser_id(), data, false, true));
                    // data is shared across loop passes. The magical source is overwritten with
                    // the current gift's value just before its animation.
                    data.setGift_magical_source(giftBean.getGift_magical_source());
                    showGiftAnim(data, data.getUser_list(), data.getFuser(), giftBean.getGift_id(), giftBean.getGift_logo(), giftBean.getGift_name(), giftBean.getGift_source(),giftBean.getGift_mp4_source(), "", giftBean.getSingle_duration());
                }

                addPublicChatData(new HnRoomPublicChatBean
                        .Builder()
                        .setItemType(33)
                        .setUserId(data.getFuser().getUser_id())
                        .setUserName(data.getFuser().getUser_nickname())
                        .setUserSex(data.getFuser().getUser_gender())
                        .setUserMicId(data.getUser_list().get(0).getUser_id())
                        .setUserMicName(data.getUser_list().get(0).getUser_nickname())
                        .setGiftList(data.getGift_list())
                        .setTreasureIcon(data.getTreasure_icon())
                        .setTreasureNum(data.getTreasure_number())
                        .setTreasureName(data.getTreasure_name())
                        .build(), null);
            }
        } else {
            //礼物接收方只有一个
            if (data.getUser_list().size() == 1) {//单播礼物
                // A single receiver only queues the gift animation with its intimacy relation. No
                // public chat item is added on this path.
                mGiftAnimationControl.loadGift(GiftModel.create(data.getGift_id(), data.getGift_name(), Integer.parseInt(data.getGift_number()), data.getGift_logo(), data.getFuser().getUser_id(), data.getFuser().getUser_nickname(), data.getFuser().getUser_avatar(), data.getUser_list().get(0).getUser_nickname(), data.getUser_list().get(0).getUser_id(), data, true, !TextUtils.isEmpty(data.getTreasure_name()), data.getUser_list().get(0).getIntimacy_relation()));
            } else {//多播礼物
                // One shared animation covers all receivers, then each receiver gets its own
                // queued gift entry.
                showGiftAnim(data, data.getUser_list(), data.getFuser(), data.getGift_id(), data.getGift_logo(), data.getGift_name(), data.getGift_source(),data.getGift_mp4_source(), data.getSpecial_gift_json_url(), data.getSingle_duration());
                // With a treasure, chat items are batched and added once after the loop. Without
                // one, each item is added right away and the batch passed below stays empty.
                List<HnRoomPublicChatBean> packChatBeans = new ArrayList<>();
                if (!TextUtils.isEmpty(data.getTreasure_name())) {
                    for (HnRoomImGiftMsgEntity.DataBean.UserListBean userlistbean : data.getUser_list()) {
                        mGiftAnimationControl.loadGift(GiftModel.create(data.getGift_id(), data.getGift_name(), Integer.parseInt(data.getGift_number()), data.getGift_logo(), data.getFuser().getUser_id(), data.getFuser().getUser_nickname(), data.getFuser().getUser_avatar(), userlistbean.getUser_nickname(), userlistbean.getUser_id(), data, false, true, userlistbean.getIntimacy_relation()));

                        //大礼物 + 宝箱
                        packChatBeans.add(new HnRoomPublicChatBean
                                .Builder()
                                .setItemType(17)
                                .setUserId(data.getFuser().getUser_id())
                                .setUserName(data.getFuser().getUser_nickname())
                                .setUserSex(data.getFuser().getUser_gender())
                                .setUserMicId(userlistbean.getUser_id())
                                .setUserMicName(userlistbean.getUser_nickname())
                                .setGiftNumber(data.getGift_number())
                                .setGiftName(data.getGift_name())
                                .setGiftLogo(data.getGift_logo())
                                .setTreasureIcon(data.getTreasure_icon())
                                .setTreasureNum(data.getTreasure_number())
                                .setTreasureName(data.getTreasure_name())
                                .build());
                    }
                } else {
                    for (HnRoomImGiftMsgEntity.DataBean.UserListBean userlistbean : data.getUser_list()) {
                        mGiftAnimationControl.loadGift(GiftModel.create(data.getGift_id(), data.getGift_name(), Integer.parseInt(data.getGift_number()), data.getGift_logo(), data.getFuser().getUser_id(), data.getFuser().getUser_nickname(), data.getFuser().getUser_avatar(), userlistbean.getUser_nickname(), userlistbean.getUser_id(), data, false, false));

                        addPublicChatData(new HnRoomPublicChatBean
                                .Builder()
                                .setItemType(6)
                                .setContent(userlistbean.getIntimacy_relation())
                                .setUserId(data.getFuser().getUser_id())
                                .setUserName(data.getFuser().getUser_nickname())
                                .setUserSex(data.getFuser().getUser_gender())
                                .setUserMicId(userlistbean.getUser_id())
                                .setUserMicName(userlistbean.getUser_nickname())
                                .setGiftNumber(data.getGift_number())
                                .setGiftLogo(data.getGift_logo())
                                .setGiftName(data.getGift_name())
                                .build(), null);
                    }
                }

                // Called in both branches; in the non-treasure branch the list is empty.
                addPublicChatData(null, packChatBeans);
                packChatBeans.clear();
            }
        }
        // Total rich is taken from every gift message that has receivers.
        mRoomBean.setRoom_total_rich(data.getRoom_total_rich());
        if (data.getRoom_seat() != null && data.getRoom_seat().size() > 0) {
            //0号麦位为主持，更新主持心动值
            for (HnRoomImGiftMsgEntity.DataBean.RoomSeatBean roomSeatBean : data.getRoom_seat()) {
                // Only the first seat numbered 0 is used. room_seat_number must parse as an int.
                if (Integer.parseInt(roomSeatBean.getRoom_seat_number()) == 0) {
                    // The host bean is created on demand so the heart value is kept even before
                    // host seat data exists.
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());
                    setHostHeart();
                    break;
                }
            }
        }
        updataMarqueeData();
    }

    /**
     * 幸运转盘全服通知
     *
     * @param turntableRewardModel 全服通知的数据
     */
    private synchronized void turntableRewardNotify(HnRoomTurntableRewardBean.DataBean turntableRewardModel) {
        // A null payload produces neither banner nor chat item.
        if (turntableRewardModel != null) {
            initNotifyManager();
            mNotifyManager.addRoomNotify(new HnRoomNotifyBean("turntableReward", turntableRewardModel.getUser_nickname(), turntableRewardModel.getGift_name(), turntableRewardModel.getGift_logo(), turntableRewardModel.getGift_number() + ""));
            //全部公屏显示
            if (HnAppConfigUtil.isCanChowPublicSuper()) {
                List<HnRoomPublicChatBean> chatBeans = new ArrayList<>();
                chatBeans.add(new HnRoomPublicChatBean
                        .Builder()
                        .setItemType(26)
                        .setUserName(turntableRewardModel.getUser_nickname())
                        .setGiftName(turntableRewardModel.getGift_name())
                        .setGiftNumber(turntableRewardModel.getGift_number() + "")
                        .build());

                addPublicChatData(null, chatBeans);
                chatBeans.clear();
            }
        }
    }

    /**
     * 按消息类型分发服务器下发的房间消息
     *
     * @param data 房间消息
     */
    public void matchServerImOrSocketMsg(HnRoomImMsgEntity data) {
        if (mGson == null) {
            mGson = new Gson();
        }
        // Server-pushed entities are turned back into JSON so they reach the same dispatcher as IM
        // messages, which also receives the raw string.
        matchImOrSocketMsg(data.getType(), data, mGson.toJson(data));
    }

    /*** 第一次进入直播间弹框*/
    private void showFirstEnterRoomDialog(String title,String pack_name,String pack_img) {
        HnRoomFirstCardDialog.newInstance(title,pack_name,pack_img).setListener(new HnRoomFirstCardDialog.OnUseListener() {
            @Override
            public void onUse() {
                // The listener can fire after the fragment is detached, so it returns without an
                // activity.
                if (getActivity() == null) {
                    return;
                }
                //显示礼物的弹窗
                ((LiveRoomActivity) getActivity()).showGiftDialog(mFreeGiftPacketPopShow,true);
                // The free-gift prefill is passed once, then reset so later gift dialogs open
                // without it.
                mFreeGiftPacketPopShow = false;
            }

            @Override
            public void dismiss() {
                // Dismissing the dialog drops the first-entry reward data.
                hnNewUserRewardModel = null;
            }

        }).show(getChildFragmentManager(), "");
    }

}
