// Backend stand-in (package server): the settings part's paths: fans-group name,
// cancel account (notice and the cancellation itself), logout, and guilds (rank and search, detail
// with members, apply, the leader's join requests, pass or refuse, exit, remove), answered from
// this part's state and the stand-in's users; real name: the manual form (goes under review), the
// face check's order and result, and the state page; fans groups: info with the 7-day sign-in
// card, join (costs coin), sign in (today free, an earlier missed day repaired for coin), rank by
// day, week or all, hiding oneself on the rank, the groups one joined, levels; password: the code
// to the bound phone, and setting it by that code or by the old password; the blacklist (block and
// unblock; UserPaths lists it for location "black").
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsPaths implements Paths {

    /** 本部分的状态 */
    public static class State {
        /** 主播 ID -> 粉丝团名称 */
        public final Map<String, String> fansGroupNames = new LinkedHashMap<>();
        /** 已注销的用户 ID */
        public final Set<String> writtenOff = new LinkedHashSet<>();
        /** 公会 ID -> 公会 */
        public final Map<String, Guild> guilds = new LinkedHashMap<>();
        /** 主播 ID -> (粉丝 ID -> 粉丝团成员)，按加入先后 */
        public final Map<String, Map<String, Fan>> fans = new LinkedHashMap<>();
        /** 在粉丝团排行上隐身的粉丝 ID */
        public final Set<String> fansHidden = new LinkedHashSet<>();
        /** 用户 ID -> 实名资料 */
        public final Map<String, RealName> realNames = new LinkedHashMap<>();
        /** 人脸核验订单号 -> 发起的用户 ID 与核验号 */
        public final Map<String, String[]> faceOrders = new LinkedHashMap<>();
        /** 用户 ID -> 他拉黑的用户 ID，按拉黑先后 */
        public final Map<String, Set<String>> blacks = new LinkedHashMap<>();
        /** 入会申请与退会记录，最新在后 */
        public final List<GuildLog> guildLogs = new ArrayList<>();

        /** 建一个以 leader 为会长的公会（会长即成员） */
        public Guild newGuild(String name, Users.User leader) {
            Guild g = new Guild();
            g.id = String.valueOf(guilds.size() + 1);
            g.name = name;
            g.leaderId = leader.id;
            g.members.add(leader.id);
            leader.extra.put("user_organization_id", g.id);
            guilds.put(g.id, g);
            return g;
        }

        /** 用户所在的公会，没有时为 null */
        public Guild guildOf(String userId) {
            for (Guild g : guilds.values()) {
                if (g.members.contains(userId)) return g;
            }
            return null;
        }
    }

    public static class Guild {
        public String id;
        public String name;
        public String cover = "";
        public String manifesto = "";
        public String level = "1";
        public long flow;
        public String leaderId;
        public long createTime = System.currentTimeMillis() / 1000;
        public final List<String> members = new ArrayList<>();
        public final Set<String> admins = new LinkedHashSet<>();
    }

    /** 粉丝团成员：亲密值按天记（纪元日 -> 值），签到过的纪元日 */
    public static class Fan {
        public long joinDay = today();
        /** 加入的时刻（纪元秒） */
        public long joinTime = System.currentTimeMillis() / 1000;
        public final Map<Long, Long> valueByDay = new LinkedHashMap<>();
        public final Set<Long> signDays = new LinkedHashSet<>();

        public long value(long fromDay) {
            long v = 0;
            for (Map.Entry<Long, Long> e : valueByDay.entrySet()) {
                if (e.getKey() >= fromDay) v += e.getValue();
            }
            return v;
        }

        /** 每 100 亲密值升一级，从 1 级起 */
        public int level() {
            return 1 + (int) (value(Long.MIN_VALUE) / 100);
        }

        public void add(long v) {
            valueByDay.merge(today(), v, Long::sum);
        }
    }

    public static long today() {
        return java.time.LocalDate.now().toEpochDay();
    }

    /** flag: C 审核中，Y 已认证，R 未通过 */
    public static class RealName {
        public String name;
        public String number;
        public String flag;
        public String remark = "";
    }

    /** kind: join（申请，status 为 checking/pass/not_pass）或 exit（退会） */
    public static class GuildLog {
        public String id;
        public String guildId;
        public String userId;
        public String kind;
        public String status;
        public long time = System.currentTimeMillis() / 1000;
    }

    @Override
    public void register(BackendServer server) {
        server.route("/user/fansgroup/setName", this::setFansGroupName);
        server.route("/user/profile/writtenOffInfo", this::writtenOffInfo);
        server.route("/user/profile/writtenOff", this::writtenOff);
        server.route("/account/logout/index", this::logout);
        server.route("/user/user/setBlack", this::setBlack);
        server.route("/account/verifycode/settingPassword", this::passwordCode);
        server.route("/user/profile/settingPassword", this::setPassword);
        server.route("/user/fansgroup/info", this::fansInfo);
        server.route("/user/fansgroup/join", this::fansJoin);
        server.route("/user/fansgroup/addSignIn", this::fansSign);
        server.route("/user/fansgroup/rank", this::fansRank);
        server.route("/user/fansgroup/setFansGroupHide", this::fansHide);
        server.route("/user/fansgroup/index", this::fansJoined);
        server.route("/user/fansgroup/getUserFansGroupLevel", this::fansLevel);
        server.route("/user/profile/addCertification", this::addCertification);
        server.route("/user/profile/certification", this::certification);
        server.route("/user/profile/aliCloudUserCertificationInit", this::faceInit);
        server.route("/user/profile/financialRiskCertificationInit", this::faceInit);
        server.route("/user/profile/aliCloudUserCertificationResult", this::faceResult);
        server.route("/user/organization/OrganizationRanking", this::guildRank);
        server.route("/user/organization/organizationDetail", this::guildDetail);
        server.route("/user/organization/applyForJoinOrganization", this::guildApply);
        server.route("/user/organization/applyForJoinLog", call -> guildLogs(call, "join"));
        server.route("/user/organization/exitOrganizationLog", call -> guildLogs(call, "exit"));
        server.route("/user/organization/agreeJoinOrganization", call -> guildDecide(call, true));
        server.route("/user/organization/disagreeJoinOrganization", call -> guildDecide(call, false));
        server.route("/user/organization/exitOrganization", this::guildExit);
        server.route("/user/organization/removeOrganizationUser", this::guildRemove);
    }

    /** 设置密码的验证码发到绑定的手机，记在登录部分的验证码表里 */
    private Object passwordCode(Call call) {
        Users.User me = call.requireUser();
        if (me.phone.isEmpty()) return Reply.fail(Users.PARAM_ERROR, "请先绑定手机号");
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        call.server().state(LoginPaths.State.class).smsCodes.put(me.phone, code);
        return Reply.envelope(0, "验证码已发送", null);
    }

    /** 带 old_password 时核对原密码，否则核对并用掉验证码；密码按客户端发来的密文存 */
    private Object setPassword(Call call) {
        Users.User me = call.requireUser();
        String pwd = call.param("new_password", "");
        if (pwd.isEmpty()) return Reply.fail(Users.PARAM_ERROR, "请输入新密码");
        String old = call.param("old_password");
        if (old != null) {
            if (!old.equals(me.password)) return Reply.fail(LoginPaths.WRONG_PASSWORD, "原密码错误");
        } else {
            Map<String, String> codes = call.server().state(LoginPaths.State.class).smsCodes;
            if (me.phone.isEmpty() || !call.param("code", "").equals(codes.get(me.phone))) {
                return Reply.fail(Users.PARAM_ERROR, "验证码错误");
            }
            codes.remove(me.phone);
        }
        me.password = pwd;
        return Reply.ok(null);
    }

    static final long FANS_JOIN_COIN = 10;
    static final long FANS_SIGN_COIN = 10;
    static final long FANS_SIGN_VALUE = 10;

    private static Map<String, Fan> fansOf(State st, String anchorId) {
        return st.fans.computeIfAbsent(anchorId, k -> new LinkedHashMap<>());
    }

    private static String groupName(State st, Users.User anchor) {
        return st.fansGroupNames.getOrDefault(anchor.id, anchor.nickname + "的粉丝团");
    }

    /** 签到卡的第几天（1 到 7），从加入那天起每 7 天一轮 */
    private static long cycleStart(Fan f) {
        return today() - (today() - f.joinDay) % 7;
    }

    private Object fansInfo(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        Users.User anchor = call.server().users().byId(call.param("to_user_id", ""));
        if (anchor == null) return Reply.fail(Users.PARAM_ERROR, "用户不存在");
        Map<String, Fan> fans = fansOf(st, anchor.id);
        Fan mine = fans.get(me.id);
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("join_need_coin", String.valueOf(FANS_JOIN_COIN));
        group.put("my_exists_flg", mine != null ? "Y" : "N");
        group.put("fans_total_number", String.valueOf(fans.size()));
        group.put("group_name", groupName(st, anchor));
        group.put("user_avatar", anchor.avatar);
        group.put("user_id", anchor.id);
        group.put("can_edit_name", anchor.id.equals(me.id) ? "Y" : "N");
        group.put("fans_group_show", st.fansHidden.contains(me.id) ? "N" : "Y");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("group_info", group);
        if (mine != null && "Y".equals(call.param("sign_in_info_flg", "N"))) {
            long start = cycleStart(mine);
            List<Map<String, Object>> days = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("sign_in_flg", mine.signDays.contains(start + i) ? "Y" : "N");
                day.put("type_of_item", i == 6 ? 2 : 1);
                day.put("gift_number", String.valueOf(i + 1));
                days.add(day);
            }
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("sign_in_coin", String.valueOf(FANS_SIGN_COIN));
            sign.put("list", days);
            sign.put("today_index", String.valueOf(today() - start + 1));
            sign.put("today_sign_flg", mine.signDays.contains(today()) ? "Y" : "N");
            d.put("sign_in_info", sign);
        }
        d.put("user_coin", String.valueOf(me.coin));
        d.put("list", fanRows(call, st, anchor, new ArrayList<>(fans.keySet()), Long.MIN_VALUE));
        d.put("fans_group_desc_url", "");
        return Reply.ok(pageOf(call, d, "list"));
    }

    private Object fansJoin(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        Users.User anchor = call.server().users().byId(call.param("to_user_id", ""));
        if (anchor == null || anchor.id.equals(me.id)) return Reply.fail(Users.PARAM_ERROR, "不能加入该粉丝团");
        Map<String, Fan> fans = fansOf(st, anchor.id);
        if (fans.containsKey(me.id)) return Reply.fail(Users.PARAM_ERROR, "已加入该粉丝团");
        if (me.coin < FANS_JOIN_COIN) return Reply.fail(UserPaths.NOT_ENOUGH_COIN, "余额不足");
        me.coin -= FANS_JOIN_COIN;
        fans.put(me.id, new Fan());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", anchor.id);
        d.put("fans_number", String.valueOf(fans.size()));
        d.put("gift_duration", 0);
        return Reply.ok(d);
    }

    /** pay_flg N：今天签到，免费；Y：补签本轮最早漏签的一天，扣钻石 */
    private Object fansSign(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        Fan f = fansOf(st, call.param("to_user_id", "")).get(me.id);
        if (f == null) return Reply.fail(Users.PARAM_ERROR, "请先加入粉丝团");
        long day = today();
        if ("Y".equals(call.param("pay_flg", "N"))) {
            day = -1;
            for (long d = cycleStart(f); d < today(); d++) {
                if (!f.signDays.contains(d)) {
                    day = d;
                    break;
                }
            }
            if (day < 0) return Reply.fail(Users.PARAM_ERROR, "没有可补签的日期");
            if (me.coin < FANS_SIGN_COIN) return Reply.fail(UserPaths.NOT_ENOUGH_COIN, "余额不足");
            me.coin -= FANS_SIGN_COIN;
        } else if (f.signDays.contains(day)) {
            return Reply.fail(Users.PARAM_ERROR, "今天已经签到过了");
        }
        f.signDays.add(day);
        f.add(FANS_SIGN_VALUE);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("gift_number", String.valueOf(day - cycleStart(f) + 1));
        d.put("gift_logo", "");
        d.put("gift_name", "粉丝团礼物");
        return Reply.ok(d);
    }

    /** category: day 今天、week 近 7 天、其余为全部；隐身的粉丝不上榜 */
    private Object fansRank(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        Users.User anchor = call.server().users().byId(call.param("to_user_id", ""));
        if (anchor == null) return Reply.fail(Users.PARAM_ERROR, "用户不存在");
        String category = call.param("category", "all");
        long from = "day".equals(category) ? today() : "week".equals(category) ? today() - 6 : Long.MIN_VALUE;
        Map<String, Fan> fans = fansOf(st, anchor.id);
        List<String> ids = new ArrayList<>();
        for (String id : fans.keySet()) {
            if (!st.fansHidden.contains(id)) ids.add(id);
        }
        ids.sort((a, b) -> Long.compare(fans.get(b).value(from), fans.get(a).value(from)));
        Fan mine = fans.get(me.id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("my_exists_flg", mine != null ? "Y" : "N");
        d.put("my_rank", ids.contains(me.id) ? String.valueOf(ids.indexOf(me.id) + 1) : "-");
        d.put("my_value", mine == null ? "0" : String.valueOf(mine.value(from)));
        d.put("group_name", groupName(st, anchor));
        d.put("my_level", mine == null ? "0" : String.valueOf(mine.level()));
        d.put("my_show", st.fansHidden.contains(me.id) ? "N" : "Y");
        d.put("fans_group_show", st.fansHidden.contains(me.id) ? "N" : "Y");
        d.put("list", fanRows(call, st, anchor, ids, from));
        return Reply.ok(pageOf(call, d, "list"));
    }

    /** 切换自己在排行上的隐身，flg 为切换后是否显示 */
    private Object fansHide(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        if (!st.fansHidden.remove(me.id)) st.fansHidden.add(me.id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("flg", st.fansHidden.contains(me.id) ? "N" : "Y");
        return Reply.ok(d);
    }

    /** 自己加入的粉丝团 */
    private Object fansJoined(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Fan>> e : st.fans.entrySet()) {
            Fan f = e.getValue().get(me.id);
            Users.User anchor = call.server().users().byId(e.getKey());
            if (f == null || anchor == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", anchor.id);
            m.put("user_avatar", anchor.avatar);
            m.put("user_nickname", anchor.nickname);
            m.put("user_group_level", String.valueOf(f.level()));
            m.put("group_name", groupName(st, anchor));
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return Reply.ok(pageOf(call, d, "list"));
    }

    /** 自己在 user_ids 里第一个主播的粉丝团等级，未加入为 0 */
    private Object fansLevel(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        String level = "0";
        for (String id : call.param("user_ids", "").split(",")) {
            Fan f = fansOf(st, id.trim()).get(me.id);
            if (f != null) {
                level = String.valueOf(f.level());
                break;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("level", level);
        return Reply.ok(d);
    }

    private static List<Map<String, Object>> fanRows(Call call, State st, Users.User anchor, List<String> ids, long from) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids) {
            Users.User u = call.server().users().byId(id);
            Fan f = fansOf(st, anchor.id).get(id);
            if (u == null || f == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", u.id);
            m.put("user_avatar", u.avatar);
            m.put("user_nickname", u.nickname);
            m.put("user_group_level", String.valueOf(f.level()));
            m.put("group_name", groupName(st, anchor));
            m.put("fans_value", String.valueOf(f.value(from)));
            rows.add(m);
        }
        return rows;
    }

    /** 把 d 里 key 的列表按 page、pagesize（默认 20）截成一页 */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> pageOf(Call call, Map<String, Object> d, String key) {
        List<Object> all = (List<Object>) d.get(key);
        int size = Math.max(1, call.intParam("pagesize", 20));
        int from = Math.min(all.size(), (Math.max(1, call.intParam("page", 1)) - 1) * size);
        d.put(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return d;
    }

    /** 人工认证：姓名、15 或 18 位证件号和三张照片齐全才受理，受理后审核中 */
    private Object addCertification(Call call) {
        Users.User me = call.requireUser();
        String name = call.param("realname", "").trim();
        String number = call.param("number", "").trim();
        if (name.isEmpty() || !(number.length() == 15 || number.length() == 18)) {
            return Reply.fail(Users.PARAM_ERROR, "请填写正确的姓名和身份证号");
        }
        for (String img : new String[]{"front_img", "back_img", "user_img"}) {
            if (call.param(img, "").isEmpty()) return Reply.fail(Users.PARAM_ERROR, "请上传身份证照片");
        }
        State st = call.server().state(State.class);
        RealName old = st.realNames.get(me.id);
        if (old != null && ("Y".equals(old.flag) || "C".equals(old.flag))) {
            return Reply.fail(Users.PARAM_ERROR, "Y".equals(old.flag) ? "已通过实名认证" : "资料审核中");
        }
        RealName r = new RealName();
        r.name = name;
        r.number = number;
        r.flag = "C";
        st.realNames.put(me.id, r);
        me.extra.put("user_certification_flg", "C");
        return Reply.ok(null);
    }

    private Object certification(Call call) {
        Users.User me = call.requireUser();
        RealName r = call.server().state(State.class).realNames.get(me.id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("real_name", r == null ? "" : r.name);
        d.put("id_number", r == null ? "" : r.number);
        d.put("user_certification_flg", r == null ? "N" : r.flag);
        d.put("remark", r == null ? "" : r.remark);
        return Reply.ok(d);
    }

    /** 开一笔人脸核验订单 */
    private Object faceInit(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        String order = "face" + (st.faceOrders.size() + 1);
        String certify = "certify_" + me.id + "_" + (st.faceOrders.size() + 1);
        st.faceOrders.put(order, new String[]{me.id, certify, call.param("realname", ""), call.param("number", "")});
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", order);
        d.put("certify_id", certify);
        return Reply.ok(d);
    }

    /** 人脸核验结果：订单须是本人发起、核验号相符，且阿里云的核验（ZIMFacade.passed）通过了才算通过 */
    private Object faceResult(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        String[] o = st.faceOrders.remove(call.param("order_id", ""));
        String certify = call.param("certify_id", "");
        boolean ok = o != null && o[0].equals(me.id) && o[1].equals(certify) && com.aliyun.aliyunface.api.ZIMFacade.passed(certify);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("check_flg", ok ? "Y" : "N");
        if (!ok) return Reply.envelope(0, "人脸认证未通过", d);
        if (!o[3].isEmpty()) {
            RealName r = new RealName();
            r.name = o[2];
            r.number = o[3];
            r.flag = "Y";
            st.realNames.put(me.id, r);
        }
        me.extra.put("user_certification_flg", "Y");
        return Reply.ok(d);
    }

    /** 公会排行（按流水从高到低）；带 keyword 时是按名称搜索 */
    private Object guildRank(Call call) {
        call.requireUser();
        String keyword = call.param("keyword", "").trim();
        List<Guild> guilds = new ArrayList<>(call.server().state(State.class).guilds.values());
        guilds.sort((a, b) -> Long.compare(b.flow, a.flow));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Guild g : guilds) {
            if (!keyword.isEmpty() && !g.name.contains(keyword)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organization_id", g.id);
            m.put("organization_name", g.name);
            m.put("organization_cover", g.cover);
            m.put("organization_level", g.level);
            m.put("organization_level_icon", "");
            Map<String, Object> subscript = new LinkedHashMap<>();
            subscript.put("live_image", "");
            subscript.put("party_image", "");
            m.put("subscript", subscript);
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("apply_for_create_url", "");
        d.put("organization_power_url", "");
        d.put("organization_boot_url", "");
        return Reply.ok(d);
    }

    private Object guildDetail(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        Guild g = st.guilds.get(call.param("organization_id", ""));
        if (g == null) return Reply.fail(Users.PARAM_ERROR, "公会不存在");
        Guild mine = st.guildOf(me.id);
        String status = g == mine ? "joined" : mine != null ? "joined_other"
                : pendingApply(st, me.id) != null ? "checking" : "no_join";
        List<Map<String, Object>> users = new ArrayList<>();
        for (String id : g.members) {
            Users.User u = call.server().users().byId(id);
            if (u == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", u.id);
            m.put("user_number", u.number);
            m.put("user_nickname", u.nickname);
            m.put("user_avatar", u.avatar);
            m.put("user_gender", u.gender);
            m.put("is_leader", id.equals(g.leaderId) ? "Y" : "N");
            m.put("user_role", g.admins.contains(id) ? "100" : "0");
            users.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("organization_user_role", g.admins.contains(me.id) ? "1" : "0");
        d.put("exit_desc", "退出公会需支付违约金");
        d.put("exit_day_desc", "");
        d.put("exit_pay_coin", 0);
        d.put("organization_id", g.id);
        d.put("organization_user_id", g.leaderId);
        d.put("organization_name", g.name);
        d.put("organization_cover", g.cover);
        d.put("organization_manifesto", g.manifesto);
        d.put("organization_create_time", String.valueOf(g.createTime));
        d.put("organization_level", g.level);
        d.put("organization_level_icon", "");
        d.put("apply_for_status", status);
        d.put("organization_user_list", users);
        d.put("organization_room_list", new ArrayList<>());
        return Reply.ok(d);
    }

    private Object guildApply(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        Guild g = st.guilds.get(call.param("organization_id", ""));
        if (g == null) return Reply.fail(Users.PARAM_ERROR, "公会不存在");
        if (st.guildOf(me.id) != null) return Reply.fail(Users.PARAM_ERROR, "当前已有公会");
        if (pendingApply(st, me.id) != null) return Reply.fail(Users.PARAM_ERROR, "已申请，请等待审核");
        log(st, g, me.id, "join", "checking");
        return Reply.ok(null);
    }

    /** 会长或管理员看到自己公会的入会申请或退会记录，最新在前，分页 */
    private Object guildLogs(Call call, String kind) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        Guild g = st.guildOf(me.id);
        List<Map<String, Object>> list = new ArrayList<>();
        if (g != null && (me.id.equals(g.leaderId) || g.admins.contains(me.id))) {
            for (int i = st.guildLogs.size() - 1; i >= 0; i--) {
                GuildLog l = st.guildLogs.get(i);
                Users.User u = call.server().users().byId(l.userId);
                if (!l.guildId.equals(g.id) || !l.kind.equals(kind) || u == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("log_id", l.id);
                m.put("user_id", u.id);
                m.put("user_avatar", u.avatar);
                m.put("user_nickname", u.nickname);
                m.put("user_gender", u.gender);
                m.put("user_number", u.number);
                m.put("exit_organization_log_create_time", String.valueOf(l.time));
                m.put("status", l.status);
                list.add(m);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return Reply.ok(pageOf(call, d, "list"));
    }

    private Object guildDecide(Call call, boolean pass) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        GuildLog l = null;
        for (GuildLog x : st.guildLogs) {
            if (x.id.equals(call.param("log_id", "")) && "join".equals(x.kind)) l = x;
        }
        if (l == null) return Reply.fail(Users.PARAM_ERROR, "申请不存在");
        Guild g = st.guilds.get(l.guildId);
        if (!me.id.equals(g.leaderId) && !g.admins.contains(me.id)) return Reply.fail(Users.PARAM_ERROR, "没有权限");
        if (!"checking".equals(l.status)) return Reply.fail(Users.PARAM_ERROR, "申请已处理");
        if (pass && st.guildOf(l.userId) != null) return Reply.fail(Users.PARAM_ERROR, "该用户已加入其他公会");
        l.status = pass ? "pass" : "not_pass";
        if (pass) {
            g.members.add(l.userId);
            Users.User u = call.server().users().byId(l.userId);
            if (u != null) u.extra.put("user_organization_id", g.id);
        }
        return Reply.ok(null);
    }

    /** 成员退出自己的公会；会长不能退出 */
    private Object guildExit(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        Guild g = st.guildOf(me.id);
        if (g == null) return Reply.fail(Users.PARAM_ERROR, "当前没有公会");
        if (me.id.equals(g.leaderId)) return Reply.fail(Users.PARAM_ERROR, "会长不能退出公会");
        leave(st, g, me);
        return Reply.ok(null);
    }

    /** 会长或管理员移除一名普通成员 */
    private Object guildRemove(Call call) {
        Users.User me = call.requireUser();
        State st = call.server().state(State.class);
        Guild g = st.guildOf(me.id);
        Users.User to = call.server().users().byId(call.param("to_user_id", ""));
        if (g == null || to == null || !g.members.contains(to.id)) return Reply.fail(Users.PARAM_ERROR, "成员不存在");
        if (!me.id.equals(g.leaderId) && !g.admins.contains(me.id)) return Reply.fail(Users.PARAM_ERROR, "没有权限");
        if (to.id.equals(g.leaderId) || (g.admins.contains(to.id) && !me.id.equals(g.leaderId))) {
            return Reply.fail(Users.PARAM_ERROR, "没有权限");
        }
        leave(st, g, to);
        return Reply.ok(null);
    }

    private static void leave(State st, Guild g, Users.User u) {
        g.members.remove(u.id);
        g.admins.remove(u.id);
        u.extra.put("user_organization_id", "0");
        log(st, g, u.id, "exit", "exit");
    }

    private static GuildLog pendingApply(State st, String userId) {
        for (GuildLog l : st.guildLogs) {
            if ("join".equals(l.kind) && "checking".equals(l.status) && l.userId.equals(userId)) return l;
        }
        return null;
    }

    private static void log(State st, Guild g, String userId, String kind, String status) {
        GuildLog l = new GuildLog();
        l.id = String.valueOf(st.guildLogs.size() + 1);
        l.guildId = g.id;
        l.userId = userId;
        l.kind = kind;
        l.status = status;
        st.guildLogs.add(l);
    }

    private Object setFansGroupName(Call call) {
        Users.User user = call.requireUser();
        String name = call.param("group_name", "").trim();
        if (name.isEmpty()) {
            return Reply.fail(1, "请输入粉丝团名称");
        }
        call.server().state(State.class).fansGroupNames.put(user.id, name);
        return Reply.ok(null);
    }

    private Object writtenOffInfo(Call call) {
        call.requireUser();
        List<Map<String, Object>> message = new ArrayList<>();
        message.add(item("注销须知", "注销后账号的资料、余额和记录将被清除，且无法恢复。"));
        message.add(item("注销条件", "账号没有未完成的订单和纠纷。"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("message", message);
        return Reply.ok(d);
    }

    private Object writtenOff(Call call) {
        Users.User user = call.requireUser();
        call.server().state(State.class).writtenOff.add(user.id);
        call.server().users().logout(user);
        return Reply.ok(null);
    }

    /** 拉黑：remove_flg 为 Y 时移出黑名单，否则拉黑（不能拉黑自己） */
    private Object setBlack(Call call) {
        Users.User me = call.requireUser();
        Users.User other = call.server().users().byId(call.param("to_user_id", ""));
        if (other == null || other.id.equals(me.id)) return Reply.fail(Users.PARAM_ERROR, "用户不存在");
        Set<String> mine = call.server().state(State.class).blacks.computeIfAbsent(me.id, k -> new LinkedHashSet<>());
        if ("Y".equals(call.param("remove_flg"))) mine.remove(other.id);
        else mine.add(other.id);
        return Reply.ok(null);
    }

    /** userId 的黑名单（用户列表的 location=black 读它） */
    public static List<String> blacked(BackendServer server, String userId) {
        return new ArrayList<>(server.state(State.class).blacks.getOrDefault(userId, new LinkedHashSet<>()));
    }

    private Object logout(Call call) {
        Users.User user = call.user();
        if (user != null) {
            call.server().users().logout(user);
        }
        return Reply.ok(null);
    }

    private static Map<String, Object> item(String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("content", content);
        return m;
    }
}
