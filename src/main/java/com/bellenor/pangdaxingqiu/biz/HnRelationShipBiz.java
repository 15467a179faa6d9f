/*
 * Wraps the intimate-relationship HTTP endpoints. Each method posts form parameters with OkGo and
 * turns the parsed reply into a call on a BaseRequestStateListener. The type, list, apply, sort
 * and declaration calls report to the single listener held in the field and set through
 * setListener. They pass one of the tag constants below as the first argument, so one listener can
 * tell the replies apart. The split, accept and refuse calls instead report to a callback passed
 * in on each call, so only that caller hears their result. No method checks its arguments, and if
 * the listener or callback is null when the reply arrives, the result is dropped.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipApplyBuildModel;
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipListModel;
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipTypeModel;

/**
 * 亲密关系业务类
 */

public class HnRelationShipBiz {

    /**
     * These tags are passed as the first argument of requestSuccess and requestFail, and listeners
     * match on them, so changing a value changes what every listener must compare against. They
     * are instance fields, not static, so reading them needs an HnRelationShipBiz object.
     */
    public final String RelationShipType = "RelationShipType";
    public final String RelationShipApplyBuild = "RelationShipApplyBuild";
    public final String RelationShipList = "RelationShipList";
    public final String RelationShipSplit = "RelationShipSplit";
    public final String RelationShipSort = "RelationShipSort";
    public final String RelationShipText = "RelationShipText";

    /**
     * Every call without its own callback shares this listener. The callbacks read the field when
     * the reply arrives, not when the request is sent, so a setListener call made while a request
     * is pending sends that reply to the new listener.
     */
    private BaseRequestStateListener listener;

    public void setListener(BaseRequestStateListener listener){
        this.listener = listener;
    }


