/*
 * Builds and sends POST requests with OkGo for recharge packages, coin ledger pages and details,
 * and payment orders, and reports each outcome to one shared BaseRequestStateListener. Each
 * callback passes a fixed string tag naming the call, plus an extra string, so a single listener
 * can tell responses apart. The listener field is read when a response arrives, not when the
 * request is sent, so it must be set by then or the result is silently dropped. The unified
 * payment path runs from unifiedPayCombo or unifiedPayCustom, which build the parameter map, into
 * unifiedPay, which adds the method and a default location.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.util.Log;

import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnBillDetailModel;
import com.seldarel.model.HnBillModel;
import com.seldarel.model.HnRechargeModel;
import com.bellenor.pangdaxingqiu.ui.account.model.HnPayMethodsModel;
import com.bellenor.pangdaxingqiu.ui.account.model.HnRechargeMsgModel;
import com.bellenor.pangdaxingqiu.ui.account.model.HnUnifiedPayModel;

/**
 * Each request method is fire-and-forget: it returns immediately, and the result comes back later
 * through the listener's requestSuccess or requestFail, keyed by one of the tag constants below.
 */
public class HnRechargeBiz {
    /**
     * Single shared receiver for every call made through this instance, so concurrent requests of
     * different kinds all report here and must be told apart by tag.
     */
    private BaseRequestStateListener listener;
    /**
     * Tag strings passed as the first argument to the listener; RechargeAli and RechargeWx are
     * shared by several methods, so the tag alone does not identify which endpoint answered.
     */
    public final String RechargeList = "RechargeList";
    public final String CoinBill = "CoinBill";
    public final String CoinBillDetail = "CoinBillDetail";
    public final String RechargeAli = "RechargeAli";
    public final String RechargeWx = "RechargeWx";
    public final String UnifiedPay = "UnifiedPay";
    public final String PayMethods = "PayMethods";
    private BaseActivity context;

    /** 微信支付宿主 AppID */
    public static final String WX_HOST_APP_ID = "YOUR_WX_APP_ID";
    /** 支付宝支付方式 code */
    public static final String PAY_METHOD_ALIPAY = "alipay";
    /** 微信支付方式 code */
    public static final String PAY_METHOD_WX = "wx";
    /** 支付相关调试日志 Tag，过滤 logcat 用：PayDebug */
    public static final String TAG_PAY = "PayDebug";

    /**
     * Replacing the listener while requests are in flight redirects their pending results to the
     * new one, since callbacks read the field at completion time.
     */
    public void setListener(BaseRequestStateListener l) {
        listener = l;
    }

    public HnRechargeBiz(BaseActivity c) {
        context = c;
    }

