/*
 * Wraps one process-wide Zego Express audio engine. createVoiceAPI builds it once from
 * HnUserControl credentials, with an event handler that starts or stops pulling remote streams as
 * they appear in any logged-in room and passes publisher and sound-level events to one optional
 * listener. Room login, extra-room login, publishing and playback all reach the engine through
 * getZegoAudioRoom, which creates it on demand, and most catch blocks call createVoiceAPI again
 * when an engine call throws. The main and extra room ids are kept in Hawk so the logout paths can
 * find them, while mNowInRoomId decides which pulled streams count as another room's.
 */
package com.bellenor.pangdaxingqiu.room;

import android.app.Application;
import android.text.TextUtils;

import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnCrashTrace;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomMode;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：即构音频sdk初始化
 */
public class TtZegoInit {

    /**
     * Shared instance used by every caller and by the engine callbacks, which reach back through
     * getInstance rather than the enclosing object.
     */
    private static TtZegoInit INSTANCE;

    /**
     * Hawk key for the main room id written by setLoginRoom; it is deleted by setLogoutRoom, by
     * setUserLeaveChannel when a channel is given, and by destroyZGEngine.
     */
    private final String Zego_Login_RoomId = "Zego_Login_RoomId";
    /**
     * Hawk key for the extra room joined by setLoginMultiRoom; a non-empty value makes both logout
     * paths call setLogoutMultiRoom first.
     */
    private final String Zego_Login_MultiRoomId = "Zego_Login_MultiRoomId";
    /**
     * Ids of streams pulled from rooms other than mNowInRoomId, kept so stopOtherRoomStream can
     * stop them all when the extra room is left.
     */
    private List<String> mOtherRoomStreamData;
    /**
     * The single external listener; setting a new one drops the previous one, and events arriving
     * while it is null are not passed on.
     */
    private IZegoEventHandler mHandler;
    /**
     * Main room id, set in setLoginRoom and nulled by the logout, leave and destroy paths; while
     * it is null no stream is recorded in mOtherRoomStreamData.
     */
    private String mNowInRoomId;
    ZegoExpressEngine zegoExpressEngine;

    public TtZegoInit() {
        super();
        this.mOtherRoomStreamData = new ArrayList<>();
    }

