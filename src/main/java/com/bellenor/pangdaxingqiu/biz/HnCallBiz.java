/*
 * Drives one-to-one voice and video calls over HTTP: placing a call, answering, refusing,
 * cancelling, hanging up, starting, checking for a timeout and asking whether a matched call has
 * ended. Each instance method first signals requesting() on the shared listener. It then posts a
 * multipart request keyed by an id and reports the result through requestSuccess or requestFail,
 * tagged with one of the string constants. The two static heartbeat methods need no instance or
 * listener and discard their responses, so a caller can ping from a timer without holding this
 * object. The instance methods drop their results when no listener has been set.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnCallUserModel;
import com.seldarel.model.HnStringModel;

/**
 * 音频通话，视频通话的网咯请求
 */

public class HnCallBiz {
    private BaseActivity context;
    /**
     * Listener tag for the call placed by callVoiceUser; the neighbouring public String fields tag
     * the other instance requests in the same way.
     */
    public final String CallVoiceUser = "CallVoiceUser";// 给用户打私密电话
    public final String CallVideoAnswer = "CallVideoAnswer";// 接通私密电话
    public final String CallVideoRefuse = "CallVideoRefuse";// 拒绝通话
    public final String CallVideoCancel = "CallVideoCancel";// 取消通话
    public final String CallVideoHangup = "CallVideoHangup";// 挂断
    public final String CallVoiceStart = "CallVoiceStart";// 点击开始通话
    public final String CallCheckStart = "CallCheckStart";// 调用判断通话是否超时
    public final String CallIsEnd = "CallIsEnd";// 判断一对一通话是否结束
    public static final String CONNECT_Success = "success";
    public static final String CONNECT_Not = "not";
    public static final String CONNECT_Answer = "answer";

    /**
     * Read by the callbacks when the response arrives, not when the request is made, so a listener
     * swapped mid-request receives the pending result.
     */
    private BaseRequestStateListener listener;

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    public HnCallBiz(BaseActivity context) {
        this.context = context;
    }

