// Backend stand-in (package server): the skills part's paths: the skill catalogue,
// experts (technicians) and their lists, orders from placing and paying to refund and comment, the
// one-tap summon (release orders), the new-user market, say-hi and skill certification, answered
// from this part's state. Orders are paid from the coin balance in Users; a short balance leaves
// the order unpaid (status 0) with the coins still missing.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class SkillPaths implements Paths {
    /** 订单不存在或不是自己的 */
    static final String NO_ORDER = "订单不存在";
    /** 订单当前状态不允许这个操作 */
    static final String WRONG_STATE = "订单已处理";

    /** 一份技能认证申请 */
    public static class Application {
        public String id;
        public String userId;
        public String skillId;
        public String voice;
        public String intro;
        public String tags;
    }

    /** 一个技能 */
    public static class Skill {
        public String id;
        public String name;
    }

    /** 一位大神的一个技能；price 为陪伴类型 1、时长单位 1 的单价，其余按倍数 */
    public static class Technician {
        public String id;
        public String userId;
        public String skillId;
        public String level = "1";
        public String intro = "";
        public long price;
        public boolean online = true;
        /** 新人集市里的单价，0 为不在集市 */
        public long marketPrice;
    }

    /** 一张技能订单；status 见 HnSkillConstans */
    public static class Order {
        public String id;
        public String bossId;
        public String technicianId;
        public String techUserId;
        public String skillId;
        public String priceId;
        public long count = 1;
        public long coin;
        public String remark = "";
        public String status = "1";
        public String refundCategory = "";
        public long refundCoin;
        public String refundReason = "";
        public String refundRemark = "";
        public String refuseReason = "";
        public String refuseRemark = "";
        public String cancelDesc = "";
        /** 申请退款前的状态，撤销退款时回到它 */
        public String beforeRefund;
        public int star;
        public String comment = "";
        public long createTime = System.currentTimeMillis() / 1000, refundTime, startTime, finishTime;
    }

    /** 一键召唤发出的派单 */
    public static class Release {
        public String id;
        public String bossId;
        public String skillId;
        public String gender;
        public String wish;
        public long coin;
        /** wait 等人接，accepted 有人接了，cancel 已取消 */
        public String status = "wait";
        /** 抢单截止的时刻（秒） */
        public long deadline = now() + 300;
        public final List<String> acceptedBy = new ArrayList<>();
    }

    /** 本部分的状态 */
    public static class State {
        public final List<Application> applications = new ArrayList<>();
        public final List<Skill> skills = new ArrayList<>();
        public final Map<String, Technician> technicians = new LinkedHashMap<>();
        public final Map<String, Order> orders = new LinkedHashMap<>();
        public final Map<String, Release> releases = new LinkedHashMap<>();
        /** 领过的任务奖励 "user>task" */
        public final List<String> taskRewards = new ArrayList<>();
        /** 打过招呼的 "from>to" */
        public final List<String> sayHi = new ArrayList<>();
        int nextId = 1;

        public State() {
            skill("1", "王者荣耀");
            skill("2", "和平精英");
            skill("3", "声优聊天");
        }

        private void skill(String id, String name) {
            Skill s = new Skill();
            s.id = id;
            s.name = name;
            skills.add(s);
        }

        Skill skill(String id) {
            for (Skill s : skills) if (s.id.equals(id)) return s;
            return null;
        }
    }

    /** 陪伴类型和时长单位：id、名字、价格倍数 */
    static final String[][] TYPES = {{"1", "语音连麦"}, {"2", "游戏开黑"}};
    static final String[][] UNITS = {{"1", "半小时", "1"}, {"2", "一小时", "2"}};
    /** 陪伴任务：id、名字、要完成的单数、奖励的收益 */
    static final String[][] TASKS = {{"1", "完成 1 单", "1", "5"}, {"2", "完成 5 单", "5", "30"}};
    static final String[][] LEVELS = {{"1", "新人"}, {"2", "优质"}, {"3", "镇店"}, {"4", "金牌"}};

    @Override
    public void register(BackendServer server) {
        server.route("/technician/skill/all", this::skillAll);
        server.route("/technician/skill/index", this::skillAll);
        server.route("/technician/user/getTechnicianLevel", call -> Reply.ok(m("list", levels(),
                "user_level", m("technician_user_level", call.user() == null ? "1" : myLevel(call, call.user())))));
        server.route("/technician/user/getLevelPrivilege", this::levelPrivilege);
        server.route("/technician/user/myInfo", this::myInfo);
        server.route("/technician/user/list", this::list);
        server.route("/technician/user/listV3", this::listV3);
        server.route("/technician/user/search", this::search);
        server.route("/technician/user/filterCondition", call -> Reply.ok(m("price",
                List.of(m("min", 1, "max", 10), m("min", 11, "max", 30), m("min", 31, "max", 0)))));
        server.route("/technician/user/detail", this::detail);
        server.route("/technician/user/index", call -> Reply.ok(m("next_page", "N", "list", skillsOf(call, call.require("to_user_id")))));
        server.route("/technician/user/evaluate", this::evaluate);
        server.route("/technician/user/addTechnician", this::addTechnician);
        server.route("/technician/order/prepare", this::prepare);
        server.route("/technician/order/commitOrder", this::commitOrder);
        server.route("/technician/order/add", this::addMarketOrder);
        server.route("/technician/order/payOrder", this::payOrder);
        server.route("/technician/order/payList", call -> orderList(call, false));
        server.route("/technician/order/getList", call -> orderList(call, true));
        server.route("/technician/order/detail", this::orderDetail);
        server.route("/technician/order/configReason", call -> Reply.ok(m("reason", "cancel".equals(call.param("category"))
                ? "不想要了,信息填错了" : "refund".equals(call.param("category")) ? "服务态度差,没有按时开始" : "时间冲突,无法提供服务")));
        server.route("/technician/order/accept", call -> techStep(call, "1", "2"));
        server.route("/technician/order/sendStart", call -> techStep(call, "2,13", "3"));
        server.route("/technician/order/accounting", call -> techStep(call, "3", "4"));
        server.route("/technician/order/refuse", call -> cancel(call, false));
        server.route("/technician/order/cancel", call -> cancel(call, true));
        server.route("/technician/order/cancelWaitPayOrder", call -> cancel(call, true));
        server.route("/technician/order/confirmFinish", this::confirmFinish);
        server.route("/technician/order/addComment", this::addComment);
        server.route("/technician/order/refund", this::refund);
        server.route("/technician/order/acceptRefund", this::acceptRefund);
        server.route("/technician/order/refuseRefund", this::refuseRefund);
        server.route("/technician/order/cancelRefund", this::cancelRefund);
        server.route("/technician/order/appeal", this::appeal);
        server.route("/technician/order/readyReleaseOrder", this::readyRelease);
        server.route("/technician/order/getOrderPrice", this::releasePrice);
        server.route("/technician/order/payReleaseOrder", this::payRelease);
        server.route("/technician/order/releaseOrderCenter", this::releaseCenter);
        server.route("/technician/order/acceptReleaseOrder", this::acceptRelease);
        server.route("/technician/order/cancelReleaseOrder", this::cancelRelease);
        server.route("/technician/user/dotWater", this::incomeLog);
        server.route("/technician/user/myTechnicianList", this::mySkills);
        server.route("/technician/user/getTechnicianTask", this::tasks);
        server.route("/technician/user/receiveTaskReward", this::taskReward);
        server.route("/technician/user/newMarketUserList", this::marketList);
        server.route("/technician/user/users", this::users);
        server.route("/technician/user/sayHi", this::sayHi);
    }

    /** 让一位用户成为某技能的大神（测试和认证通过时用） */
    public static Technician putTechnician(BackendServer server, String userId, String skillId, long price) {
        State s = server.state(State.class);
        Technician t = new Technician();
        t.id = String.valueOf(s.nextId++);
        t.userId = userId;
        t.skillId = skillId;
        t.price = price;
        s.technicians.put(t.id, t);
        return t;
    }

    /** 放一张已支付、待接单的订单 */
    public static Order putOrder(BackendServer server, String bossId, String technicianUserId) {
        State s = server.state(State.class);
        Order o = new Order();
        o.id = String.valueOf(s.nextId++);
        o.bossId = bossId;
        o.techUserId = technicianUserId;
        for (Technician t : s.technicians.values()) {
            if (t.userId.equals(technicianUserId)) {
                o.technicianId = t.id;
                o.skillId = t.skillId;
                o.coin = t.price;
            }
        }
        s.orders.put(o.id, o);
        return o;
    }

    // ---- 技能与大神 ----

    private Object skillAll(Call call) {
        List<Object> list = new ArrayList<>();
        for (Skill k : call.server().state(State.class).skills) {
            list.add(m("skill_id", k.id, "id", k.id, "skill_name", k.name, "text", k.name, "skill_intro", k.name + "陪玩",
                    "skill_tags", "温柔,幽默,技术好,耐心", "skill_image_required_flg", "N", "certification_flg", "N",
                    "skill_icon", "", "skill_detail_img", "", "skill_slogan", ""));
        }
        return Reply.ok(m("list", list));
    }

    private static List<Object> levels() {
        List<Object> list = new ArrayList<>();
        for (String[] l : LEVELS) list.add(m("technician_level_level", l[0], "technician_level_name", l[1]));
        return list;
    }

    /** 大神列表：按技能、性别（all 为不限）、等级（0 为不限）、在线筛选，20 条一页 */
    private Object listV3(Call call) {
        String skill = "skill".equals(call.param("location")) ? call.param("skill_id") : null;
        String gender = call.param("gender_category", "all");
        String level = call.param("level", "0");
        boolean online = "online".equals(call.param("other"));
        return page(call, t -> (skill == null || skill.equals(t.skillId))
                && ("all".equals(gender) || gender.equals(user(call, t.userId).gender))
                && ("0".equals(level) || level.equals(t.level)) && (!online || t.online));
    }

    /** 旧版大神列表：recommend_flg=Y 列全部；否则按技能（空为不限）、性别、在线（Y）和价格区间（上限 0 为“以上”）筛选，20 条一页 */
    private Object list(Call call) {
        boolean recommend = "Y".equals(call.param("recommend_flg"));
        String skill = call.param("skill_id", ""), gender = call.param("gender_category", "all");
        boolean online = "Y".equals(call.param("user_online_flg"));
        int min = call.intParam("min_price", -1), max = call.intParam("max_price", -1);
        return page(call, t -> recommend || ((skill.isEmpty() || skill.equals(t.skillId))
                && (gender.isEmpty() || "all".equals(gender) || gender.equals(user(call, t.userId).gender))
                && (!online || t.online) && (min < 0 || t.price >= min) && (max <= 0 || t.price <= max)));
    }

    /** 搜索：昵称或用户号包含关键字 */
    private Object search(Call call) {
        String key = call.require("search_key");
        return page(call, t -> user(call, t.userId).nickname.contains(key) || user(call, t.userId).number.equals(key));
    }

    private Object page(Call call, Predicate<Technician> filter) {
        List<Object> list = new ArrayList<>();
        for (Technician t : call.server().state(State.class).technicians.values()) {
            if (filter.test(t)) list.add(techRow(call, t));
        }
        int size = call.intParam("pagesize", 20), from = (call.intParam("page", 1) - 1) * size;
        List<Object> page = list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
        return Reply.ok(m("next_page", from + size < list.size() ? "Y" : "N", "list", new ArrayList<>(page)));
    }

    /** 一位用户的各个技能（大神列表的一行）：用户主页的技能和下单 */
    public static List<Object> skillsOf(Call call, String userId) {
        List<Object> list = new ArrayList<>();
        for (Technician t : call.server().state(State.class).technicians.values()) {
            if (t.userId.equals(userId)) list.add(techRow(call, t));
        }
        return list;
    }

    private static Map<String, Object> techRow(Call call, Technician t) {
        Users.User u = user(call, t.userId);
        Skill k = call.server().state(State.class).skill(t.skillId);
        return m("user_id", u.id, "user_avatar", u.avatar, "user_nickname", u.nickname, "user_gender", u.gender,
                "user_birth", u.birth, "user_online_flg", t.online ? "Y" : "N", "technician_id", t.id,
                "technician_level", t.level, "technician_title", k.name, "technician_intro", t.intro,
                "technician_voice_intro", "", "technician_voice_duration", "0", "technician_coin", String.valueOf(t.price),
                "min_price", String.valueOf(t.price), "skill_name", k.name, "technician_order_number", String.valueOf(done(call, t)));
    }

    /** 大神某技能的详情 */
    private Object detail(Call call) {
        Technician t = tech(call, call.require("technician_id"));
        Users.User u = user(call, t.userId);
        int comments = 0;
        for (Order o : call.server().state(State.class).orders.values()) {
            if (t.id.equals(o.technicianId) && o.star > 0) comments++;
        }
        return Reply.ok(m("user_nickname", u.nickname, "user_avatar", u.avatar, "user_gender", u.gender, "user_birth", u.birth,
                "user_online_flg", t.online ? "Y" : "N", "user_follow_flg", "N", "skill_name", call.server().state(State.class).skill(t.skillId).name,
                "technician_title", "", "technician_coin", String.valueOf(t.price), "technician_intro", t.intro,
                "technician_voice_intro", "", "technician_voice_duration", "0", "technician_screenshot", "", "praise", "100%",
                "technician_order_number", String.valueOf(done(call, t)), "evaluate_count", String.valueOf(comments),
                "evaluate_title_list", new ArrayList<>(), "say_hi_stay_duration", 600, "user_rich_level", "1", "user_charm_level", "1"));
    }

    /** 大神收到的评价 */
    private Object evaluate(Call call) {
        List<Object> list = new ArrayList<>();
        for (Order o : call.server().state(State.class).orders.values()) {
            if (o.technicianId != null && o.technicianId.equals(call.param("technician_id")) && o.star > 0) {
                Users.User b = user(call, o.bossId);
                list.add(m("user_avatar", b.avatar, "user_nickname", b.nickname, "technician_evaluate_content", o.comment,
                        "technician_evaluate_create_time", String.valueOf(o.finishTime), "technician_evaluate_score", String.valueOf(o.star),
                        "technicianTip", new ArrayList<>()));
            }
        }
        return Reply.ok(m("list", pageOf(call, list)));
    }

    private static long done(Call call, Technician t) {
        return call.server().state(State.class).orders.values().stream()
                .filter(o -> t.id.equals(o.technicianId) && ("5".equals(o.status) || "6".equals(o.status))).count();
    }

    /** 技能认证：提交即通过，成为该技能的大神 */
    private Object addTechnician(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        Application a = new Application();
        a.skillId = call.require("skill_id");
        a.voice = call.param("voice", "");
        a.intro = call.param("intro", "");
        a.tags = call.param("tags", "");
        a.userId = me.id;
        if (s.skill(a.skillId) == null) return Reply.fail(Users.PARAM_ERROR, "技能不存在");
        a.id = String.valueOf(s.nextId++);
        s.applications.add(a);
        Technician t = putTechnician(call.server(), me.id, a.skillId, 10);
        t.intro = a.intro;
        return Reply.ok(m("technician_id", t.id));
    }

    // ---- 下单与支付 ----

    /** 下单页：大神的陪伴类型、时长和价格表 */
    private Object prepare(Call call) {
        Technician t = tech(call, call.require("technician_id"));
        Users.User u = user(call, t.userId);
        List<Object> units = new ArrayList<>(), types = new ArrayList<>(), prices = new ArrayList<>();
        for (String[] unit : UNITS) units.add(m("skill_unit_id", unit[0], "skill_unit_name", unit[1]));
        for (String[] type : TYPES) {
            types.add(m("id", type[0], "name", type[1], "skill_unit", units));
            for (String[] unit : UNITS) {
                prices.add(m("accompany_type", type[0], "skill_unit_id", unit[0], "skill_price_id", t.id + "-" + type[0] + "-" + unit[0],
                        "skill_price", String.valueOf(price(t, type[0], unit[0]))));
            }
        }
        return Reply.ok(m("user_id", u.id, "user_nickname", u.nickname, "user_avatar", u.avatar, "user_gender", u.gender,
                "user_number", u.number, "skill_name", call.server().state(State.class).skill(t.skillId).name,
                "accompany_type", types, "skill_unit", "", "skill_price", prices, "duration_desc", "大神接单后开始计时",
                "accept_minute", "5", "skill_single_unit", "半小时", "technician_coin", String.valueOf(t.price)));
    }

    /** 类型 2 贵一半，单位按倍数 */
    static long price(Technician t, String type, String unit) {
        long p = t.price * Long.parseLong(UNITS["2".equals(unit) ? 1 : 0][2]);
        return "2".equals(type) ? p * 3 / 2 : p;
    }

    /** 提交订单：金币够就扣款待接单，不够就留下待支付订单，告诉差多少 */
    private Object commitOrder(Call call) {
        Users.User me = call.requireUser();
        Technician t = tech(call, call.require("technician_id"));
        String[] p = call.require("skill_price_id").split("-");
        if (p.length != 3 || !p[0].equals(t.id)) return Reply.fail(Users.PARAM_ERROR, "价格不存在");
        if (me.id.equals(t.userId)) return Reply.fail(Users.PARAM_ERROR, "不能给自己下单");
        int count = call.intParam("order_count", 1);
        if (count < 1) return Reply.fail(Users.PARAM_ERROR, "订单数量有误");
        Order o = newOrder(call, me, t, price(t, p[1], p[2]) * count, call.param("remark", ""));
        o.priceId = call.param("skill_price_id");
        o.count = count;
        return pay(me, o);
    }

    /** 新人集市下单：按集市单价 */
    private Object addMarketOrder(Call call) {
        Users.User me = call.requireUser();
        Technician t = tech(call, call.require("technician_id"));
        if (me.id.equals(t.userId)) return Reply.fail(Users.PARAM_ERROR, "不能给自己下单");
        Order o = newOrder(call, me, t, t.marketPrice > 0 ? t.marketPrice : t.price, call.param("remark", ""));
        Object r = pay(me, o);
        return "1".equals(o.status) ? r : Reply.fail(MallPaths.COIN_NOT_ENOUGH, "金币不足，请先充值");
    }

    private Order newOrder(Call call, Users.User me, Technician t, long coin, String remark) {
        State s = call.server().state(State.class);
        Order o = new Order();
        o.id = String.valueOf(s.nextId++);
        o.bossId = me.id;
        o.technicianId = t.id;
        o.techUserId = t.userId;
        o.skillId = t.skillId;
        o.coin = coin;
        o.remark = remark;
        o.status = "0";
        s.orders.put(o.id, o);
        return o;
    }

    /** 支付待支付订单 */
    private Object payOrder(Call call) {
        Users.User me = call.requireUser();
        Order o = order(call, me, true);
        if (!"0".equals(o.status)) return Reply.fail(Users.PARAM_ERROR, WRONG_STATE);
        return pay(me, o);
    }

    private static Reply pay(Users.User me, Order o) {
        if (me.coin >= o.coin) {
            me.coin -= o.coin;
            o.status = "1";
        }
        long diff = Math.max(0, o.coin - me.coin);
        // 一元十金币，差额折成元向上取整
        return Reply.ok(m("order_id", o.id, "order_status", o.status, "user_coin", String.valueOf(me.coin),
                "diff_coin", String.valueOf(diff), "money", String.valueOf((diff + 9) / 10), "money_to_coin", "10"));
    }

    // ---- 订单列表与详情 ----

    /** 我下的单（payList）或我接的单（getList），按标签状态筛选 */
    private Object orderList(Call call, boolean receiving) {
        Users.User me = call.requireUser();
        List<String> tab = tab(call.param("order_status", "-1"));
        List<Object> list = new ArrayList<>();
        List<Order> orders = new ArrayList<>(call.server().state(State.class).orders.values());
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!me.id.equals(receiving ? o.techUserId : o.bossId) || (tab != null && !tab.contains(o.status))) continue;
            if (receiving && "0".equals(o.status)) continue;
            Users.User other = user(call, receiving ? o.bossId : o.techUserId);
            list.add(m("order_id", o.id, "order_status", o.status, "order_coin", String.valueOf(o.coin), "order_count", String.valueOf(o.count),
                    "order_technician_id", o.technicianId, "order_skill_id", o.skillId, "skill_name", skillName(call, o),
                    "order_accompany_type", type(o), "order_skill_unit", unit(o), "order_create_time", String.valueOf(o.createTime),
                    "user_id", other.id, "user_nickname", other.nickname, "user_avatar", other.avatar));
        }
        return Reply.ok(m("list", pageOf(call, list)));
    }

    /** 订单页标签对应的状态；-1 为全部 */
    static List<String> tab(String status) {
        switch (status) {
            case "-1":
                return null;
            case "2":
                return Arrays.asList("2", "13");
            case "4":
                return Arrays.asList("4", "12");
            case "5":
                return Arrays.asList("5", "6", "7", "8");
            default:
                return Arrays.asList(status);
        }
    }

    /** 订单详情，对方的资料放在 user_* 里 */
    private Object orderDetail(Call call) {
        Users.User me = call.requireUser();
        Order o = order(call, me, null);
        Users.User other = user(call, me.id.equals(o.bossId) ? o.techUserId : o.bossId);
        return Reply.ok(m("order_id", o.id, "order_number", "SK" + o.id, "order_status", o.status, "order_coin", String.valueOf(o.coin),
                "order_count", String.valueOf(o.count), "order_single_coin", String.valueOf(o.coin / Math.max(1, o.count)),
                "order_remark", o.remark, "order_accompany_type", type(o), "order_skill_unit", unit(o), "skill_single_unit", unit(o),
                "skill_id", o.skillId, "skill_name", skillName(call, o), "technician_id", o.technicianId,
                "user_id", other.id, "user_nickname", other.nickname, "user_avatar", other.avatar,
                "order_create_time", String.valueOf(o.createTime), "order_start_time", String.valueOf(o.startTime),
                "order_finish_time", String.valueOf(o.finishTime), "order_finish_coin", o.finishTime > 0 ? String.valueOf(o.coin) : "0", "order_cancel_desc", o.cancelDesc,
                "refund_category", o.refundCategory, "refund_coin", String.valueOf(o.refundCoin), "refund_reason", o.refundReason,
                "refund_remark", o.refundRemark, "refuse_reason", o.refuseReason, "refuse_remark", o.refuseRemark,
                "refund_time", String.valueOf(o.refundTime)));
    }

    // ---- 订单流转 ----

    /** 大神一方的一步：from 为允许的状态（逗号分隔） */
    private Object techStep(Call call, String from, String to) {
        Users.User me = call.requireUser();
        Order o = order(call, me, false);
        if (!Arrays.asList(from.split(",")).contains(o.status)) return Reply.fail(Users.PARAM_ERROR, WRONG_STATE);
        o.status = to;
        if ("3".equals(to)) o.startTime = now();
        if ("4".equals(to)) o.finishTime = now();
        return Reply.ok(m());
    }

    /** 取消（老板在开始服务前，大神在接单后）或大神拒绝接单；已付的金币退回老板 */
    private Object cancel(Call call, boolean cancel) {
        Users.User me = call.requireUser();
        Order o = order(call, me, null);
        boolean boss = me.id.equals(o.bossId);
        List<String> allowed = !cancel ? (boss ? List.of() : List.of("1"))
                : boss ? List.of("0", "1", "2", "13") : List.of("2", "13");
        if (!allowed.contains(o.status)) return Reply.fail(Users.PARAM_ERROR, WRONG_STATE);
        if (!"0".equals(o.status)) call.server().users().byId(o.bossId).coin += o.coin;
        o.status = "7";
        o.cancelDesc = call.param("cancel_desc", call.param("refuse_reason", ""));
        return Reply.ok(m());
    }

    /** 老板确认完成：金币记为大神的收入 */
    private Object confirmFinish(Call call) {
        Users.User me = call.requireUser();
        Order o = order(call, me, true);
        if (!"4".equals(o.status) && !"12".equals(o.status)) return Reply.fail(Users.PARAM_ERROR, WRONG_STATE);
        o.status = "5";
        call.server().users().byId(o.techUserId).dot += o.coin;
        return Reply.ok(m());
    }

    /** 老板评价，一单一次 */
    private Object addComment(Call call) {
        Users.User me = call.requireUser();
        Order o = order(call, me, true);
        if (!"5".equals(o.status)) return Reply.fail(Users.PARAM_ERROR, WRONG_STATE);
        int star = call.intParam("star", 0);
        if (star < 1 || star > 5) return Reply.fail(Users.PARAM_ERROR, "请选择评分");
        o.star = star;
        o.comment = call.param("content", "");
        o.status = "6";
        return Reply.ok(m());
    }

    /** 老板申请退款（服务完成前，或被拒后修改）；退款金额不超过订单金额 */
    private Object refund(Call call) {
        Users.User me = call.requireUser();
        Order o = order(call, me, true);
        if (!Arrays.asList("1", "2", "13", "3", "4", "12", "10").contains(o.status)) return Reply.fail(Users.PARAM_ERROR, WRONG_STATE);
        long coin;
        try {
            coin = Long.parseLong(call.require("refund_coin"));
        } catch (NumberFormatException e) {
            coin = -1;
        }
        if (coin <= 0 || coin > o.coin) return Reply.fail(Users.PARAM_ERROR, "退款金额有误");
        if (!"10".equals(o.status)) o.beforeRefund = o.status;
        o.refundCoin = coin;
        o.refundCategory = coin == o.coin ? "all" : "part";
        o.refundReason = call.require("refund_result");
        o.refundRemark = call.param("refund_remark", "");
        o.refuseReason = "";
        o.refuseRemark = "";
        o.refundTime = now();
        o.status = "9";
        return Reply.ok(m());
    }

    /** 大神同意退款：退款金额回到老板，其余算大神收入 */
    private Object acceptRefund(Call call) {
        Users.User me = call.requireUser();
        Order o = order(call, me, false);
        if (!"9".equals(o.status)) return Reply.fail(Users.PARAM_ERROR, WRONG_STATE);
        call.server().users().byId(o.bossId).coin += o.refundCoin;
        me.dot += o.coin - o.refundCoin;
        o.status = "8";
        return Reply.ok(m());
    }

    /** 大神拒绝退款，须给原因 */
    private Object refuseRefund(Call call) {
        Users.User me = call.requireUser();
        Order o = order(call, me, false);
        if (!"9".equals(o.status)) return Reply.fail(Users.PARAM_ERROR, WRONG_STATE);
        o.refuseReason = call.require("refuse_reason");
        o.refuseRemark = call.param("refuse_remark", "");
        o.status = "10";
        return Reply.ok(m());
    }

    /** 老板撤销退款申请，订单回到申请前的状态 */
    private Object cancelRefund(Call call) {
        Users.User me = call.requireUser();
        Order o = order(call, me, true);
        if (!"9".equals(o.status) && !"10".equals(o.status)) return Reply.fail(Users.PARAM_ERROR, WRONG_STATE);
        o.status = o.beforeRefund;
        o.refundCoin = 0;
        o.refundCategory = "";
        return Reply.ok(m());
    }

    /** 退款被拒后老板申诉 */
    private Object appeal(Call call) {
        Users.User me = call.requireUser();
        Order o = order(call, me, true);
        if (!"10".equals(o.status)) return Reply.fail(Users.PARAM_ERROR, WRONG_STATE);
        call.require("appeal_reason");
        o.status = "11";
        return Reply.ok(m());
    }

    /** 技能管理：我认证过的技能 */
    private Object mySkills(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        List<Object> list = new ArrayList<>();
        for (Technician t : s.technicians.values()) {
            if (!me.id.equals(t.userId)) continue;
            list.add(m("technician_id", t.id, "skill_name", s.skill(t.skillId).name, "skill_slogan", s.skill(t.skillId).name + "陪玩",
                    "skill_text_color", "1", "skill_icon_v3", "", "technician_open_flg", "Y", "technician_receive_flg", t.online ? "Y" : "N"));
        }
        return Reply.ok(m("user_receive_order_demand_notice_flg", "N", "list", list));
    }

    /** 陪伴任务：按完成的单数算进度；0 未完成、1 可领取、2 已领取 */
    private Object tasks(Call call) {
        return Reply.ok(m("list", taskRows(call, call.requireUser())));
    }

    private static List<Map<String, Object>> taskRows(Call call, Users.User me) {
        State s = call.server().state(State.class);
        long done = doneOrders(call, me);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : TASKS) {
            String status = s.taskRewards.contains(me.id + ">" + t[0]) ? "2" : done >= Long.parseLong(t[2]) ? "1" : "0";
            list.add(m("id", t[0], "technician_task_name", t[1], "technician_task_number", t[2], "technician_task_complete_number",
                    String.valueOf(done), "technician_task_reward", t[3], "technician_task_status", status));
        }
        return list;
    }

    /** 领任务奖励：完成了、没领过，奖励记为收益 */
    private Object taskReward(Call call) {
        Users.User me = call.requireUser();
        String id = call.require("task_id");
        for (Map<String, Object> t : taskRows(call, me)) {
            if (!id.equals(t.get("id"))) continue;
            if (!"1".equals(t.get("technician_task_status"))) return Reply.fail(Users.PARAM_ERROR, "任务未完成或已领取");
            call.server().state(State.class).taskRewards.add(me.id + ">" + id);
            me.dot += Long.parseLong((String) t.get("technician_task_reward"));
            return Reply.ok(m());
        }
        return Reply.fail(Users.PARAM_ERROR, "任务不存在");
    }

    /** 我的大神等级：我各技能里最高的，没有技能时为 1 */
    private static String myLevel(Call call, Users.User me) {
        int level = 1;
        for (Technician t : call.server().state(State.class).technicians.values()) {
            if (me.id.equals(t.userId)) level = Math.max(level, Integer.parseInt(t.level));
        }
        return String.valueOf(level);
    }

    private static long doneOrders(Call call, Users.User me) {
        return call.server().state(State.class).orders.values().stream()
                .filter(o -> me.id.equals(o.techUserId) && ("5".equals(o.status) || "6".equals(o.status))).count();
    }

    /** 等级中心的一级：这一级的权益、升下一级要完成的单数（每级多 10 单）和规则 */
    private Object levelPrivilege(Call call) {
        Users.User me = call.requireUser();
        int level = call.intParam("level", 1);
        return Reply.ok(m("list", List.of(m("icon", "", "title", "派单优先", "value", "Lv" + level)),
                "upgrade_task_list", List.of(m("name", "完成订单", "desc", "完成 " + 10 * level + " 单",
                        "my_score", String.valueOf(doneOrders(call, me)), "level_score", String.valueOf(10 * level))),
                "rule", List.of(m("title", "怎样升级", "text", "完成升级条件后次日升级"))));
    }

    /** 大神中心的我的信息：等级、服务单数、收益 */
    private Object myInfo(Call call) {
        Users.User me = call.requireUser();
        return Reply.ok(m("technician_user_level", m("technician_user_level", myLevel(call, me)),
                "total_service", String.valueOf(doneOrders(call, me)), "week_service", "0", "week_add", "0",
                "user_technician_total_dot", String.valueOf(me.dot), "today_dot", "0", "week_dot", "0", "last_week_dot", "0",
                "url_list", new ArrayList<>(), "rule_href", ""));
    }

    /** 大神的收入流水：确认完成的订单得全部金币，同意部分退款的得余下的，新的在前 */
    private Object incomeLog(Call call) {
        Users.User me = call.requireUser();
        List<Object> list = new ArrayList<>();
        List<Order> orders = new ArrayList<>(call.server().state(State.class).orders.values());
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            long dot = "5".equals(o.status) || "6".equals(o.status) ? o.coin : "8".equals(o.status) ? o.coin - o.refundCoin : 0;
            if (!me.id.equals(o.techUserId) || dot <= 0) continue;
            Users.User b = user(call, o.bossId);
            list.add(m("user_id", b.id, "user_avatar", b.avatar, "user_nickname", b.nickname, "order_get_dot", String.valueOf(dot),
                    "skill_name", skillName(call, o), "order_finish_time", String.valueOf(o.finishTime),
                    "order_accompany_type", type(o), "order_skill_unit", unit(o)));
        }
        return Reply.ok(m("list", pageOf(call, list)));
    }

    // ---- 一键召唤 ----

    private Object readyRelease(Call call) {
        call.requireUser();
        List<Object> skills = new ArrayList<>(), types = new ArrayList<>(), units = new ArrayList<>();
        for (String[] t : TYPES) types.add(m("id", t[0], "name", t[1]));
        for (String[] u : UNITS) units.add(m("skill_unit_id", u[0], "skill_unit_name", u[1]));
        for (Skill k : call.server().state(State.class).skills) {
            skills.add(m("skill_id", k.id, "skill_name", k.name, "skill_slogan", k.name, "skill_detail_bg_color", "1",
                    "skill_accompany_type", types, "skill_unit", units));
        }
        List<Object> levels = new ArrayList<>();
        for (String[] l : LEVELS) levels.add(m("technician_level_level", l[0], "technician_level_name", l[1]));
        return Reply.ok(m("skill", skills, "gender", List.of("all", "female", "male"), "level", levels,
                "wish_tag", List.of("声音好听", "技术好", "会聊天")));
    }

    /** 派单价格：等级越高越贵，id 里带着技能、类型、单位和等级 */
    private Object releasePrice(Call call) {
        call.requireUser();
        Skill k = call.server().state(State.class).skill(call.require("skill_id"));
        if (k == null) return Reply.fail(Users.PARAM_ERROR, "技能不存在");
        String type = call.require("accompany_type"), unit = call.require("skill_unit_id"), level = call.param("level", "1");
        return Reply.ok(m("skill_name", k.name, "skill_price_id", k.id + "-" + type + "-" + unit + "-" + level,
                "skill_price", String.valueOf(releaseCoin(type, unit, level))));
    }

    static long releaseCoin(String type, String unit, String level) {
        Technician base = new Technician();
        base.price = 10L * Math.max(1, Integer.parseInt(level));
        return price(base, type, unit);
    }

    /** 发布派单并从余额付款；余额不足不发布 */
    private Object payRelease(Call call) {
        Users.User me = call.requireUser();
        String[] p = call.require("skill_price_id").split("-");
        if (p.length != 4 || call.server().state(State.class).skill(p[0]) == null) return Reply.fail(Users.PARAM_ERROR, "价格不存在");
        long coin = releaseCoin(p[1], p[2], p[3]);
        if (me.coin < coin) return Reply.fail(MallPaths.COIN_NOT_ENOUGH, "金币不足，请先充值");
        me.coin -= coin;
        State s = call.server().state(State.class);
        Release r = new Release();
        r.id = String.valueOf(s.nextId++);
        r.bossId = me.id;
        r.skillId = p[0];
        r.gender = call.param("gender", "all");
        r.wish = call.param("wish", "");
        r.coin = coin;
        s.releases.put(r.id, r);
        return Reply.ok(m("user_release_order_id", r.id, "wait_confirm_duration", 60, "wait_accept_duration", 300));
    }

    /** 接单中心：会这个技能的大神看到别人发布、还没取消的派单 */
    private Object releaseCenter(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        List<Object> list = new ArrayList<>();
        for (Release r : s.releases.values()) {
            if ("cancel".equals(r.status) || r.bossId.equals(me.id) || !canServe(s, me.id, r.skillId)) continue;
            if (!"all".equals(r.gender) && !r.gender.equals(me.gender)) continue;
            Users.User b = call.server().users().byId(r.bossId);
            list.add(m("release_order_id", r.id, "id", r.id, "order_coin", String.valueOf(r.coin), "skill_name", s.skill(r.skillId).name,
                    "wish_desc", r.wish, "user_id", b.id, "user_nickname", b.nickname, "user_avatar", b.avatar, "user_gender", b.gender,
                    "user_number", b.number, "countdown", r.deadline, "order_type", "release", "order_category", "release",
                    "accept_status", r.acceptedBy.contains(me.id) ? "accepted" : "acceptable",
                    "status", r.acceptedBy.contains(me.id) ? "等待老板确认" : "", "callVoiceStatus", 0));
        }
        return Reply.ok(m("list", pageOf(call, list)));
    }

    private static boolean canServe(State s, String userId, String skillId) {
        for (Technician t : s.technicians.values()) if (t.userId.equals(userId) && t.skillId.equals(skillId)) return true;
        return false;
    }

    /** 大神接派单：会这个技能、派单没取消、没接过 */
    private Object acceptRelease(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        Release r = s.releases.get(call.require("release_order_id"));
        if (r == null || "cancel".equals(r.status)) return Reply.fail(Users.PARAM_ERROR, "派单已取消");
        if (!canServe(s, me.id, r.skillId)) return Reply.fail(Users.PARAM_ERROR, "你还没有认证这个技能");
        if (r.acceptedBy.contains(me.id)) return Reply.fail(Users.PARAM_ERROR, "已经接过这个派单");
        r.acceptedBy.add(me.id);
        r.status = "accepted";
        return Reply.ok(m("status", "等待老板确认", "countdown", String.valueOf(now() + 60)));
    }

    /** 老板取消派单：金币退回 */
    private Object cancelRelease(Call call) {
        Users.User me = call.requireUser();
        Release r = call.server().state(State.class).releases.get(call.require("release_order_id"));
        if (r == null || !r.bossId.equals(me.id) || "cancel".equals(r.status)) return Reply.fail(Users.PARAM_ERROR, "派单不存在");
        r.status = "cancel";
        me.coin += r.coin;
        return Reply.ok(m("status", "cancel", "countdown", "0"));
    }

    // ---- 新人集市与打招呼 ----

    /** 新人集市：在集市上架的大神，按技能和性别筛选 */
    private Object marketList(Call call) {
        State s = call.server().state(State.class);
        String skill = call.param("skill_id"), gender = call.param("gender", "all");
        Map<String, List<Object>> byUser = new LinkedHashMap<>();
        for (Technician t : s.technicians.values()) {
            if (t.marketPrice <= 0 || (skill != null && !skill.isEmpty() && !skill.equals(t.skillId))) continue;
            Users.User u = user(call, t.userId);
            if (!"all".equals(gender) && !gender.isEmpty() && !gender.equals(u.gender)) continue;
            byUser.computeIfAbsent(u.id, k -> new ArrayList<>()).add(m("technician_id", t.id, "skill_name", s.skill(t.skillId).name, "skill_icon_v2", "",
                    "skill_market_coin", String.valueOf(t.marketPrice), "skill_market_unit", "半小时", "skill_market_accompany", "语音连麦"));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byUser.entrySet()) {
            Users.User u = call.server().users().byId(e.getKey());
            list.add(m("user_id", u.id, "user_nickname", u.nickname, "user_avatar", u.avatar, "user_gender", u.gender,
                    "user_birth", u.birth, "market_user_desc", "", "market_user_voice_url", "", "market_user_duration", "0",
                    "skill_list", e.getValue()));
        }
        return Reply.ok(m("list", pageOf(call, list)));
    }

    /** 可打招呼的用户：除自己外，category=new 时只列一周内注册的 */
    private Object users(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        String gender = call.param("gender_category", "all");
        long weekAgo = now() - 7 * 24 * 3600;
        List<Object> list = new ArrayList<>();
        for (Users.User u : call.server().users().all()) {
            if (u.id.equals(me.id) || ("new".equals(call.param("category")) && u.createTime < weekAgo)) continue;
            if (!"all".equals(gender) && !gender.equals(u.gender)) continue;
            list.add(m("user_id", u.id, "user_nickname", u.nickname, "user_avatar", u.avatar, "user_gender", u.gender,
                    "user_birth", u.birth, "user_online_flg", "Y", "user_intro", "",
                    "say_hi_can_flg", s.sayHi.contains(me.id + ">" + u.id) ? "N" : "Y"));
        }
        return Reply.ok(m("list", pageOf(call, list)));
    }

    /** 打招呼：每对一次 */
    private Object sayHi(Call call) {
        Users.User me = call.requireUser();
        Users.User to = call.server().users().byId(call.require("to_user_id"));
        if (to == null || to.id.equals(me.id)) return Reply.fail(Users.PARAM_ERROR, "用户不存在");
        State s = call.server().state(State.class);
        if (s.sayHi.contains(me.id + ">" + to.id)) return Reply.fail(Users.PARAM_ERROR, "已经打过招呼了");
        s.sayHi.add(me.id + ">" + to.id);
        return Reply.ok(m("toUserId", to.id, "userAvatar", to.avatar, "userNickName", to.nickname, "category", "text",
                "content", "你好呀，可以认识一下吗？", "duration", "0"));
    }

    // ---- 小工具 ----

    /** 订单 order_id；boss 为 true 只许老板、false 只许大神、null 两方都可 */
    private static Order order(Call call, Users.User me, Boolean boss) {
        Order o = call.server().state(State.class).orders.get(call.require("order_id"));
        boolean mine = o != null && (boss == null ? me.id.equals(o.bossId) || me.id.equals(o.techUserId)
                : me.id.equals(boss ? o.bossId : o.techUserId));
        if (!mine) throw new Reply.Failure(Users.PARAM_ERROR, NO_ORDER);
        return o;
    }

    private static Technician tech(Call call, String id) {
        Technician t = call.server().state(State.class).technicians.get(id);
        if (t == null) throw new Reply.Failure(Users.PARAM_ERROR, "该技能暂不支持接单");
        return t;
    }

    private static Users.User user(Call call, String id) {
        return call.server().users().byId(id);
    }

    private static String skillName(Call call, Order o) {
        Skill k = call.server().state(State.class).skill(o.skillId);
        return k == null ? "" : k.name;
    }

    private static String type(Order o) {
        String[] p = o.priceId == null ? new String[0] : o.priceId.split("-");
        return p.length == 3 && "2".equals(p[1]) ? TYPES[1][1] : TYPES[0][1];
    }

    private static String unit(Order o) {
        String[] p = o.priceId == null ? new String[0] : o.priceId.split("-");
        return p.length == 3 && "2".equals(p[2]) ? UNITS[1][1] : UNITS[0][1];
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 按 page、pagesize（默认 20）取一页 */
    static List<Object> pageOf(Call call, List<Object> list) {
        int size = call.intParam("pagesize", 20), from = (call.intParam("page", 1) - 1) * size;
        return new ArrayList<>(list.subList(Math.min(Math.max(from, 0), list.size()), Math.min(Math.max(from + size, 0), list.size())));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
