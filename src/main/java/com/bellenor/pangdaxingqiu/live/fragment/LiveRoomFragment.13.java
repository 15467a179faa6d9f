package com.bellenor.pangdaxingqiu.live.fragment;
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
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnEmojiDownBean;
import com.seldarel.bean.HnGiftScrawlSendBean;
import com.seldarel.event.HnGiftEvent;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomNotifyBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetPushModel;
import com.bellenor.pangdaxingqiu.room.manager.HnGetBitmapControl;
import com.bellenor.pangdaxingqiu.room.manager.HnGifListener;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomNotifyManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.view.RoomGiftLayout;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl.GraffitiPosition;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener,
        TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    private HnBaseMicSeatFragment mSeatFragment;

    /******************************** 通知 ******************************/

    @BindView(com.bellenor.pangdaxingqiu.R.id.mFrameNotify)
    FrameLayout mFrameNotify;
    private TtRoomNotifyManager mNotifyManager;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvGoldRank)
    TextView tvGoldRank;
    private String mRoomId;//房间id
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private float mScreenW, mScreenH;//布局宽高
    private Gson mGson;

    /**
     * 通知管理类
     */
    private synchronized void initNotifyManager() {
        // The notify manager is created lazily on first use and then reused, bound to mFrameNotify
        // and the current activity.
        if (mNotifyManager == null) {
            mNotifyManager = new TtRoomNotifyManager(mFrameNotify, mActivity);
        }
    }

    /**
     * 淘金通知
     */
    private synchronized void nuggetNotify(HnNuggetPushModel.DataBean bean, boolean isLucky) {
        // The whole push is ignored when it has no sender or no gifts. Null entries inside the
        // gift list are skipped one by one.
        if (null == bean || bean.getFuser() == null || bean.getGift_list() == null || bean.getGift_list().isEmpty()) {
            return;
        }
        initNotifyManager();
        List<HnRoomPublicChatBean> chatBeanList = new ArrayList<>();
        for (HnNuggetPushModel.DataBean.GiftListBean entity : bean.getGift_list()) {
            if (null != entity) {
                // Every gift always gets a banner. The locally built public chat line below is
                // only shown if isCanChowPublicSuper allows it.
                mNotifyManager.addRoomNotify(new HnRoomNotifyBean("Notify_Nugget",
                        bean.getFuser().getUser_nickname(), entity.getGift_name(),
                        entity.getGift_coin(), entity.getGift_logo(), isLucky));
                //本地拼接公屏
                HnRoomPublicChatBean publicMag = new HnRoomPublicChatBean.Builder()
                        .setItemType(30)
                        .setUserName(bean.getFuser().getUser_nickname())
                        .setGiftName(entity.getGift_name())
                        .setGiftNumber("" + entity.getGift_number())
                        .setGiftCoin(entity.getGift_coin())
                        .setLuck(isLucky)
                        .build();
                chatBeanList.add(publicMag);
            }
        }
        if (HnAppConfigUtil.isCanChowPublicSuper()) {
            addPublicChatData(null, chatBeanList);
        }
        chatBeanList.clear();
    }

    /**
     * 修改房间热度值
     *
     * @param hotType 热度类型 为Y时更新
     */
    private void changeHomeHotValue(String hotType,  TtEnterRoomMessageModel.DBean.RoomHotInfoBean hotInfo) {
        // Hot info is only applied when hotType is "Y", and only once the room bean is known.
        if ("Y".equals(hotType)) {
            if (null != hotInfo && null != mRoomBean) {
                if (mRoomBean.getRoom_hot_info() == null) {
                    // A new hot info object only takes the rank and value; the countdown is set
                    // only when an existing object is updated.
                    mRoomBean.setRoom_hot_info(new TtEnterRoomMessageModel.DBean.RoomHotInfoBean(
                            hotInfo.getRank_index(), hotInfo.getHot_value()));
                } else {
                    mRoomBean.getRoom_hot_info().setHot_value(hotInfo.getHot_value());
                    mRoomBean.getRoom_hot_info().setRank_index(hotInfo.getRank_index());
                    mRoomBean.getRoom_hot_info().setCountdown(hotInfo.getCountdown());
                }
                // The label is refreshed from the room bean after the update, not straight from
                // hotInfo.
                if (null != tvGoldRank) {
                    tvGoldRank.setText(mRoomBean.getRoomHotInfoValue());
                }
            }
        }
    }

    /**
     * 显示砸蛋通知
     *
     * @param msgBean   消息实体类
     * @param isAllRoom 是否全服
     */
    private void hammerEggNotify(HnRoomImMsgEntity msgBean, boolean isAllRoom) {
        // msgBean and its data must be non-null; only a missing sender is checked here.
        if (null != msgBean.getData().getFuser()) {
            initNotifyManager();
            List<HnRoomPublicChatBean> mEggBeanList = new ArrayList<>();
            for (HnRoomImMsgEntity.DataBean.GiftListBean entity : msgBean.getData().getGift_list()) {
                // Every gift gets a banner, but only all-server eggs become public chat lines. For
                // single-room eggs, addPublicChatData still runs, with an empty list.
                mNotifyManager.addRoomNotify(new HnRoomNotifyBean(isAllRoom ? "eggAllRoom" : "eggSingleRoom",
                        msgBean.getData().getFuser().getUser_nickname(), msgBean.getData().getFuser().getUser_avatar(),
                        entity.getGift_name(), entity.getGift_logo(), entity.getGift_number(),
                        entity.getGift_coin(), true, msgBean.getData().getMsg()));
                if (isAllRoom) {//全服消息才进公屏
                    if (HnAppConfigUtil.isCanChowPublicSuper()) {
                        HnRoomPublicChatBean publicMag = new HnRoomPublicChatBean.Builder()
                                .setItemType(9)
                                .setUserId(msgBean.getData().getFuser().getUser_id())
                                .setUserName(msgBean.getData().getFuser().getUser_nickname())
                                .setUserAvater(msgBean.getData().getFuser().getUser_avatar())
                                .setUserSex(msgBean.getData().getFuser().getUser_gender())
                                .setGiftName(entity.getGift_name())
                                .setGiftNumber(entity.getGift_number())
                                .setGiftLogo(entity.getGift_logo())
                                .setGiftCoin(entity.getGift_coin())
                                .setRoomId(msgBean.getData().getRoom_id())
                                .setMsg(msgBean.getData().getMsg())
                                .build();
                        mEggBeanList.add(publicMag);
                    }
                }
            }
            addPublicChatData(null, mEggBeanList);
            mEggBeanList.clear();
        }
    }

    /**
     * 发送礼物全服通告
     */
    private void sendSuperGift(HnRoomImMsgEntity bean) {
        // Nothing is announced when the user list is null. mRoomId must be set before this runs,
        // because it is compared with equals.
        if (bean.getData().getUser_list() != null) {
            initNotifyManager();
            List<HnRoomPublicChatBean> mEggBeanList = new ArrayList<>();
            if (!TextUtils.isEmpty(bean.getData().getTreasure_name())) {
                // 宝箱礼物 只在本房间 进行通知
                if (TextUtils.isEmpty(bean.getData().getRoom_id()) || !mRoomId.equals(bean.getData().getRoom_id())) {
                    return;
                }
                for (HnRoomImMsgEntity.DataBean.UserListBean entity : bean.getData().getUser_list()) {
                    mNotifyManager.addRoomNotify(new HnRoomNotifyBean("boxGiftRoom"
                            , bean.getData().getFuser().getUser_nickname(), bean.getData().getFuser().getUser_avatar()
                            , entity.getUser_nickname(), bean.getData().getGift_name(), bean.getData().getGift_logo()
                            , bean.getData().getGift_number(), bean.getData().getGift_coin()
                            , bean.getData().getTreasure_icon(), bean.getData().getTreasure_number()));
                    if (!mRoomId.equals(bean.getData().getRoom_id())) {
                        HnRoomPublicChatBean publicMag = new HnRoomPublicChatBean.Builder()
                                .setItemType(17)
                                .setUserId(bean.getData().getFuser().getUser_id())
                                .setUserName(bean.getData().getFuser().getUser_nickname())
                                .setUserSex(bean.getData().getFuser().getUser_gender())
                                .setUserMicId(entity.getUser_id())
                                .setUserMicName(entity.getUser_nickname())
                                .setContent("\u5b98\u65b9\u516c\u544a\uff1a")
                                .setGiftNumber(bean.getData().getGift_number())
                                .setGiftName(bean.getData().getGift_name())
                                .setGiftLogo(bean.getData().getGift_logo())
                                .setTreasureIcon(bean.getData().getTreasure_icon())
                                .setTreasureNum(bean.getData().getTreasure_number())
                                .setTreasureName(bean.getData().getTreasure_name())
                                .build();
                        mEggBeanList.add(publicMag);
                    }
                    // This banner is added once per user in the list, and every time it names the
                    // first listed user as the receiver.
                    mNotifyManager.addRoomNotify(new HnRoomNotifyBean("TreasureChest", bean.getData().getFuser().getUser_nickname(),
                            bean.getData().getUser_list().get(0).getUser_nickname(), bean.getData().getGift_name(),
                            bean.getData().getGift_logo(), bean.getData().getGift_number(),
                            bean.getData().getTreasure_name(), bean.getData().getTreasure_number(), 0));
                }
            } else {
                for (HnRoomImMsgEntity.DataBean.UserListBean listBean : bean.getData().getUser_list()) {
                    // Gifts sent in this room use the banner form without a room id; gifts from
                    // other rooms pass their room id along with it.
                    if (mRoomId.equals(bean.getData().getRoom_id())) {
                        mNotifyManager.addRoomNotify(new HnRoomNotifyBean("giftAllRoom"
                                , bean.getData().getFuser().getUser_nickname(), bean.getData().getFuser().getUser_avatar()
                                , listBean.getUser_nickname(), bean.getData().getGift_name(), bean.getData().getGift_logo()
                                , bean.getData().getGift_number(), bean.getData().getGift_coin(),
                                bean.getData().getSend_gift_text(), false));
                    } else {
                        mNotifyManager.addRoomNotify(new HnRoomNotifyBean("giftAllRoom"
                                , bean.getData().getFuser().getUser_nickname(), bean.getData().getFuser().getUser_avatar()
                                , listBean.getUser_nickname(), bean.getData().getGift_name(), bean.getData().getGift_logo()
                                , bean.getData().getGift_number(), bean.getData().getGift_coin(), bean.getData().getRoom_id(),
                                bean.getData().getSend_gift_text(), false));
                    }
                    // In the non-treasure case, every receiving user gets one public chat line.
                    // The lines are only shown when public super messages are enabled.
                    HnRoomPublicChatBean publicMag = new HnRoomPublicChatBean.Builder()
                            .setItemType(8)
                            .setUserId(bean.getData().getFuser().getUser_id())
                            .setUserName(bean.getData().getFuser().getUser_nickname())
                            .setUserSex(bean.getData().getFuser().getUser_gender())
                            .setUserMicId(listBean.getUser_id())
                            .setUserMicName(listBean.getUser_nickname())
                            .setGiftNumber(bean.getData().getGift_number())
                            .setGiftCoin(bean.getData().getGift_coin())
                            .setGiftName(bean.getData().getGift_name())
                            .setSend_gift_text(bean.getData().getSend_gift_text())
                            .build();
                    mEggBeanList.add(publicMag);
                }
            }
            if (HnAppConfigUtil.isCanChowPublicSuper()) {
                addPublicChatData(null, mEggBeanList);
            }
            mEggBeanList.clear();

        }
    }

    /**************************表情动画************************************/
    private GifImageView getHostMicEmoji() {
        // Returns null when the fragment is detached or hosted by an activity other than
        // LiveRoomActivity, so callers must null-check.
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getIvMicHostEmoji() != null) {
                return ((LiveRoomActivity) getActivity()).getIvMicHostEmoji();
            }
        }
        return null;
    }

    /************
     * 上麦动画 使用SVGA
     ***********/
    private SVGAImageView getSVGASpeak() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getSVGASpeak() != null) {
                return ((LiveRoomActivity) getActivity()).getSVGASpeak();
            }
        }
        return null;
    }

    /*************************麦位初始化*************************************/
    private FrescoImageView getIvHost() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getIvHost() != null) {
                return ((LiveRoomActivity) getActivity()).getIvHost();
            }
        }
        return null;
    }


    private TextView getTvHostTimeCount() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getTvHostTimeCount() != null) {
                return ((LiveRoomActivity) getActivity()).getTvHostTimeCount();
            }
        }
        return null;
    }

    private HnHeadWearContainerView getIvHeadWear() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getIvHeadWear() != null) {
                return ((LiveRoomActivity) getActivity()).getIvHeadWear();
            }
        }
        return null;
    }

    private FrescoImageView getIvMicHostMagical() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getIvMicHostMagical() != null) {
                return ((LiveRoomActivity) getActivity()).getIvMicHostMagical();
            }
        }
        return null;
    }

    private ImageView getIvCloseHostMic() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getIvCloseHostMic() != null) {
                return ((LiveRoomActivity) getActivity()).getIvCloseHostMic();
            }
        }
        return null;
    }

    /**
     * 获取礼物窗口
     *
     * @return 页面
     */
    private RoomGiftLayout getRoomGiftLayout() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            // Unlike the other host getters, this returns whatever the activity holds, which may
            // itself be null.
            return ((LiveRoomActivity) getActivity()).getRoomGiftLayout();
        }
        return null;
    }

    /**
     * 获取心动用户可上场数
     *
     * @return 数量
     */
    private int getHeartCanUseSeatNum() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            // An empty seat count reads as 0. A non-numeric value makes parseInt throw.
            return TextUtils.isEmpty(((LiveRoomActivity) getActivity()).getCan_use_seat_count()) ? 0 :
                    Integer.parseInt(((LiveRoomActivity) getActivity()).getCan_use_seat_count());

        }
        return 0;
    }

    public void addHostCanUseSeatNum(String addCount) {
        // This only applies to the normal mic seat layout. addCount must be a decimal integer
        // string, or parseInt throws.
        if (mSeatFragment != null && mSeatFragment instanceof LiveNormalMicSeatFragment) {
            ((LiveNormalMicSeatFragment) mSeatFragment).
                    addHostMicData(Integer.parseInt(addCount));

        }
    }

    /**
     * 加载gif 表情 只显示一次
     */
    private synchronized void loadGifEmoji(final GifImageView gifImg, String emojiId, final HnGifListener gifListener) {
        try {
            // Emoji metadata is looked up in Hawk under "emoji_id_" plus the id. Any exception
            // here or later ends the method without calling the listener.
            HnEmojiDownBean emojiEntity = Hawk.get("emoji_id_" + emojiId);
            final File gifFile = new File(emojiEntity.getEmojiSourcePath());
            // A missing emoji file still reports completion straight away, so callers waiting on
            // the listener are not left hanging.
            if (!gifFile.exists()) {
                if (gifListener != null) {
                    gifListener.gifPlayComplete(gifImg, 0);
                }
                return;
            }
            final GifDrawable gifFromResource = new GifDrawable(emojiEntity.getEmojiSourcePath());
            gifImg.setVisibility(View.VISIBLE);
            gifImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            gifImg.setImageDrawable(gifFromResource);
            // The GIF is shown for a fixed 3000 ms. Then it is stopped, the listener is told
            // playback ended, and only then is the drawable recycled, so the listener never sees a
            // recycled drawable.
            gifImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != gifFromResource) {
                        gifFromResource.stop();
                    }
                    if (null != gifListener) {
                        gifListener.gifPlayComplete(gifImg, 0);
                    }
                    if (null != gifFromResource && !gifFromResource.isRecycled()) {
                        gifFromResource.recycle();
                    }
                }
            }, 3000);
        } catch (Exception ignored) {
        }
    }

    /********************************* 解析处理涂鸦数据 **************************************/

    /**
     * 接收 并组装数据 涂鸦数据
     *
     * @param jsonData 数据
     * @param userId   用户ID
     * @param sendBean 礼物bean
     */
    private synchronized void setScrawlGift(final String jsonData, final String userId,
                                            final HnRoomImGiftMsgEntity.DataBean sendBean) {
        // Empty scrawl JSON is ignored. A JSON null or an empty array also returns early, and
        // parse errors are swallowed by the catch below.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        if (mGson == null) {
            mGson = new Gson();
        }
        try {
            Type type = new TypeToken<ArrayList<HnGiftScrawlSendBean>>() {
            }.getType();
            ArrayList<HnGiftScrawlSendBean> scawls = mGson.fromJson(jsonData, type);
            if (scawls == null || scawls.size() == 0) {
                return;
            }
            final List<GraffitiPosition> mPointData = new ArrayList<>();
            final ArrayList<HnGiftScrawlSendBean> data = scawls;
            // Bitmaps for every scrawl item are fetched first; the points and the big animation
            // are built only in onSuccess, so nothing plays if loading fails.
            HnGetBitmapControl.putImgs(mActivity, data, new HnGetBitmapControl.UploadCallback() {
                @Override
                public void onSuccess(HashMap<String, Bitmap> mEmojiBitmapMap) {
                    //按本机布局宽高换算坐标
                    for (int i = 0; i < data.size(); i++) {
                        // Each point is rescaled from the sender's canvas to this screen, always
                        // using the first element's W and H as the sender's size for every point.
                        // For example, x = 150 on a sender width of 300 with mScreenW = 1080 gives
                        // 540.
                        mPointData.add(i, new GraffitiPosition(
                                (data.get(i).getX() * mScreenW / data.get(0).getW())
                                , (data.get(i).getY() * mScreenH / data.get(0).getH()),
                                new HnGiftEvent(data.get(i).getModel().getGift_id(), data.get(i).getModel().getGift_coin(),
                                        data.get(i).getModel().getGift_logo()), 0));
                    }
                    // The callback can arrive after the fragment has been detached, so the
                    // activity is checked before it is cast and handed the animation.
                    if (null != getActivity()) {
                        ((LiveRoomActivity) getActivity()).addRoomBigAnim(new HnBigGiftBean(userId, true, mPointData, mEmojiBitmapMap, sendBean));
                    }
                    // The parsed list is emptied on both success and error once it has been used;
                    // mPointData is not cleared because it is passed on in the HnBigGiftBean.
                    if (null != data) {
                        data.clear();
                    }
                }

                @Override
                public void onError(String message) {//发生错误
                    if (null != data) {
                        data.clear();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    private int getTopOffHeight() {
        // Falls back to 108 when no room header height has been stored.
        return HnPrefUtils.getInt("ROOM_HEAD_HEIGHT", 108);
    }

}
