/*
 * Wraps the home-screen HTTP endpoints. The request methods build a form of parameters, post it
 * with OkGo to a path resolved by NetConstant.setHttpUrl, and pass the typed response to the
 * single BaseRequestStateListener attached through setListener. Results are told apart by the
 * string constants declared at the top, which go in as the first argument of requestSuccess or
 * requestFail. A second string lets some methods echo a caller value back, such as a location, a
 * Y/N refresh flag or a position. A few methods call requesting() before posting so the caller can
 * show a loading state. Calls return at once, and the listener field is read again when each
 * response arrives, so the listener set at that moment receives it and a null listener drops the
 * result.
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
import com.seldarel.model.HnBannerModel;
import com.seldarel.model.HnCommunityTagModel;
import com.seldarel.model.HnCommunityTagsModel;
import com.seldarel.model.HnHomeCateRoomModel;
import com.seldarel.model.HnHomeManitoModel;
import com.seldarel.model.HnHomeModel;
import com.seldarel.model.HnHomeRecomdModel;
import com.seldarel.model.HnHomeRecommendHotChatModel;
import com.seldarel.model.HnHomeRoomCateModel;
import com.seldarel.model.HnHomeSkillFunModel;
import com.seldarel.model.HnHomeSkillFunNewModel;
import com.seldarel.model.HnHomeSkillPageModel;
import com.seldarel.model.HnHomeUserAtPlayModel;
import com.seldarel.model.HnHomeUserModel;
import com.seldarel.model.HnLiveRoomCategoryModel;
import com.seldarel.model.HnLiveRoomModel;
import com.seldarel.model.HnPublicChatTopModel;
import com.seldarel.model.HnPublicMsgTopRankModel;
import com.seldarel.model.HnRankPartyOrLiveModel;
import com.seldarel.model.HnRoomTopRecomModel;
import com.seldarel.model.HnSearchResultRoomModel;
import com.seldarel.model.HnStringModel;
import com.bellenor.pangdaxingqiu.model.HnMyActivityCenterModel;
import com.bellenor.pangdaxingqiu.model.HnUserRegressionRewardsModel;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnPublicChatHistoryModel;

/**
 * Each instance keeps its own listener, so two screens using separate instances each hear only the
 * responses to their own requests.
 */
public class HnHomeBiz {

    /**
     * Callback tags passed as the first argument of requestSuccess and requestFail. Several
     * requests share a tag (HomeRoomList, HomeUserData, Home_Skill_Fun), so for those the listener
     * also has to look at the model type or the second argument.
     */
    public final String HomeData = "HomeData";
    public final String HomeUserData = "HomeUserData";
    public final String HomeBanner = "HomeBanner";
    public final String HomeRoomList = "HomeRoomList";
    public final String HomeLive = "HomeLive";
    public final String HomeParty = "HomeParty";
    public final String HomeSkill = "HomeSkill";
    public final String Home_UserRegressionRewards = "Home_UserRegressionRewards";
    public final String HomeRoomTop = "HomeRoomTop";
    public final String HomeRoomCate = "HomeRoomCate";
    public final String HomeManitoList = "HomeManitoList";
    public final String PublicChatTop = "PublicChatTop";
    public final String PublicChatHistory = "PublicChatHistory";
    public final String PublicChatTopRank = "PublicChatTopRank";
    public final String BannerIndex = "index";
    public final String Bannerposts = "posts";
    public final String BannerSkill = "skill";
    public final String BannerTechnician = "technician";
    public final String Commnunity_Tag_List = "Commnunity_Tag_List";
    public final String V3_Commnunity_Tag_List = "V3_Commnunity_Tag_List";
    public final String LiveRoom_Category = "LiveRoom_Category";
    public final String LiveRoom_List = "LiveRoom_List";
    public final String Home_Hot_Chat = "Home_Hot_Chat";
    public final String Home_Live_Rank = "Home_Live_Rank";
    public final String Home_Recommend_Data = "Home_Recommend_Data";
    public final String Home_Recommend_RoomId = "Home_Recommend_RoomId";
    public final String Home_My_Activity_Center = "Home_My_Activity_Center";
    public final String Home_Skill_Fun = "Home_Skill_Fun";
    public final String Home_Skill_Fun_NEW = "Home_Skill_Fun_NEW";
    public final String SKILL_TASK_REWARD = "SKILL_TASK_REWARD";

