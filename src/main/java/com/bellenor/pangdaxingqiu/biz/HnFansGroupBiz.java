/*
 * Wraps the fan-group HTTP endpoints: listing a user's joined groups, group info with optional
 * sign-in data, renaming, toggling visibility, joining, rankings, daily sign-in and level lookup.
 * Each method optionally calls requesting(), posts a multipart form through OkGo to a path from
 * NetConstant.setHttpUrl, and hands the parsed model to one shared BaseRequestStateListener. The
 * results are tagged with the string constants below. The three getFansGroupInfo overloads chain
 * down to the four-argument form, filling in defaults at each step. Paged calls send page and
 * pagesize as strings, and boolean options are sent as Y or N.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnFansGroupInfoModel;
import com.seldarel.model.HnFansGroupJoinModel;
import com.seldarel.model.HnFansGroupRankModel;
import com.seldarel.model.HnFansGroupSignModel;
import com.seldarel.model.HnFansGroupStateModel;
import com.seldarel.model.HnFansGroupUserJoinModel;
import com.seldarel.model.HnFansGroupUserLevelModel;

public class HnFansGroupBiz {

    /**每日排名*/
    public static final String FANS_GROUP_RANK_DAY = "day";
    /**每周排名*/
    public static final String FANS_GROUP_RANK_WEEK = "week";
    /**总排名*/
    public static final String FANS_GROUP_RANK_ALL = "all";


    /**
     * Tags passed as the first argument of requestSuccess and requestFail so one listener can tell
     * which request finished. They are instance fields, so compare them with equals.
     */
    public final String UserJoinFansGroup = "UserJoinFansGroup";
    // 粉丝团
    public final String FansGroupInfo = "FansGroupInfo";

    public final String FansGroupSetName = "FansGroupSetName";
    // 开启/关闭粉丝团
    public final String FansGroupRankHide = "FansGroupRankHide";
    // 加入粉丝团
    public final String FansGroupJoin = "FansGroupJoin";
    // 粉丝团排名
    public final String FansGroupRank = "FansGroupRank";
    // 粉丝团签到
    public final String FansGroupSign = "FansGroupSign";
    // 用户粉丝团等级
    public final String FansGroupMyLevel = "FansGroupMyLevel";


    /**
     * Shared by every request of this object and read when each response arrives. A listener
     * replaced mid-request receives the late result.
     */
    private BaseRequestStateListener listener;

    public HnFansGroupBiz(BaseActivity context) {
    }

    /**
     * Null disables notification, since every callback checks the field before using it.
     */
    public void setListener(BaseRequestStateListener l) {
        this.listener = l;
    }


    /**
     * 获取用户已加入的粉丝团
     *
     * @param page
     */
    public void getUserJoinFansGroup(final String to_user_id, int page) {
        // Every method in this class signals the start before posting, unlike several calls in the
        // egg wrapper.
        if (listener != null) {
            listener.requesting();
        }

        HnHashMap map = new HnHashMap();
        map.put("to_user_id", to_user_id);
        map.put("page", page + "");
        // The page size is fixed at 20. A caller can only choose the page: page 2 asks for items
        // 21 to 40 if the server numbers pages from 1.
        map.put("pagesize", 20 + "");

        OkGo.<HnFansGroupUserJoinModel>post(NetConstant.setHttpUrl("/user/fansgroup/index"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnFansGroupUserJoinModel>() {

                    @Override
                    public void onRequestSuccess(HnFansGroupUserJoinModel data, String method) {
                        if (listener != null) {
                            listener.requestSuccess(UserJoinFansGroup, "", data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(UserJoinFansGroup, type, error);
                        }
                    }
                });
    }

    /**
     * 获取粉丝团信息
     *
     * @param to_user_id
     */
    public void getFansGroupInfo(final String to_user_id) {
        // Defaults to page 1 with no sign-in data. Through the next overload this sends page=1,
        // pagesize=1, sign_in_info_flg=N.
        getFansGroupInfo(to_user_id, 1, false);
    }

    /**
     * 获取粉丝团信息
     *
     * @param to_user_id
     * @param page
     */
    public void getFansGroupInfo(final String to_user_id, int page, boolean flg) {
        // Fixes the page size at 1, so callers of this and the one-argument form get a single
        // entry per page.
        getFansGroupInfo(to_user_id, page, flg, 1);
    }

    /**
     * 获取粉丝团信息
     *
     * @param to_user_id  粉丝团用户id
     * @param page        页数
     * @param sign_in_flg 是否获取签到Y\N
     */
    public void getFansGroupInfo(final String to_user_id, int page, boolean sign_in_flg, int pageSize) {
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("to_user_id", to_user_id);
        map.put("page", page + "");
        map.put("pagesize", pageSize + "");
        // true becomes "Y" and false becomes "N". For example, getFansGroupInfo("42", 3, true, 10)
        // posts to_user_id=42, page=3, pagesize=10, sign_in_info_flg=Y.
        map.put("sign_in_info_flg", sign_in_flg ? "Y" : "N");

        OkGo.<HnFansGroupInfoModel>post(NetConstant.setHttpUrl("/user/fansgroup/info"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnFansGroupInfoModel>() {

                    @Override
                    public void onRequestSuccess(HnFansGroupInfoModel data, String method) {
                        if (listener != null) {
                            // An empty string stands for "no echoed value" here, where the egg
                            // wrapper passes null. A listener handling both must accept either.
                            listener.requestSuccess(FansGroupInfo, "", data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(FansGroupInfo, type, error);
                        }
                    }
                });
    }

    public void setFansGroupName(final String group_name) {
        // Sends only group_name; the target group is not named in the request.
        if (listener != null) {
            listener.requesting();
        }

        HnHashMap map = new HnHashMap();
        map.put("group_name", group_name);

        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/fansgroup/setName"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {

                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String method) {
                        if (listener != null) {
                            // The requested name is echoed back, so the listener can update its
                            // display without reading the response body.
                            listener.requestSuccess(FansGroupSetName, group_name, data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(FansGroupSetName, type, error);
                        }
                    }
                });
    }

    public void openOrCloseFansGroup(final String to_user_id) {
        // No on or off value is sent, only to_user_id. The resulting state comes back in
        // HnFansGroupStateModel, and the result is tagged FansGroupRankHide.
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnFansGroupStateModel>post(NetConstant.setHttpUrl("/user/fansgroup/setFansGroupHide"))
                .params("to_user_id", to_user_id)
                .isMultipart(true)
                .execute(new JsonCallback<HnFansGroupStateModel>() {

                    @Override
                    public void onRequestSuccess(HnFansGroupStateModel data, String method) {
                        if (listener != null) {
                            listener.requestSuccess(FansGroupRankHide, "", data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(FansGroupRankHide, type, error);
                        }
                    }
                });
    }

    public void joinFansGroup(final String to_user_id) {
        // Joins the group identified by to_user_id. Join details arrive in HnFansGroupJoinModel
        // under the FansGroupJoin tag.
        if (listener != null) {
            listener.requesting();
        }
        OkGo.<HnFansGroupJoinModel>post(NetConstant.setHttpUrl("/user/fansgroup/join"))
                .params("to_user_id", to_user_id)
                .isMultipart(true)
                .execute(new JsonCallback<HnFansGroupJoinModel>() {

                    @Override
                    public void onRequestSuccess(HnFansGroupJoinModel data, String method) {
                        if (listener != null) {
                            listener.requestSuccess(FansGroupJoin, "", data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(FansGroupJoin, type, error);
                        }
                    }
                });
    }

    /**
     * 获取用户的粉丝排名
     *
     * @param to_user_id
     * @param category   排名的类别。all:所有排名，day:每日排名，week:每周排名
     * @param page
     */
    public void getFansGroupRankList(final String to_user_id, final String category, int page) {
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("to_user_id", to_user_id);
        // The category is not checked. Any string, including null, is forwarded, and the
        // FANS_GROUP_RANK_* constants hold the expected values.
        map.put("category", category);
        map.put("page", page + "");
        // The page size is fixed at 20 here too. For example, page 1 of the weekly ranking posts
        // category=week, page=1, pagesize=20.
        map.put("pagesize", 20 + "");

        OkGo.<HnFansGroupRankModel>post(NetConstant.setHttpUrl("/user/fansgroup/rank"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnFansGroupRankModel>() {

                    @Override
                    public void onRequestSuccess(HnFansGroupRankModel data, String method) {
                        if (listener != null) {
                            listener.requestSuccess(FansGroupRank, "", data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(FansGroupRank, type, error);
                        }
                    }
                });
    }

    public void signFansGroup(final String to_user_id, boolean isPay) {
        if (listener != null) {
            listener.requesting();
        }

        OkGo.<HnFansGroupSignModel>post(NetConstant.setHttpUrl("/user/fansgroup/addSignIn"))
                .params("to_user_id", to_user_id)
                .params("pay_flg",isPay?"N":"Y")//是否免费Y\N
                .isMultipart(true)
                .execute(new JsonCallback<HnFansGroupSignModel>() {

                    @Override
                    public void onRequestSuccess(HnFansGroupSignModel data, String method) {
                        if (listener != null) {
                            // Sign-in results are reported under FansGroupSign with an empty echo
                            // value, so the listener cannot tell a paid sign-in from a free one
                            // without keeping that state itself.
                            listener.requestSuccess(FansGroupSign, "", data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(FansGroupSign, type, error);
                        }
                    }
                });
    }

    public void getMyFansGroupLevel(final String uids){
        // The uids string is sent as user_ids exactly as given; any list format is the caller's to
        // build.
        if (listener != null) {
            listener.requesting();
        }

        OkGo.<HnFansGroupUserLevelModel>post(NetConstant.setHttpUrl("/user/fansgroup/getUserFansGroupLevel"))
                .params("user_ids",uids)//用户ids
                .isMultipart(true)
                .execute(new JsonCallback<HnFansGroupUserLevelModel>() {
                    @Override
                    public void onRequestSuccess(HnFansGroupUserLevelModel data, String method) {
                        if (listener != null) {
                            // Every lookup uses the FansGroupMyLevel tag whatever ids were asked
                            // for. A listener with several lookups in flight must tell them apart
                            // by the response content.
                            listener.requestSuccess(FansGroupMyLevel, "", data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int type, String error) {
                        if (listener != null) {
                            listener.requestFail(FansGroupMyLevel, type, error);
                        }
                    }
                });

    }


}
