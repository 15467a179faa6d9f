package com.bellenor.pangdaxingqiu.room.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnEmojiDownBean;
import com.seldarel.bean.HnGiftScrawlSendBean;
import com.seldarel.event.HnGiftEvent;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomHuaLuoShuiJiaRewardBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomNotifyBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomTurntableRewardBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.fragment.pk.HnPkNowFragment;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetPushModel;
import com.bellenor.pangdaxingqiu.room.manager.HnGetBitmapControl;
import com.bellenor.pangdaxingqiu.room.manager.HnGifListener;
import com.bellenor.pangdaxingqiu.room.model.HnAcceptPkInviteModel;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl.GraffitiPosition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener,
        TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {
    @BindView(R.id.mTvPkInviteNum)
    TextView mTvPkInviteNum;
    @BindView(R.id.mIvMicHostEmoji)
    GifImageView mIvMicHostEmoji;
    @BindView(R.id.mIvBossMicEmoji)
    GifImageView mIvBossMicEmoji;
    @BindView(R.id.mIvPkInvite)
    FrescoImageView mIvPkInvite;
    @BindView(R.id.flPk)
    FrameLayout mFramePk;
    @BindView(R.id.tvRoomHotValue)
    TextView tvRoomHotValue;


    private String mRoomId;
    private String mRoomPkId;


    private TtEnterRoomMessageModel.DBean mRoomBean;


    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage;

    private HnPkNowFragment mPkFragment;

    private float mScreenW;
    private float mScreenH;





    /**
     * Empty values are ignored so the last shown value stays. The view is null when not bound.
     */
    public void changeRoomHotValue(String homeValue) {

        if (tvRoomHotValue != null && !TextUtils.isEmpty(homeValue)) {
            tvRoomHotValue.setText("" + homeValue);
        }
    }

    /**
     * Applies only when the server marks the value as updated with "Y". The hot info is created if
     * absent, otherwise updated in place so other holders see the new values.
     */
    private void changeHomeHotValue(String is_update, TtEnterRoomMessageModel.DBean.RoomHotInfoBean hotInfoBean) {
        if ("Y".equals(is_update) && hotInfoBean != null && mRoomBean != null) {
            if (mRoomBean.getRoom_hot_info() == null) {
                mRoomBean.setRoom_hot_info(new TtEnterRoomMessageModel.DBean.RoomHotInfoBean
                        (hotInfoBean.getRank_index(), hotInfoBean.getHot_value()));
            } else {
                mRoomBean.getRoom_hot_info().setHot_value(hotInfoBean.getHot_value());
                mRoomBean.getRoom_hot_info().setRank_index(hotInfoBean.getRank_index());
            }
            if (tvRoomHotValue != null) {
                tvRoomHotValue.setText(mRoomBean.getRoomHotInfoValue());
            }
        }
    }

    /**
     * Delivered on the main thread, since it changes views. Accepting an invite starts the PK and
     * removes one invite from the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreePkInvite(HnAcceptPkInviteModel model) {
        startPkMessage(model.getD());
        showPkInviteNum(false);
    }

    /**
     * The PK fragment is created once and reused; later messages only update it through
     * setMessage. It reads the room name and cover, so mRoomBean must be set.
     */
    private void startPkMessage(HnRoomImPkEntity.DataBean dataBean) {
        mRoomPkId = dataBean.getRoom_pk_id();
        if (mPkFragment == null) {
            mPkFragment = HnPkNowFragment.newInstence(dataBean, mHostMessage,
                    mRoomId, mRoomBean.getRoom_name(), mRoomBean.getRoom_cover());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.flPk, mPkFragment, "mPkFrameLayout")
                    .commitAllowingStateLoss();
        } else {
            mPkFragment.setMessage(dataBean);
        }
        // The layout reset and the multi-room login run only when the frame goes from hidden to
        // visible, so repeated PK messages do not log in again.
        if (mFramePk.getVisibility() != View.VISIBLE) {
            mFramePk.setVisibility(View.VISIBLE);
            resetViewParams();
            // Only the exact flag "N" skips joining the other room's audio. Any other value,
            // including null, joins it.
            if (!"N".equals(dataBean.getPk_voice_flg())) {
                TtZegoInit.getInstance().setLoginMultiRoom(dataBean.getPk_room_id());
            }
        }
    }

    /**
     * Only the frame is hidden; the fragment stays attached. The next PK message therefore reuses
     * it and runs the first-show steps again.
     */
    private void removePkView() {
        if (mFramePk.getVisibility() == View.VISIBLE) {
            mFramePk.setVisibility(View.GONE);
        }
    }

    /**
     * Heart steps are dropped while no PK is on screen.
     */
    public void setPKStepChange(int heartStep) {
        if (mPkFragment != null && mFramePk != null) {
            if (mFramePk.getVisibility() == View.VISIBLE) {
                mPkFragment.setHeartStep(heartStep);
            }
        }
    }

    private int mRoomPkInviteNum;

    /**
     * When adding, the badge shows the stored count plus one, and a negative count is first reset
     * to zero, so it never shows less than 1. The stored count is not changed on this path.
     */
    private void showPkInviteNum(boolean isAdd) {
        if (isAdd) {
            if (mIvPkInvite != null) {
                mIvPkInvite.setVisibility(View.VISIBLE);
            }
            if (mRoomPkInviteNum < 0) {
                mRoomPkInviteNum = 0;
            }
            if (mTvPkInviteNum != null) {
                mTvPkInviteNum.setVisibility(View.VISIBLE);
                mTvPkInviteNum.setText((mRoomPkInviteNum + 1) + "");
            }
            return;
        }
        if (mTvPkInviteNum != null) {
            // When removing, the count is decremented. Going below zero resets it to 0 and hides
            // both the badge and the icon. Example: 2 becomes 1 and shows "1"; 0 becomes -1, is
            // reset to 0 and hides.
            if (--mRoomPkInviteNum < 0) {
                mRoomPkInviteNum = 0;
                mTvPkInviteNum.setVisibility(View.GONE);
                mIvPkInvite.setVisibility(View.GONE);
            } else {
                mIvPkInvite.setVisibility(View.VISIBLE);
                mTvPkInviteNum.setVisibility(View.VISIBLE);
                mTvPkInviteNum.setText(mRoomPkInviteNum + "");
            }
        }
    }

    /**
     * Each non-null gift gets one notify animation and one public chat row of type 30. Animations
     * always play; the chat rows are posted only when the public screen is enabled.
     */
    private synchronized void nuggetNotify(HnNuggetPushModel.DataBean dataBean, boolean isLuck) {
        if (dataBean != null && dataBean.getFuser() != null) {
            if (dataBean.getGift_list() != null && !dataBean.getGift_list().isEmpty()) {
                List<HnRoomPublicChatBean> lsData = new ArrayList<>();
                for (HnNuggetPushModel.DataBean.GiftListBean giftListBean : dataBean.getGift_list()) {
                    if (giftListBean != null) {
                        addNotifyAnim(new HnRoomNotifyBean("Notify_Nugget", dataBean.getFuser().getUser_nickname(),
                                giftListBean.getGift_name(), giftListBean.getGift_coin(),
                                giftListBean.getGift_logo(), isLuck));
                        lsData.add(new HnRoomPublicChatBean.Builder().setItemType(30)
                                .setUserName(dataBean.getFuser().getUser_nickname())
                                .setGiftName(giftListBean.getGift_name())
                                .setGiftNumber("" + giftListBean.getGift_number())
                                .setGiftCoin(giftListBean.getGift_coin())
                                .setLuck(isLuck).build());
                    }
                }
                if (HnAppConfigUtil.isCanChowPublicSuper()) {
                    addPublicChatData(null, lsData);
                }
                lsData.clear();
            }
        }
    }

    /**
     * One notify animation and, when the public screen is enabled, one chat row of type 26.
     */
    private synchronized void turntableRewardNotify(HnRoomTurntableRewardBean.DataBean dataBean) {
        if (dataBean != null) {
            addNotifyAnim(new HnRoomNotifyBean("turntableReward", dataBean.getUser_nickname(),
                    dataBean.getGift_name(), dataBean.getGift_logo(), "" + dataBean.getGift_number()));
            if (HnAppConfigUtil.isCanChowPublicSuper()) {//是否显示公屏
                List<HnRoomPublicChatBean> lsData = new ArrayList<>();
                lsData.add(new HnRoomPublicChatBean.Builder().setItemType(26)
                        .setUserName(dataBean.getUser_nickname())
                        .setGiftName(dataBean.getGift_name())
                        .setGiftNumber("" + dataBean.getGift_number()).build());
                addPublicChatData(null, lsData);
                lsData.clear();
            }

        }
    }

    /**
     * Same as the turntable notice, but with chat row type 35.
     */
    private synchronized void huaLuoShuiJiaRewardNotify(HnRoomHuaLuoShuiJiaRewardBean.DataBean dataBean) {
        if (dataBean != null) {
            addNotifyAnim(new HnRoomNotifyBean("huaLuoShuiJiaReward", dataBean.getUser_nickname(),
                    dataBean.getGift_name(), dataBean.getGift_logo(), "" + dataBean.getGift_number()));
            if (HnAppConfigUtil.isCanChowPublicSuper()) {//是否显示公屏
                List<HnRoomPublicChatBean> lsData = new ArrayList<>();
                lsData.add(new HnRoomPublicChatBean.Builder().setItemType(35)
                        .setUserName(dataBean.getUser_nickname())
                        .setGiftName(dataBean.getGift_name())
                        .setGiftNumber(dataBean.getGift_number() + "").build());
                addPublicChatData(null, lsData);
                lsData.clear();
            }

        }
    }

    //砸蛋消息
    private void hammerEggNotify(HnRoomImMsgEntity imGiftEntity, boolean isAllRoom) {
        // Runs only for whole-site egg messages that carry a sender. Each gift plays its own
        // animation.
        if (isAllRoom && imGiftEntity.getData().getFuser() != null) {
            List<HnRoomPublicChatBean> lsData = new ArrayList<>();
            HnRoomNotifyBean notifyBean;
            for (HnRoomImMsgEntity.DataBean.GiftListBean giftListBean :
                    imGiftEntity.getData().getGift_list()) {
                notifyBean = new HnRoomNotifyBean(isAllRoom ? "eggAllRoom" :
                        "eggSingleRoom", imGiftEntity.getData().getFuser().getUser_nickname(),
                        imGiftEntity.getData().getFuser().getUser_avatar(),
                        giftListBean.getGift_name(), giftListBean.getGift_logo(),
                        giftListBean.getGift_number(), giftListBean.getGift_coin(),
                        true, imGiftEntity.getData().getMsg());
                addNotifyAnim(notifyBean);
                if (HnAppConfigUtil.isCanChowPublicSuper()) {//是否显示公屏
                    lsData.add(new HnRoomPublicChatBean.Builder().setItemType(9)
                            .setUserId(imGiftEntity.getData().getFuser().getUser_id())
                            .setUserName(imGiftEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(imGiftEntity.getData().getFuser().getUser_avatar())
                            .setUserSex(imGiftEntity.getData().getFuser().getUser_gender())
                            .setGiftName(giftListBean.getGift_name())
                            .setGiftNumber(giftListBean.getGift_number())
                            .setGiftLogo(giftListBean.getGift_logo())
                            .setGiftCoin(giftListBean.getGift_coin())
                            .setRoomId(imGiftEntity.getData().getRoom_id())
                            .setMsg(imGiftEntity.getData().getMsg())
                            .build());
                }
            }
            // Posted even when the public screen is disabled, in which case the list is empty.
            addPublicChatData(null, lsData);
            lsData.clear();
        }
    }

    /**
     * The sender is expected whenever a recipient list is present, and mRoomId must be non-null
     * for the room comparisons.
     */
    private void sendSuperGift(HnRoomImMsgEntity imGiftEntity) {
        if (imGiftEntity.getData().getUser_list() != null) {
            List<HnRoomPublicChatBean> lsData = new ArrayList<>();
            // A treasure name marks a treasure-box gift. Each recipient gets two animations, a box
            // one and a treasure-chest one.
            if (!TextUtils.isEmpty(imGiftEntity.getData().getTreasure_name())) {
                for (HnRoomImMsgEntity.DataBean.UserListBean userListBean :
                        imGiftEntity.getData().getUser_list()) {
                    //宝箱礼物动画
                    addNotifyAnim(new HnRoomNotifyBean("boxGiftRoom",
                            imGiftEntity.getData().getFuser().getUser_nickname(),
                            imGiftEntity.getData().getFuser().getUser_avatar(),
                            userListBean.getUser_nickname(),
                            imGiftEntity.getData().getGift_name(),
                            imGiftEntity.getData().getGift_logo(),
                            imGiftEntity.getData().getGift_number(), imGiftEntity.getData().getGift_coin(),
                            imGiftEntity.getData().getTreasure_icon(),
                            imGiftEntity.getData().getTreasure_number()));
                    // A box gift from another room gets an announcement row of type 17. The
                    // current room gets no row here.
                    if (!mRoomId.equals(imGiftEntity.getData().getRoom_id())) {
                        lsData.add(new HnRoomPublicChatBean.Builder().setItemType(17)
                                .setUserId(imGiftEntity.getData().getFuser().getUser_id())
                                .setUserName(imGiftEntity.getData().getFuser().getUser_nickname())
                                .setUserSex(imGiftEntity.getData().getFuser().getUser_gender())
                                .setUserMicId(userListBean.getUser_id())
                                .setUserMicName(userListBean.getUser_nickname())
                                .setContent("官方公告：")
                                .setGiftNumber(imGiftEntity.getData().getGift_number())
                                .setGiftLogo(imGiftEntity.getData().getGift_logo())
                                .setGiftName(imGiftEntity.getData().getGift_name())
                                .setTreasureIcon(imGiftEntity.getData().getTreasure_icon())
                                .setTreasureNum(imGiftEntity.getData().getTreasure_number())
                                .setTreasureName(imGiftEntity.getData().getTreasure_name())
                                .build());
                    }
                    addNotifyAnim(new HnRoomNotifyBean("TreasureChest",
                            imGiftEntity.getData().getFuser().getUser_nickname(),
                            userListBean.getUser_nickname(),
                            imGiftEntity.getData().getGift_name(),
                            imGiftEntity.getData().getGift_logo(),
                            imGiftEntity.getData().getGift_number(),
                            imGiftEntity.getData().getTreasure_name(),
                            imGiftEntity.getData().getTreasure_number(), 0));
                }
            } else {
                for (HnRoomImMsgEntity.DataBean.UserListBean userListBean :
                        imGiftEntity.getData().getUser_list()) {
                    // A gift in the current room plays without a room id; one from another room
                    // carries its room id.
                    if (mRoomId.equals(imGiftEntity.getData().getRoom_id())) {
                        addNotifyAnim(new HnRoomNotifyBean("giftAllRoom",
                                imGiftEntity.getData().getFuser().getUser_nickname(),
                                imGiftEntity.getData().getFuser().getUser_avatar(),
                                userListBean.getUser_nickname(),
                                imGiftEntity.getData().getGift_name(),
                                imGiftEntity.getData().getGift_logo(),
                                imGiftEntity.getData().getGift_number(), imGiftEntity.getData().getGift_coin(),
                                imGiftEntity.getData().getSend_gift_text(), false));
                    } else {
                        addNotifyAnim(new HnRoomNotifyBean("giftAllRoom",
                                imGiftEntity.getData().getFuser().getUser_nickname(),
                                imGiftEntity.getData().getFuser().getUser_avatar(),
                                userListBean.getUser_nickname(),
                                imGiftEntity.getData().getGift_name(),
                                imGiftEntity.getData().getGift_logo(),
                                imGiftEntity.getData().getGift_number(), imGiftEntity.getData().getGift_coin(),
                                imGiftEntity.getData().getRoom_id(),
                                imGiftEntity.getData().getSend_gift_text(), false));
                    }
                    // A plain gift adds a chat row of type 8 for each recipient, whatever its
                    // room.
                    lsData.add(new HnRoomPublicChatBean.Builder().setItemType(8)
                            .setUserId(imGiftEntity.getData().getFuser().getUser_id())
                            .setUserName(imGiftEntity.getData().getFuser().getUser_nickname())
                            .setUserSex(imGiftEntity.getData().getFuser().getUser_gender())
                            .setUserMicId(userListBean.getUser_id())
                            .setUserMicName(userListBean.getUser_nickname())
                            .setGiftNumber(imGiftEntity.getData().getGift_number())
                            .setGiftCoin(imGiftEntity.getData().getGift_coin())
                            .setGiftName(imGiftEntity.getData().getGift_name())
                            .setSend_gift_text(imGiftEntity.getData().getSend_gift_text())
                            .build());
                }
            }
            if (HnAppConfigUtil.isCanChowPublicSuper()) {
                addPublicChatData(null, lsData);
            }
            lsData.clear();
        }
    }

    private Gson mGson;

    //麦位emoji播放
    private void loadHostEmoji() {
        // Plays the host seat's queued emojis one at a time, head first. The queue must be
        // non-empty and the seat must have a user id.
        if (mHostMessage != null && !TextUtils.isEmpty(mHostMessage.getUser_id())
                && mHostMessage.getEmojiEmojiIds().size() != 0) {
            loadGifEmoji(mIvMicHostEmoji, mHostMessage.getEmojiEmojiIds().get(0), new HnGifListener() {
                @Override
                public void gifPlayComplete(GifImageView mGifImageView, int isTransfer) {
                    if (mIvMicHostEmoji != null) {
                        mIvMicHostEmoji.setVisibility(View.GONE);
                    }
                    // If the seat has emptied during playback, the queue is left as is and the
                    // chain stops.
                    if (!mHostMessage.haveUser()) return;
                    if (mHostMessage.getEmojiEmojiIds().size() > 0) {
                        // Only after the head is removed does the recursion start the next one.
                        // Removing it later would replay the same emoji forever.
                        mHostMessage.getEmojiEmojiIds().remove(0);
                    }
                    if (mHostMessage.getEmojiEmojiIds() != null && mHostMessage.getEmojiEmojiIds().size() > 0)
                        loadHostEmoji();
                }
            });
        }
    }

    //麦位emoji播放
    private void loadBossEmoji() {
        // Same queue handling as the host seat, for the boss seat and its own view.
        if (mBossMessage != null && !TextUtils.isEmpty(mBossMessage.getUser_id())
                && mBossMessage.getEmojiEmojiIds().size() != 0) {
            loadGifEmoji(mIvBossMicEmoji, mBossMessage.getEmojiEmojiIds().get(0), new HnGifListener() {
                @Override
                public void gifPlayComplete(GifImageView mGifImageView, int isTransfer) {
                    if (mIvBossMicEmoji != null) {
                        mIvBossMicEmoji.setVisibility(View.GONE);
                    }
                    if (!mBossMessage.haveUser()) return;
                    if (mBossMessage.getEmojiEmojiIds().size() > 0) {
                        mBossMessage.getEmojiEmojiIds().remove(0);
                    }
                    if (mBossMessage.getEmojiEmojiIds() != null && mBossMessage.getEmojiEmojiIds().size() > 0)
                        loadBossEmoji();
                }
            });
        }
    }

    /**
     * Plays one cached emoji GIF for a fixed 3000 ms and then reports completion. The file path
     * comes from the Hawk entry under "emoji_id_" plus the id.
     */
    private synchronized void loadGifEmoji(GifImageView mGifEmoji, String keyId, HnGifListener gifListener) {
        try {
            HnEmojiDownBean emojiDownBean = (HnEmojiDownBean) Hawk.get("emoji_id_" + keyId);
            File saveImgFile = new File(emojiDownBean.getEmojiSourcePath());
            // If the file is missing, completion is reported at once so the caller's queue still
            // moves on to the next emoji.
            if (!saveImgFile.exists()) {
                if (gifListener != null) {
                    gifListener.gifPlayComplete(mGifEmoji, 0);
                }
                return;
            }
            final GifDrawable gifFromResource = new GifDrawable(emojiDownBean.getEmojiSourcePath());
            mGifEmoji.setVisibility(View.VISIBLE);
            mGifEmoji.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            //设置Gif资源
            mGifEmoji.setImageDrawable(gifFromResource);
            // Playback is not tied to the GIF's own length: after 3000 ms it is stopped and the
            // listener is told, whatever the frame count.
            mGifEmoji.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                    }
                    if (gifListener != null) {
                        gifListener.gifPlayComplete(mGifEmoji, 0);
                    }
                    if (gifFromResource != null && gifFromResource.isRecycled()) {
                        gifFromResource.recycle();
                    }
                }
            }, 3000);
        } catch (Exception e) {
        }
    }

    //打赏可涂鸦礼物
    private synchronized void setScrawlGift(String mess_data, String userId, HnRoomImGiftMsgEntity.DataBean mImGiftBean) {
        if (TextUtils.isEmpty(mess_data)) return;
        if (mGson == null) mGson = new Gson();
        try {
            // A payload that is malformed, null or empty ends the method with no animation. Parse
            // errors are ignored by the catch below.
            ArrayList<HnGiftScrawlSendBean> data = mGson.fromJson(mess_data, new TypeToken<ArrayList<HnGiftScrawlSendBean>>() {
            }.getType());
            if (data == null || data.size() == 0) return;
            final List<GraffitiPosition> mPointData = new ArrayList<>();
            // The points are built only after every gift image has loaded, so the animation gets
            // its points and bitmaps together. The parsed list is cleared on both success and
            // error.
            HnGetBitmapControl.putImgs(mActivity, data, new HnGetBitmapControl.UploadCallback() {
                @Override
                public void onSuccess(HashMap<String, Bitmap> background) {
                    for (int i = 0; i < data.size(); i++) {
                        // Each point is scaled from the sender's canvas to this screen, and the
                        // first item's canvas size is used for every point. Example: x 100 on a
                        // canvas 500 wide becomes 100 * 1080 / 500 = 216 on a screen 1080 wide.
                        mPointData.add(i, new GraffitiPosition(data.get(i).getX() * mScreenW / data.get(0).getW(),
                                data.get(i).getY() * mScreenH / data.get(0).getH(),
                                new HnGiftEvent(data.get(i).getModel().getGift_id(), data.get(i).getModel().getGift_coin(),
                                        data.get(i).getModel().getGift_logo()), 0));
                    }
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).addRoomBigAnim(new HnBigGiftBean(userId, true, mPointData, background, mImGiftBean));
                    }
                    if (data != null) {
                        data.clear();
                    }
                }

                @Override
                public void onError(String error) {
                    if (data != null) {
                        data.clear();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

}
