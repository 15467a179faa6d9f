/*
 * Requests two ranking lists and hands each result to the listener stored by setListener, tagged
 * LiveRoomRank for the room contribution list or LiveAnchorRank for the anchor list; without a
 * listener the results are dropped.
 */
package com.bellenor.pangdaxingqiu.live.biz;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnLogUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnLiveAnchorRankModel;
import com.seldarel.model.HnRankModel;

/**
 * 直播间排行榜网络请求
 */
public class HnLiveRankBiz{

    private BaseRequestStateListener listener;
    private Activity context;
    //直播间排行
    public final String LiveRoomRank = "LiveRoomRank";
    //主播排行
    public final String LiveAnchorRank = "LiveAnchorRank";

    public HnLiveRankBiz(Activity context) {
        this.context = context;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }
    /**
     * String values sent unchanged as a period parameter; nothing in this class checks that a
     * caller passes one of them.
     */
    public static final String LIVE_RANK_DAY = "day";
    public static final String LIVE_RANK_WEEK = "week";
    public static final String LIVE_RANK_MONTH = "all";
    public static final String THIS_WEEK ="this_week";
    public static final String LAST_WEEK ="last_week";
    public static final String THIS_MONTH ="this_month";
    public static final String LAST_MONTH ="last_month";



    /**
     * 获取房间贡献榜排名
     * @param room_id 直播间需要带房间id
     * @param category
     */
    public void getLiveRoomRankList(String room_id, String category){

        HnHashMap hashMap = new HnHashMap();
        // room_id is included only when non-empty, while category is always sent.
        if (!TextUtils.isEmpty(room_id)){
            hashMap.put("room_id", room_id);
        }

        hashMap.put("category", category);
        OkGo.<HnRankModel>post(NetConstant.setHttpUrl("/live/rank/rich")).params(hashMap).isMultipart(true).execute(new JsonCallback<HnRankModel>() {
            @Override
            public void onRequestSuccess(HnRankModel data, String message) {
                if (data!=null){
                    // A non-null response is serialized to JSON and written to the log at error
                    // level before the listener is notified.
                    HnLogUtils.e(new Gson().toJson(data));
                }
                if (listener != null){
                    // Message is null on success; on failure the code and server message are
                    // passed instead.
                    listener.requestSuccess(LiveRoomRank,null,data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener != null){
                    listener.requestFail(LiveRoomRank,code,message);
                }
            }
        });
    }

    /**
     * 获取主播排行榜
     * @param type
     */
    public void getAnchorRankList(String type){
        // type is sent as a single parameter, not through an HnHashMap, and is not checked against
        // the constants above.
        OkGo.<HnLiveAnchorRankModel>post(NetConstant.setHttpUrl("/room/live/anchorRanking")).params("type",type).isMultipart(true).execute(new JsonCallback<HnLiveAnchorRankModel>() {
            @Override
            public void onRequestSuccess(HnLiveAnchorRankModel data, String message) {
                if (listener != null){
                    listener.requestSuccess(LiveAnchorRank,null,data);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener != null){
                    listener.requestFail(LiveAnchorRank,code,message);
                }
            }
        });
    }
}
