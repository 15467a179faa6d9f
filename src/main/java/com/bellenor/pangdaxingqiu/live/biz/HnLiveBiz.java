/*
 * Sends the live-room HTTP requests: each method builds its parameters, posts them with OkGo to a
 * path resolved by NetConstant.setHttpUrl, and reports the asynchronous result to a
 * BaseRequestStateListener. Each result is tagged with one of the string constants so one listener
 * can tell calls apart. Some methods report to the listener stored by setListener, others only to
 * a listener passed with the call. The stored field is read when the response arrives, so
 * setListener must run before then, and a listener swapped in meanwhile gets the result.
 * getRoomSetMessage also caches its response as JSON in preferences.
 */
package com.bellenor.pangdaxingqiu.live.biz;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnPrefUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnRoomExitModel;
import com.seldarel.model.HnStringModel;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomEndModel;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomNotifyFansModel;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomSetModel;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomStartModel;
import com.bellenor.pangdaxingqiu.room.model.HnAcceptPkInviteModel;

public class HnLiveBiz {

    /**
     * Tags passed as the first argument of requestSuccess and requestFail; they are instance
     * fields, not static, so code checking a tag compares it through an instance or against the
     * same literal.
     */
    public final String LiveRoomMessage = "LiveRoomMessage";
    public final String LiveRoomSetNotice = "LiveRoomSetNotice";
    public final String LiveRoomGotoHostSeat = "LiveRoomGotoHostSeat";
    public final String LiveRoomStart = "LiveRoomStart";
    public final String LiveRoomEnd = "LiveRoomEnd";

    public final String LiveRoomSetTopic = "LiveRoomSetTopic";
    public final String LiveRoomSetBg = "LiveRoomSetBg";
    public final String LiveRoomNotifyFans = "LiveRoomNotifyFans";
    public final String LiveRoomLeaveRoom = "LiveRoomLeaveRoom";

    public final String RoomPKInfo = "RoomPKInfo";//房间pk弹框信息接口
    public final String RoomSendSuspendNotify = "RoomSendSuspendNotify";

    /**
     * Category values for getRoomSetMessage, matching its documented live and normal choices.
     */
    public static String LIVE_ROOM_SET_LIVE = "live";
    public static String LIVE_ROOM_SET_NORMAL = "normal";

    /**
     * Null until setListener is called; every callback that uses it checks for null first, so a
     * request made without a listener still runs but its result is dropped.
     */
    private BaseRequestStateListener listener;

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * The Activity is not kept, so an instance holds no reference to it.
     */
    public HnLiveBiz(Activity context) {
    }

    /**
     * 获取房间配置
     *
     * @param room_id  房间id
     * @param category live：直播间
     *                 normal：普通房
     */
    public void getRoomSetMessage(String room_id, final String category) {
        HnHashMap map = new HnHashMap();
        // room_id is sent only when non-empty; category and the fixed room_background flag are
        // always sent.
        if (!TextUtils.isEmpty(room_id)) {
            map.put("room_id", room_id);
        }
        map.put("category", category);
        map.put("room_background", "Y");
        // Sent as a multipart post, as are the other requests here except exitMusicGameRoom.
        OkGo.<HnLiveRoomSetModel>post(NetConstant.setHttpUrl("/live/room/setting")).params(map).isMultipart(true).execute(new JsonCallback<HnLiveRoomSetModel>() {
            @Override
            public void onRequestSuccess(HnLiveRoomSetModel data, String message) {
                if (data != null) {
                    // Cached before the listener is told, so the listener can already read the new
                    // value; a null response leaves any earlier cached JSON in place.
                    HnPrefUtils.setString("CACHE_LIVE_ROOM_START", new Gson().toJson(data));
                }
                if (listener != null) {
                    // Passes null as the message; the server message is not forwarded here.
                    listener.requestSuccess(LiveRoomMessage, null, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                // On failure the stored listener gets the numeric code and message under the same
                // LiveRoomMessage tag, and nothing is cached.
                if (listener != null) {
                    listener.requestFail(LiveRoomMessage, code, message);
                }
            }
        });
    }

    /**
     * 设置房间公告
     *
     * @param room_id     房间号
     * @param notice_word 公告内容
     */
    public void setRoomNotice(String room_id, String notice_word) {
        // Both keys are always put, even when the room id or text is empty.
        HnHashMap map = new HnHashMap();
        map.put("room_id", room_id);
        map.put("notice_word", notice_word);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setNotice")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel data, String message) {
                if (listener != null) {
                    // The message argument is taken from the response body's getM() rather than
                    // from the callback's message.
                    listener.requestSuccess(LiveRoomSetNotice, data.getM(), data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener != null) {
                    listener.requestFail(LiveRoomSetNotice, code, message);
                }
            }
        });
    }