    public static TtZegoInit getInstance() {
        if (INSTANCE == null) {
            synchronized (TtZegoInit.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TtZegoInit();
                }
            }
        }
        return INSTANCE;
    }

    public void createVoiceAPI() {
        createVoiceAPI("0");
    }

    /**
     * Does nothing without a Zego sign or when an engine already exists, so callers can invoke it
     * repeatedly; the engine config and the room mode are both set before createEngine is called.
     */
    public void createVoiceAPI(String gameId) {
        if (!isCanInit()) return;
        if (ZegoExpressEngine.getEngine() == null) {
            ZegoEngineConfig mEngineConfig = new ZegoEngineConfig();
            mEngineConfig.advancedConfig.put("prep_high_pass_filter", "false");
            ZegoExpressEngine.setEngineConfig(mEngineConfig);

            ZegoEngineProfile profile = new ZegoEngineProfile();
            profile.appID = HnUserControl.getInstance().getUserZegoAppID(); //即构应用ID
            profile.appSign = HnUserControl.getInstance().getUserZegoSign();//即构应用Key
            profile.application = (Application) HnUiUtils.getContext();
            if ("1".equals(gameId)) {
                profile.scenario = ZegoScenario.GENERAL;
            } else {
                profile.scenario = ZegoScenario.GENERAL;
            }
            // Test servers get single-room mode; otherwise multi-room mode lets the main room and
            // the extra room from setLoginMultiRoom be logged in together.
            if (NetConstant.SERVER_IS_TEST) {
                ZegoExpressEngine.setRoomMode(ZegoRoomMode.SINGLE_ROOM);//单房间模式
            } else {
                ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM);//多房间模式
            }
            HnWriteLogSDCard.writeLog("Zego--", "profile参数1：" + HnUserControl.getInstance().getUserZegoAppID(), null);
            // 应用Key不写入日志
            HnWriteLogSDCard.writeLog("Zego--", "profile参数2：******", null);
            // The crash-trace steps before and after createEngine bracket the native library load,
            // so a trace shows whether a crash happened inside it.
            HnCrashTrace.step("TtZegoInit -> ZegoExpressEngine.createEngine before (加载 libZegoExpressEngine.so)");
            ZegoExpressEngine.createEngine(profile, new IZegoEventHandler() {
                //房间内其他用户发布流的增删改通知
                @Override
                public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
                    super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
                    // Every added stream is played in the room that announced it. Example: with
                    // main room "A", stream "s1" added in room "B" is played with room B and
                    // recorded; the same stream added in room "A" is played but not recorded.
                    if (updateType == ZegoUpdateType.ADD) {
                        for (ZegoStream infoBean : streamList) {
                            //开始拉流
                            TtZegoInit.getInstance().startPlayingStream(infoBean.streamID, roomID);
                            if (!TextUtils.isEmpty(mNowInRoomId) && !mNowInRoomId.equals(roomID)) {
                                mOtherRoomStreamData.add(infoBean.streamID);
                            }
                            HnWriteLogSDCard.writeLog("Zego--", "开始拉流：" + roomID + "-----streamID--" + infoBean.streamID, null);
                        }
                    } else if (updateType == ZegoUpdateType.DELETE) {
                        for (ZegoStream infoBean : streamList) {
                            //停止拉流
                            TtZegoInit.getInstance().stopPlayingStream(infoBean.streamID);
                            if (!TextUtils.isEmpty(mNowInRoomId) && !mNowInRoomId.equals(roomID)) {
                                mOtherRoomStreamData.remove(infoBean.streamID);
                            }
                            HnWriteLogSDCard.writeLog("Zego--", "停止拉流：" + roomID + "----streamID---" + infoBean.streamID, null);
                        }
                    }
                }

                //发布状态回调
                @Override
                public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
                    super.onPublisherStateUpdate(streamID, state, errorCode, extendedData);
                    // Forwarded after the base handler runs, and only while a listener is
                    // registered.
                    if (mHandler != null) {
                        mHandler.onPublisherStateUpdate(streamID, state, errorCode, extendedData);
                    }
                }

                //当前用户说话音浪回调
                @Override
                public void onCapturedSoundLevelUpdate(float soundLevel) {
                    super.onCapturedSoundLevelUpdate(soundLevel);
                    if (mHandler != null) {
                        mHandler.onCapturedSoundLevelUpdate(soundLevel);
                    }
                }

                //拉流音浪回调（正在说话的用户的音浪信息）
                @Override
                public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
                    super.onRemoteSoundLevelUpdate(soundLevels);
                    if (mHandler != null) {
                        mHandler.onRemoteSoundLevelUpdate(soundLevels);
                    }
                }

                @Override
                public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
                    super.onRoomStateUpdate(roomID, state, errorCode, extendedData);
                    HnWriteLogSDCard.writeLog("Zego--", "onRoomStateUpdate：" + roomID + "，state：" + state + "，errorCode：" + errorCode, null);
                }
            });

            HnCrashTrace.step("TtZegoInit -> ZegoExpressEngine.createEngine after");
            // Runs only on the path that just created the engine, so an engine recreated after
            // destroyZGEngine gets the same echo, gain and noise settings again.
            ZegoExpressEngine.getEngine().enableAEC(true);//启用回音消除
            ZegoExpressEngine.getEngine().enableHeadphoneAEC(false);//关闭耳机回音消除
            ZegoExpressEngine.getEngine().enableAGC(false);//关闭自动增益
            ZegoExpressEngine.getEngine().enableANS(true);//启用噪声抑制
        }
    }

    //多房联登模式 停止流
    public void stopOtherRoomStream() {
        // Stops every recorded stream, then clears the list, so a second call does nothing until
        // new streams are recorded.
        if (mOtherRoomStreamData != null && !mOtherRoomStreamData.isEmpty()) {
            for (String streamID : mOtherRoomStreamData) {
                getInstance().stopPlayingStream(streamID);
            }
            mOtherRoomStreamData.clear();
        }
    }

    public void addIZegoEventHandler(IZegoEventHandler mHandler) {
        if (this.mHandler != null) {
            this.mHandler = null;
        }
        this.mHandler = mHandler;
    }

    public void removeIZegoEventHandler() {
        this.mHandler = null;
    }

    /**
     * Creates the engine first if needed; it still returns null when isCanInit is false, which is
     * why setLoginRoom checks the result.
     */
    public ZegoExpressEngine getZegoAudioRoom() {
        createVoiceAPI();
        return ZegoExpressEngine.getEngine();
    }

    /**
     * Unmutes the microphone before publishing on the main channel; channelID becomes the
     * publisher's room id, so the stream goes to that logged-in room. On failure only engine
     * creation is retried; the publish is not repeated.
     */
    public void startPublishingStream(String streamID, String channelID) {
        if (!isCanInit()) return;
        try {
            HnWriteLogSDCard.writeLog("Zego--", "startPublishingStream--  streamID：" + streamID, null);
            openMic(true);//默认开启麦克风
            ZegoPublisherConfig mPublisherConfig = new ZegoPublisherConfig();
            mPublisherConfig.roomID = channelID;
            getZegoAudioRoom().startPublishingStream(streamID, mPublisherConfig, ZegoPublishChannel.MAIN);//开始推流
        } catch (Exception e) {
            createVoiceAPI();
        }
    }

    /**
     * Same as the other overload, but the microphone state comes from isOpenMic, and the log line
     * is written only once the publish call has returned.
     */
    public void startPublishingStream(String streamID, boolean isOpenMic, String channelID) {
        if (!isCanInit()) return;
        try {
            openMic(isOpenMic);
            ZegoPublisherConfig mPublisherConfig = new ZegoPublisherConfig();
            mPublisherConfig.roomID = channelID;
            getZegoAudioRoom().startPublishingStream(streamID, mPublisherConfig, ZegoPublishChannel.MAIN);//开始推流
            HnWriteLogSDCard.writeLog("Zego--", "startPublishingStream--streamID：" + streamID, null);
        } catch (Exception e) {
            createVoiceAPI();
        }
    }

    /**
     * Mutes the microphone before stopping the main-channel publish, so the local capture is
     * silent even if the stop call throws.
     */
    public void stopPublishingStream() {
        if (!isCanInit()) return;
        try {
            openMic(false);
            getZegoAudioRoom().stopPublishingStream();
        } catch (Exception e) {
            createVoiceAPI();
        }
    }

    /**
     * An empty channelID plays the stream without room config; otherwise the player config ties
     * the stream to that room.
     */
    public void startPlayingStream(String streamID, String channelID) {
        if (!isCanInit()) return;
        try {
            if (!TextUtils.isEmpty(channelID)) {
                ZegoPlayerConfig config = new ZegoPlayerConfig();
                config.roomID = channelID;
                getZegoAudioRoom().startPlayingStream(streamID, config);//开始拉流
            } else {
                getZegoAudioRoom().startPlayingStream(streamID);//开始拉流
            }
        } catch (Exception e) {
            createVoiceAPI();
        }
    }

    public void stopPlayingStream(String streamID) {
        if (!isCanInit()) return;
        try {
            getZegoAudioRoom().stopPlayingStream(streamID);//停止拉流
        } catch (Exception e) {
            createVoiceAPI();
        }
    }

    /**
     * Both Hawk keys are deleted first, so the setLogoutRoom call below finds no stored room id
     * and only does its listener, music, publish and preview cleanup. Failures there are ignored
     * so that destroyEngine always runs; its completion callback does nothing.
     */
    public synchronized void destroyZGEngine() {

        mNowInRoomId = null;
        Hawk.delete(Zego_Login_MultiRoomId);
        Hawk.delete(Zego_Login_RoomId);
        try {
            setLogoutRoom();//退出房间
            ZegoMusicPlayer.getInstance().destroy();//销毁音乐播放
        } catch (Exception ignored) {
        }
        ZegoExpressEngine.destroyEngine(new IZegoDestroyCompletionCallback() {
            @Override
            public void onDestroyCompletion() {

            }
        });//销毁音视频SDK
    }

    public void setLoginRoom(String channelID) {
        setLoginRoom(channelID, "0");
    }

    /**
     * gameId "1" selects 192 for the bitrate and any other value 128, both stereo with NORMAL2;
     * the audio config is set before logging in.
     */
    public void setLoginRoom(String channelID, String gameId) {
        if (!isCanInit()) return;
        if (getZegoAudioRoom() == null) return;
        try {

            if ("1".equals(gameId)) {
                ZegoAudioConfig mAudioConfig = new ZegoAudioConfig();
                mAudioConfig.bitrate = 192;
                mAudioConfig.channel = ZegoAudioChannel.STEREO;
                mAudioConfig.codecID = ZegoAudioCodecID.NORMAL2;
                getZegoAudioRoom().setAudioConfig(mAudioConfig);//设置音频编码配置

            } else {
                ZegoAudioConfig mAudioConfig = new ZegoAudioConfig();
                mAudioConfig.bitrate = 128;
                mAudioConfig.channel = ZegoAudioChannel.STEREO;
                mAudioConfig.codecID = ZegoAudioCodecID.NORMAL2;
                getZegoAudioRoom().setAudioConfig(mAudioConfig);//设置音频编码配置

            }
            HnWriteLogSDCard.writeLog("Zego--", "LoginRoom--mZGRoomId：" + channelID, null);
            // Set before the login call, so streams from this room are not recorded as another
            // room's.
            mNowInRoomId = channelID;
            if (Hawk.contains(Zego_Login_RoomId)) {
                String channel = Hawk.get(Zego_Login_RoomId, "");
            }
            //退出房间
            getZegoAudioRoom().logoutRoom();
            HnWriteLogSDCard.writeLog("Zego--", "登陆房间：mZGRoomId：" + channelID, null);
            ZegoRoomConfig mZGRoomConfig = new ZegoRoomConfig();
            // Only the main-room login sets this flag; setLoginMultiRoom logs in with the engine's
            // default room config.
            mZGRoomConfig.isUserStatusNotify = true;//设置是否开启房间内成员用户状态更新通知
            // Stored before loginRoom runs, so the logout paths still know the id if the login
            // call throws.
            Hawk.put(Zego_Login_RoomId, channelID);
            //登陆房间
            getZegoAudioRoom().loginRoom(channelID, new ZegoUser(HnUserControl.getInstance().getUserId(), HnUserControl.getInstance().getUserName()), mZGRoomConfig);
        } catch (Exception e) {
            createVoiceAPI();
        }
    }

    //退出单房间
    public synchronized void setLogoutRoom() {
        try {
            mNowInRoomId = null;
            if (Hawk.contains(Zego_Login_MultiRoomId) && !TextUtils.isEmpty(Hawk.get(Zego_Login_MultiRoomId, ""))) {
                setLogoutMultiRoom(Hawk.get(Zego_Login_MultiRoomId, ""));
            }
            if (Hawk.contains(Zego_Login_RoomId)) {
                getZegoAudioRoom().logoutRoom(Hawk.get(Zego_Login_RoomId, ""));
            }
            Hawk.delete(Zego_Login_RoomId);
            removeIZegoEventHandler();
            //音乐播放停止
            ZegoMusicPlayer.getInstance().stop();
            stopPublishingStream();
            getZegoAudioRoom().stopPreview();//停止本地预览
        } catch (Exception e) {
            createVoiceAPI();
        }
    }

    //用户离开所有频道
    public synchronized void setUserLeaveChannel(String channelID) {
        if (!isCanInit()) return;
        try {

            mNowInRoomId = null;
            if (Hawk.contains(Zego_Login_MultiRoomId) && !TextUtils.isEmpty(Hawk.get(Zego_Login_MultiRoomId, ""))) {
                setLogoutMultiRoom(Hawk.get(Zego_Login_MultiRoomId, ""));
            }
            if (!TextUtils.isEmpty(channelID)) {
                getZegoAudioRoom().logoutRoom();
                Hawk.delete(Zego_Login_RoomId);
            }
            HnWriteLogSDCard.writeLog("Zego--", "离开房间setUserLeaveChannel：" + channelID, null);
        } catch (Exception e) {
            createVoiceAPI();
        }
    }

    //登陆多房间
    public void setLoginMultiRoom(String channelID) {
        if (!isCanInit()) return;
        try {
            String roomId = null;
            if (Hawk.contains(Zego_Login_MultiRoomId)) {
                roomId = Hawk.get(Zego_Login_MultiRoomId, "");
            }
            if (!TextUtils.isEmpty(roomId) && !roomId.equals(channelID)) {
                //退出房间
                setLogoutMultiRoom(roomId);
            }
            Hawk.put(Zego_Login_MultiRoomId, channelID);
            getZegoAudioRoom().loginRoom(channelID, new ZegoUser(HnUserControl.getInstance().getUserId(), HnUserControl.getInstance().getUserName()));//登陆多房间
            HnWriteLogSDCard.writeLog("Zego--", "登陆多房间：" + channelID, null);
        } catch (Exception e) {
            createVoiceAPI();
        }
    }

    //退出多房间
    public void setLogoutMultiRoom(String channelID) {
        try {
            stopOtherRoomStream();
            Hawk.delete(Zego_Login_MultiRoomId);
            ZegoExpressEngine.getEngine().logoutRoom(channelID);//登出多房间
            HnWriteLogSDCard.writeLog("Zego--", "退出多房间：" + channelID, null);
        } catch (Exception e) {
            createVoiceAPI();
        }
    }

    //启用或禁用麦克风（推流方）,不能释放麦克风
    public void openMic(boolean mute) {
        if (!isCanInit()) return;
        try {
            getZegoAudioRoom().muteMicrophone(!mute);
        } catch (Exception ignore) {
        }
    }

    //启用或禁用扬声器（推流方）
    public void openSpeaker(boolean mute) {
        if (!isCanInit()) return;
        try {
            getZegoAudioRoom().muteSpeaker(!mute);
        } catch (Exception ignore) {
        }
    }

    //启用或禁用外放（推流方）
    public void setBuiltInSpeakerOn(boolean isUseSpeaker) {
        if (!isCanInit()) return;
        try {
            getZegoAudioRoom().setAudioRouteToSpeaker(isUseSpeaker);
        } catch (Exception ignore) {
        }

    }


    /**
     * Only the Zego sign is checked; an empty sign blocks engine creation and every call guarded
     * by this method.
     */
    public boolean isCanInit() {
        return !TextUtils.isEmpty(HnUserControl.getInstance().getUserZegoSign());
    }

}
