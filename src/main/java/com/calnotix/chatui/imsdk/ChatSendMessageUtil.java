/*
 * Sends chat payloads as custom IM messages and reports the outcome through OnMessageSendListener.
 * A one-to-one send serializes a MessageInfo with Gson and attaches offline push data whose text
 * depends on the message type. Group sends take either an object serialized with Gson or a
 * ready-made string. On failure, each path may react to some error codes by fetching the user
 * profile and logging in again from cache, or by restarting IM initialization. The one-to-one path
 * notifies the listener before this recovery, and the group paths notify it after.
 */
package com.calnotix.chatui.imsdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hn.library.base.BaseParseModel;
import com.hn.library.control.HnUserControl;
import com.hn.library.im.HnImInit;
import com.hn.library.im.OfflineMessageBean;
import com.hn.library.im.OfflineMessageContainerBean;
import com.hn.library.im.TCLoginMgr;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.calnotix.chatui.enity.MessageInfo;
import com.seldarel.model.HnLoginModel;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.greenrobot.eventbus.EventBus;

public class ChatSendMessageUtil {
    /**
     * Single shared instance, created on the first getInstence call and kept for the life of the
     * process.
     */
    private static ChatSendMessageUtil instence;
    private Gson mGson;

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both saw null from each creating an instance.
     */
    public static ChatSendMessageUtil getInstence() {
        if (instence == null) {
            synchronized (ChatSendMessageUtil.class) {
                if (instence == null)
                    instence = new ChatSendMessageUtil();
            }
        }
        return instence;
    }

