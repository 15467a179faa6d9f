/*
 * Keeps the signed-in user's profile in one shared object and answers the app's questions about
 * it: identity, balances, roles, skill-application state and feature flags. The profile comes from
 * the server through getProfile, or lazily from the Hawk cache under "USER_INFO" when getUserInfo
 * finds no usable bean. Most getters read the mUserBean field directly and return a fixed default
 * when it is null or the value is empty. The setters change only the in-memory bean and never
 * write back to the cache. The other methods send one-off OkGo POST requests (follow, block,
 * collect, remark, user cards, banners, greetings) and pass the outcome to small listener
 * interfaces, plus a few helpers that style follow/online labels and build level icon lists.
 */
package com.hn.library.control;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.coorchice.library.SuperTextView;
import com.hn.library.R;
import com.hn.library.config.HnConstants;
import com.hn.library.config.NetConstant;
import com.hn.library.dialog.CommDialog;
import com.hn.library.im.TCLoginMgr;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnServiceErrorUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.ishumei.smantifraud.SmAntiFraud;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnGameRoomSetBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnBannerModel;
import com.seldarel.model.HnFollowModel;
import com.seldarel.model.HnHomeRoomCateModel;
import com.seldarel.model.HnLoginModel;
import com.seldarel.model.HnLoginTargetModel;
import com.seldarel.model.HnMusicRoomUserMessageModel;
import com.seldarel.model.HnOrderStatusModel;
import com.seldarel.model.HnSkillLevelSuperData;
import com.seldarel.model.TtUserMessageDialogModel;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class HnUserControl {


    /**
     * The constructor is public, so new HnUserControl() gives a separate object whose user state
     * is not shared with getInstance().
     */
    public HnUserControl() {

    }

    /**
     * Lazily created singleton behind getInstance(). It has no initializer, so it is still null
     * when the static instance field below calls getInstance() during class initialization, and
     * that call creates the object.
     */
    private static HnUserControl mUserControl;
    /** Kotlin 调用处写 HnUserControl.instance，即 getInstance() 的同一个对象 */
    public static final HnUserControl instance = getInstance();

    /**
     * Double-checked creation: the outer null test skips the lock once the object exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static HnUserControl getInstance() {
        if (mUserControl == null) {
            synchronized (HnUserControl.class) {
                if (mUserControl == null) {
                    mUserControl = new HnUserControl();
                }
            }
        }
        return mUserControl;
    }

    /**
     * The in-memory profile shared by every getter and setter here. It is null until getProfile
     * succeeds, getUserInfo finds a cached copy, or one of the balance setters creates an empty
     * bean.
     */
    private HnLoginModel.DBean mUserBean;
    //数美设备号只在第一次获取资料时上传
    private boolean isGetDeviceId = false;


    /**
     * A bean whose getTim() is null is treated like no bean, so a bean built only by a balance
     * setter is replaced by the cached login model if one exists. When the cache is empty or its
     * getD() is null, the current field, possibly null, is returned unchanged.
     */
    public HnLoginModel.DBean getUserInfo() {
        if (mUserBean == null || mUserBean.getTim() == null) {
            if (Hawk.contains("USER_INFO")) {
                //本地缓存的用户信息
                HnLoginModel userInfo = Hawk.get("USER_INFO");
                if (userInfo != null) {
                    if (userInfo.getD() != null)
                        mUserBean = userInfo.getD();
                }
            }
        }
        return mUserBean;
    }

    public synchronized void setUserInfo(HnLoginModel.DBean mUserBean) {
        this.mUserBean = mUserBean;
    }


    /**
     * The special_channel value from the app metadata is sent on every call. The anti-fraud device
     * id is sent only on the first call in the process, because the flag is set before the request
     * runs, so a failed first request does not send it again.
     */
    public synchronized void getProfile(final OnUserInfoListener loginListener) {
        Map<String, String> para = new HashMap<>();
        para.put("special_channel", HnUiUtils.getAppMetaData());
        if (!isGetDeviceId) {
            isGetDeviceId = true;
            para.put("shumei_device_id", HnUserControl.getInstance().getSmAntiFraudDeviceId());
        }
        OkGo.<HnLoginModel>post(NetConstant.setHttpUrl("/user/profile/index"))
                .params(para)
                .execute(new JsonCallback<HnLoginModel>() {
                    @Override
                    public void onRequestSuccess(HnLoginModel hnLoginModel, String message) {
                        // register_flg comes only from the previous bean: the server value is
                        // overwritten so the flag set at registration survives a profile refresh.
                        if (mUserBean != null && hnLoginModel.getD() != null) {
                            hnLoginModel.getD().setRegister_flg(mUserBean.getRegister_flg());
                        }
                        // The bean is replaced even when getD() is null, which clears the profile
                        // and sends the error branch below.
                        setUserInfo(hnLoginModel.getD());
                        if (null != hnLoginModel.getD() && !TextUtils.isEmpty(hnLoginModel.getD().getUser_id())) {
                            // The listener is told first and HnConstants.setUserData runs
                            // afterwards, so code inside onSuccess still sees the old HnConstants
                            // data.
                            if (loginListener != null)
                                loginListener.onSuccess(hnLoginModel.getD().getUser_id(), hnLoginModel, null);
                            HnConstants.setUserData(hnLoginModel);
                        } else {
                            if (loginListener != null)
                                loginListener.onError(hnLoginModel.getC(), "账号信息不存在");
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (loginListener != null)
                            loginListener.onError(code, message);
                        // Besides the listener callback, an expired or invalid token is broadcast
                        // on the default EventBus as a "LoginFailure" event with id 0, so any
                        // subscriber can react to a forced logout.
                        if (HnServiceErrorUtil.isAccessTokenInvalid(code)) {
                            EventBus.getDefault().post(new EventBusBean(0, "LoginFailure", message));
                        }
                    }
                });
    }

    /**
     * 是否是游客
     *
     * @return
     */
    public boolean isTouristUser() {
        // Anyone whose login-method flag is not exactly "Y", including a null flag or no profile
        // at all, counts as a tourist.
        return mUserBean == null || !"Y".equals(mUserBean.getAccount_login_method_flg());
    }

    /**
     * Working list reused by getContributionLevIcon and its helpers.
     */
    private List<Integer> mContribution = new ArrayList<>();

    /**
     * 星星，月亮，太阳，皇冠
     * 1，5，25，125
     *
     * @param lev 等级
     * @return 放回一个资源包括的头像集合
     */
    public List<Integer> getContributionLevIcon(int lev) {
        // The same list object is cleared and returned on every call, so a list received earlier
        // changes when this method runs again.
        mContribution.clear();
        // Works like a base-5 number: 125 is a crown, 25 a sun, 5 a moon, 1 a star. For example
        // lev 137 gives 137/125 = 1 crown with remainder 12, then 12/5 = 2 moons with remainder 2
        // stars, so the list is crown, moon, moon, star, star. A level of 0 or less adds nothing
        // and returns an empty list.
        if (lev >= 125) {
            //皇冠，太阳，月亮，星星
            calculateCrownNum(lev);
        } else if (lev >= 25) {
            //太阳，月亮，星星
            calculateSun(lev);
        } else if (lev >= 5) {
            //月亮，星星
            calculateMoon(lev);
        } else {
            //星星
            calculateStar(lev);
        }
        return mContribution;
    }

    /**
     * 星星
     */
    private void calculateStar(int lev) {
        // One star per level unit; this is the last step in every branch, and it only ever gets a
        // value from 0 to 4, except when called directly for levels under 5.
        for (int i = 0; i < lev; i++) {
            mContribution.add(R.drawable.icon_stars_s);
        }
    }

    /**
     * 计算月亮
     *
     * @param num
     */
    private void calculateMoon(int num) {
        if (num < 5) {
            calculateStar(num);
        } else {
            //月亮，星星
            int stars = num % 5;
            for (int i = 0; i < num / 5; i++) {
                mContribution.add(R.drawable.icon_moon_s);
            }
            if (stars > 0) {
                calculateStar(stars);
            }
        }
    }

    /**
     * 计算太阳 超过 25
     */
    private void calculateSun(int lev) {
        if (lev < 25) {
            //计算月亮，星星
            calculateMoon(lev);
        } else {
            // For example 60 gives 60/25 = 2 suns and a remainder of 10, which calculateMoon turns
            // into 2 moons.
            int remainder = lev % 25;
            for (int i = 0; i < lev / 25; i++) {
                mContribution.add(R.drawable.icon_sun_s);
            }
            if (remainder > 0) {
                calculateMoon(remainder);
            }
        }
    }

    /**
     * 计算皇冠
     */
    private void calculateCrownNum(int lev) {
        // There is no upper branch, so any level of 125 or more adds lev/125 crowns, and the
        // remainder below 125 goes on to the sun step.
        int remainder = lev % 125;
        for (int i = 0; i < lev / 125; i++) {
            mContribution.add(R.drawable.icon_crown_s);
        }
        if (remainder > 0) {
            calculateSun(remainder);
        }
    }

    public void setTouristUser(boolean status) {
        // Loads the cached profile first so that the flag lands on a real bean. If there is still
        // none, the call does nothing.
        if (mUserBean == null) getUserInfo();
        // The flag works in reverse: marking a tourist (status true) stores "N", and marking a
        // full account stores "Y", which is what isTouristUser checks.
        if (mUserBean != null) this.mUserBean.setAccount_login_method_flg(status ? "N" : "Y");
    }

    public String getUserAvatar() {
        if (mUserBean != null) return mUserBean.getUser_avatar();
        return "";
    }

    public boolean isAnchor() {
        return mUserBean != null && "Y".equals(mUserBean.getAnchor_status());
    }

    public String getUserId() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_id())) {
            return mUserBean.getUser_id();
        }
        // When there is no bean or no id, the saved "UID" preference is used, and "0" if that is
        // missing too.
        return HnPrefUtils.getString("UID", "0");
    }

    public String getUserNumber() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_number())) {
            return mUserBean.getUser_number();
        }
        // Falls back to the same "UID" preference as getUserId, not to a separate number key.
        return HnPrefUtils.getString("UID", "0");
    }

    public boolean isSuperAdmin(String role) {
        return "S".equals(role);
    }

    public boolean haveCustomerServiceUrl() {
        // Only a URL starting with "http" counts, which covers both http and https; any other
        // value reads as no customer-service link.
        return (mUserBean != null) && !TextUtils.isEmpty(mUserBean.getCustomer_service_url()) && mUserBean.getCustomer_service_url().startsWith("http");
    }

    public String getCustomerServiceUrl() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getCustomer_service_url()) && mUserBean.getCustomer_service_url().startsWith("http")) {
            return mUserBean.getCustomer_service_url();
        }
        return "";
    }

    public String getUserName() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_nickname())) {
            return mUserBean.getUser_nickname();
        }
        return "";
    }

    //是否首次在该设备注册
    public boolean userIsNewDevice() {
        return mUserBean != null && "Y".equals(mUserBean.getUser_register_device_first());
    }

    public String getUserNameMaxLength() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_nickname())) {
            // Names longer than 6 characters keep their first 5 and get "..." added: "abcdefg"
            // becomes "abcde...", while a 6-character name is returned whole.
            if (mUserBean.getUser_nickname().length() > 6) {
                return mUserBean.getUser_nickname().substring(0, 5) + "...";
            }
            return mUserBean.getUser_nickname();
        }
        return "";
    }

    public String getUserNameMaxLength8() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_nickname())) {
            // Same rule with a limit of 8: names longer than 8 keep 7 characters plus "...", so a
            // 9-character name becomes 7 characters followed by "...".
            if (mUserBean.getUser_nickname().length() > 8) {
                return mUserBean.getUser_nickname().substring(0, 7) + "...";
            }
            return mUserBean.getUser_nickname();
        }
        return "";
    }

    /**
     * 公会父母是否可见
     */
    public boolean getUserShowNew() {
        return mUserBean != null && mUserBean.getUserShowNew();
    }

    /**
     * 公会身份
     * N -> 无,S -> 管理者,M -> 主播
     */
    public String getUserAgentCategory() {
        // Returns the bean's value as it is, which can be null; "" is returned only when there is
        // no profile.
        if (mUserBean != null) return mUserBean.getUser_agent_category();
        return "";
    }

    public void setUserName(String userName) {
        if (mUserBean != null) mUserBean.setUser_nickname(userName);
    }

    public boolean isMe(String userId) {
        // The stored id always comes back non-null (the preference fallback ends in "0"), so a
        // null argument simply gives false.
        return getUserId().equals(userId);
    }

    /**
     * 是否绑定手机号码
     *
     * @return
     */
    public boolean isHavePhone() {
        // A phone made only of spaces counts as not bound, because the trimmed value is checked as
        // well.
        return !(mUserBean == null || TextUtils.isEmpty(mUserBean.getUser_phone()) || TextUtils.isEmpty(mUserBean.getUser_phone().trim()));
    }

    /**
     * 人脸，易盾认证是否通过
     */
    public boolean isCertificationPass() {
        // Only the exact flag "Y" passes; an empty, null or any other value fails.
        return !(mUserBean == null || TextUtils.isEmpty(mUserBean.getUser_certification_flg()) || !"Y".equals(mUserBean.getUser_certification_flg()));
    }

    public String getCertificationState() {
        // A missing flag reads as "N"; any other stored value is returned as it is.
        if (mUserBean == null || TextUtils.isEmpty(mUserBean.getUser_certification_flg())) {
            return "N";
        } else {
            return mUserBean.getUser_certification_flg();
        }
    }

    public String getPhone() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_phone())) {
            return mUserBean.getUser_phone();
        }
        return "";
    }

    /**
     * 用户拥有的房间
     */
    public String getUserRoomId() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_own_room_id())) {
            return mUserBean.getUser_own_room_id();
        }
        return "0";
    }

    /**
     * 用的拥有的音乐房
     *
     * @return
     */
    public String getUserLiveRoomId() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_own_live_room_id())) {
            return mUserBean.getUser_own_live_room_id();
        }
        return "0";
    }

    public void setUserRoomId(String roomId) {
        if (mUserBean != null) mUserBean.setUser_own_room_id(roomId);

    }

    /**
     * 0:显示设置，1:男 ，2:女
     *
     * @return
     */
    public int getUserSex() {
        // With a profile whose gender is anything but "unset" or "male", including null or
        // "female", the result is 2. Without a profile the result is 0.
        if (mUserBean != null && !("unset".equals(mUserBean.getUser_gender()))) {
            return "male".equals(mUserBean.getUser_gender()) ? 1 : 2;
        }
        return 0;
    }

    public String getUserGender() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_gender())) {
            return mUserBean.getUser_gender();
        }
        // Unlike getUserSex, a missing gender defaults here to "female".
        return "female";
    }

    public String getUserCoin() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_coin())) {
            return mUserBean.getUser_coin();
        }
        return "0";
    }

    public synchronized void setUserCoin(String coin) {
        // An empty value is ignored so a blank server field cannot wipe the balance. With no
        // profile, an empty bean is created just to hold the value. The other balance setters
        // below follow the same pattern.
        if (TextUtils.isEmpty(coin)) return;
        if (mUserBean == null) {
            mUserBean = new HnLoginModel.DBean();
        }
        mUserBean.setUser_coin(coin);
    }

    /**
     * 用户金币
     *
     * @return
     */
    public String getUserScore() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_score())) {
            return mUserBean.getUser_score();
        }
        return "0";
    }

    public synchronized void setUserScore(String score) {
        if (TextUtils.isEmpty(score)) return;
        if (mUserBean == null) {
            mUserBean = new HnLoginModel.DBean();
        }
        mUserBean.setUser_score(score);
    }

    /**
     * 返回数字 用户的钻石
     *
     * @return
     */
    public String getUserDiamond() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_technician_coin())) {
            return mUserBean.getUser_technician_coin();
        }
        return "0";
    }

    public synchronized void setUserDiamond(String zuan) {
        if (TextUtils.isEmpty(zuan)) return;
        if (mUserBean == null) {
            mUserBean = new HnLoginModel.DBean();
        }
        mUserBean.setUser_technician_coin(zuan);
    }

    public synchronized void setUserCash(String tixian) {
        if (TextUtils.isEmpty(tixian)) return;
        if (mUserBean == null) {
            mUserBean = new HnLoginModel.DBean();
        }
        mUserBean.setUser_cash(tixian);
    }

    /**
     * 贝壳
     *
     * @return
     */
    public String getUserCash() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_cash())) {
            return mUserBean.getUser_cash();
        }
        return "0";
    }

    public String getUserTechnicianTotalDot() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_technician_total_dot())) {
            return mUserBean.getUser_technician_total_dot();
        }
        return "0.0";
    }

    /**
     * 用户魅力值
     *
     * @return
     */
    public String getUserDot() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_dot())) {
            return mUserBean.getUser_dot();
        }
        return "0";
    }

    public synchronized void setUserDot(String res) {
        if (TextUtils.isEmpty(res)) return;
        if (mUserBean == null) {
            mUserBean = new HnLoginModel.DBean();
        }
        mUserBean.setUser_dot(res);
    }

    /**
     * 金币是否够用
     *
     * @param bean
     * @return
     */
    public boolean userCoinEnough(String bean) {
        if (mUserBean == null || TextUtils.isEmpty(mUserBean.getUser_coin()) || TextUtils.isEmpty(bean)) {
            return false;
        }
        // Both values are parsed as doubles, so "9.5" works. A value that is not a number throws
        // NumberFormatException. An equal amount counts as enough: cost "10" against own "10" is
        // true, against own "9.5" it is false.
        double cost = Double.parseDouble(bean);
        double own = Double.parseDouble(HnUserControl.getInstance().getUserCoin());
        return !(cost > own);
    }

    /**
     * 钻石是否够用
     *
     * @param bean
     * @return
     */
    public boolean userTechnicianCoinEnough(String bean) {
        if (mUserBean == null || TextUtils.isEmpty(mUserBean.getUser_technician_coin()) || TextUtils.isEmpty(bean)) {
            return false;
        }
        // Same comparison against the diamond balance stored in the technician coin field.
        double cost = Double.parseDouble(bean);
        double own = Double.parseDouble(HnUserControl.getInstance().getUserDiamond());
        return !(cost > own);
    }

    /**
     * 用户积分
     *
     * @param bean
     * @return
     */
    public boolean userScoreEnough(String bean) {
        if (mUserBean == null || TextUtils.isEmpty(mUserBean.getUser_score()) || TextUtils.isEmpty(bean)) {
            return false;
        }
        // Same comparison against the score balance.
        double cost = Double.parseDouble(bean);
        double own = Double.parseDouble(HnUserControl.getInstance().getUserScore());
        return !(cost > own);
    }

    /**
     * 是否能发送图片
     *
     * @return
     */
    public boolean chatCanSendMedia() {
        // Media sending is allowed unless the flag is exactly "N", so a null flag allows it; with
        // no profile it is not allowed.
        return mUserBean != null && !"N".equals(mUserBean.getMulti_media_flg());
    }

    //通话卡等级权限
    public String getChatCanSendMediaLevel() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getMulti_media_level())) {
            return mUserBean.getMulti_media_level();
        }
        return "";
    }


    /**
     * 是否有技能
     *
     * @return
     */
    public boolean showSkill() {
        return mUserBean != null && !"N".equals(mUserBean.getTechnician_show_flg());
    }

    /**
     * 是否接单
     *
     * @return
     */
    public boolean userIsPlayWith() {
        // Takes orders only when haveSkill passes, a profile exists and the technician status is
        // exactly "Y".
        if (this.haveSkill() && mUserBean != null) {
            return "Y".equals(mUserBean.getTechnician_user_status());
        }
        return false;
    }

    /**
     * 用户是否申请了技能
     */
    public boolean haveSkill() {
        // Unlike most checks here, a missing profile gives true; otherwise only an explicit "N"
        // means no skill.
        return mUserBean == null || !"N".equals(mUserBean.getTechnician_flg());
    }

    /**
     * 是否申请过技能，或者是已经申请过，有没有回复
     */
    public String getSkillApplyState() {
        // Returns the bean's flag as it is, which may be null; "N" is returned only when there is
        // no profile.
        if (mUserBean != null) return mUserBean.getTechnician_check_flg();
        return "N";
    }

    /**
     * 是否观看过介绍页
     */
    public String getSkillApplyIntroduceUrl() {
        if (mUserBean != null) return mUserBean.getSkill_intro_url();
        return null;
    }

    public void setSkillApplyIntroduceUrl() {
        // Clears the intro URL so getSkillApplyIntroduceUrl returns null afterwards.
        if (mUserBean != null) mUserBean.setSkill_intro_url(null);
    }

    /**
     * 是否还有问题答题页
     */
    public String getSkillApplyQuestionUrl() {
        // Returns null when there is no answer object or its question URL is empty;
        // setSkillApplyQuestionUrl clears the whole answer object to get this result.
        if (mUserBean != null && mUserBean.getTechnician_answer() != null && !TextUtils.isEmpty(mUserBean.getTechnician_answer().getQuestion_url())) {
            return mUserBean.getTechnician_answer().getQuestion_url();
        }
        return null;
    }

    public void setSkillApplyQuestionUrl() {
        if (mUserBean != null) mUserBean.setTechnician_answer(null);
    }

    /**
     * 是否还有，填写资料页
     */
    public String getSkillApplyHaveMessage() {
        if (mUserBean != null) return mUserBean.getIs_perfect_data();
        return "N";
    }

    public void setSkillApplyHaveMessage() {
        // Sets the flag to "N", which getSkillApplyHaveMessage then reports.
        if (mUserBean != null) mUserBean.setIs_perfect_data("N");
    }

    /**
     * Skill-application contact and reason typed by the user. They are held only in this object
     * and are not stored in the profile bean.
     */
    private String mSkillApplyWx;
    private String mSkillApplyReason;

    public void setSkillApplyMessage(String wx, String reason) {
        mSkillApplyWx = wx;
        mSkillApplyReason = reason;
    }

    public String getSkillApplyMessageWx() {
        return mSkillApplyWx;
    }

    public String getSkillApplyMessageReason() {
        return mSkillApplyReason;
    }

    /**
     * 即构 app sign，没有下发时使用默认值
     */
    public String getUserZegoSign() {
        // Uses the server-sent sign when one exists, otherwise the fixed string below.
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getZego_new_app_sign())) {
            return mUserBean.getZego_new_app_sign();
        }
        boolean isTestServer = NetConstant.SERVER_IS_TEST;
        return "YOUR_ZEGO_APP_SIGN";
    }

    /**
     * 即构 app id，没有下发时使用默认值
     */
    public long getUserZegoAppID() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getZego_app_id())) {
            // Long.parseLong throws NumberFormatException if the server sends a non-numeric id;
            // with no id the result is 0.
            return Long.parseLong(mUserBean.getZego_app_id());
        }
        boolean isTestServer = NetConstant.SERVER_IS_TEST;
        return 0L;
    }

    public String getUserZegoEnvironment() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getZego_product())) {
            return mUserBean.getZego_product();
        }
        // No server value gives null, not an empty string, so callers must handle null.
        return null;
    }

    public void changeFollowState(Context context, HnSkinCenterTextView tv, String isFollow) {
        if (tv == null || context == null) return;
        // "N" means not followed and shows the add style; any other value, including null, shows
        // the followed style. All four properties are set together so text, icon, background and
        // color always match.
        tv.setText("N".equals(isFollow) ? "关注" : "已关注");
        tv.setLeftDrawable("N".equals(isFollow) ? R.drawable.icon_follow_add : R.drawable.icon_followed);
        tv.setBackgroundResource("N".equals(isFollow) ? R.drawable.shape_follow_add : R.drawable.shape_followed);
        tv.setTextColor("N".equals(isFollow) ? ContextCompat.getColor(context, R.color.comm_color_follow) : ContextCompat.getColor(context, R.color.comm_color_followed));
    }

    public void changeOnlineState(Context context, SuperTextView tv, String state) {
        // Any state except "N", including null, is shown as online.
        if (!"N".equals(state)) {
            tv.setText("在线");
            tv.setSolid(ContextCompat.getColor(context, R.color.comm_color_online_bg));
        } else {
            tv.setText("离线");
            tv.setSolid(ContextCompat.getColor(context, R.color.comm_color_offline_bg));
        }
    }


    /**
     * 是否是靓号
     *
     * @return
     */
    public boolean isGoodUserNumber(String number, String vipFlag) {
        // Decided by length alone: a number of 7 characters or fewer counts, so "1234567" gives
        // true and "12345678" gives false; an empty or null number gives false.
        if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            return number.length() <= 7;
        }
    }

    /**
     * 用户的文字语音爱好标签
     */
    public String getUserSoundType() {
        if (null != mUserBean && !TextUtils.isEmpty(mUserBean.getUser_sound_type())) {
            return mUserBean.getUser_sound_type();
        }
        return "";
    }

    /**
     * 用户的文字语音爱好标签
     */
    public void setUserSoundType(String type) {
        if (null != mUserBean) mUserBean.setUser_sound_type(type);
    }

    /**
     * state is sent as remove_flg and handed back unchanged to the listener with the user id, so
     * the caller can tell a follow from an unfollow.
     */
    public void setFollowState(final String userId, final String state, final OnUserFollowListener listener) {
        HnHashMap o = new HnHashMap();
        o.put("to_user_id", userId);
        o.put("remove_flg", state);
        OkGo.<HnFollowModel>post(NetConstant.setHttpUrl("/user/user/setFollow"))
                .params(o)
                .isMultipart(true)
                .execute(new JsonCallback<HnFollowModel>() {
                    @Override
                    public void onRequestSuccess(HnFollowModel hnFollowModel, String message) {
                        // Any response that reaches this method counts as success; the body's code
                        // is not checked here, unlike setBlackState.
                        if (listener != null) listener.onSuccess(userId, state, hnFollowModel);
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) listener.onError(code, message);
                    }
                });
    }

    /**
     * 收藏房间
     *
     * @param flag
     * @param roomId
     */
    public void setCollectRoom(final Context context, final String flag, final String roomId) {
        // The prompt appears only for a real room (not "0") and only when flag is "N"; every other
        // call returns without any UI.
        if ("0".equals(roomId) || !"N".equals(flag)) {
            return;
        }
        CommDialog.newInstance(context)
                .setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        // Calls the three-argument overload below with the same flag; the left
                        // button only closes the dialog and sends nothing.
                        setCollectRoom(flag, roomId, new OnUserFollowListener() {
                            @Override
                            public void onSuccess(String userId, String state, Object data) {
                                HnToastUtils.showToastShort(HnUiUtils.getString(R.string.collect_success));
                            }

                            @Override
                            public void onError(int code, String error) {
                                HnToastUtils.showToastShort(error);
                            }
                        });
                    }
                })
                .setContent(HnUiUtils.getString(R.string.follow_success_collect_user_room))
                .showDialog();
    }


    public void setCollectRoom(final String flag, final String roomId, final OnUserFollowListener listener) {
        HnHashMap o = new HnHashMap();
        o.put("room_id", roomId);
        o.put("remove_flg", flag);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/live/room/setCollect"))
                .params(o)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel response, String message) {
                        // The listener gets roomId in the userId slot and flag as the state, with
                        // no data.
                        if (listener != null) listener.onSuccess(roomId, flag, null);
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) listener.onError(code, message);
                    }
                });
    }

    /**
     * 设置备注
     *
     * @param toUserId
     * @param remark
     * @param listener
     */
    public void setRemarks(String toUserId, String remark, final OnUserHandlerListener listener) {
        HnHashMap o = new HnHashMap();
        o.put("to_user_id", toUserId);
        o.put("remark", remark);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/setUserRemark"))
                .params(o)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel response, String message) {
                        if (listener != null) listener.onSuccess();
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) listener.onError(code, message);
                    }
                });
    }

    public void setBlackState(final String userId, final String state, final OnUserFollowListener listener) {
        HnHashMap o = new HnHashMap();
        o.put("to_user_id", userId);
        o.put("remove_flg", state);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/setBlack"))
                .params(o)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel response, String message) {
                        // Even a successful response is checked for code 0; any other code is
                        // passed on as an error with a fixed message instead of the server's text.
                        if (response.getC() == 0) {
                            if (listener != null) listener.onSuccess(userId, state, null);
                        } else {
                            if (listener != null) listener.onError(response.getC(), "操作失败，请稍后重试");
                        }

                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) listener.onError(code, message);
                    }
                });
    }

    /**
     * room_id and to_user_id are sent together; on code 0 the listener receives the response's
     * getD() as its data object, otherwise it gets a fixed error message.
     */
    public void getRoomUserCardMessage(final String userId, String roomId, final OnUserFollowListener listener) {
        OkGo.<TtUserMessageDialogModel>post(NetConstant.setHttpUrl("/live/room/user"))
                .params("room_id", roomId)
                .params("to_user_id", userId)
                .isMultipart(true)
                .execute(new JsonCallback<TtUserMessageDialogModel>() {
                    @Override
                    public void onRequestSuccess(TtUserMessageDialogModel userModel, String message) {
                        if (userModel.getC() == 0) {
                            if (listener != null) listener.onSuccess(userId, null, userModel.getD());
                        } else {
                            if (listener != null)
                                listener.onError(userModel.getC(), "操作失败，请稍后重试");
                        }

                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) listener.onError(code, message);
                    }
                });
    }

    public void getMusicRoomUserCardMessage(final String userId, String roomId, final OnUserFollowListener listener) {
        // Only to_user_id is sent; the reply is read as a music-room user model and getD() is
        // passed to the listener on code 0.
        OkGo.<HnMusicRoomUserMessageModel>post(NetConstant.setHttpUrl("/user/Musicgame/gameUserInfo"))
                .params("to_user_id", userId)
                .isMultipart(true)
                .execute(new JsonCallback<HnMusicRoomUserMessageModel>() {
                    @Override
                    public void onRequestSuccess(HnMusicRoomUserMessageModel userModel, String message) {
                        if (userModel.getC() == 0) {
                            if (listener != null) listener.onSuccess(userId, null, userModel.getD());
                        } else {
                            if (listener != null)
                                listener.onError(userModel.getC(), "操作失败，请稍后重试");
                        }

                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) listener.onError(code, message);
                    }
                });
    }

    public void getMusicRoomUserGameHistoryCard(final String userId, final OnUserFollowListener listener) {
        // Posts the same request as the method above but reads the reply as HnGameRoomSetBean and
        // passes its getD() on code 0.
        OkGo.<HnGameRoomSetBean>post(NetConstant.setHttpUrl("/user/Musicgame/gameUserInfo"))
                .params("to_user_id", userId)
                .isMultipart(true)
                .execute(new JsonCallback<HnGameRoomSetBean>() {
                    @Override
                    public void onRequestSuccess(HnGameRoomSetBean userModel, String message) {
                        if (userModel.getC() == 0) {
                            if (listener != null) listener.onSuccess(userId, null, userModel.getD());
                        } else {
                            if (listener != null)
                                listener.onError(userModel.getC(), "操作失败，请稍后重试");
                        }

                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) listener.onError(code, message);
                    }
                });
    }

    public void getLoginTarget(final OnUserFollowListener listener) {
        // Sends no parameters; on code 0 the listener receives an empty user id and the target
        // data.
        OkGo.<HnLoginTargetModel>post(NetConstant.setHttpUrl("/user/profile/indexTarget"))
                .execute(new JsonCallback<HnLoginTargetModel>() {
                    @Override
                    public void onRequestSuccess(HnLoginTargetModel targetModel, String message) {
                        if (targetModel.getC() == 0) {
                            if (listener != null) listener.onSuccess("", null, targetModel.getD());
                        } else {
                            if (listener != null)
                                listener.onError(targetModel.getC(), "操作失败，请稍后重试");
                        }

                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (listener != null) listener.onError(code, message);
                    }
                });
    }

    public String getOwnerLiveRoomId() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_own_live_room_id())) {
            return mUserBean.getUser_own_live_room_id();
        }
        return "0";
    }

    public boolean isUserHaveOrganization() {
        // An organization id of "0" counts the same as none.
        return !(mUserBean == null || TextUtils.isEmpty(mUserBean.getUser_organization_id()) || "0".equals(mUserBean.getUser_organization_id()));
    }

    /**
     * Callback for requests whose only result is success or failure.
     */
    public interface OnUserHandlerListener {
        void onSuccess();

        void onError(int code, String error);
    }

    /**
     * Shared callback for the follow, block, collect and card requests: userId and state repeat
     * what the caller sent where that applies, and object carries any response data.
     */
    public interface OnUserFollowListener {
        void onSuccess(String userId, String state, Object object);

        void onError(int code, String error);
    }

    /**
     * Callback for getProfile: the user id and the full model on success, or the server or local
     * code and message on failure.
     */
    public interface OnUserInfoListener {
        void onSuccess(String userId, HnLoginModel hnLoginModel, String data);

        void onError(int code, String error);
    }

    public void followAll(String id, OnUserFollowListener onUserFollowListener) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/setFollowRoomAllUser"))
                .params("room_id", id)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel response, String message) {
                        // Success carries no data here: the listener gets three empty strings.
                        if (onUserFollowListener != null) onUserFollowListener.onSuccess("", "", "");

                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (onUserFollowListener != null)
                            onUserFollowListener.onError(code, message);
                    }
                });
    }

    public boolean isLogDebug() {
        return mUserBean != null && "Y".equals(mUserBean.getIm_push_log_flg());
    }

    public boolean isFirstRecharge() {
        return mUserBean != null && "Y".equals(mUserBean.getFirst_recharge_reward_flg());
    }
    public String getFirstRechargeImgUrl() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getFirst_recharge_reward_img())) {
            return mUserBean.getFirst_recharge_reward_img();
        }
        return "";
    }
    public String getFirstRechargeH5Url() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getFirst_recharge_reward_href())) {
            return mUserBean.getFirst_recharge_reward_href();
        }
        return "";
    }

    public String getDeviceRechargeUrl() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getDevice_first_recharge_url())) {
            return mUserBean.getDevice_first_recharge_url();
        }
        return "";
    }

    //用来判断是否是新用户
    public String getUser_Create_Time() {
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_create_time())) {
            return mUserBean.getUser_create_time();
        }
        return "";
    }

    public boolean meIsMaster() {
        // Only the group flag "S" counts; the empty test is already covered by the equals check.
        return mUserBean != null && !TextUtils.isEmpty(mUserBean.getUser_group_flg()) && "S".equals(mUserBean.getUser_group_flg());
    }

    //打招呼
    public void sayHi(String type, String userId, String techId, String roomId) {
        // Sends the greeting and ignores the result: neither success nor failure reaches the
        // caller. The room argument is sent under the room_seat_list key.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/user/sendSayHi"))
                .params("say_hi_type", type)
                .params("to_user_id", userId)
                .params("technician_id", techId)
                .params("room_seat_list", roomId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel response, String message) {
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                    }
                });
    }

    /**
     * Values for sayHi's type argument.
     */
    public final String SAYHI_Type_Profile = "say_hi_type_profile";//点击头像打招呼
    public final String SAYHI_Type_Technician = "say_hi_type_technician";//预约技师打招呼
    public final String SAYHI_Type_Enter_Room = "say_hi_type_enter_room";//进入语音房打招呼

    /**
     * The five profile backgrounds that getUserBgRes picks from.
     */
    private int[] bg = new int[]{
            R.drawable.icon_userhomme_bg1,
            R.drawable.icon_userhomme_bg2,
            R.drawable.icon_userhomme_bg3,
            R.drawable.icon_userhomme_bg4,
            R.drawable.icon_userhomme_bg5,
    };
    private Random mRandom = new Random();

    /**
     * The background index chosen for the current user. It stays -1 until the first pick, then
     * keeps the same value for the rest of the process.
     */
    private int mUserBgRes = -1;

    public int getUserBgRes(String userId) {
        // The signed-in user gets one random background that stays the same on later calls, while
        // every other user gets a fresh random pick on each call, so their background can change
        // between screens.
        if (isMe(userId)) {
            if (mUserBgRes < 0) {
                mUserBgRes = mRandom.nextInt(bg.length);
            }
            if (mUserBgRes < 0) mUserBgRes = 0;
            if (mUserBgRes >= bg.length) mUserBgRes = bg.length - 1;
            return bg[mUserBgRes];
        } else {
            int nextInt = mRandom.nextInt(bg.length);
            if (nextInt < 0) nextInt = 0;
            if (nextInt >= bg.length) nextInt = bg.length - 1;
            return bg[nextInt];
        }
    }

    public boolean isSkillFiveResponseOpen() {
        return mUserBean != null && "Y".equals(mUserBean.getTechnician_user_five_response());
    }

    public String getSkillResponseStatus() {
        if (null != mUserBean && !TextUtils.isEmpty(mUserBean.getTechnician_user_five_response())) {
            return mUserBean.getTechnician_user_five_response();
        }
        return "";
    }

    public List<HnOrderStatusModel> getSkillResponseDesc() {
        // A missing list gives a new empty list, so callers can iterate without a null check.
        if (null != mUserBean && mUserBean.getAccept_order_status_desc() != null) {
            return mUserBean.getAccept_order_status_desc();
        }
        return new ArrayList<>();
    }

    public ArrayList<HnSkillLevelSuperData.DBean.RuleBean> getFiveResponseDesc() {
        // When a profile exists its value is returned as it is, which can be null; only a missing
        // profile gives an empty list.
        if (null != mUserBean) {
            return mUserBean.getFive_response_desc();
        }
        return new ArrayList<>();
    }

    /**
     * 根据接口改判断是否是技师UI展示
     * technician
     * normal
     */
    public boolean isShowSkillUI() {
        // Only the exact value "technician" turns on the technician layout; "normal" or anything
        // else gives false.
        return mUserBean != null && "technician".equals(mUserBean.getTechnician_show_type());
    }

    /**
     * 是否开通家族，在家族的时候需要显示这个数据
     */
    public boolean haveFansGroup() {
        return mUserBean != null && "Y".equals(mUserBean.getShow_fans_group());
    }

    /**
     * 开通房间
     */
    public HnLoginModel.DBean.LiveRoomRuleBean getLiveRoomRuleBean() {
        if (null != mUserBean) return mUserBean.getOpen_live_room_rule();
        return null;
    }

    //判断是否设置过密码
    public boolean havePassword() {
        return mUserBean != null && "Y".equals(mUserBean.getHas_password());
    }

    //设置密码
    public void setHavePassword(String status) {
        if (mUserBean != null) mUserBean.setHas_password(status);
    }

    /**
     * 是否有两周年狂欢活动
     * @return
     */
    public boolean isInTt2YearActivity() {
        return mUserBean != null && "Y".equals(mUserBean.getActivity_open());
    }

    /**
     * Party room category held in memory for other screens; nothing here fills it apart from
     * setmPartyCate.
     */
    private HnHomeRoomCateModel.DBean mPartyCate;

    public HnHomeRoomCateModel.DBean getmPartyCate() {
        return mPartyCate;
    }

    public void setmPartyCate(HnHomeRoomCateModel.DBean mPartyCate) {
        this.mPartyCate = mPartyCate;
    }

    public interface OnBannerListener {
        void onSuccess(List<HnBannerModel.DBean.CarouselBean> carousel);

        void onError(int code, String error);
    }

    public void getBanner(final String type, final OnBannerListener onBannerListener) {
        OkGo.<HnBannerModel>post(NetConstant.setHttpUrl("/app/basic/carousel"))
                .params("type", type)
                .isMultipart(true)
                .execute(new JsonCallback<HnBannerModel>() {
                    @Override
                    public void onRequestSuccess(HnBannerModel hnBannerModel, String message) {
                        if (onBannerListener != null) {
                            // A missing or empty carousel is reported through onError with code -1
                            // and an empty message, so onSuccess always receives at least one
                            // item.
                            if (hnBannerModel.getD() == null || hnBannerModel.getD().getCarousel() == null || hnBannerModel.getD().getCarousel().isEmpty()) {
                                onBannerListener.onError(-1, "");
                            } else {
                                onBannerListener.onSuccess(hnBannerModel.getD().getCarousel());
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (onBannerListener != null) onBannerListener.onError(code, message);
                    }
                });
    }

    public String getSmAntiFraudDeviceId() {
        return SmAntiFraud.getDeviceId();
    }

    //检查Im是否登录
    public void checkImLoginIn() {
        // Asks the IM login manager to log in again from its cache only when the IM SDK reports no
        // logged-in user; otherwise it does nothing.
        if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            TCLoginMgr.getInstance().checkCacheAndLogin();
        }
    }

    public boolean isImNotLogin() {
        // Same test as checkImLoginIn, without starting a login.
        return TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser());
    }
}
