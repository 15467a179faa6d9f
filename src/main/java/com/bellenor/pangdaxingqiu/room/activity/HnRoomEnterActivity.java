/*
 * Acts as a transparent loading screen that gets the user into a chat or live room, then hands off
 * to the room screen and finishes itself. The static starters refuse while the "is_in_call_voice"
 * flag is set, close any open room screens, and pass the room id, password flag, owner id, invite
 * id and tracking value as extras. onCreate reads these and loads the stored floating-room bean
 * from Hawk. checkSuccess then picks one of three paths: reopen the room already running through
 * the detail endpoint, leave another room first, or enter directly, asking for a password when
 * needed. Every network callback checks isFinishing before touching the UI.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnLoadingDialog;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnRoomFloatBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.dialog.HnEditChatPwdDialog;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 进入房间
 */
public class HnRoomEnterActivity extends AppCompatActivity {

    /**
     * Created lazily by showDoing and then reused; done only dismisses it, so one dialog instance
     * lives as long as the activity.
     */
    protected HnLoadingDialog mLoadingDialog;
    private View mLoadingView;
    private String mRoomId;
    /**
     * Forwarded to the room screens on a successful enter; onCreate turns a missing extra into "",
     * so the value passed on is never null.
     */
    private String trackConst;
    /**
     * Snapshot of the room that is still running, read once in onCreate and null when Hawk has no
     * entry. Its room id decides between re-entering, switching and a fresh entry.
     */
    private HnRoomFloatBean mFloatBean;

