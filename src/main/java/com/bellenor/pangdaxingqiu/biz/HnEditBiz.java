/*
 * Sends user-profile edits, album changes, voice-word and avatar-certification queries, and logout
 * to the server as OkGo POST requests, and reports each outcome to one shared
 * BaseRequestStateListener. Each public method builds its parameters and posts to a path resolved
 * by NetConstant.setHttpUrl. Its JsonCallback then calls requestSuccess or requestFail with one of
 * the String tag fields, so a single listener can tell which operation finished. Most single-field
 * edits share /user/profile/update and differ only in the parameter key they send. The avatar path
 * is chained: uploadHead uploads a local file first, then hands the returned URL to
 * editUserAvatar.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.text.TextUtils;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.control.HnUserControl;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnMinePhotoAddModel;
import com.seldarel.model.HnMinePhotoAlbunModel;
import com.seldarel.model.HnProfileSelectModel;
import com.seldarel.model.HnUserHeadCerficationModel;
import com.seldarel.model.HnUserInfoEditModel;
import com.seldarel.model.HnVoiceWordModel;

/*
* @Description : 编辑用户信息相关服务
*/
public class HnEditBiz {
    /**
     * Receives every operation's start, success and failure; when it is null, every callback in
     * this class drops its result. The public String fields below are the tags passed as the first
     * argument of requestSuccess and requestFail, so a listener shared by many calls can switch on
     * them. EditName is static and can be read without an instance.
     */
    protected BaseRequestStateListener listener;
    //编辑用户信息主页
    public final String UserInfoEditDetail = "UserInfoEditDetail";
    //编辑头像
    public final String EditAvatar = "EditAvatar";
    //语音反馈类型设置
    public final String EditSoundType = "EditSoundType";
    //删除语音签名
    public final String DeleteUserVoiceSign = "DeleteUserVoiceSign";
    //修改头像-头像认证
    public final String UserAvatarCerfication = "UserAvatarCerfication";
    //编辑头像框
    public final String EditAvatarFrame = "EditAvatarFrame";
    //修改生日
    public final String EditBirth = "EditBirth";
    //修改昵称
    public final static String EditName = "EditName";
    //修改个人介绍
    public final String EditIntro = "EditIntro";
    //修改所在城市
    public final String EditCity = "EditCity";
    //修改职业
    public final String EditJob = "EditJob";
    //请求选择区域
    public final String ProfileSelect = "ProfileSelect";
    //获取语音签名
    public final String VoiceWord = "VoiceWord";
    //编辑用户语音介绍
    public final String EditVoice = "EditVoice";
    //编辑打招呼开关
    public final String EditSayHiFlg = "EditSayHiFlg";
    //编辑个性招呼
    public final String EditSayHiContent = "EditSayHiContent";
    //编辑是否自动打招呼
    public final String EditSayHelloFlg = "EditSayHelloFlg";
    //编辑等级显示
    public final String EditRankFlg = "EditRankFlg";
    //编辑房间费赠送展示
    public final String EditRoomFlg = "EditRoomFlg";
    //编辑进出信息
    public final String EditRoomInFlg = "EditRoomInFlg";
    //编辑谁看过我
    public final String EditLookUserHomeFlg = "EditLookUserHomeFlg";
    //查询用户的相册
    public final String MinePhotoAlbum = "MinePhotoAlbum";
    //添加相册
    public final String MinePhotoAlbumAdd = "MinePhotoAlbumAdd";
    //删除相册
    public final String MinePhotoAlbumDelete = "MinePhotoAlbumDelete";
    //退出登录
    public final String LOGOUT = "LOGOUT";
    /**
     * Activity passed to the constructor; it is protected, so subclasses can reach it.
     */
    protected BaseActivity context;

    /**
     * Only stores the activity and sets no listener, so results are dropped until setListener is
     * called.
     */
    public HnEditBiz(BaseActivity context) {
        this.context = context;
    }