    /**
     * Fetches recharge packages for a category and reports them under RechargeList with an empty
     * extra string.
     */
    public void getRechargeList(String category) {
        OkGo.<HnRechargeModel>post(NetConstant.setHttpUrl("/user/recharge/index"))
                .params("category", category)
                .execute(new JsonCallback<HnRechargeModel>() {
                    @Override
                    public void onRequestSuccess(HnRechargeModel model, String response) {
                        // Null check repeated in every callback so that a response arriving after
                        // the listener is cleared is ignored instead of throwing.
                        if (listener != null) {
                            listener.requestSuccess(RechargeList, "", model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(RechargeList, code, msg);
                        }
                    }
                });
    }

    /**
     * Sends an agree or cancel event for a recharge prompt; both callbacks are empty, so the
     * caller gets no success or failure signal from this call.
     */
    public void setRechargeLimit(boolean isSure) {
        // The boolean picks the event value: true sends "recharge_agree", false sends
        // "recharge_cancel".
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/recharge/orderEvent"))
                .params("event_number", isSure ? "recharge_agree" : "recharge_cancel")
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String response) {

                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {

                    }
                });
    }

    /**
     * Requests one page of coin ledger entries; isMoney chooses between the coinLog endpoint and
     * the technicianCoinLog endpoint, and both report under the same CoinBill tag.
     */
    public void getCoinBill(int page, String type, boolean isMoney) {
        HnHashMap map = new HnHashMap();
        map.put("category", type);
        map.put("page", page + "");
        // Page size is fixed at 20, so getCoinBill(3, "x", true) posts category=x, page=3,
        // pagesize=20 to /user/profile/coinLog; the caller advances page for more entries.
        map.put("pagesize", "20");

        OkGo.<HnBillModel>post(NetConstant.setHttpUrl(isMoney ? "/user/profile/coinLog" : "/user/profile/technicianCoinLog"))
                .params(map).isMultipart(true)
                .execute(new JsonCallback<HnBillModel>() {
                    @Override
                    public void onRequestSuccess(HnBillModel model, String response) {
                        if (listener != null) {
                            listener.requestSuccess(CoinBill, "", model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(CoinBill, code, msg);
                        }
                    }
                });
    }

    /**
     * Fetches one ledger entry by log_id, again switching endpoint on isMoney; pos is not sent to
     * the server.
     */
    public void getCoinBillDetail(String id, boolean isMoney, int pos) {
        HnHashMap map = new HnHashMap();
        map.put("log_id", id);
        OkGo.<HnBillDetailModel>post(NetConstant.setHttpUrl(isMoney ? "/user/profile/coinLogDetail" : "/user/profile/technicianCoinLogDetail"))
                .params(map).isMultipart(true)
                .execute(new JsonCallback<HnBillDetailModel>() {
                    @Override
                    public void onRequestSuccess(HnBillDetailModel model, String response) {
                        if (listener != null) {
                            // pos is echoed back as a string in the extra slot, so the listener
                            // can match the detail to the list row that asked for it, for example
                            // pos 4 arrives as "4".
                            listener.requestSuccess(CoinBillDetail, pos + "", model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(CoinBillDetail, code, msg);
                        }
                    }
                });
    }

    /**
     * Creates an Alipay order for a package; category is only echoed back to the listener, while
     * the request itself always carries type "1" and trade_type "APP".
     */
    public void rechargeALi(String recharge_combo_id, String category) {
        HnHashMap params = new HnHashMap();
        params.put("recharge_combo_id", recharge_combo_id);
        params.put("type", "1");
        params.put("trade_type", "APP");
        OkGo.<HnRechargeMsgModel>post(NetConstant.setHttpUrl("/user/recharge/zfb")).params(params).isMultipart(true)
                .execute(new JsonCallback<HnRechargeMsgModel>() {
                    @Override
                    public void onRequestSuccess(HnRechargeMsgModel model, String response) {
                        if (listener != null) {
                            listener.requestSuccess(RechargeAli, category, model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(RechargeAli, code, msg);
                        }
                    }
                });
    }

    /**
     * Creates a WeChat order for a package through /user/Recharge/lzpay, with type "2"; unlike
     * rechargeALi, category is sent as trade_type as well as echoed back.
     */
    public void rechargeWx(String recharge_combo_id, String category) {
        HnHashMap params = new HnHashMap();
        params.put("recharge_combo_id", recharge_combo_id);
        params.put("type", "2");
        params.put("trade_type", category);
        OkGo.<HnRechargeMsgModel>post(NetConstant.setHttpUrl("/user/Recharge/lzpay")).params(params).isMultipart(true)
                .execute(new JsonCallback<HnRechargeMsgModel>() {
                    @Override
                    public void onRequestSuccess(HnRechargeMsgModel model, String response) {
                        if (listener != null) {
                            listener.requestSuccess(RechargeWx, category, model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(RechargeWx, code, msg);
                        }
                    }
                });
    }

    /**
     * 支付宝充值（技能时长订单）
     * @param custom_money
     * @param rechargeMode
     * @param technician_order_id
     */
    public void rechargeALiSkill(String custom_money, String rechargeMode, String technician_order_id) {
        // Custom-amount Alipay order tied to a technician order; custom_coin_category is fixed to
        // "technician_coin" and rechargeMode is both sent as trade_type and returned as the extra
        // string under RechargeAli.
        OkGo.<HnRechargeMsgModel>post(NetConstant.setHttpUrl("/user/recharge/zfb"))
                .params("custom_coin_category", "technician_coin")
                .params("custom_money", custom_money)
                .params("technician_order_id", technician_order_id)
                .params("trade_type", rechargeMode).isMultipart(true)
                .execute(new JsonCallback<HnRechargeMsgModel>() {
                    @Override
                    public void onRequestSuccess(HnRechargeMsgModel model, String response) {
                        if (listener != null) {
                            listener.requestSuccess(RechargeAli, rechargeMode, model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(RechargeAli, code, msg);
                        }
                    }
                });
    }

    /**
     * 微信支付
     * @param custom_money
     * @param rechargeMode
     * @param technician_order_id
     */
    public void rechargeWxSkill(String custom_money, String rechargeMode, String technician_order_id) {
        // Custom-amount WeChat order tied to a technician order, posted to
        // /user/recharge/shandepay and reported under RechargeWx with rechargeMode as the extra
        // string.
        OkGo.<HnRechargeMsgModel>post(NetConstant.setHttpUrl("/user/recharge/shandepay"))
                .params("custom_coin_category", "technician_coin")
                .params("custom_money", custom_money)
                .params("technician_order_id", technician_order_id)
                .params("trade_type", rechargeMode).isMultipart(true)
                .execute(new JsonCallback<HnRechargeMsgModel>() {
                    @Override
                    public void onRequestSuccess(HnRechargeMsgModel model, String response) {
                        if (listener != null) {
                            listener.requestSuccess(RechargeWx, rechargeMode, model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(RechargeWx, code, msg);
                        }
                    }
                });
    }

    /**
     * 微信支付充值弟子
     * @param custom_money
     * @param rechargeMode
     */
    public void rechargeWxTechnician(String custom_money, String rechargeMode) {
        // Same request as rechargeWxSkill but without technician_order_id, so the listener
        // receives identical tag and extra values and cannot tell the two apart by those alone.
        OkGo.<HnRechargeMsgModel>post(NetConstant.setHttpUrl("/user/recharge/shandepay"))
                .params("custom_coin_category", "technician_coin")
                .params("custom_money", custom_money)
                .params("trade_type", rechargeMode).isMultipart(true)
                .execute(new JsonCallback<HnRechargeMsgModel>() {
                    @Override
                    public void onRequestSuccess(HnRechargeMsgModel model, String response) {
                        if (listener != null) {
                            listener.requestSuccess(RechargeWx, rechargeMode, model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(RechargeWx, code, msg);
                        }
                    }
                });
    }
    /**
     * 支付宝支付充值弟子
     * @param custom_money
     * @param rechargeMode
     */
    public void rechargeALiTechnician(String custom_money, String rechargeMode) {
        // Alipay counterpart of rechargeWxTechnician: same fields, zfb endpoint, reported under
        // RechargeAli like rechargeALi and rechargeALiSkill.
        OkGo.<HnRechargeMsgModel>post(NetConstant.setHttpUrl("/user/recharge/zfb"))
                .params("custom_coin_category", "technician_coin")
                .params("custom_money", custom_money)
                .params("trade_type", rechargeMode).isMultipart(true)
                .execute(new JsonCallback<HnRechargeMsgModel>() {
                    @Override
                    public void onRequestSuccess(HnRechargeMsgModel model, String response) {
                        if (listener != null) {
                            listener.requestSuccess(RechargeAli, rechargeMode, model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (listener != null) {
                            listener.requestFail(RechargeAli, code, msg);
                        }
                    }
                });
    }

    /**
     * 获取可用支付方式列表
     * 请求: /user/recharge/paymethods
     */
    public void getPayMethods() {
        // Lists the payment methods the server offers; no parameters are sent, and the result is
        // reported under PayMethods with an empty extra string.
        String url = NetConstant.setHttpUrl("/user/recharge/paymethods");
        Log.d(TAG_PAY, "可用支付方式列表 请求 url=" + url);
        OkGo.<HnPayMethodsModel>post(url)
                .execute(new JsonCallback<HnPayMethodsModel>() {
                    @Override
                    public void onRequestSuccess(HnPayMethodsModel model, String response) {
                        // Logs the parsed model re-serialised with Gson next to the raw response,
                        // so a field that failed to map shows up as a difference between the two
                        // in logcat under the PayDebug tag.
                        Log.d(TAG_PAY, "可用支付方式列表 解析后model=" + new Gson().toJson(model) + " 原始response=" + response);
                        if (listener != null) {
                            listener.requestSuccess(PayMethods, "", model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        Log.e(TAG_PAY, "可用支付方式列表 失败 code=" + code + " msg=" + msg);
                        if (listener != null) {
                            listener.requestFail(PayMethods, code, msg);
                        }
                    }
                });
    }

    /**
     * 通用支付下单（充值套餐）
     * 请求: /user/recharge/unifiedpay，参数 recharge_combo_id, pay_method, location
     *
     * @param payMethod 支付方式 code，如 "alipay" / "wx"
     * @param rechargeComboId 套餐 ID
     */
    public void unifiedPayCombo(String payMethod, String rechargeComboId) {
        // Package variant of the unified order: only recharge_combo_id is set here, and unifiedPay
        // adds pay_method and location.
        HnHashMap params = new HnHashMap();
        params.put("recharge_combo_id", rechargeComboId);
        unifiedPay(payMethod, params);
    }

    /**
     * 通用支付下单（自定义金额）
     *
     * @param payMethod 支付方式 code，如 "alipay" / "wx"
     * @param customMoney 自定义金额
     * @param customCoinCategory 可为空，为空时不传
     * @param technicianOrderId 可为空，为空时不传
     */
    public void unifiedPayCustom(String payMethod, String customMoney,
                                 String customCoinCategory, String technicianOrderId) {
        // Custom-amount variant; custom_money is always sent, while the two optional fields are
        // added only when non-null and non-empty, so an empty string is treated the same as null.
        HnHashMap params = new HnHashMap();
        params.put("custom_money", customMoney);
        // Example: unifiedPayCustom("wx", "50", "", null) ends up posting custom_money=50,
        // pay_method=wx, location=app, with neither optional field present.
        if (customCoinCategory != null && customCoinCategory.length() > 0) {
            params.put("custom_coin_category", customCoinCategory);
        }
        if (technicianOrderId != null && technicianOrderId.length() > 0) {
            params.put("technician_order_id", technicianOrderId);
        }
        unifiedPay(payMethod, params);
    }

    /**
     * 通用支付下单，未传 location 时默认为 "app"
     *
     * @param payMethod 支付方式 code，如 "alipay" / "wx"
     */
    public void unifiedPay(String payMethod, HnHashMap params) {
        // A null map is replaced so callers may pass null and still get pay_method and location; a
        // non-null map passed in is modified in place.
        if (params == null) {
            params = new HnHashMap();
        }
        // pay_method is written last and overwrites any pay_method key the caller already put in
        // the map.
        params.put("pay_method", payMethod);
        // location defaults to "app" only when the key is absent, so a caller-supplied location,
        // even an empty one, is kept.
        if (!params.containsKey("location")) {
            params.put("location", "app");
        }
        String url = NetConstant.setHttpUrl("/user/recharge/unifiedpay");
        // Logs the full parameter map before sending, which is the only record of the exact fields
        // when the order fails on the server side.
        Log.d(TAG_PAY, "通用支付下单 请求 url=" + url + " 参数=" + params.toString());
        OkGo.<HnUnifiedPayModel>post(url)
                .params(params).isMultipart(true)
                .execute(new JsonCallback<HnUnifiedPayModel>() {
                    @Override
                    public void onRequestSuccess(HnUnifiedPayModel model, String response) {
                        Log.d(TAG_PAY, "通用支付下单 解析后model=" + new Gson().toJson(model) + " 原始response=" + response);
                        if (listener != null) {
                            // payMethod is echoed back as the extra string, letting the listener
                            // know which payment flow to start with the returned order data, for
                            // example "alipay" or "wx".
                            listener.requestSuccess(UnifiedPay, payMethod, model);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        Log.e(TAG_PAY, "通用支付下单 失败 payMethod=" + payMethod + " code=" + code + " msg=" + msg);
                        if (listener != null) {
                            // Failure reports carry only the server code and message; the payment
                            // method appears in the log line above but is not passed to the
                            // listener.
                            listener.requestFail(UnifiedPay, code, msg);
                        }
                    }
                });
    }
}
