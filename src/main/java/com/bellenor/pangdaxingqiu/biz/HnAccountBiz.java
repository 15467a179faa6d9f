/*
 * Wallet and earnings requests: withdrawal code, account and fee lookup, withdrawal submission,
 * earnings and withdrawal logs, bill detail, and coin exchange. Each public method builds form
 * fields, posts them with OkGo as a multipart request to a path resolved by
 * NetConstant.setHttpUrl, and parses the reply into a model through JsonCallback. Every callback
 * reports to the single listener held in the listener field, passing one of the string tag fields
 * so a screen that fires several requests can tell which one finished. Callers must call
 * setListener before the reply arrives, because callbacks read the field at that moment and drop
 * the result when it is null.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnBillDetailModel;
import com.seldarel.model.HnDotEaringLogModel;
import com.seldarel.model.HnExchangeCoinLogModel;
import com.seldarel.model.HnExchangeListModel;
import com.seldarel.model.HnStringModel;
import com.seldarel.model.HnWithDrawLogModel;
import com.seldarel.model.HnWithdrawServiceChargeModel;

public class HnAccountBiz {

    /**
     * One listener shared by every request of this object; setListener replaces it, and any reply
     * that arrives while it is null is silently ignored.
     */
    private BaseRequestStateListener listener;

    /**
     * Request tags passed as the first argument of requestSuccess and requestFail; the listener
     * compares against these values to route each result.
     */
    public final String WithdrawYzm = "WithdrawYzm";
    public final String WithdrawAccount = "WithdrawAccount";
    public final String WithdrawServiceCharge = "WithdrawServiceCharge";
    public final String Withdraw = "Withdraw";
    public final String WithdrawLog = "WithdrawLog";
    public final String DotEarningLog = "DotEarningLog";
    public final String DotEarningLogDetail = "DotEarningLogDetail";
    public final String CashEarningLog = "CashEarningLog";
    public final String ExchangeCoinList = "ExchangeCoinList";
    public final String ExchangeCoinAdd = "ExchangeCoinAdd";
    public final String ExchangeCoinLog = "ExchangeCoinLog";
    public final String MineDiscount = "MineDiscount";

    public HnAccountBiz(BaseActivity context) {
    }

    /**
     * Can be called at any time, even with requests in flight; their replies go to whatever
     * listener is set when they complete.
     */
    public void setListener(BaseRequestStateListener listener) { this.listener = listener; }

    public static final String ACCOUNT_DOT = "dot";
    public static final String ACCOUNT_DOT_TECHNICIAN = "dot_to_technician";
    public static final String ACCOUNT_TECHNICIAN = "technician";
    public static final String ACCOUNT_COIN_TECHNICIAN = "coin_to_technician";
    public static final String ACCOUNT_CASH = "cash";

    //获取提现验证码
    public void getWithDrawYzm() {
        // Sends no form fields and does not call requesting(), so no loading state is signalled
        // for this request.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/account/verifycode/withdraw")).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel data, String msg) {
                if (listener != null) {
                    // The empty second argument means no extra value accompanies this result.
                    listener.requestSuccess(WithdrawYzm,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(WithdrawYzm,errorCode,msg);
                }
            }
        });
    }

    //获取提现账号信息
    public void getWithDrawAccount() {
        OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/user/withdraw/account")).execute(new JsonCallback<HnStringModel>() {
            @Override
            public void onRequestSuccess(HnStringModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(WithdrawAccount,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(WithdrawAccount,errorCode,msg);
                }
            }
        });
    }

    //计算服务费
    public void getWithDrawServiceCharge(String cash,String category) {
        // Both values are sent as given, without checks, so amount and category formatting is left
        // to the caller and the server.
        HnHashMap<String, String> map = new HnHashMap<>();
        map.put("cash",cash);
        map.put("category",category);
        OkGo.<HnWithdrawServiceChargeModel>post(NetConstant.setHttpUrl("/user/withdraw/calculateServiceCharge"))
                .params(map).isMultipart(true).execute(new JsonCallback<HnWithdrawServiceChargeModel>() {
            @Override
            public void onRequestSuccess(HnWithdrawServiceChargeModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(WithdrawServiceCharge,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(WithdrawServiceCharge,errorCode,msg);
                }
            }
        });
    }

    //提现
    public void withDraw(String cash,String category,String code,String account,String name,String openingBank,boolean isSendCode) {
        // Signals the start before the map is built so the UI can show a loading state while the
        // withdrawal is being posted.
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap<String, String> map = new HnHashMap<>();
        map.put("cash",cash);
        map.put("category",category);
        // The verification code field is sent only when isSendCode is true; otherwise the request
        // carries no code key at all and the code argument is ignored.
        if(isSendCode) {
            map.put("code",code);
        }
        map.put("account",account);
        map.put("openingBank",openingBank);
        map.put("name",name);
        // The reply is parsed with the same model as the fee calculation and reported under the
        // Withdraw tag.
        OkGo.<HnWithdrawServiceChargeModel>post(NetConstant.setHttpUrl("/user/withdraw/add"))
                .params(map).isMultipart(true).execute(new JsonCallback<HnWithdrawServiceChargeModel>() {
            @Override
            public void onRequestSuccess(HnWithdrawServiceChargeModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(Withdraw,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(Withdraw,errorCode,msg);
                }
            }
        });
    }

    //提现记录
    public void getWithDrawLog(int p) {
        // Paging fields are sent as strings, for example p = 3 gives page "3" with a fixed
        // pagesize of "20"; category is always "all".
        HnHashMap map = new HnHashMap();
        map.put("category", "all");
        map.put("page", "" + p);
        map.put("pagesize", "20");
        OkGo.<HnWithDrawLogModel>post(NetConstant.setHttpUrl("/user/withdraw/log"))
                .params(map).isMultipart(true).execute(new JsonCallback<HnWithDrawLogModel>() {
            @Override
            public void onRequestSuccess(HnWithDrawLogModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(WithdrawLog,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(WithdrawLog,errorCode,msg);
                }
            }
        });
    }

    //获取爆点账单
    public void getDotEarningLog(int p, String type) {
        HnHashMap map = new HnHashMap();
        map.put("category", "all");
        map.put("page", "" + p);
        map.put("pagesize", "20");

        // Only type "2" selects the dot log; any other value, including null, selects the frozen
        // dot log. Calling equals on the literal avoids a NullPointerException when type is null.
        String url;
        if ("2".equals(type)) {
            url = "/user/profile/dotLog";
        } else {
            url = "/user/profile/userFrozenDotLog";
        }

        OkGo.<HnDotEaringLogModel>post(NetConstant.setHttpUrl(url)).params(map).isMultipart(true).execute(new JsonCallback<HnDotEaringLogModel>() {
            @Override
            public void onRequestSuccess(HnDotEaringLogModel data, String msg) {
                if (listener != null) {
                    // Both endpoints report under the same DotEarningLog tag, so the listener
                    // cannot tell from the tag which log was loaded.
                    listener.requestSuccess(DotEarningLog,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(DotEarningLog,errorCode,msg);
                }
            }
        });
    }

    //获取账单详情
    public void getDotBillDetail(String logId, final int pos, String type) {
        HnHashMap<String, String> map = new HnHashMap<>();
        map.put("log_id",logId);

        String url;
        // The same "2" rule as getDotEarningLog picks the endpoint, so pass the same type value
        // used to load the list.
        if ("2".equals(type)) {
            url = "/user/profile/dotLogDetail";
        } else {
            url = "/user/profile/userFrozenDotDetail";
        }

        OkGo.<HnBillDetailModel>post(NetConstant.setHttpUrl(url))
                .params(map).isMultipart(true).execute(new JsonCallback<HnBillDetailModel>() {
                    @Override
                    public void onRequestSuccess(HnBillDetailModel data, String msg) {
                        if (listener != null) {
                            // The row index travels as a string, for example pos 4 becomes "4",
                            // and the listener has to parse it back.
                            listener.requestSuccess(DotEarningLogDetail,""+pos,data);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (listener != null) {
                            // The failure report carries the server error code but not pos, so a
                            // failed detail request cannot be tied to its row from this callback
                            // alone.
                            listener.requestFail(DotEarningLogDetail,errorCode,msg);
                        }
                    }
                });
    }

    //现金收益记录
    public void getCashEarningLog(int page) {
        HnHashMap map = new HnHashMap();
        map.put("category", "all");
        map.put("page", "" + page);
        map.put("pagesize", "20");
        // The cash log reply is parsed with the same model as the dot earning log, using the same
        // paging of 20 per page.
        OkGo.<HnDotEaringLogModel>post(NetConstant.setHttpUrl("/user/profile/cashLog")).params(map).isMultipart(true).execute(new JsonCallback<HnDotEaringLogModel>() {
            @Override
            public void onRequestSuccess(HnDotEaringLogModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(CashEarningLog,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(CashEarningLog,errorCode,msg);
                }
            }
        });
    }

    //余额兑换套餐
    public void getExchangeList(String category) {
        // Sends a single form field, the category, using the key-value params overload instead of
        // a map.
        OkGo.<HnExchangeListModel>post(NetConstant.setHttpUrl("/user/exchange/index"))
                .params("category", category).isMultipart(true).execute(new JsonCallback<HnExchangeListModel>() {
            @Override
            public void onRequestSuccess(HnExchangeListModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(ExchangeCoinList,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(ExchangeCoinList,errorCode,msg);
                }
            }
        });
    }

    //余额兑换执行
    public void exchangeCoin(String id, long price) {
        // Signals the start so the caller can block repeated taps while the exchange is being
        // processed.
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap<String, String> map = new HnHashMap<>();
        map.put("combo_id",id);
        // number is sent only for a positive price; for example price 0 or -1 sends only combo_id,
        // and price 500 adds number "500".
        if (price > 0) {
            map.put("number", String.valueOf(price));
        }
        OkGo.<HnWithdrawServiceChargeModel>post(NetConstant.setHttpUrl("/user/exchange/add"))
                .params(map).isMultipart(true).execute(new JsonCallback<HnWithdrawServiceChargeModel>() {
            @Override
            public void onRequestSuccess(HnWithdrawServiceChargeModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(ExchangeCoinAdd,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(ExchangeCoinAdd,errorCode,msg);
                }
            }
        });
    }

    //兑换记录
    public void getExchangeCoinLog(String category, int page) {
        // category is passed through unchanged, unlike the other log requests, which always send
        // "all".
        HnHashMap<String, String> map = new HnHashMap<>();
        map.put("category", category);
        map.put("page", "" + page);
        map.put("pagesize", "20");
        OkGo.<HnExchangeCoinLogModel>post(NetConstant.setHttpUrl("/user/exchange/log"))
                .params(map).isMultipart(true).execute(new JsonCallback<HnExchangeCoinLogModel>() {
            @Override
            public void onRequestSuccess(HnExchangeCoinLogModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(ExchangeCoinLog,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(ExchangeCoinLog,errorCode,msg);
                }
            }
        });
    }

    //我的优惠
    public void getMyDiscount(int page) {
        // With a listener set, this reports success under MineDiscount with null data and returns
        // at once, so no request is sent.
        if (listener != null) {
            listener.requestSuccess(MineDiscount,"",null);//先不做这块
            return;
        }
        HnHashMap<String, String> map = new HnHashMap<>();
        map.put("page", "" + page);
        map.put("pagesize", "20");
        OkGo.<HnExchangeCoinLogModel>post(NetConstant.setHttpUrl("/user/exchange/log"))
                .params(map).isMultipart(true).execute(new JsonCallback<HnExchangeCoinLogModel>() {
            @Override
            public void onRequestSuccess(HnExchangeCoinLogModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(MineDiscount,"",data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(MineDiscount,errorCode,msg);
                }
            }
        });
    }

}
