// Backend stand-in (package server): the login part's paths: SMS codes, phone-code, tourist and
// password login, device check, bind and change phone, first profile update, teenagers mode and its
// daily prompt, the risk-control face check's result.
package server;

import com.aliyun.aliyunface.api.ZIMFacade;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LoginPaths implements Paths {

    /** 本部分的状态 */
    public static class State {
        /** 手机号 -> 最近一次发出的验证码（替身不发短信，测试从这里读） */
        public final Map<String, String> smsCodes = new LinkedHashMap<>();
        /** 用户 -> 验证原手机号后发给换绑的凭证 check_flg */
        public final Map<String, String> changeTickets = new LinkedHashMap<>();
        /** 用户 -> 青少年模式密码 */
        public final Map<String, String> teenagersPass = new LinkedHashMap<>();
        /** 多账号选择时发给每一行的凭证 -> 用户 */
        public final Map<String, String> pickTickets = new LinkedHashMap<>();
        /** 用户 -> 上次登录用的设备号 */
        public final Map<String, String> devices = new LinkedHashMap<>();
        /** 用户 -> 最近一次提醒青少年模式的日子（纪元日） */
        public final Map<String, Long> teenagersPrompted = new LinkedHashMap<>();
    }

    /** 青少年模式的每日提醒：客户端打开提示页，内容为 m */
    public static final int TEENAGERS_DAILY = 10057;

    /** 换了设备：先用手机验证码登录一次 */
    public static final String NEW_DEVICE = "10082";

    /** 账号未注册 */
    public static final int ACCOUNT_NOT_FOUND = 10080;
    /** 密码错误 */
    public static final int WRONG_PASSWORD = 10081;

    private final Random random = new Random();

    @Override
    public void register(BackendServer server) {
        server.route("/account/verifycode/register", call -> sendCode(call, call.require("phone")));
        server.route("/account/verifycode/bindPhone", call -> sendCode(call, call.require("phone")));
        server.route("/account/verifycode/changePhone", call -> changePhoneCode(call));
        server.route("/account/login/index", call -> phoneLogin(call));
        // 本机号码一键登录：运营商的令牌要拿去网易易盾核对，这里核对不了，一律不能登录
        server.route("/account/login/phone", call -> {
            call.require("token");
            call.require("accessToken");
            return Reply.fail(Users.PARAM_ERROR, "本机号码登录暂不可用，请使用验证码登录");
        });
        server.route("/account/register/index", call -> touristRegister(call));
        server.route("/account/Login/accountLogin", call -> accountLogin(call));
        server.route("/account/register/checkExist", call -> checkExist(call));
        server.route("/user/bind/phone", call -> bindPhone(call));
        server.route("/user/bind/judgeChangePhone", call -> judgeChangePhone(call));
        server.route("/user/bind/changePhone", call -> changePhone(call));
        server.route("/user/profile/update", call -> updateProfile(call));
        server.route("/user/profile/updateTeenagersFlg", call -> updateTeenagers(call));
        server.route("/user/profile/financialRiskCertificationResult", call -> riskFaceResult(call));
    }

    private State state(Call call) {
        return call.server().state(State.class);
    }

    /** 发验证码：记下最近一次的验证码 */
    private Object sendCode(Call call, String phone) {
        if (!phone.matches("\\+?\\d{4,16}")) return Reply.fail(Users.PARAM_ERROR, "手机号格式不正确");
        String code = String.valueOf(100000 + random.nextInt(900000));
        state(call).smsCodes.put(phone, code);
        return Reply.envelope(0, "验证码已发送", null);
    }

    /** 换绑前验证原手机号：验证码发到当前绑定的手机 */
    private Object changePhoneCode(Call call) {
        Users.User u = call.requireUser();
        if (u.phone.isEmpty()) return Reply.fail(Users.PARAM_ERROR, "还没有绑定手机号");
        return sendCode(call, u.phone);
    }

    /** 核对并用掉验证码，不对时返回业务错误 */
    private void useCode(Call call, String phone, String code) {
        if (!code.equals(state(call).smsCodes.get(phone))) throw new Reply.Failure(Users.PARAM_ERROR, "验证码错误");
        state(call).smsCodes.remove(phone);
    }

    /** 手机号 + 验证码登录；没有的手机号就注册一个新用户 */
    private Object phoneLogin(Call call) {
        String phone = call.require("phone");
        useCode(call, phone, call.require("code"));
        Users users = call.server().users();
        Users.User u = users.byPhone(phone);
        boolean created = u == null;
        if (created) u = users.create(phone, null);
        else users.login(u);
        state(call).devices.put(u.id, call.param("device_no", ""));
        Map<String, Object> d = FoundationPaths.profile(u);
        d.put("register_flg", created ? "Y" : "N");
        return d;
    }

    /** 游客注册：按所选性别建一个新用户并登录 */
    private Object touristRegister(Call call) {
        Users.User u = call.server().users().create(null, null);
        String gender = call.param("gender", "");
        if ("male".equals(gender) || "female".equals(gender)) u.gender = gender;
        Map<String, Object> d = FoundationPaths.profile(u);
        d.put("register_flg", "Y");
        return d;
    }

    /**
     * 账号（号码、账号或手机号）+ 密码登录。一个手机号下密码对得上的账号不止一个时先回 account_list，
     * 客户端选一行后带着那行的 token（fast_login_token）再登录；账号上次登录的设备不是这台时回 10082 和手机号
     */
    private Object accountLogin(Call call) {
        String account = call.require("account");
        String password = call.require("password");
        List<Users.User> found = new ArrayList<>();
        for (Users.User u : call.server().users().all()) {
            if (account.equals(u.account) || account.equals(u.number) || account.equals(u.phone)) found.add(u);
        }
        // 10080 账号未注册（页面提示去注册），10081 密码不对
        if (found.isEmpty()) return Reply.fail(ACCOUNT_NOT_FOUND, "该账号未注册");
        found.removeIf(u -> u.password.isEmpty() || !u.password.equals(password));
        if (found.isEmpty()) return Reply.fail(WRONG_PASSWORD, "账号或密码错误");
        State s = state(call);
        Users.User u = found.get(0);
        String ticket = call.param("fast_login_token", "");
        if (!ticket.isEmpty()) {
            u = call.server().users().byId(s.pickTickets.get(ticket));
            if (u == null || !found.contains(u)) return Reply.fail(Users.PARAM_ERROR, "请重新选择账号");
        } else if (found.size() > 1) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Users.User one : found) {
                String t = UUID.randomUUID().toString().replace("-", "");
                s.pickTickets.put(t, one.id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", one.id);
                row.put("user_number", one.number);
                row.put("user_nickname", one.nickname);
                row.put("user_avatar", one.avatar);
                row.put("token", t);
                rows.add(row);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("account_list", rows);
            return d;
        }
        String device = call.param("device_no", "");
        String last = s.devices.get(u.id);
        if (last != null && !last.isEmpty() && !last.equals(device)) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("error_code", NEW_DEVICE);
            d.put("user_phone", u.phone);
            return d;
        }
        s.pickTickets.values().removeIf(u.id::equals);
        call.server().users().login(u);
        s.devices.put(u.id, device);
        Map<String, Object> d = FoundationPaths.profile(u);
        d.put("register_flg", "N");
        return d;
    }

    /** 设备是否注册过账号 */
    private Object checkExist(Call call) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("exists_flg", call.server().users().all().isEmpty() ? "N" : "Y");
        return d;
    }

    /** 绑定手机号（没有手机号的用户） */
    private Object bindPhone(Call call) {
        Users.User u = call.requireUser();
        String phone = call.require("phone");
        useCode(call, phone, call.require("code"));
        Users.User other = call.server().users().byPhone(phone);
        if (other != null && other != u) return Reply.fail(Users.PARAM_ERROR, "该手机号已绑定其他账号");
        u.phone = phone;
        return Reply.envelope(0, "绑定成功", null);
    }

    /** 验证原手机号的验证码，发回换绑凭证 */
    private Object judgeChangePhone(Call call) {
        Users.User u = call.requireUser();
        useCode(call, u.phone, call.require("code"));
        String ticket = UUID.randomUUID().toString().replace("-", "");
        state(call).changeTickets.put(u.id, ticket);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("check_flg", ticket);
        return d;
    }

    /** 换绑新手机号：要先验证过原手机号（check_flg） */
    private Object changePhone(Call call) {
        Users.User u = call.requireUser();
        String ticket = call.param("check_flg", "");
        if (ticket.isEmpty() || !ticket.equals(state(call).changeTickets.get(u.id))) {
            return Reply.fail(Users.PARAM_ERROR, "请先验证原手机号");
        }
        String phone = call.require("phone");
        useCode(call, phone, call.require("code"));
        Users.User other = call.server().users().byPhone(phone);
        if (other != null && other != u) return Reply.fail(Users.PARAM_ERROR, "该手机号已绑定其他账号");
        state(call).changeTickets.remove(u.id);
        u.phone = phone;
        return Reply.envelope(0, "更换成功", null);
    }

    /** 修改资料：带了哪个字段改哪个，回 HnUserInfoEditModel.DBean */
    private Object updateProfile(Call call) {
        Users.User u = call.requireUser();
        String nick = call.param("user_nickname");
        if (nick != null) {
            if (nick.trim().isEmpty()) return Reply.fail(Users.PARAM_ERROR, "昵称不能为空");
            u.nickname = nick.trim();
        }
        String gender = call.param("user_gender");
        if (gender != null) {
            if (!"male".equals(gender) && !"female".equals(gender)) return Reply.fail(Users.PARAM_ERROR, "性别不正确");
            u.gender = gender;
        }
        if (call.param("user_birth") != null) u.birth = call.param("user_birth");
        if (call.param("user_avatar") != null) u.avatar = call.param("user_avatar");
        for (String key : new String[]{"user_intro", "user_profession", "user_city", "user_voice_intro", "user_voice_intro_duration",
                "user_avatar_frame", "user_bubble", "user_host_seat", "user_sound_wave", "user_mount", "user_entrance_effects",
                "user_title_id", "user_profile_effects"}) {
            if (call.param(key) != null) u.extra.put(key, call.param(key));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_nickname", u.nickname);
        d.put("user_gender", u.gender);
        d.put("user_birth", u.birth);
        d.put("user_avatar", u.avatar);
        for (String key : new String[]{"user_intro", "user_profession", "user_city"}) {
            d.put(key, u.extra.getOrDefault(key, ""));
        }
        return d;
    }

    /**
     * 风控人脸核验结果（核验单由设置部分的 financialRiskCertificationInit 开出）：单须是本人的、核验号相符，
     * 且阿里人脸（替身）核验过这个核验号
     */
    private Object riskFaceResult(Call call) {
        Users.User me = call.requireUser();
        String[] order = call.server().state(SettingsPaths.State.class).faceOrders.remove(call.param("order_id", ""));
        String certify = call.param("certify_id", "");
        boolean ok = order != null && order[0].equals(me.id) && order[1].equals(certify) && ZIMFacade.passed(certify);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("check_flg", ok ? "Y" : "N");
        return Reply.envelope(0, ok ? "认证通过" : "人脸认证未通过", d);
    }

    /** 开着青少年模式的用户当天头一次来（首页心跳）时回每日提醒，其余时候 null */
    public static Reply teenagersDailyPrompt(Call call, Users.User u) {
        if (!"Y".equals(u.extra.get("user_teenagers_flg"))) return null;
        long today = java.time.LocalDate.now().toEpochDay();
        Long last = call.server().state(State.class).teenagersPrompted.put(u.id, today);
        if (last != null && last == today) return null;
        return Reply.fail(TEENAGERS_DAILY, "你已开启青少年模式，部分功能不可用，每日使用时长不超过40分钟");
    }

    /** 青少年模式：开启时设密码，关闭时核对密码 */
    private Object updateTeenagers(Call call) {
        Users.User u = call.requireUser();
        String flag = call.require("open_flg");
        String pass = call.require("open_pass");
        State s = state(call);
        if ("Y".equals(flag)) {
            s.teenagersPass.put(u.id, pass);
        } else if ("N".equals(flag)) {
            if (!pass.equals(s.teenagersPass.get(u.id))) return Reply.fail(Users.PARAM_ERROR, "密码错误");
            s.teenagersPass.remove(u.id);
        } else {
            return Reply.fail(Users.PARAM_ERROR, "参数错误");
        }
        u.extra.put("user_teenagers_flg", flag);
        return Reply.envelope(0, "", null);
    }
}