    /**
     * Defaults isTourist to false; the call flag is checked both here and in the overload, so an
     * early return happens before any intent is built.
     */
    public static void actionStart(Context context, String trackConst, String roomId, boolean needPwd, String roomUserId, String inviteUserId) {
        if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
            HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
            return;
        }
        actionStart(context, trackConst, roomId, needPwd, roomUserId, inviteUserId, false);
    }

    /**
     * Closes LiveRoomActivity and HnRoomActivity before starting, so at most one room screen is
     * left behind this one. Unlike luncher, it also sets the trackConst extra.
     */
    public static void actionStart(Context context, String trackConst,
                                   String roomId, boolean needPwd, String roomUserId, String inviteUserId, boolean isTourist) {
        if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
            HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
            return;
        }
        HnAppManager.getInstance().finishActivity(LiveRoomActivity.class);
        HnAppManager.getInstance().finishActivity(HnRoomActivity.class);
        context.startActivity(new Intent(context, HnRoomEnterActivity.class)
                .putExtra("roomId", roomId)
                .putExtra("needPwd", needPwd)
                .putExtra("roomUserId", roomUserId)
                .putExtra("isTourist", isTourist)
                .putExtra("trackConst", trackConst)
                .putExtra("inviteUserId", inviteUserId));
    }

    /**
     * Same as actionStart but without the trackConst extra; onCreate then reads null and replaces
     * it with "".
     */
    public static void luncher(Context context, String roomId, boolean needPwd, String roomUserId, String inviteUserId) {
        if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
            HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
            return;
        }
        luncher(context, roomId, needPwd, roomUserId, inviteUserId, false);
    }

    public static void luncher(Context context, String roomId, boolean needPwd, String roomUserId, String inviteUserId, boolean isTourist) {
        if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
            HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
            return;
        }
        HnAppManager.getInstance().finishActivity(LiveRoomActivity.class);
        HnAppManager.getInstance().finishActivity(HnRoomActivity.class);
        context.startActivity(new Intent(context, HnRoomEnterActivity.class)
                .putExtra("roomId", roomId)
                .putExtra("needPwd", needPwd)
                .putExtra("roomUserId", roomUserId)
                .putExtra("isTourist", isTourist)
                .putExtra("inviteUserId", inviteUserId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rechecked so an intent reaching this screen by any route still backs out during a call,
        // before views are added or the activity is registered.
        if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
            HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
            finish();
            return;
        }
        // The loading layout is laid over the content frame without setContentView; it is inflated
        // with a null parent, so addView supplies its layout params.
        mLoadingView = LayoutInflater.from(this).inflate(R.layout.layout_enter_room, null);
        FrameLayout rootView = (FrameLayout) findViewById(android.R.id.content);
        rootView.addView(mLoadingView);

        // Registration lets HnAppManager close this screen later, and onDestroy unregisters it.
        // The exit-collect and daily-recommend screens belong to the room being left, so they are
        // closed here.
        HnAppManager.getInstance().addActivity(this);
        HnAppManager.getInstance().finishActivity(HnRoomExitCollectActivity.class);
        HnAppManager.getInstance().finishActivity(HnRoomRecommondDailyActivity.class);
        StatusBarCompat.translucentStatusBar(this, true);
        mRoomId = getIntent().getStringExtra("roomId");
        trackConst = getIntent().getStringExtra("trackConst");
        String roomUserId = getIntent().getStringExtra("roomUserId");
        String inviteUserId = getIntent().getStringExtra("inviteUserId");
        boolean needPwd = getIntent().getBooleanExtra("needPwd", false);

        // Without a room id there is nothing to request, so the screen closes before any network
        // call. This also guarantees roomId is non-null in checkSuccess.
        if (TextUtils.isEmpty(mRoomId)) {
            finish();
            return;
        }
        if (trackConst == null) {
            trackConst = "";
        }
        if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
            mFloatBean = Hawk.get("ROOM_FLOAT_SERVICE_BEAN");
        }
        // The tourist argument is always true here, so switching away from another running room
        // always goes through leaveRoom; the isTourist extra is read only in onDestroy.
        checkSuccess(mRoomId, needPwd, roomUserId, true, inviteUserId);
    }

    /**
     * Does nothing once finishing, so no window is shown on a closing activity. A dialog that is
     * already showing is cancelled before its tag and cancel listener are replaced, then shown
     * again.
     */
    public void showDoing(String msg, DialogInterface.OnCancelListener listener) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = HnUtils.progressLoading(this, msg, listener);
        } else {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.cancel();
            }
            mLoadingDialog.setTag(msg);
            mLoadingDialog.setOnCancelListener(listener);
        }
        mLoadingDialog.show();
    }

    /**
     * Safe to call when the dialog was never created or is hidden, so every callback can call it
     * unconditionally.
     */
    public void done() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Chooses the entry path. Example: floating room "100" and target "100" goes to
     * enterRoomDetail; floating "100" and target "200" calls leaveRoom, then enters; no floating
     * room enters directly. In every case the password is skipped when the owner id is empty or
     * equals the current user's id.
     */
    private void checkSuccess(String roomId, boolean needPwd, String mRoomUserId, boolean mIsTourist, String inviteUserId) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(mRoomUserId) || mRoomUserId.equals(HnUserControl.getInstance().getUserId())) {
            //房主未知或是房主去进房，不需要密码
            needPwd = false;
        }
        // Same room as the one still running: it is reopened through the detail endpoint without a
        // new enter request.
        if (mFloatBean != null && roomId.equals(mFloatBean.getRoomId())) {
            //相同的房间已经在直播进入房间
            enterRoomDetail(roomId);
        } else {
            if (mFloatBean != null && !TextUtils.isEmpty(mFloatBean.getRoomId())) {
                //其它房间在直播，切换房间
                if (mIsTourist) {
                    //先离开当前房间再进入新房间
                    // This is an effectively final copy, because the anonymous callback cannot
                    // capture needPwd after it was reassigned above.
                    boolean finalNeedPwd = needPwd;
                    // The engine is destroyed and finish_Room posted only after the server
                    // confirms the leave. On failure the message is shown and this screen closes,
                    // leaving the old room as it was.
                    OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/leaveRoom"))
                            .execute(new JsonCallback<BaseResponseModel>() {
                                @Override
                                public void onRequestSuccess(BaseResponseModel model, String dateStr) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    TtZegoInit.getInstance().destroyZGEngine();//进入的房间不一样，先销毁ZEGO SDK
                                    // mFloatBean is non-null here because this branch required it.
                                    EventBus.getDefault().post(new EventBusBean(0, "finish_Room", mFloatBean.getRoomId()));
                                    if (finalNeedPwd) {
                                        enterRoomNeedPwd(roomId, inviteUserId);
                                    } else {
                                        enterRoom(roomId, null, inviteUserId);
                                    }
                                }

                                @Override
                                public void onRequestFailure(int ERRORCODE, String MSG) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    HnToastUtils.showToastShort(MSG);
                                    finish();
                                }
                            });
                } else {
                    if (needPwd) {
                        enterRoomNeedPwd(roomId, inviteUserId);
                    } else {
                        TtZegoInit.getInstance().destroyZGEngine();//进入的房间不一样，先销毁ZEGO SDK
                        enterRoom(roomId, null, inviteUserId);
                    }
                }
            } else {
                //无房间在直播，直接进入房间
                if (needPwd) {
                    //需要密码进入
                    enterRoomNeedPwd(roomId, inviteUserId);
                } else {
                    TtZegoInit.getInstance().destroyZGEngine();//先销毁ZEGO SDK
                    enterRoom(roomId, null, inviteUserId);
                }
            }
        }
    }

    /**
     * Posts finish_Room for the floating room, a second time on the leave path, then sends a
     * multipart enter request. room_auth and invite_user_id are added only when non-empty, so a
     * null password on the first try omits the field. On success a null payload means the room is
     * gone. Otherwise the invite id is attached and the screen opens LiveRoomActivity when the
     * category is "live", HnRoomActivity otherwise.
     */
    private void enterRoom(String roomId, String room_auth, String invite_user_id) {
        if (isFinishing()) {
            return;
        }
        if (mFloatBean != null) {
            EventBus.getDefault().post(new EventBusBean(0, "finish_Room", mFloatBean.getRoomId()));
        }
        HnHashMap map = new HnHashMap();
        map.put("room_id", roomId);
        map.put("client_send_flg", "Y");
        if (!TextUtils.isEmpty(room_auth))
            map.put("room_auth", room_auth);
        if (!TextUtils.isEmpty(invite_user_id)) {
            map.put("invite_user_id", invite_user_id);
        }
        OkGo.<TtEnterRoomMessageModel>post(NetConstant.setHttpUrl("/live/room/enter"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<TtEnterRoomMessageModel>() {
                    @Override
                    public void onRequestSuccess(TtEnterRoomMessageModel model, String dateStr) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        if (model.getD() == null) {
                            HnToastUtils.showToastShort("房间不存在");
                            finish();
                        } else {
                            model.getD().setInviteUserId(invite_user_id);
                            HnWriteLogSDCard.writeLog("进入房间Success", "roomId=" + roomId, null);

                            if ("live".equals(model.getD().getRoom_category())) {
                                LiveRoomActivity.actionStart(HnRoomEnterActivity.this, trackConst, roomId, model.getD());
                            } else {
                                HnRoomActivity.actionStart(HnRoomEnterActivity.this, trackConst, roomId, model.getD());
                            }
                            // This loading screen always closes once the room screen has been
                            // started.
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFailure(int ERRORCODE, String MSG) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnToastUtils.showToastShort(MSG);
                        HnWriteLogSDCard.writeLog("进入房间Failure", "roomId=" + roomId + ",errCode=" + ERRORCODE + ",msg=" + MSG, null);
                        // Example: entering without a password gets 10011, so the password dialog
                        // opens. A wrong password gets 10011 again and reopens it, repeating until
                        // the user cancels. Any other code closes the screen.
                        if (ERRORCODE == 10011) {
                            enterRoomNeedPwd(roomId, invite_user_id);
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * Used only for the room already running: it fetches /live/room/detail instead of
     * /live/room/enter and starts the room screen through luncher with false. It neither asks for
     * a password nor destroys the engine.
     */
    private void enterRoomDetail(String roomId) {
        if (isFinishing()) {
            return;
        }
        HnHashMap map = new HnHashMap();
        map.put("room_id", roomId);
        OkGo.<TtEnterRoomMessageModel>post(NetConstant.setHttpUrl("/live/room/detail"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<TtEnterRoomMessageModel>() {
                    @Override
                    public void onRequestSuccess(TtEnterRoomMessageModel model, String dateStr) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        if (model.getD() == null) {
                            HnToastUtils.showToastShort("房间不存在");
                            finish();
                        } else {
                            HnWriteLogSDCard.writeLog("重新房间Success", "roomId=" + roomId, null);
                            if ("live".equals(model.getD().getRoom_category())) {
                                LiveRoomActivity.luncher(HnRoomEnterActivity.this, roomId, model.getD(), false);
                            } else {
                                HnRoomActivity.luncher(HnRoomEnterActivity.this, roomId, model.getD(), false);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFailure(int ERRORCODE, String MSG) {
                        if (isFinishing()) {
                            return;
                        }
                        done();
                        HnWriteLogSDCard.writeLog("重新进入房间Failure", "roomId=" + roomId + ",errCode=" + ERRORCODE + ",msg=" + MSG, null);
                        HnToastUtils.showToastShort(MSG);
                        finish();
                    }
                });
    }

    /**
     * The dialog is the only way a password reaches enterRoom, where it is sent as room_auth; an
     * empty entry is sent without that field. Cancelling closes this screen.
     */
    private void enterRoomNeedPwd(String roomId, String invite_user_id) {
        HnEditChatPwdDialog.newInstance().setOnSureListener(new HnEditChatPwdDialog.OnSureListener() {
            @Override
            public void onSure(String pwd) {
                enterRoom(roomId, pwd, invite_user_id);
            }

            @Override
            public void onCancle() {
                finish();
            }
        }).show(getSupportFragmentManager(), "roomPwd");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, after success or failure alike, but only when the starter
        // passed isTourist as true.
        if (getIntent().getBooleanExtra("isTourist", false)) {
            EventBus.getDefault().post(new EventBusBean(0, "tourist_first_recommend_room", ""));
        }
        HnAppManager.getInstance().finishActivity(this);
    }
}
