/*
 * Wraps the mall and dress-up server calls. Each public method builds an OkGo POST, mostly as a
 * multipart form, and passes the parsed model to the listener held by the parent class. Every
 * success and failure carries one of the string tags declared below, so one listener can tell
 * which request answered; some tags are shared, such as MallBuy for both buyMall overloads. The
 * edit methods all post one field to the same profile update path and return the value they sent.
 * Purchase callbacks for ornaments and numbers store any new balance in the HnUserControl
 * singleton before the listener is told.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.text.TextUtils;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.HnGoodNumberModel;
import com.seldarel.model.HnMallIntegralModel;
import com.seldarel.model.HnMallListModel;
import com.seldarel.model.HnMallPartyLicenseBuyModel;
import com.seldarel.model.HnMallPartyRoomLicenseModel;
import com.seldarel.model.HnMallPersonalityListModel;
import com.seldarel.model.HnMyDressUpModel;
import com.seldarel.model.HnStringModel;
import com.seldarel.model.HnUserInfoEditModel;

/**
 * Extends HnEditBiz, which supplies the listener field that every callback here reads;
 * editUserAvatarFrame replaces the parent's version with one that reports under this class's tag.
 */
public class HnMallBiz extends HnEditBiz {

    /**
     * The activity goes straight to HnEditBiz; apart from the constant tags, this class keeps no
     * state of its own.
     */
    public HnMallBiz(BaseActivity context) {
        super(context);
    }

    /**
     * Tags passed as the first argument of requestSuccess and requestFail, which listeners match
     * to route results. They are instance fields, not static, so matching needs a HnMallBiz
     * reference or the literal text.
     */
    public final String MallData = "MallData";
    /**
     * Used only by the single-argument getMallList, whose result model differs from the paged
     * list's HnMallListModel.
     */
    public final String MallDataV2 = "MallDataV2";
    public final String MallIntegralData = "MallIntegralData";

    /**
     * MallGoodNumberData reports the paged number list; MallGoodNumberBuy reports both the user
     * and the room number purchase.
     */
    public final String MallGoodNumberData = "MallGoodNumberData";
    public final String MallGoodNumberBuy = "MallGoodNumberBuy";

    /**
     * MallMyDressUp reports the unpaged getMyMall summary; MallMyDressUpList reports the paged
     * getMyMallList.
     */
    public final String MallMyDressUp = "MallMyDressUp";
    public final String MallMyDressUpList = "MallMyDressUpList";

    /**
     * Each edit tag belongs to one profile field update, and on success the value that was sent
     * travels with it.
     */
    public final String MallEditAvatarFrame = "MallEditAvatarFrame";
    public final String MallEditUserBubble = "MallEditUserBubble";
    public final String MallEditUserMount = "MallEditUserMount";
    public final String MallEditUserEntranceEffects = "MallEditUserEntranceEffects";
    public final String MallEditUserSoundWave = "MallEditUserSoundWave";
    public final String MallEditUserHeadTitle = "MallEditUserHeadTitle";
    public final String MallEditUserHomeEff = "MallEditUserHomeEff";
    public final String MallEditHostFrame = "MallEditHostFrame";


    /**
     * Reported by myDressUpClear, which resets several profile fields in a single request.
     */
    public final String MallEditUserClear = "MallEditUserClear";


    /**
     * MallPartyLicense reports the licence list and MallPartyLicenseBuy reports a licence
     * purchase.
     */
    public final String MallPartyLicense = "MallPartyLicense";
    public final String MallPartyLicenseBuy = "MallPartyLicenseBuy";

    /**
     * Shared by both buyMall overloads. The second argument of requestSuccess is empty for the
     * one-argument form and is frame_source for the other.
     */
    public final String MallBuy = "MallBuy";

    /**
     * Adds nothing to the parent behaviour. The listener it stores is the one every callback below
     * checks for null, so results are only reported after this has been called with a non-null
     * value.
     */
    @Override
    public void setListener(BaseRequestStateListener listener) {
        super.setListener(listener);
    }

