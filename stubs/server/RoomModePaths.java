// Backend stand-in (package server): the room modes part's paths: PK between
// rooms (room list with the rule, search, the rooms one had a PK with, invites sent, received, accepted and refused; during a PK the step,
// ending early and hearing the other room, each asked by one side and agreed or refused by the other,
// and the PK's info; each of these told to the rooms concerned as a room group message, the PK's time and then the penalty's running out by the clock, each gift in a room during the PK telling both rooms its new PK value and top three givers, the winner by the gifts the rooms got in the PK, rewarded with gifts in its owner's backpack and a reward message), the radio room's guards (prices, buy one for a host, my guards of a host, a host's guard rank),
// reminding a host who idles on air, blind date and team battle rule pages, blind date (self-introduction, choosing, result
// with the mutual pairs, the liked seat; each told to the room) and team battle (start, restart; at the end of its time the team whose seated users got more gifts
// in the room since the start wins, told to the room, then a punishment time; a team room's seat request takes a free seat of the asked seat's team, a queued one is listed with
// the team asked for and invited to a free seat of it),
// the order room's demand (the skills one can be posted for, the boss posts one, it is cancelled or closed, each told to the room as room_order_demand),
// the live room (income by day and month: gifts to the host in the room, hours live, days live and
// days that reached two hours; hot ranking of live rooms by the gifts of this or the last half hour, the anchor
// ranking by the gifts of this or the last week or month, start (the room joins HomePaths' live list, its group is told start_live), end (it leaves it)
// with its figures (the coins: gifts sent in the room during the live and lucky bags; new fans and fans-group members; start and end told to a room in a PK with it), notify fans with a cooldown, background, the lucky bag: price, pool, open, log)
// and the live room's topics (categories, list, pick one, the next one, close), answered from this part's state and the rooms of RoomPaths.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RoomModePaths implements Paths {

    /** 一条 PK 邀请 */
    public static class Invite {
        public String id;
        public String fromRoomId;
        public String toRoomId;
        public String category;
        /** wait 待处理，accept 已接受，refuse 已拒绝 */
        public String state = "wait";
        public long time;
    }

    /** 一场进行中的 PK */
    public static class Pk {
        public String id;
        public String roomId;
        public String pkRoomId;
        /** PK 环节和惩罚环节的秒数，从当前环节开始的时间（毫秒）算起，到时进入下一环节 */
        public long duration = 300;
        public long penalty = 180;
        public long startTime = System.currentTimeMillis();
        public long stepStart = startTime;
        /** 胜方房间：PK 环节结束时按礼物值定，平局为空 */
        public String winner = "";
        public int step = 1;
        /** 听得到对方房间：PK 开始时为 Y，房主点对方头像关掉后为 N */
        public String voice = "Y";
        /** 提出跳到下一阶段 / 提前结束、等对方同意的房间，空为没有 */
        public String skipAsker = "";
        public String cutAsker = "";
        public boolean ended;
        /** 接受方（roomId）和邀请方在 PK 环节里房间收到的礼物值 */
        public long myValue;
        public long pkValue;
        /** 同上两边在 PK 环节里送礼最多的前三位（user_id、user_avatar、user_pk_value，PK 条的送礼头像） */
        public List<Map<String, Object>> myTop = new ArrayList<>();
        public List<Map<String, Object>> pkTop = new ArrayList<>();
    }

    /** 话题分类和话题 */
    public static class Topic {
        public String id;
        public String categoryId;
        public String content;
    }

    /** 一场直播 */
    public static class Live {
        public String roomId;
        public String hostId;
        public long startTime;
        public int fansAtStart;
        /** 直播期间收到的金币、进房人数 */
        public long coin;
        public final java.util.Set<String> entered = new java.util.LinkedHashSet<>();
    }

    /** 一次开福袋的记录 */
    public static class BagLog {
        public String userId;
        public String toUserId;
        public int times;
        public long time;
        /** 礼物名 -> 个数 */
        public final Map<String, Integer> gifts = new LinkedHashMap<>();
    }

    /** 福袋单价（金币）和奖池：礼物名、价值、概率（百分比） */
    public static final long BAG_PRICE = 20;
    static final String[][] BAG_POOL = {{"棒棒糖", "1", "60"}, {"玫瑰", "10", "30"}, {"小熊", "66", "9"}, {"丛林之心", "520", "1"}};
    /** PK 规则（随机列表带给规则弹框） */
    public static final String PK_RULE = "两个房间比拼收到的礼物，时间到时多的一方获胜，输的一方接受惩罚。";
    /** PK 胜方房主得到的奖励：礼物 ID（各一个，放进背包） */
    public static final String[] PK_REWARD = {"2", "1"};
    /** 派单需求的单价范围（金币） */
    public static final long[] ORDER_PRICE = {1, 100};
    /** 通知粉丝的间隔（秒） */
    public static final long NOTIFY_FANS_COOLDOWN = 600;

    /** 电台守护：等级、价格（金币）、每次开通的天数 */
    static final String[] GUARD_LEVELS = {"gold", "silver", "bronze"};
    static final long[] GUARD_PRICES = {3000, 1000, 300};
    public static final int GUARD_DAYS = 30;

    /** 相亲的环节：1 自我介绍，2 心动选择，3 公布结果 */
    public static class Blind {
        public int step = 1;
        /** 选择者 -> 心动的麦位号 */
        public final Map<String, String> likes = new LinkedHashMap<>();
    }

    /** 一天直播满这么多秒算达标 */
    public static final long LIVE_DAY_TARGET = 7200;

    /** 本部分的状态 */
    public static class State {
        /** 主播 -> 已结束的直播 {开始, 结束}（秒） */
        public final Map<String, List<long[]>> pastLives = new LinkedHashMap<>();
        /** 挂播提醒：提醒者>主播 */
        public final List<String> hangUpReminders = new ArrayList<>();
        /** 房间 -> 派单房当前的需求 */
        public final Map<String, Map<String, Object>> orderDemands = new LinkedHashMap<>();
        /** 房间 -> 相亲状态、团战 */
        public final Map<String, Blind> blinds = new LinkedHashMap<>();
        public final Map<String, TeamBattle> teamBattles = new LinkedHashMap<>();
        /** 团战比拼、惩罚的时长（秒；房间详情带上比拼时长，测试可改短） */
        public long teamBattleSeconds = 900;
        public long teamPunishSeconds = 180;
        /** 团战房排麦的人报的队：房间|用户 -> red、blue，随机为空 */
        public final Map<String, String> teamChoices = new LinkedHashMap<>();
        /** 守护者|主播|等级 -> 到期时间（秒） */
        public final Map<String, Long> guards = new LinkedHashMap<>();
        /** 主播 -> 正在进行的直播 */
        public final Map<String, Live> lives = new LinkedHashMap<>();
        /** 房间 -> 上次通知粉丝的时间 */
        public final Map<String, Long> notifyTimes = new LinkedHashMap<>();
        /** 用户 -> 丛林之星数、累计获得数 */
        public final Map<String, Integer> stars = new LinkedHashMap<>();
        public final Map<String, Integer> totalStars = new LinkedHashMap<>();
        public final List<BagLog> bagLogs = new ArrayList<>();
        public Random random = new Random();
        public final Map<String, Invite> invites = new LinkedHashMap<>();
        public final Map<String, Pk> pks = new LinkedHashMap<>();
        public final Map<String, String> topicCategories = new LinkedHashMap<>();
        public final List<Topic> topics = new ArrayList<>();
        /** 房间 -> 选中的话题 */
        public final Map<String, String> selectedTopics = new LinkedHashMap<>();
        int nextId = 1;

        /** 预置的话题分类和话题 */
        public State() {
            String[][] seed = {{"1", "破冰", "用三个词介绍自己", "最近一次开怀大笑是因为什么"},
                    {"2", "情感", "你理想中的另一半是什么样", "说一件让你心动的小事"}};
            for (String[] c : seed) {
                topicCategories.put(c[0], c[1]);
                for (int i = 2; i < c.length; i++) {
                    Topic t = new Topic();
                    t.id = c[0] + "-" + (i - 1);
                    t.categoryId = c[0];
                    t.content = c[i];
                    topics.add(t);
                }
            }
        }
    }

    @Override
    public void register(BackendServer server) {
        server.route("/room/pk/randList", call -> roomList(call, ""));
        server.route("/room/pk/search", call -> roomList(call, call.param("search_key", "")));
        server.route("/room/pk/history", call -> roomList(call, null));
        server.route("/room/pk/inviteList", call -> inviteList(call));
        server.route("/room/pk/sendInvite", call -> sendInvite(call));
        server.route("/room/pk/getInvite", call -> getInvite(call));
        server.route("/room/pk/refuseInvite", call -> refuseInvite(call));
        server.route("/room/pk/info", call -> pkInfo(call));
        server.route("/room/pk/skipStep", call -> skipStep(call));
        server.route("/room/pk/refuseSkipStep", call -> refuseAsk(call, false));
        server.route("/room/pk/cutShort", call -> cutShort(call));
        server.route("/room/pk/refuseCutShort", call -> refuseAsk(call, true));
        server.route("/room/pk/changePkVoice", call -> changeVoice(call));
        startPkClock(server);
        server.route("/app/basic/friendRoomRule", call -> rulePage("相亲规则",
                "1. 自我介绍：麦上嘉宾依次介绍自己。", "2. 心动选择：每位嘉宾选一个心动的人。", "3. 公布结果：互相选择即牵手成功。"));
        server.route("/app/basic/teamBattlesRoomRule", call -> rulePage("团战规则",
                "1. 房主开始团战后，红蓝两队比拼收到的礼物。", "2. 时间到时礼物多的一队获胜，相同为平局。", "3. 房主可随时重新开始。"));
        server.route("/room/live/sendHangUpNotify", call -> hangUp(call));
        server.route("/live/room/enterFriendSelect", call -> blindStep(call, 1, 2));
        server.route("/live/room/friendChangeToFinish", call -> blindStep(call, 2, 3));
        server.route("/live/room/restartFriendModel", call -> blindStep(call, 0, 1));
        server.route("/live/room/selectLikeUser", call -> selectLike(call));
        server.route("/live/room/startTeamBattlesStat", call -> teamBattle(call, true));
        server.route("/live/room/restartTeamBattles", call -> teamBattle(call, false));
        server.route("/live/room/addOrderDemand", call -> addOrderDemand(call));
        server.route("/live/room/changeorderDemandState", call -> changeOrderDemand(call));
        server.route("/technician/skill/allChildList", call -> orderSkills(call));
        server.route("/room/radio/guardConfig", call -> guardConfig(call));
        server.route("/room/radio/buyRadioGuard", call -> buyGuard(call));
        server.route("/room/radio/myGuard", call -> myGuard(call));
        server.route("/live/rank/radioGuard", call -> guardRank(call));
        server.route("/room/live/liveRoomHotRanking", call -> hotRanking(call));
        server.route("/room/live/anchorRanking", call -> anchorRanking(call));
        server.route("/room/live/roomStat", call -> liveIncome(call));
        server.route("/room/live/start", call -> startLive(call));
        server.route("/room/live/end", call -> endLive(call));
        server.route("/room/live/notifyFans", call -> notifyFans(call));
        server.route("/room/live/settingRoomBackground", call -> setBackground(call));
        server.route("/room/live/luckyBagConfig", call -> bagConfig(call));
        server.route("/room/live/openLuckyBag", call -> openBag(call));
        server.route("/room/live/openLuckyBagLog", call -> bagLog(call));
        server.route("/live/room/selectRoomTopic", call -> selectTopic(call));
        server.route("/live/room/switchNextRoomTopic", call -> nextTopic(call));
        server.route("/live/room/closeRoomTopic", call -> closeTopic(call));
        server.route("/live/room/getRoomTopicCategory", call -> topicCategories(call));
        server.route("/live/room/getRoomTopicList", call -> topicList(call));
    }

    private static State state(Call call) {
        return call.server().state(State.class);
    }

    private static RoomPaths.Room room(Call call, String id) {
        RoomPaths.Room r = call.server().state(RoomPaths.State.class).rooms.get(id);
        if (r == null) throw new Reply.Failure(RoomPaths.ROOM_ERROR, "房间不存在");
        return r;
    }

    private static Reply listOf(List<?> list) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return Reply.ok(d);
    }

    /** 除本房间外的房间（key 为 null 时只要和本房间 PK 过的），带上本房间是否已邀请过它 */
    private Object roomList(Call call, String key) {
        call.requireUser();
        String roomId = call.require("room_id");
        State s = state(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (RoomPaths.Room r : call.server().state(RoomPaths.State.class).rooms.values()) {
            if (r.id.equals(roomId)) continue;
            if (key == null ? !hadPk(s, roomId, r.id) : !key.isEmpty() && !r.name.contains(key) && !key.equals(r.number)) continue;
            boolean invited = false;
            for (Invite i : s.invites.values()) {
                if (i.fromRoomId.equals(roomId) && i.toRoomId.equals(r.id) && "wait".equals(i.state)) invited = true;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_id", r.id);
            m.put("room_name", r.name);
            m.put("room_cover", r.cover);
            m.put("mark", r.number);
            m.put("in_invite_flg", invited ? "Y" : "N");
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("rule", PK_RULE);
        d.put("rule_image", call.server().url() + "/static/img/pk_rule.png");
        return Reply.ok(d);
    }

    /** 两个房间之间有过（或正在）PK */
    private static boolean hadPk(State s, String a, String b) {
        for (Pk pk : s.pks.values()) {
            if (a.equals(pk.roomId) && b.equals(pk.pkRoomId) || b.equals(pk.roomId) && a.equals(pk.pkRoomId)) return true;
        }
        return false;
    }

    private Object inviteList(Call call) {
        call.requireUser();
        String roomId = call.require("room_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Invite i : state(call).invites.values()) {
            if (!i.toRoomId.equals(roomId) || !"wait".equals(i.state)) continue;
            RoomPaths.Room from = room(call, i.fromRoomId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_pk_invite_id", i.id);
            m.put("room_id", from.id);
            m.put("room_name", from.name);
            m.put("room_cover", from.cover);
            m.put("room_pk_invite_create_time", String.valueOf(i.time));
            list.add(m);
        }
        return listOf(list);
    }

    private Object sendInvite(Call call) {
        call.requireUser();
        RoomPaths.Room from = room(call, call.require("room_id"));
        RoomPaths.Room to = room(call, call.require("to_room_id"));
        if (from.id.equals(to.id)) return Reply.fail(Users.PARAM_ERROR, "不能邀请自己的房间");
        State s = state(call);
        Invite i = new Invite();
        i.id = String.valueOf(s.nextId++);
        i.fromRoomId = from.id;
        i.toRoomId = to.id;
        i.category = call.param("category", "");
        i.time = System.currentTimeMillis() / 1000;
        s.invites.put(i.id, i);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pk_room_id", from.id);
        m.put("pk_room_name", from.name);
        push(to.id, "room_pk_invite", m);
        return Reply.ok(new LinkedHashMap<>());
    }

    /** 接受邀请：开始一场 PK，回 PK 信息（与 IM 的 PK 消息同形） */
    private Object getInvite(Call call) {
        call.requireUser();
        String roomId = call.require("room_id");
        State s = state(call);
        Invite i = s.invites.get(call.require("room_pk_invite_id"));
        if (i == null || !i.toRoomId.equals(roomId)) return Reply.fail(Users.PARAM_ERROR, "邀请不存在");
        if (!"wait".equals(i.state)) return Reply.fail(Users.PARAM_ERROR, "邀请已处理");
        i.state = "accept";
        Pk pk = new Pk();
        pk.id = String.valueOf(s.nextId++);
        pk.roomId = roomId;
        pk.pkRoomId = i.fromRoomId;
        s.pks.put(pk.id, pk);
        push(pk.pkRoomId, "room_pk_step", pkView(call, pk, pk.pkRoomId));
        return Reply.ok(pkView(call, pk, roomId));
    }

    /** 一场 PK 从 roomId 这边看的信息 */
    private static Map<String, Object> pkView(Call call, Pk pk, String roomId) {
        return pkView(call.server(), pk, roomId);
    }

    /** 同上；pk_duration 为当前环节剩下的秒数，PK 环节后带上胜方 */
    private static Map<String, Object> pkView(BackendServer server, Pk pk, String roomId) {
        RoomPaths.Room other = server.state(RoomPaths.State.class).rooms.get(other(pk, roomId));
        if (pk.step <= 1) tally(server, pk);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_id", roomId);
        d.put("pk_room_id", other.id);
        d.put("pk_room_name", other.name);
        d.put("pk_room_cover", other.cover);
        long limit = pk.step == 1 ? pk.duration : pk.step == 2 ? pk.penalty : 0;
        d.put("pk_duration", Math.max(0, limit - (System.currentTimeMillis() - pk.stepStart) / 1000));
        d.put("room_pk_id", pk.id);
        d.put("room_pk_step", pk.step);
        d.put("pk_voice_flg", pk.voice);
        boolean mine = roomId.equals(pk.roomId);
        d.put("my_value", String.valueOf(mine ? pk.myValue : pk.pkValue));
        d.put("pk_value", String.valueOf(mine ? pk.pkValue : pk.myValue));
        d.put("room_three_avatar", mine ? pk.myTop : pk.pkTop);
        d.put("pk_room_three_avatar", mine ? pk.pkTop : pk.myTop);
        if (pk.step >= 2) d.put("success_room_id", pk.winner);
        return d;
    }

    /** PK 环节里两边房间收到的礼物值和送礼最多的前三位 */
    private static void tally(BackendServer server, Pk pk) {
        pk.myValue = 0;
        pk.pkValue = 0;
        Map<String, Long> mine = new LinkedHashMap<>(), theirs = new LinkedHashMap<>();
        for (HomePaths.Gift g : server.state(HomePaths.State.class).gifts) {
            if (g.time < pk.startTime) continue;
            if (pk.roomId.equals(g.roomId)) {
                pk.myValue += g.amount;
                mine.merge(g.fromUserId, g.amount, Long::sum);
            }
            if (pk.pkRoomId.equals(g.roomId)) {
                pk.pkValue += g.amount;
                theirs.merge(g.fromUserId, g.amount, Long::sum);
            }
        }
        pk.myTop = topGivers(server, mine);
        pk.pkTop = topGivers(server, theirs);
    }

    /** 送礼值最多的前三位，多的在前 */
    private static List<Map<String, Object>> topGivers(BackendServer server, Map<String, Long> given) {
        List<Map<String, Object>> top = new ArrayList<>();
        given.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).limit(3).forEach(e -> {
            Users.User u = server.users().byId(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", e.getKey());
            m.put("user_avatar", u == null ? "" : u.avatar);
            m.put("user_pk_value", String.valueOf(e.getValue()));
            top.add(m);
        });
        return top;
    }

    /**
     * 礼物部分在房间里送了价值 value 的礼物后调用：房间在直播时记进这场直播的金币；房间正在 PK 环节里时，
     * 告诉 PK 两边这个房间的新 PK 值和它送礼最多的前三位（change_category 0 是收到消息的房间自己的值，1 是对方的）
     */
    public static void giftSent(BackendServer server, String roomId, long value) {
        for (Live live : server.state(State.class).lives.values()) {
            if (live.roomId.equals(roomId)) live.coin += value;
        }
        for (Pk pk : server.state(State.class).pks.values()) {
            if (pk.ended || pk.step != 1 || !(roomId.equals(pk.roomId) || roomId.equals(pk.pkRoomId))) continue;
            tally(server, pk);
            boolean mine = roomId.equals(pk.roomId);
            for (String to : new String[]{pk.roomId, pk.pkRoomId}) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("room_pk_id", pk.id);
                d.put("change_category", to.equals(roomId) ? "0" : "1");
                d.put("pk_value", String.valueOf(mine ? pk.myValue : pk.pkValue));
                d.put("send_gift_avatar", mine ? pk.myTop : pk.pkTop);
                push(to, "room_pk_value_change", d);
            }
        }
    }

    /** 每秒看一次进行中的 PK：当前环节的时间到了就进入下一环节 */
    private static void startPkClock(BackendServer server) {
        java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "pk-clock");
            t.setDaemon(true);
            return t;
        }).scheduleWithFixedDelay(() -> {
            synchronized (server) {
                for (Pk pk : new ArrayList<>(server.state(State.class).pks.values())) {
                    long limit = pk.step == 1 ? pk.duration : pk.penalty;
                    boolean up = System.currentTimeMillis() - pk.stepStart >= limit * 1000;
                    try {
                        if (!pk.ended && (pk.step == 1 || pk.step == 2) && up) nextStep(server, pk, pk.step + 1);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1, 1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * PK 进入 step 环节并告诉两边；离开 PK 环节时按礼物值定胜方，胜方房主得到奖励（放进背包），
     * 胜方房间收到奖励消息；到第 3 环节时 PK 结束
     */
    private static void nextStep(BackendServer server, Pk pk, int step) {
        if (pk.step <= 1) {
            tally(server, pk);
            pk.winner = pk.myValue == pk.pkValue ? "" : pk.myValue > pk.pkValue ? pk.roomId : pk.pkRoomId;
            if (!pk.winner.isEmpty()) reward(server, pk.winner);
        }
        pk.step = step;
        pk.stepStart = System.currentTimeMillis();
        pk.ended = step >= 3;
        pk.skipAsker = "";
        pk.cutAsker = "";
        pushBoth(server, pk, "room_pk_step");
    }

    private static void reward(BackendServer server, String roomId) {
        String owner = server.state(RoomPaths.State.class).rooms.get(roomId).ownerId;
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (String giftId : PK_REWARD) {
            MallPaths.Gift g = server.state(MallPaths.State.class).gifts.get(giftId);
            MallPaths.addToKnapsack(server, owner, giftId, 1);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gift_id", g.id);
            m.put("gift_name", g.name);
            m.put("gift_logo", server.url() + "/static/img/gift_" + g.id + ".png");
            m.put("gift_coin", String.valueOf(g.coin));
            m.put("gift_number", "1");
            gifts.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("gift_list", gifts);
        push(roomId, "send_pk_reward_notify", d);
    }

    /** PK 里 roomId 的对手房间 */
    private static String other(Pk pk, String roomId) {
        return roomId.equals(pk.roomId) ? pk.pkRoomId : pk.roomId;
    }

    /** 发给房间群的系统消息（房间页按 type 处理，只收本房间 room_id 的） */
    private static void push(String roomId, String type, Map<String, Object> data) {
        data.putIfAbsent("room_id", roomId);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", type);
        msg.put("data", data);
        ImPaths.send("admin", null, roomId, new com.google.gson.Gson().toJson(msg));
    }

    /** PK 的新环节告诉两边（PK 环节后带上胜方，见 pkView） */
    private static void pushBoth(BackendServer server, Pk pk, String type) {
        for (String id : new String[]{pk.roomId, pk.pkRoomId}) {
            Map<String, Object> d = pkView(server, pk, id);
            if (pk.ended) d.put("pk_room_follow_flg", "N");
            push(id, type, d);
        }
    }

    /** roomId 所在、还没结束的 PK */
    private static Pk pkOf(Call call, String pkId, String roomId) {
        Pk pk = state(call).pks.get(pkId);
        if (pk == null || pk.ended || !(roomId.equals(pk.roomId) || roomId.equals(pk.pkRoomId))) {
            throw new Reply.Failure(Users.PARAM_ERROR, "PK已结束");
        }
        return pk;
    }

    private Object pkInfo(Call call) {
        call.requireUser();
        String roomId = call.require("room_id");
        for (Pk pk : state(call).pks.values()) {
            if (!pk.ended && (roomId.equals(pk.roomId) || roomId.equals(pk.pkRoomId))) return Reply.ok(pkView(call, pk, roomId));
        }
        return Reply.ok(new LinkedHashMap<>());
    }

    /** 一方提出进入下一阶段，另一方也提出时才进入 */
    private Object skipStep(Call call) {
        call.requireUser();
        String roomId = call.require("room_id");
        Pk pk = pkOf(call, call.require("room_pk_id"), roomId);
        if (!pk.skipAsker.isEmpty() && !pk.skipAsker.equals(roomId)) {
            nextStep(call.server(), pk, pk.step + 1);
        } else {
            pk.skipAsker = roomId;
            push(other(pk, roomId), "room_pk_apply_skip", pkView(call, pk, other(pk, roomId)));
        }
        return Reply.ok(pkView(call, pk, roomId));
    }

    /** 一方提出提前结束，另一方也提出时结束 */
    private Object cutShort(Call call) {
        call.requireUser();
        String roomId = call.require("room_id");
        Pk pk = pkOf(call, call.require("room_pk_id"), roomId);
        if (!pk.cutAsker.isEmpty() && !pk.cutAsker.equals(roomId)) {
            nextStep(call.server(), pk, 3);
        } else {
            pk.cutAsker = roomId;
            push(other(pk, roomId), "room_pk_cut_short", pkView(call, pk, other(pk, roomId)));
        }
        return Reply.ok(new LinkedHashMap<>());
    }

    /** 拒绝对方的提议：只能拒绝对方提出的 */
    private Object refuseAsk(Call call, boolean cut) {
        call.requireUser();
        String roomId = call.require("room_id");
        Pk pk = pkOf(call, call.require("room_pk_id"), roomId);
        String asker = cut ? pk.cutAsker : pk.skipAsker;
        if (asker.isEmpty() || asker.equals(roomId)) return Reply.fail(Users.PARAM_ERROR, "对方没有提出申请");
        if (cut) pk.cutAsker = ""; else pk.skipAsker = "";
        push(asker, cut ? "room_pk_refuse_cut_short" : "room_pk_refuse_skip", pkView(call, pk, asker));
        return Reply.ok(new LinkedHashMap<>());
    }

    private Object changeVoice(Call call) {
        call.requireUser();
        String roomId = call.require("room_id");
        Pk pk = pkOf(call, call.require("room_pk_id"), roomId);
        pk.voice = "Y".equals(call.param("open_flg")) ? "Y" : "N";
        push(roomId, "room_pk_voice_change", pkView(call, pk, roomId));
        return Reply.ok(new LinkedHashMap<>());
    }

    private Object refuseInvite(Call call) {
        call.requireUser();
        Invite i = state(call).invites.get(call.require("room_pk_invite_id"));
        if (i == null || !i.toRoomId.equals(call.require("room_id"))) return Reply.fail(Users.PARAM_ERROR, "邀请不存在");
        if (!"wait".equals(i.state)) return Reply.fail(Users.PARAM_ERROR, "邀请已处理");
        i.state = "refuse";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pk_room_id", i.toRoomId);
        m.put("pk_room_name", room(call, i.toRoomId).name);
        push(i.fromRoomId, "room_pk_invite_refuse", m);
        return Reply.ok(new LinkedHashMap<>());
    }

    /** 规则说明页（网页） */
    private static Reply rulePage(String title, String... lines) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
        for (String l : lines) html.append("<p>").append(l).append("</p>");
        html.append("</body></html>");
        return Reply.raw("text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** 提醒主播不要挂播：记下提醒，不能提醒自己 */
    private Object hangUp(Call call) {
        Users.User me = call.requireUser();
        String host = call.require("room_host_user_id");
        if (host.equals(me.id)) return Reply.fail(Users.PARAM_ERROR, "不能提醒自己");
        if (call.server().users().byId(host) == null) return Reply.fail(Users.PARAM_ERROR, "主播不存在");
        state(call).hangUpReminders.add(me.id + ">" + host);
        return Reply.ok(new LinkedHashMap<>());
    }

    // ---- 相亲、团战 ----

    /** 房主或管理员才能推进环节 */
    private static RoomPaths.Room managed(Call call) {
        Users.User me = call.requireUser();
        RoomPaths.Room r = room(call, call.require("room_id"));
        if (!r.ownerId.equals(me.id) && !r.admins.contains(me.id)) throw new Reply.Failure(RoomPaths.ROOM_ERROR, "只有房主和管理员可以操作");
        return r;
    }

    /** 从 from 环节进到 to 环节（from 为 0 时任何环节都可重新开始，并清空选择） */
    private Object blindStep(Call call, int from, int to) {
        RoomPaths.Room r = managed(call);
        Blind b = state(call).blinds.computeIfAbsent(r.id, k -> new Blind());
        if (from != 0 && b.step != from) return Reply.fail(RoomPaths.ROOM_ERROR, from == 1 ? "当前不是自我介绍环节" : "当前不是心动选择环节");
        if (from == 0) b.likes.clear();
        b.step = to;
        Map<String, Object> d = new LinkedHashMap<>();
        if (to == 3) {
            d.put("success_list", matches(r, b));
            push(r.id, "friend_finish", d);
        } else {
            // 房间页的环节从 0 数起
            d.put("room_step", String.valueOf(to - 1));
            push(r.id, "next_room_step", d);
        }
        return Reply.ok(new LinkedHashMap<>());
    }

    /** 互相心动的两个麦位（每对一次） */
    private static List<Map<String, Object>> matches(RoomPaths.Room r, Blind b) {
        Map<String, String> seatOf = new LinkedHashMap<>();
        for (RoomPaths.Seat x : r.seats) if (x != null && !"0".equals(x.userId)) seatOf.put(x.userId, String.valueOf(x.number));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> like : b.likes.entrySet()) {
            String mine = seatOf.get(like.getKey());
            String back = null;
            for (Map.Entry<String, String> e : seatOf.entrySet()) if (e.getValue().equals(like.getValue())) back = b.likes.get(e.getKey());
            if (mine == null || !mine.equals(back) || Integer.parseInt(mine) > Integer.parseInt(like.getValue())) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("animation_flg", "Y");
            m.put("first_room_seat_number", mine);
            m.put("second_room_seat_number", like.getValue());
            list.add(m);
        }
        return list;
    }

    /** 心动选择环节里，麦上的人选一个别的麦位 */
    private Object selectLike(Call call) {
        Users.User me = call.requireUser();
        RoomPaths.Room r = room(call, call.require("room_id"));
        Blind b = state(call).blinds.computeIfAbsent(r.id, k -> new Blind());
        if (b.step != 2) return Reply.fail(RoomPaths.ROOM_ERROR, "当前不是心动选择环节");
        String seat = call.require("seat_number");
        RoomPaths.Seat target = null, mine = null;
        for (RoomPaths.Seat x : r.seats) {
            if (x == null) continue;
            if (String.valueOf(x.number).equals(seat)) target = x;
            if (me.id.equals(x.userId)) mine = x;
        }
        if (mine == null) return Reply.fail(RoomPaths.ROOM_ERROR, "上麦后才能选择");
        if (target == null || "0".equals(target.userId)) return Reply.fail(RoomPaths.ROOM_ERROR, "该麦位没有人");
        if (target == mine) return Reply.fail(RoomPaths.ROOM_ERROR, "不能选择自己");
        b.likes.put(me.id, seat);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("seat_number", String.valueOf(mine.number));
        d.put("like_seat_number", seat);
        push(r.id, "select_like_user", d);
        return Reply.ok(new LinkedHashMap<>());
    }

    // ---- 团战 ----

    /** 一场团战：step 0 未开始，1 比拼中，2 惩罚中；round 每进一个环节加一（过时的到时不算） */
    public static class TeamBattle {
        public int step;
        public int round;
        /** 本环节开始（毫秒） */
        public long stepStart;
        /** 比拼结束时两队的力量值，结果 red、blue 或 draw */
        public long red, blue;
        public String result = "";
    }

    /** 团战环节到时用的时钟 */
    private static final java.util.concurrent.ScheduledExecutorService TEAM_CLOCK =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "team-battle-clock");
                t.setDaemon(true);
                return t;
            });

    /** 1、2、5、6 号麦是红队，3、4、7、8 号是蓝队 */
    static boolean redSeat(int number) {
        return number == 1 || number == 2 || number == 5 || number == 6;
    }

    /** 房主或管理员开始（未开始时）或重新开始（随时，惩罚中即跳过惩罚） */
    private Object teamBattle(Call call, boolean start) {
        RoomPaths.Room r = managed(call);
        TeamBattle b = state(call).teamBattles.computeIfAbsent(r.id, k -> new TeamBattle());
        if (start && b.step != 0) return Reply.fail(RoomPaths.ROOM_ERROR, "团战已经开始了");
        teamStep(call.server(), r, b, start ? 1 : 0);
        return Reply.ok(new LinkedHashMap<>());
    }

    /** 团战进到 step 并告诉房间；比拼到时算出胜负（进惩罚），惩罚到时回到未开始 */
    private static void teamStep(BackendServer server, RoomPaths.Room r, TeamBattle b, int step) {
        State s = server.state(State.class);
        Map<String, Object> d = new LinkedHashMap<>();
        if (step == 2) {
            long[] v = teamValues(server, r, b);
            b.red = v[0];
            b.blue = v[1];
            b.result = v[0] == v[1] ? "draw" : v[0] > v[1] ? "red" : "blue";
            List<Object> team = new ArrayList<>();
            for (int i = 1; i <= 8 && !"draw".equals(b.result); i++) {
                if (redSeat(i) == "red".equals(b.result)) team.add(seatUser(server, r.seats[i]));
            }
            d.put("result_flg", b.result);
            d.put("success_team", team);
            d.put("room_team_battles_value", teamValue(v));
        } else {
            d.put("room_step", String.valueOf(step));
        }
        b.step = step;
        int round = ++b.round;
        b.stepStart = System.currentTimeMillis();
        push(r.id, step == 2 ? "team_battles_finish" : "next_room_step", d);
        if (step == 0) return;
        TEAM_CLOCK.schedule(() -> {
            synchronized (server) {
                if (server.state(State.class) == s && s.teamBattles.get(r.id) == b && b.round == round) {
                    teamStep(server, r, b, (step + 1) % 3);
                }
            }
        }, step == 1 ? s.teamBattleSeconds : s.teamPunishSeconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** 比拼开始以来两队麦上的人在本房间收到的礼物值 {红, 蓝} */
    private static long[] teamValues(BackendServer server, RoomPaths.Room r, TeamBattle b) {
        long[] v = new long[2];
        for (HomePaths.Gift g : server.state(HomePaths.State.class).gifts) {
            RoomPaths.Seat seat = r.id.equals(g.roomId) && g.time >= b.stepStart ? r.seatOf(g.toUserId) : null;
            if (seat != null && seat.number >= 1 && seat.number <= 8) v[redSeat(seat.number) ? 0 : 1] += g.amount;
        }
        return v;
    }

    private static Map<String, Object> teamValue(long[] v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("red_value", v[0]);
        m.put("blue_value", v[1]);
        return m;
    }

    /** 胜方一个麦位（空麦 user_id 为 "0"） */
    private static Map<String, Object> seatUser(BackendServer server, RoomPaths.Seat seat) {
        Users.User u = server.users().byId(seat.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room_seat_number", String.valueOf(seat.number));
        m.put("user_id", seat.userId);
        m.put("user_nickname", u == null ? "" : u.nickname);
        m.put("user_avatar", u == null ? "" : u.avatar);
        m.put("user_avatar_frame", "0");
        return m;
    }

    /** 房间详情里的团战字段（团战房）：环节、本环节剩余秒数、比拼时长、两队力量值 */
    public static Map<String, Object> teamDetail(BackendServer server, RoomPaths.Room r) {
        Map<String, Object> d = new LinkedHashMap<>();
        if (!"team_battles".equals(r.category)) return d;
        State s = server.state(State.class);
        TeamBattle b = s.teamBattles.get(r.id);
        int step = b == null ? 0 : b.step;
        long length = step == 1 ? s.teamBattleSeconds : s.teamPunishSeconds;
        d.put("room_step", String.valueOf(step));
        d.put("room_step_duration", step == 0 ? 0 : Math.max(0, length - (System.currentTimeMillis() - b.stepStart) / 1000));
        d.put("team_battles_duration", s.teamBattleSeconds);
        d.put("room_team_battles_value", teamValue(step == 1 ? teamValues(server, r, b) : step == 2 ? new long[]{b.red, b.blue} : new long[2]));
        return d;
    }

    /** 团战房排麦时记下报的队（报名红队为 1 号麦、蓝队为 3 号麦，没给为随机） */
    public static void chooseTeam(BackendServer server, RoomPaths.Room r, String userId, int number) {
        if (!"team_battles".equals(r.category)) return;
        server.state(State.class).teamChoices.put(r.id + "|" + userId, number < 1 || number > 8 ? "" : redSeat(number) ? "red" : "blue");
    }

    /** 排麦列表的一行：团战房带上报的队（team_select） */
    public static Map<String, Object> teamRow(BackendServer server, RoomPaths.Room r, String userId, Map<String, Object> row) {
        if ("team_battles".equals(r.category)) row.put("team_select", server.state(State.class).teamChoices.getOrDefault(r.id + "|" + userId, ""));
        return row;
    }

    /** 排麦的人报的队的第一个麦位（红 1、蓝 3），随机为 -1：抱上麦时坐这一队的空麦 */
    public static int chosenSeat(BackendServer server, RoomPaths.Room r, String userId) {
        String team = server.state(State.class).teamChoices.getOrDefault(r.id + "|" + userId, "");
        return "red".equals(team) ? 1 : "blue".equals(team) ? 3 : -1;
    }

    /** 团战房上麦：要的麦位（报名红队为 1 号、蓝队为 3 号）空着就坐，否则坐同一队的空麦；没给麦位时坐任一空麦 */
    public static RoomPaths.Seat teamSeat(RoomPaths.Room r, int number) {
        boolean any = number < 1 || number > 8;
        for (int i = any ? 1 : number, n = 0; n < 8; i = i % 8 + 1, n++) {
            RoomPaths.Seat x = r.seats[i];
            if ("0".equals(x.userId) && "Y".equals(x.open) && (any || redSeat(i) == redSeat(number))) return x;
        }
        return null;
    }

    // ---- 派单房的需求 ----

    /** 房间当前进行中的需求（没有为 null），房间详情里带上 */
    public static Map<String, Object> orderDemand(BackendServer server, String roomId) {
        return server.state(State.class).orderDemands.get(roomId);
    }

    /** 房主或管理员发布（或按 id 修改）需求：要选技能，价格下限不高于上限 */
    private Object addOrderDemand(Call call) {
        RoomPaths.Room r = managed(call);
        String skill = call.param("skill_id", "");
        if (skill.isEmpty()) return Reply.fail(Users.PARAM_ERROR, "请选择技能");
        String min = call.param("min_price", "0"), max = call.param("max_price", "0");
        try {
            if (Long.parseLong(min) > Long.parseLong(max)) return Reply.fail(Users.PARAM_ERROR, "最低价不能高于最高价");
        } catch (NumberFormatException e) {
            return Reply.fail(Users.PARAM_ERROR, "请选择价格");
        }
        State s = state(call);
        Map<String, Object> old = s.orderDemands.get(r.id);
        String id = call.param("id", "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", !id.isEmpty() ? id : String.valueOf(s.nextId++));
        m.put("user_id", call.param("user_id", call.requireUser().id));
        m.put("skill_id", skill);
        m.put("skill_name", call.param("skill_name", skillName(call, skill)));
        m.put("gender", call.param("gender", "0"));
        m.put("min_price", min);
        m.put("max_price", max);
        m.put("remark", call.param("remark", ""));
        m.put("state", "wait");
        m.put("create_time", old != null && id.equals(old.get("id")) ? old.get("create_time") : String.valueOf(System.currentTimeMillis() / 1000));
        s.orderDemands.put(r.id, m);
        push(r.id, "room_order_demand", new LinkedHashMap<>(m));
        return Reply.ok(new LinkedHashMap<>());
    }

    /** 技能目录里 skillId 的名字 */
    private static String skillName(Call call, String skillId) {
        for (SkillPaths.Skill k : call.server().state(SkillPaths.State.class).skills) {
            if (k.id.equals(skillId)) return k.name;
        }
        return "技能" + skillId;
    }

    /** 派单房可派的技能：技能目录里的每个技能，单价范围 ORDER_PRICE，陪玩类型和时长单位 */
    private Object orderSkills(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SkillPaths.Skill k : call.server().state(SkillPaths.State.class).skills) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("skill_id", k.id);
            m.put("skill_name", k.name);
            m.put("min_price", String.valueOf(ORDER_PRICE[0]));
            m.put("max_price", String.valueOf(ORDER_PRICE[1]));
            m.put("skill_accompany_type", List.of(Map.of("name", "娱乐"), Map.of("name", "技术")));
            m.put("skill_unit", List.of(Map.of("skill_unit_name", "小时"), Map.of("skill_unit_name", "局")));
            list.add(m);
        }
        return listOf(list);
    }

    /** 取消（cancel）或结束（over）当前需求 */
    private Object changeOrderDemand(Call call) {
        RoomPaths.Room r = managed(call);
        String st = call.require("state");
        if (!"cancel".equals(st) && !"over".equals(st)) return Reply.fail(Users.PARAM_ERROR, "状态不对");
        Map<String, Object> m = state(call).orderDemands.get(r.id);
        if (m == null || !m.get("id").equals(call.require("id"))) return Reply.fail(Users.PARAM_ERROR, "需求不存在");
        state(call).orderDemands.remove(r.id);
        Map<String, Object> gone = new LinkedHashMap<>(m);
        gone.put("state", st);
        push(r.id, "room_order_demand", gone);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", new ArrayList<>());
        return Reply.ok(d);
    }

    // ---- 电台守护 ----

    private Object guardConfig(Call call) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (int i = 0; i < GUARD_LEVELS.length; i++) {
            d.put("radio_room_guard_" + GUARD_LEVELS[i] + "_price", String.valueOf(GUARD_PRICES[i]));
            d.put("radio_room_guard_" + GUARD_LEVELS[i] + "_single_day", String.valueOf(GUARD_DAYS));
        }
        return Reply.ok(d);
    }

    /** userId 对主播 hostId 的各级守护：是否有效（Y/N）和剩余天数 */
    private static Map<String, Object> guardView(Call call, String userId, String hostId) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> d = new LinkedHashMap<>();
        for (String lv : GUARD_LEVELS) {
            Long end = state(call).guards.get(userId + "|" + hostId + "|" + lv);
            boolean on = end != null && end > now;
            d.put(lv + "_flg", on ? "Y" : "N");
            d.put(lv + "_show", on ? ((end - now + 86399) / 86400) + "天" : "");
        }
        return d;
    }

    /** 开通或续费一级守护：扣金币，到期时间顺延 GUARD_DAYS 天 */
    private Object buyGuard(Call call) {
        Users.User me = call.requireUser();
        room(call, call.require("room_id"));
        String host = call.require("guard_user_id");
        if (host.equals(me.id)) return Reply.fail(Users.PARAM_ERROR, "不能守护自己");
        String lv = call.require("guard_category");
        int i = java.util.Arrays.asList(GUARD_LEVELS).indexOf(lv);
        if (i < 0) return Reply.fail(Users.PARAM_ERROR, "守护等级不存在");
        if (me.coin < GUARD_PRICES[i]) return Reply.fail(MallPaths.COIN_NOT_ENOUGH, "金币不足，请先充值");
        me.coin -= GUARD_PRICES[i];
        long now = System.currentTimeMillis() / 1000;
        String key = me.id + "|" + host + "|" + lv;
        long from = Math.max(now, state(call).guards.getOrDefault(key, 0L));
        state(call).guards.put(key, from + GUARD_DAYS * 86400L);
        Map<String, Object> d = guardView(call, me.id, host);
        d.put("user_coin", String.valueOf(me.coin));
        return Reply.ok(d);
    }

    /** 主播的守护榜：有有效守护的人，各级是否有效和最长的剩余天数，按页 */
    private Object guardRank(Call call) {
        call.requireUser();
        String host = call.require("guard_user_id");
        long now = System.currentTimeMillis() / 1000;
        Map<String, Long> longest = new LinkedHashMap<>();
        for (Map.Entry<String, Long> g : state(call).guards.entrySet()) {
            String[] k = g.getKey().split("\\|");
            if (k[1].equals(host) && g.getValue() > now) longest.merge(k[0], g.getValue(), Math::max);
        }
        List<Map<String, Object>> rank = new ArrayList<>();
        for (Map.Entry<String, Long> e : longest.entrySet()) {
            Users.User u = call.server().users().byId(e.getKey());
            Map<String, Object> m = guardView(call, e.getKey(), host);
            m.put("user_id", e.getKey());
            m.put("user_nickname", u == null ? "" : u.nickname);
            m.put("user_avatar", u == null ? "" : u.avatar);
            m.put("show_time", ((e.getValue() - now + 86399) / 86400) + "天");
            rank.add(m);
        }
        int page = Math.max(1, call.intParam("page", 1)), size = Math.max(1, call.intParam("pagesize", 20));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rank", rank.subList(Math.min(rank.size(), (page - 1) * size), Math.min(rank.size(), page * size)));
        d.put("total", rank.size());
        return Reply.ok(d);
    }

    /** 主播 hostId 眼下有效的守护数 */
    public static int guardCount(BackendServer server, String hostId) {
        long now = System.currentTimeMillis() / 1000;
        int n = 0;
        for (Map.Entry<String, Long> g : server.state(State.class).guards.entrySet()) {
            if (g.getKey().split("\\|")[1].equals(hostId) && g.getValue() > now) n++;
        }
        return n;
    }

    private Object myGuard(Call call) {
        Users.User me = call.requireUser();
        String host = call.require("guard_user_id");
        Map<String, Object> d = guardView(call, call.param("show_user_id", me.id), host);
        d.put("user_coin", String.valueOf(me.coin));
        return Reply.ok(d);
    }

    // ---- 直播榜单 ----

    /** 直播间热度榜：正在直播的房间按半小时内（或上一个半小时）收到的礼物排，last_log_id 之后分页 */
    private Object hotRanking(Call call) {
        long half = 1800000L, now = System.currentTimeMillis(), start = now / half * half;
        boolean last = "last_half_hour".equals(call.param("range"));
        long from = last ? start - half : start, to = last ? start : now + 1;
        Map<String, Long> hot = new LinkedHashMap<>();
        for (Live l : state(call).lives.values()) hot.put(l.roomId, 0L);
        for (HomePaths.Gift g : call.server().state(HomePaths.State.class).gifts) {
            if (hot.containsKey(g.roomId) && g.time >= from && g.time < to) hot.merge(g.roomId, g.amount, Long::sum);
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(hot.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        String after = call.param("last_log_id", "");
        int size = Math.max(1, call.intParam("pagesize", 20));
        boolean skip = !after.isEmpty();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : ranked) {
            if (skip) {
                skip = !e.getKey().equals(after);
                continue;
            }
            if (list.size() >= size) break;
            RoomPaths.Room r = room(call, e.getKey());
            Users.User host = call.server().users().byId(r.ownerId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("room_id", r.id);
            m.put("room_name", r.name);
            m.put("room_user_id", r.ownerId);
            m.put("room_user_avatar", host == null ? "" : host.avatar);
            m.put("user_nickname", host == null ? "" : host.nickname);
            m.put("room_online_count", String.valueOf(r.online.size()));
            m.put("room_hot_value", String.valueOf(e.getValue()));
            list.add(m);
        }
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("title", "热度怎么算");
        rule.put("content", "每半小时统计一次，直播间收到的礼物金币即热度");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rule", java.util.Collections.singletonList(rule));
        d.put("range", last ? "last_half_hour" : "half_hour");
        d.put("list", list);
        return Reply.ok(d);
    }

    /** 主播榜：type 为 this_week、this_month、last_week、last_month，按主播收到的礼物排；带本期结束时间 */
    private Object anchorRanking(Call call) {
        String type = call.param("type", "this_week");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        boolean month = type.endsWith("month");
        if (month) c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        else c.set(java.util.Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        long thisStart = c.getTimeInMillis();
        c.add(month ? java.util.Calendar.MONTH : java.util.Calendar.WEEK_OF_YEAR, 1);
        long thisEnd = c.getTimeInMillis();
        c.add(month ? java.util.Calendar.MONTH : java.util.Calendar.WEEK_OF_YEAR, -2);
        long lastStart = c.getTimeInMillis();
        boolean last = type.startsWith("last");
        long from = last ? lastStart : thisStart, to = last ? thisStart : thisEnd;
        Map<String, Long> score = new LinkedHashMap<>();
        Map<String, String> roomOf = new LinkedHashMap<>();
        for (HomePaths.Gift g : call.server().state(HomePaths.State.class).gifts) {
            if (g.time < from || g.time >= to || g.roomId == null || g.roomId.isEmpty()) continue;
            RoomPaths.Room r = call.server().state(RoomPaths.State.class).rooms.get(g.roomId);
            if (r == null || !r.ownerId.equals(g.toUserId) || !"live".equals(r.category)) continue;
            score.merge(g.toUserId, g.amount, Long::sum);
            roomOf.put(g.toUserId, r.id);
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(score.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : ranked) {
            Users.User u = call.server().users().byId(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", e.getKey());
            m.put("user_nickname", u == null ? "" : u.nickname);
            m.put("user_avatar", u == null ? "" : u.avatar);
            m.put("user_gender", u == null ? "" : u.gender);
            m.put("room_id", roomOf.get(e.getKey()));
            m.put("total_score", String.valueOf(e.getValue()));
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("rule_url", "");
        d.put("end_timestamp", (last ? thisStart : thisEnd) / 1000);
        return Reply.ok(d).with("t", String.valueOf(System.currentTimeMillis() / 1000));
    }

    // ---- 直播收益 ----

    /** 主播在 [from, to)（秒）里直播的秒数，正在进行的直播算到现在 */
    private static long liveSeconds(State s, String hostId, long from, long to) {
        List<long[]> spans = new ArrayList<>(s.pastLives.getOrDefault(hostId, new ArrayList<>()));
        Live now = s.lives.get(hostId);
        if (now != null) spans.add(new long[]{now.startTime, System.currentTimeMillis() / 1000});
        long n = 0;
        for (long[] sp : spans) n += Math.max(0, Math.min(sp[1], to) - Math.max(sp[0], from));
        return n;
    }

    /** 房间里送给主播的礼物（毫秒时间在 [from, to) 内）的金币 */
    private static long hostGifts(Call call, RoomPaths.Room r, long from, long to) {
        long n = 0;
        for (HomePaths.Gift g : call.server().state(HomePaths.State.class).gifts) {
            if (r.id.equals(g.roomId) && r.ownerId.equals(g.toUserId) && g.time >= from && g.time < to) n += g.amount;
        }
        return n;
    }

    /** 直播收益：总的、今天、昨天，和 year_month 这个月每一天的 */
    private Object liveIncome(Call call) {
        Users.User me = call.requireUser();
        RoomPaths.Room r = room(call, call.require("room_id"));
        if (!r.ownerId.equals(me.id)) return Reply.fail(RoomPaths.ROOM_ERROR, "只有主播可以查看收益");
        State s = state(call);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis(), day = 86400000L;
        String ym = call.param("year_month", new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()));
        if (!ym.matches("\\d{4}-\\d{1,2}")) return Reply.fail(Users.PARAM_ERROR, "月份不对");
        String[] parts = ym.split("-");
        c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
        List<Map<String, Object>> days = new ArrayList<>();
        long monthDot = 0;
        int online = 0, reached = 0;
        for (int month = c.get(java.util.Calendar.MONTH); c.get(java.util.Calendar.MONTH) == month && c.getTimeInMillis() <= today;
             c.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            long start = c.getTimeInMillis();
            long dot = hostGifts(call, r, start, start + day);
            long secs = liveSeconds(s, me.id, start / 1000, (start + day) / 1000);
            monthDot += dot;
            if (secs > 0) online++;
            if (secs >= LIVE_DAY_TARGET) reached++;
            if (dot == 0 && secs == 0) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date_timestamp", start / 1000);
            m.put("dot", String.valueOf(dot));
            days.add(0, m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("year_month", String.format("%s-%02d", parts[0], Integer.parseInt(parts[1])));
        d.put("total_live_dot", String.valueOf(hostGifts(call, r, 0, Long.MAX_VALUE)));
        d.put("today_live_dot", String.valueOf(hostGifts(call, r, today, today + day)));
        d.put("today_live_duration", String.valueOf(liveSeconds(s, me.id, today / 1000, (today + day) / 1000)));
        d.put("yesterday_live_dot", String.valueOf(hostGifts(call, r, today - day, today)));
        d.put("yesterday_live_duration", String.valueOf(liveSeconds(s, me.id, (today - day) / 1000, today / 1000)));
        d.put("month_total_dot", String.valueOf(monthDot));
        d.put("online_day_number", String.valueOf(online));
        d.put("accomplish_day_number", String.valueOf(reached));
        d.put("month_list", days);
        return Reply.ok(d);
    }

    /** 直播间详情里的直播字段：是否在播、已播秒数、主播在不在房间、可用麦位和魅力等级对应的麦位数 */
    public static Map<String, Object> liveDetail(BackendServer server, RoomPaths.Room r) {
        Live live = null;
        for (Live l : server.state(State.class).lives.values()) if (l.roomId.equals(r.id)) live = l;
        int open = 0;
        // 可用麦位不算主持位（0）和老板位（9）：麦位列表是主持位加这些麦
        for (RoomPaths.Seat seat : r.seats) if (seat.number != 0 && seat.number != 9 && "Y".equals(seat.open)) open++;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("on_live_flg", live != null ? "Y" : "N");
        d.put("live_duration", live == null ? 0 : System.currentTimeMillis() / 1000 - live.startTime);
        d.put("host_online_flg", r.online.contains(r.ownerId) ? "Y" : "N");
        d.put("can_use_seat_count", String.valueOf(open));
        d.putAll(pkDetail(server, r));
        List<Map<String, Object>> config = new ArrayList<>();
        int[][] levels = {{1, 10, 4}, {11, 20, 6}, {21, 30, 8}};
        for (int[] lv : levels) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("charm_level_show", lv[0] + "-" + lv[1] + "级");
            m.put("can_open_seat_number", lv[2]);
            m.put("can_open_seat_number_show", lv[2] + "个麦位");
            config.add(m);
        }
        d.put("seat_config", config);
        return d;
    }

    /** 房间详情里的 PK 字段：能否 PK，是否正在 PK */
    public static Map<String, Object> pkDetail(BackendServer server, RoomPaths.Room r) {
        boolean inPk = false;
        for (Pk pk : server.state(State.class).pks.values()) {
            if (!pk.ended && (r.id.equals(pk.roomId) || r.id.equals(pk.pkRoomId))) inPk = true;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("can_pk_flg", "Y");
        d.put("in_room_pk_flg", inPk ? "Y" : "N");
        return d;
    }

    // ---- 直播间 ----

    private static int fansOf(Call call, String userId) {
        int n = 0;
        for (java.util.Set<String> f : call.server().state(UserPaths.State.class).follows.values()) {
            if (f.contains(userId)) n++;
        }
        return n;
    }

    /** 开播：用主播自己的房间（没有就建一个），房间变为直播分类，告诉房间群开播了，回房间 id */
    private Object startLive(Call call) {
        Users.User me = call.requireUser();
        String name = call.param("room_name", "").trim();
        if (name.isEmpty()) return Reply.fail(RoomPaths.ROOM_ERROR, "请输入直播间标题");
        RoomPaths.Room r = null;
        for (RoomPaths.Room x : call.server().state(RoomPaths.State.class).rooms.values()) {
            if (x.ownerId.equals(me.id)) r = x;
        }
        if (r == null) r = RoomPaths.createRoom(call.server(), me, name, "");
        r.name = name;
        r.cover = call.param("room_cover", r.cover);
        r.category = "live";
        String bg = call.param("room_background", "");
        if (bg.matches("\\d+")) r.background = Integer.parseInt(bg);
        r.notice = call.param("room_notice_word", r.notice);
        Live live = new Live();
        live.roomId = r.id;
        live.hostId = me.id;
        live.startTime = System.currentTimeMillis() / 1000;
        live.fansAtStart = fansOf(call, me.id);
        state(call).lives.put(me.id, live);
        String category = call.param("room_live_category_id", "");
        HomePaths.setLiveRoom(call.server(), r.id, category.isEmpty() ? "1" : category);
        tellPkLiveStatus(call, r.id, "Y");
        push(r.id, "start_live", new LinkedHashMap<>());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_id", r.id);
        return Reply.ok(d);
    }

    /** 直播间开播、下播时告诉正和它 PK 的房间（那边 PK 条上这一方的“离开”标记） */
    private static void tellPkLiveStatus(Call call, String roomId, String status) {
        for (Pk pk : state(call).pks.values()) {
            if (pk.ended || !(roomId.equals(pk.roomId) || roomId.equals(pk.pkRoomId))) continue;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("live_status", status);
            push(other(pk, roomId), "send_pk_live_status", d);
        }
    }

    /** 下播：回这场直播的时长、金币、进房人数、新增粉丝和直播中加入粉丝团的人数 */
    private Object endLive(Call call) {
        Users.User me = call.requireUser();
        Live live = state(call).lives.remove(me.id);
        if (live == null) return Reply.fail(RoomPaths.ROOM_ERROR, "当前没有在直播");
        HomePaths.setLiveRoom(call.server(), live.roomId, null);
        tellPkLiveStatus(call, live.roomId, "N");
        state(call).pastLives.computeIfAbsent(me.id, k -> new ArrayList<>())
                .add(new long[]{live.startTime, System.currentTimeMillis() / 1000});
        RoomPaths.Room r = call.server().state(RoomPaths.State.class).rooms.get(live.roomId);
        if (r != null) live.entered.addAll(r.online);
        live.entered.remove(me.id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("live_duration", (int) (System.currentTimeMillis() / 1000 - live.startTime));
        d.put("live_room_total_dot", String.valueOf(live.coin));
        d.put("live_room_total_coin", String.valueOf(live.coin));
        d.put("live_room_total_enter_user_number", String.valueOf(live.entered.size()));
        d.put("live_room_new_fans_number", String.valueOf(Math.max(0, fansOf(call, me.id) - live.fansAtStart)));
        long joined = call.server().state(SettingsPaths.State.class).fans.getOrDefault(me.id, Map.of()).values().stream().filter(f -> f.joinTime >= live.startTime).count();
        d.put("fans_group_num", String.valueOf(joined));
        return Reply.ok(d);
    }

    /** 通知粉丝开播了；间隔不到 NOTIFY_FANS_COOLDOWN 时回还要等的秒数 */
    private Object notifyFans(Call call) {
        Users.User me = call.requireUser();
        RoomPaths.Room r = room(call, call.require("room_id"));
        if (!r.ownerId.equals(me.id)) return Reply.fail(RoomPaths.ROOM_ERROR, "只有主播可以通知粉丝");
        State s = state(call);
        long now = System.currentTimeMillis() / 1000;
        Long last = s.notifyTimes.get(r.id);
        Map<String, Object> d = new LinkedHashMap<>();
        if (last != null && now - last < NOTIFY_FANS_COOLDOWN) {
            d.put("seconds", NOTIFY_FANS_COOLDOWN - (now - last));
            d.put("msg", "");
            return Reply.ok(d);
        }
        s.notifyTimes.put(r.id, now);
        d.put("seconds", 0);
        d.put("msg", "已通知" + fansOf(call, me.id) + "位粉丝");
        return Reply.ok(d);
    }

    private Object setBackground(Call call) {
        Users.User me = call.requireUser();
        RoomPaths.Room r = room(call, call.require("room_id"));
        if (!r.ownerId.equals(me.id)) return Reply.fail(RoomPaths.ROOM_ERROR, "只有主播可以更换背景");
        String bg = call.require("room_background");
        if (!bg.matches("\\d+")) return Reply.fail(Users.PARAM_ERROR, "背景不存在");
        r.background = Integer.parseInt(bg);
        return Reply.ok(new LinkedHashMap<>());
    }

    private Object bagConfig(Call call) {
        Users.User me = call.requireUser();
        State s = state(call);
        Map<String, Object> d = new LinkedHashMap<>();
        if ("Y".equals(call.param("get_conf", "Y"))) {
            List<Map<String, Object>> pool = new ArrayList<>();
            for (String[] g : BAG_POOL) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("gift_name", g[0]);
                m.put("gift_coin", g[1]);
                m.put("rate", g[2] + "%");
                pool.add(m);
            }
            List<Map<String, Object>> exchange = new ArrayList<>();
            for (String[] g : BAG_POOL) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("gift_name", g[0]);
                m.put("gift_coin", g[1]);
                m.put("star_num", String.valueOf(Math.max(1, Integer.parseInt(g[1]) / 10)));
                exchange.add(m);
            }
            d.put("pool_conf", pool);
            d.put("exchange_conf", exchange);
        }
        d.put("rule_url", "");
        d.put("bag_price", String.valueOf(BAG_PRICE));
        d.put("jungle_star_num", String.valueOf(s.stars.getOrDefault(me.id, 0)));
        d.put("total_star_num", String.valueOf(s.totalStars.getOrDefault(me.id, 0)));
        return Reply.ok(d);
    }

    /** 开 number 个福袋送给 to_user_id：扣金币，每个得一颗丛林之星，按奖池概率抽礼物并记下来 */
    private Object openBag(Call call) {
        Users.User me = call.requireUser();
        String to = call.require("to_user_id");
        int number = call.intParam("number", 0);
        if (number <= 0) return Reply.fail(Users.PARAM_ERROR, "请选择福袋个数");
        long cost = BAG_PRICE * number;
        if (me.coin < cost) return Reply.fail(MallPaths.COIN_NOT_ENOUGH, "金币不足，请先充值");
        me.coin -= cost;
        State s = state(call);
        s.stars.merge(me.id, number, Integer::sum);
        s.totalStars.merge(me.id, number, Integer::sum);
        BagLog log = new BagLog();
        log.userId = me.id;
        log.toUserId = to;
        log.times = number;
        log.time = System.currentTimeMillis() / 1000;
        for (int i = 0; i < number; i++) {
            int roll = s.random.nextInt(100);
            for (String[] g : BAG_POOL) {
                roll -= Integer.parseInt(g[2]);
                if (roll < 0) {
                    log.gifts.merge(g[0], 1, Integer::sum);
                    break;
                }
            }
        }
        s.bagLogs.add(0, log);
        for (Live live : s.lives.values()) {
            if (live.hostId.equals(to)) live.coin += cost;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_coin", String.valueOf(me.coin));
        return Reply.ok(d);
    }

    /** 福袋记录，新的在前 */
    private Object bagLog(Call call) {
        call.requireUser();
        List<Map<String, Object>> list = new ArrayList<>();
        for (BagLog log : state(call).bagLogs) {
            Users.User u = call.server().users().byId(log.userId);
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (Map.Entry<String, Integer> e : log.gifts.entrySet()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("gift_name", e.getKey());
                g.put("gift_logo", "");
                g.put("gift_number", String.valueOf(e.getValue()));
                gifts.add(g);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", log.userId);
            m.put("user_nickname", u == null ? "" : u.nickname);
            m.put("user_avatar", u == null ? "" : u.avatar);
            m.put("user_jungle_star_log_times", String.valueOf(log.times));
            m.put("user_jungle_star_log_create_time", String.valueOf(log.time));
            m.put("user_jungle_star_log_detail", gifts);
            list.add(m);
        }
        return listOf(list);
    }

    private Object topicCategories(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : state(call).topicCategories.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_topic_category_id", e.getKey());
            m.put("room_topic_category_title", e.getValue());
            list.add(m);
        }
        return listOf(list);
    }

    private Object topicList(Call call) {
        String roomId = call.param("room_id", "");
        String cate = call.param("category_id", call.param("room_topic_category_id", ""));
        State s = state(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Topic t : s.topics) {
            if (!cate.isEmpty() && !cate.equals(t.categoryId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_topic_id", t.id);
            m.put("room_topic_content", t.content);
            m.put("selected", t.id.equals(s.selectedTopics.get(roomId)) ? "Y" : "N");
            list.add(m);
        }
        return listOf(list);
    }

    private Object selectTopic(Call call) {
        RoomPaths.Room r = managed(call);
        String id = call.require("room_topic_id");
        for (Topic t : state(call).topics) {
            if (t.id.equals(id)) {
                state(call).selectedTopics.put(r.id, id);
                return Reply.ok(new LinkedHashMap<>());
            }
        }
        return Reply.fail(Users.PARAM_ERROR, "话题不存在");
    }

    /** 换成同一分类里的下一个话题（到末尾回到第一个） */
    private Object nextTopic(Call call) {
        RoomPaths.Room r = managed(call);
        State s = state(call);
        String cur = s.selectedTopics.get(r.id);
        if (cur == null) return Reply.fail(RoomPaths.ROOM_ERROR, "还没有选择话题");
        Topic now = null;
        List<Topic> same = new ArrayList<>();
        for (Topic t : s.topics) if (t.id.equals(cur)) now = t;
        if (now == null) return Reply.fail(RoomPaths.ROOM_ERROR, "还没有选择话题");
        for (Topic t : s.topics) if (t.categoryId.equals(now.categoryId)) same.add(t);
        s.selectedTopics.put(r.id, same.get((same.indexOf(now) + 1) % same.size()).id);
        return Reply.ok(new LinkedHashMap<>());
    }

    private Object closeTopic(Call call) {
        RoomPaths.Room r = managed(call);
        state(call).selectedTopics.remove(r.id);
        return Reply.ok(new LinkedHashMap<>());
    }
}
