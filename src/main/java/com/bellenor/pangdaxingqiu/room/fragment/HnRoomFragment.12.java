package com.bellenor.pangdaxingqiu.room.fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.seldarel.bean.HnImKnighthoodAllBean;
import com.seldarel.model.HnRoomCamptionNotiyModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomHuaLuoShuiJiaRewardBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomNotifyBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomTurntableRewardBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetPushModel;
import com.bellenor.pangdaxingqiu.room.manager.TtKnighthoodUpgradManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationControl;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftModel;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Room fragment that receives chat-room messages, dispatches them by type on the UI thread, and
 * updates gifts, naming, seat hearts and notifications.
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener,HnMicSeatController, ZegoMusicPlayCallback {
    private String mRoomId;//房间id
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private Gson mGson;
    private HnBaseMicSeatFragment mSeatFragment;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private TtKnighthoodUpgradManager mKnighthoodUpgradManager;
    private TtEnterRoomMessageModel.DBean.NamingUserBean camptionBean;
    @BindView(R.id.mFlKninghtood)
    FrameLayout mFlKninghtood;
    @BindView(R.id.mIvPrivateMsg)
    ImageView mIvPrivateMsg;
    @BindView(R.id.tvNoCamption)
    TextView tvNoCamption;
    @BindView(R.id.mIvComption)
    FrescoImageView mIvComption;
    private GiftAnimationControl mGiftAnimationControl;




    @Override
    public void onReceiveMsg(int apiCode, String message, V2TIMMessage msg) {
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg BUILD_MARKER_V3 entered");
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(message);
            // getString throws when "type" is missing, so the message goes to the catch below and
            // is dropped.
            String msgType = jsonObject.getString("type");
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg msgType="+msgType+",content="+message);
            // Created here, before posting, so the Runnable always finds a non-null mGson.
            if(mGson==null){
                mGson = new Gson();
            }
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg mActivity="+(mActivity==null?"NULL(消息会被丢弃!)":"not null")+",msgType="+msgType);
            if (mActivity != null) {
                // The surrounding try/catch only covers parsing and the type lookup. Anything
                // run() throws happens later on the UI thread, outside it. When mActivity is null
                // the message is dropped.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg Runnable.run() executed, msgType="+msgType);
                        if ("red_envelope_coming".equals(msgType)) {
                            HnRoomImMsgEntity hnRoomImMsgEntity=mGson.fromJson(message, HnRoomImMsgEntity.class);
                            setAllRedpacketMsg(hnRoomImMsgEntity);
                        } else if ("privateMsg".equals(msgType)) {
                            if (mIvPrivateMsg != null) {
                                mIvPrivateMsg.setSelected(true);
                            }
                        } else if (("nobility_level_up").equals(msgType)) {//升级成功
                            //展示升级动画
                            HnImKnighthoodAllBean hnImKnighthoodAllBean= mGson.fromJson(message, HnImKnighthoodAllBean.class);
                            if(mKnighthoodUpgradManager==null){
                                mKnighthoodUpgradManager = new TtKnighthoodUpgradManager(mFlKninghtood,mActivity);
                            }
                            mKnighthoodUpgradManager.addUpgradUser(hnImKnighthoodAllBean.getData());
                        }  else if ("send_super_gift".equals(msgType)) {
                            HnRoomImMsgEntity hnRoomImMsgEntity=mGson.fromJson(message, HnRoomImMsgEntity.class);
                            sendSuperGift(hnRoomImMsgEntity);
                        }else if(("break_egg_gift".equals(msgType)||"break_special_egg_gift".equals(msgType))){
                            //砸蛋
                            HnRoomImMsgEntity hnRoomImMsgEntity=mGson.fromJson(message, HnRoomImMsgEntity.class);
                            // Plain egg results are shown only for the current room; special egg
                            // results are shown without a room check.
                            if(("break_egg_gift".equals(msgType))){
                                if(!TextUtils.isEmpty(mRoomId)&&mRoomId.equals(hnRoomImMsgEntity.getData().getRoom_id())){
                                    hammerEggNotify(hnRoomImMsgEntity,false);
                                }
                            }else{
                                hammerEggNotify(hnRoomImMsgEntity,true);
                            }
                        }
                        // This is a new if, not part of the chain above. A type already handled
                        // there (red envelope, privateMsg, nobility_level_up, send_super_gift, the
                        // egg types) matches nothing here, so it also falls into the final else
                        // and reaches matchImOrSocketMsg.
                        if ("room_naming".equals(msgType)) {
                            //冠名更新
                            HnRoomCamptionNotiyModel camptionModel = mGson.fromJson(message, HnRoomCamptionNotiyModel.class);
                            // A return inside run() only ends this Runnable, so no later branch
                            // runs for this message.
                            if (camptionModel == null || camptionModel.getData() == null) {
                                return;
                            }
                            // Copies the notification into a NamingUserBean so the same
                            // setCamptionData path handles it.
                            TtEnterRoomMessageModel.DBean.NamingUserBean camptionNewBean=new TtEnterRoomMessageModel.DBean.NamingUserBean();
                            camptionNewBean.setRoom_id(camptionModel.getData().getRoom_id());
                            camptionNewBean.setUser_avatar(camptionModel.getData().getUser_avatar());
                            camptionNewBean.setUser_id(camptionModel.getData().getUser_id());
                            camptionNewBean.setUser_nickname(camptionModel.getData().getUser_nickname());
                            camptionNewBean.setUser_number(camptionModel.getData().getUser_number());
                            setCamptionData(camptionNewBean);
                        } else if ("turntable_reward".equals(msgType)) {
                            //转盘
                            HnRoomTurntableRewardBean turntableRewardBean = mGson.fromJson(message, HnRoomTurntableRewardBean.class);
                            if (turntableRewardBean == null || turntableRewardBean.getData() == null) {
                                return;
                            }
                            turntableRewardNotify(turntableRewardBean.getData());
                        } else if ("desc_reward".equals(msgType)) {
                            //滑落水饺
                            HnRoomHuaLuoShuiJiaRewardBean huaLuoShuiJiaRewardBean = mGson.fromJson(message, HnRoomHuaLuoShuiJiaRewardBean.class);
                            if (huaLuoShuiJiaRewardBean == null || huaLuoShuiJiaRewardBean.getData() == null) {
                                return;
                            }
                            huaLuoShuiJiaRewardNotify(huaLuoShuiJiaRewardBean.getData());
                        } else if(("send_gift".equals(msgType)||"send_treasure_user".equals(msgType))){
                            // Gift messages are dropped once the activity is gone or finishing.
                            if (mActivity != null && getActivity() != null && !mActivity.isFinishing()) {
                                //发送礼物
                                HnRoomImGiftMsgEntity hnRoomImGiftMsgEntity =mGson.fromJson(message, HnRoomImGiftMsgEntity.class);
                                onReceiveGiftMsg(hnRoomImGiftMsgEntity);
                            }
                        }else if ("mining_dream_special_gift".equals(msgType) || "mining_lucky_special_gift".equals(msgType)) {
                            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                                return;
                            }
                            //矿工梦想房
                            HnNuggetPushModel hnNuggetPushModel = mGson.fromJson(message, HnNuggetPushModel.class);
                            if (hnNuggetPushModel != null) {
                                // The flag is true only for mining_lucky_special_gift.
                                nuggetNotify(hnNuggetPushModel.getData(), "mining_lucky_special_gift".equals(msgType) ? true : false);
                            }
                        }else if ("alchemy_upgrade_special_gift".equals(msgType) || ("alchemy_synthesis_special_gift".equals(msgType))){
                            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                                return;
                            }
                            HnRoomImMsgEntity hnRoomImMsgEntity = mGson.fromJson(message, HnRoomImMsgEntity.class);
                            // Alchemy results reuse the special-egg display, with no room check.
                            hammerEggNotify(hnRoomImMsgEntity, true);
                        }else{
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg reached final else, msgType="+msgType);
                            HnRoomImMsgEntity hnRoomImMsgEntity = mGson.fromJson(message, HnRoomImMsgEntity.class);
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg fromJson done, entity==null="+(hnRoomImMsgEntity==null)+",msgType="+msgType);
                            matchImOrSocketMsg(msgType, hnRoomImMsgEntity, message);
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg matchImOrSocketMsg call returned, msgType="+msgType);
                        }
                    }
                });
            }
        } catch (Exception e) {
Log.e("EnterPlatformDebug","HnRoomFragment onReceiveMsg exception: "+e,e);
            HnWriteLogSDCard.writeLog("派对房消息分配", e.toString(), null);
        } catch (Throwable e) {
Log.e("EnterPlatformDebug","HnRoomFragment onReceiveMsg Throwable(非Exception): "+e,e);
        }
    }


    public void onReceiveGiftMsg(HnRoomImGiftMsgEntity hnRoomImGiftMsgEntity) {
        giftMsgShow(hnRoomImGiftMsgEntity.getData(), hnRoomImGiftMsgEntity.getType());
    }

    /**
     * Everything here applies only when mRoomId is set and equals the message's room_id. Messages
     * for other rooms are ignored entirely.
     */
    private void giftMsgShow(final HnRoomImGiftMsgEntity.DataBean dataBean,String type){
        if(!TextUtils.isEmpty(mRoomId)&&mRoomId.equals(dataBean.getRoom_id())) {
            if ("Y".equals(dataBean.getOld_treasure_show())) {
                //弹窗礼物  不进行展示
                return;
            }
            if (dataBean.getRoom_hot_value() != null&&!TextUtils.isEmpty(dataBean.getRoom_hot_value().getRoom_id())&&mRoomId.equals(dataBean.getRoom_hot_value().getRoom_id())
                    &&!TextUtils.isEmpty(dataBean.getRoom_hot_value().getRank_index())&&!TextUtils.isEmpty(dataBean.getRoom_hot_value().getHot_value())) {
                changeHomeHotValue("Y", dataBean.getRoom_hot_value());
            }
            // The animation, jackpot, rank, seat-heart, battle and marquee updates below all sit
            // inside this check. A message with a null or empty user_list changes nothing but the
            // hot value.
            if (dataBean.getUser_list() != null && !dataBean.getUser_list().isEmpty()) {
                if ("send_treasure_user".equals(type)) {
                    //藏宝阁
                    if (dataBean.getGift_list() != null && !dataBean.getGift_list().isEmpty()) {
                        //展示礼物动画
                        for (HnRoomImGiftMsgEntity.DataBean.GiftBean giftBean : dataBean.getGift_list()) {
                            // Each treasure gift is credited to the first recipient only.
                            // gift_number must be a decimal integer string, or parseInt throws.
                            mGiftAnimationControl.loadGift(GiftModel.create(
                                    giftBean.getGift_id(),
                                    giftBean.getGift_name(),
                                    Integer.parseInt(giftBean.getGift_number()),
                                    giftBean.getGift_logo(),
                                    dataBean.getFuser().getUser_id(),
                                    dataBean.getFuser().getUser_nickname(),
                                    dataBean.getFuser().getUser_avatar(),
                                    dataBean.getUser_list().get(0).getUser_nickname(),
                                    dataBean.getUser_list().get(0).getUser_id(),
                                    dataBean,
                                    false,
                                    true
                            ));
                            // dataBean is shared across loop passes. The magical source is set
                            // just before showGiftAnim so that call sees this gift's value, and
                            // the last gift's value stays on dataBean afterwards.
                            dataBean.setGift_magical_source(giftBean.getGift_magical_source());
                            showGiftAnim(dataBean, dataBean.getUser_list(),
                                    dataBean.getFuser(), giftBean.getGift_id(),
                                    giftBean.getGift_logo(),
                                    giftBean.getGift_name(),
                                    giftBean.getGift_source(),
                                    giftBean.getGift_mp4_source(),
                                    "",
                                    giftBean.getSingle_duration()
                            );
                        }
                        // One public-chat entry covers the whole gift list, added after all
                        // animations are queued.
                        addPublicChatData(new HnRoomPublicChatBean.Builder()//道具小窗显示内容
                                .setItemType(33)//道具类型
                                .setUserId(dataBean.getFuser().getUser_id())
                                .setUserName(dataBean.getFuser().getUser_nickname())
                                .setUserSex(dataBean.getFuser().getUser_gender())
                                .setUserMicId(dataBean.getUser_list().get(0).getUser_id())
                                .setUserMicName(dataBean.getUser_list().get(0).getUser_nickname())
                                .setGiftList(dataBean.getGift_list())//道具
                                .setTreasureIcon(dataBean.getTreasure_icon())//道具图标
                                .setTreasureNum(dataBean.getTreasure_number())//道具数量
                                .setTreasureName(dataBean.getTreasure_name()) //道具名称
                                .build(), null);

                    }
                } else {
                    // A single recipient gets only the queued animation. No showGiftAnim call and
                    // no public-chat entry are made on this path.
                    if (dataBean.getUser_list().size() == 1) {
                        //如果送给单人
                        mGiftAnimationControl.loadGift(GiftModel.create(
                                dataBean.getGift_id(),
                                dataBean.getGift_name(),
                                Integer.parseInt(dataBean.getGift_number()),
                                dataBean.getGift_logo(),
                                dataBean.getFuser().getUser_id(),
                                dataBean.getFuser().getUser_nickname(),
                                dataBean.getFuser().getUser_avatar(),
                                dataBean.getUser_list().get(0).getUser_nickname(),
                                dataBean.getUser_list().get(0).getUser_id(),
                                dataBean,
                                true,
                                TextUtils.isEmpty(dataBean.getTreasure_name()) ? false : true,
                                dataBean.getUser_list().get(0).getIntimacy_relation()
                        ));
                    } else {
                        // Several recipients share one showGiftAnim call, then each gets its own
                        // queued animation below.
                        showGiftAnim(dataBean, dataBean.getUser_list(),
                                dataBean.getFuser(), dataBean.getGift_id(),
                                dataBean.getGift_logo(),
                                dataBean.getGift_name(),
                                dataBean.getGift_source(),
                                dataBean.getGift_mp4_source(),
                                dataBean.getSpecial_gift_json_url(),
                                dataBean.getSingle_duration()
                        );
                        // Collects treasure entries so they reach the public chat in one call at
                        // the end. For ordinary gifts it stays empty, and entries are added one by
                        // one below.
                        List<HnRoomPublicChatBean> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(dataBean.getTreasure_name())) {
                            //展示的道具礼物动态效果
                            for (HnRoomImGiftMsgEntity.DataBean.UserListBean userListBean : dataBean.getUser_list()) {
                                mGiftAnimationControl.loadGift(GiftModel.create(
                                        dataBean.getGift_id(),
                                        dataBean.getGift_name(),
                                        Integer.parseInt(dataBean.getGift_number()),
                                        dataBean.getGift_logo(),
                                        dataBean.getFuser().getUser_id(),
                                        dataBean.getFuser().getUser_nickname(),
                                        dataBean.getFuser().getUser_avatar(),
                                        userListBean.getUser_nickname(),
                                        userListBean.getUser_id(),
                                        dataBean,
                                        false,
                                        true
                                ));

                                list.add(new HnRoomPublicChatBean.Builder()//公屏消息
                                        .setItemType(17)//礼物类型
                                        .setUserId(dataBean.getFuser().getUser_id())
                                        .setUserName(dataBean.getFuser().getUser_nickname())
                                        .setUserSex(dataBean.getFuser().getUser_gender())
                                        .setUserMicId(userListBean.getUser_id())
                                        .setUserMicName(userListBean.getUser_nickname())
                                        .setGiftNumber(dataBean.getGift_number())//礼物数量
                                        .setGiftName(dataBean.getGift_name())//礼物名称
                                        .setGiftLogo(dataBean.getGift_logo())//礼物图标
                                        .setTreasureIcon(dataBean.getTreasure_icon())//道具图标
                                        .setTreasureNum(dataBean.getTreasure_number())//道具数量
                                        .setTreasureName(dataBean.getTreasure_name()) //道具名称
                                        .build());
                            }
                        } else {
                            //无道具礼物公屏显示
                            for (HnRoomImGiftMsgEntity.DataBean.UserListBean userListBean : dataBean.getUser_list()) {
                                mGiftAnimationControl.loadGift(GiftModel.create(
                                        dataBean.getGift_id(),
                                        dataBean.getGift_name(),
                                        Integer.parseInt(dataBean.getGift_number()),
                                        dataBean.getGift_logo(),
                                        dataBean.getFuser().getUser_id(),
                                        dataBean.getFuser().getUser_nickname(),
                                        dataBean.getFuser().getUser_avatar(),
                                        userListBean.getUser_nickname(),
                                        userListBean.getUser_id(),
                                        dataBean,
                                        false,
                                        false,
                                        userListBean.getIntimacy_relation()
                                ));
                                // Ordinary gifts post one entry per recipient immediately, with
                                // the intimacy relation as content.
                                addPublicChatData(new HnRoomPublicChatBean.Builder()
                                        .setItemType(6)
                                        .setContent(userListBean.getIntimacy_relation())
                                        .setUserId(dataBean.getFuser().getUser_id())
                                        .setUserName(dataBean.getFuser().getUser_nickname())
                                        .setUserSex(dataBean.getFuser().getUser_gender())
                                        .setUserMicId(userListBean.getUser_id())
                                        .setUserMicName(userListBean.getUser_nickname())
                                        .setGiftNumber(dataBean.getGift_number())
                                        .setGiftLogo(dataBean.getGift_logo())
                                        .setGiftName(dataBean.getGift_name())
                                        .build(), null);
                            }
                        }
                        // Called even when list is empty; the list is cleared afterwards.
                        addPublicChatData(null, list);
                        list.clear();
                    }
                }
                //奖池
                mRoomBean.setRoom_total_rich(dataBean.getRoom_total_rich());
                // An empty avatar keeps the previous value, so the header rank shows the last
                // known avatar.
                if (!TextUtils.isEmpty(dataBean.getWeek_rank_top_avatar())) {
                    mRoomBean.setWeek_rank_top_avatar(dataBean.getWeek_rank_top_avatar());
                }
                if (mActivity != null && mRoomBean != null) {
                    ((HnRoomActivity) mActivity).updateHeadRank(mRoomBean.getWeek_rank_top_avatar());
                }
                //展示座位心动值 room_seat_heart_value
                if (dataBean.getRoom_seat() != null && dataBean.getRoom_seat().size() > 0) {
                    for (HnRoomImGiftMsgEntity.DataBean.RoomSeatBean roomSeatBean : dataBean.getRoom_seat()) {
                        // Seat number "0" is the host seat, and room_seat_number must parse as an
                        // integer. Only the first match updates mHostMessage, which is created on
                        // first use.
                        if (Integer.parseInt(roomSeatBean.getRoom_seat_number()) == 0) {
                            if (mHostMessage == null) {
                                mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                            }
                            mHostMessage.setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());
                            setHostHeart();
                            break;
                        }
                    }
                    // Runs once for the whole message, after the host heart value is set.
                    if (null != mSeatFragment) {
                        mSeatFragment.roomMicSeatHeartCoinGift(dataBean, -1, "0");
                    }
                }
                //更新赛况数据
                if ("team_battles".equals(mRoomBean.getRoom_category())) {
                    // Battle and hat values apply only in rooms of the matching category, and only
                    // when the message carries them.
                    if ((mSeatFragment != null) && (dataBean.getRoom_team_battles_value() != null)) {
                        mSeatFragment.teamBattlesValueChange(dataBean.getRoom_team_battles_value());
                    }
                }
                if ("friend".equals(mRoomBean.getRoom_category())) {
                    if ((mSeatFragment != null) && (dataBean.getRoom_friend_hat_info() != null)) {
                        mSeatFragment.setMicSeatHeartLevel(dataBean.getRoom_friend_hat_info());
                    }
                }
                updataMarqueeData();
            }
        }
    }

    /**
     * A null bean or empty user id leaves the current display unchanged.
     */
    private void setCamptionData(TtEnterRoomMessageModel.DBean.NamingUserBean mBean) {
        if (null == mBean) {
            return;
        }
        if (TextUtils.isEmpty(mBean.getUser_id())) {
            return;
        }

        // "0" means nobody holds the naming, so the avatar is hidden and camptionBean is cleared.
        if ("0".equals(mBean.getUser_id())) {
            //无冠名
            mIvComption.setVisibility(View.GONE);
            tvNoCamption.setText("暂无冠名");
            camptionBean = null;
        } else {
            FrescoExtKt.setControllerDefStatic(mIvComption, mBean.getUser_avatar());
            mIvComption.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mBean.getUser_nickname())) {
                // Keeps the first three chars and always appends the ellipsis, e.g. "abcdef" gives
                // "abc...冠名" and "ab" gives "ab...冠名". An empty nickname leaves the previous text
                // in place.
                if (mBean.getUser_nickname().length() >= 3) {
                    tvNoCamption.setText(mBean.getUser_nickname().substring(0, 3) + "...冠名");
                } else {
                    tvNoCamption.setText(mBean.getUser_nickname() + "...冠名");
                }
            }
            // camptionBean tracks the holder currently displayed, and is null when there is none.
            camptionBean = mBean;

        }
    }

    private void addNotifyAnim(HnRoomNotifyBean bean) {
        // The notification animation is on by default; only an explicit false under
        // ROOM_NOTIFY_OPEN suppresses it.
        if (!HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true)) {
            return;
        }
        // Forwarded only when the host activity is an HnRoomActivity; otherwise the bean is
        // dropped.
        if (getActivity() != null && getActivity() instanceof HnRoomActivity) {
            ((HnRoomActivity) getActivity()).addRoomNotifyAnim(bean);
        }
    }



}
