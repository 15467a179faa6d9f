/*
 * Routes a deep-link style "type"/"info" request, presumably from web pages or banners, to the
 * matching native screen, then closes itself, so it acts only as a relay. The luncher methods put
 * "type", "info" and an optional "bannerId" into the intent, and onCreate reads them back and
 * picks one branch. Most branches start a screen and end with the shared finish() at the bottom of
 * onCreate. "invite_dialog" and "send_posts" instead stay open until their network request
 * returns: getShareUrl shows a share dialog whose dismissal finishes the activity, and
 * getCommunityPublishPermission finishes once it has chosen a screen.
 */
package com.bellenor.pangdaxingqiu.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.library.config.HnConstants;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnShareUrlModel;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.task.InitUMTask;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnInviteEarningsActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnMyDotActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnWithDrawActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityPublishActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnVoicePublishActivty;
import com.bellenor.pangdaxingqiu.ui.guild.activity.HnGuildActivity;
import com.bellenor.pangdaxingqiu.ui.invite.activity.HnInviteActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnFeedbackActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.user.dialog.HnShareDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import org.greenrobot.eventbus.EventBus;

public class TxWebSkipActivity extends AppCompatActivity {

    /**
     * Built in getShareUrl against this activity and handed to the share dialog. It stays null for
     * every other type.
     */
    private ShareAction mShareAction;
    private UMShareAPI mShareAPI = null;
    /**
     * Optional banner id taken from the intent in onCreate; getShareUrl sends it as "info_id" only
     * when it is non-empty.
     */
    private String mBannerId;


    /**
     * Starts this relay with a target type and its argument, such as a room, user or guild id,
     * without a banner id.
     */
    public static void luncher(Activity activity, String type, String info) {
        activity.startActivity(new Intent(activity, TxWebSkipActivity.class).
                putExtra("type", type).putExtra("info",info));
    }
    /**
     * Same as the two-argument form, but also passes the banner id that the "invite_dialog" share
     * request reports.
     */
    public static void luncher(Activity activity, String type, String info,String bannerId) {
        activity.startActivity(new Intent(activity, TxWebSkipActivity.class).
                putExtra("type", type).putExtra("info",info).putExtra("bannerId",bannerId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the app-wide manager; onDestroy makes the matching
        // finishActivity call.
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(TxWebSkipActivity.this, true);

        String type = getIntent().getStringExtra("type");
        String info = getIntent().getStringExtra("info");
        mBannerId = getIntent().getStringExtra("bannerId");
        // Types are matched exactly and case-sensitively, so a null or unknown type opens nothing
        // and only reaches the finish() below. "room", "profile" and "guild" also need a non-empty
        // info, or they open nothing.
        if ("feed_back".equals(type)) {//跳转 意见反馈
            openActivity(HnFeedbackActivity.class);
        } else if ("user_dress".equals(type)) {//跳转 用户装扮
            openActivity(HnMyDressUpActivity.class);
        }else if ("inviteFriend".equals(type)) {//跳转邀请好友
            HnInviteActivity.actionStart(TxWebSkipActivity.this);
        } else if ("recharge".equals(type)) {//充值
            HnRechargeCoinActivity.luncher(TxWebSkipActivity.this);
            TxWebSkipActivity.this.finish();
        } else if ("todaySignIn".equals(type)) {//今日签到 和任务跳转
            HnMineSignAndTaskActivity.luncher(TxWebSkipActivity.this);
        } else if ("room".equals(type)&&!TextUtils.isEmpty(info)) {//跳转房间
            HnRoomEnterActivity.luncher(TxWebSkipActivity.this, info, false, "0", null);
        } else if ("profile".equals(type)&&!TextUtils.isEmpty(info)) {//跳转个人主页
            HnUserHomeActivity.luncher(TxWebSkipActivity.this, info);
        }else if ("guild".equals(type)&&!TextUtils.isEmpty(info)) {//跳转 公会
            HnGuildActivity.Companion.start(TxWebSkipActivity.this,info);
        } else if ("send_posts".equals(type)) {//跳转 发布社区，传社区默认标签
            // The info value is passed on as the community tag name, and the text publisher, not
            // the voice one, is requested.
            getCommunityPublishPermission(false,info);
        }  else if ("certification".equals(type)) {//实名认证
            if(HnUserControl.getInstance().getUserInfo()==null){
                return;
            }
            // A certification flag of "Y", "R" or "C" opens the status screen; any other value,
            // including null, opens the real-name form.
            if ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())
                    || "R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())
                    || "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {

                openActivity(HnRealNameStateActivity.class);
            } else {
                openActivity(HnRealNameActivity.class);
            }
        }  else if ("dynamic_Square".equals(type)) {//动态广场
            openActivity(HnCommunityActivity.class);
        }else if ("party".equals(type)) {//派对
            openActivity(HnMainActivity.class);
            // Opens the main screen and posts a Home_Change_Tab event carrying tab 1; "live_room"
            // and "news" do the same with 2 and 3.
            EventBus.getDefault().post(new EventBusBean(1, HnConstants.EventBus.Home_Change_Tab, "1"));
          } else if ("live_room".equals(type)) {//直播
            openActivity(HnMainActivity.class);
            EventBus.getDefault().post(new EventBusBean(2, HnConstants.EventBus.Home_Change_Tab,"2"));
         } else if ("rob_sing".equals(type)) {//抢唱
            // 不做跳转
         } else if ("news".equals(type)) {//消息
            openActivity(HnMainActivity.class);
            EventBus.getDefault().post(new EventBusBean(3, HnConstants.EventBus.Home_Change_Tab,"3"));
         } else if ("go_to_the_wallet".equals(type)) {//钱包
            openActivity(HnMyDotActivity.class);
         } else if ("promotion_income".equals(type)) {//推广收益
            openActivity(HnInviteEarningsActivity.class);
         } else if ("go_to_knock_money".equals(type)) {//提现
            HnWithDrawActivity.luncher(TxWebSkipActivity.this, HnUserControl.getInstance().getUserDot(),"dot");
         } else if("invite_dialog".equals(type)) {//邀请分享弹窗
            // The share SDK is initialised on demand here, because the share dialog needs it and
            // it may not be ready yet.
            if (!UMConfigure.getInitStatus()) {
                InitUMTask.initUM();
            }
            getShareUrl(type);
         } else if ("REalName".equals(type)) {//实名认证
            HnRealNameActivity.luncher(TxWebSkipActivity.this, false);
         }



        // These two types are still waiting on an asynchronous request, and their callbacks call
        // finish() themselves; every other type closes here right after starting its screen.
        if (!"invite_dialog".equals(type)&&!"send_posts".equals(type)){
            finish();
        }



    }

