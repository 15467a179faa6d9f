/*
 * Wraps the guild endpoints of the server as asynchronous OkGo multipart POST requests, and lets
 * JsonCallback parse each reply into a typed model. Results take one of two routes. Methods with
 * no listener parameter report through the shared listener field, which setListener fills. Methods
 * that take a BaseRequestStateListener report only to that argument. Every call fires requesting()
 * before sending, then either requestSuccess or requestFail with a tag string, so one listener can
 * tell replies apart; setListener must come first or field-based results are dropped silently.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.util.Log;

import com.google.gson.Gson;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnGuildDetailModel;
import com.seldarel.model.HnGuildJoinLogModel;
import com.seldarel.model.HnGuildRankModel;
import com.seldarel.model.HnGuildRightsModel;
import com.seldarel.model.HnGuildRoomModel;

/**
 *  类说明：公会业务类
 */
public class HnGuildBiz {

    /**
     * Tags passed as the first argument of requestSuccess and requestFail. They are instance
     * fields, not static, so callers compare against the instance they hold. agree, refuse and
     * getGuildRights use an empty string instead of any of these tags.
     */
    public final  String GuildDetail = "GuildDetail";                        //公会详情
    public final  String GuildjOin = "GuildjOin";                            //加入公会
    public final  String GuildjOinLog = "GuildjOinLog";                        //申请加入公会列表
    public final  String GuildExitLog = "GuildExitLog";                        //退出成员列表
    public final  String GuildExit = "GuildExit";                            //退出公会
    public final  String GuildRMOVE = "GuildRMOVE";                        //踢出公会
    public final  String GuildSetAdmin = "GuildSetAdmin";                    //设置管理员或取消管理员
    public final  String GuildUPDATE = "GuildUPDATE";                        //修改公会信息
    public final  String GuildREWARD = "GuildREWARD";                        //公会获取收益信息
    /**
     * getGuildSearch posts to the same endpoint as getGuildRank, so only this tag versus
     * GuildSearch tells a listener which of the two produced a result.
     */
    public final  String GuildRank = "GuildRank";  //排行榜
    public final  String GuildSearch = "GuildSearch"; //搜索

    /**
     * Shared receiver for the field-based methods. The callbacks read it when the response
     * arrives, not when the request is sent. Replacing it while a request is in flight sends the
     * result to the new listener, and null discards it.
     */
    private BaseRequestStateListener listener;