    /**
     * 给用户打私密电话
     */
    public void callVoiceUser(String chat_user_id) {
        // requesting() fires before the network call so the listener can enter a busy state; the
        // static heartbeat methods skip this step.
        if (listener != null) {
            listener.requesting();
        }
        // The caller's chat_user_id is sent under the field name to_user_id, and the result is
        // parsed as HnCallUserModel rather than the plain BaseResponseModel used by most other
        // call actions.
        PostRequest call = OkGo.post(NetConstant.setHttpUrl("/user/call/index")).params("to_user_id", chat_user_id).isMultipart(true);
        call.execute(new JsonCallback<HnCallUserModel>() {
            @Override
            public void onRequestSuccess(HnCallUserModel mModel, String mMsg) {
                if (listener != null) {
                    listener.requestSuccess(CallVoiceUser, "", mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(CallVoiceUser, code, msg);
                }
            }
        });
    }

    /**
     * 接通私密电话
     */
    public void callVideoAnswer(String call_id) {

        if (listener != null) {
            listener.requesting();
        }
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/user/call/callAnswer")).params("call_id", call_id).isMultipart(true);
        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel mModel, String mMsg) {
                if (listener != null) {
                    listener.requestSuccess(CallVideoAnswer, "", mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(CallVideoAnswer, code, msg);
                }
            }
        });
    }

    /**
     * 主动取消通话 或者 时间结束自动取消
     */
    public void callVideoCancelAnswer(String call_id, final boolean isOutTime) {

        if (listener != null) {
            listener.requesting();
        }
        // isOutTime chooses the endpoint: true posts to /user/call/Automatic for the timed-out
        // case, false to /user/call/CallHangUp for a manual cancel.
        PostRequest request = OkGo.post(NetConstant.setHttpUrl(isOutTime ? "/user/call/Automatic" : "/user/call/CallHangUp")).params("call_id", call_id).isMultipart(true);
        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel mModel, String mMsg) {
                if (listener != null) {
                    // Both paths share the CallVideoCancel tag, so the flag comes back as the
                    // second argument, "Y" for a timeout and "N" for a manual cancel; isOutTime is
                    // final so the anonymous callback can read it.
                    listener.requestSuccess(CallVideoCancel, isOutTime ? "Y" : "N", mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(CallVideoCancel, code, msg);
                }
            }
        });
    }

    /**
     * 拒绝通话
     */
    public void callVideoRefuseAnswer(String call_id) {

        if (listener != null) {
            listener.requesting();
        }
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/user/call/CallDecline")).params("call_id", call_id).isMultipart(true);
        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel mModel, String mMsg) {
                if (listener != null) {
                    listener.requestSuccess(CallVideoRefuse, "", mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(CallVideoRefuse, code, msg);
                }
            }
        });
    }

    /**
     * 挂断
     */
    public void callVideoHangup(String call_id) {
        if (listener != null) {
            listener.requesting();
        }
        // Posts to /user/call/AnswerHangUp, an endpoint distinct from both used by
        // callVideoCancelAnswer, and reports under its own CallVideoHangup tag.
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/user/call/AnswerHangUp")).params("call_id", call_id).isMultipart(true);
        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel mModel, String mMsg) {
                if (listener != null) {
                    listener.requestSuccess(CallVideoHangup, "", mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(CallVideoHangup, code, msg);
                }
            }
        });
    }


    /**
     * 页面心跳
     */
    public static void callVoiceHeart(String call_id) {

        // Static and fire-and-forget: both callbacks are empty, so a failed heartbeat is neither
        // retried nor reported to anyone.
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/user/call/pageHeartBeat")).params("call_id", call_id).isMultipart(true);
        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel mModel, String mMsg) {

            }

            @Override
            public void onRequestFailure(int code, String msg) {
            }
        });
    }

    /**
     * 呼叫页面等待中心跳
     */
    public static void callVoiceWaitAnswerHeart(String call_id) {

        // Same pattern as callVoiceHeart but posts to pageHeartBeatCall; both send only the call
        // id.
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/user/call/pageHeartBeatCall")).params("call_id", call_id).isMultipart(true);
        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel mModel, String mMsg) {

            }

            @Override
            public void onRequestFailure(int code, String msg) {
            }
        });
    }
    /**
     * 点击开始通话
     */
    public void callVoiceStart(String call_id) {
        if (listener != null) {
            listener.requesting();
        }
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/user/call/startCall")).params("call_id", call_id).isMultipart(true);
        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel mModel, String mMsg) {
                if (listener != null) {
                    listener.requestSuccess(CallVoiceStart, "", mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(CallVoiceStart, code, msg);
                }
            }
        });
    }

    /**
     * 音视频接通，接口判断是否通话超时
     */
    public void callCheckStart(String call_id) {
        if (listener != null) {
            listener.requesting();
        }
        // Parses HnCallUserModel like callVoiceUser, but reports under CallCheckStart so the
        // listener can tell the two responses apart.
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/user/call/monitorCallNormal")).params("call_id", call_id).isMultipart(true);
        request.execute(new JsonCallback<HnCallUserModel>() {
            @Override
            public void onRequestSuccess(HnCallUserModel mModel, String mMsg) {
                if (listener != null) {
                    listener.requestSuccess(CallCheckStart, "", mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(CallCheckStart, code, msg);
                }
            }
        });
    }

    /**
     * 判断一对一通话是否结束
     */
    public void callIsEnd(String match_call_id) {

        if (listener != null) {
            listener.requesting();
        }
        // Unlike the other methods, the id is sent as match_call_id and posted to
        // /user/user/privateCall.
        PostRequest call = OkGo.post(NetConstant.setHttpUrl("/user/user/privateCall")).params("match_call_id", match_call_id).isMultipart(true);
        call.execute(new JsonCallback<HnStringModel>() {
            @Override
            public void onRequestSuccess(HnStringModel mModel, String mMsg) {
                // Success is forwarded only when the model and its getD() part are present,
                // passing getIs_hang_up() as the second argument; if either is null the listener
                // receives neither success nor failure for this request.
                if (listener != null && mModel != null && mModel.getD() != null) {
                    listener.requestSuccess(CallIsEnd, mModel.getD().getIs_hang_up(), mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(CallIsEnd, code, msg);
                }
            }
        });
    }
}