    /**
     * Sends the share-info request with "category" set to the tag and "info_id" set to the banner
     * id, each only when non-empty. Only a response with a non-empty share URL opens the share
     * dialog.
     */
    private void getShareUrl(String onlyTag) {
        mShareAPI = UMShareAPI.get(this);
        mShareAction = new ShareAction(this);
        HnHashMap hashMap = new HnHashMap();
        if (!TextUtils.isEmpty(onlyTag)){
            hashMap.put("category", onlyTag);
        }
        if (!TextUtils.isEmpty(mBannerId)){
            hashMap.put("info_id", mBannerId);
        }


        OkGo.<HnShareUrlModel>post(NetConstant.setHttpUrl("/app/basic/shareInfo"))
                .params(hashMap)
                .isMultipart(true)              // 强制使用 multipart/form-data 表单上传
                .execute(new JsonCallback<HnShareUrlModel>() {
                    @Override
                    public void onRequestSuccess(HnShareUrlModel data, String msg) {
                        // Skips the response if the activity is already closing, so no dialog is
                        // attached to a finishing activity.
                        if (isFinishing()) {
                            return;
                        }

                        if (data.getD() != null
                                && !TextUtils.isEmpty(data.getD().getShare_url())) {
                            // The dialog gets the server's title, detail, icon and URL. Dismissing
                            // it is what ends this relay for the share case.
                            final HnShareDialog hnShareDialog = HnShareDialog.newInstance(mShareAction, data.getD().getShare_title(), data.getD().getShare_detail(), data.getD().getShare_icon(), data.getD().getShare_url(),"download")
                                    .setDismissListener(new HnShareDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            finish();
                                        }
                                    });
                            hnShareDialog.show(getSupportFragmentManager(), "share");
                        }

                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        // On failure the server message is shown and the relay closes without
                        // opening anything.
                        HnToastUtils.showToastShort(msg);
                        finish();
                    }
                });
    }


    /**
     * Asks the server whether the user may post. Success opens the voice or text publisher, and
     * the text publisher gets the tag name as "tagName". Failure code 10010 opens the bind-phone
     * hint; any other failure falls back to the community list. Every path that gets past the
     * isFinishing guard ends in finish().
     */
    public synchronized void getCommunityPublishPermission(final boolean isVoice,String tagname) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/checkRule"))
                .execute(new JsonCallback<BaseResponseModel>() {

                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String msg) {

                        if (isFinishing()) {
                            return;
                        }
                        if (isVoice) {
                            openActivity(HnVoicePublishActivty.class);
                        } else {
                            TxWebSkipActivity.this.startActivity(new Intent(TxWebSkipActivity.this, HnCommunityPublishActivity.class).putExtra("tagName",tagname));
                        }

                        finish();
                    }
                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }

                        if (10010 == errorCode) {
                            HnBindPhoneHintActivity.luncher(TxWebSkipActivity.this);
                        } else {
                            openActivity(HnCommunityActivity.class);
                        }

                        finish();
                    }
                });
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share results are forwarded to the share SDK only once the stored "first_agree_urle"
        // preference is true.
        if (HnPrefUtils.getBoolean("first_agree_urle", false)){
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        HnAppManager.getInstance().finishActivity(this);
    }

    /**
     * 打开对应Activity
     *
     */
    private void openActivity(Class<?> clazz) {
        // Explicit intent to the given class with no extras, so targets that need arguments use
        // their own launch helpers instead.
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        this.startActivity(intent);
    }


}
