/*
 * Routes chat-room messages for the heartbeat voice call screen to an `HnHeartbeatCallVoice`
 * handler. `onReceiveMsg` parses each message as JSON, reads its "type" field, and passes the type
 * and the raw message to `dispatch`. `dispatch` maps five known types to handler callbacks,
 * decoding the message with Gson for the two that carry data. Messages do nothing until
 * `setHeartbeatCallVoice` supplies a handler, and `destroy` clears both the activity and the
 * handler.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.activity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.seldarel.bean.HnAcceptVoiceCallBean;
import com.seldarel.model.HnAgainOrderCenterModel;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

public class HnCallVoiceDispatcher implements TCChatRoomMgr.TCChatRoomListener {
    private HnHeartbeatCallVoiceActivity mCallVoiceActivity;
    private Gson mGson;
    private HnHeartbeatCallVoice mCallVoice;

    public HnCallVoiceDispatcher(HnHeartbeatCallVoiceActivity callVoiceActivity){
        mCallVoiceActivity=callVoiceActivity;
    }

    public void setHeartbeatCallVoice(HnHeartbeatCallVoice callVoice){
       this.mCallVoice=callVoice;
    }
    /**
     * `dispatch` needs `mGson`, which `onReceiveMsg` creates before calling it. Messages arriving
     * while no handler is set, and unknown types, are dropped.
     */
    private void dispatch(String commend,String content){
        if (mCallVoice==null)
            return;
        Log.e("HnCallVoiceDispatcher", "dispatch: " + commend+"--->content:"+content);
        HnWriteLogSDCard.writeLog("heartbeat："+getClass().getName(), "dispatch: " + commend);
        if ("technician_accept_voice_calls".equals(commend)) {
            HnAcceptVoiceCallBean acceptVoiceCallBean = mGson.fromJson(content, HnAcceptVoiceCallBean.class);
            mCallVoice.onConnectionSuccess(acceptVoiceCallBean);
        } else if ("match_technician_voice_calls".equals(commend)) {
            HnAgainOrderCenterModel hnAgainOrderCenterModel = mGson.fromJson(content, HnAgainOrderCenterModel.class);
            mCallVoice.onAgainConnectionSuccess(hnAgainOrderCenterModel.getData());
        } else if ("hang_up_technician_voice_calls".equals(commend)) {
            mCallVoice.onCallDropped();
        } else if ("change_technician_voice_calls".equals(commend)) {//更换服务
            mCallVoice.onCallReplace();
        }else if ("renewal_technician_order".equals(commend)){//续单
            mCallVoice.onRenewalSuccess();
        }
    }

    @Override
    public void onReceiveMsg(int errCode, String message, V2TIMMessage v2TIMMessage) {

        try {
            // Empty messages, and all messages while the activity is finishing, are ignored.
            if (TextUtils.isEmpty(message)||mCallVoiceActivity.isFinishing())
                return;

            // A message that is not JSON, or lacks "type", throws here, and the empty catch drops
            // it silently, as it does any exception from the handler callbacks.
            JSONObject object=new JSONObject(message);
            String commend=object.getString("type");
            // A single Gson instance is created on the first message that passes the checks and is
            // reused afterwards.
            if(mGson==null)
                mGson=new Gson();
            dispatch(commend,message);
        }catch (Exception e){}
    }

    /**
     * After this call, further messages reach the null activity reference, and the catch block
     * swallows the resulting exception.
     */
    public void destroy(){
        mCallVoiceActivity=null;
        mCallVoice=null;
    }

    @Override
    public void onGroupDelete(String errCode) {

    }

    @Override
    public void onJoinGroupCallback(int errCode, String errStr) {

    }
}