    /**
     * Replaces the receiver for all later callbacks, including those of requests already in
     * flight, because each callback reads this field when the response arrives rather than
     * capturing it when the request starts.
     */
    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * Description : 编辑用户信息主页
     */
    public void getUserProfileInfo() {
        // Posts with no parameters. The parsed HnUserInfoEditModel goes out as the third argument,
        // with null as the second, under the UserInfoEditDetail tag.
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/editInfo")).execute(new JsonCallback<HnUserInfoEditModel>() {
            @Override
            public void onRequestSuccess(HnUserInfoEditModel hnUserInfoEditModel, String message) {
                if (listener != null) {
                    listener.requestSuccess(UserInfoEditDetail, null, hnUserInfoEditModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (listener != null) {
                    // Like every failure branch here, this forwards the code and message from
                    // JsonCallback unchanged.
                    listener.requestFail(UserInfoEditDetail, code, message);
                }
            }
        });
    }

    /**
     * Description : 上传头像
     */
    public void uploadHead(String fileUrl) {
        // Signals the start before the upload begins; this is one of only three request methods
        // here that call requesting(), so callers of the others must show any busy state
        // themselves.
        if (listener != null) {
            listener.requesting();
        }
        // Stage one of a two-stage flow: the file is uploaded through HnUpLoadPhotoControl. Only a
        // successful upload leads to stage two, the profile update in editUserAvatar, so the
        // listener receives exactly one EditAvatar result per call, from whichever stage ends the
        // flow.
        HnUpLoadPhotoControl.getTenSign(fileUrl, 1, new HnUpLoadPhotoControl.UpStutaListener() {
            // Progress events are ignored, so the listener hears nothing between requesting() and
            // the final result, however long the upload takes.
            @Override
            public void uploadProgress(int len) {

            }

            @Override
            public void uploadSuccess(String url, Object list, int uploadnumber) {
                // Concatenating with "" forces a String, so a null url becomes the text "null"
                // rather than null. Success or failure of the update that follows is reported by
                // editUserAvatar under the same EditAvatar tag.
                editUserAvatar("" + url);
            }

            @Override
            public void uploadError(int code, String err) {
                // Upload errors use the fixed code 1 instead of a server code. The listener
                // therefore sees them under the same tag as a failed profile update and can only
                // tell them apart by that code.
                if (listener != null) {
                    listener.requestFail(EditAvatar, 1, err);
                }
            }
        });
    }