    /**
     * 获取关系类型列表
     */
    public void getRelationShipType(String toUserId){

        // toUserId is sent as to_user_id. On success the second argument is null, so the listener
        // gets only the parsed type model.
        OkGo.<HnRelationShipTypeModel>post(NetConstant.setHttpUrl("/user/user/intimacyCategoryList"))
                .params("to_user_id",toUserId)
                .execute(new JsonCallback<HnRelationShipTypeModel>() {
                    @Override
                    public void onRequestSuccess(HnRelationShipTypeModel model, String message) {
                        if(listener != null){
                            // The failure path below uses the same tag with the server code and
                            // error text, so one listener can handle both outcomes of this request
                            // by matching RelationShipType.
                            listener.requestSuccess(RelationShipType,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener != null){
                            listener.requestFail(RelationShipType,code,error);
                        }
                    }
                });
    }
    /**
     * 申请登记
     */
    public void applyBuildRelationShip(String toUserId,String typeId,String text){

        // The three arguments are sent as to_user_id, intimacy_category_id and declaration.
        // Nothing is checked locally, so a null or empty text goes to OkGo as it is.
        OkGo.<HnRelationShipApplyBuildModel>post(NetConstant.setHttpUrl("/user/user/applyForBuildRelation"))
                .params("to_user_id",toUserId)
                .params("intimacy_category_id",typeId)
                .params("declaration",text)
                .execute(new JsonCallback<HnRelationShipApplyBuildModel>() {
                    @Override
                    public void onRequestSuccess(HnRelationShipApplyBuildModel model, String message) {
                        if(listener != null){
                            listener.requestSuccess(RelationShipApplyBuild,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener != null){
                            listener.requestFail(RelationShipApplyBuild,code,error);
                        }
                    }
                });
    }
    /**
     * 获取关系列表
     */
    public void getRelationShipList(String toUserId,boolean isForce){

        // Only page 1 with a pagesize of 999 is ever requested, so the whole list comes back in
        // one reply and no later pages are fetched.
        OkGo.<HnRelationShipListModel>post(NetConstant.setHttpUrl("/user/user/userIntimacyList"))
                .params("to_user_id",toUserId)
                .params("page","1")
                .params("pagesize","999")
                .execute(new JsonCallback<HnRelationShipListModel>() {
                    @Override
                    public void onRequestSuccess(HnRelationShipListModel model, String message) {
                        if(listener != null){
                            // isForce is not sent to the server. It goes back to the listener as
                            // the string "true" or "false" in the second argument. For example,
                            // getRelationShipList("7", true) ends in
                            // requestSuccess(RelationShipList, "true", model).
                            listener.requestSuccess(RelationShipList,isForce + "",model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener != null){
                            listener.requestFail(RelationShipList,code,error);
                        }
                    }
                });
    }

    /**
     * 解除关系（不付费）
     */
    public void splitRelationShipN(String relationId, final BaseRequestStateListener callback){

        // This posts to the same splitRelation endpoint as splitRelationShip. The two methods
        // differ only in the pay value, "N" here and "Y" there. relationId goes out as
        // user_intimacy_id.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/splitRelation"))
                .params("user_intimacy_id",relationId)
                .params("pay","N")
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                        if(callback != null){
                            // The reply goes to the callback passed in, not to the listener field,
                            // so a listener set with setListener never sees split results even
                            // though the RelationShipSplit tag is used.
                            callback.requestSuccess(RelationShipSplit,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(callback != null){
                            callback.requestFail(RelationShipSplit,code,error);
                        }
                    }
                });
    }

    /**
     * 解除关系（付费）
     */
    public void splitRelationShip(String relationId, final BaseRequestStateListener callback){

        // This is identical to splitRelationShipN except that pay is "Y". Both report under the
        // same RelationShipSplit tag, so the callback cannot tell paid from unpaid by tag.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/splitRelation"))
                .params("user_intimacy_id",relationId)
                .params("pay","Y")
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                        if(callback != null){
                            callback.requestSuccess(RelationShipSplit,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(callback != null){
                            callback.requestFail(RelationShipSplit,code,error);
                        }
                    }
                });
    }

    /**
     * 同意登记
     */
    public void acceptRelationShip(String relationId, final BaseRequestStateListener callback){

        // relationId is sent as intimacy_log_id here, while the split and declaration calls send
        // theirs as user_intimacy_id. Callers must pass the kind of id that each endpoint's key
        // names.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/acceptBuildRelation"))
                .params("intimacy_log_id",relationId)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                        if(callback != null){
                            // The tag is an empty string rather than one of the constants.
                            // acceptRelationShip, acceptRelationShipSplit, refuseRelationShip and
                            // refuseRelationShipSplit all do this, so a callback shared between
                            // them cannot tell from the tag which request replied.
                            callback.requestSuccess("",null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(callback != null){
                            callback.requestFail("",code,error);
                        }
                    }
                });
    }
    /**
     * 同意解除关系
     */
    public void acceptRelationShipSplit(String relationId, final BaseRequestStateListener callback){

        // This has the same shape as acceptRelationShip but posts to agreeSplitRelation. It takes
        // the same intimacy_log_id key and reports with an empty tag.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/agreeSplitRelation"))
                .params("intimacy_log_id",relationId)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                        if(callback != null){
                            callback.requestSuccess("",null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(callback != null){
                            callback.requestFail("",code,error);
                        }
                    }
                });
    }
    /**
     * 拒绝登记
     */
    public void refuseRelationShip(String relationId, final BaseRequestStateListener callback){

        // This posts to refuseBuildRelation with the intimacy_log_id key. Success and failure both
        // go to the passed callback with an empty tag.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/refuseBuildRelation"))
                .params("intimacy_log_id",relationId)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                        if(callback != null){
                            callback.requestSuccess("",null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(callback != null){
                            callback.requestFail("",code,error);
                        }
                    }
                });
    }

    /**
     * 不同意解除关系
     */
    public void refuseRelationShipSplit(String relationId,final BaseRequestStateListener callback){

        // This posts to disagreeSplitRelation. Apart from the endpoint it is identical to
        // refuseRelationShip, including the empty tag.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/disagreeSplitRelation"))
                .params("intimacy_log_id",relationId)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                        if(callback != null){
                            callback.requestSuccess("",null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(callback != null){
                            callback.requestFail("",code,error);
                        }
                    }
                });
    }

    /**
     * 修改排序
     */
    public void updateRelationShipSort(String ids){

        // ids is sent unchanged as relation_lists. Any joining or ordering of the ids must already
        // be done by the caller, because nothing here builds or checks the string.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/updateRelationSort"))
                .params("relation_lists",ids)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                        if(listener != null){
                            // The result goes to the listener field under RelationShipSort with a
                            // null second argument, so the new order is not echoed back.
                            listener.requestSuccess(RelationShipSort,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener != null){
                            listener.requestFail(RelationShipSort,code,error);
                        }
                    }
                });
    }


    /**
     * 修改宣言
     */
    public void updateRelationShipText(String relationId, final String text){

        // relationId is sent as user_intimacy_id, the same key as the split calls, and text is
        // sent as declaration.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/updateRelationDeclaration"))
                .params("user_intimacy_id",relationId)
                .params("declaration",text)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                        if(listener != null){
                            // The submitted text is echoed back as the second argument. The
                            // listener thus receives the new declaration together with the reply
                            // model and does not need to have kept it.
                            listener.requestSuccess(RelationShipText,text,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String error) {
                        if(listener != null){
                            listener.requestFail(RelationShipText,code,error);
                        }
                    }
                });
    }
}
