/*
 * Fetches invite-code data for the current user: the summary information and a paged list of
 * invited people. Both requests are asynchronous POSTs. Results go to the shared listener under
 * InviteInfo or InvitePeople. Neither method calls requesting(), so no loading signal is sent.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnInviteInfoModel;
import com.seldarel.model.HnInvitePeopleModel;

/**
 * @类的用途: 邀请码
 */

public class HnInviteBiz {
    private BaseActivity context;
    /**
     * Read when each response arrives; results are dropped while it is null.
     */
    private BaseRequestStateListener listener;
    public  final String InviteInfo="InviteInfo";
    public  final String InvitePeople="InvitePeople";

    public HnInviteBiz(BaseActivity context){
        this.context=context;
    }

    public void setListener(BaseRequestStateListener listener){
        this.listener=listener;
    }

    /**
     * 邀请信息
     */
    public void getInviteInfo(){
        // POST with no parameters; the response is parsed as HnInviteInfoModel.
        OkGo.<HnInviteInfoModel>post(NetConstant.setHttpUrl("/user/profile/inviteInfo"))
                .execute(new JsonCallback<HnInviteInfoModel>() {
                    @Override
                    public void onRequestSuccess(HnInviteInfoModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(InviteInfo,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(InviteInfo,code,msg);
                        }
                    }
                });
    }

    /**
     * 获取邀请的人
     */
    public void getInvitePeopleInfo(int page){
        // This endpoint uses the key pagesize, not page_limit as in the game calls. For example,
        // page 1 sends page="1" and pagesize="20".
        HnHashMap hashMap=new HnHashMap();
        hashMap.put("page",page+"");
        hashMap.put("pagesize","20");
        // The map is sent as ordinary POST params; isMultipart is not set.
        OkGo.<HnInvitePeopleModel>post(NetConstant.setHttpUrl("/user/profile/inviteDetail"))
                .params(hashMap)
                .execute(new JsonCallback<HnInvitePeopleModel>() {
                    @Override
                    public void onRequestSuccess(HnInvitePeopleModel model, String msg) {
                        if (null!=listener){
                            listener.requestSuccess(InvitePeople,null,model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (null!=listener){
                            listener.requestFail(InvitePeople,code,msg);
                        }
                    }
                });
    }
}
