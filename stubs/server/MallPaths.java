// Backend stand-in (package server): the mall and wallet part's paths: gift catalogue and sending
// (coins charged, ledger for ranks), backpack and treasure boxes, ornaments and special numbers,
// recharge (every order stays unpaid unless a test calls markPaid), coin bills, dot exchange,
// withdraw, and room/private red packets.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MallPaths implements Paths {
    /** 金币不足（送礼面板据此引导充值） */
    public static final int COIN_NOT_ENOUGH = 10027;
    /** 积分不足 */
    public static final int SCORE_NOT_ENOUGH = 10064;
    /** 其他业务错误 */
    public static final int MALL_ERROR = 10054;

    /** 一个礼物；category 为 coin（金币买）或 score（积分买） */
    public static class Gift {
        public String id;
        public String name;
        public long coin;
        public long score;
        public String category = "coin";
        /** 宝箱：打开后得到的礼物 ID */
        public String treasureGiftId;
        /** 上告白墙的礼物（送出时先写告白） */
        public boolean wall;
        /** 能涂鸦的礼物（房间礼物框里画出来送，/live/gift/DrawFlgYList 列出） */
        public boolean draw;
    }

    /** 背包里的一项 */
    public static class KnapsackItem {
        public String id;
        public String giftId;
        public long number;
    }

    /** 装扮；category 如 avatar_frame、bubble、mount、title、sound_wave、profile_effects、entrance_effects */
    public static class Ornament {
        public String id;
        public String name;
        public String category;
        public long coin;
        public long score;
        /** -1 为永久 */
        public String days = "30";
        /** 动效文件（光环等的 SVGA）地址，空为没有 */
        public String source = "";
    }

    /** 靓号；category 为 user 或 room */
    public static class SpecialNumber {
        public String id;
        public String number;
        public long coin;
        public String category = "user";
        public String ownerId;
    }

    /** 一条账单；coin 带正负号 */
    public static class Bill {
        public String id;
        public String userId;
        public long coin;
        public String category;
        public String name;
        public long time = System.currentTimeMillis() / 1000;
    }

    /** 充值订单；status 为 unpaid 或 paid */
    public static class Order {
        public String id;
        public String userId;
        public String comboId;
        public String payMethod;
        public long fee;
        public long coin;
        public String status = "unpaid";
    }

    /** 提现记录 */
    public static class Withdraw {
        public String userId;
        public long cash;
        public long serviceCharge;
        public String account;
        public String name;
        public long time = System.currentTimeMillis() / 1000;
    }

    /** 送礼记录的一条（房间外送的 roomId 为空） */
    public static class RoomGift {
        public String roomId;
        public String fromUserId;
        public String toUserId;
        public String giftId;
        public long number;
        public long time = System.currentTimeMillis() / 1000;
    }

    /** 红包；getType 为 room、seat、all 或 chat（私聊） */
    public static class RedPacket {
        public String id;
        public String roomId = "";
        public String senderId;
        public String toUserId = "";
        public String content;
        public String getType;
        public long money;
        public int count;
        public long surplusMoney;
        public long startTime = System.currentTimeMillis() / 1000;
        public long overTime;
        /** 领取人 ID -> 金额，按领取先后 */
        public final Map<String, Long> grabs = new LinkedHashMap<>();
    }

    /** 本部分的状态 */
    public static class State {
        public final Map<String, Gift> gifts = new LinkedHashMap<>();
        /** 用户 -> 背包 */
        public final Map<String, List<KnapsackItem>> knapsacks = new LinkedHashMap<>();
        public final Map<String, Ornament> ornaments = new LinkedHashMap<>();
        /** 用户 -> 拥有的装扮 ID */
        public final Map<String, List<String>> owned = new LinkedHashMap<>();
        public final Map<String, SpecialNumber> numbers = new LinkedHashMap<>();
        public final List<Bill> bills = new ArrayList<>();
        public final Map<String, Order> orders = new LinkedHashMap<>();
        /** 充值套餐：ID -> {价格(元), 金币} */
        public final Map<String, long[]> combos = new LinkedHashMap<>();
        /** 兑换套餐：ID -> {消耗收益, 得到金币} */
        public final Map<String, long[]> exchangeCombos = new LinkedHashMap<>();
        public final List<Withdraw> withdraws = new ArrayList<>();
        /** 现金收益（邀请收益）记录；coin 为现金额 */
        public final List<Bill> cashBills = new ArrayList<>();
        /** 送出的礼物，按先后（房间外送的 roomId 为空；用户主页的礼物墙按它数） */
        public final List<RoomGift> roomGifts = new ArrayList<>();
        /** 用户 -> 发出的提现验证码（换账号时要填） */
        public final Map<String, String> withdrawCodes = new LinkedHashMap<>();
        public final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
        /** 用户 -> 积分 */
        public final Map<String, Long> scores = new LinkedHashMap<>();
        /** 最低提现金额（同应用设置里的 withdraw_min_money，提现页按它先查） */
        public long withdrawMin = 100;
        /** 提现服务费（百分比） */
        public long withdrawChargePercent = 10;
        /** 红包服务费（百分比） */
        public long redPacketChargePercent = 5;
        public int seq;

        public State() {
            gift("1", "玫瑰", 1, 0, "coin", null);
            gift("2", "棒棒糖", 10, 0, "coin", null).draw = true;
            gift("3", "火箭", 1000, 0, "coin", null);
            gift("4", "小星星", 0, 5, "score", null);
            gift("9", "幸运宝箱", 100, 0, "coin", "3");
            ornament("101", "星光头像框", "avatar_frame", 300, 0, "30");
            ornament("102", "彩虹气泡", "bubble", 200, 0, "30");
            ornament("103", "跑车座驾", "mount", 5000, 0, "-1");
            ornament("104", "积分头衔", "title", 0, 50, "7");
            number("201", "8888", 2000, "user");
            number("202", "666", 3000, "room");
            combos.put("1", new long[]{6, 60});
            combos.put("2", new long[]{98, 980});
            combos.put("3", new long[]{298, 2980});
            exchangeCombos.put("1", new long[]{10, 100});
            exchangeCombos.put("2", new long[]{100, 1000});
        }

        public Gift gift(String id, String name, long coin, long score, String category, String treasureGiftId) {
            Gift g = new Gift();
            g.id = id;
            g.name = name;
            g.coin = coin;
            g.score = score;
            g.category = category;
            g.treasureGiftId = treasureGiftId;
            gifts.put(id, g);
            return g;
        }

        public Ornament ornament(String id, String name, String category, long coin, long score, String days) {
            Ornament o = new Ornament();
            o.id = id;
            o.name = name;
            o.category = category;
            o.coin = coin;
            o.score = score;
            o.days = days;
            ornaments.put(id, o);
            return o;
        }

        public SpecialNumber number(String id, String number, long coin, String category) {
            SpecialNumber n = new SpecialNumber();
            n.id = id;
            n.number = number;
            n.coin = coin;
            n.category = category;
            numbers.put(id, n);
            return n;
        }
    }

    @Override
    public void register(BackendServer server) {
        server.route("/live/gift/index", call -> giftIndex(call));
        server.route("/live/gift/send", call -> sendGift(call));
        server.route("/live/gift/DrawFlgYList", call -> drawGifts(call));
        server.route("/live/gift/sendSpecial", call -> sendDrawn(call));
        server.route("/user/shortposts/sendGift", call -> sendGift(call));
        server.route("/live/gift/treasureList", call -> treasureList(call));
        server.route("/live/room/giftList", call -> roomGiftLog(call));
        server.route("/live/treasure/open", call -> openTreasure(call));
        server.route("/live/treasure/send", call -> sendGift(call));
        server.route("/user/knapsack/gift", call -> knapsack(call));
        server.route("/user/knapsack/sendGift", call -> sendKnapsack(call));
        server.route("/ornament/ornament/listV2", call -> ornamentsByCategory(call));
        server.route("/ornament/ornament/list", call -> ornamentList(call, false));
        server.route("/ornament/ornament/ownerList", call -> ornamentList(call, true));
        server.route("/ornament/ornament/owner", call -> wearing(call));
        server.route("/ornament/ornament/buy", call -> buyOrnament(call));
        server.route("/ornament/specialnumber/index", call -> numbers(call));
        server.route("/ornament/specialnumber/buyUserNumber", call -> buyNumber(call, "user"));
        server.route("/ornament/specialnumber/buyRoomNumber", call -> buyNumber(call, "room"));
        server.route("/user/recharge/index", call -> rechargeIndex(call));
        server.route("/user/recharge/paymethods", call -> payMethods());
        server.route("/user/recharge/unifiedpay", call -> unifiedPay(call));
        server.route("/user/recharge/zfb", call -> legacyOrder(call, "alipay"));
        server.route("/user/Recharge/lzpay", call -> legacyOrder(call, "wx"));
        server.route("/user/profile/coinLog", call -> coinLog(call));
        server.route("/user/profile/cashLog", call -> cashLog(call));
        server.route("/user/exchange/index", call -> exchangeIndex(call));
        server.route("/user/exchange/add", call -> exchange(call));
        server.route("/user/exchange/log", call -> exchangeLog(call));
        server.route("/account/verifycode/withdraw", call -> {
            Users.User me = call.requireUser();
            call.server().state(State.class).withdrawCodes.put(me.id, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            return null;
        });
        server.route("/user/withdraw/account", call -> withdrawAccount(call));
        server.route("/user/withdraw/calculateServiceCharge", call -> serviceCharge(call));
        server.route("/user/withdraw/add", call -> withdraw(call));
        server.route("/user/withdraw/log", call -> withdrawLog(call));
        server.route("/live/redenvelopet/sendRedEnvelopeT", call -> sendRedPacket(call, false));
        server.route("/live/redenvelopet/sendChat", call -> sendRedPacket(call, true));
        server.route("/live/redenvelopet/takeRedEnvelope", call -> takeRedPacket(call));
        server.route("/live/redenvelopet/RedEnvelopeDetail", call -> redPacketDetail(call));
    }

    // ---- 给测试和其他部分用 ----

    /** 把订单记为已付并给用户加金币（只有测试自己调用时才会付款） */
    public static void markPaid(BackendServer server, String orderId) {
        State s = server.state(State.class);
        Order o = s.orders.get(orderId);
        if (o == null || "paid".equals(o.status)) return;
        o.status = "paid";
        Users.User u = server.users().byId(o.userId);
        if (u != null) {
            u.coin += o.coin;
            bill(s, u.id, o.coin, "recharge", "充值");
        }
    }

    /** 往用户背包里放礼物 */
    public static KnapsackItem addToKnapsack(BackendServer server, String userId, String giftId, long number) {
        State s = server.state(State.class);
        KnapsackItem item = new KnapsackItem();
        item.id = String.valueOf(++s.seq);
        item.giftId = giftId;
        item.number = number;
        s.knapsacks.computeIfAbsent(userId, k -> new ArrayList<>()).add(item);
        return item;
    }

    // ---- 礼物 ----

    private Object giftIndex(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        Map<String, List<Map<String, Object>>> byCategory = new LinkedHashMap<>();
        for (Gift g : s.gifts.values()) {
            String cat = g.treasureGiftId != null ? "treasure" : g.category;
            byCategory.computeIfAbsent(cat, k -> new ArrayList<>()).add(giftItem(call, g));
        }
        // 房间外（私聊）的礼物框要红包：第一格是发红包的入口（gift_id -100），点它进发私聊红包页
        if ("Y".equals(call.param("red_envelope_chat", ""))) {
            Gift packet = new Gift();
            packet.id = "-100";
            packet.name = "红包";
            byCategory.computeIfAbsent("coin", k -> new ArrayList<>()).add(0, giftItem(call, packet));
        }
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byCategory.entrySet()) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("category_id", e.getKey());
            tab.put("category_name", "coin".equals(e.getKey()) ? "礼物" : "score".equals(e.getKey()) ? "积分" : "宝箱");
            tab.put("items", e.getValue());
            tabs.add(tab);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("gift", tabs);
        d.put("user_coin", String.valueOf(me.coin));
        d.put("user_score", String.valueOf(score(s, me)));
        return d;
    }

    private Map<String, Object> giftItem(Call call, Gift g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gift_id", g.id);
        m.put("gift_name", g.name);
        m.put("gift_logo", call.server().url() + "/static/img/gift_" + g.id + ".png");
        m.put("gift_coin", String.valueOf(g.coin));
        m.put("gift_score", String.valueOf(g.score));
        m.put("gift_buy_category", g.category);
        m.put("goods_category", g.treasureGiftId != null ? "treasure" : "gift");
        m.put("gift_source", "");
        m.put("gift_fans_group_level", "0");
        m.put("gift_continuous_flg", "Y");
        m.put("gift_draw_flg", g.draw ? "Y" : "N");
        m.put("gift_love_wall_flg", g.wall ? "Y" : "N");
        m.put("nobility_flg", "N");
        m.put("title_show", "0");
        return m;
    }

    /** 送礼：按 价格 × 数量 × 人数 扣金币（或积分），不够时返回 10027/10064，收礼人记收益 */
    private Object sendGift(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        String giftId = call.param("gift_id", call.param("category"));
        Gift g = giftId == null ? null : s.gifts.get(giftId);
        if (g == null) return Reply.fail(MALL_ERROR, "礼物不存在");
        long number = call.intParam("gift_number", 0);
        if (number <= 0) return Reply.fail(Users.PARAM_ERROR, "请选择礼物数量");
        List<Users.User> receivers = receivers(call);
        if (receivers.isEmpty()) return Reply.fail(Users.PARAM_ERROR, "请选择送礼对象");
        Object fail = charge(s, me, g, number * receivers.size());
        if (fail != null) return fail;
        deliver(call, s, me, g, number, receivers);
        return sendResult(call, s, me, g, number, receivers, null);
    }

    /** 按 价格 × 份数 扣金币（或积分）并记账；不够时返回 10027/10064 的回复，扣成了返回 null */
    private static Object charge(State s, Users.User me, Gift g, long total) {
        if ("score".equals(g.category)) {
            long cost = g.score * total;
            if (score(s, me) < cost) return Reply.fail(SCORE_NOT_ENOUGH, "积分不足");
            s.scores.put(me.id, score(s, me) - cost);
        } else {
            long cost = g.coin * total;
            if (me.coin < cost) return Reply.fail(COIN_NOT_ENOUGH, "金币不足，请先充值");
            me.coin -= cost;
            bill(s, me.id, -cost, "gift", "送礼物-" + g.name);
        }
        return null;
    }

    /** 收礼人记收益、礼物墙和送礼记录（和告白） */
    private static void deliver(Call call, State s, Users.User me, Gift g, long number, List<Users.User> receivers) {
        String roomId = call.param("room_id", call.param("public_chat_room_id", ""));
        String wallContent = call.param("love_wall_content", "");
        for (Users.User to : receivers) {
            long value = ("score".equals(g.category) ? 0 : g.coin) * number;
            to.dot += value;
            if (value > 0) HomePaths.addGift(call.server(), roomId, me.id, to.id, value);
            seatHeart(call, to, value);
            CommunityPaths.giftToPost(call, me.id, value);
            logRoomGift(s, roomId, me, to, g, number);
            if (!wallContent.isEmpty()) CommunityPaths.addWall(call.server(), me.id, to.id, wallContent);
        }
        RoomModePaths.giftSent(call.server(), roomId, ("score".equals(g.category) ? 0 : g.coin) * number * receivers.size());
    }

    /** 能涂鸦的礼物：d.list 同礼物框一格的字段 */
    private Object drawGifts(Call call) {
        return giftList(call, g -> g.draw);
    }

    /** d.list：合 which 的礼物，字段同礼物框一格 */
    private Object giftList(Call call, java.util.function.Predicate<Gift> which) {
        call.requireUser();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Gift g : call.server().state(State.class).gifts.values()) {
            if (which.test(g)) items.add(giftItem(call, g));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", items);
        return d;
    }

    /**
     * 送涂鸦礼物：special_gift_json 是画出的点（每点 {x, y, model:{gift_id…}}），每点一个礼物，
     * 每位收礼人一份（同涂鸦框算总价：价格 × 点数 × 人数）；少于 10 个点不收，扣费和记录同 /live/gift/send
     */
    private Object sendDrawn(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        Map<Gift, Long> drawn = new LinkedHashMap<>();
        int points = 0;
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(call.require("special_gift_json")).getAsJsonArray()) {
            Gift g = s.gifts.get(e.getAsJsonObject().getAsJsonObject("model").get("gift_id").getAsString());
            if (g == null || !g.draw) return Reply.fail(MALL_ERROR, "礼物不能涂鸦");
            drawn.merge(g, 1L, Long::sum);
            points++;
        }
        if (points < 10) return Reply.fail(Users.PARAM_ERROR, "礼物数量需不少于10个");
        List<Users.User> receivers = receivers(call);
        if (receivers.isEmpty()) return Reply.fail(Users.PARAM_ERROR, "请选择送礼对象");
        long cost = 0;
        for (Map.Entry<Gift, Long> e : drawn.entrySet()) cost += e.getKey().coin * e.getValue() * receivers.size();
        if (me.coin < cost) return Reply.fail(COIN_NOT_ENOUGH, "金币不足，请先充值");
        for (Map.Entry<Gift, Long> e : drawn.entrySet()) {
            charge(s, me, e.getKey(), e.getValue() * receivers.size());
            deliver(call, s, me, e.getKey(), e.getValue(), receivers);
        }
        Map.Entry<Gift, Long> first = drawn.entrySet().iterator().next();
        return sendResult(call, s, me, first.getKey(), first.getValue(), receivers, null);
    }

    /** 送礼的房间（room_id），没有为 null */
    private static RoomPaths.Room giftRoom(Call call) {
        return call.server().state(RoomPaths.State.class).rooms.get(call.param("room_id", ""));
    }

    /** 收礼人在送礼房间的麦上时，麦位心动值加礼物值（心动值统计开着，或相亲、团战房：房间页这时显示心动值） */
    private static void seatHeart(Call call, Users.User to, long value) {
        RoomPaths.Room r = giftRoom(call);
        RoomPaths.Seat seat = r == null ? null : r.seatOf(to.id);
        if (seat != null && ("Y".equals(r.heartOpen) || "friend".equals(r.category) || "team_battles".equals(r.category))) {
            seat.heart += value;
        }
    }

    /**
     * push_data 一条的房间字段（HnRoomImGiftMsgEntity.DataBean）：room_id，各麦位的心动值，团战房比拼中的两队力量值；
     * 客户端没说自己发（client_send_flg、client_send_flg_user）时由这里以 send_gift 推给房间群
     */
    private static void roomPush(Call call, Map<String, Object> p) {
        RoomPaths.Room r = giftRoom(call);
        // 给自己开宝箱：开出的礼物进背包，不是房间里的送礼
        if (r == null || "/live/treasure/open".equals(call.path)) return;
        p.put("room_id", r.id);
        p.put("room_total_rich", String.valueOf(RoomPaths.totalRich(call.server(), r.id)));
        List<Object> seats = new ArrayList<>();
        for (RoomPaths.Seat seat : r.seats) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_seat_number", String.valueOf(seat.number));
            m.put("user_id", seat.userId);
            m.put("room_seat_heart_value", String.valueOf(seat.heart));
            seats.add(m);
        }
        p.put("room_seat", seats);
        Object team = RoomModePaths.teamDetail(call.server(), r).get("room_team_battles_value");
        if (team != null) p.put("room_team_battles_value", team);
        if (call.param("client_send_flg") != null || call.param("client_send_flg_user") != null) return;
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "send_gift");
        msg.put("data", p);
        ImPaths.send("admin", null, r.id, new com.google.gson.Gson().toJson(msg));
    }

    private Map<String, Object> sendResult(Call call, State s, Users.User me, Gift g, long number,
                                           List<Users.User> receivers, KnapsackItem item) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("gift_id", g.id);
        d.put("gift_name", g.name);
        d.put("gift_logo", call.server().url() + "/static/img/gift_" + g.id + ".png");
        d.put("gift_number", String.valueOf(number));
        d.put("gift_source", "");
        d.put("user_coin", String.valueOf(me.coin));
        d.put("user_score", String.valueOf(score(s, me)));
        d.put("rich_exp", String.valueOf(g.coin * number * receivers.size()));
        d.put("charm_exp", "0");
        if (item != null) d.put("item_number", String.valueOf(item.number));
        List<Map<String, Object>> pushes = new ArrayList<>();
        for (Users.User to : receivers) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("gift_id", g.id);
            p.put("gift_name", g.name);
            p.put("gift_logo", call.server().url() + "/static/img/gift_" + g.id + ".png");
            p.put("gift_number", String.valueOf(number));
            p.put("gift_coin", String.valueOf(g.coin));
            Map<String, Object> fuser = new LinkedHashMap<>();
            fuser.put("user_id", me.id);
            fuser.put("user_nickname", me.nickname);
            fuser.put("user_avatar", me.avatar);
            fuser.put("user_gender", me.gender);
            p.put("fuser", fuser);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("user_id", to.id);
            user.put("user_nickname", to.nickname);
            user.put("user_avatar", to.avatar);
            List<Object> list = new ArrayList<>();
            list.add(user);
            p.put("user_list", list);
            roomPush(call, p);
            pushes.add(p);
        }
        d.put("push_data", pushes);
        return d;
    }

    private List<Users.User> receivers(Call call) {
        List<Users.User> out = new ArrayList<>();
        // 社区送礼（/user/shortposts/sendGift）只带 posts_id：收礼人是动态的作者
        String ids = call.param("user_ids", CommunityPaths.giftToPost(call, null, 0));
        for (String id : ids.split(",")) {
            Users.User u = call.server().users().byId(id.trim());
            if (u != null) out.add(u);
        }
        return out;
    }

    private static void logRoomGift(State s, String roomId, Users.User from, Users.User to, Gift g, long number) {
        RoomGift r = new RoomGift();
        r.roomId = roomId;
        r.fromUserId = from.id;
        r.toUserId = to.id;
        r.giftId = g.id;
        r.number = number;
        s.roomGifts.add(r);
    }

    /** 房间礼物记录：本房间送出的礼物，新的在前 */
    private Object roomGiftLog(Call call) {
        call.requireUser();
        State s = call.server().state(State.class);
        String roomId = call.require("room_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (RoomGift r : s.roomGifts) {
            if (!r.roomId.equals(roomId)) continue;
            Gift g = s.gifts.get(r.giftId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gift_logo", call.server().url() + "/static/img/gift_" + g.id + ".png");
            m.put("gift_name", g.name);
            m.put("gift_number", String.valueOf(r.number));
            m.put("gift_total_coin", String.valueOf(g.coin * r.number));
            m.put("send_user_nickname", call.server().users().byId(r.fromUserId).nickname);
            m.put("get_user_nickname", call.server().users().byId(r.toUserId).nickname);
            m.put("create_time", String.valueOf(r.time));
            list.add(0, m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    private Object treasureList(Call call) {
        return giftList(call, g -> g.treasureGiftId != null);
    }

    /** 给自己开宝箱：扣宝箱价，开出的礼物放进背包 */
    private Object openTreasure(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        Gift box = s.gifts.get(call.param("category", ""));
        if (box == null || box.treasureGiftId == null) return Reply.fail(MALL_ERROR, "宝箱不存在");
        long number = call.intParam("gift_number", 0);
        if (number <= 0) return Reply.fail(Users.PARAM_ERROR, "请选择宝箱数量");
        long cost = box.coin * number;
        if (me.coin < cost) return Reply.fail(COIN_NOT_ENOUGH, "金币不足，请先充值");
        me.coin -= cost;
        bill(s, me.id, -cost, "treasure", "开宝箱-" + box.name);
        Gift prize = s.gifts.get(box.treasureGiftId);
        KnapsackItem item = addToKnapsack(call.server(), me.id, prize.id, number);
        List<Users.User> self = new ArrayList<>();
        self.add(me);
        Map<String, Object> d = sendResult(call, s, me, prize, number, self, item);
        List<Map<String, Object>> rewards = new ArrayList<>();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("name", prize.name);
        r.put("number", String.valueOf(number));
        r.put("icon", call.server().url() + "/static/img/gift_" + prize.id + ".png");
        rewards.add(r);
        d.put("reward_list", rewards);
        return d;
    }

    private Object knapsack(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        List<Map<String, Object>> list = new ArrayList<>();
        long total = 0;
        for (KnapsackItem item : s.knapsacks.getOrDefault(me.id, new ArrayList<>())) {
            if (item.number <= 0) continue;
            Gift g = s.gifts.get(item.giftId);
            Map<String, Object> m = giftItem(call, g);
            m.put("gift_number", String.valueOf(item.number));
            m.put("knapsack_item_id", item.id);
            m.put("knapsack_category", "gift");
            list.add(m);
            total += g.coin * item.number;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("totalGiftCoin", String.valueOf(total));
        return d;
    }

    /** 送背包礼物：只扣背包里的个数，不扣金币 */
    private Object sendKnapsack(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        String itemId = call.require("knapsack_item_id");
        KnapsackItem item = null;
        for (KnapsackItem k : s.knapsacks.getOrDefault(me.id, new ArrayList<>())) {
            if (k.id.equals(itemId)) item = k;
        }
        if (item == null) return Reply.fail(MALL_ERROR, "背包里没有这个礼物");
        long number = call.intParam("gift_number", 0);
        List<Users.User> receivers = receivers(call);
        if (number <= 0 || receivers.isEmpty()) return Reply.fail(Users.PARAM_ERROR, "请选择礼物数量和送礼对象");
        if (item.number < number * receivers.size()) return Reply.fail(MALL_ERROR, "背包礼物数量不足");
        item.number -= number * receivers.size();
        Gift g = s.gifts.get(item.giftId);
        String roomId = call.param("room_id", call.param("public_chat_room_id", ""));
        for (Users.User to : receivers) {
            to.dot += g.coin * number;
            HomePaths.addGift(call.server(), roomId, me.id, to.id, g.coin * number);
            seatHeart(call, to, g.coin * number);
            logRoomGift(s, roomId, me, to, g, number);
        }
        RoomModePaths.giftSent(call.server(), roomId, g.coin * number * receivers.size());
        return sendResult(call, s, me, g, number, receivers, item);
    }

    // ---- 装扮与靓号 ----

    private Object ornamentsByCategory(Call call) {
        call.requireUser();
        State s = call.server().state(State.class);
        String only = call.param("category", "");
        Map<String, List<Map<String, Object>>> byCategory = new LinkedHashMap<>();
        for (Ornament o : s.ornaments.values()) {
            if (!only.isEmpty() && !only.equals(o.category)) continue;
            byCategory.computeIfAbsent(o.category, k -> new ArrayList<>()).add(ornamentItem(call, o));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byCategory.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title_name", e.getKey());
            m.put("subtitle_name", "");
            m.put("category", e.getKey());
            m.put("item", e.getValue());
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    private Object ornamentList(Call call, boolean ownedOnly) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        String only = call.param("category", "");
        List<String> mine = s.owned.getOrDefault(me.id, new ArrayList<>());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ornament o : s.ornaments.values()) {
            if (!only.isEmpty() && !only.equals(o.category)) continue;
            if (ownedOnly && !mine.contains(o.id)) continue;
            list.add(ornamentItem(call, o));
        }
        Map<String, Object> d = ownedOnly ? wearing(call) : new LinkedHashMap<>();
        d.put("list", page(call, list));
        return d;
    }

    /** 资料里的装扮字段（/user/profile/update 存下的装扮 ID） */
    private static final String[] WORN = {"user_avatar_frame", "user_bubble", "user_mount", "user_entrance_effects",
            "user_sound_wave", "user_title_id", "user_profile_effects"};

    /** 我的装扮：每类正戴着的装扮（没戴为 ornament_id 0） */
    private Map<String, Object> wearing(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : WORN) {
            Object id = me.extra.get(key);
            Ornament o = id == null ? null : s.ornaments.get(id.toString());
            Map<String, Object> m = o == null ? new LinkedHashMap<>() : ornamentItem(call, o);
            m.put("ornament_id", o == null ? "0" : o.id);
            d.put(key, m);
        }
        return d;
    }

    private Map<String, Object> ornamentItem(Call call, Ornament o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ornament_id", o.id);
        m.put("ornament_name", o.name);
        m.put("ornament_category", o.category);
        m.put("ornament_sale_coin", String.valueOf(o.coin));
        m.put("ornament_sale_score", String.valueOf(o.score));
        m.put("ornament_buy_category", o.score > 0 ? "score" : "coin");
        m.put("ornament_effective_day", o.days);
        m.put("ornament_static_img", call.server().url() + "/static/img/ornament_" + o.id + ".png");
        m.put("ornament_source", o.source);
        m.put("expire_flg", "N");
        // 到期：-1 为永久，否则按有效天数（页面显示 “show_time后到期”）
        m.put("ornament_expire_time", o.days);
        m.put("show_time", "-1".equals(o.days) ? "永久" : o.days + "天");
        return m;
    }

    /** 买装扮：按金币或积分扣，已拥有的再买算续期 */
    private Object buyOrnament(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        Ornament o = s.ornaments.get(call.require("ornament_id"));
        if (o == null) return Reply.fail(MALL_ERROR, "装扮不存在");
        if (o.score > 0) {
            if (score(s, me) < o.score) return Reply.fail(SCORE_NOT_ENOUGH, "积分不足");
            s.scores.put(me.id, score(s, me) - o.score);
        } else {
            if (me.coin < o.coin) return Reply.fail(COIN_NOT_ENOUGH, "金币不足，请先充值");
            me.coin -= o.coin;
            bill(s, me.id, -o.coin, "ornament", "购买装扮-" + o.name);
        }
        List<String> mine = s.owned.computeIfAbsent(me.id, k -> new ArrayList<>());
        if (!mine.contains(o.id)) mine.add(o.id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_coin", String.valueOf(me.coin));
        d.put("user_score", String.valueOf(score(s, me)));
        d.put("msg", "购买成功");
        return d;
    }

    private Object numbers(Call call) {
        call.requireUser();
        State s = call.server().state(State.class);
        String only = call.param("category", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (SpecialNumber n : s.numbers.values()) {
            if (n.ownerId != null || (!only.isEmpty() && !only.equals(n.category))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("special_number_id", n.id);
            m.put("special_number", n.number);
            m.put("special_number_name", n.number);
            m.put("special_number_coin", String.valueOf(n.coin));
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", page(call, list));
        return d;
    }

    private Object buyNumber(Call call, String category) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        SpecialNumber n = s.numbers.get(call.require("number_id"));
        if (n == null || !category.equals(n.category)) return Reply.fail(MALL_ERROR, "靓号不存在");
        if (n.ownerId != null) return Reply.fail(MALL_ERROR, "靓号已被购买");
        if (me.coin < n.coin) return Reply.fail(COIN_NOT_ENOUGH, "金币不足，请先充值");
        me.coin -= n.coin;
        n.ownerId = me.id;
        bill(s, me.id, -n.coin, "number", "购买靓号-" + n.number);
        if ("user".equals(category)) me.number = n.number;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_coin", String.valueOf(me.coin));
        return d;
    }

    // ---- 充值 ----

    private Object rechargeIndex(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        boolean first = true;
        for (Order o : s.orders.values()) {
            if (o.userId.equals(me.id) && "paid".equals(o.status)) first = false;
        }
        List<Map<String, Object>> combos = new ArrayList<>();
        for (Map.Entry<String, long[]> e : s.combos.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("recharge_combo_id", e.getKey());
            m.put("recharge_combo_fee", String.valueOf(e.getValue()[0]));
            m.put("recharge_combo_coin", String.valueOf(e.getValue()[1]));
            m.put("user_recharge_is_first", first ? "Y" : "N");
            combos.add(m);
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_coin", String.valueOf(me.coin));
        user.put("user_is_first_recharge", first ? "Y" : "N");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user", user);
        d.put("recharge_combo", combos);
        d.put("tb_recharge_open", "N");
        return d;
    }

    private Object payMethods() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] m : new String[][]{{"alipay", "支付宝"}, {"wx", "微信支付"}}) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("pay_method", m[0]);
            item.put("name", m[1]);
            list.add(item);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    private Order newOrder(Call call, Users.User me, String method) {
        State s = call.server().state(State.class);
        Order o = new Order();
        o.id = "R" + (++s.seq);
        o.userId = me.id;
        o.payMethod = method;
        String comboId = call.param("recharge_combo_id", "");
        long[] combo = s.combos.get(comboId);
        if (combo != null) {
            o.comboId = comboId;
            o.fee = combo[0];
            o.coin = combo[1];
        } else {
            long money = call.intParam("custom_money", 0);
            if (money <= 0) throw new Reply.Failure(Users.PARAM_ERROR, "请选择充值金额");
            o.fee = money;
            o.coin = money * 10;
        }
        s.orders.put(o.id, o);
        return o;
    }

    /** 通用下单：wx 原生（预支付单）或 alipay 原生（订单串）；订单停在未付款 */
    private Object unifiedPay(Call call) {
        Users.User me = call.requireUser();
        String method = call.require("pay_method");
        if (!"wx".equals(method) && !"alipay".equals(method)) return Reply.fail(MALL_ERROR, "暂不支持的支付方式");
        Order o = newOrder(call, me, method);
        Map<String, Object> params = new LinkedHashMap<>();
        if ("wx".equals(method)) {
            params.put("appid", "wx_stand_in");
            params.put("partnerid", "1000000");
            params.put("prepayid", "prepay_" + o.id);
            params.put("package", "Sign=WXPay");
            params.put("noncestr", o.id);
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("sign", "stand_in");
        } else {
            params.put("order_string", "out_trade_no=" + o.id + "&total_amount=" + o.fee);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", o.id);
        d.put("pay_method", method);
        d.put("render_type", "native");
        d.put("transaction_id", "");
        d.put("pay_params", params);
        return d;
    }

    private Object legacyOrder(Call call, String method) {
        Users.User me = call.requireUser();
        Order o = newOrder(call, me, method);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_recharge_order_id", o.id);
        if ("wx".equals(method)) {
            d.put("appid", "wx_stand_in");
            d.put("partnerid", "1000000");
            d.put("prepayid", "prepay_" + o.id);
            d.put("package", "Sign=WXPay");
            d.put("noncestr", o.id);
            d.put("timestamp", (int) (System.currentTimeMillis() / 1000));
            d.put("sign", "stand_in");
        } else {
            d.put("data", "out_trade_no=" + o.id + "&total_amount=" + o.fee);
        }
        return d;
    }

    // ---- 账单、兑换、提现 ----

    private static void bill(State s, String userId, long coin, String category, String name) {
        Bill b = new Bill();
        b.id = String.valueOf(++s.seq);
        b.userId = userId;
        b.coin = coin;
        b.category = category;
        b.name = name;
        s.bills.add(0, b);
    }

    /** 金币账单；category 为 recharge（收入）或 expense（支出），空为全部 */
    private Object coinLog(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        String category = call.param("category", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bill b : s.bills) {
            if (!b.userId.equals(me.id)) continue;
            if ("recharge".equals(category) && b.coin < 0) continue;
            if ("expense".equals(category) && b.coin >= 0) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("log_id", b.id);
            m.put("coin", (b.coin > 0 ? "+" : "") + b.coin);
            m.put("category_name", b.name);
            m.put("create_time", time(b.time));
            m.put("show_detail_flg", "N");
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", page(call, list));
        return d;
    }

    /** 现金收益记录（邀请收益页），新的在前 */
    private Object cashLog(Call call) {
        Users.User me = call.requireUser();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bill b : call.server().state(State.class).cashBills) {
            if (!b.userId.equals(me.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("log_id", b.id);
            m.put("category_id", b.category);
            m.put("category_name", b.name);
            m.put("remark", b.name);
            m.put("cash", (b.coin > 0 ? "+" : "") + b.coin);
            m.put("create_time", String.valueOf(b.time));
            m.put("show_detail_flg", "N");
            list.add(0, m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", page(call, list));
        return d;
    }

    private Object exchangeIndex(Call call) {
        call.requireUser();
        State s = call.server().state(State.class);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, long[]> e : s.exchangeCombos.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("combo_id", e.getKey());
            m.put("consume", String.valueOf(e.getValue()[0]));
            m.put("coin", String.valueOf(e.getValue()[1]));
            list.add(m);
        }
        Map<String, Object> custom = new LinkedHashMap<>();
        custom.put("combo_id", "custom");
        custom.put("coin", "10");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("custom_exchange_combo", custom);
        return d;
    }

    /** 收益兑换金币：套餐按其比例，custom 按 1 收益 = 10 金币；收益不足时失败 */
    private Object exchange(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        String comboId = call.require("combo_id");
        long consume;
        long coin;
        if ("custom".equals(comboId)) {
            consume = call.intParam("number", 0);
            coin = consume * 10;
        } else {
            long[] combo = s.exchangeCombos.get(comboId);
            if (combo == null) return Reply.fail(MALL_ERROR, "兑换套餐不存在");
            consume = combo[0];
            coin = combo[1];
        }
        if (consume <= 0) return Reply.fail(Users.PARAM_ERROR, "请输入兑换数量");
        if (me.dot < consume) return Reply.fail(MALL_ERROR, "收益不足，无法兑换");
        me.dot -= consume;
        me.coin += coin;
        bill(s, me.id, coin, "exchange", "收益兑换:" + consume);
        return balances(me);
    }

    private Object exchangeLog(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bill b : s.bills) {
            if (!b.userId.equals(me.id) || !"exchange".equals(b.category)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("consume", b.name.substring(b.name.indexOf(':') + 1));
            m.put("coin", String.valueOf(b.coin));
            m.put("create_time", time(b.time));
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", page(call, list));
        return d;
    }

    private Object withdrawAccount(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        Map<String, Object> d = new LinkedHashMap<>();
        for (int i = s.withdraws.size() - 1; i >= 0; i--) {
            Withdraw w = s.withdraws.get(i);
            if (w.userId.equals(me.id)) {
                d.put("account", w.account);
                d.put("real_name", w.name);
                return d;
            }
        }
        d.put("account", "");
        d.put("real_name", "");
        return d;
    }

    private long charge(State s, long cash) {
        return cash * s.withdrawChargePercent / 100;
    }

    private Object serviceCharge(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        Map<String, Object> d = balances(me);
        d.put("service_charge", String.valueOf(charge(s, call.intParam("cash", 0))));
        d.put("check_flg", "Y");
        return d;
    }

    /** 提现：金额须不少于最低额、不超过收益余额，扣收益并记一条审核中的记录 */
    private Object withdraw(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        long cash = call.intParam("cash", 0);
        if (cash <= 0) return Reply.fail(Users.PARAM_ERROR, "请输入提现金额");
        if (cash < s.withdrawMin) return Reply.fail(MALL_ERROR, "最低提现金额为" + s.withdrawMin);
        if (cash > me.dot) return Reply.fail(MALL_ERROR, "提现金额超过可提现余额");
        String account = call.require("account");
        String code = call.param("code");
        if (code != null && !code.equals(s.withdrawCodes.get(me.id))) return Reply.fail(Users.PARAM_ERROR, "验证码错误");
        me.dot -= cash;
        Withdraw w = new Withdraw();
        w.userId = me.id;
        w.cash = cash;
        w.serviceCharge = charge(s, cash);
        w.account = account;
        w.name = call.param("name", "");
        s.withdraws.add(w);
        Map<String, Object> d = balances(me);
        d.put("service_charge", String.valueOf(w.serviceCharge));
        return d;
    }

    private Object withdrawLog(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Withdraw w : s.withdraws) {
            if (!w.userId.equals(me.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", String.valueOf(w.cash));
            m.put("service_charge", String.valueOf(w.serviceCharge));
            m.put("create_time", time(w.time));
            m.put("user_realname", w.name);
            m.put("status", "checking");
            list.add(0, m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", page(call, list));
        return d;
    }

    // ---- 红包 ----

    /** 发红包：扣 金额 + 服务费；房间红包个数 1-500，私聊红包一个 */
    private Object sendRedPacket(Call call, boolean chat) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        long money = call.intParam("money", 0);
        int count = chat ? 1 : call.intParam("list_count", 0);
        if (money <= 0 || count <= 0) return Reply.fail(Users.PARAM_ERROR, "请输入红包金额和个数");
        if (money < count) return Reply.fail(MALL_ERROR, "每个红包至少1" + "钻石");
        long cost = money + money * s.redPacketChargePercent / 100;
        if (me.coin < cost) return Reply.fail(COIN_NOT_ENOUGH, "余额不足，请先充值");
        RedPacket p = new RedPacket();
        p.id = String.valueOf(++s.seq);
        p.senderId = me.id;
        p.money = money;
        p.surplusMoney = money;
        p.count = count;
        p.content = call.param("content", "大吉大利，财源滚滚！");
        if (chat) {
            Users.User to = call.server().users().byId(call.require("to_user_id"));
            if (to == null) return Reply.fail(MALL_ERROR, "用户不存在");
            p.toUserId = to.id;
            p.getType = "chat";
        } else {
            p.roomId = call.require("room_id");
            p.getType = call.param("get_type", "room");
        }
        me.coin -= cost;
        bill(s, me.id, -cost, "redpacket", "发红包");
        s.redPackets.put(p.id, p);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("t_id", p.id);
        d.put("user_coin", String.valueOf(me.coin));
        return d;
    }

    /** 抢红包：每人一次；最后一个拿走剩余，其余拿剩余均值（至少 1） */
    private Object takeRedPacket(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        RedPacket p = s.redPackets.get(call.require("t_id"));
        if (p == null) return Reply.fail(MALL_ERROR, "红包不存在");
        if ("chat".equals(p.getType) && !me.id.equals(p.toUserId)) return Reply.fail(MALL_ERROR, "这不是给你的红包");
        Map<String, Object> d = new LinkedHashMap<>();
        if (p.grabs.containsKey(me.id)) {
            d.put("state", "received");
            d.put("money", String.valueOf(p.grabs.get(me.id)));
            d.put("fall_msg", "你已经领过这个红包了");
        } else if (p.grabs.size() >= p.count) {
            d.put("state", "over");
            d.put("money", "0");
            d.put("fall_msg", "手慢了，红包派完了");
        } else {
            int left = p.count - p.grabs.size();
            long got = left == 1 ? p.surplusMoney : Math.max(1, p.surplusMoney / left);
            p.surplusMoney -= got;
            p.grabs.put(me.id, got);
            if (p.grabs.size() == p.count) p.overTime = System.currentTimeMillis() / 1000;
            me.coin += got;
            bill(s, me.id, got, "redpacket", "领红包");
            d.put("state", "normal");
            d.put("money", String.valueOf(got));
            d.put("fall_msg", "");
        }
        d.put("next_red_envelope", nextRedPacket(call, s, p.roomId, me));
        return d;
    }

    private Object nextRedPacket(Call call, State s, String roomId, Users.User me) {
        Map<String, Object> next = new LinkedHashMap<>();
        next.put("t_id", "0");
        if (roomId.isEmpty()) return next;
        for (RedPacket p : s.redPackets.values()) {
            if (!roomId.equals(p.roomId) || p.grabs.size() >= p.count || p.grabs.containsKey(me.id)) continue;
            Users.User sender = call.server().users().byId(p.senderId);
            next.put("t_id", p.id);
            next.put("room_id", p.roomId);
            next.put("content", p.content);
            next.put("duraiont_time", "0");
            next.put("get_type", p.getType);
            next.put("user_id", p.senderId);
            next.put("user_avatar", sender == null ? "" : sender.avatar);
            next.put("user_nickname", sender == null ? "" : sender.nickname);
            break;
        }
        return next;
    }

    private Object redPacketDetail(Call call) {
        Users.User me = call.requireUser();
        State s = call.server().state(State.class);
        RedPacket p = s.redPackets.get(call.require("t_id"));
        if (p == null) return Reply.fail(MALL_ERROR, "红包不存在");
        Users.User sender = call.server().users().byId(p.senderId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : p.grabs.entrySet()) {
            Users.User u = call.server().users().byId(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", e.getKey());
            m.put("user_nickname", u == null ? "" : u.nickname);
            m.put("user_avatar", u == null ? "" : u.avatar);
            m.put("money", String.valueOf(e.getValue()));
            m.put("time", time(p.startTime));
            list.add(m);
        }
        boolean over = p.grabs.size() >= p.count;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_nickname", sender == null ? "" : sender.nickname);
        d.put("money", String.valueOf(p.money));
        d.put("surplus_money", String.valueOf(p.surplusMoney));
        d.put("my_get_money", String.valueOf(p.grabs.getOrDefault(me.id, 0L)));
        d.put("list_count", String.valueOf(p.count - p.grabs.size()));
        d.put("state", over ? "over" : "normal");
        d.put("start_time", p.startTime);
        d.put("over_time", over ? p.overTime : 0);
        d.put("list", list);
        return d;
    }

    // ---- 工具 ----

    private static long score(State s, Users.User u) {
        return s.scores.getOrDefault(u.id, 0L);
    }

    private static Map<String, Object> balances(Users.User me) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_coin", String.valueOf(me.coin));
        d.put("user_dot", String.valueOf(me.dot));
        d.put("user_cash", String.valueOf(me.dot));
        return d;
    }

    private static <T> List<T> page(Call call, List<T> all) {
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