    private final String CACHE_HOME_RECOMMEND_FUN = "CACHE_HOME_RECOMMEND_FUN";

    /**
     * The only receiver of results. The callbacks read this field when the response arrives rather
     * than capturing it when the request is made, and every callback checks it for null first.
     */
    private BaseRequestStateListener listener;

    /**
     * May be called at any time. A request already in flight reports to whichever listener is set
     * when its response comes back.
     */
    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * Both constructors leave the listener null, so setListener must be called before responses
     * arrive or they are discarded.
     */
    public HnHomeBiz(BaseActivity activity){
    }

    public HnHomeBiz(){}

    /**
     * 获取房间列表数据
     *
     * @param location 大类 live 直播 party 语音 home_live 首页-直播 party 首页-语音
     * @param category 小类 "" 全部 -10 开黑 -1 由推荐调的一个分类到全部的
     * @param toUserId 用户id
     * @param searchKey 搜索内容
     * @param page     页码
     */
    @Deprecated
    public void getRoomListDataTian(final String location, final String category, String toUserId, String searchKey,
                                    int page) {
        // Builds the same form as getRoomListData except that the location field always holds one
        // fixed value. The location argument still picks the party_category branch and is echoed
        // back to the listener.
        HnHashMap params = new HnHashMap();
        params.put("location", "doughnut_live");
        // Same category rules as getRoomListData: a party_category location sends the category as
        // party_category_id, and the markers -1 and -10 are never sent as category.
        if ("party_category".equals(location)) {
            params.put("party_category_id", category);
        } else if (!"-1".equals(category) && !"-10".equals(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(toUserId)) {
            params.put("to_user_id", toUserId);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("search_key", searchKey);
        }
        params.put("page", "" + page);
        params.put("pagesize", "-10".equals(category) ? "6" : "20");
        PostRequest<HnHomeCateRoomModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/live/room/index"));
        mPostRequest.params(params).isMultipart(true).execute(new JsonCallback<HnHomeCateRoomModel>() {
            @Override
            public void onRequestSuccess(HnHomeCateRoomModel data, String msg) {
                if (listener != null) {
                    // Reports under HomeRoomList with the location argument as the second value,
                    // exactly as the other room list overloads do.
                    listener.requestSuccess(HomeRoomList, location, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeRoomList, code, location);
                }
            }
        });
    }

    /**
     * Shorthand with no target user and no search key. It calls the five-argument overload, which
     * never adds recommend_list_flg.
     */
    public void getRoomListData(final String location, final String category, int page) {
        getRoomListData(location, category, null, null, page);
    }

    /**
     * Shorthand for the six-argument overload with no target user and no search key.
     */
    public void getRoomListData(final String location, final String category, int page, boolean isRecommentList) {
        getRoomListData(location, category, null, null, page, isRecommentList);
    }

    /**
     * Posts one page of rooms to /live/room/index and reports it under HomeRoomList, with location
     * as the second argument on both success and failure.
     */
    public void getRoomListData(final String location, final String category, String toUserId, String searchKey,
                                int page, boolean isRecommentList) {
        HnHashMap params = new HnHashMap();
        params.put("location", location);
        // Only true adds the flag; false leaves the field out entirely rather than sending N.
        if (isRecommentList){
            params.put("recommend_list_flg", "Y");
        }
        // A party_category location always sends party_category_id, even when the category is -1
        // or -10. Other locations send category unless it is one of those two markers. Example:
        // location live, category -10, page 2 gives location=live, page=2, pagesize=6 and no
        // category field, while category "" is sent as an empty category field.
        if ("party_category".equals(location)) {
            params.put("party_category_id", category);
        } else if (!"-1".equals(category) && !"-10".equals(category)) {
            params.put("category", category);
        }
        // TextUtils.isEmpty treats null and "" alike, so the shorthand overloads, which pass null,
        // add neither to_user_id nor search_key.
        if (!TextUtils.isEmpty(toUserId)) {
            params.put("to_user_id", toUserId);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("search_key", searchKey);
        }
        // page is sent as its decimal string. pagesize is 6 only for the -10 category and 20 for
        // everything else, including -1.
        params.put("page", "" + page);
        params.put("pagesize", "-10".equals(category) ? "6" : "20");
        // isMultipart(true) makes OkGo send the form as multipart even though it holds only text
        // fields.
        PostRequest<HnHomeCateRoomModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/live/room/index"));
        mPostRequest.params(params).isMultipart(true).execute(new JsonCallback<HnHomeCateRoomModel>() {
            @Override
            public void onRequestSuccess(HnHomeCateRoomModel data, String msg) {
                // The field is read at response time, so a listener swapped or cleared after the
                // call decides who hears this page.
                if (listener != null) {
                    listener.requestSuccess(HomeRoomList, location, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                // Failure carries the location instead of the server message, so the listener can
                // match the failure to its list but gets no error text.
                if (listener != null) {
                    listener.requestFail(HomeRoomList, code, location);
                }
            }
        });
    }

    public void getRoomListData(final String location, final String category, String toUserId, String searchKey,
                                int page) {
        // Builds the same form as the six-argument overload, minus recommend_list_flg. The same
        // parameter rules are repeated in getRoomListDataTian, the six-argument overload, this
        // method and getUserAllRoomListData, so a change to them has to be applied to each copy.
        HnHashMap params = new HnHashMap();
        params.put("location", location);
        if ("party_category".equals(location)) {
            params.put("party_category_id", category);
        } else if (!"-1".equals(category) && !"-10".equals(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(toUserId)) {
            params.put("to_user_id", toUserId);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("search_key", searchKey);
        }
        params.put("page", "" + page);
        params.put("pagesize", "-10".equals(category) ? "6" : "20");
        PostRequest<HnHomeCateRoomModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/live/room/index"));
        mPostRequest.params(params).isMultipart(true).execute(new JsonCallback<HnHomeCateRoomModel>() {
            @Override
            public void onRequestSuccess(HnHomeCateRoomModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(HomeRoomList, location, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeRoomList, code, location);
                }
            }
        });
    }

    /**
     * 获取房间列表数据
     *
     * @param location 大类 live 直播 party 语音 home_live 首页-直播 party 首页-语音
     * @param category 小类 "" 全部 -10 开黑 -1 由推荐调的一个分类到全部的
     */
    public void getUserAllRoomListData(final String location, final String category, String toUserId) {
        // Fetches a user's rooms in one request instead of paging. page is fixed at 1 and pagesize
        // at 100, so the -10 category does not shrink the page here, and at most 100 rooms are
        // asked for.
        HnHashMap params = new HnHashMap();
        params.put("location", location);
        if ("party_category".equals(location)) {
            params.put("party_category_id", category);
        } else if (!"-1".equals(category) && !"-10".equals(category)) {
            params.put("category", category);
        }
        if (!TextUtils.isEmpty(toUserId)) {
            params.put("to_user_id", toUserId);
        }
        params.put("page", "1");
        params.put("pagesize", "100");
        PostRequest<HnHomeCateRoomModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/live/room/index"));
        mPostRequest.params(params).isMultipart(true).execute(new JsonCallback<HnHomeCateRoomModel>() {
            @Override
            public void onRequestSuccess(HnHomeCateRoomModel data, String msg) {
                if (listener != null) {
                    // Uses the same HomeRoomList tag and location echo as the paged methods, so by
                    // tag alone the listener cannot tell this fetch from page 1 of
                    // getRoomListData.
                    listener.requestSuccess(HomeRoomList, location, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeRoomList, code, location);
                }
            }
        });
    }

    /**
     * 获取房间推荐数据
     */
    public void getRoomRecomed() {
        // Posts with no parameters. Success passes an empty second argument and failure passes the
        // server message.
        OkGo.<HnRoomTopRecomModel>post(NetConstant.setHttpUrl("/live/room/topRecommendList")).execute(new JsonCallback<HnRoomTopRecomModel>() {
            @Override
            public void onRequestSuccess(HnRoomTopRecomModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(HomeRoomTop, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeRoomTop, code, msg);
                }
            }

        });
    }

    /**
     * 获取房间分类数据
     */
    public void getRoomCate(final boolean isTop) {
        // Captured only to send requesting() before the post; the callbacks below read the field
        // again when the response arrives.
        final BaseRequestStateListener finalListener = this.listener;
        // Only a top-level load (isTop true) raises the loading state; other calls fetch without
        // it.
        if (finalListener != null && isTop) {
            finalListener.requesting();
        }
        // has_circle is always sent as Y.
        OkGo.<HnHomeRoomCateModel>post(NetConstant.setHttpUrl("/live/room/partyCategoryList"))
                .params("has_circle", "Y").execute(new JsonCallback<HnHomeRoomCateModel>() {
            @Override
            public void onRequestSuccess(HnHomeRoomCateModel data, String msg) {
                if (listener != null) {
                    // The shared HnUserControl singleton is updated before requestSuccess, so code
                    // run by the listener can already read the new category list from it.
                    HnUserControl.getInstance().setmPartyCate(data.getD());
                    // isTop is echoed as Y or N on both outcomes, so the listener knows which kind
                    // of load finished or failed.
                    listener.requestSuccess(HomeRoomCate, isTop ? "Y" : "N", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeRoomCate, code, isTop ? "Y" : "N");
                }
            }

        });
    }

    /**
     * 获取Banner
     */
    public void getBanner(final String location) {
        // location is sent as the carousel type. Every type reports under HomeBanner with an empty
        // second argument, so a screen that loads two types at once cannot tell the answers apart
        // by tag.
        HnHashMap params = new HnHashMap();
        params.put("type", location);
        PostRequest<HnBannerModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/app/basic/carousel"));
        mPostRequest.params(params).isMultipart(true).execute(new JsonCallback<HnBannerModel>() {
            @Override
            public void onRequestSuccess(HnBannerModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(HomeBanner, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeBanner, code, msg);
                }
            }

        });
    }

    /**
     * 获取公屏顶部
     */
    public void getPublicChatTop(){
        // No parameters; success passes an empty second argument and failure passes the server
        // message.
        OkGo.<HnPublicChatTopModel>post(NetConstant.setHttpUrl("/live/publicchat/index")).execute(new JsonCallback<HnPublicChatTopModel>() {
            @Override
            public void onRequestSuccess(HnPublicChatTopModel data, String msg) {
                if (listener!=null){
                    listener.requestSuccess(PublicChatTop, "",data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(PublicChatTop, code, msg);
                }
            }
        });

    }

    /**
     * 获取公屏顶部进去的历史消息
     */
    public void getPublicChatHistory(boolean isShield){
        // Always asks for the first 100 messages in a single page.
        PostRequest<HnPublicChatHistoryModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/live/publicchat/history"));
        // detail_flg is the inverse of isShield: true sends N and false sends Y.
        mPostRequest.params("page","1").params("pagesize","100").params("detail_flg",isShield ? "N" : "Y")
                .isMultipart(true).execute(new JsonCallback<HnPublicChatHistoryModel>() {
            @Override
            public void onRequestSuccess(HnPublicChatHistoryModel data, String msg) {
                if (listener!=null){
                    listener.requestSuccess(PublicChatHistory, "",data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(PublicChatHistory, code, msg);
                }
            }
        });
    }

    /**
     * 获取公屏飘屏排行
     */
    public void getTopMsgRank(final String type) {
        // type is not sent to the server. It only comes back as the second argument on success so
        // the caller can route the ranking; failure passes the server message instead.
        OkGo.<HnPublicMsgTopRankModel>post(NetConstant.setHttpUrl("/live/publicchat/getTopIndex")).execute(new JsonCallback<HnPublicMsgTopRankModel>() {
            @Override
            public void onRequestSuccess(HnPublicMsgTopRankModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(PublicChatTopRank,type, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(PublicChatTopRank, code, msg);
                }
            }
        });
    }

    /**
     * 获取大神在线数据
     */
    public void getHomeManito() {
        // Parameterless request reported under HomeManitoList.
        OkGo.<HnHomeManitoModel>post(NetConstant.setHttpUrl("/technician/user/online")).execute(new JsonCallback<HnHomeManitoModel>() {
            @Override
            public void onRequestSuccess(HnHomeManitoModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(HomeManitoList, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeManitoList, code, msg);
                }
            }
        });
    }

    /**
     * 获取首页数据
     */
    public void getHomeData() {
        // Parameterless request; both outcomes use the HomeData tag, and failure passes the server
        // message.
        OkGo.<HnHomeModel>post(NetConstant.setHttpUrl("/app/basic/home")).execute(new JsonCallback<HnHomeModel>() {
            @Override
            public void onRequestSuccess(HnHomeModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(HomeData, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeData, code, msg);
                }
            }
        });
    }

    /**
     * 获取游戏动态列表
     *
     * @param page   页码
     * @param gender 性别 0-女 1-男
     */
    public void getHomeUserAtPlayData(int page, String gender) {
        // Sends gender, page as a string and a fixed pagesize of 20. Results share the
        // HomeUserData tag with getHomeUserData.
        PostRequest<HnHomeUserAtPlayModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/user/user/atPlayList"));
        mPostRequest.params("gender", gender).params("page", page + "").params("pagesize", "20")
                .execute(new JsonCallback<HnHomeUserAtPlayModel>() {
                    @Override
                    public void onRequestSuccess(HnHomeUserAtPlayModel data, String msg) {
                        if (listener != null) {
                            listener.requestSuccess(HomeUserData, "", data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(HomeUserData, code, msg);
                        }
                    }
                });
    }

    /**
     * 获取用户数据
     *
     * @param page   页码
     * @param gender 性别 0-女 1-男
     * @param sign   true 获取在线用户，false 获取游戏中用户
     */
    public void getHomeUserData(int page, String gender, boolean sign) {
        // sign picks the endpoint: true uses the online path and false the atPlay path. Both
        // report under HomeUserData with an empty second argument, as getHomeUserAtPlayData does,
        // so the listener must tell them apart by the model type or by which call it made.
        PostRequest<HnHomeUserModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl(
                sign ? "/user/user/online" : "/user/user/atPlay"
                ));
        mPostRequest.params("gender", gender).params("page", page + "").params("pagesize", "20")
                .execute(new JsonCallback<HnHomeUserModel>() {
                    @Override
                    public void onRequestSuccess(HnHomeUserModel data, String msg) {
                        if (listener != null) {
                            listener.requestSuccess(HomeUserData, "", data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(HomeUserData, code, msg);
                        }
                    }
                });
    }

    /**
     * 获取社区标签数据
     *
     */
    public synchronized void getCommunityTagData() {
        // synchronized, here and on the methods below, only covers building and queuing the
        // request. execute returns before the response, so the callbacks run outside the lock.
        OkGo.<HnCommunityTagModel>post(NetConstant.setHttpUrl("/user/shortposts/getpoststag")).execute(new JsonCallback<HnCommunityTagModel>() {
            @Override
            public void onRequestSuccess(HnCommunityTagModel data, String msg) {
                // Unlike the other methods here, a response that reaches onRequestSuccess is
                // checked again. When data.getC() returns 0 it is passed on as success; any other
                // value goes to requestFail together with data.getM(), so a value such as 5
                // arrives as requestFail(Commnunity_Tag_List, 5, data.getM()).
                if(data.getC() == 0){
                    if (listener != null) {
                        listener.requestSuccess(Commnunity_Tag_List, "", data);
                    }
                }else{
                    if (listener != null) {
                        listener.requestFail(Commnunity_Tag_List, data.getC(), data.getM());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(Commnunity_Tag_List, code, msg);
                }
            }
        });
    }

    /**
     * 获取直播首页分类数据
     */
    public synchronized void getLiveRoomCategory(boolean isRefresh) {
        // As in getRoomCate, the loading state is raised only when isRefresh is true, and the flag
        // is echoed as Y or N on both outcomes.
        final BaseRequestStateListener finalListener = this.listener;
        if (finalListener != null && isRefresh) {
            finalListener.requesting();
        }

        PostRequest<HnLiveRoomCategoryModel> postRequest = OkGo.post(NetConstant.setHttpUrl("/room/live/getLiveRoomCategory"));
        postRequest.isMultipart(true).execute(new JsonCallback<HnLiveRoomCategoryModel>() {
            @Override
            public void onRequestSuccess(HnLiveRoomCategoryModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(LiveRoom_Category, isRefresh ? "Y" : "N", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(LiveRoom_Category, code, isRefresh ? "Y" : "N");
                }
            }
        });
    }

    /**
     * 获取直播房间列表
     * @param category_id
     * @param page
     */
    public synchronized void getLiveRoomList(String category_id, int page) {
        // category_id is sent as given, page as a string, and pagesize is fixed at 20.
        HnHashMap params = new HnHashMap();
        params.put("category_id", category_id);
        params.put("page", "" + page);
        params.put("pagesize", "20");
        PostRequest<HnLiveRoomModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/room/live/liveRoomlist"));
        mPostRequest.params(params).isMultipart(true).execute(new JsonCallback<HnLiveRoomModel>() {

            @Override
            public void onRequestSuccess(HnLiveRoomModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(LiveRoom_List, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(LiveRoom_List, code, msg);
                }
            }
        });
    }

    /**
     * 获取首页语音活跃在线用户
     */
    public synchronized void getHomeRecommendHotChatList() {
        // Parameterless multipart request; results come back under Home_Hot_Chat with an empty
        // second argument.
        OkGo.<HnHomeRecommendHotChatModel>post(NetConstant.setHttpUrl("/user/user/hotChatUser")).isMultipart(true).execute(new JsonCallback<HnHomeRecommendHotChatModel>() {
            @Override
            public void onRequestSuccess(HnHomeRecommendHotChatModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(Home_Hot_Chat, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(Home_Hot_Chat, code, msg);
                }
            }
        });
    }

    /**
     * Asks for the daily live ranking through the fixed type daily_list and reports it under
     * Home_Live_Rank.
     */
    public void  getDayRankLiveData(){
        HnHashMap hashMap = new HnHashMap();
        hashMap.put("type", "daily_list");
        PostRequest<HnRankPartyOrLiveModel> model = OkGo.post(NetConstant.setHttpUrl("/live/rank/LiveRankingList"));
        model.params(hashMap).isMultipart(true).execute(new JsonCallback<HnRankPartyOrLiveModel>() {
            @Override
            public void onRequestSuccess(HnRankPartyOrLiveModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(Home_Live_Rank, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(Home_Live_Rank, code, msg);
                }
            }
        });
    }

    /**
     * 新首页UI - 获取推荐、开黑冒泡
     */
    public synchronized void getHomeRecommendList(int currentPage, String sex) {
        // page goes through OkGo's int overload of params rather than as a string, and
        // has_quick_match is always 1.
        PostRequest<HnHomeRecomdModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/user/user/indexV290"));
        mPostRequest
                .params("page", currentPage)
                .params("gender", sex)
                .params("has_quick_match", "1").isMultipart(true)
                .execute(new JsonCallback<HnHomeRecomdModel>() {

            @Override
            public void onRequestSuccess(HnHomeRecomdModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(Home_Recommend_Data, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(Home_Recommend_Data, code, msg);
                }
            }
        });
    }

    /**
     * 随机跳转房间获取 判断处理
     *
     * @param target_type(直播live 语音party)
     * @param category_id(全部	all 同城  city)
     */
    public synchronized void getHomeRecommendRoom(String target_type, String category_id, final String mPositionHome) {
        // Always raises the loading state when a listener is set, whatever the arguments.
        final BaseRequestStateListener finalListener = this.listener;
        if (finalListener != null) {
            finalListener.requesting();
        }
        PostRequest<HnStringModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/live/Room/getMostHotValueRoomId"));
        mPostRequest
                .params("target_type", target_type)
                .params("category_id", category_id)
                .isMultipart(true)
                .execute(new JsonCallback<HnStringModel>() {
            @Override
            public void onRequestSuccess(HnStringModel data, String msg) {
                if (listener != null) {
                    // mPositionHome is not sent to the server. It is echoed as the second argument
                    // on success only; failure passes the server message, so a failure handler
                    // cannot read back which position asked.
                    listener.requestSuccess(Home_Recommend_RoomId, mPositionHome, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(Home_Recommend_RoomId, code, msg);
                }
            }
        });
    }

    /**
     * 获取我的活动中心数据
     */
    public synchronized void getActivityCenterData() {
        // Always raises the loading state when a listener is set.
        final BaseRequestStateListener finalListener = this.listener;
        if (finalListener != null) {
            finalListener.requesting();
        }
        PostRequest<HnMyActivityCenterModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/app/basic/activityCenter"));
        mPostRequest.isMultipart(true).execute(new JsonCallback<HnMyActivityCenterModel>() {
            @Override
            public void onRequestSuccess(HnMyActivityCenterModel data, String msg) {
                if (listener != null) {
                    // The server message, not an empty string, is passed as the second argument.
                    listener.requestSuccess(Home_My_Activity_Center, msg, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(Home_My_Activity_Center, code, msg);
                }
            }
        });
    }

    /**
     * 获取技能首页顶部tag数据
     */
    public synchronized void getHomeSkillFun() {
        // Delegates to getHomeSkillFunDataV3, so results arrive under Home_Skill_Fun from the
        // homeV3 path.
        getHomeSkillFunDataV3();
    }

    /**
     * 获取技能首页数据（旧接口）
     */
    public synchronized void getHomeSkillFunData(boolean isLive) {
        // Same tag and model type as getHomeSkillFunDataV3, but on the older
        // /technician/skill/home path.
        PostRequest<HnHomeSkillFunModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/technician/skill/home"));
        mPostRequest
                .params("has_new_market", "Y") // Y：显示新技能市场
                .isMultipart(true).execute(new JsonCallback<HnHomeSkillFunModel>() {

            @Override
            public void onRequestSuccess(HnHomeSkillFunModel data, String msg) {
                // Success is forwarded only when isLive is true; the failure callback below
                // reports without checking isLive.
                if (isLive) {
                    if (listener != null) {
                        listener.requestSuccess(Home_Skill_Fun, "", data);
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(Home_Skill_Fun, code, msg);
                }
            }
        });
    }

    /**
     * 获取技能首页顶部tag数据
     */
    public synchronized void getHomeSkillFunDataV3() {
        // Sends has_new_market=Y and reports under Home_Skill_Fun, the tag the older call also
        // uses, so a listener handling one also receives the other.
        PostRequest<HnHomeSkillFunModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/technician/skill/homeV3"));
        mPostRequest
                .params("has_new_market", "Y") // Y：显示新技能市场
                .isMultipart(true).execute(new JsonCallback<HnHomeSkillFunModel>() {

            @Override
            public void onRequestSuccess(HnHomeSkillFunModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(Home_Skill_Fun, "", data);

                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(Home_Skill_Fun, code, msg);
                }
            }
        });
    }

    /**
     * 获取技能首页数据
     */
    public synchronized void getHomeSkillFunDataNew() {
        // Uses the homeV2 path with its own model type and the separate Home_Skill_Fun_NEW tag.
        PostRequest<HnHomeSkillFunNewModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/technician/skill/homeV2"));
        mPostRequest.isMultipart(true).execute(new JsonCallback<HnHomeSkillFunNewModel>() {

            @Override
            public void onRequestSuccess(HnHomeSkillFunNewModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(Home_Skill_Fun_NEW, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(Home_Skill_Fun_NEW, code, msg);
                }
            }
        });
    }


    /**
     * 静态话题接口
     * type(非必填)所属分区 1是语音 2是技能
     * search_key（非必填）
     */
    public synchronized void getCommunityTags(String type, String search_key) {
        // type and search_key are optional. Null or empty values are left out, so a call with both
        // empty posts an empty form.
        HnHashMap params = new HnHashMap();
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(search_key)) {
            params.put("search_key", search_key);
        }
        PostRequest<HnCommunityTagsModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/user/shortposts/getTagV3"));
        mPostRequest.params(params).isMultipart(true).execute(new JsonCallback<HnCommunityTagsModel>() {
            @Override
            public void onRequestSuccess(HnCommunityTagsModel data, String msg) {
                if (listener != null) {
                    // The server message is passed as the second argument on success.
                    listener.requestSuccess(V3_Commnunity_Tag_List, msg, data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(V3_Commnunity_Tag_List, code, msg);
                }
            }
        });
    }
    /**
     * 搜索房间数据
     * @param keyword
     * @param page
     */
    public void searchRoomData(String keyword, int page) {
        HnHashMap hashMap = new HnHashMap();
        hashMap.put("keyword", keyword);
        PostRequest<HnSearchResultRoomModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/live/room/searchRoom"));
        mPostRequest.params(hashMap).isMultipart(true).execute(new JsonCallback<HnSearchResultRoomModel>() {
            @Override
            public void onRequestSuccess(HnSearchResultRoomModel data, String msg) {
                if (listener != null) {
                    // Reports under HomeRoomList, the tag the room list methods use, but carries a
                    // HnSearchResultRoomModel and an empty second argument, so a listener sharing
                    // that tag has to check the model type.
                    listener.requestSuccess(HomeRoomList, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeRoomList, code, "");
                }
            }
        });
    }

    /**
     * 获取直播首页房间列表
     */
    public void getHomeLive() {
        // Sends an empty form. Both outcomes use the HomeLive tag, and failure passes an empty
        // string instead of the server message.
        HnHashMap params = new HnHashMap();
        PostRequest<HnLiveRoomModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/live/room/homePageLiveRoom"));
        mPostRequest.params(params).isMultipart(true).execute(new JsonCallback<HnLiveRoomModel>() {
            @Override
            public void onRequestSuccess(HnLiveRoomModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(HomeLive, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeLive, code, "");
                }
            }
        });
    }

    /**
     * 获取语音首页房间列表
     */
    public void getHomeParty() {
        // Follows the same pattern as getHomeLive for party rooms, delivering HnHomeCateRoomModel
        // under HomeParty.
        HnHashMap params = new HnHashMap();
        PostRequest<HnHomeCateRoomModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/live/room/homePagePartyRoom"));
        mPostRequest.params(params).isMultipart(true).execute(new JsonCallback<HnHomeCateRoomModel>() {
            @Override
            public void onRequestSuccess(HnHomeCateRoomModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(HomeParty, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeParty, code, "");
                }
            }
        });
    }

    /**
     * 获取技能首页数据
     */
    public void getSkillHomePage(){
        // No parameters. Reports under HomeSkill, which is separate from the Home_Skill_Fun tags
        // used by the skill tag requests.
        PostRequest<HnHomeSkillPageModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/technician/user/homePageTechnician"));
        mPostRequest.isMultipart(true).execute(new JsonCallback<HnHomeSkillPageModel>() {
            @Override
            public void onRequestSuccess(HnHomeSkillPageModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(HomeSkill, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(HomeSkill, code, "");
                }
            }
        });
    }

    public void getUserRegressionRewards(){
        // Parameterless request reported under Home_UserRegressionRewards; failure passes an empty
        // string as the message.
        PostRequest<HnUserRegressionRewardsModel> mPostRequest = OkGo.post(NetConstant.setHttpUrl("/index/recallReward"));
        mPostRequest.isMultipart(true).execute(new JsonCallback<HnUserRegressionRewardsModel>() {
            @Override
            public void onRequestSuccess(HnUserRegressionRewardsModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(Home_UserRegressionRewards, "", data);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (listener != null) {
                    listener.requestFail(Home_UserRegressionRewards, code, "");
                }
            }
        });
    }
}