    /**
     * Must be called before getGuildDetail, joinLog, exitLog, exit, remove, setAndCancelAdmin,
     * getStatInfo, getGuildRank or getGuildSearch. Otherwise those calls still hit the network but
     * notify nobody.
     */
    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 获取公会详情
     * @param organization_id
     */
    public void getGuildDetail(String organization_id){
        // requesting() runs synchronously on the caller's thread before the request is queued, so
        // a loading state can show before any reply can arrive.
        if(listener != null)
            listener.requesting();
        // isMultipart(true) makes OkGo send multipart/form-data even though only text fields are
        // attached. Every method in this class does the same.
        OkGo.<HnGuildDetailModel>post(NetConstant.setHttpUrl("/user/organization/organizationDetail"))
                .params("organization_id", organization_id)
                .isMultipart(true)
                .execute(new JsonCallback<HnGuildDetailModel>() {
                    @Override
                    public void onRequestSuccess(HnGuildDetailModel data, String message) {
                        // On success the listener gets the GuildDetail tag, an empty second
                        // argument and the parsed HnGuildDetailModel.
                        if (listener != null)
                            listener.requestSuccess(GuildDetail,"",data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {

                        if (listener != null) {
                            listener.requestFail(GuildDetail,code, msg);
                        }
                    }
                });
    }

    /**
     * 申请加入公会
     * @param organization_id
     */
    public void applyJoin(String organization_id, BaseRequestStateListener requestListener){
        // Reports only to the passed listener and never touches the shared field, so a screen can
        // apply to join without disturbing whoever owns the field.
        if(requestListener != null)
            requestListener.requesting();
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/organization/applyForJoinOrganization"))
                .params("organization_id", organization_id)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String message) {
                        if (requestListener != null)
                            requestListener.requestSuccess(GuildjOin,"",data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {

                        if (requestListener != null) {
                            requestListener.requestFail(GuildjOin,code, msg);
                        }
                    }
                });
    }

    /**
     * 获取申请加入公会的列表
     * @param current_page_no
     */
    public void joinLog(int current_page_no){
        if(listener != null)
            listener.requesting();
        // Page size is fixed at 20 and the page number is sent as text, e.g. current_page_no 3
        // becomes "3". No bounds check is made, so 0 or negative values reach the server as they
        // are.
        OkGo.<HnGuildJoinLogModel>post(NetConstant.setHttpUrl("/user/organization/applyForJoinLog"))
                .params("pagesize", "20")
                .params("page",current_page_no + "")
                .isMultipart(true)
                .execute(new JsonCallback<HnGuildJoinLogModel>() {
                    @Override
                    public void onRequestSuccess(HnGuildJoinLogModel data, String message) {
                        if (listener != null)
                            listener.requestSuccess(GuildjOinLog,"",data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(GuildjOinLog,code, msg);
                        }
                    }
                });
    }

    /**
     * 获取退出公会的列表
     * @param current_page_no
     */
    public void exitLog(int current_page_no){
        if(listener != null)
            listener.requesting();
        // Same paging rule as joinLog, and the reply is parsed into the same HnGuildJoinLogModel,
        // but results carry the GuildExitLog tag.
        OkGo.<HnGuildJoinLogModel>post(NetConstant.setHttpUrl("/user/organization/exitOrganizationLog"))
                .params("pagesize", "20")
                .params("page",current_page_no + "")
                .isMultipart(true)
                .execute(new JsonCallback<HnGuildJoinLogModel>() {
                    @Override
                    public void onRequestSuccess(HnGuildJoinLogModel data, String message) {
                        if (listener != null)
                            listener.requestSuccess(GuildExitLog,"",data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {

                        if (listener != null) {
                            listener.requestFail(GuildExitLog,code, msg);
                        }
                    }
                });
    }

    /**
     * 同意加入公会
     * @param log_id
     */
    public void agree(String log_id, BaseRequestStateListener requestListener){
        if(requestListener != null)
            requestListener.requesting();
        // Identifies the application by log_id alone. Success and failure are reported with an
        // empty tag, so a listener that also handles refuse cannot tell the two apart by tag.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/organization/agreeJoinOrganization"))
                .params("log_id", log_id)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String message) {
                        if (requestListener != null)
                            requestListener.requestSuccess("","",data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {

                        if (requestListener != null) {
                            requestListener.requestFail("",code, msg);
                        }
                    }
                });
    }

    /**
     * 拒绝加入公会
     * @param log_id
     */
    public void refuse(String log_id, BaseRequestStateListener requestListener){
        if(requestListener != null)
            requestListener.requesting();
        // Mirrors agree against a different endpoint, with the same empty tag and the same
        // dedicated listener.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/organization/disagreeJoinOrganization"))
                .params("log_id", log_id)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String message) {
                        if (requestListener != null)
                            requestListener.requestSuccess("","",data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (requestListener != null) {
                            requestListener.requestFail("",code, msg);
                        }
                    }
                });
    }

