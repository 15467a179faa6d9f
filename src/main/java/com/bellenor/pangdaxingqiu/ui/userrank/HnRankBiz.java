/*
 * Wraps each leaderboard request as a multipart POST sent through OkGo, with the reply parsed into
 * a model type by JsonCallback. Every method builds its parameters and fires the request. On
 * success or failure it forwards the result to the single BaseRequestStateListener set by
 * setListener, tagged with one of the string constants so one listener can tell which board
 * answered. Some tags are shared: getRankData(roomId, …), getRankLoveData and getRankGuardData all
 * report as RankData, and getRankPartyData and getLastRankPartyData both report as
 * RankPartyLastData. The listener is read when the reply arrives, so it must be set by then or the
 * result is dropped.
 */
package com.bellenor.pangdaxingqiu.ui.userrank;

import android.text.TextUtils;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.HnGuardRankModel;
import com.seldarel.model.HnPartyPkRankRoomModel;
import com.seldarel.model.HnRankHotModel;
import com.seldarel.model.HnRankModel;
import com.seldarel.model.HnRankPartyOrLiveModel;
import com.seldarel.model.HnRankPkWeekModel;
import com.seldarel.model.HnRoomRankGuardModel;
import com.seldarel.model.HnRoomRankLoveModel;

/**
 * 描述：排行榜业务层
 */
public class HnRankBiz {

    //排行方式 总榜，日榜，周榜，月榜 all, day, week, month, lastweek, yesterday
    public static final String RANK_MODEL_ALL = "all";
    /**
     * Values for the category parameter of getRankData(roomId, isRichRank, rankingModel); the
     * method forwards whichever string it is given without checking it against this set.
     */
    public static final String RANK_MODEL_DAY = "day";
    public static final String RANK_MODEL_WEEK = "week";
    public static final String RANK_MODEL_MONTH = "month";
    public static final String RANK_MODEL_LASKWEEK = "lastweek";
    public static final String RANK_MODEL_YESTER = "yesterday";

    /**
     * Tags passed as the first argument of requestSuccess and requestFail; a listener compares
     * against these to route each result to the right view.
     */
    public static final String RankData = "RankData";
    public static final String RankGuardData = "RankGuardData";
    public static final String RankUserHome = "RankUserHome";

    public static final String RankPartyOrLiveData = "RankPartyOrLiveData";
    public static final String RankPartyLastData = "RankPartyLastData";
    public static final String RankHot = "RankHot";

    /**
     * Tags for the two PK requests, getPkingRoom and getPkWeekRankData.
     */
    public static final String ROOMPKING = "RoomPking";
    public static final String ROOMPKWEEK = "RoomPkWeek";

    //排行榜区域分类
    public static final String RANK_HOUR = "hour_list";
    /**
     * Values for the type parameter of getRankPartyData; getLastRankPartyData always sends
     * RANK_HOUR together with last_hour.
     */
    public static final String RANK_DAILY = "daily_list";
    public static final String RANK_WEEKLY = "weekly_list";

    private BaseActivity context;
    /**
     * Single receiver for every request's outcome; setListener replaces it rather than adding to
     * it, so two screens sharing one instance cannot both listen.
     */
    private BaseRequestStateListener listener;

