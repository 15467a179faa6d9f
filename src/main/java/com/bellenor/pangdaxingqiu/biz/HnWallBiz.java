/*
 * Wraps the love-wall server endpoints. Each public method posts one OkGo request to a path built
 * by NetConstant.setHttpUrl. It hands the parsed model, or the failure code and message, to the
 * single BaseRequestStateListener. Each callback is tagged with one of the string fields below so
 * one listener can tell the calls apart. The second argument of requestSuccess carries per-call
 * context (a list position, a Y/N flag or a reply id) back to the caller. Calls are asynchronous
 * and independent, and a response that arrives while no listener is set is dropped.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.text.TextUtils;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnConfessionWallCommDetailModel;
import com.seldarel.model.HnConfessionWallCommentModel;
import com.seldarel.model.HnConfessionWallDetailModel;
import com.seldarel.model.HnConfessionWallRankModel;
import com.seldarel.model.HnStringModel;
import com.seldarel.model.HnWallAddCommModel;
import com.seldarel.model.HnWallModel;

public class HnWallBiz {

    private BaseActivity context;
    /**
     * The only receiver of results. Each callback reads this field when the response arrives, not
     * when the request was sent.
     */
    private BaseRequestStateListener listener;

    /**
     * api接口标端
     */
    public final String WallData = "WallData";                      //获取墙的内容
    public final String WallDetail = "WallDetail";                  //获取墙的详情
    public final String WallLike = "WallLike";                      //爆墙操作
    public final String WallCommData = "WallCommData";              //获取墙评论
    public final String WallCommDelete = "WallCommDelete";          //删除评论
    public final String WallCommAdd = "WallCommAdd";                //添加评论
    public final String WallReport = "WallReport";                  //举报
    public final String WallRank = "WallRank";                      //爆墙排名
    public final String WallCommDetail = "WallCommDetail";          //评论详情
    /**
     * Points at the same endpoint as WallData but has its own tag, so the listener can tell the
     * single top-item query from a normal page load.
     */
    public final String WallDataMostHot = "WallDataMostHot";        //获取最热爆的墙

    /**
     * Accepted values for getWallData's location parameter; Wall_Hot is also sent by
     * getWallDataMostHot.
     */
    public static final String Wall_New = "new";                //最新爆的墙
    public static final String Wall_Hot = "hot";                //最热爆的墙
    public static final String Wall_MySend = "my_send";         //我发的
    public static final String Wall_MyGet = "my_get";           //爆我的

    /**
     * Replaces any earlier listener; requests already in flight report to whichever listener is
     * set when they complete.
     */
    public void setListener(BaseRequestStateListener li) {
        this.listener = li;
    }

    public HnWallBiz(BaseActivity context) {
        this.context = context;
    }

    /**
     * 获取爆墙数据
     */
    public void getWallData(int pageNum, String location) {
        // Page size is fixed at 20 and pageNum is sent unchanged, so the caller tracks which page
        // comes next.
        OkGo.<HnWallModel>post(NetConstant.setHttpUrl("/user/lovewall/list"))
                .params("location", location)
                .params("page", pageNum)
                .params("pagesize", 20)
                .execute(new JsonCallback<HnWallModel>() {
                    @Override
                    public void onRequestSuccess(HnWallModel provinceModel, String s) {
                        // With no listener registered the parsed model is discarded; the same
                        // guard appears in every callback of this class.
                        if (listener != null) {
                            listener.requestSuccess(WallData, "", provinceModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(WallData, code, msg);
                        }
                    }

                });
    }

    /**
     * 获取最热爆的墙
     */
    public void getWallDataMostHot() {
        // Same list endpoint with location "hot", page 1 and pagesize 1, so only the first hot
        // entry is requested.
        OkGo.<HnWallModel>post(NetConstant.setHttpUrl("/user/lovewall/list"))
                .params("location", Wall_Hot)
                .params("page", 1)
                .params("pagesize", 1)
                .execute(new JsonCallback<HnWallModel>() {
                    @Override
                    public void onRequestSuccess(HnWallModel provinceModel, String s) {
                        if (listener != null) {
                            listener.requestSuccess(WallDataMostHot, "", provinceModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(WallDataMostHot, code, msg);
                        }
                    }

                });
    }

    /**
     * 获取爆墙详情
     */
    public void getWallDetail(final String id, final boolean isNotify) {
        OkGo.<HnConfessionWallDetailModel>post(NetConstant.setHttpUrl("/user/lovewall/detail"))
                .params("love_wall_id", id)
                .execute(new JsonCallback<HnConfessionWallDetailModel>() {
                    @Override
                    public void onRequestSuccess(
                            HnConfessionWallDetailModel hnConfessionWallDetailModel, String s) {
                        if (listener != null) {
                            // isNotify does not change the request; it is echoed as "Y" or "N" so
                            // the listener knows which kind of call produced this detail.
                            listener.requestSuccess(WallDetail, isNotify ? "Y" : "N",
                                    hnConfessionWallDetailModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(WallDetail, code, msg);
                        }
                    }
                });
    }

    /**
     * 爆墙操作
     */
    public void getWallLike(final String love_wall_id, final String flg, final int position) {
        // add_flg is the inverse of the flag passed in. flg "Y" sends "N", and any other value,
        // including null, sends "Y". The position is echoed back as a string, for example 3
        // becomes "3", so the listener can update that row.
        OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/user/lovewall/like"))
                .params("love_wall_id", love_wall_id)
                .params("add_flg", "Y".equals(flg) ? "N" : "Y")
                .execute(new JsonCallback<HnStringModel>() {

                    @Override
                    public void onRequestSuccess(HnStringModel providerModels, String s) {
                        if (listener != null) {
                            listener.requestSuccess(WallLike, position + "", providerModels);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(WallLike, code, msg);
                        }
                    }
                });
    }

    /**
     * 获取墙的评论
     */
    public void getWallComment(String love_wall_id, String replyId, int pageNum) {

        // Unlike getWallData, page and pagesize go out as strings here, for example pageNum 2 is
        // sent as "2". Page size is fixed at "20".
        OkGo.<HnConfessionWallCommentModel>post(NetConstant.setHttpUrl("/user/lovewall/replyList"))
                .params("love_wall_id", love_wall_id)
                .params("love_wall_reply_id", replyId)
                .params("page", pageNum + "")
                .params("pagesize", "20")
                .execute(new JsonCallback<HnConfessionWallCommentModel>() {
                    @Override
                    public void onRequestSuccess(
                            HnConfessionWallCommentModel hnConfessionWallCommentModel, String s) {
                        if (listener != null) {
                            listener.requestSuccess(WallCommData, "", hnConfessionWallCommentModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(WallCommData, code, msg);
                        }
                    }
                });

    }

    /**
     * 爆墙删除评论
     */
    public void deleteComm(String love_wall_reply_id, int position) {
        // Only the reply id is sent; the position is returned as a string in requestSuccess so the
        // caller can remove that item from its list.
        OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/user/lovewall/deleteReply"))
                .params("love_wall_reply_id", love_wall_reply_id)
                .execute(new JsonCallback<HnStringModel>() {
                    @Override
                    public void onRequestSuccess(HnStringModel providerModels, String s) {
                        if (listener != null) {
                            listener.requestSuccess(WallCommDelete, position + "", providerModels);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(WallCommDelete, code, msg);
                        }
                    }
                });
    }

    /**
     * 添加评论
     */
    public void addComm(String love_wall_reply_id, String content, String love_wall_id,
                        String at_user_id) {
        // Parameters are gathered in an HnHashMap so at_user_id can be added only when present.
        HnHashMap params = new HnHashMap();
        params.put("content", content);
        params.put("love_wall_id", love_wall_id);
        params.put("love_wall_reply_id", love_wall_reply_id);
        // A null or empty at_user_id leaves the parameter out of the request entirely rather than
        // sending a blank value.
        if (!TextUtils.isEmpty(at_user_id)) {
            params.put("at_user_id", at_user_id);
        }
        OkGo.<HnWallAddCommModel>post(NetConstant.setHttpUrl("/user/lovewall/addReply"))
                .params(params)
                .execute(new JsonCallback<HnWallAddCommModel>() {
                    @Override
                    public void onRequestSuccess(HnWallAddCommModel providerModels, String s) {
                        if (listener != null) {
                            // The reply id the call was made with comes back as the second
                            // argument, so the listener can match the new comment to its thread.
                            listener.requestSuccess(WallCommAdd, love_wall_reply_id, providerModels);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(WallCommAdd, code, msg);
                        }
                    }
                });
    }

    /**
     * 爆墙举报
     */
    public void report(String content, String love_wall_id) {
        // The report text and wall id are the only parameters, and success passes an empty context
        // string.
        HnHashMap params = new HnHashMap();
        params.put("content", content);
        params.put("love_wall_id", love_wall_id);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/lovewall/report"))
                .params(params)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String s) {
                        if (listener != null) {
                            listener.requestSuccess(WallReport, "", baseResponseModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(WallReport, code, msg);
                        }
                    }
                });
    }

    /**
     * 爆墙排名
     */
    public void getRank() {
        // Takes no parameters; the whole ranking comes back in one HnConfessionWallRankModel.
        OkGo.<HnConfessionWallRankModel>post(NetConstant.setHttpUrl("/user/lovewall/rank"))
                .execute(new JsonCallback<HnConfessionWallRankModel>() {
                    @Override
                    public void onRequestSuccess(HnConfessionWallRankModel confessionWallRankModel, String s) {
                        if (listener != null) {
                            listener.requestSuccess(WallRank, "", confessionWallRankModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(WallRank, code, msg);
                        }
                    }
                });
    }

    /**
     * 评论详情
     */
    public void getCommDetail(String reply_id) {
        // This is the one request here built with isMultipart(true), so its parameter is sent as
        // multipart form data rather than OkGo's default encoding.
        OkGo.<HnConfessionWallCommDetailModel>post(NetConstant.setHttpUrl("/user/lovewall/replyDetails"))
                .params("love_wall_reply_id", reply_id)
                .isMultipart(true)
                .execute(new JsonCallback<HnConfessionWallCommDetailModel>() {
                    @Override
                    public void onRequestSuccess(
                            HnConfessionWallCommDetailModel hnConfessionWallCommModel, String s) {
                        if (listener != null) {
                            listener.requestSuccess(WallCommDetail, "", hnConfessionWallCommModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(WallCommDetail, code, msg);
                        }
                    }
                });
    }
}
