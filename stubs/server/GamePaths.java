// Backend stand-in (package server): the game center. Star Abyss (double
// turntable): pool, draws charged from the user's coins, doubling progress, rank and records.
// Draws are decided here with the state's Random; tests read what was drawn from the state.
// Juliet is in JulietPaths, the room games in GameRoomPaths.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GamePaths implements Paths {

    /** 奖池里的一个礼物 */
    public static class Gift {
        public int id;
        public String name;
        public int coin;

        public Gift(int id, String name, int coin) {
            this.id = id;
            this.name = name;
            this.coin = coin;
        }
    }

    /** 一次抽奖的记录 */
    public static class Draw {
        public int id;
        public String userId;
        public String nickname;
        public int cost;
        public boolean doubled;
        public final List<Gift> gifts = new ArrayList<>();
        public String time;
    }

    public static class State {
        public boolean enabled = true;
        public int drawCost = 20;
        /** 集齐翻倍所需的个数 */
        public int doublingNum = 3;
        public String instructions = "每次消耗金币抽取礼物，集齐翻倍礼物可获得翻倍奖励。";
        public final List<Gift> pool = new ArrayList<>();
        public final List<Gift> doublingGifts = new ArrayList<>();
        public Random random = new Random();
        public final List<Draw> draws = new ArrayList<>();
        /** 用户 -> 翻倍礼物 ID -> 已得个数 */
        public final Map<String, Map<Integer, Integer>> collected = new LinkedHashMap<>();

        public State() {
            pool.add(new Gift(101, "星光", 10));
            pool.add(new Gift(102, "玫瑰", 20));
            pool.add(new Gift(103, "星舰", 520));
            doublingGifts.add(pool.get(2));
        }
    }

    @Override
    public void register(BackendServer server) {
        server.route("/v2/game/doubleturntable/index", call -> index(call));
        server.route("/v2/game/doubleturntable/draw", call -> draw(call));
        server.route("/v2/game/doubleturntable/doublingProgress", call -> Reply.ok(progress(call)));
        server.route("/v2/game/doubleturntable/rank", call -> rank(call));
        server.route("/v2/game/doubleturntable/record", call -> record(call));
    }

    static State state(Call call) {
        return call.server().state(State.class);
    }

    private static Map<String, Object> gift(Gift g, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gift_id", g.id);
        m.put("gift_name", g.name);
        m.put("gift_logo", "");
        m.put("gift_coin", g.coin);
        m.put("count", count);
        return m;
    }

    private static Reply index(Call call) {
        State s = state(call);
        Map<String, Object> d = progress(call);
        List<Object> gifts = new ArrayList<>();
        for (Gift g : s.pool) gifts.add(gift(g, 0));
        d.put("game_enabled", s.enabled);
        d.put("gift_list", gifts);
        d.put("game_instructions", s.instructions);
        d.put("draw_cost", s.drawCost);
        return Reply.ok(d);
    }

    private static Map<String, Object> progress(Call call) {
        State s = state(call);
        Map<Integer, Integer> mine = s.collected.getOrDefault(call.requireUser().id, new LinkedHashMap<>());
        List<Object> list = new ArrayList<>();
        for (Gift g : s.doublingGifts) list.add(gift(g, mine.getOrDefault(g.id, 0)));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("doubling_gift_list", list);
        d.put("doubling_num", s.doublingNum);
        return d;
    }

    /** 扣 count 次的金币，从奖池随机发礼物；集齐翻倍礼物时本次奖励翻倍 */
    private static Reply draw(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        if (!s.enabled) return Reply.fail(1, "玩法已关闭");
        int count = Math.max(1, call.intParam("count", 1));
        int cost = count * s.drawCost;
        if (u.coin < cost) return Reply.fail(10003, "余额不足");
        u.coin -= cost;
        Draw draw = new Draw();
        draw.id = s.draws.size() + 1;
        draw.userId = u.id;
        draw.nickname = u.nickname;
        draw.cost = cost;
        draw.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
        Map<Integer, Integer> mine = s.collected.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        for (int i = 0; i < count; i++) {
            Gift g = s.pool.get(s.random.nextInt(s.pool.size()));
            draw.gifts.add(g);
            if (s.doublingGifts.contains(g)) mine.merge(g.id, 1, Integer::sum);
        }
        boolean doubled = false;
        for (Gift g : s.doublingGifts) {
            if (mine.getOrDefault(g.id, 0) >= s.doublingNum) {
                doubled = true;
                mine.put(g.id, 0);
            }
        }
        draw.doubled = doubled;
        s.draws.add(draw);
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Gift g : draw.gifts) counts.merge(g.id, doubled ? 2 : 1, Integer::sum);
        List<Object> prizes = new ArrayList<>();
        for (Gift g : s.pool) if (counts.containsKey(g.id)) prizes.add(gift(g, counts.get(g.id)));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("prize_data", prizes);
        d.put("is_doubled", doubled);
        d.put("doubling_num", s.doublingNum);
        d.put("cost_coin", cost);
        return Reply.ok(d);
    }

    private static List<Draw> page(List<Draw> all, Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("page_size", 20));
        List<Draw> newest = new ArrayList<>(all);
        java.util.Collections.reverse(newest);
        int from = Math.min(newest.size(), (page - 1) * size);
        return newest.subList(from, Math.min(newest.size(), from + size));
    }

    private static Map<String, Object> pageOf(List<Object> list, Call call, int total) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("total", total);
        d.put("page", Math.max(1, call.intParam("page", 1)));
        d.put("page_size", Math.max(1, call.intParam("page_size", 20)));
        return d;
    }

    /** 排行：每次抽中的最贵礼物一条 */
    private static Reply rank(Call call) {
        State s = state(call);
        List<Object> list = new ArrayList<>();
        for (Draw d : page(s.draws, call)) {
            Gift best = d.gifts.get(0);
            int earned = 0;
            for (Gift g : d.gifts) {
                earned += g.coin;
                if (g.coin > best.coin) best = g;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("record_id", d.id);
            m.put("user_id", d.userId);
            m.put("user_nickname", d.nickname);
            m.put("user_avatar", "");
            m.put("earned_coin", earned);
            m.put("gift_name", best.name);
            m.put("gift_logo", "");
            m.put("gift_coin", best.coin);
            m.put("gift_count", 1);
            m.put("create_time", d.time);
            list.add(m);
        }
        return Reply.ok(pageOf(list, call, s.draws.size()));
    }

    /** 我的抽奖记录 */
    private static Reply record(Call call) {
        Users.User u = call.requireUser();
        List<Draw> mine = new ArrayList<>();
        for (Draw d : state(call).draws) if (d.userId.equals(u.id)) mine.add(d);
        List<Object> list = new ArrayList<>();
        for (Draw d : page(mine, call)) {
            List<Object> gifts = new ArrayList<>();
            int earned = 0;
            for (Gift g : d.gifts) {
                Map<String, Object> m = gift(g, 1);
                m.put("gift_count", 1);
                gifts.add(m);
                earned += g.coin;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("record_id", d.id);
            m.put("pool_name", "星渊契约");
            m.put("cost_coin", d.cost);
            m.put("earned_coin", earned);
            m.put("is_doubling", d.doubled);
            m.put("create_time", d.time);
            m.put("gifts", gifts);
            list.add(m);
        }
        return Reply.ok(pageOf(list, call, mine.size()));
    }
}