    /**
     * Reports only to the stateListener given here; the stored listener is not notified, and a
     * null stateListener means the result goes nowhere.
     */
    public void setGoToHostSeat(String room_id, final BaseRequestStateListener stateListener) {
        HnHashMap map = new HnHashMap();
        map.put("room_id", room_id);
        OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/live/room/enterHostSeat")).params(map).isMultipart(true).execute(new JsonCallback<HnStringModel>() {
            @Override
            public void onRequestSuccess(HnStringModel data, String message) {
                if (stateListener != null) {
                    stateListener.requestSuccess(LiveRoomGotoHostSeat, null, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (stateListener != null) {
                    stateListener.requestFail(LiveRoomGotoHostSeat, code, message);
                }
            }
        });
    }

    /**
     * 开始直播
     *
     * @param room_name           房间名称
     * @param room_cover          封面
     * @param room_background     背景
     * @param room_live_category_id 类型
     * @param room_notice_word    话题
     */
    public void startLive(String room_name, String room_cover, String room_background, String room_live_category_id, String room_notice_word) {
        if (listener != null) {
            // Among the requests here only startLive signals requesting() before sending, letting
            // the stored listener show progress before the post goes out.
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("room_name", room_name);
        map.put("room_cover", room_cover);
        map.put("room_background", room_background);
        map.put("room_live_category_id", room_live_category_id);
        map.put("room_notice_word", room_notice_word);
        // All five values are put without checks; this endpoint path is under /room/live, not
        // /live/room.
        OkGo.<HnLiveRoomStartModel>post(NetConstant.setHttpUrl("/room/live/start")).params(map).isMultipart(true).execute(new JsonCallback<HnLiveRoomStartModel>() {
            @Override
            public void onRequestSuccess(HnLiveRoomStartModel data, String message) {
                if (listener != null) {
                    listener.requestSuccess(LiveRoomStart, null, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener != null) {
                    listener.requestFail(LiveRoomStart, code, message);
                }
            }
        });
    }

    public void endLive() {
        // Sends no parameters; the overload below makes the same request and differs only in where
        // the result goes.
        OkGo.<HnLiveRoomEndModel>post(NetConstant.setHttpUrl("/room/live/end")).isMultipart(true).execute(new JsonCallback<HnLiveRoomEndModel>() {
            @Override
            public void onRequestSuccess(HnLiveRoomEndModel data, String message) {
                if (listener != null) {
                    listener.requestSuccess(LiveRoomEnd, null, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener != null) {
                    listener.requestFail(LiveRoomEnd, code, message);
                }
            }
        });
    }

    /**
     * Same end-of-live request as endLive(), but the result goes only to stateListener and the
     * stored listener is bypassed.
     */
    public void endLive(final BaseRequestStateListener stateListener) {
        OkGo.<HnLiveRoomEndModel>post(NetConstant.setHttpUrl("/room/live/end")).isMultipart(true).execute(new JsonCallback<HnLiveRoomEndModel>() {
            @Override
            public void onRequestSuccess(HnLiveRoomEndModel data, String message) {
                if (stateListener != null) {
                    stateListener.requestSuccess(LiveRoomEnd, null, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (stateListener != null) {
                    stateListener.requestFail(LiveRoomEnd, code, message);
                }
            }
        });
    }

    public void setLiveRoomTopic(String room_id, String notice_word, final BaseRequestStateListener stateListener) {
        HnHashMap map = new HnHashMap();
        map.put("room_id", room_id);
        map.put("notice_word", notice_word);
        // Posts to the same setNotice path with the same keys as setRoomNotice; only the result
        // tag LiveRoomSetTopic and the per-call listener differ.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setNotice")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel data, String message) {
                if (stateListener != null) {
                    stateListener.requestSuccess(LiveRoomSetTopic, data.getM(), data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (stateListener != null) {
                    stateListener.requestFail(LiveRoomSetTopic, code, message);
                }
            }
        });
    }

    /**
     * 修改房间背景
     *
     * @param room_id
     * @param background
     * @param stateListener
     */
    public void setLiveRoomBg(String room_id, String background, final BaseRequestStateListener stateListener) {
        HnHashMap map = new HnHashMap();
        // The new background is sent under room_background, the same key getRoomSetMessage uses
        // for its fixed flag.
        map.put("room_id", room_id);
        map.put("room_background", background);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/live/settingRoomBackground")).params(map).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel data, String message) {
                if (stateListener != null) {
                    // Forwards the callback's message as is, unlike the null or getM() message
                    // used by some other methods.
                    stateListener.requestSuccess(LiveRoomSetBg, message, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (stateListener != null) {
                    stateListener.requestFail(LiveRoomSetBg, code, message);
                }
            }
        });
    }

    /**
     * Reports to the per-call stateListener with the server message, tagged LiveRoomNotifyFans.
     */
    public void notifyFans(String room_id, final BaseRequestStateListener stateListener) {
        HnHashMap map = new HnHashMap();
        map.put("room_id", room_id);
        OkGo.<HnLiveRoomNotifyFansModel>post(NetConstant.setHttpUrl("/room/live/notifyFans")).params(map).isMultipart(true).execute(new JsonCallback<HnLiveRoomNotifyFansModel>() {
            @Override
            public void onRequestSuccess(HnLiveRoomNotifyFansModel data, String message) {
                if (stateListener != null) {
                    stateListener.requestSuccess(LiveRoomNotifyFans, message, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (stateListener != null) {
                    stateListener.requestFail(LiveRoomNotifyFans, code, message);
                }
            }
        });
    }

    /**
     * 离开房间
     *
     * @param room_id
     */
    public void leaveRoom(String room_id) {
        HnHashMap map = new HnHashMap();
        map.put("room_id", room_id);
        String url = "/live/room/leave";
        // With an empty or null room_id the request goes to /user/profile/leaveRoom instead:
        // leaveRoom("") posts there, while leaveRoom("1001") posts room_id=1001 to
        // /live/room/leave. The room_id key is put in the map in both cases.
        if (TextUtils.isEmpty(room_id)) {
            url = "/user/profile/leaveRoom";
        }
        OkGo.<HnRoomExitModel>post(NetConstant.setHttpUrl(url)).params(map).isMultipart(true).execute(new JsonCallback<HnRoomExitModel>() {
            @Override
            public void onRequestSuccess(HnRoomExitModel data, String message) {
                if (listener != null) {
                    // Reports an empty string as message, not the server's text.
                    listener.requestSuccess(LiveRoomLeaveRoom, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener != null) {
                    listener.requestFail(LiveRoomLeaveRoom, code, message);
                }
            }
        });
    }

    /**
     * 音乐房 退出房间
     *
     * @param room_id
     */
    public void exitMusicGameRoom(String room_id) {
        // The tag is a local literal, not a class constant, so a listener has to compare against
        // "MusicExitGameRoom" directly.
        String M_exitGameRoom = "MusicExitGameRoom";
        String url = NetConstant.setHttpUrl("/user/Musicgame/exitGameRoom");
        OkGo.<BaseResponseModel>post(url).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel result, String message) {
                if (listener != null) {
                    listener.requestSuccess(M_exitGameRoom,"",result);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener != null) {
                    listener.requestFail(M_exitGameRoom,code,message);
                }
            }
        });
    }

    /**
     * Sends room_id as a single parameter instead of through an HnHashMap; the result goes to the
     * stored listener tagged RoomPKInfo.
     */
    public void getRoomPKInfo(String room_id) {
        String url = NetConstant.setHttpUrl("/room/pk/info");
        OkGo.<HnAcceptPkInviteModel>post(url)
                .params("room_id", room_id)
                .isMultipart(true)
                .execute(new JsonCallback<HnAcceptPkInviteModel>() {
                    @Override
                    public void onRequestSuccess(HnAcceptPkInviteModel result, String message) {
                        if (listener != null) {
                            listener.requestSuccess(RoomPKInfo,"",result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) {
                            listener.requestFail(RoomPKInfo,code,message);
                        }
                    }
                });
    }

    /**
     * Posts the host user id under room_host_user_id to the hang-up notify path and reports to the
     * stored listener with tag RoomSendSuspendNotify.
     */
    public void sendSuspendNotify(String roomHostUserId) {
        String url = NetConstant.setHttpUrl("/room/live/sendHangUpNotify");
        OkGo.<BaseResponseModel>post(url)
                .params("room_host_user_id", roomHostUserId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String message) {
                        if (listener != null) {
                            listener.requestSuccess(RoomSendSuspendNotify,"",result);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) {
                            listener.requestFail(RoomSendSuspendNotify,code,message);
                        }
                    }
                });
    }
}
