// Backend stand-in (package server): users' own pages: wealth and charm levels worked
// out from the gift ledger (server.HomePaths), the share-success report, daily sign-in (a 7-day
// cycle of points), greetings and stay notices from a visit to a user home, intimate relations
// (categories, apply paid in coins, list, split), follows with the follow and fans lists, a user's
// home card and gift wall (gifts received, from server.MallPaths' gift log), the profile editor's
// info and avatar check (passed at once), the album (at most ALBUM_MAX photos), the voice sign
// prompts and removal, the phonograph (the same voice sign with a label, passed at once; its sample
// is another user's), nobility ranks by wealth value, the super-rich rank (gifts sent this or last
// month), the invite info and web page (invitees from the state) and the task centre (tasks done
// worked out from the state, each reward claimed once, daily ones once a day).
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserPaths implements Paths {

    /** 升到各级所需的经验：第 i 项是 i 级的起点 */
    public static final long[] LEVEL_EXP = {0, 100, 500, 2000, 10000, 50000, 200000};
    /** 收到 1 个礼物币值计 100 点魅力值；送出 1 个计 1 点财富值 */
    public static final long CHARM_PER_COIN = 100;

    /** 一次分享成功的上报 */
    public static class Share {
        public String userId;
        public String category;
        public String method;
        public String sharedUserId;
        public long time = System.currentTimeMillis();
    }

    /** 签到 7 天一轮，第 i 天得分 */
    public static final int[] SIGN_SCORE = {10, 10, 20, 20, 30, 30, 50};
    /** 爵位：等级、名称、所需财富值 */
    public static final String[][] NOBILITY = {{"1", "骑士", "1000"}, {"2", "子爵", "10000"}, {"3", "伯爵", "50000"},
            {"4", "侯爵", "100000"}, {"5", "公爵", "200000"}, {"6", "国王", "500000"}};
    /** 相册最多几张 */
    public static final int ALBUM_MAX = 9;
    /** 录声音签名时的提示词 */
    public static final String[] VOICE_WORDS = {"今天天气真好，想和你聊聊天", "给我讲一个你最喜欢的故事吧", "唱一句你最爱的歌"};
    /** 余额不足（申请关系时弹充值） */
    public static final int NOT_ENOUGH_COIN = 10027;

    /** 关系类别：id、名称、价格（钻石）、解除费用 */
    public static final String[][] RELATION_TYPES = {
            {"1", "小跟班", "99", "50"}, {"2", "兄弟", "199", "100"}, {"3", "闺蜜", "199", "100"},
            {"4", "挚友", "299", "150"}, {"5", "情侣", "520", "260"}};

    /** 一段亲密关系 */
    public static class Relation {
        public String id;
        public String fromUserId;
        public String toUserId;
        public String typeId;
        public String declaration = "";
        /** 不付费申请解除的一方，等对方同意；null 为没有 */
        public String splitRequestedBy;
        public long createTime = System.currentTimeMillis() / 1000;
    }

    /** 本部分的状态 */
    public static class State {
        public final List<Share> shares = new ArrayList<>();
        /** 用户 -> 最近一次签到日 */
        public final Map<String, LocalDate> lastSign = new LinkedHashMap<>();
        /** 用户 -> 连续签到天数（本轮） */
        public final Map<String, Integer> signSerial = new LinkedHashMap<>();
        /** 用户 -> 积分 */
        public final Map<String, Long> score = new LinkedHashMap<>();
        public final Map<String, Relation> relations = new LinkedHashMap<>();
        /** 用户 -> 相册：照片 id -> 地址 */
        public final Map<String, Map<String, String>> albums = new LinkedHashMap<>();
        /** 用户 -> 他关注的人（按关注先后） */
        public final Map<String, Set<String>> follows = new LinkedHashMap<>();
        /** 用户 -> 领过的任务：一次性任务的 ID，每日任务记为 “ID@日期” */
        public final Map<String, Set<String>> rewarded = new LinkedHashMap<>();
        /** 看主页时发给主页主人的提醒和招呼：{发送人, 接收人, 类别} */
        public final List<String[]> greetings = new ArrayList<>();
        /** 邀请人 -> 他邀请来的用户 */
        public final Map<String, Set<String>> invited = new LinkedHashMap<>();
        /** 用户 -> 留声机标签文字（声音就是资料里的 user_voice_intro） */
        public final Map<String, String> phonographText = new LinkedHashMap<>();
        int seq = 0;
    }

    @Override
    public void register(BackendServer server) {
        server.route("/user/profile/richLevel", call -> level(call, true));
        server.route("/user/profile/charmLevel", call -> level(call, false));
        server.route("/user/profile/shareSuccess", call -> shareSuccess(call));
        server.route("/user/task/signinDetail", call -> signDetail(call));
        server.route("/user/task/signinAdd", call -> signAdd(call));
        server.route("/user/user/intimacyCategoryList", call -> relationTypes(call));
        server.route("/user/user/applyForBuildRelation", call -> applyRelation(call));
        server.route("/user/user/userIntimacyList", call -> relationList(call));
        server.route("/user/user/splitRelation", call -> splitRelation(call));
        server.route("/user/user/setFollow", call -> setFollow(call));
        server.route("/user/user/list", call -> userList(call));
        server.route("/user/user/index", call -> userIndex(call));
        server.route("/user/user/userGetGiftLog", call -> giftWall(call));
        server.route("/user/profile/editInfo", call -> editInfo(call));
        server.route("/user/profile/nobility", call -> nobility(call));
        server.route("/user/profile/images", call -> album(call));
        server.route("/user/profile/addImage", call -> addImage(call));
        server.route("/user/profile/avatarCertification", call -> avatarCheck(call));
        server.route("/user/profile/deleteImage", call -> deleteImages(call));
        server.route("/user/profile/voiceWord", call -> voiceWords(call));
        server.route("/user/profile/rmVoiceIntro", call -> removeVoice(call));
        server.route("/user/user/userPhonograph", call -> phonograph(call));
        server.route("/user/user/updatePhonograph", call -> updatePhonograph(call));
        server.route("/user/user/delPhonograph", call -> deletePhonograph(call));
        server.route("/user/profile/inviteInfo", call -> inviteInfo(call));
        server.routePrefix("/invite/", call -> invitePage(call));
        server.route("/user/task/index", call -> taskIndex(call));
        server.route("/user/user/sendSayHi", call -> greet(call, call.param("say_hi_type", "")));
        server.route("/user/message/notificationSend", call -> greet(call, call.param("category", "")));
        server.route("/user/task/getReward", call -> taskReward(call));
        server.route("/user/user/superUserRanking", call -> superRichRank(call));
        server.route("/user/user/agreeSplitRelation", call -> answerSplit(call, true));
        server.route("/user/user/disagreeSplitRelation", call -> answerSplit(call, false));
    }

    private static State state(Call call) {
        return call.server().state(State.class);
    }

    /** 今天（测试可改时钟：用系统日期） */
    static LocalDate today() {
        return LocalDate.now();
    }

    // ---- 签到 ----

    /** 连续天数：昨天签过则接着数，否则从头；满 7 天后下一轮从 1 开始 */
    private static int serial(State s, String userId) {
        LocalDate last = s.lastSign.get(userId);
        if (last == null) return 0;
        if (last.equals(today()) || last.equals(today().minusDays(1))) return s.signSerial.getOrDefault(userId, 0);
        return 0;
    }

    private static Object signDetail(Call call) {
        Users.User me = call.requireUser();
        State s = state(call);
        boolean signed = today().equals(s.lastSign.get(me.id));
        int serial = serial(s, me.id);
        if (!signed && serial >= SIGN_SCORE.length) serial = 0;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("today_is_signin", signed ? "Y" : "N");
        d.put("user_signin_serial_total", serial);
        List<Map<String, Object>> config = new ArrayList<>();
        for (int i = 0; i < SIGN_SCORE.length; i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            // 最后一天用大格子
            c.put("itemType", i == SIGN_SCORE.length - 1 ? 2 : 1);
            c.put("user_signin_score", String.valueOf(SIGN_SCORE[i]));
            config.add(c);
        }
        d.put("signin_config", config);
        return d;
    }

    private static Object signAdd(Call call) {
        Users.User me = call.requireUser();
        State s = state(call);
        if (today().equals(s.lastSign.get(me.id))) return Reply.fail(Users.PARAM_ERROR, "今天已经签到过了");
        int serial = serial(s, me.id);
        if (serial >= SIGN_SCORE.length) serial = 0;
        int score = SIGN_SCORE[serial];
        s.lastSign.put(me.id, today());
        s.signSerial.put(me.id, serial + 1);
        long total = s.score.merge(me.id, (long) score, Long::sum);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("score", score);
        d.put("special_goods_flg", "N");
        d.put("user_score", String.valueOf(total));
        return d;
    }

    // ---- 任务中心 ----

    /** 任务：ID、标志、名称、奖励积分；前三个一次性，后两个每日 */
    public static final String[][] TASKS = {
            {"1", "task_once_bind_phone", "绑定手机", "20"}, {"2", "task_once_set_voice", "录制声音签名", "20"},
            {"3", "task_once_set_image", "上传相册照片", "20"}, {"4", "task_daily_share_times", "分享一次", "10"},
            {"5", "task_daily_room_buy_gift", "送出一个礼物", "10"}};

    private static boolean daily(String[] t) {
        return t[1].startsWith("task_daily_");
    }

    /** 任务是否已做到：从各部分的状态算 */
    private static boolean taskDone(Call call, Users.User u, String[] t) {
        State s = state(call);
        long dayStart = today().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() * 1000;
        switch (t[1]) {
            case "task_once_bind_phone": return !u.phone.isEmpty();
            case "task_once_set_voice": return !String.valueOf(u.extra.getOrDefault("user_voice_intro", "")).isEmpty();
            case "task_once_set_image": return !s.albums.getOrDefault(u.id, new LinkedHashMap<>()).isEmpty();
            case "task_daily_share_times":
                for (Share sh : s.shares) if (sh.userId.equals(u.id) && sh.time >= dayStart) return true;
                return false;
            default:
                for (HomePaths.Gift g : call.server().state(HomePaths.State.class).gifts) if (g.fromUserId.equals(u.id) && g.time >= dayStart) return true;
                return false;
        }
    }

    private static String rewardKey(String[] t) {
        return daily(t) ? t[0] + "@" + today() : t[0];
    }

    /** reward_flg：N 未完成，C 可领取，Y 已领取 */
    private static Object taskIndex(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        Map<String, Object> d = new LinkedHashMap<>();
        Map<?, ?> sign = (Map<?, ?>) signDetail(call);
        d.put("today_is_signin", sign.get("today_is_signin"));
        d.put("user_signin_serial_total", sign.get("user_signin_serial_total"));
        d.put("signin_config", sign.get("signin_config"));
        d.put("user_score", String.valueOf(s.score.getOrDefault(u.id, 0L)));
        d.put("exchange_star", new ArrayList<>());
        d.put("exchange_rule", "");
        List<Map<String, Object>> once = new ArrayList<>();
        List<Map<String, Object>> everyDay = new ArrayList<>();
        Set<String> got = s.rewarded.getOrDefault(u.id, new LinkedHashSet<>());
        for (String[] t : TASKS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("task_id", t[0]);
            m.put("task_flg", t[1]);
            m.put("task_name", t[2]);
            m.put("task_reward_score", t[3]);
            m.put("reward_flg", got.contains(rewardKey(t)) ? "Y" : taskDone(call, u, t) ? "C" : "N");
            (daily(t) ? everyDay : once).add(m);
        }
        d.put("once_task_list", once);
        d.put("daily_task_list", everyDay);
        return d;
    }

    /** 领取做到的任务的积分，每个任务（每日任务每天）一次 */
    private static Object taskReward(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        String[] task = null;
        for (String[] t : TASKS) if (t[0].equals(call.require("task_id"))) task = t;
        if (task == null) return Reply.fail(Users.PARAM_ERROR, "任务不存在");
        Set<String> got = s.rewarded.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        if (got.contains(rewardKey(task))) return Reply.fail(Users.PARAM_ERROR, "奖励已领取");
        if (!taskDone(call, u, task)) return Reply.fail(Users.PARAM_ERROR, "任务还没完成");
        got.add(rewardKey(task));
        long total = s.score.merge(u.id, Long.parseLong(task[3]), Long::sum);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_score", String.valueOf(total));
        d.put("score", task[3]);
        return d;
    }

    // ---- 亲密关系 ----

    private static String[] relationType(String id) {
        for (String[] t : RELATION_TYPES) if (t[0].equals(id)) return t;
        return null;
    }

    private static Object relationTypes(Call call) {
        call.requireUser();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : RELATION_TYPES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("intimacy_category_id", t[0]);
            m.put("intimacy_category_name", t[1]);
            m.put("intimacy_category_price", t[2]);
            m.put("intimacy_category_split_coin", t[3]);
            m.put("intimacy_category_declaration", "愿与你结为" + t[1]);
            m.put("intimacy_category_status", "Y");
            m.put("error_msg", "");
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    /** 申请即建立：扣申请人的钻石，余额不足返回 NOT_ENOUGH_COIN；同一对人只能有一段关系 */
    private static Object applyRelation(Call call) {
        Users.User me = call.requireUser();
        Users.User to = call.server().users().byId(call.require("to_user_id"));
        String[] type = relationType(call.require("intimacy_category_id"));
        if (to == null || type == null || to.id.equals(me.id)) return Reply.fail(Users.PARAM_ERROR, "参数错误");
        State s = state(call);
        for (Relation r : s.relations.values()) {
            if ((r.fromUserId.equals(me.id) && r.toUserId.equals(to.id)) || (r.fromUserId.equals(to.id) && r.toUserId.equals(me.id))) {
                return Reply.fail(Users.PARAM_ERROR, "你们已经是" + relationType(r.typeId)[1] + "了");
            }
        }
        long price = Long.parseLong(type[2]);
        synchronized (call.server().users()) {
            if (me.coin < price) return Reply.fail(NOT_ENOUGH_COIN, "余额不足");
            me.coin -= price;
        }
        Relation r = new Relation();
        r.id = String.valueOf(++s.seq);
        r.fromUserId = me.id;
        r.toUserId = to.id;
        r.typeId = type[0];
        r.declaration = call.param("declaration", "");
        s.relations.put(r.id, r);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_coin", String.valueOf(me.coin));
        return d;
    }

    /** to_user_id 的全部关系，列出对方 */
    private static Object relationList(Call call) {
        call.requireUser();
        String owner = call.require("to_user_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Relation r : state(call).relations.values()) {
            if (!owner.equals(r.fromUserId) && !owner.equals(r.toUserId)) continue;
            Users.User other = call.server().users().byId(owner.equals(r.fromUserId) ? r.toUserId : r.fromUserId);
            String[] type = relationType(r.typeId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", other.id);
            m.put("user_intimacy_id", r.id);
            m.put("user_intimacy_user_id", r.fromUserId);
            m.put("user_intimacy_to_user_id", r.toUserId);
            m.put("user_intimacy_category_id", r.typeId);
            m.put("user_intimacy_declaration", r.declaration);
            m.put("user_intimacy_create_time", String.valueOf(r.createTime));
            m.put("intimacy_category_name", type[1]);
            m.put("intimacy_category_split_coin", type[3]);
            m.put("user_nickname", other.nickname);
            m.put("user_avatar", other.avatar);
            m.put("user_level", "1");
            m.put("build_duration", "1");
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("has_relation", list.isEmpty() ? "N" : "Y");
        d.put("list", list);
        d.put("space_url", "");
        d.put("rule_url", "");
        return d;
    }

    /** 解除：pay=Y 时发起人付解除费用，立即解除；pay=N 不付费，记为申请，等对方同意（申请记录的 id 即关系 id） */
    private static Object splitRelation(Call call) {
        Users.User me = call.requireUser();
        State s = state(call);
        Relation r = s.relations.get(call.require("user_intimacy_id"));
        if (r == null || (!me.id.equals(r.fromUserId) && !me.id.equals(r.toUserId))) return Reply.fail(Users.PARAM_ERROR, "关系不存在");
        if ("Y".equals(call.param("pay"))) {
            long fee = Long.parseLong(relationType(r.typeId)[3]);
            synchronized (call.server().users()) {
                if (me.coin < fee) return Reply.fail(NOT_ENOUGH_COIN, "余额不足");
                me.coin -= fee;
            }
            s.relations.remove(r.id);
        } else {
            r.splitRequestedBy = me.id;
        }
        return null;
    }

    /** 对方回应不付费的解除申请：同意则解除，拒绝则撤销申请 */
    private static Object answerSplit(Call call, boolean agree) {
        Users.User me = call.requireUser();
        State s = state(call);
        Relation r = s.relations.get(call.require("intimacy_log_id"));
        if (r == null || r.splitRequestedBy == null || r.splitRequestedBy.equals(me.id)
                || (!me.id.equals(r.fromUserId) && !me.id.equals(r.toUserId))) {
            return Reply.fail(Users.PARAM_ERROR, "申请已失效");
        }
        if (agree) s.relations.remove(r.id);
        else r.splitRequestedBy = null;
        return null;
    }

    /** 财富值：送出礼物的总额；魅力值：收到礼物总额乘 CHARM_PER_COIN */
    public static long exp(BackendServer server, String userId, boolean rich) {
        long sum = 0;
        for (HomePaths.Gift g : server.state(HomePaths.State.class).gifts) {
            if (userId.equals(rich ? g.fromUserId : g.toUserId)) sum += g.amount;
        }
        return rich ? sum : sum * CHARM_PER_COIN;
    }

    /** 经验对应的等级（0 起） */
    public static int levelOf(long exp) {
        int level = 0;
        for (int i = 0; i < LEVEL_EXP.length; i++) {
            if (exp >= LEVEL_EXP[i]) level = i;
        }
        return level;
    }

    private static Object level(Call call, boolean rich) {
        Users.User me = call.requireUser();
        long exp = exp(call.server(), me.id, rich);
        int level = levelOf(exp);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_level", String.valueOf(level));
        d.put("user_exp", exp);
        // 满级时下一级经验就是当前级的起点
        d.put("next_level_exp", LEVEL_EXP[Math.min(level + 1, LEVEL_EXP.length - 1)]);
        List<Map<String, Object>> rules = new ArrayList<>();
        for (String title : rich ? new String[]{"财富勋章", "进场特效", "专属座驾"} : new String[]{"魅力勋章", "主页装扮", "专属铭牌"}) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("title", title);
            r.put("icon", "");
            rules.add(r);
        }
        d.put("icon_rule", rules);
        return d;
    }

    private static Object shareSuccess(Call call) {
        Share s = new Share();
        s.userId = call.requireUser().id;
        s.category = call.param("category", "");
        s.method = call.param("method", "");
        s.sharedUserId = call.param("user_id", "");
        call.server().state(State.class).shares.add(s);
        return null;
    }

    // ---- 关注、粉丝、主页 ----

    /** a 是否关注了 b */
    public static boolean follows(BackendServer server, String a, String b) {
        Set<String> set = server.state(State.class).follows.get(a);
        return set != null && set.contains(b);
    }

    /** 关注 userId 的人（粉丝）；个人信息（FoundationPaths）的粉丝数也由此来 */
    static List<String> fansOf(State s, String userId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : s.follows.entrySet()) {
            if (e.getValue().contains(userId)) fans.add(e.getKey());
        }
        return fans;
    }

    /** remove_flg 是调用方当前的关注状态：Y 时取消关注，否则关注 */
    private static Object setFollow(Call call) {
        Users.User me = call.requireUser();
        Users.User to = call.server().users().byId(call.require("to_user_id"));
        if (to == null) return Reply.fail(Users.PARAM_ERROR, "用户不存在");
        if (to.id.equals(me.id)) return Reply.fail(Users.PARAM_ERROR, "不能关注自己");
        Set<String> set = state(call).follows.computeIfAbsent(me.id, k -> new LinkedHashSet<>());
        if ("Y".equals(call.param("remove_flg"))) set.remove(to.id);
        else set.add(to.id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_collect_flg", "N");
        d.put("room_id", "0");
        return d;
    }

    /** location=follow：to_user_id 关注的人；fans：关注 to_user_id 的人；black：他拉黑的人（SettingsPaths）；其余返回空列表 */
    private static Object userList(Call call) {
        Users.User me = call.requireUser();
        State s = state(call);
        String owner = call.param("to_user_id", me.id);
        List<String> ids = new ArrayList<>();
        if ("follow".equals(call.param("location"))) ids.addAll(s.follows.getOrDefault(owner, new LinkedHashSet<>()));
        else if ("fans".equals(call.param("location"))) ids.addAll(fansOf(s, owner));
        else if ("black".equals(call.param("location"))) ids.addAll(SettingsPaths.blacked(call.server(), owner));
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            Users.User u = call.server().users().byId(ids.get(i));
            if (u == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", u.id);
            m.put("user_number", u.number);
            m.put("user_nickname", u.nickname);
            m.put("user_avatar", u.avatar);
            m.put("user_gender", u.gender);
            m.put("user_rich_level", String.valueOf(levelOf(exp(call.server(), u.id, true))));
            m.put("user_charm_level", String.valueOf(levelOf(exp(call.server(), u.id, false))));
            m.put("user_follow_flg", follows(call.server(), me.id, u.id) ? "Y" : "N");
            m.put("is_black", "N");
            m.put("is_admin", "N");
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    /** 用户主页卡片：资料、等级、关注数、粉丝数、当前用户是否已关注、他的技能（SkillPaths） */
    private static Object userIndex(Call call) {
        Users.User me = call.requireUser();
        Users.User u = call.server().users().byId(call.require("to_user_id"));
        if (u == null) return Reply.fail(Users.PARAM_ERROR, "用户不存在");
        State s = state(call);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", u.id);
        d.put("user_number", u.number);
        d.put("user_nickname", u.nickname);
        d.put("user_avatar", u.avatar);
        d.put("user_gender", u.gender);
        d.put("user_birth", u.birth);
        d.put("user_rich_level", String.valueOf(levelOf(exp(call.server(), u.id, true))));
        d.put("user_charm_level", String.valueOf(levelOf(exp(call.server(), u.id, false))));
        d.put("user_follow_flg", follows(call.server(), me.id, u.id) ? "Y" : "N");
        d.put("user_follow_total", String.valueOf(s.follows.getOrDefault(u.id, new LinkedHashSet<>()).size()));
        d.put("user_fans_total", String.valueOf(fansOf(s, u.id).size()));
        d.put("user_black_flg", "N");
        d.put("user_online_flg", u.token != null ? "Y" : "N");
        d.put("user_written_off_flg", "N");
        d.put("user_login_forbid_flg", "N");
        d.put("user_intro", "");
        d.put("user_voice_intro", "");
        d.put("user_voice_intro_duration", "0");
        d.put("user_image", photos(s, u.id));
        d.put("room_id", "0");
        d.put("technician_list", SkillPaths.skillsOf(call, u.id));
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("title", u.nickname + "的主页");
        share.put("content", "来和" + u.nickname + "一起聊天吧");
        share.put("image", u.avatar);
        share.put("url", call.server().url() + "/share/user/" + u.id);
        d.put("share", share);
        d.putAll(u.extra);
        return d;
    }

    /** 礼物墙：type=get 列出 to_user_id 收到过的礼物（点亮）和个数，all 列出全部礼物，没收到的个数为 0；按页取 */
    private static Object giftWall(Call call) {
        call.requireUser();
        String owner = call.require("to_user_id");
        MallPaths.State mall = call.server().state(MallPaths.State.class);
        Map<String, Long> got = new LinkedHashMap<>();
        for (MallPaths.RoomGift g : mall.roomGifts) if (owner.equals(g.toUserId)) got.merge(g.giftId, g.number, Long::sum);
        boolean all = "all".equals(call.param("type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (MallPaths.Gift g : mall.gifts.values()) {
            if (!all && !got.containsKey(g.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gift_log_gift_name", g.name);
            m.put("gift_log_gift_logo", call.server().url() + "/static/img/gift_" + g.id + ".png");
            m.put("total_number", String.valueOf(got.getOrDefault(g.id, 0L)));
            m.put("type", got.containsKey(g.id) ? "get" : "all");
            m.put("tag", "");
            rows.add(m);
        }
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return d;
    }

    // ---- 编辑资料、相册、声音签名 ----

    private static List<Map<String, Object>> photos(State s, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : s.albums.getOrDefault(userId, new LinkedHashMap<>()).entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_image_id", e.getKey());
            m.put("user_image_url", e.getValue());
            m.put("user_image_check_flg", "Y");
            list.add(m);
        }
        return list;
    }

    /** 编辑资料页的资料：基本资料、简介等额外字段、声音签名和相册 */
    private static Object editInfo(Call call) {
        Users.User u = call.requireUser();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_nickname", u.nickname);
        d.put("user_gender", u.gender);
        d.put("user_birth", u.birth);
        d.put("user_avatar", u.avatar);
        for (String key : new String[]{"user_intro", "user_profession", "user_city", "user_avatar_frame", "user_voice_intro"}) {
            d.put(key, u.extra.getOrDefault(key, ""));
        }
        d.put("user_voice_intro_duration", u.extra.getOrDefault("user_voice_intro_duration", "0"));
        List<Map<String, Object>> images = new ArrayList<>();
        for (Map<String, Object> p : photos(state(call), u.id)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_image_url", p.get("user_image_url"));
            images.add(m);
        }
        d.put("images", images);
        return d;
    }

    private static Object album(Call call) {
        Users.User u = call.requireUser();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_voice_intro", u.extra.getOrDefault("user_voice_intro", ""));
        d.put("user_voice_intro_duration", u.extra.getOrDefault("user_voice_intro_duration", "0"));
        d.put("user_intro", u.extra.getOrDefault("user_intro", ""));
        d.put("list", photos(state(call), u.id));
        return d;
    }

    /** 头像审核：替身里头像上传即通过（Y），审核中的地址就是当前头像 */
    private static Object avatarCheck(Call call) {
        Users.User u = call.requireUser();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("check_flg", "Y");
        d.put("certification_url", u.avatar);
        return d;
    }

    private static Object addImage(Call call) {
        Users.User u = call.requireUser();
        String url = call.require("image_url");
        State s = state(call);
        Map<String, String> album = s.albums.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (album.size() >= ALBUM_MAX) return Reply.fail(Users.PARAM_ERROR, "最多上传" + ALBUM_MAX + "张照片");
        String id = String.valueOf(++s.seq);
        album.put(id, url);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_image_id", id);
        d.put("user_image_url", url);
        d.put("user_image_check_flg", "Y");
        return d;
    }

    /** image_ids 用逗号分隔 */
    private static Object deleteImages(Call call) {
        Users.User u = call.requireUser();
        Map<String, String> album = state(call).albums.getOrDefault(u.id, new LinkedHashMap<>());
        for (String id : call.require("image_ids").split(",")) album.remove(id.trim());
        return null;
    }

    private static Object voiceWords(Call call) {
        call.requireUser();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String w : VOICE_WORDS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("voice_word_value", w);
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    /** 删除声音签名，回编辑资料的数据 */
    private static Object removeVoice(Call call) {
        Users.User u = call.requireUser();
        u.extra.put("user_voice_intro", "");
        u.extra.put("user_voice_intro_duration", "0");
        return editInfo(call);
    }

    /** 留声机：我的声音签名、标签和审核状态（替身里上传即通过）；示例是最近录了留声机的另一个用户的 */
    private static Object phonograph(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("phonograph_text", s.phonographText.getOrDefault(u.id, ""));
        d.put("phonograph_voice_url", String.valueOf(u.extra.getOrDefault("user_voice_intro", "")));
        d.put("phonograph_status", "pass");
        Users.User sample = null;
        for (String id : s.phonographText.keySet()) {
            Users.User o = call.server().users().byId(id);
            if (o != null && !o.id.equals(u.id) && !String.valueOf(o.extra.getOrDefault("user_voice_intro", "")).isEmpty()) sample = o;
        }
        d.put("sample_user_voice_url", sample == null ? "" : sample.extra.get("user_voice_intro"));
        d.put("sample_user_nickname", sample == null ? "" : sample.nickname);
        d.put("sample_user_number", sample == null ? "" : sample.number);
        d.put("sample_user_text", sample == null ? "" : s.phonographText.get(sample.id));
        d.put("sample_user_avatar", sample == null ? "" : sample.avatar);
        return d;
    }

    /** 录好的留声机：声音存作资料的声音签名，标签另记 */
    private static Object updatePhonograph(Call call) {
        Users.User u = call.requireUser();
        String text = call.require("text");
        u.extra.put("user_voice_intro", call.require("voice_url"));
        u.extra.put("user_voice_intro_duration", call.param("duration", "0"));
        State s = state(call);
        // 重录的排到最后，做最新的示例
        s.phonographText.remove(u.id);
        s.phonographText.put(u.id, text);
        return null;
    }

    /** 删掉留声机：声音签名和标签都清掉 */
    private static Object deletePhonograph(Call call) {
        state(call).phonographText.remove(call.requireUser().id);
        removeVoice(call);
        return phonograph(call);
    }

    /** 打招呼、停留提醒：记给对方 */
    private static Object greet(Call call, String category) {
        Users.User me = call.requireUser();
        Users.User to = call.server().users().byId(call.require("to_user_id"));
        if (to == null || to.id.equals(me.id)) return Reply.fail(Users.PARAM_ERROR, "用户不存在");
        state(call).greetings.add(new String[]{me.id, to.id, category});
        return null;
    }

    // ---- 邀请 ----

    /** 邀请页：邀请收益（user_cash）、邀请来的人数、规则和分享内容 */
    private static Object inviteInfo(Call call) {
        Users.User u = call.requireUser();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_cash", String.valueOf(u.extra.getOrDefault("user_cash", "0")));
        d.put("user_invite_total", String.valueOf(state(call).invited.getOrDefault(u.id, new LinkedHashSet<>()).size()));
        List<Map<String, Object>> rules = new ArrayList<>();
        for (String r : new String[]{"好友通过你的链接注册，即算邀请成功", "好友充值，你得到收益"}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", r);
            rules.add(m);
        }
        d.put("rule", rules);
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("title", u.nickname + "邀请你来玩");
        share.put("content", "一起来语音聊天吧");
        share.put("image", u.avatar);
        share.put("url", call.server().url() + "/share/invite/" + u.id);
        d.put("share", share);
        return d;
    }

    /** /invite/{用户 ID}：邀请好友网页（资料里的 invite_page_url）：邀请来的人数和规则 */
    private static Object invitePage(Call call) {
        Users.User u = call.server().users().byId(call.path.substring(call.path.lastIndexOf('/') + 1));
        if (u == null) return Reply.http(404, "no such user");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请好友</title></head><body>");
        html.append("<h3>").append(u.nickname).append("邀请你来玩</h3><p>已邀请 ")
                .append(state(call).invited.getOrDefault(u.id, new LinkedHashSet<>()).size()).append(" 人</p>");
        html.append("<p>好友通过你的链接注册，即算邀请成功</p></body></html>");
        return Reply.raw("text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- 超级富豪榜 ----

    /** type=now 本月、last 上月送出礼物的总额，从高到低取 pagesize 个；user 是当前用户的名次（0 为未上榜） */
    private static Object superRichRank(Call call) {
        Users.User me = call.requireUser();
        java.time.YearMonth month = java.time.YearMonth.now();
        if ("last".equals(call.param("type"))) month = month.minusMonths(1);
        Map<String, Long> sums = new LinkedHashMap<>();
        for (HomePaths.Gift g : call.server().state(HomePaths.State.class).gifts) {
            java.time.YearMonth m = java.time.YearMonth.from(java.time.Instant.ofEpochMilli(g.time).atZone(java.time.ZoneId.systemDefault()));
            if (m.equals(month)) sums.merge(g.fromUserId, g.amount, Long::sum);
        }
        List<Map.Entry<String, Long>> order = new ArrayList<>(sums.entrySet());
        order.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int size = Math.max(1, call.intParam("pagesize", 20));
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> mine = new LinkedHashMap<>();
        mine.put("rank", "0");
        mine.put("score", String.valueOf(sums.getOrDefault(me.id, 0L)));
        for (int i = 0; i < order.size(); i++) {
            Users.User u = call.server().users().byId(order.get(i).getKey());
            if (u == null) continue;
            if (u.id.equals(me.id)) mine.put("rank", String.valueOf(i + 1));
            if (list.size() >= size) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", u.id);
            m.put("user_nickname", u.nickname);
            m.put("user_avatar", u.avatar);
            m.put("rank", String.valueOf(i + 1));
            m.put("score", String.valueOf(order.get(i).getValue()));
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("user", mine);
        d.put("rule_url", "");
        return d;
    }

    // ---- 爵位 ----

    /** 当前爵位是财富值够到的最高一级（0 为没有）；每一级给出距它还差多少 */
    private static Object nobility(Call call) {
        Users.User u = call.requireUser();
        long rich = exp(call.server(), u.id, true);
        String current = "0";
        long currentExp = 0;
        for (String[] n : NOBILITY) {
            if (rich >= Long.parseLong(n[2])) {
                current = n[0];
                currentExp = Long.parseLong(n[2]);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < NOBILITY.length; i++) {
            String[] n = NOBILITY[i];
            long need = Long.parseLong(n[2]);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nobility_level", n[0]);
            m.put("nobility_name", n[1]);
            m.put("nobility_show_img", "");
            m.put("nobility_svga", "");
            boolean top = i == NOBILITY.length - 1 && rich >= need;
            m.put("title_show_status", top ? "top" : "normal");
            // 已达成的显示这一级所需的财富值，没达成的显示还差多少
            m.put("title_prefix", rich >= need ? "已达成，所需财富值" : "还需财富值");
            m.put("title_rich_exp", String.valueOf(rich >= need ? need : need - rich));
            m.put("top_subtitle", "已是最高爵位");
            m.put("top_word", n[1]);
            m.put("invalid_word", "");
            m.put("progress_left_nobility_name", i == 0 ? "" : NOBILITY[i - 1][1]);
            m.put("progress_right_nobility_name", n[1]);
            m.put("progress_right_level_exp", n[2]);
            m.put("activity_rule_number", "0");
            m.put("all_rule_number", "0");
            m.put("rule", new ArrayList<>());
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("current_nobility_level", current);
        d.put("user_avatar", u.avatar);
        d.put("user_nickname", u.nickname);
        d.put("user_rich_exp", String.valueOf(rich));
        d.put("current_level_exp", String.valueOf(currentExp));
        return d;
    }
}