    /**
     * 退出该公会
     */
    public void exit(){
        if(listener != null)
            listener.requesting();
        // Sends only is_pay fixed at "Y" and no guild id, so the server must work out which guild
        // to leave from the request itself.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/organization/exitOrganization"))
                .params("is_pay", "Y")
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String message) {
                        if (listener != null)
                            listener.requestSuccess(GuildExit,"",data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(GuildExit,code, msg);
                        }
                    }
                });
    }

    /**
     * 踢出公会
     * @param to_user_id
     */
    public void remove(String to_user_id,int pos){
        if(listener != null)
            listener.requesting();
        // pos is never sent to the server. It comes back on success only, as the second argument,
        // e.g. pos 4 becomes "4", so the caller can find the member's row; failures carry no
        // position.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/organization/removeOrganizationUser"))
                .params("to_user_id", to_user_id)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String message) {
                        if (listener != null)
                            listener.requestSuccess(GuildRMOVE,pos + "",data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(GuildRMOVE,code, msg);
                        }
                    }
                });
    }

    /**
     * 设置或取消管理员
     * @param organization_id
     * @param to_user_id
     * @param cancel 取消管理员传true
     */
    public void setAndCancelAdmin(String organization_id, String to_user_id, int pos,boolean cancel){
        if(listener != null)
            listener.requesting();
        // The role is chosen by the flag: cancel true sends role_id 0 (plain member), false sends
        // 100 (admin). The guild id and the target user go as organization_id and role_user_id.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/organization/organizationRole"))
                .params("organization_id", organization_id)
                .params("role_user_id", to_user_id)
                .params("role_id", cancel ? 0 : 100)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String message) {
                        // The parsed response is dropped. The listener gets the row position as
                        // text and "N" after cancelling or "Y" after granting, e.g. pos 2 with
                        // cancel false gives ("2", "Y").
                        if (listener != null)
                            listener.requestSuccess(GuildSetAdmin,pos + "",cancel ? "N" : "Y");
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(GuildSetAdmin,code, msg);
                        }
                    }
                });
    }

    /**
     * 修改公会资料
     * @param name
     * @param cover
     * @param manifesto
     */
    public void update(String name, String cover, String manifesto, BaseRequestStateListener requestListener){
        if(requestListener != null)
            requestListener.requesting();
        // Sends name, cover and manifesto with no guild id. Each value is passed through exactly
        // as given by the caller.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/organization/updateOrganization"))
                .params("name", name)
                .params("cover", cover)
                .params("manifesto", manifesto)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String message) {
                        if (requestListener != null)
                            requestListener.requestSuccess(GuildUPDATE,"",data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (requestListener != null) {
                            requestListener.requestFail(GuildUPDATE,code, msg);
                        }
                    }
                });
    }

    /**
     * 房间统计信息
     * @param room_id
     */
    public void getStatInfo(String room_id){
        if(listener != null)
            listener.requesting();
        // Results carry the GuildREWARD tag even though the endpoint returns room statistics, so
        // listeners must match on that tag.
        OkGo.<HnGuildRoomModel>post(NetConstant.setHttpUrl("/user/organization/organizationRoomStatInfo"))
                .params("room_id", room_id)
                .isMultipart(true)
                .execute(new JsonCallback<HnGuildRoomModel>() {
                    @Override
                    public void onRequestSuccess(HnGuildRoomModel data, String message) {
                        if (listener != null)
                            listener.requestSuccess(GuildREWARD,"",data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(GuildREWARD,code, msg);
                        }
                    }
                });
    }

    /**
     * 公会排行榜
     * @param need_month 周或月 月传true
     */
    public void getGuildRank(boolean need_month) {
        if(listener != null)
            listener.requesting();
        // The flag picks the ranking period: true sends type "month", false sends "week".
        OkGo.<HnGuildRankModel>post(NetConstant.setHttpUrl("/user/organization/OrganizationRanking"))
                .params("type", need_month ? "month" : "week")
                .isMultipart(true)
                .execute(new JsonCallback<HnGuildRankModel>() {
                    @Override
                    public void onRequestSuccess(HnGuildRankModel data, String message) {
                        if (listener != null){
                            // The JSON dump of the model is logged only when a listener is set.
                            // The failure log below runs whether or not one exists.
                            Log.e("排行榜","排行榜 model:" + new Gson().toJson(data));
                            listener.requestSuccess(GuildRank,"",data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        Log.e("排行榜","排行榜 error  msg:" + msg);
                        if (listener != null) {
                            listener.requestFail(GuildRank,code, msg);
                        }
                    }
                });
    }
    /**
     * 公会搜索
     * @param keywoed
     */
    public void getGuildSearch(String keywoed) {
        if(listener != null)
            listener.requesting();
        // Same ranking endpoint and model as getGuildRank, but keyword replaces type, so the
        // server receives no period.
        OkGo.<HnGuildRankModel>post(NetConstant.setHttpUrl("/user/organization/OrganizationRanking"))
                .params("keyword", keywoed)
                .isMultipart(true)
                .execute(new JsonCallback<HnGuildRankModel>() {
                    @Override
                    public void onRequestSuccess(HnGuildRankModel data, String message) {
                        if (listener != null)
                            listener.requestSuccess(GuildSearch,"",data);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(GuildSearch,code, msg);
                        }
                    }
                });
    }

    /**
     * 获取公会等级权益配置
     */
    public void getGuildRights(BaseRequestStateListener requestListener) {
        if(requestListener != null)
            requestListener.requesting();
        // No form fields are sent. Results go to the passed listener only, with an empty tag and
        // the parsed HnGuildRightsModel.
        OkGo.<HnGuildRightsModel>post(NetConstant.setHttpUrl("/user/organization/organizationLevelConfig"))
                .isMultipart(true)
                .execute(new JsonCallback<HnGuildRightsModel>() {
                    @Override
                    public void onRequestSuccess(HnGuildRightsModel obj, String message) {
                        if (requestListener != null)
                            requestListener.requestSuccess("","",obj);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (requestListener != null) {
                            requestListener.requestFail("", code, msg);
                        }
                    }
                });
    }
}
