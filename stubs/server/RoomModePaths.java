// Backend stand-in (package server): the room modes part's paths (part "roommodes"): PK between
// rooms (room list, search, invites sent, received, accepted and refused), the live room (start, end
// with its figures, notify fans with a cooldown, background, the lucky bag: price, pool, open, log)
// and the live room's topics, answered from this part's state and the rooms of RoomPaths.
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
        public long duration = 300;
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
    /** 通知粉丝的间隔（秒） */
    public static final long NOTIFY_FANS_COOLDOWN = 600;

    /** 本部分的状态 */
    public static class State {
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
    }

    @Override
    public void register(BackendServer server) {
        server.route("/room/pk/randList", call -> roomList(call, ""));
        server.route("/room/pk/search", call -> roomList(call, call.param("search_key", "")));
        server.route("/room/pk/history", call -> listOf(new ArrayList<>()));
        server.route("/room/pk/inviteList", call -> inviteList(call));
        server.route("/room/pk/sendInvite", call -> sendInvite(call));
        server.route("/room/pk/getInvite", call -> getInvite(call));
        server.route("/room/pk/refuseInvite", call -> refuseInvite(call));
        server.route("/room/live/start", call -> startLive(call));
        server.route("/room/live/end", call -> endLive(call));
        server.route("/room/live/notifyFans", call -> notifyFans(call));
        server.route("/room/live/settingRoomBackground", call -> setBackground(call));
        server.route("/room/live/luckyBagConfig", call -> bagConfig(call));
        server.route("/room/live/openLuckyBag", call -> openBag(call));
        server.route("/room/live/openLuckyBagLog", call -> bagLog(call));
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

    /** 除本房间外的房间，带上本房间是否已邀请过它 */
    private Object roomList(Call call, String key) {
        call.requireUser();
        String roomId = call.require("room_id");
        State s = state(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (RoomPaths.Room r : call.server().state(RoomPaths.State.class).rooms.values()) {
            if (r.id.equals(roomId)) continue;
            if (!key.isEmpty() && !r.name.contains(key) && !key.equals(r.number)) continue;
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
        d.put("rule", "");
        d.put("rule_image", "");
        return Reply.ok(d);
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
        RoomPaths.Room other = room(call, i.fromRoomId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_id", roomId);
        d.put("pk_room_id", other.id);
        d.put("pk_room_name", other.name);
        d.put("pk_room_cover", other.cover);
        d.put("pk_duration", pk.duration);
        d.put("room_pk_id", pk.id);
        d.put("room_pk_step", 1);
        d.put("pk_voice_flg", "N");
        d.put("my_value", "0");
        d.put("pk_value", "0");
        return Reply.ok(d);
    }

    private Object refuseInvite(Call call) {
        call.requireUser();
        Invite i = state(call).invites.get(call.require("room_pk_invite_id"));
        if (i == null || !i.toRoomId.equals(call.require("room_id"))) return Reply.fail(Users.PARAM_ERROR, "邀请不存在");
        if (!"wait".equals(i.state)) return Reply.fail(Users.PARAM_ERROR, "邀请已处理");
        i.state = "refuse";
        return Reply.ok(new LinkedHashMap<>());
    }

    // ---- 直播间 ----

    private static int fansOf(Call call, String userId) {
        int n = 0;
        for (java.util.Set<String> f : call.server().state(UserPaths.State.class).follows.values()) {
            if (f.contains(userId)) n++;
        }
        return n;
    }

    /** 开播：用主播自己的房间（没有就建一个），房间变为直播分类，回房间 id */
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
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_id", r.id);
        return Reply.ok(d);
    }

    /** 下播：回这场直播的时长、金币、进房人数和新增粉丝 */
    private Object endLive(Call call) {
        Users.User me = call.requireUser();
        Live live = state(call).lives.remove(me.id);
        if (live == null) return Reply.fail(RoomPaths.ROOM_ERROR, "当前没有在直播");
        RoomPaths.Room r = call.server().state(RoomPaths.State.class).rooms.get(live.roomId);
        if (r != null) live.entered.addAll(r.online);
        live.entered.remove(me.id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("live_duration", (int) (System.currentTimeMillis() / 1000 - live.startTime));
        d.put("live_room_total_dot", String.valueOf(live.coin));
        d.put("live_room_total_coin", String.valueOf(live.coin));
        d.put("live_room_total_enter_user_number", String.valueOf(live.entered.size()));
        d.put("live_room_new_fans_number", String.valueOf(Math.max(0, fansOf(call, me.id) - live.fansAtStart)));
        d.put("fans_group_num", "0");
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
}
