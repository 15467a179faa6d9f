/*
 * Wraps the skill, order and ranking endpoints of the backend as asynchronous OkGo POST calls,
 * each of which reports back through a BaseRequestStateListener. A method fills in request
 * parameters, often in a HnHashMap so that optional ones can be left out. It then posts to a path
 * resolved by NetConstant.setHttpUrl and, in the JsonCallback, hands the parsed model or the error
 * to a listener together with one of the String tag fields, so one listener can tell responses
 * apart. Most methods use the shared listener field, which is read when the response arrives
 * rather than when the call is made; a few take their own listener. Several calls echo a caller
 * value, such as a list position, in the listener's second argument, and a few write results into
 * HnUserControl or into the response model before passing it on.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.app.Activity;
import android.text.TextUtils;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.bean.HnSkillUserFiveResponseBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnAcceptOrderModel;
import com.seldarel.model.HnChatSkillModel;
import com.seldarel.model.HnHeartbeatConfigModel;
import com.seldarel.model.HnMineSkillModel;
import com.seldarel.model.HnMySkillDetailModel;
import com.seldarel.model.HnNowCallEarUserGetModel;
import com.seldarel.model.HnOrderDetailModel;
import com.seldarel.model.HnOrderListModel;
import com.seldarel.model.HnOrderPrepareDetailModel;
import com.seldarel.model.HnOrderReasonModel;
import com.seldarel.model.HnOrderSubmitModel;
import com.seldarel.model.HnRoomSkillModel;
import com.seldarel.model.HnSelectSelectPriceModel;
import com.seldarel.model.HnSkillAllCateModel;
import com.seldarel.model.HnSkillCommentListModel;
import com.seldarel.model.HnSkillContributionRankModel;
import com.seldarel.model.HnSkillDetailModel;
import com.seldarel.model.HnSkillDotRankModel;
import com.seldarel.model.HnSkillFilterModel;
import com.seldarel.model.HnSkillGoldModel;
import com.seldarel.model.HnSkillIncomeLogModel;
import com.seldarel.model.HnSkillLevelModel;
import com.seldarel.model.HnSkillLevelSuperData;
import com.seldarel.model.HnSkillMyBossModel;
import com.seldarel.model.HnSkillOrderCenterModel;
import com.seldarel.model.HnSkillOrderGetPriceModel;
import com.seldarel.model.HnSkillOrderPayResultModel;
import com.seldarel.model.HnSkillRankListModel;
import com.seldarel.model.HnSkillReadyReleaseOrderModel;
import com.seldarel.model.HnSkillSayHiToGoldModel;
import com.seldarel.model.HnSkillTabModel;
import com.seldarel.model.HnSkillTopConsumerModel;
import com.seldarel.model.HnSkillTypeConfigModel;
import com.seldarel.model.HnSkillUserListModel;
import com.seldarel.model.HnStringModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnOrderMessageModel;

public class HnSkillBiz {
    /**
     * Shared by every method that has no listener parameter. Null is allowed: each callback checks
     * it and then drops the result. The anonymous callbacks read this field when the response
     * arrives, so calling setListener while a request is in flight sends that request's result to
     * the new listener, or to no one.
     */
    private BaseRequestStateListener listener;
    /**
     * Sent as accompany_type by getSkillPriceList. These two are static but not final, so an
     * assignment anywhere changes what every instance sends from then on.
     */
    public static String SKILL_TYPE_VOICE = "voice";
    public static String SKILL_TYPE_CALL = "call";
    public static final String SKILL_GOLD_HOME = "home";
    public static final String SKILL_GOLD_MY_CONSUMER = "my_consumer";
    public static final String SKILL_GOLD_ACTIVE_CONSUMER = "active_consumer";
    public static final String SKILL_GOLD_NEW = "new";

    /**
     * Tags passed as the first argument of requestSuccess and requestFail, so that a listener
     * shared by several calls can branch on which request answered. Some tags are reported by more
     * than one method: SkillUserList by three list overloads, OrderAdd by both addSkillOrder
     * forms, OrderCancel by both cancel paths, and SkillMineSkillChange by both update forms.
     */
    public final String SkillCate = "skillCate";
    public final String SkillCateAll = "SkillCateAll";
    public final String SkillSearch = "SkillSearch";
    public final String SkillUserList = "SkillUserList";
    public final String SkillUserListFilter = "SkillUserListFilter";

    public final String SkillUserSkill = "SkillUserSkill";
    public final String SkillUserSkillDetail = "SkillUserSkillDetail";
    public final String SkillUserSkillComment = "SkillUserSkillComment";

    public final String SkillMineManager = "SkillMineManager";
    public final String SkillChangeOpenState = "SkillChangeOpenState";
    public final String SkillMineSkillDetail = "SkillMineSkillDetail";
    public final String SkillMineSkillChangePrice = "SkillMineSkillChangePrice";
    public final String SkillMineSkillChange = "SkillMineSkillChange";
    public final String SkillSetTopSkill = "SkillSetTopSkill";
    public final String SkillContributionRank = "SkillContributionRank";
    public final String SkillIncomeLog = "SkillIncomeLog";
    public final String SkillPriceList = "SkillPriceList";
    public final String SkillOrderLog = "SkillOrderLog";
    public final String SkillChatInfo = "SkillChatInfo";
    public final String SkillLevel = "SkillLevel";

    /**
     * Order lifecycle tags. Many of the matching methods also return a list position as the
     * listener's second argument, and several of them put that position in the failure's int slot
     * as well.
     */
    public final String OrderReasonList = "OrderReasonList";
    public final String OrderPrepareDetail = "OrderPrepareDetail";
    public final String OrderAdd = "OrderAdd";

    public final String OrderDetail = "OrderDetail";
    public final String OrderRefuse = "OrderRefuse";
    public final String OrderAccept = "OrderAccept";
    public final String OrderSendStart = "OrderSendStart";
    public final String OrderCancel = "OrderCancel";
    public final String OrderAcceptStart = "OrderAcceptStart";
    public final String OrderRefundStart = "OrderRefundStart";
    public final String OrderUserConfirmFinish = "OrderUserConfirmFinish";
    public final String OrderUserFinish = "OrderUserFinish";
    public final String OrderUserRejectAccounting = "OrderUserRejectAccounting";
    public final String OrderAcceptRefund = "OrderAcceptRefund";
    public final String OrderCancelRefund = "OrderCancelRefund";
    public final String OrderApplyFinish = "OrderApplyFinish";
    public final String OrderFiveResponse = "OrderFiveResponse";
    public final String OrderLevel = "OrderLevel";
    public final String OrderMessage = "OrderMessage";
    public final String OrderMessageAdd = "OrderMessageAdd";
    public final String OrderMessageSet = "OrderMessageSet";
    public final String OrderPay = "OrderPay";
    public final String SkillRankList = "SkillRankList";
    public final String SkillTopConsumerTop = "SkillTopConsumerTop";
    public final String SkillGoldList = "SkillGoldList";
    public final String SkillSayHiToGold = "SkillSayHiToGold";
    public final String SkillDotRank = "SkillDotRank";
    public final String SkillTypeConfig = "SkillTypeConfig";

    /**
     * Tags for the release-order flow. SkillAcceptOrder is reported both by acceptReleaseOrder and
     * by cancelReleaseOrder, which sends it to its own listener.
     */
    public final String SkillOrderReleaseReady = "SkillOrderReleaseReady";
    public final String SkillOrderGetPrice = "SkillOrderGetPrice";
    public final String SkillOrderPay = "SkillOrderPay";
    public final String SkillAcceptOrder = "SkillAcceptOrder";
    public final String SkillAcceptOrderUser = "SkillAcceptOrderUser";
    public final String SkillHeartbeatAcceptOrder = "SkillHeartbeatAcceptOrder";
    public final String SkillOrderReleaseCenter = "SkillOrderReleaseCenter";
    public final String SkillOrderBossList = "SkillOrderBossList";

    /**
     * Both constructors leave listener null, so setListener must be called before any request
     * whose result is needed by the shared-listener methods.
     */
    public HnSkillBiz() {
    }

    public HnSkillBiz(Activity activity) {
    }

    /**
     * Replaces the listener used by every method that has no listener parameter. Passing null
     * stops delivery, including for requests that have already been sent, because callbacks look
     * the field up only when they run.
     */
    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches the skill categories with the technician-avatar flag set. isMultipart is not set
     * here, so the single parameter goes with OkGo's default form encoding. execute returns at
     * once, and the result arrives later in the callback.
     */
    public void getSkillCate() {
        PostRequest<HnSkillTabModel> request = OkGo.<HnSkillTabModel>post(NetConstant.setHttpUrl("/technician/skill/index"))
                .params("show_technician_avatar", "Y");

        request.execute(new JsonCallback<HnSkillTabModel>() {
            @Override
            public void onRequestSuccess(HnSkillTabModel hnSkillTabModel, String message) {
                // Every callback in this class checks for a listener at delivery time. A missing
                // listener means the parsed model is simply dropped; no error is raised.
                if (null != listener) {
                    listener.requestSuccess(SkillCate, "", hnSkillTabModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillCate, code, msg);
                }
            }
        });
    }

    /**
     * Shorthand for getSkillCateAll(isDefault, false), so the listener always sees "N" as the
     * extra value for calls made through it.
     */
    public void getSkillCateAll(boolean isDefault) {
        getSkillCateAll(isDefault, false);
    }

    /**
     * isServe is never sent to the server. It is only echoed as "Y" or "N" in the listener's
     * second argument, on both success and failure, so callers sharing one listener can tell which
     * screen asked.
     */
    public void getSkillCateAll(boolean isDefault, boolean isServe) {
        HnHashMap map = new HnHashMap();
        // The flag maps to the category value as follows: isDefault true selects "certification",
        // and false selects "default". For example, getSkillCateAll(true, true) posts
        // category=certification with heartbeat_signal=Y and reports "Y" as the extra string.
        String type = isDefault ? "certification" : "default";
        map.put("category", type);
        // The heartbeat_signal field is added only together with the certification category. The
        // default category never carries it.
        if (isDefault) {
            map.put("heartbeat_signal", "Y");
        }
        // isMultipart(true) forces a multipart/form-data body even though only plain fields are
        // sent; most methods below do the same.
        PostRequest<HnSkillAllCateModel> request = OkGo.<HnSkillAllCateModel>post(NetConstant.setHttpUrl("/technician/skill/all"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillAllCateModel>() {
            @Override
            public void onRequestSuccess(HnSkillAllCateModel hnSkillAllCateModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillCateAll, isServe ? "Y" : "N", hnSkillAllCateModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    // On failure the isServe flag takes the place of the server message: the
                    // listener receives the real code but "Y" or "N" as msg, so any error text
                    // shown must come from somewhere else.
                    listener.requestFail(SkillCateAll, code, isServe ? "Y" : "N");
                }
            }
        });
    }

    /**
     * Resolves to the overload whose last two parameters are ints, not the one ending in a
     * boolean. It passes a null sort, gender "all", and -1 for both price bounds, which that
     * overload treats as no bound. The request therefore goes to listV3 with gender_category=all
     * and no sort or price fields.
     */
    public void getSkillUserList(String skillId, int page) {
        getSkillUserList(skillId, page, null, "all", -1, -1);
    }

    /**
     * The only overload that uses /technician/user/list and skill_search_flg. The sort, gender,
     * online and price filters are applied only when a specific skill is requested; for the
     * recommended list they are all ignored.
     */
    public void getSkillUserList(String skillId, int page, String sortType, String gender, String onLine,
                                 int minMoney, int maxMoney, String searchType) {
        HnHashMap map = new HnHashMap();

        // searchType is put in without a null or empty check, unlike the filters below, so
        // whatever the caller passes reaches the map.
        map.put("skill_search_flg", searchType);
        map.put("page", page + "");
        map.put("pagesize", "20");
        // The skillId "-1" selects the recommended list: recommend_flg=Y is sent and skill_id is
        // not, and every filter argument is skipped. Any other value is sent as skill_id, together
        // with the filters that are set.
        if ("-1".equals(skillId)) {
            map.put("recommend_flg", "Y");
        } else {
            map.put("skill_id", skillId);

            if (!TextUtils.isEmpty(sortType)) {
                map.put("sort_category", sortType);
            }

            if (!TextUtils.isEmpty(gender)) {
                map.put("gender_category", gender);
            }

            if (!TextUtils.isEmpty(onLine)) {
                map.put("user_online_flg", onLine);
            }

            // -1 is the sentinel for an unset price bound, while 0 is a real bound and is sent.
            // For example, minMoney 0 with maxMoney -1 posts min_price=0 and no max_price.
            if (-1 != minMoney) {
                map.put("min_price", minMoney + "");
            }

            if (-1 != maxMoney) {
                map.put("max_price", maxMoney + "");
            }
        }
        PostRequest<HnSkillUserListModel> request = OkGo.<HnSkillUserListModel>post(NetConstant.setHttpUrl("/technician/user/list"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillUserListModel>() {
            @Override
            public void onRequestSuccess(HnSkillUserListModel hnSkillUserListModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillUserList, "", hnSkillUserListModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillUserList, code, msg);
                }
            }
        });
    }

    /**
     * Also posts to listV3, but separates the recommended list from a skill list with the location
     * field instead of a flag. Unlike the eight-argument form, the sort, gender and price filters
     * are sent in both cases.
     */
    public void getSkillUserList(String skillId, int page, String sortType, String gender,
                                 int minMoney, int maxMoney) {
        HnHashMap map = new HnHashMap();

        map.put("page", page + "");
        map.put("pagesize", "20");
        // "-1" gives location=recommend with no skill_id. Any other value, including null or
        // empty, gives location=skill with that value as skill_id.
        if ("-1".equals(skillId)) {
            map.put("location", "recommend");
        } else {
            map.put("location", "skill");
            map.put("skill_id", skillId);
        }

        // sort_category and gender_category are added only when non-empty, so null and "" both
        // mean no filter.
        if (!TextUtils.isEmpty(sortType)) {
            map.put("sort_category", sortType);
        }

        if (!TextUtils.isEmpty(gender)) {
            map.put("gender_category", gender);
        }

        // The same -1 sentinel as above: only bounds other than -1 are sent, each converted to a
        // decimal string.
        if (-1 != minMoney) {
            map.put("min_price", minMoney + "");
        }

        if (-1 != maxMoney) {
            map.put("max_price", maxMoney + "");
        }

        PostRequest<HnSkillUserListModel> request = OkGo.<HnSkillUserListModel>post(NetConstant.setHttpUrl("/technician/user/listV3"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillUserListModel>() {
            @Override
            public void onRequestSuccess(HnSkillUserListModel hnSkillUserListModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillUserList, "", hnSkillUserListModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillUserList, code, msg);
                }
            }
        });
    }

    /**
     * A listV3 variant that filters by level, gender and a time value sent as "other", with no
     * sort or price bounds. The boolean only affects paging.
     */
    public void getSkillUserList(String skillId, int page, String level, String gender,
                                 String time, boolean isOffLine) {
        HnHashMap map = new HnHashMap();

        map.put("page", page + "");
        // When isOffLine is true, pagesize is left out and the page size is up to the server.
        // Otherwise 20 rows are requested, as in the other list calls.
        if (!isOffLine) {
            map.put("pagesize", "20");
        }

        // The same recommend-or-skill split as the previous overload: "-1" omits skill_id, and any
        // other value is sent with location=skill.
        if ("-1".equals(skillId)) {
            map.put("location", "recommend");
        } else {
            map.put("location", "skill");
            map.put("skill_id", skillId);
        }

        if (!TextUtils.isEmpty(gender)) {
            map.put("gender_category", gender);
        }

        if (!TextUtils.isEmpty(level)) {
            map.put("level", level);
        }

        // A non-empty time value is sent under the field name "other". Null or empty leaves the
        // field out.
        if (!TextUtils.isEmpty(time)) {
            map.put("other", time);
        }

        PostRequest<HnSkillUserListModel> request = OkGo.<HnSkillUserListModel>post(NetConstant.setHttpUrl("/technician/user/listV3"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillUserListModel>() {
            @Override
            public void onRequestSuccess(HnSkillUserListModel hnSkillUserListModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillUserList, "", hnSkillUserListModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillUserList, code, msg);
                }
            }
        });
    }

    /**
     * A keyword search that sends the key exactly as given, with no trimming or empty check.
     * Results come back as the same list model used by getSkillUserList, but tagged SkillSearch,
     * so a shared listener can keep them apart.
     */
    public void getSearchSkill(String key, int page) {
        HnHashMap map = new HnHashMap();

        map.put("search_key", key);
        map.put("page", page + "");
        map.put("pagesize", "20");

        PostRequest<HnSkillUserListModel> request = OkGo.<HnSkillUserListModel>post(NetConstant.setHttpUrl("/technician/user/search"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillUserListModel>() {
            @Override
            public void onRequestSuccess(HnSkillUserListModel hnSkillUserListModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillSearch, "", hnSkillUserListModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillSearch, code, msg);
                }
            }
        });
    }

    /**
     * Loads the skills of one user, addressed by to_user_id, and reports the list model under
     * SkillUserSkill.
     */
    public void getUserSkill(String userId) {
        PostRequest<HnSkillUserListModel> request = OkGo.<HnSkillUserListModel>post(NetConstant.setHttpUrl("/technician/user/index"))
                .params("to_user_id", userId)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillUserListModel>() {
            @Override
            public void onRequestSuccess(HnSkillUserListModel listModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillUserSkill, "", listModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillUserSkill, code, msg);
                }
            }
        });
    }

    /**
     * userId is posted as technician_id. isMe is not sent: it is echoed as the extra string so the
     * listener can tell whether the detail belongs to the current user.
     */
    public void getUserSkillDetail(String userId, String isMe) {
        PostRequest<HnSkillDetailModel> request = OkGo.<HnSkillDetailModel>post(NetConstant.setHttpUrl("/technician/user/detail"))
                .params("technician_id", userId)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillDetailModel>() {
            @Override
            public void onRequestSuccess(HnSkillDetailModel hnSkillDetailModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillUserSkillDetail, isMe, hnSkillDetailModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillUserSkillDetail, code, msg);
                }
            }
        });
    }

    /**
     * page goes in as an int parameter while pagesize is the string "20". type is sent as
     * evaluate_title to select which reviews come back. isMultipart is not set, so default
     * encoding applies.
     */
    public void getUserSkillComment(String type, String userId, int page) {
        PostRequest<HnSkillCommentListModel> request = OkGo.<HnSkillCommentListModel>post(NetConstant.setHttpUrl("/technician/user/evaluate"))
                .params("page", page)
                .params("pagesize", "20")
                .params("technician_id", userId)
                .params("evaluate_title", type);

        request.execute(new JsonCallback<HnSkillCommentListModel>() {
            @Override
            public void onRequestSuccess(HnSkillCommentListModel hnSkillCommentListModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillUserSkillComment, "", hnSkillCommentListModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillUserSkillComment, code, msg);
                }
            }
        });
    }

    /**
     * Pages through the monthly ranking at 20 rows per page, with page sent as a string and
     * default encoding.
     */
    public void getSkillContributionRank(int page) {
        PostRequest<HnSkillContributionRankModel> request = OkGo.<HnSkillContributionRankModel>post(NetConstant.setHttpUrl("/technician/user/monthGetRank"))
                .params("page", page + "")
                .params("pagesize", "20");

        request.execute(new JsonCallback<HnSkillContributionRankModel>() {
            @Override
            public void onRequestSuccess(HnSkillContributionRankModel hnSkillContributionRankModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillContributionRank, "", hnSkillContributionRankModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillContributionRank, code, msg);
                }
            }
        });
    }

    /**
     * Pages through income records at 20 per page; the listener gets them under SkillIncomeLog.
     */
    public void getSkillIncomeLog(int page) {
        PostRequest<HnSkillIncomeLogModel> request = OkGo.<HnSkillIncomeLogModel>post(NetConstant.setHttpUrl("/technician/user/dotWater"))
                .params("page", page + "")
                .params("pagesize", "20")
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillIncomeLogModel>() {
            @Override
            public void onRequestSuccess(HnSkillIncomeLogModel hnSkillIncomeLogModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillIncomeLog, "", hnSkillIncomeLogModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillIncomeLog, code, msg);
                }
            }
        });
    }

    /**
     * isVoice chooses between the two static type values: true sends SKILL_TYPE_VOICE and false
     * sends SKILL_TYPE_CALL. No other accompany type can be requested through this method.
     */
    public void getSkillPriceList(String userId, boolean isVoice) {
        PostRequest<HnSelectSelectPriceModel> request = OkGo.<HnSelectSelectPriceModel>post(NetConstant.setHttpUrl("/technician/user/getSkillPriceConfig"))
                .params("technician_id", userId)
                .params("accompany_type", isVoice ? SKILL_TYPE_VOICE : SKILL_TYPE_CALL)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSelectSelectPriceModel>() {
            @Override
            public void onRequestSuccess(HnSelectSelectPriceModel hnSelectSelectPriceModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillPriceList, "", hnSelectSelectPriceModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillPriceList, code, msg);
                }
            }
        });
    }

    /**
     * isMy chooses the endpoint: true reads /technician/order/getList, and false reads
     * /technician/order/payList. Both get category=all, and type is sent as order_status.
     */
    public void getSkillOrderLog(int page, boolean isMy, String type) {
        PostRequest<HnOrderListModel> request = OkGo.<HnOrderListModel>post(NetConstant.setHttpUrl(isMy ? "/technician/order/getList" : "/technician/order/payList"))
                .params("category", "all")
                .params("order_status", type)
                .params("page", page)
                .params("pagesize", "20")
                .isMultipart(true);

        request.execute(new JsonCallback<HnOrderListModel>() {
            @Override
            public void onRequestSuccess(HnOrderListModel hnOrderListModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillOrderLog, "", hnOrderListModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    // Failure passes the code with an empty message, so the server's error text
                    // does not reach the listener from this call.
                    listener.requestFail(SkillOrderLog, code, "");
                }
            }
        });
    }

    /**
     * type is sent as category and selects which reason list the server returns. Every category is
     * reported under the single OrderReasonList tag.
     */
    public void getRefuseRefundReason(String type) {
        PostRequest<HnOrderReasonModel> request = OkGo.<HnOrderReasonModel>post(NetConstant.setHttpUrl("/technician/order/configReason"))
                .params("category", type)
                .isMultipart(true);

        request.execute(new JsonCallback<HnOrderReasonModel>() {
            @Override
            public void onRequestSuccess(HnOrderReasonModel hnOrderReasonModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderReasonList, "", hnOrderReasonModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderReasonList, code, msg);
                }
            }
        });
    }

    /**
     * Takes no parameters and relies on the variable's declared type, rather than an explicit type
     * witness, to fix the response model.
     */
    public void getSkillFilter() {
        PostRequest<HnSkillFilterModel> request = OkGo.post(NetConstant.setHttpUrl("/technician/user/filterCondition"));

        request.execute(new JsonCallback<HnSkillFilterModel>() {
            @Override
            public void onRequestSuccess(HnSkillFilterModel model, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillUserListFilter, "", model);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillUserListFilter, code, msg);
                }
            }
        });
    }

    /**
     * The argument is posted as technician_id whatever its name says, so callers must pass the
     * technician's id here.
     */
    public void getOrderPrepareDetail(String orderId) {
        PostRequest<HnOrderPrepareDetailModel> request = OkGo.<HnOrderPrepareDetailModel>post(NetConstant.setHttpUrl("/technician/order/prepare"))
                .params("technician_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<HnOrderPrepareDetailModel>() {
            @Override
            public void onRequestSuccess(HnOrderPrepareDetailModel hnOrderPrepareDetailModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderPrepareDetail, "", hnOrderPrepareDetailModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderPrepareDetail, code, msg);
                }
            }
        });
    }

    /**
     * Creates an order through /technician/order/add. requesting() fires before the phone check,
     * so a rejected phone still produces a requesting call followed by requestFail, and no request
     * is made.
     */
    public void addSkillOrder(String skillId, String time, long times, String remark, String phone) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        // A null, empty or blank phone is left out altogether. A phone with visible text must pass
        // HnRegexUtils.isMobileExact after trimming, and the trimmed value is what gets sent, so
        // surrounding spaces never reach the server.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone.trim())) {
            if (HnRegexUtils.isMobileExact(phone.trim())) {
                map.put("user_phone", phone.trim());
            } else {
                if (null != listener) {
                    // Local validation failure: reported under OrderAdd with code 10002 and a
                    // localized message from resources. The return that follows means nothing is
                    // posted.
                    listener.requestFail(OrderAdd, 10002, HnUiUtils.getString(R.string.phone_account_true));
                }
                return;
            }
        }
        map.put("order_time", time);
        map.put("technician_id", skillId);
        // times is a long and is sent as its decimal string under order_number; time goes out as
        // order_time unchanged.
        map.put("order_number", times + "");
        // The remark is checked in trimmed form but sent untrimmed, so its leading and trailing
        // spaces are kept whenever it has any visible text. A blank remark is omitted.
        if (!TextUtils.isEmpty(remark) && !TextUtils.isEmpty(remark.trim())) {
            map.put("remark", remark);
        }

        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/add"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderAddModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderAdd, "", hnOrderAddModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderAdd, code, msg);
                }
            }
        });
    }

    /**
     * Creates an order from a price entry and a count through commitOrder. orderTimes is sent as
     * order_count, and the wish text follows the same blank-check-then-send-untrimmed rule as the
     * remark above.
     */
    public void addSkillOrder(String skillId, String skillPriceId, String wish, int orderTimes) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("technician_id", skillId);
        map.put("skill_price_id", skillPriceId);
        map.put("order_count", orderTimes + "");
        if (!TextUtils.isEmpty(wish) && !TextUtils.isEmpty(wish.trim())) {
            map.put("remark", wish);
        }

        PostRequest<HnOrderSubmitModel> request = OkGo.<HnOrderSubmitModel>post(NetConstant.setHttpUrl("/technician/order/commitOrder"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnOrderSubmitModel>() {
            @Override
            public void onRequestSuccess(HnOrderSubmitModel hnOrderAddModel, String message) {
                // Refreshes the cached balance in HnUserControl from the returned user_coin before
                // notifying anyone, and does so even when no listener is set. An empty user_coin
                // leaves the cached balance as it was.
                if (!TextUtils.isEmpty(hnOrderAddModel.getD().getUser_coin())) {
                    HnUserControl.getInstance().setUserDiamond(hnOrderAddModel.getD().getUser_coin());
                }
                if (null != listener) {
                    listener.requestSuccess(OrderAdd, "", hnOrderAddModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderAdd, code, msg);
                }
            }
        });
    }

    /**
     * Uses -1 as the position, which the listener receives as the string "-1" on success and as
     * the int -1 on failure.
     */
    public void getOrderDetail(String orderId) {
        getOrderDetail(orderId, -1);
    }

    /**
     * pos is not sent. It is echoed back as a string on success, so a list screen can update the
     * right row after the detail loads.
     */
    public void getOrderDetail(String orderId, int pos) {
        PostRequest<HnOrderDetailModel> request = OkGo.<HnOrderDetailModel>post(NetConstant.setHttpUrl("/technician/order/detail"))
                .params("order_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<HnOrderDetailModel>() {
            @Override
            public void onRequestSuccess(HnOrderDetailModel hnOrderDetailModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderDetail, pos + "", hnOrderDetailModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    // On failure, the int argument carries pos rather than the server's code, so
                    // the listener gets the row index back in both outcomes. The same holds for
                    // refuse, accept, sendStart, acceptStart, refundStart, confirmFinish and
                    // finish below.
                    listener.requestFail(OrderDetail, pos, msg);
                }
            }
        });
    }

    /**
     * Refuse with no row position: delegates with pos -1.
     */
    public void getOrderRefuse(String orderId, String wish) {
        getOrderRefuse(orderId, wish, -1);
    }

    /**
     * Refuses an order. requesting() fires first, then pos is echoed as a string on success and as
     * the int argument on failure.
     */
    public void getOrderRefuse(String orderId, String wish, int pos) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("order_id", orderId);
        // refuse_reason is sent only when wish is non-empty, so a refusal can be made without a
        // reason field.
        if (!TextUtils.isEmpty(wish)) {
            map.put("refuse_reason", wish);
        }

        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/refuse"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderRefuse, pos + "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderRefuse, pos, msg);
                }
            }
        });
    }

    /**
     * Accept with no row position: delegates with pos -1.
     */
    public void getOrderAccept(String orderId) {
        getOrderAccept(orderId, -1);
    }

    /**
     * Accepts an order by order_id. pos is returned in the extra string on success and in the int
     * slot on failure.
     */
    public void getOrderAccept(String orderId, int pos) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/accept"))
                .params("order_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderAccept, pos + "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderAccept, pos, msg);
                }
            }
        });
    }

    /**
     * Start request with no row position: delegates with pos -1.
     */
    public void getOrderSendStart(String orderId) {
        getOrderSendStart(orderId, -1);
    }

    /**
     * Posts sendStart for the order, and reports OrderSendStart with pos in both outcomes.
     */
    public void getOrderSendStart(String orderId, int pos) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/sendStart"))
                .params("order_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderSendStart, pos + "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderSendStart, pos, msg);
                }
            }
        });
    }

    /**
     * Delegates with pos -1, keeping the choice between the wait-pay and normal cancel paths.
     */
    public void getOrderCancel(String orderId, String reasonId, boolean isWaitPayOrder) {
        getOrderCancel(orderId, reasonId, isWaitPayOrder, -1);
    }

    /**
     * isWaitPayOrder picks /technician/order/cancelWaitPayOrder or /technician/order/cancel, and
     * reasonId goes out as cancel_desc. Unlike the neighbouring order calls, failure here reports
     * the server code; pos is returned only on success.
     */
    public void getOrderCancel(String orderId, String reasonId, boolean isWaitPayOrder, int pos) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(isWaitPayOrder ?
                NetConstant.setHttpUrl("/technician/order/cancelWaitPayOrder") : NetConstant.setHttpUrl("/technician/order/cancel"))
                .params("order_id", orderId)
                .params("cancel_desc", reasonId)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderCancel, pos + "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderCancel, code, msg);
                }
            }
        });
    }

    /**
     * The two-string overload always uses /technician/order/cancel and sends the text as
     * refuse_reason rather than cancel_desc, with an empty extra string. A call such as
     * getOrderCancel(id, text) resolves here, not to the three-argument form.
     */
    public void getOrderCancel(String orderId, String wish) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/cancel"))
                .params("order_id", orderId)
                .params("refuse_reason", wish)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderCancel, "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderCancel, code, msg);
                }
            }
        });
    }

    /**
     * Delegates with pos -1.
     */
    public void getOrderAcceptStart(String orderId) {
        getOrderAcceptStart(orderId, -1);
    }

    /**
     * Posts acceptStart for the order. pos comes back in the extra string on success and as the
     * int on failure.
     */
    public void getOrderAcceptStart(String orderId, int pos) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/acceptStart"))
                .params("order_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderAcceptStart, pos + "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderAcceptStart, pos, msg);
                }
            }
        });
    }

    /**
     * Delegates with pos -1.
     */
    public void getOrderRefundStart(String orderId) {
        getOrderRefundStart(orderId, -1);
    }

    /**
     * Despite the tag name, this posts to /technician/order/refuseStart. Results are reported
     * under OrderRefundStart with pos in both outcomes.
     */
    public void getOrderRefundStart(String orderId, int pos) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/refuseStart"))
                .params("order_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderRefundStart, pos + "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderRefundStart, pos, msg);
                }
            }
        });
    }

    /**
     * Delegates with pos -1.
     */
    public void getOrderUserConfirmFinish(String orderId) {
        getOrderUserConfirmFinish(orderId, -1);
    }

    /**
     * Posts confirmFinish for the order, with pos echoed on success and placed in the int slot on
     * failure.
     */
    public void getOrderUserConfirmFinish(String orderId, int pos) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/confirmFinish"))
                .params("order_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderUserConfirmFinish, pos + "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderUserConfirmFinish, pos, msg);
                }
            }
        });
    }

    /**
     * Posts finish for the order. There is no overload without pos, so callers always supply one,
     * and it comes back in both outcomes.
     */
    public void getOrderUserFinish(String orderId, int pos) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/finish"))
                .params("order_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderUserFinish, pos + "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderUserFinish, pos, msg);
                }
            }
        });
    }

    /**
     * Posts rejectAccounting. There is no position here: success carries an empty extra, and
     * failure carries the real server code.
     */
    public void getOrderUserRejectAccounting(String orderId) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/rejectAccounting"))
                .params("order_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderUserRejectAccounting, "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderUserRejectAccounting, code, msg);
                }
            }
        });
    }

    /**
     * Posts acceptRefund for the order. Success has an empty extra, and failure has the server
     * code.
     */
    public void getOrderAcceptRefund(String orderId) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/acceptRefund"))
                .params("order_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderAcceptRefund, "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderAcceptRefund, code, msg);
                }
            }
        });
    }

    /**
     * Posts cancelRefund for the order, reported the same way as acceptRefund but under
     * OrderCancelRefund.
     */
    public void getOrderCancelRefund(String orderId) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/cancelRefund"))
                .params("order_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderCancelRefund, "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderCancelRefund, code, msg);
                }
            }
        });
    }

    /**
     * Lists the current user's technician entries with heartbeat_signal=Y, using default encoding
     * because isMultipart is not set.
     */
    public void getMySkillManager() {
        PostRequest<HnMineSkillModel> request = OkGo.<HnMineSkillModel>post(NetConstant.setHttpUrl("/technician/user/myTechnicianList"))
                .params("heartbeat_signal", "Y");

        request.execute(new JsonCallback<HnMineSkillModel>() {
            @Override
            public void onRequestSuccess(HnMineSkillModel hnMineSkillModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillMineManager, "", hnMineSkillModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillMineManager, code, msg);
                }
            }
        });
    }

    /**
     * Toggles the open state of one technician entry. The reply is parsed as HnStringModel, and
     * pos travels back inside that model rather than in the extra string.
     */
    public void getChangeSkillOpenState(String id, int pos) {
        PostRequest<HnStringModel> request = OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/technician/user/changeOpenTechnician"))
                .params("technician_id", id)
                .isMultipart(true);

        request.execute(new JsonCallback<HnStringModel>() {
            @Override
            public void onRequestSuccess(HnStringModel hnStringModel, String message) {
                if (null != listener) {
                    // pos is written into the response data so the listener can find the row. This
                    // happens only when a listener is set. On failure, pos is passed as the int
                    // argument instead of the server code.
                    hnStringModel.getD().setPos(pos);
                    listener.requestSuccess(SkillChangeOpenState, "", hnStringModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillChangeOpenState, pos, msg);
                }
            }
        });
    }

    /**
     * Loads the current user's own detail for one technician entry, tagged SkillMineSkillDetail.
     */
    public void getMySkillDetail(String id) {
        PostRequest<HnMySkillDetailModel> request = OkGo.<HnMySkillDetailModel>post(NetConstant.setHttpUrl("/technician/user/myTechnician"))
                .params("technician_id", id)
                .isMultipart(true);

        request.execute(new JsonCallback<HnMySkillDetailModel>() {
            @Override
            public void onRequestSuccess(HnMySkillDetailModel hnMySkillDetailModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillMineSkillDetail, "", hnMySkillDetailModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillMineSkillDetail, code, msg);
                }
            }
        });
    }

    /**
     * price is sent as "level" beside accompany_type. It is also echoed as the extra string on
     * success, so the caller can show the chosen value without reading it back from the response.
     */
    public void getMySkillChangePrice(String id, String price, String type) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/user/priceTechnician"))
                .params("technician_id", id)
                .params("level", price)
                .params("accompany_type", type)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnMySkillChangeModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillMineSkillChangePrice, price, hnMySkillChangeModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillMineSkillChangePrice, code, msg);
                }
            }
        });
    }

    /**
     * The eight-argument profile update sends tags under subtitle, together with cover and
     * service_info. Every value is sent as given, with no empty checks.
     */
    public void getMySkillChange(String id, String voice, String time, String content,
                                 String pics, String cover, String tags, String service) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/user/updateTechnician"))
                .params("technician_id", id)
                .params("voice", voice)
                .params("voice_duration", time)
                .params("intro", content)
                .params("screenshot", pics)
                .params("cover", cover)
                .params("subtitle", tags)
                .params("service_info", service)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnMySkillChangeModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillMineSkillChange, "", hnMySkillChangeModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillMineSkillChange, code, msg);
                }
            }
        });
    }

    /**
     * The six-argument form posts to the same endpoint, but sends tags under "tags" rather than
     * subtitle and sends no cover or service_info. Its argument order also differs: tags comes
     * before pics here. Both forms report under SkillMineSkillChange.
     */
    public void getMySkillChange(String id, String voice, String time, String content, String tags, String pics) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/user/updateTechnician"))
                .params("screenshot", pics)
                .params("technician_id", id)
                .params("voice", voice)
                .params("voice_duration", time)
                .params("intro", content)
                .params("tags", tags)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnMySkillChangeModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillMineSkillChange, "", hnMySkillChangeModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillMineSkillChange, code, msg);
                }
            }
        });
    }

    /**
     * Marks one technician entry as top, passed as technician_id, and reports SkillSetTopSkill
     * with an empty extra.
     */
    public void getSetTopSkill(String skill) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/user/setTop"))
                .params("technician_id", skill)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel responseModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillSetTopSkill, "", responseModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillSetTopSkill, code, msg);
                }
            }
        });
    }

    /**
     * Fetches the skill or order information shown in a chat with to_user_id, tagged
     * SkillChatInfo.
     */
    public void getChatSkillOrOrder(String userId) {
        PostRequest<HnChatSkillModel> request = OkGo.<HnChatSkillModel>post(NetConstant.setHttpUrl("/technician/user/chatInfo"))
                .params("to_user_id", userId)
                .isMultipart(true);

        request.execute(new JsonCallback<HnChatSkillModel>() {
            @Override
            public void onRequestSuccess(HnChatSkillModel hnChatSkillModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillChatInfo, "", hnChatSkillModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillChatInfo, code, msg);
                }
            }
        });
    }

    /**
     * Pages through order-demand messages under /user/message, 20 per page, with page sent as an
     * int parameter.
     */
    public void getOrderMessage(int page) {
        PostRequest<HnOrderMessageModel> request = OkGo.<HnOrderMessageModel>post(NetConstant.setHttpUrl("/user/message/OrderDemandList"))
                .params("page", page)
                .params("pagesize", "20")
                .isMultipart(true);

        request.execute(new JsonCallback<HnOrderMessageModel>() {
            @Override
            public void onRequestSuccess(HnOrderMessageModel hnOrderMessageModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderMessage, "", hnOrderMessageModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderMessage, code, msg);
                }
            }
        });
    }

    /**
     * Submits an order demand to /live/room/addOrderDemand. The user, skill, gender, price range
     * and room fields are always put; the rest depend on the checks below.
     */
    public void addOrderMessage(String id, String userId, String roomId, String skill,
                                String gender, String start, String end, String wish, String time, String radius) {
        HnHashMap map = new HnHashMap();

        // id is added only when it is non-empty and not "-1", so passing "-1" or an empty string
        // sends no id field at all.
        if (!TextUtils.isEmpty(id) && !"-1".equals(id)) {
            map.put("id", id);
        }
        map.put("user_id", userId);
        map.put("skill_id", skill);
        map.put("gender", gender);
        map.put("min_price", start);
        map.put("max_price", end);
        map.put("room_id", roomId);
        // remark is added only for a non-empty wish. Unlike addSkillOrder, a wish made only of
        // whitespace is still sent.
        if (!TextUtils.isEmpty(wish)) {
            map.put("remark", wish);
        }

        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/addOrderDemand"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderMessageAdd, "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderMessageAdd, code, msg);
                }
            }
        });
    }

    /**
     * Sends set as receive_flg for the technician id given. pos is echoed on success, while
     * failure carries the server code.
     */
    public void setOrderMessage(String id, String set, int pos) {
        HnHashMap map = new HnHashMap();
        map.put("technician_id", id);
        map.put("receive_flg", set);

        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/changeDemandSet"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderOtherModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderMessageSet, pos + "", hnOrderOtherModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderMessageSet, code, msg);
                }
            }
        });
    }

    /**
     * Uses the listener passed in, not the field. That listener is captured when the call is made,
     * so this request is unaffected by setListener and can run beside requests going to the shared
     * listener.
     */
    public void getSkillLv(BaseRequestStateListener mListener) {
        if (null != mListener) {
            mListener.requesting();
        }
        PostRequest<HnSkillLevelModel> request = OkGo.post(NetConstant.setHttpUrl("/technician/user/getTechnicianLevel"));

        request.execute(new JsonCallback<HnSkillLevelModel>() {
            @Override
            public void onRequestSuccess(HnSkillLevelModel hnSkillLevelModel, String message) {
                if (null != mListener) {
                    mListener.requestSuccess(SkillLevel, "", hnSkillLevelModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != mListener) {
                    mListener.requestFail(SkillLevel, code, msg);
                }
            }
        });
    }

    /**
     * Posts to accounting with a fixed finish_count of 1. pos is echoed on success, and failure
     * carries the server code.
     */
    public void orderApplyFinish(String orderId, int pos) {
        if (null != listener) {
            listener.requesting();
        }

        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/accounting"))
                .params("order_id", orderId)
                .params("finish_count", 1)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel hnOrderDetailModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderApplyFinish, pos + "", hnOrderDetailModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderApplyFinish, code, msg);
                }
            }
        });
    }

    /**
     * The no-argument form sends no status field, and success carries an empty extra.
     */
    public void changeFiveResponseStatus() {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<HnSkillUserFiveResponseBean> request = OkGo.<HnSkillUserFiveResponseBean>post(NetConstant.setHttpUrl("/technician/user/changeFiveResponse"))
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillUserFiveResponseBean>() {
            @Override
            public void onRequestSuccess(HnSkillUserFiveResponseBean hnIdentityManagerBean, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderFiveResponse, "", hnIdentityManagerBean);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderFiveResponse, code, msg);
                }
            }
        });
    }

    /**
     * Sends status explicitly and echoes position as a string on success. Both forms share the
     * OrderFiveResponse tag, so the extra string is what tells them apart.
     */
    public void changeFiveResponseStatus(String status, int position) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<HnSkillUserFiveResponseBean> request = OkGo.<HnSkillUserFiveResponseBean>post(NetConstant.setHttpUrl("/technician/user/changeFiveResponse"))
                .params("status", status)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillUserFiveResponseBean>() {
            @Override
            public void onRequestSuccess(HnSkillUserFiveResponseBean hnIdentityManagerBean, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderFiveResponse, position + "", hnIdentityManagerBean);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderFiveResponse, code, msg);
                }
            }
        });
    }

    /**
     * lv is sent as level and echoed back as the extra string, letting the listener match the
     * privilege data to the level that was asked for.
     */
    public void getSkillLevelData(String lv) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<HnSkillLevelSuperData> request = OkGo.<HnSkillLevelSuperData>post(NetConstant.setHttpUrl("/technician/user/getLevelPrivilege"))
                .params("level", lv)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillLevelSuperData>() {
            @Override
            public void onRequestSuccess(HnSkillLevelSuperData skillLevelSuperData, String message) {
                if (null != listener) {
                    listener.requestSuccess(OrderLevel, lv, skillLevelSuperData);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderLevel, code, msg);
                }
            }
        });
    }

    /**
     * Pays an existing order through payOrder. pos is echoed on success and the server code is
     * passed on failure.
     */
    public void orderPay(String orderId, int pos) {
        if (null != listener) {
            listener.requesting();
        }

        PostRequest<HnOrderSubmitModel> request = OkGo.<HnOrderSubmitModel>post(NetConstant.setHttpUrl("/technician/order/payOrder"))
                .params("order_id", orderId)
                .isMultipart(true);

        request.execute(new JsonCallback<HnOrderSubmitModel>() {
            @Override
            public void onRequestSuccess(HnOrderSubmitModel hnOrderSubmitModel, String message) {
                // Updates the cached balance from user_coin when it is non-empty, before and
                // regardless of any listener, exactly as commitOrder does.
                if (!TextUtils.isEmpty(hnOrderSubmitModel.getD().getUser_coin())) {
                    HnUserControl.getInstance().setUserDiamond(hnOrderSubmitModel.getD().getUser_coin());
                }
                // Writes the request's orderId into the response data, so the listener learns
                // which order was paid. This runs whether or not a listener is set.
                hnOrderSubmitModel.getD().setPay_order_id(orderId);
                if (null != listener) {
                    listener.requestSuccess(OrderPay, pos + "", hnOrderSubmitModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(OrderPay, code, msg);
                }
            }
        });
    }

    /**
     * isDay sends type=day, and false sends type=week, to listV2. The result is tagged
     * SkillRankList.
     */
    public void getSkillRankList(boolean isDay) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<HnSkillRankListModel> request = OkGo.<HnSkillRankListModel>post(NetConstant.setHttpUrl("/technician/user/listV2"))
                .params("type", isDay ? "day" : "week")
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillRankListModel>() {
            @Override
            public void onRequestSuccess(HnSkillRankListModel hnSkillRankListModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillRankList, "", hnSkillRankListModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillRankList, code, msg);
                }
            }
        });
    }

    /**
     * Fetches the top consumer list with no parameters. requesting() fires first, and the result
     * is tagged SkillTopConsumerTop.
     */
    public void getSKillConsumerTop() {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<HnSkillTopConsumerModel> request = OkGo.<HnSkillTopConsumerModel>post(NetConstant.setHttpUrl("/technician/user/consumerTop"))
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillTopConsumerModel>() {
            @Override
            public void onRequestSuccess(HnSkillTopConsumerModel hnSkillTopConsumerModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillTopConsumerTop, "", hnSkillTopConsumerModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillTopConsumerTop, code, msg);
                }
            }
        });
    }

    /**
     * Passes empty strings for time and gender, which the full overload treats like null, so only
     * category and paging are sent.
     */
    public void getSkillGoldList(int page, String status) {
        getSkillGoldList(page, "", "", status);
    }

    /**
     * status is always sent as category, even when empty. gender_category and "other" are added
     * only when their values are non-empty.
     */
    public void getSkillGoldList(int page, String time, String gender, String status) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("category", status);
        map.put("page", page + "");
        map.put("pagesize", "20");
        if (!TextUtils.isEmpty(gender)) {
            map.put("gender_category", gender);
        }
        if (!TextUtils.isEmpty(time)) {
            map.put("other", time);
        }
        PostRequest<HnSkillGoldModel> request = OkGo.<HnSkillGoldModel>post(NetConstant.setHttpUrl("/technician/user/users"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillGoldModel>() {
            @Override
            public void onRequestSuccess(HnSkillGoldModel hnSkillGoldModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillGoldList, "", hnSkillGoldModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillGoldList, code, msg);
                }
            }
        });
    }

    /**
     * Sends a greeting to to_user_id. The avatar, name and pos are never posted; they are attached
     * to the reply below.
     */
    public void skillUserSayHi(String userId, String avatar, String name, int pos) {
        if (null != listener) {
            listener.requesting();
        }

        PostRequest<HnSkillSayHiToGoldModel> request = OkGo.<HnSkillSayHiToGoldModel>post(NetConstant.setHttpUrl("/technician/user/sayHi"))
                .params("to_user_id", userId)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillSayHiToGoldModel>() {
            @Override
            public void onRequestSuccess(HnSkillSayHiToGoldModel hnSkillSayHiToGoldModel, String message) {
                if (null != listener) {
                    // Copies the caller's user id, avatar, nickname and row position into the
                    // response data, so the listener can act on the greeted user without another
                    // lookup. A null model or null data skips the copy but still notifies, so the
                    // listener must check it.
                    if (null != hnSkillSayHiToGoldModel && null != hnSkillSayHiToGoldModel.getD()) {
                        hnSkillSayHiToGoldModel.getD().setToUserId(userId);
                        hnSkillSayHiToGoldModel.getD().setUserAvatar(avatar);
                        hnSkillSayHiToGoldModel.getD().setUserNickName(name);
                        hnSkillSayHiToGoldModel.getD().setPos(pos);
                    }
                    listener.requestSuccess(SkillSayHiToGold, "", hnSkillSayHiToGoldModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillSayHiToGold, code, msg);
                }
            }
        });
    }

    /**
     * Day or week ranking, chosen by isDay as in getSkillRankList, but from technicianDotRanking
     * and tagged SkillDotRank.
     */
    public void getSkillDotRank(boolean isDay) {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<HnSkillDotRankModel> request = OkGo.<HnSkillDotRankModel>post(NetConstant.setHttpUrl("/technician/user/technicianDotRanking"))
                .params("type", isDay ? "day" : "week")
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillDotRankModel>() {
            @Override
            public void onRequestSuccess(HnSkillDotRankModel hnSkillDotRankModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillDotRank, "", hnSkillDotRankModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillDotRank, code, msg);
                }
            }
        });
    }

    /**
     * Loads the accompany-type configuration for one technician entry, tagged SkillTypeConfig.
     */
    public void getSkillTypeConfig(String id) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("technician_id", id);
        PostRequest<HnSkillTypeConfigModel> request = OkGo.<HnSkillTypeConfigModel>post(NetConstant.setHttpUrl("/technician/user/getAccompanyTypeConfig"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillTypeConfigModel>() {
            @Override
            public void onRequestSuccess(HnSkillTypeConfigModel hnSkillTypeConfigModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillTypeConfig, "", hnSkillTypeConfigModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillTypeConfig, code, msg);
                }
            }
        });
    }

    /**
     * Uses the passed listener and reports with an empty tag. pos is returned as a string on
     * success, and failure gives the server code.
     */
    public void changeSkillType(String id, String type, boolean isEnable, int pos, BaseRequestStateListener l) {
        if (null != l) {
            l.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("technician_id", id);
        // accompany_id is left out when type is null or empty, so the request then names only the
        // technician entry.
        if (!TextUtils.isEmpty(type)) {
            map.put("accompany_id", type);
        }
        // open_flg is the inverse of isEnable. For example, changeSkillType(id, t, true, 2, l)
        // sends open_flg=N, and isEnable false sends open_flg=Y.
        map.put("open_flg", isEnable ? "N" : "Y");

        PostRequest<HnSkillTypeConfigModel> request = OkGo.<HnSkillTypeConfigModel>post(NetConstant.setHttpUrl("/technician/user/changeAccompanyType"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillTypeConfigModel>() {
            @Override
            public void onRequestSuccess(HnSkillTypeConfigModel hnSkillTypeConfigModel, String message) {
                if (null != l) {
                    l.requestSuccess("", pos + "", hnSkillTypeConfigModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != l) {
                    l.requestFail("", code, msg);
                }
            }
        });
    }

    /**
     * Posts to the same endpoint as changeSkillType but always sends open_flg=N, plus config as
     * skill_unit_id. accompany_id is sent even when empty. Success has both an empty tag and an
     * empty extra.
     */
    public void changeSkillTypeConfig(String id, String type, String config, BaseRequestStateListener l) {
        if (null != l) {
            l.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("technician_id", id);
        map.put("accompany_id", type);
        map.put("skill_unit_id", config);
        map.put("open_flg", "N");

        PostRequest<HnSkillTypeConfigModel> request = OkGo.<HnSkillTypeConfigModel>post(NetConstant.setHttpUrl("/technician/user/changeAccompanyType"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillTypeConfigModel>() {
            @Override
            public void onRequestSuccess(HnSkillTypeConfigModel hnSkillTypeConfigModel, String message) {
                if (null != l) {
                    l.requestSuccess("", "", hnSkillTypeConfigModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != l) {
                    l.requestFail("", code, msg);
                }
            }
        });
    }

    /**
     * Fetches the data needed before a release order is placed. There are no parameters, and the
     * result is tagged SkillOrderReleaseReady.
     */
    public void readyReleaseOrder() {
        if (null != listener) {
            listener.requesting();
        }
        PostRequest<HnSkillReadyReleaseOrderModel> request = OkGo.<HnSkillReadyReleaseOrderModel>post(NetConstant.setHttpUrl("/technician/order/readyReleaseOrder"))
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillReadyReleaseOrderModel>() {
            @Override
            public void onRequestSuccess(HnSkillReadyReleaseOrderModel hnSkillReadyReleaseOrderModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillOrderReleaseReady, "", hnSkillReadyReleaseOrderModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillOrderReleaseReady, code, msg);
                }
            }
        });
    }

    /**
     * heartbeat_signal=Y is always sent. ids goes out as last_log_id only when non-empty, so a
     * first page can pass null or "".
     */
    public void getReleaseOrderCenterData(int page, String ids) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("page", page + "");
        map.put("pagesize", "20");
        map.put("heartbeat_signal", "Y");
        if (!TextUtils.isEmpty(ids)) {
            map.put("last_log_id", ids);
        }

        PostRequest<HnSkillOrderCenterModel> request = OkGo.<HnSkillOrderCenterModel>post(NetConstant.setHttpUrl("/technician/order/releaseOrderCenter"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillOrderCenterModel>() {
            @Override
            public void onRequestSuccess(HnSkillOrderCenterModel hnOrderReleaseCenterModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillOrderReleaseCenter, "", hnOrderReleaseCenterModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillOrderReleaseCenter, code, msg);
                }
            }
        });
    }

    /**
     * paramsUnit is sent as level and id as skill_unit_id. tvLv is not sent; it is echoed as the
     * extra string on success. name is not sent either: it is written into the response data
     * below.
     */
    public void getOrderPrice(String skillId, String type, String id, String paramsUnit, String tvLv, String name) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("skill_id", skillId);
        map.put("accompany_type", type);
        map.put("skill_unit_id", id);
        map.put("level", paramsUnit);

        PostRequest<HnSkillOrderGetPriceModel> request = OkGo.<HnSkillOrderGetPriceModel>post(NetConstant.setHttpUrl("/technician/order/getOrderPrice"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillOrderGetPriceModel>() {
            @Override
            public void onRequestSuccess(HnSkillOrderGetPriceModel hnSkillOrderGetPriceModel, String message) {
                // name is stored as skill_name only when the model and its data exist. The
                // listener is notified in either case.
                if (null != hnSkillOrderGetPriceModel && null != hnSkillOrderGetPriceModel.getD()) {
                    hnSkillOrderGetPriceModel.getD().setSkill_name(name);
                }
                // The second argument here is tvLv, not a position, so the caller gets back its
                // display level with the price.
                if (null != listener) {
                    listener.requestSuccess(SkillOrderGetPrice, tvLv, hnSkillOrderGetPriceModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillOrderGetPrice, code, msg);
                }
            }
        });
    }

    /**
     * Pays for a release order with wish, gender and price id. All three are put without empty
     * checks, and the result is tagged SkillOrderPay.
     */
    public void paySkillOrder(String wish, String gender, String id) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("wish", wish);
        map.put("gender", gender);
        map.put("skill_price_id", id);

        PostRequest<HnSkillOrderPayResultModel> request = OkGo.<HnSkillOrderPayResultModel>post(NetConstant.setHttpUrl("/technician/order/payReleaseOrder"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillOrderPayResultModel>() {
            @Override
            public void onRequestSuccess(HnSkillOrderPayResultModel orderPayResultModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillOrderPay, "", orderPayResultModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillOrderPay, code, msg);
                }
            }
        });
    }

    /**
     * Accepts a release order by release_order_id. pos comes back as the extra string on success
     * and as the int argument on failure.
     */
    public void acceptReleaseOrder(String id, int pos) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("release_order_id", id);

        PostRequest<HnAcceptOrderModel> request = OkGo.<HnAcceptOrderModel>post(NetConstant.setHttpUrl("/technician/order/acceptReleaseOrder"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnAcceptOrderModel>() {
            @Override
            public void onRequestSuccess(HnAcceptOrderModel acceptOrderModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillAcceptOrder, pos + "", acceptOrderModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillAcceptOrder, pos, msg);
                }
            }
        });
    }

    /**
     * Posts to /user/heartbeatorder/acceptOrder, outside the technician paths, with id sent as
     * order_id. pos is returned in both outcomes, as in acceptReleaseOrder.
     */
    public void acceptHeartbeatOrder(String id, int pos) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("order_id", id);

        PostRequest<HnHeartbeatConfigModel> request = OkGo.<HnHeartbeatConfigModel>post(NetConstant.setHttpUrl("/user/heartbeatorder/acceptOrder"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnHeartbeatConfigModel>() {
            @Override
            public void onRequestSuccess(HnHeartbeatConfigModel configModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillHeartbeatAcceptOrder, pos + "", configModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillHeartbeatAcceptOrder, pos, msg);
                }
            }
        });
    }

    /**
     * Reports through the passed listener but reuses the SkillAcceptOrder tag. A listener shared
     * with acceptReleaseOrder tells the two apart only by the extra string: empty here, and a
     * position there.
     */
    public void cancelReleaseOrder(String id, BaseRequestStateListener l) {
        if (null != l) {
            l.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("release_order_id", id);

        PostRequest<HnAcceptOrderModel> request = OkGo.<HnAcceptOrderModel>post(NetConstant.setHttpUrl("/technician/order/cancelReleaseOrder"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnAcceptOrderModel>() {
            @Override
            public void onRequestSuccess(HnAcceptOrderModel acceptOrderModel, String message) {
                if (null != l) {
                    l.requestSuccess(SkillAcceptOrder, "", acceptOrderModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != l) {
                    l.requestFail(SkillAcceptOrder, code, msg);
                }
            }
        });
    }

    /**
     * Confirms which accepting user takes a release order, with acceptId sent as
     * technician_user_id.
     */
    public void confirmAcceptOrderUser(String id, String acceptId, HnNowCallEarUserGetModel model) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("release_order_id", id);
        map.put("technician_user_id", acceptId);

        PostRequest<BaseResponseModel> request = OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/confirmAcceptOrderUser"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel acceptOrderModel, String message) {
                if (null != listener) {
                    // The response body is not forwarded: the listener receives the caller's own
                    // model once the server accepts. A null model is passed on as null.
                    listener.requestSuccess(SkillAcceptOrderUser, "", model);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillAcceptOrderUser, code, msg);
                }
            }
        });
    }

    /**
     * Pages through the user's boss ranking, 20 per page, tagged SkillOrderBossList.
     */
    public void getMyBossList(int page) {
        if (null != listener) {
            listener.requesting();
        }
        HnHashMap map = new HnHashMap();
        map.put("page", page + "");
        map.put("pagesize", "20");

        PostRequest<HnSkillMyBossModel> request = OkGo.<HnSkillMyBossModel>post(NetConstant.setHttpUrl("/technician/user/myBossRanking"))
                .params(map)
                .isMultipart(true);

        request.execute(new JsonCallback<HnSkillMyBossModel>() {
            @Override
            public void onRequestSuccess(HnSkillMyBossModel hnMyBossModel, String message) {
                if (null != listener) {
                    listener.requestSuccess(SkillOrderBossList, "", hnMyBossModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != listener) {
                    listener.requestFail(SkillOrderBossList, code, msg);
                }
            }
        });
    }

    /**
     * Reuses /technician/skill/all, the endpoint behind getSkillCateAll, with category
     * order_demand, and parses the reply as HnRoomSkillModel. It uses only the listener passed in.
     */
    public void getRoomSkillList(BaseRequestStateListener l) {
        PostRequest<HnRoomSkillModel> request = OkGo.<HnRoomSkillModel>post(NetConstant.setHttpUrl("/technician/skill/all"))
                .params("category", "order_demand")
                .isMultipart(true);

        request.execute(new JsonCallback<HnRoomSkillModel>() {
            @Override
            public void onRequestSuccess(HnRoomSkillModel hnSkillRoomModel, String message) {
                if (null != l) {
                    // Success passes an empty tag and a null extra, so a listener used here must
                    // not assume the extra string is non-null.
                    l.requestSuccess("", null, hnSkillRoomModel);
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (null != l) {
                    l.requestFail("", code, msg);
                }
            }
        });
    }
}