    public HnRankBiz(BaseActivity context) {
        this.context = context;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 直播间送礼排行
     *
     * @param roomId
     * @param isRichRank
     * @param rankingModel all, day, week, month, lastweek, yesterday
     */
    public void getRankData(String roomId, boolean isRichRank, String rankingModel) {
        // room_id is left out entirely when roomId is null or empty, so the same call can fetch a
        // board with no room attached; category is put unconditionally.
        HnHashMap params = new HnHashMap();
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room_id", roomId);
        }
        params.put("category", rankingModel);

        // isRichRank picks the endpoint: true goes to /live/rank/rich, false to
        // /live/rank/getCoin. Both parse into HnRankModel and report under RankData.
        OkGo.<HnRankModel>post(NetConstant.setHttpUrl(isRichRank ? "/live/rank/rich" : "/live/rank/getCoin"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnRankModel>() {
                    @Override
                    public void onRequestSuccess(HnRankModel data, String message) {
                        // The null check runs when the reply arrives, not when the request is
                        // sent, so a listener cleared in between means the result is silently
                        // dropped.
                        if (listener != null) {
                            listener.requestSuccess(RankData, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (listener != null) {
                            listener.requestFail(RankData, errorCode, message);
                        }
                    }
                });
    }

    /**
     * 获取魅力榜（直播、语音）
     *
     * @param roomId
     */
    public void getRankLoveData(String roomId) {
        HnHashMap map = new HnHashMap();
        map.put("room_id", roomId);
        // room_id is always put, even when empty, and an extra day=0 is added for an empty or "0"
        // roomId. For example, "0" sends room_id=0 and day=0, while "123" sends room_id=123 only.
        if (TextUtils.isEmpty(roomId) || "0".equals(roomId)) {
            map.put("day", "0");
        }
        OkGo.<HnRoomRankLoveModel>post(NetConstant.setHttpUrl("/live/rank/loveRankingList")).params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomRankLoveModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomRankLoveModel data, String message) {
                        if (listener != null) {
                            // Uses the RankData tag, the same as getRankData and getRankGuardData,
                            // so a listener must know which of the three it asked for.
                            listener.requestSuccess(RankData, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (listener != null) {
                            listener.requestFail(RankData, errorCode, message);
                        }
                    }
                });
    }

    /**
     * 查询直播间主播的守护排行榜数据
     */
    public void getRankGuardData(String roomId) {
        // room_id is sent as given, with no empty check, unlike getRankData and getRankLoveData.
        OkGo.<HnRoomRankGuardModel>post(NetConstant.setHttpUrl("/live/rank/guardRankingList"))
                .params("room_id", roomId)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomRankGuardModel>() {

                    @Override
                    public void onRequestSuccess(HnRoomRankGuardModel data, String message) {
                        if (listener != null) {
                            listener.requestSuccess(RankData, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (listener != null) {
                            listener.requestFail(RankData, errorCode, message);
                        }
                    }
                });
    }

    /**
     * 获取守护榜
     *
     * @param roomId      房间id，主播id
     * @param toCurUserId 当前用户id
     */
    public void getGuardRankData(String roomId, String toCurUserId, int page) {
        HnHashMap map = new HnHashMap();
        map.put("room_id", roomId);
        map.put("guard_user_id", toCurUserId);
        // The page number is sent as a string built by concatenation, so 2 becomes "2". The page
        // size is fixed at 20, the same as the other paged calls here.
        map.put("page", page + "");
        map.put("pagesize", "20");
        OkGo.<HnGuardRankModel>post(NetConstant.setHttpUrl("/live/rank/radioGuard")).params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnGuardRankModel>() {
                    @Override
                    public void onRequestSuccess(HnGuardRankModel data, String message) {
                        if (listener != null) {
                            listener.requestSuccess(RankGuardData, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (listener != null) {
                            listener.requestFail(RankGuardData, errorCode, message);
                        }
                    }
                });

    }

    /**
     * 个人主页的排行榜数据
     *
     * @param toUserId 查看用户id
     */
    public void getRankData(String toUserId) {
        // Overloads getRankData by parameter list. This version calls /live/rank/userCoin and
        // reports under RankUserHome rather than RankData, so its replies don't mix with the room
        // board's.
        HnHashMap map = new HnHashMap();
        map.put("to_user_id", toUserId);
        OkGo.<HnRankModel>post(NetConstant.setHttpUrl("/live/rank/userCoin")).params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnRankModel>() {
                    @Override
                    public void onRequestSuccess(HnRankModel data, String message) {
                        if (listener != null) {
                            listener.requestSuccess(RankUserHome, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (listener != null) {
                            listener.requestFail(RankUserHome, errorCode, message);
                        }
                    }
                });
    }

    /**
     * 直播间排行榜 榜单类型：this_week周榜，this_month月榜
     */
    public void getRankPartyOrLiveData(String type, int page) {
        // Unlike getGuardRankData, page is passed as an int straight to params; the type string is
        // forwarded as is.
        OkGo.<HnRankPartyOrLiveModel>post(NetConstant.setHttpUrl("/live/rank/LiveRankingList"))
                .params("type", type)
                .params("page", page)
                .params("pagesize", "20")
                .isMultipart(true)
                .execute(new JsonCallback<HnRankPartyOrLiveModel>() {

                    @Override
                    public void onRequestSuccess(HnRankPartyOrLiveModel data, String message) {
                        if (listener != null) {
                            listener.requestSuccess(RankPartyOrLiveData, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (listener != null) {
                            listener.requestFail(RankPartyOrLiveData, errorCode, message);
                        }
                    }
                });
    }

    /**
     * 派对排行榜
     *
     * @param page
     * @param type 榜单类型：
     *             RANK_HOUR = "hour_list";
     *             RANK_DAILY = "daily_list";
     *             RANK_WEEKLY = "weekly_list";
     */
    public void getRankPartyData(final int page, String type) {
        // Reports under RankPartyLastData whatever type is requested, the same tag
        // getLastRankPartyData uses, so hourly, daily, weekly and last-hour replies all arrive
        // under one tag.
        OkGo.<HnRankPartyOrLiveModel>post(NetConstant.setHttpUrl("/live/rank/PartyRankingList"))
                .params("type", type)
                .params("page", page)
                .params("pagesize", "20")
                .isMultipart(true)
                .execute(new JsonCallback<HnRankPartyOrLiveModel>() {

                    @Override
                    public void onRequestSuccess(HnRankPartyOrLiveModel data, String message) {
                        if (listener != null) {
                            listener.requestSuccess(RankPartyLastData, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (listener != null) {
                            listener.requestFail(RankPartyLastData, errorCode, message);
                        }
                    }
                });
    }

    /**
     * 获取派对上个小时榜
     */

    public void getLastRankPartyData(final int page) {
        // Hits the same endpoint as getRankPartyData, with type fixed to RANK_HOUR and last_hour=1
        // added; the caller supplies only the page.
        OkGo.<HnRankPartyOrLiveModel>post(NetConstant.setHttpUrl("/live/rank/PartyRankingList"))
                .params("type", RANK_HOUR)
                .params("last_hour", "1")
                .params("page", page)
                .params("pagesize", "20")
                .isMultipart(true)
                .execute(new JsonCallback<HnRankPartyOrLiveModel>() {

                    @Override
                    public void onRequestSuccess(HnRankPartyOrLiveModel data, String message) {
                        if (listener != null) {
                            listener.requestSuccess(RankPartyLastData, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (listener != null) {
                            listener.requestFail(RankPartyLastData, errorCode, message);
                        }
                    }
                });
    }

    /**
     * 派对房热度榜
     */
    public void getHotRank() {
        // room_id is fixed at "-1" and the caller passes nothing.
        OkGo.<HnRankHotModel>post(NetConstant.setHttpUrl("/live/rank/roomHot"))
                .params("room_id", "-1")
                .isMultipart(true)
                .execute(new JsonCallback<HnRankHotModel>() {

                    @Override
                    public void onRequestSuccess(HnRankHotModel data, String message) {
                        if (listener != null) {
                            listener.requestSuccess(RankHot, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (listener != null) {
                            listener.requestFail(RankHot, errorCode, message);
                        }
                    }
                });
    }

    /**
     * 获取正在PK的房间
     */
    public void getPkingRoom() {
        // Sends no parameters; the request carries only the multipart flag.
        OkGo.<HnPartyPkRankRoomModel>post(NetConstant.setHttpUrl("/room/pk/getPkIngRoom"))
                .isMultipart(true)
                .execute(new JsonCallback<HnPartyPkRankRoomModel>() {

                    @Override
                    public void onRequestSuccess(HnPartyPkRankRoomModel data, String message) {
                        if (listener != null) {
                            listener.requestSuccess(ROOMPKING, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (listener != null) {
                            listener.requestFail(ROOMPKING, errorCode, message);
                        }
                    }
                });
    }

    /**
     * PK周榜
     */
    public void getPkWeekRankData(final int page) {
        // Paged by 20 like the other list calls and tagged ROOMPKWEEK, which is separate from the
        // ROOMPKING tag used for the in-progress PK list.
        OkGo.<HnRankPkWeekModel>post(NetConstant.setHttpUrl("/room/pk/getPkWeekRanking"))
                .params("page", page)
                .params("pagesize", "20")
                .isMultipart(true)
                .execute(new JsonCallback<HnRankPkWeekModel>() {

                    @Override
                    public void onRequestSuccess(HnRankPkWeekModel data, String message) {
                        if (listener != null) {
                            listener.requestSuccess(ROOMPKWEEK, null, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String message) {
                        if (listener != null) {
                            listener.requestFail(ROOMPKWEEK, errorCode, message);
                        }
                    }
                });
    }

}