    /**
     * 获取商城列表信息
     */
    public void getMallList(int page, String category, boolean isCoin) {
        // The page is sent as its decimal text, so 3 becomes "3", and pagesize is fixed at 20; the
        // same scheme is used by the number list and the owner list.
        HnHashMap params = new HnHashMap();
        params.put("page", page + "");
        params.put("pagesize", 20 + "");
        params.put("category", category);
        params.put("all_buy_category", "Y");
        // isCoin picks the currency filter: true sends buy_category=coin and false sends score.
        // all_buy_category is always Y.
        params.put("buy_category", isCoin ? "coin" : "score");
        PostRequest postRequest = OkGo.<HnMallListModel>post(NetConstant.setHttpUrl("/ornament/ornament/list"));
        postRequest.params(params);
        // isMultipart(true) makes OkGo send a multipart form body even though no file is attached.
        postRequest.isMultipart(true).execute(new JsonCallback<HnMallListModel>() {

            @Override
            public void onRequestSuccess(HnMallListModel totalModel, String message) {
                // The listener field is read when the response arrives, not when the request is
                // sent. A listener set or cleared in between decides whether and where the result
                // goes.
                if (null != listener) {
                    listener.requestSuccess(MallData, "", totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    // customCode and msg are passed on unchanged, so the listener sees the same
                    // code and text the JsonCallback reported.
                    listener.requestFail(MallData, customCode, msg);
                }
            }
        });
    }

    /**
     * 商城列表信息
     */
    public void getMallList(String category) {
        // Only category is sent. This version has no paging and no currency filter, and it parses
        // the reply as HnMallPersonalityListModel.
        HnHashMap params = new HnHashMap();
        params.put("category", category);
        PostRequest postRequest = OkGo.<HnMallPersonalityListModel>post(NetConstant.setHttpUrl("/ornament/ornament/listV2"));
        postRequest.params(params);
        postRequest.isMultipart(true).execute(new JsonCallback<HnMallPersonalityListModel>() {

            @Override
            public void onRequestSuccess(HnMallPersonalityListModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallDataV2, "", totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallDataV2, customCode, msg);
                }
            }
        });
    }

    /**
     * 获取积分商城信息
     */
    public void getIntegralMall() {
        // No parameters and no multipart flag are set, so the POST goes out with OkGo's default
        // body handling for an empty request.
        OkGo.<HnMallIntegralModel>post(NetConstant.setHttpUrl("/ornament/ornament/scoreShop"))
                .execute(new JsonCallback<HnMallIntegralModel>() {
                    @Override
                    public void onRequestSuccess(HnMallIntegralModel totalModel, String message) {
                        if (null != listener) {
                            listener.requestSuccess(MallIntegralData, "", totalModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int customCode, String msg) {
                        if (null != listener) {
                            listener.requestFail(MallIntegralData, customCode, msg);
                        }
                    }
                });
    }

    /**
     * 获取靓号列表信息
     */
    public void getGoodNumberList(int page, String category) {
        // Same paging as getMallList, with page as text, 20 per page and a category filter, but no
        // currency parameters.
        HnHashMap params = new HnHashMap();
        params.put("page", page + "");
        params.put("pagesize", 20 + "");
        params.put("category", category);
        PostRequest postRequest = OkGo.<HnGoodNumberModel>post(NetConstant.setHttpUrl("/ornament/specialnumber/index"));
        postRequest.params(params);
        postRequest.isMultipart(true).execute(new JsonCallback<HnGoodNumberModel>() {

            @Override
            public void onRequestSuccess(HnGoodNumberModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallGoodNumberData, "", totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallGoodNumberData, customCode, msg);
                }
            }
        });
    }

    /**
     * 购买靓号
     */
    public void buyGoodNumber(String id, boolean isUserNumber) {
        HnHashMap params = new HnHashMap();
        params.put("number_id", id);

        // isUserNumber picks the path: true buys a number for the user and false buys one for a
        // room. Both send only number_id.
        PostRequest postRequest = OkGo.<HnStringModel>post(NetConstant.setHttpUrl(isUserNumber ? "/ornament/specialnumber/buyUserNumber" : "/ornament/specialnumber/buyRoomNumber"));
        postRequest.params(params);
        postRequest.isMultipart(true).execute(new JsonCallback<HnStringModel>() {

            @Override
            public void onRequestSuccess(HnStringModel totalModel, String message) {
                // The coin balance is stored only when the reply has a data object with a
                // non-empty user_coin, so an empty field leaves the cached amount as it was. This
                // runs before the listener is told, so the listener already sees the new balance.
                if (totalModel.getD() != null && !TextUtils.isEmpty(totalModel.getD().getUser_coin())) {
                    HnUserControl.getInstance().setUserCoin(totalModel.getD().getUser_coin());
                }

                if (null != listener) {
                    listener.requestSuccess(MallGoodNumberBuy, "", totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallGoodNumberBuy, customCode, msg);
                }
            }
        });
    }

    /**
     * 获取我的装扮列表
     */
    public void getMyMallList(String category, int page) {
        // Lists owned ornaments with the same paging and model as the shop list, but reports them
        // under MallMyDressUpList.
        HnHashMap params = new HnHashMap();
        params.put("page", page + "");
        params.put("pagesize", 20 + "");
        params.put("category", category);
        PostRequest postRequest = OkGo.<HnMallListModel>post(NetConstant.setHttpUrl("/ornament/ornament/ownerList"));
        postRequest.params(params);
        postRequest.isMultipart(true).execute(new JsonCallback<HnMallListModel>() {

            @Override
            public void onRequestSuccess(HnMallListModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallMyDressUpList, "", totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallMyDressUpList, customCode, msg);
                }
            }
        });
    }


    /**
     * 获取我的装扮信息
     */
    public void getMyMall() {
        // Takes no parameters and returns HnMyDressUpModel, a different model from the paged owner
        // list.
        OkGo.<HnMyDressUpModel>post(NetConstant.setHttpUrl("/ornament/ornament/owner"))
                .execute(new JsonCallback<HnMyDressUpModel>() {
                    @Override
                    public void onRequestSuccess(HnMyDressUpModel totalModel, String message) {
                        if (null != listener) {
                            listener.requestSuccess(MallMyDressUp, "", totalModel);
                        }
                    }

                    @Override
                    public void onRequestFailure(int customCode, String msg) {
                        if (null != listener) {
                            listener.requestFail(MallMyDressUp, customCode, msg);
                        }
                    }
                });
    }

    /**
     * 修改头像框
     */
    @Override
    public void editUserAvatarFrame(String avatar_frame) {
        // Sends only user_avatar_frame to the shared profile update path; no other profile field
        // is in the body.
        PostRequest postRequest = (PostRequest) OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params("user_avatar_frame", avatar_frame);
        postRequest.isMultipart(true).execute(new JsonCallback<HnUserInfoEditModel>() {

            @Override
            public void onRequestSuccess(HnUserInfoEditModel totalModel, String message) {
                if (null != listener) {
                    // The sent value is echoed as the second argument, so the listener can apply
                    // the chosen frame without reading it from the model.
                    listener.requestSuccess(MallEditAvatarFrame, avatar_frame, totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallEditAvatarFrame, customCode, msg);
                }
            }
        });
    }

    ;

    /**
     * 修改主持人麦位框
     */
    public void editHostFrame(String host_seat) {
        // Same pattern as the avatar frame edit, but the key is user_host_seat and the tag is
        // MallEditHostFrame.
        PostRequest postRequest = (PostRequest) OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params("user_host_seat", host_seat);
        postRequest.isMultipart(true).execute(new JsonCallback<HnUserInfoEditModel>() {

            @Override
            public void onRequestSuccess(HnUserInfoEditModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallEditHostFrame, host_seat, totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallEditHostFrame, customCode, msg);
                }
            }
        });
    }

    /**
     * 修改用户的聊天气泡
     */
    public void editUserBubble(String user_bubble) {
        // user_bubble is sent alone, and on success the listener receives the same string it asked
        // to set.
        PostRequest postRequest = (PostRequest) OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params("user_bubble", user_bubble);
        postRequest.isMultipart(true).execute(new JsonCallback<HnUserInfoEditModel>() {

            @Override
            public void onRequestSuccess(HnUserInfoEditModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallEditUserBubble, user_bubble, totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallEditUserBubble, customCode, msg);
                }
            }
        });
    }

    ;

    /**
     * 修改用户的坐骑
     */
    public void editUserMount(String user_mount) {
        // Sends user_mount alone and echoes it under MallEditUserMount.
        PostRequest postRequest = (PostRequest) OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params("user_mount", user_mount);
        postRequest.isMultipart(true).execute(new JsonCallback<HnUserInfoEditModel>() {

            @Override
            public void onRequestSuccess(HnUserInfoEditModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallEditUserMount, user_mount, totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallEditUserMount, customCode, msg);
                }
            }
        });
    }

    ;

    /**
     * 修改用户的入场特效
     */
    public void editUserEntranceEffects(String user_entrance_effects) {
        // Sends user_entrance_effects alone and echoes it under MallEditUserEntranceEffects.
        PostRequest postRequest = (PostRequest) OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params("user_entrance_effects", user_entrance_effects);
        postRequest.isMultipart(true).execute(new JsonCallback<HnUserInfoEditModel>() {

            @Override
            public void onRequestSuccess(HnUserInfoEditModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallEditUserEntranceEffects, user_entrance_effects, totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallEditUserEntranceEffects, customCode, msg);
                }
            }
        });
    }

    ;

    /**
     * 修改用户的麦位音波效果
     */
    public void editUserSoundWave(String user_sound_wave) {
        // Sends user_sound_wave alone and echoes it under MallEditUserSoundWave.
        PostRequest postRequest = (PostRequest) OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params("user_sound_wave", user_sound_wave);
        postRequest.isMultipart(true).execute(new JsonCallback<HnUserInfoEditModel>() {

            @Override
            public void onRequestSuccess(HnUserInfoEditModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallEditUserSoundWave, user_sound_wave, totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallEditUserSoundWave, customCode, msg);
                }
            }
        });
    }

    ;

    /**
     * 修改用户的头衔
     */
    public void editUserHeadTitle(String user_headtitle) {
        // The request key is user_title_id, not the parameter's name; the value is sent and echoed
        // back as given.
        PostRequest postRequest = (PostRequest) OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params("user_title_id", user_headtitle);
        postRequest.isMultipart(true).execute(new JsonCallback<HnUserInfoEditModel>() {

            @Override
            public void onRequestSuccess(HnUserInfoEditModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallEditUserHeadTitle, user_headtitle, totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallEditUserHeadTitle, customCode, msg);
                }
            }
        });
    }

    ;

    /**
     * 修改用户的主页特效
     */
    public void editUserHomeEff(String user_profile_effects) {
        // Sent under user_profile_effects, one of the keys that myDressUpClear also resets.
        PostRequest postRequest = (PostRequest) OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params("user_profile_effects", user_profile_effects);
        postRequest.isMultipart(true).execute(new JsonCallback<HnUserInfoEditModel>() {

            @Override
            public void onRequestSuccess(HnUserInfoEditModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallEditUserHomeEff, user_profile_effects, totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallEditUserHomeEff, customCode, msg);
                }
            }
        });
    }


    /**
     * 购买
     *
     * @param id 商品Id
     */
    public void buyMall(String id) {

        // Only ornament_id is sent; neither price nor currency is part of the request.
        HnHashMap params = new HnHashMap();
        params.put("ornament_id", id);
        PostRequest postRequest = OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/ornament/ornament/buy"));
        postRequest.params(params);


        postRequest.isMultipart(true).execute(new JsonCallback<HnStringModel>() {

            @Override
            public void onRequestSuccess(HnStringModel totalModel, String message) {
                // Coin and score are checked separately, so a reply carrying only one of them
                // updates only that balance. For example, a reply with user_score set and
                // user_coin empty changes only the cached score.
                if (totalModel.getD() != null && !TextUtils.isEmpty(totalModel.getD().getUser_coin())) {
                    HnUserControl.getInstance().setUserCoin(totalModel.getD().getUser_coin());
                }

                if (totalModel.getD() != null && !TextUtils.isEmpty(totalModel.getD().getUser_score())) {
                    HnUserControl.getInstance().setUserScore(totalModel.getD().getUser_score());
                }
                if (null != listener) {
                    // The second argument is empty here, unlike the two-argument overload.
                    listener.requestSuccess(MallBuy, "", totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallBuy, customCode, msg);
                }
            }
        });
    }

    /**
     * 购买
     *
     * @param id 商品Id
     */
    public void buyMall(String id, String frame_source) {
        // frame_source is not added to the request, so the server receives the same
        // ornament_id-only body as from the one-argument overload.
        HnHashMap params = new HnHashMap();
        params.put("ornament_id", id); 
        PostRequest postRequest = OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/ornament/ornament/buy"));
        postRequest.params(params);
        postRequest.isMultipart(true).execute(new JsonCallback<HnStringModel>() {

            @Override
            public void onRequestSuccess(HnStringModel totalModel, String message) {
                // The balance updates match the one-argument overload: each of coin and score is
                // stored only when present and non-empty.
                if (totalModel.getD() != null && !TextUtils.isEmpty(totalModel.getD().getUser_coin())) {
                    HnUserControl.getInstance().setUserCoin(totalModel.getD().getUser_coin());
                }

                if (totalModel.getD() != null && !TextUtils.isEmpty(totalModel.getD().getUser_score())) {
                    HnUserControl.getInstance().setUserScore(totalModel.getD().getUser_score());
                }
                if (null != listener) {
                    // frame_source is handed back unchanged as the second argument, which is the
                    // only difference from the one-argument overload's result.
                    listener.requestSuccess(MallBuy, frame_source, totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallBuy, customCode, msg);
                }
            }
        });
    }


    /**
     * 卸载装扮
     */
    public void myDressUpClear() {
        // Seven keys are set to the text 0 in one request. They are the keys the single-field
        // edits use, except user_host_seat, which is not included.
        PostRequest postRequest = (PostRequest) OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params("user_sound_wave", "0")
                .params("user_avatar_frame", "0")
                .params("user_bubble", "0")
                .params("user_mount", "0")
                .params("user_entrance_effects", "0")
                .params("user_title_id", "0")
                .params("user_profile_effects", "0");
        postRequest.isMultipart(true).execute(new JsonCallback<HnUserInfoEditModel>() {

            @Override
            public void onRequestSuccess(HnUserInfoEditModel totalModel, String message) {
                if (null != listener) {
                    // The second argument is empty, since no single value was applied.
                    listener.requestSuccess(MallEditUserClear, "", totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallEditUserClear, customCode, msg);
                }
            }
        });
    }

    /**
     * 获取派对房间许可证信息
     */
    public void getPartyLicense() {
        // Lists party room licences with no parameters, yet still forces a multipart body.
        PostRequest postRequest = OkGo.<HnMallPartyRoomLicenseModel>post(NetConstant.setHttpUrl("/ornament/specialnumber/partyLicenseList"));
        postRequest.isMultipart(true).execute(new JsonCallback<HnMallPartyRoomLicenseModel>() {

            @Override
            public void onRequestSuccess(HnMallPartyRoomLicenseModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallPartyLicense, "", totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallPartyLicense, customCode, msg);
                }
            }
        });
    }

    /**
     * 购买 房间许可
     *
     * @param id 商品Id
     */
    public void buyPartyLicense(String id) {
        // Sends party_license_id. Unlike the ornament and number purchases, its success callback
        // does not touch the cached balances.
        PostRequest postRequest = (PostRequest) OkGo.<HnMallPartyLicenseBuyModel>post(NetConstant.setHttpUrl("/ornament/specialnumber/buyPartyLicense"))
                .params("party_license_id", id);
        postRequest.isMultipart(true).execute(new JsonCallback<HnMallPartyLicenseBuyModel>() {

            @Override
            public void onRequestSuccess(HnMallPartyLicenseBuyModel totalModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(MallPartyLicenseBuy, "", totalModel);
                }
            }

            @Override
            public void onRequestFailure(int customCode, String msg) {
                if (null != listener) {
                    listener.requestFail(MallPartyLicenseBuy, customCode, msg);
                }
            }
        });
    }
}