    /**
     * An empty chatId, or one that HnUserControl reports as the current user, gets onFailure with
     * code -1, an empty description, no SDK message and receiveCode false, and nothing is sent.
     * Otherwise the whole MessageInfo becomes the custom message body and is sent to chatId with
     * no group ID.
     */
    public void sendP2PMessage(String chatId, MessageInfo messageInfo, boolean bHasRiskContent, final  OnMessageSendListener listener) {
        if (TextUtils.isEmpty(chatId) || HnUserControl.getInstance().isMe(chatId)){
            if (listener != null) listener.onFailure(-1, "", null, messageInfo, false);
            return;
        }
        // Created on first use and kept. The onSuccess callback below also reads it to parse the
        // echoed message.
        if (mGson == null) mGson = new Gson();
        // The JSON is turned into bytes with the platform default charset, and onSuccess decodes
        // them back the same way.
        String data = mGson.toJson(messageInfo);



        // 发送自定义消息
        V2TIMMessage msg = V2TIMManager.getMessageManager()
                .createCustomMessage(data.getBytes());

        // The offline push extension wraps the sender's id, nickname, avatar and a prompt text.
        // getImMessage() and getFromUser() must be non-null here, or the call throws before
        // anything is sent.
        OfflineMessageContainerBean sendBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        // The switch below replaces this content in every case. The default branch writes the same
        // text back.
        entity.content = messageInfo.getContent();
        entity.sender = messageInfo.getFromUserId();
        entity.nickname = messageInfo.getImMessage().getFromUser().getUser_nickname();
        entity.faceUrl = messageInfo.getImMessage().getFromUser().getUser_avatar();

        // 离线推送的提示文字按消息类型区分
        switch (messageInfo.getImMessage().getMsgType()){
            case "gift":
                entity.setContent("给您送了一个礼物");
                break;
            case "image":
                entity.setContent("给您发送了一张图片");
                break;
            case "voice":
                entity.setContent("给您发送了一段语音");
                break;
            case "video":
                entity.setContent("给您发送了一段视频");
                break;
            case "room_invite":
                entity.setContent("邀请您进入房间");
                break;
            case "redpacket":
                entity.setContent("给您发送了一个红包");
                break;
            default:
                entity.setContent(messageInfo.getContent());
                break;
        }
        sendBean.entity = entity;
        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
        offlinePushInfo.setExt(new Gson().toJson(sendBean).getBytes());


        // The message goes only to the user chatId (group argument null), at normal priority,
        // carrying the offline push info built above.
        V2TIMManager.getMessageManager().sendMessage(msg, chatId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, offlinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                // The SDK's copy of the sent message is parsed back into MessageInfo, and a
                // non-empty is_stranger found there is passed to the listener. A missing element,
                // missing data, or any parse exception leaves it as "". The listener receives the
                // locally created msg, not v2TIMMessage.
                String is_stranger = "";
                try {
                    V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
                    if (customElem != null) {
                        byte[] data = customElem.getData();
                        if (null != data) {
                            MessageInfo respond = mGson.fromJson(new String(data), MessageInfo.class);
                            if (null != respond && null != respond.getImMessage() && !TextUtils.isEmpty(respond.getImMessage().getIs_stranger()))
                                is_stranger = respond.getImMessage().getIs_stranger();

                        }
                    }
                }catch (Exception e){
                }
                if (listener != null) listener.onSuccess(messageInfo, msg, is_stranger);
            }

            @Override
            public void onError(int i, String s) {
                // Code 120007 is reported to the listener as a success with an empty flag. The
                // method returns here, so this code is neither logged nor passed to the recovery
                // switch.
                if (i == 120007){

                    if (listener != null) listener.onSuccess(messageInfo, msg, "");//按发送成功处理
                    return ;
                }
                // Both branches log the code and description. Code 120006 differs only in passing
                // receiveCode true to onFailure.
                if (i == 120006) {
                    HnWriteLogSDCard.writeLog("TIMManager", "发送消息失败 --> mTIMConversation onError：code=" + i + ",desc" + s);
                    if (listener != null) listener.onFailure(i, s, msg, messageInfo, true);
                }else {
                    HnWriteLogSDCard.writeLog("TIMManager", "发送消息失败 --> mTIMConversation onError：code=" + i + ",desc" + s);
                    if (listener != null) listener.onFailure(i, s, msg, messageInfo, false);
                }
                // Recovery runs after the listener has been told. The listed codes fetch the
                // profile and, only if that succeeds, log in again from cache, and a profile error
                // is ignored. Code 6013 restarts IM with the application context. Code 120009
                // posts BaseParseModel(17, description) on the default EventBus. Any other code
                // triggers the re-login only when the description is exactly "Sdk_Not_Login".
                switch (i) {
                    case 6206:
                    case 20002:
                    case 6004:
                    case 6014:
                    case 6226:
                    case 70001:
                    case 70052: //重新获取资料并登录
                        HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener() {
                            @Override
                            public void onSuccess(String userId, HnLoginModel model, String video_free_url) {
                                TCLoginMgr.getInstance().checkCacheAndLogin();
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }
                        });
                        break;
                    case 6013: //重新初始化IM
                        HnImInit.start(HnUiUtils.getContext());
                        break;
                    case 120007:
                        break;
                    case 120009:
                        EventBus.getDefault().post(new BaseParseModel(17, s));
                        break;
                    default:
                        if("Sdk_Not_Login".equals(s)){
                            HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener() {
                                @Override
                                public void onSuccess(String userId, HnLoginModel model, String video_free_url) {
                                    TCLoginMgr.getInstance().checkCacheAndLogin();
                                }
                                @Override
                                public void onError(int code, String msg) {
                                }
                            });
                        }
                        break;
                }
            }

        });



    }

    /**
     * Any object is serialized with Gson, logged and sent to groupID with no offline push info.
     * Unlike the String overload, this one does not check groupID first. Success passes a null
     * MessageInfo and the SDK's returned message, while failure passes the locally created msg.
     */
    public void sendGroupMessage(String groupID, Object content, final OnMessageSendListener listener) {
        if (mGson == null) {
            mGson = new Gson();
        }
        // 自定义消息
        String data = mGson.toJson(content);
        final V2TIMMessage msg = V2TIMManager.getMessageManager()
                .createCustomMessage(data.getBytes());
        HnWriteLogSDCard.writeLog("派对房推送消息",data);
        V2TIMManager.getMessageManager().sendMessage(msg, null, groupID, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (listener != null) listener.onSuccess(null, v2TIMMessage, "");
                HnWriteLogSDCard.writeLog("派对房sendGroupMsg","matchImMessage---发送消息成功");

            }

            // Same re-login codes as the one-to-one path plus the IM restart for 6013. There is no
            // special case for 120007 or 120006 and no EventBus post, and the listener is always
            // notified with receiveCode false after recovery has been started.
            @Override
            public void onError(int i, String s) {
                if (i == 6013) {//重新初始化IM
                    HnImInit.start(HnUiUtils.getContext());
                }else if (i == 6206 || i == 70001 || i == 70052 || i == 20002 || i == 6226 || i == 6014 || i == 6004 || "Sdk_Not_Login".equals(s)) {
                    HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener() {
                        @Override
                        public void onSuccess(String userId, HnLoginModel model, String video_free_url) {
                            TCLoginMgr.getInstance().checkCacheAndLogin();
                        }

                        @Override
                        public void onError(int code, String msg) {
                        }
                    });
                }
                if (listener != null) listener.onFailure(i, s, msg, null, false);
            }
        });
    }

    /**
     * The string is sent as raw bytes without Gson, so the caller supplies already serialized
     * text, and a null content would throw at getBytes. An empty groupID fails with code -1 before
     * any send. Success hands back the local msg rather than the SDK's copy.
     */
    public void sendGroupMessage(String groupID, String content, final OnMessageSendListener listener) {

        if (TextUtils.isEmpty(groupID)) {
            if (listener != null) listener.onFailure(-1, "", null, null, false);
            return;
        }

        // 自定义消息
        final V2TIMMessage msg = V2TIMManager.getMessageManager()
                .createCustomMessage(content.getBytes());
        HnWriteLogSDCard.writeLog("派对房推送消息",content);
        V2TIMManager.getMessageManager().sendMessage(msg, null, groupID, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (listener != null) listener.onSuccess(null, msg, "");
                HnWriteLogSDCard.writeLog("派对房sendGroupMsg","matchImMessage---发送消息成功");
            }

            @Override
            public void onError(int i, String s) {
                if (i == 6013) {//重新初始化IM
                    HnImInit.start(HnUiUtils.getContext());
                }else if (i == 6206 || i == 70001 || i == 70052 || i == 20002 || i == 6226 || i == 6014 || i == 6004 || "Sdk_Not_Login".equals(s)) {
                    HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener() {
                        @Override
                        public void onSuccess(String userId, HnLoginModel model, String video_free_url) {
                            TCLoginMgr.getInstance().checkCacheAndLogin();
                        }

                        @Override
                        public void onError(int code, String msg) {
                        }
                    });
                }
                if (listener != null) listener.onFailure(i, s, msg, null, false);
                HnWriteLogSDCard.writeLog("派对房sendGroupMsg","matchImMessage---发送消息失败code："+i+"---desc："+s);
            }
        });
    }



    /**
     * 私信消息发送成功
     *
     * @param data
     */
    public void sendPrivateMessageSuccess(MessageInfo data, long sendTime, String unfriendly) {
        // A null data is ignored. Otherwise getImMessage() must be non-null, and the status and
        // send time are stored on it.
        if (data == null) return;
        data.getImMessage().setStatus("sendSuccsess");
        data.getImMessage().setTime(sendTime);

    }



    /**
     * For onSuccess, unfriendly carries the is_stranger value or "". In onFailure, msg is null for
     * sends rejected before creation, data is null for group sends, and receiveCode is true only
     * for code 120006.
     */
    public interface OnMessageSendListener {
        void onSuccess(MessageInfo data, V2TIMMessage message, String unfriendly);

        void onFailure(int code, String desc, V2TIMMessage msg, MessageInfo data, boolean receiveCode);
    }
}
