/*
 * Wraps the live-room broadcast endpoints: reading the broadcast configuration, sending a paid
 * broadcast, paging the broadcast history and fetching the broadcast currently shown. Each public
 * method builds a multipart POST and hands the parsed model to the shared listener through
 * requestSuccess or requestFail. Each result is tagged with one of the four string constants, so a
 * single listener can tell the calls apart. None of these methods call requesting() first, and
 * every success passes null as the second argument. Set the listener before issuing requests,
 * because with no listener the response is dropped.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.app.Activity;
import android.text.TextUtils;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnBroadCastConfigModel;
import com.seldarel.model.HnBroadCastCurrentModel;
import com.seldarel.model.HnBroadCastListModel;

public class HnBroadCastBiz {
    private Activity context;
    /**
     * Tag passed as the first listener argument for config results; the other three public String
     * fields play the same role for their own requests.
     */
    public final String BroadCastConfig = "BroadCastConfig";//获取配置信息
    /**
     * Shared by all four requests and read by each callback when the response arrives, not when
     * the request is made, so replacing it while a request is in flight routes that response to
     * the new listener.
     */
    private BaseRequestStateListener listener;
    public final String BroadCastSend = "BroadCastSend";//发送广播消息
    public final String BroadCastList = "BroadCastList";//广播列表
    public final String BroadCastCurrent = "BroadCastCurrent";//当前显示的广播消息

    public HnBroadCastBiz(Activity context) {
        this.context = context;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 获取广播配置信息
     */
    public void getBroadCastConfig() {
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/live/publicchat/getAllPlatformBroadcastConfig")).isMultipart(true);
        request.execute(new JsonCallback<HnBroadCastConfigModel>() {
            @Override
            public void onRequestSuccess(HnBroadCastConfigModel mModel, String mMsg) {
                // Null check: without a listener the config model is discarded and nothing else
                // reports it.
                if (listener != null) {
                    listener.requestSuccess(BroadCastConfig, null, mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(BroadCastConfig, code, msg);
                }
            }
        });
    }

    /**
     * 发送广播消息
     */
    public void sendBroadCast(String content, String pay_coin, String room_id, boolean use_coupon) {
        HnHashMap map = new HnHashMap();
        map.put("content", content);
        map.put("pay_coin", pay_coin);
        map.put("room_id", room_id);
        // The boolean is sent as text, so use_coupon=true goes out as use_coupon=Y and false as
        // use_coupon=N.
        map.put("use_coupon", use_coupon ? "Y" : "N");
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/live/publicchat/sendAllPlatformBroadcast")).params(map).isMultipart(true);
        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel mModel, String mMsg) {
                if (listener != null) {
                    listener.requestSuccess(BroadCastSend, null, mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(BroadCastSend, code, msg);
                }
            }
        });
    }

    /**
     * 广播列表
     */
    public void getBroadCastList(int page, String last_log_id) {
        HnHashMap map = new HnHashMap();
        // TextUtils.isEmpty treats null and "" alike, so the cursor is sent only when the caller
        // has one; e.g. page 1 with last_log_id null sends just page=1 and pagesize=20.
        if (!TextUtils.isEmpty(last_log_id)) {
            map.put("last_log_id", last_log_id);
        }
        map.put("page", "" + page);
        // Page size is fixed at 20 for every request, whatever the caller passes.
        map.put("pagesize", "20");
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/live/publicchat/allPlatformBroadcastList")).params(map).isMultipart(true);
        request.execute(new JsonCallback<HnBroadCastListModel>() {
            @Override
            public void onRequestSuccess(HnBroadCastListModel mModel, String mMsg) {
                if (listener != null) {
                    listener.requestSuccess(BroadCastList, null, mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(BroadCastList, code, msg);
                }
            }
        });
    }

    /**
     * 当前显示的广播消息
     */
    public void getCurrentBroadCast() {
        // Sends no form fields, like getBroadCastConfig; the BroadCastCurrent tag is what
        // distinguishes the two responses at the listener.
        PostRequest request = OkGo.post(NetConstant.setHttpUrl("/live/publicchat/getCurrentShowBroadcast")).isMultipart(true);
        request.execute(new JsonCallback<HnBroadCastCurrentModel>() {
            @Override
            public void onRequestSuccess(HnBroadCastCurrentModel mModel, String mMsg) {
                if (listener != null) {
                    listener.requestSuccess(BroadCastCurrent, null, mModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(BroadCastCurrent, code, msg);
                }
            }
        });
    }
}
