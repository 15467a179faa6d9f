/*
 * Sends user-related HTTP POST requests through OkGo and relays each outcome to a single
 * BaseRequestStateListener. Each public method builds its parameters, posts to a path resolved by
 * NetConstant.setHttpUrl, and from a JsonCallback calls requestSuccess or requestFail. Each call
 * carries a string tag from the instance fields, so one listener can serve several requests. The
 * listener is the only mutable state and is read when the response arrives, so it must be set
 * before the response comes back or the result is dropped. Requests are fire-and-forget: nothing
 * is returned, and overlapping calls are neither tracked nor cancelled here.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.text.TextUtils;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.AESCBCUtil;
import com.hn.library.utils.HnLogUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnMyKnighthoodModel;
import com.seldarel.model.HnSearchResultUserModel;
import com.seldarel.model.HnUserHomeGiftWallModel;
import com.seldarel.model.HnUserIndexHeadModel;
import com.seldarel.model.HnUserListModel;
import com.seldarel.model.HnUserMessageDetailModel;

public class HnUserBiz {
    /**
     * Instance tags, not static, passed as the first argument of requestSuccess and requestFail so
     * a shared listener can tell which call finished.
     */
    public final String        UserList = "userList";                       //获取列表
    public final String        UserIndexHead = "userIndexHead";                       //获取用户列表免关注头部
    public final String        UserMessageDetail = "userMessageDetail";              //用户信息
    public final String        UserKnighthood = "UserKnighthood";                   //用户爵位特权
    public final String        UserSendPwdCode = "UserSendPwdCode";                 //获取短信
    public final String        UserSetPwd = "UserSetPwd";                       //设置密码
    public final String        UserUpdatePwd = "UserUpdatePwd";                     //修改密码
    public final String        UserResetPwd = "UserResetPwd";                      //重置密码
    public final String        UserGiftWall = "UserGiftWall";                      //用户收到礼物墙

    /**
     * Values for the location parameter of getUserList, which selects the user list the server
     * returns.
     */
    public static final String UserLocationIndex = "index";                     //首页
    public static final String UserLocationNew = "new";                       //最新
    public static final String UserLocationHot = "hot";
    public static final String UserLocationFollow = "follow";
    public static final String UserLocationFans = "fans";
    public static final String UserLocationBlack = "black";
    /**
     * Shares its string with UserLocationNotRoomBlack, so a request made with either constant is
     * identical.
     */
    public static final String UserLocationNotRoomAdmin = "room_admin_and_room_black";        //除房间管理员之外的用户
    public static final String UserLocationNotRoomBlack = "room_admin_and_room_black";           //除房间黑名单

    /**
     * Single receiver for every callback; while it is null, results are dropped because each
     * callback checks it first.
     */
    private BaseRequestStateListener listener;

    public HnUserBiz() {
    }

    /**
     * Accepts an activity but stores nothing from it, so it behaves the same as the no-argument
     * constructor.
     */
    public HnUserBiz(BaseActivity activity) {
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * 获取用户列表
     */
    public void getUserList(String location, String keyword, int page, String roomId, String toUserId) {
        // Page size is fixed at 20 and page is sent as text, so page 3 goes out as "3". The three
        // optional filters below are added only when non-empty, so null or "" leaves the key out
        // entirely rather than sending a blank value.
        HnHashMap map = new HnHashMap();
        map.put("location", location);
        map.put("page", page + "");
        map.put("pagesize", "20");

        if (!TextUtils.isEmpty(keyword)) {
            map.put("search_key", keyword);
        }

        if (!TextUtils.isEmpty(toUserId)) {
            map.put("to_user_id", toUserId);
        }

        if (!TextUtils.isEmpty(roomId)) {
            map.put("room_id", roomId);
        }

        // JsonCallback is typed with HnUserListModel, which is the object handed to the listener
        // on success.
        OkGo.<HnUserListModel>post(NetConstant.setHttpUrl("/user/user/list"))
            .params(map).isMultipart(true)
            .execute(new JsonCallback<HnUserListModel>() {
                @Override
                public void onRequestSuccess(HnUserListModel userListModel, String msg) {
                    // The second success argument is empty here; only some requests in this class
                    // use it to carry caller context.
                    if (listener != null)
                        listener.requestSuccess(UserList, "", userListModel);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(UserList, code, msg);
                }
            });
    }

    /**
     * 用户列表免关注头部
     */
    public void getUserIndexHead() {
        OkGo.<HnUserIndexHeadModel>post(NetConstant.setHttpUrl("/app/basic/userIndexHead"))
            .execute(new JsonCallback<HnUserIndexHeadModel>() {
                @Override
                public void onRequestSuccess(HnUserIndexHeadModel model, String msg) {
                    if (listener != null)
                        listener.requestSuccess(UserIndexHead, "", model);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(UserIndexHead, code, msg);
                }
            });
    }

    /**
     * 获取用户详情
     */
    public void getUserMessageDetail(final String user_id, final String sneed_update) {
        HnHashMap map = new HnHashMap();
        // Only the target user id is sent; sneed_update never reaches the server.
        map.put("to_user_id", user_id);

        OkGo.<HnUserMessageDetailModel>post(NetConstant.setHttpUrl("/user/user/index"))
            .params(map).isMultipart(true)
            .execute(new JsonCallback<HnUserMessageDetailModel>() {
                @Override
                public void onRequestSuccess(HnUserMessageDetailModel userMessageDetail, String msg) {
                    // sneed_update is echoed back as the second argument of requestSuccess,
                    // letting the caller tag what this fetch was for; the failure call does not
                    // carry it.
                    if (listener != null)
                        listener.requestSuccess(UserMessageDetail, sneed_update, userMessageDetail);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(UserMessageDetail, code, msg);
                }
            });
    }

    /**
     * 获取用户爵位特权
     */
    public void getUserKnighthood() {
        OkGo.<HnMyKnighthoodModel>post(NetConstant.setHttpUrl("/user/profile/nobility"))
            .execute(new JsonCallback<HnMyKnighthoodModel>() {
                @Override
                public void onRequestSuccess(HnMyKnighthoodModel myKnighthoodModel, String msg) {
                    if (listener != null)
                        listener.requestSuccess(UserKnighthood, "", myKnighthoodModel);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(UserKnighthood, code, msg);
                }
            });
    }

    /**
     * 设置密码
     */
    public void setPassword(String password, String code) {
        // setPassword, updatePassword and resetPassword all post to this same path and differ only
        // in the fields they send: set and reset send code plus new_password, while update sends
        // old_password plus new_password. Passwords pass through AESCBCUtil.encryptPwd before
        // sending; the verification code goes as given.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/settingPassword"))
            .params("new_password", AESCBCUtil.encryptPwd(password))
            .params("code", code)
            .execute(new JsonCallback<BaseResponseModel>() {
                @Override
                public void onRequestSuccess(BaseResponseModel model, String msg) {
                    if (listener != null)
                        listener.requestSuccess(UserSetPwd, "", model);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(UserSetPwd, code, msg);
                }
            });
    }

    /**
     * 编辑密码
     */
    public void updatePassword(String password_old, String password_new) {
        // Both passwords are encrypted the same way, no code is sent, and results arrive under
        // UserUpdatePwd.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/settingPassword"))
            .params("old_password", AESCBCUtil.encryptPwd(password_old))
            .params("new_password", AESCBCUtil.encryptPwd(password_new))
            .execute(new JsonCallback<BaseResponseModel>() {
                @Override
                public void onRequestSuccess(BaseResponseModel model, String msg) {
                    if (listener != null)
                        listener.requestSuccess(UserUpdatePwd, "", model);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(UserUpdatePwd, code, msg);
                }
            });
    }

    /**
     * 重置密码
     */
    public void resetPassword(String code, String password_new) {
        // Sends the same two fields as setPassword in a different order; only the UserResetPwd tag
        // tells the listener which flow finished.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/settingPassword"))
            .params("code", code)
            .params("new_password", AESCBCUtil.encryptPwd(password_new))
            .execute(new JsonCallback<BaseResponseModel>() {
                @Override
                public void onRequestSuccess(BaseResponseModel model, String msg) {
                    if (listener != null)
                        listener.requestSuccess(UserResetPwd, "", model);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(UserResetPwd, code, msg);
                }
            });
    }

    /**
     * 获取设置密码验证码
     */
    public void sendSetPwdVerifyCode() {
        // Sends no parameters and reports under UserSendPwdCode; a success carries only the base
        // response.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/account/verifycode/settingPassword"))
            .execute(new JsonCallback<BaseResponseModel>() {
                @Override
                public void onRequestSuccess(BaseResponseModel model, String msg) {
                    if (listener != null)
                        listener.requestSuccess(UserSendPwdCode, "", model);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    if (listener != null)
                        listener.requestFail(UserSendPwdCode, code, msg);
                }
            });
    }

    /**
     * 获取用户礼物墙
     */
    public void getUserGiftWallData(String to_user_id, final String type, int page) {
        HnHashMap map = new HnHashMap();
        // type is both sent to the server and captured by the callbacks, so it comes back with the
        // result; page size is fixed at 20 as in getUserList.
        map.put("to_user_id", to_user_id);
        map.put("type", type);
        map.put("page", page + "");
        map.put("pagesize", "20");

        // Logs the full parameter map, including to_user_id, at error level before sending.
        HnLogUtils.e("", "礼物墙请求：map:" + map.toString());

        OkGo.<HnUserHomeGiftWallModel>post(NetConstant.setHttpUrl("/user/user/userGetGiftLog"))
            .params(map).isMultipart(true)
            .execute(new JsonCallback<HnUserHomeGiftWallModel>() {
                @Override
                public void onRequestSuccess(HnUserHomeGiftWallModel userHomeGiftWallModel, String msg) {
                    // Logs the number of received entries before the listener check, so this line
                    // runs even when no listener is set.
                    HnLogUtils.e("", "礼物墙结果返回:" + userHomeGiftWallModel.getD().getList().size());
                    if (listener != null)
                        listener.requestSuccess(UserGiftWall, type, userHomeGiftWallModel);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    // Passes type where other methods pass msg, so the listener receives the same
                    // value on failure as on success and the server message is not forwarded.
                    if (listener != null)
                        listener.requestFail(UserGiftWall, code, type);
                }
            });
    }

    /**
     * 搜索查找用户
     */
    public void searchUserData(String key, int page) {
        HnHashMap map = new HnHashMap();
        // Sends the search text as keyword, unlike the search_key used by getUserList, and no
        // pagesize is sent.
        map.put("keyword", key);
        map.put("page", page + "");

        OkGo.<HnSearchResultUserModel>post(NetConstant.setHttpUrl("/user/user/searchUser"))
            .params(map).isMultipart(true)
            .execute(new JsonCallback<HnSearchResultUserModel>() {
                @Override
                public void onRequestSuccess(HnSearchResultUserModel searchResultUserModel, String msg) {
                    // Reports under the UserList tag shared with getUserList, so a listener
                    // handling both must tell them apart by model class, HnSearchResultUserModel
                    // versus HnUserListModel.
                    if (listener != null)
                        listener.requestSuccess(UserList, "", searchResultUserModel);
                }

                @Override
                public void onRequestFailure(int code, String msg) {
                    // Sends an empty message on failure, so only the code reaches the listener.
                    if (listener != null)
                        listener.requestFail(UserList, code, "");
                }
            });
    }

}