    /**
     * Description : 修改头像
     */
    public void editUserAvatar(final String avatar) {
        // Holds only the avatar key, so this update sends just the avatar URL and no other profile
        // field.
        HnHashMap<String, Object> params = new HnHashMap<>();
        params.put("user_avatar", avatar);
        // Shared update endpoint, sent as multipart form data; the same path, options and callback
        // shape repeat in most edit methods below.
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                    @Override
                    public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                        if (listener != null) {
                            // Reports the URL that was sent, not data from the response. The model
                            // argument is null, so the listener must use the echoed string to
                            // refresh the avatar.
                            listener.requestSuccess(EditAvatar, avatar, null);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) {
                            listener.requestFail(EditAvatar, code, message);
                        }
                    }
                });
    }

    /**
     * Description : 用户头像认证
     */
    public void getAvatarCerfitcation(String avatar) {
        // Posts with no form parameters. The server's parsed certification model and its message
        // are both passed on.
        OkGo.<HnUserHeadCerficationModel>post(NetConstant.setHttpUrl("/user/profile/avatarCertification"))
                .execute(new JsonCallback<HnUserHeadCerficationModel>() {
                    @Override
                    public void onRequestSuccess(HnUserHeadCerficationModel hnUserHeadCerficationModel, String message) {
                        if (listener != null) {
                            // Unlike most success branches, the second argument here is the
                            // server's message rather than an echoed input.
                            listener.requestSuccess(UserAvatarCerfication, message, hnUserHeadCerficationModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) {
                            listener.requestFail(UserAvatarCerfication, code, message);
                        }
                    }
                });
    }


    /**
     * Description : 修改头像框
     */
    public void editUserAvatarFrame(final String avatar_frame) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // Sends only the frame value; it is forwarded as given, with no check for null or empty.
        params.put("user_avatar_frame", avatar_frame);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                    @Override
                    public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                        if (listener != null) {
                            // Echoes the frame value and also passes the response model, whereas
                            // editUserAvatar passes null.
                            listener.requestSuccess(EditAvatarFrame, avatar_frame, model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) {
                            listener.requestFail(EditAvatarFrame, code, message);
                        }
                    }
                });
    }

    /**
     * Description :修改生日
     */
    public void editUserBirth(final String birth) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        params.put("user_birth", birth);
        // The constellation is derived from the birth string by DateUtils.getUserStar and sent in
        // the same request, so both fields are stored together. The birth string must be in a form
        // that getUserStar accepts.
        params.put("user_constellation", DateUtils.getUserStar(birth));
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                    @Override
                    public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                        if (listener != null) {
                            // Echoes the birth string with a null model; the listener cannot read
                            // the derived constellation from this callback.
                            listener.requestSuccess(EditBirth, birth, null);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) {
                            listener.requestFail(EditBirth, code, message);
                        }
                    }
                });
    }

    /**
     * Description : 修改昵称
     */
    public void editUserName(final String nike_name) {
        // Delegates with a null gender, so only user_nickname is sent.
        editUserName(nike_name, null);
    }

    /**
     * Description : 修改性别
     */
    public void editUserGender(final String gender) {
        // Delegates with a null name, so only user_gender is sent. The result still arrives under
        // the EditName tag, with null as the second argument, because the shared method uses that
        // tag for both fields.
        editUserName(null, gender);
    }

    /**
     * Description :修改昵称
     */
    public void editUserName(final String name, final String gender) {
        // Start notice for nickname edits, gender edits and combined edits.
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap<String, Object> params = new HnHashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so empty values are left out rather than
        // sent as blanks. For example, editUserName("", "1") sends only user_gender=1. If both
        // values are empty, the map stays empty and the post carries no profile field at all.
        if (!TextUtils.isEmpty(name)) {
            params.put("user_nickname", name);
        }
        if (!TextUtils.isEmpty(gender)) {
            params.put("user_gender", gender);
        }
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 // Updates the locally cached name in HnUserControl only after the
                                 // server accepts the change, and only when a name was actually
                                 // sent. Gender is not cached here.
                                 if (!TextUtils.isEmpty(name)) {
                                     HnUserControl.getInstance().setUserName(name);
                                 }
                                 if (listener != null) {
                                     // The second argument is the name that was sent, which is
                                     // null for a gender-only edit; a listener that reads it must
                                     // handle null.
                                     listener.requestSuccess(EditName, name, null);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditName, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description :修改个人介绍
     */
    public void editUserIntro(final String intro) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // Unlike the nickname, the intro is sent even when it is empty or null, so an empty string
        // can be used to clear it.
        params.put("user_intro", intro);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     listener.requestSuccess(EditIntro, intro, null);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditIntro, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 编辑用户所在城市
     */
    public void editUserCity(final String city) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // City text is forwarded as given. The listener gets the same string back, with a null
        // model.
        params.put("user_city", city);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     listener.requestSuccess(EditCity, city, null);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditCity, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 编辑用户职业
     */
    public void editUserJob(final String job) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // The job value is stored under the user_profession key. As in editUserCity, it is echoed
        // back with a null model.
        params.put("user_profession", job);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     listener.requestSuccess(EditJob, job, null);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditJob, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 请求选择区域
     */
    public void editUserSelectProfile(final String type) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // The type value chooses which option list the server returns. It is echoed as the second
        // argument, so a listener that requests several types can match each response to its
        // request.
        params.put("type", type);
        OkGo.<HnProfileSelectModel>post(NetConstant.setHttpUrl("/user/profile/select"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnProfileSelectModel>() {
                             @Override
                             public void onRequestSuccess(HnProfileSelectModel model, String message) {
                                 if (listener != null) {
                                     listener.requestSuccess(ProfileSelect, type, model);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(ProfileSelect, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 请求选择区域
     */
    public void editUserSelectProfile(final String type, BaseRequestStateListener callback) {
        // Overload that bypasses the shared listener field: results go only to the callback passed
        // in, with an empty tag. The shared listener is neither notified nor replaced, so this can
        // run alongside other requests without disturbing the listener.
        HnHashMap<String, Object> params = new HnHashMap<>();
        params.put("type", type);
        OkGo.<HnProfileSelectModel>post(NetConstant.setHttpUrl("/user/profile/select"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnProfileSelectModel>() {
                             @Override
                             public void onRequestSuccess(HnProfileSelectModel model, String message) {
                                 // The callback parameter is not declared final but is never
                                 // reassigned, so it is effectively final and the anonymous class
                                 // can capture it.
                                 if (callback != null) {
                                     callback.requestSuccess("", type, model);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (callback != null) {
                                     callback.requestFail("", code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 获取语音签名
     */
    public void getVoiceWord() {
        // Posts with no parameters and reports the parsed model with an empty second argument; the
        // listener reads everything from the model.
        OkGo.<HnVoiceWordModel>post(NetConstant.setHttpUrl("/user/profile/voiceWord"))
                .execute(new JsonCallback<HnVoiceWordModel>() {
                    @Override
                    public void onRequestSuccess(HnVoiceWordModel hnVoiceWordModel, String message) {
                        if (listener != null) {
                            listener.requestSuccess(VoiceWord, "", hnVoiceWordModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) {
                            listener.requestFail(VoiceWord, code, message);
                        }
                    }
                });
    }

    /**
     * Description : 编辑语音介绍
     */
    public void editUserVoice(final String voice, String duration) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // Voice URL and duration are sent together in one update. Duration is a String and is
        // forwarded without any range or format check.
        params.put("user_voice_intro", voice);
        params.put("user_voice_intro_duration", duration);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     // Echoes the voice value and passes the response model, so
                                     // the listener has both the sent URL and the server's view.
                                     listener.requestSuccess(EditVoice, voice, model);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditVoice, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * @Description : 查询用户的相册
     */
    public void getMinePhotoAlbum() {
        // Album query with no parameters; its result is matched only by the MinePhotoAlbum tag,
        // since the second argument is empty.
        OkGo.<HnMinePhotoAlbunModel>post(NetConstant.setHttpUrl("/user/profile/images"))
                .execute(new JsonCallback<HnMinePhotoAlbunModel>() {
                    @Override
                    public void onRequestSuccess(HnMinePhotoAlbunModel hnMinePhotoAlbunModel, String message) {
                        if (listener != null) {
                            listener.requestSuccess(MinePhotoAlbum, "", hnMinePhotoAlbunModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) {
                            listener.requestFail(MinePhotoAlbum, code, message);
                        }
                    }
                });
    }

    /**
     * @Description : 添加相册
     */
    public void addMinePhotoAlbum(String img) {
        // Adds the single image_url parameter directly on the request instead of through an
        // HnHashMap; the value is sent as given.
        OkGo.<HnMinePhotoAddModel>post(NetConstant.setHttpUrl("/user/profile/addImage"))
                .params("image_url", img)
                .isMultipart(true)
                .execute(new JsonCallback<HnMinePhotoAddModel>() {
                    @Override
                    public void onRequestSuccess(HnMinePhotoAddModel hnMinePhotoAddModel, String message) {
                        if (listener != null) {
                            // The second argument is empty, so any data about the added image must
                            // come from the HnMinePhotoAddModel.
                            listener.requestSuccess(MinePhotoAlbumAdd, "", hnMinePhotoAddModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) {
                            listener.requestFail(MinePhotoAlbumAdd, code, message);
                        }
                    }
                });
    }

    /**
     * @Description : 删除相册
     */
    public void deleteMinePhotoAlbum(String image_ids, final int pos) {
        // Start notice so the listener can block repeated deletes while this request is pending.
        if (listener != null) {
            listener.requesting();
        }
        // The image_ids string is sent exactly as the caller built it; this method neither splits
        // it nor checks it.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/deleteImage"))
                .params("image_ids", image_ids)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                        if (listener != null) {
                            // pos is never sent to the server; it is only echoed back as text. For
                            // example, pos 3 arrives as "3", so the listener learns which list
                            // position the call was made for but must parse the string back to an
                            // int.
                            listener.requestSuccess(MinePhotoAlbumDelete, "" + pos, model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) {
                            listener.requestFail(MinePhotoAlbumDelete, code, message);
                        }
                    }
                });
    }

    /**
     * Description : 编辑打招呼开关
     */
    public void editUserSayHiFlg(final String flg) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // Flag value sent as given; like the other flag editors below, it is not validated, so the
        // accepted values are whatever the server understands.
        params.put("user_get_stranger_msg_flg", flg);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     // Echoes the flag and passes the model, so the listener can
                                     // update its switch state from the value it asked for.
                                     listener.requestSuccess(EditSayHiFlg, flg, model);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditSayHiFlg, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 编辑个性招呼
     */
    public void editUserSayHiContent(final String say_hi_content) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // Greeting text forwarded unchanged, including empty or null.
        params.put("say_hi_content", say_hi_content);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     listener.requestSuccess(EditSayHiContent, say_hi_content, model);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditSayHiContent, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 编辑是否自动打招呼
     */
    public void editUserSayHelloFlg(final String say_hi_open_flg) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // Stored under say_hi_open_flg; this key is separate from the one sent by
        // editUserSayHiFlg, so the two switches are updated independently.
        params.put("say_hi_open_flg", say_hi_open_flg);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     listener.requestSuccess(EditSayHelloFlg, say_hi_open_flg, model);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditSayHelloFlg, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 编辑是等级显示
     */
    public void editUserRankFlg(final String flg) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // Level-display flag sent under user_rank_show_flg; it is echoed with the model, like the
        // other flag editors.
        params.put("user_rank_show_flg", flg);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     listener.requestSuccess(EditRankFlg, flg, model);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditRankFlg, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 编辑房间费赠送展示
     */
    public void editUserRoomFlg(final String flg) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // Sent under user_enter_room_show_flg; the key used by editUserRoomInFlg differs, so each
        // method changes only its own setting.
        params.put("user_enter_room_show_flg", flg);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     listener.requestSuccess(EditRoomFlg, flg, model);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditRoomFlg, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 编辑进出信息
     */
    public void editUserRoomInFlg(final String flg) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // Sent under user_enter_room_info_show_flg, echoed back under the EditRoomInFlg tag.
        params.put("user_enter_room_info_show_flg", flg);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     listener.requestSuccess(EditRoomInFlg, flg, model);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditRoomInFlg, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 编辑谁看过我
     */
    public void editUserLookUserHomeFlg(final String flg) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // Sent under user_scan_profile_notice_flg, echoed back under the EditLookUserHomeFlg tag.
        params.put("user_scan_profile_notice_flg", flg);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     listener.requestSuccess(EditLookUserHomeFlg, flg, model);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditLookUserHomeFlg, code, message);
                                 }
                             }
                         }
                );
    }

    /**
     * Description : 退出登录
     */
    public void logout() {
        // Posts with no parameters. This method does not clear HnUserControl or any other local
        // state, so any local sign-out work has to happen in the listener after LOGOUT succeeds.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(("/account/logout/index")))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel baseResponseModel, String message) {
                        if (listener != null) {
                            // Passes the bare response model with an empty second argument; only
                            // the tag tells the listener which operation finished.
                            listener.requestSuccess(LOGOUT, "", baseResponseModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) {
                            listener.requestFail(LOGOUT, code, message);
                        }
                    }
                });
    }

    /**
     * 编辑语音反馈类型
     */
    public void updateSoundType(final String sound_type) {
        HnHashMap<String, Object> params = new HnHashMap<>();
        // Sound type goes through the shared update endpoint under user_sound_type and is
        // forwarded unchanged.
        params.put("user_sound_type", sound_type);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     // Echoes the sound type with a null model, so the listener
                                     // must apply the value it sent.
                                     listener.requestSuccess(EditSoundType, sound_type, null);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(EditSoundType, code, message);
                                 }
                             }
                         }
                );
    }


    /**
     * Description : 删除语音签名
     */
    public void deleteUserVoiceSign() {
        // Uses its own endpoint rather than the shared update path, and sends a multipart post
        // with no parameters. Which voice intro is removed is left to the server, not to any
        // argument.
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/rmVoiceIntro"))
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                             @Override
                             public void onRequestSuccess(HnUserInfoEditModel model, String message) {
                                 if (listener != null) {
                                     // Both the second and third arguments carry nothing (empty
                                     // string and null), so the listener can act only on the
                                     // DeleteUserVoiceSign tag.
                                     listener.requestSuccess(DeleteUserVoiceSign, "", null);
                                 }
                             }

                             @Override
                             public void onRequestFailure(int code, String message) {
                                 if (listener != null) {
                                     listener.requestFail(DeleteUserVoiceSign, code, message);
                                 }
                             }
                         }
                );
    }
}
