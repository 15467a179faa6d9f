// Backend stand-in (package server): Juliet (/v2/game/soccer/*). One round at a
// time: players put coins on soldiers; once the round's time is up (checked on each request) a
// soldier is drawn by its weight with the state's Random, those who backed it get their input times
// its multiplier back, the players on the game page are told (open_result through IM; a clock checks
// each second) and the next round starts. Records, open log and rank come from the state.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The round lives in State.round and is replaced lazily: current() settles an expired round
 * through open(), which draws a soldier by walking the weights cumulatively, credits winning bets
 * to the users' coins, files the round under opened and messages the playing list; then a fresh
 * round is numbered opened.size() + 1, so ids run 1, 2, 3 in order. Most endpoints call current()
 * first, so their lists and draws see settled results, but joins reads by id without settling. The
 * only refund path is clear, which removes all of one user's bets on one symbol in the current
 * round.
 */
public class JulietPaths implements Paths {

    /** 一个士兵：代号、名字、开出的权重、倍数（页面显示为 power，x 倍） */
    public static class Soldier {
        public final String symbol;
        public final String name;
        public final int weight;
        public final int multiple;

        public Soldier(String symbol, String name, int weight, int multiple) {
            this.symbol = symbol;
            this.name = name;
            this.weight = weight;
            this.multiple = multiple;
        }
    }

    /** 一次投入 */
    public static class Bet {
        public String userId;
        public String symbol;
        public long input;
        public long output;
        public long time;
    }

    /** 一轮：时间为秒；symbol 为开出的士兵，开奖前为空 */
    public static class Round {
        public int id;
        public long createTime;
        public long endTime;
        public String symbol = "";
        public final List<Bet> bets = new ArrayList<>();
    }

    public static class State {
        public Random random = new Random();
        public int betPrice = 10;
        public int gameTime = 60;
        public int space = 5;
        public final List<Soldier> soldiers = new ArrayList<>(List.of(new Soldier("A", "罗密欧", 40, 2),
                new Soldier("B", "朱丽叶", 30, 3), new Soldier("C", "骑士", 20, 4), new Soldier("D", "国王", 10, 8)));
        public Round round;
        public final List<Round> opened = new ArrayList<>();
        /** 在游戏页里的用户 */
        public final List<String> playing = new ArrayList<>();

        /** 当前一轮；到时间的先开奖再开下一轮 */
        public Round current(Users users) {
            long now = System.currentTimeMillis() / 1000;
            if (round != null && now >= round.endTime) open(round, users);
            if (round == null) {
                round = new Round();
                round.id = opened.size() + 1;
                round.createTime = now;
                round.endTime = now + gameTime;
            }
            return round;
        }

        private void open(Round r, Users users) {
            int total = 0;
            for (Soldier s : soldiers) total += s.weight;
            int x = random.nextInt(total);
            Soldier won = soldiers.get(soldiers.size() - 1);
            for (Soldier s : soldiers) {
                x -= s.weight;
                if (x < 0) {
                    won = s;
                    break;
                }
            }
            r.symbol = won.symbol;
            for (Bet b : r.bets) {
                if (!b.symbol.equals(won.symbol)) continue;
                b.output = b.input * won.multiple;
                Users.User u = users.byId(b.userId);
                if (u != null) u.coin += b.output;
            }
            opened.add(r);
            round = null;
            String told = "{\"type\":\"open_result\",\"data\":{\"id\":" + r.id + ",\"symbol\":\"" + r.symbol + "\"}}";
            for (String id : playing) ImPaths.send("admin", id, "", told);
        }

        public Soldier soldier(String symbol) {
            for (Soldier s : soldiers) if (s.symbol.equals(symbol)) return s;
            return null;
        }

        public Round byId(int id) {
            if (round != null && round.id == id) return round;
            for (Round r : opened) if (r.id == id) return r;
            return null;
        }
    }

    @Override
    public void register(BackendServer server) {
        server.route("/v2/game/soccer/config", call -> Reply.ok(config(call)));
        server.route("/v2/game/soccer/info", JulietPaths::info);
        server.route("/v2/game/soccer/open", call -> enter(call, true));
        server.route("/v2/game/soccer/close", call -> enter(call, false));
        server.route("/v2/game/soccer/invest", JulietPaths::invest);
        server.route("/v2/game/soccer/clear", JulietPaths::clear);
        server.route("/v2/game/soccer/getGamejoinList", JulietPaths::joins);
        server.route("/v2/game/soccer/getDrawInfo", JulietPaths::drawInfo);
        server.route("/v2/game/soccer/joinList", JulietPaths::records);
        server.route("/v2/game/soccer/openLog", JulietPaths::openLog);
        server.route("/v2/game/soccer/rankList", JulietPaths::rank);
        java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "juliet-clock");
            t.setDaemon(true);
            return t;
        }).scheduleWithFixedDelay(() -> {
            synchronized (server) {
                State s = server.state(State.class);
                if (s.round != null) s.current(server.users());
            }
        }, 1, 1, java.util.concurrent.TimeUnit.SECONDS);
    }

    static State state(Call call) {
        return call.server().state(State.class);
    }

    private static List<Object> soldiers(State s) {
        List<Object> list = new ArrayList<>();
        for (Soldier x : s.soldiers) {
            list.add(GameRoomPaths.m("symbol", x.symbol, "name", x.name, "power", x.multiple, "gift_id", 0, "image", "",
                    "unit_price", x.multiple, "str", ""));
        }
        return list;
    }

    private static Map<String, Object> config(Call call) {
        call.requireUser();
        State s = state(call);
        return GameRoomPaths.m("open", 1, "participation_way", "选择士兵投入金币，开奖时押中的士兵按倍数返还。",
                "space", s.space, "game_time", s.gameTime, "bet_price", s.betPrice, "game_config", soldiers(s));
    }

    private static Map<String, Object> round(Round r) {
        return GameRoomPaths.m("id", r.id, "status", r.symbol.isEmpty() ? 0 : 1, "create_time", r.createTime,
                "end_time", r.endTime, "symbol", r.symbol, "output", total(r, null, true));
    }

    /** 一轮里某人（null 为所有人）的投入或所得合计 */
    private static long total(Round r, String userId, boolean output) {
        long sum = 0;
        for (Bet b : r.bets) if (userId == null || b.userId.equals(userId)) sum += output ? b.output : b.input;
        return sum;
    }

    private static Reply info(Call call) {
        call.requireUser();
        State s = state(call);
        Round r = s.current(call.server().users());
        return Reply.ok(GameRoomPaths.m("open", 1, "time", System.currentTimeMillis() / 1000, "last_game", round(r),
                "space", s.space, "game_time", s.gameTime, "bet_price", s.betPrice, "gift_list", soldiers(s)));
    }

    private static Reply enter(Call call, boolean open) {
        Users.User u = call.requireUser();
        State s = state(call);
        s.playing.remove(u.id);
        if (open) s.playing.add(u.id);
        return Reply.ok(null);
    }

    /** 投入：只能投当前一轮，金额为单价的整数倍，扣金币 */
    private static Reply invest(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        Round r = s.current(call.server().users());
        if (call.intParam("id", 0) != r.id) return Reply.fail(1, "本轮已结束");
        Soldier soldier = s.soldier(call.param("symbol", ""));
        if (soldier == null) return Reply.fail(Users.PARAM_ERROR, "请选择士兵");
        int input = call.intParam("input", 0);
        if (input <= 0 || input % s.betPrice != 0) return Reply.fail(Users.PARAM_ERROR, "投入金额错误");
        GameRoomPaths.charge(u, input);
        Bet b = new Bet();
        b.userId = u.id;
        b.symbol = soldier.symbol;
        b.input = input;
        b.time = System.currentTimeMillis() / 1000;
        r.bets.add(b);
        return Reply.ok(GameRoomPaths.m("status", "success", "my_input", total(r, u.id, false)));
    }

    /** 撤销本轮对某士兵的投入，退回金币 */
    private static Reply clear(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        Round r = s.current(call.server().users());
        if (call.intParam("id", 0) != r.id) return Reply.fail(1, "本轮已结束");
        String symbol = call.param("symbol", "");
        long back = 0;
        for (java.util.Iterator<Bet> it = r.bets.iterator(); it.hasNext(); ) {
            Bet b = it.next();
            if (b.userId.equals(u.id) && b.symbol.equals(symbol)) {
                back += b.input;
                it.remove();
            }
        }
        if (back == 0) return Reply.fail(1, "没有可撤销的投入");
        u.coin += back;
        return Reply.envelope(0, "清除成功", null);
    }

    private static Map<String, Object> user(Call call, String id, long output) {
        Users.User u = call.server().users().byId(id);
        return GameRoomPaths.m("user_id", id, "nickname", u == null ? "" : u.nickname, "avatar", "", "total_output", output);
    }

    /** 本轮每个士兵的投入者和我的投入 */
    private static Reply joins(Call call) {
        Users.User me = call.requireUser();
        State s = state(call);
        Round r = s.byId(call.intParam("id", 0));
        if (r == null) return Reply.fail(Users.PARAM_ERROR, "没有这一轮");
        List<Object> list = new ArrayList<>();
        for (Soldier x : s.soldiers) {
            Map<String, Long> users = new LinkedHashMap<>();
            long mine = 0;
            for (Bet b : r.bets) {
                if (!b.symbol.equals(x.symbol)) continue;
                users.merge(b.userId, b.input, Long::sum);
                if (b.userId.equals(me.id)) mine += b.input;
            }
            List<Object> userList = new ArrayList<>();
            for (Map.Entry<String, Long> e : users.entrySet()) userList.add(user(call, e.getKey(), e.getValue()));
            list.add(GameRoomPaths.m("symbol", x.symbol, "user_list", userList, "my_input", mine));
        }
        return Reply.ok(GameRoomPaths.m("list", list));
    }

    /** 开奖结果：开出的士兵、我的投入、中奖者 */
    private static Reply drawInfo(Call call) {
        Users.User me = call.requireUser();
        State s = state(call);
        s.current(call.server().users());
        Round r = s.byId(call.intParam("id", 0));
        if (r == null || r.symbol.isEmpty()) return Reply.fail(1, "尚未开奖");
        Map<String, Long> winners = new LinkedHashMap<>();
        for (Bet b : r.bets) if (b.output > 0) winners.merge(b.userId, b.output, Long::sum);
        List<Object> users = new ArrayList<>();
        for (Map.Entry<String, Long> e : winners.entrySet()) users.add(user(call, e.getKey(), e.getValue()));
        return Reply.ok(GameRoomPaths.m("symbol", r.symbol, "name", s.soldier(r.symbol).name, "gift_image", "",
                "my_ticket", total(r, me.id, false), "my_reward", total(r, me.id, true), "draw_user_list", users));
    }

    /** 我的投入记录，新的在前 */
    private static Reply records(Call call) {
        Users.User me = call.requireUser();
        State s = state(call);
        s.current(call.server().users());
        List<Object> list = new ArrayList<>();
        List<Round> all = new ArrayList<>(s.opened);
        if (s.round != null) all.add(s.round);
        int id = 0;
        for (Round r : all) {
            for (Bet b : r.bets) {
                if (!b.userId.equals(me.id)) continue;
                list.add(0, GameRoomPaths.m("id", ++id, "soccer_id", r.id, "create_time", b.time, "symbol", b.symbol,
                        "win_symbol", r.symbol, "input", b.input, "output", b.output, "status", r.symbol.isEmpty() ? 0 : 1));
            }
        }
        return Reply.ok(GameRoomPaths.m("list", GameRoomPaths.page(list, call, "limit", 20)));
    }

    private static Reply openLog(Call call) {
        call.requireUser();
        State s = state(call);
        s.current(call.server().users());
        List<Object> list = new ArrayList<>();
        for (Round r : s.opened) {
            list.add(0, GameRoomPaths.m("id", r.id, "open_time", r.endTime, "symbol", r.symbol,
                    "soldier_name", s.soldier(r.symbol).name, "gift_id", 0));
        }
        return Reply.ok(GameRoomPaths.m("list", GameRoomPaths.page(list, call, "limit", 20)));
    }

    /** 排行：开过奖的轮次里所得合计，高者在前 */
    private static Reply rank(Call call) {
        call.requireUser();
        State s = state(call);
        s.current(call.server().users());
        Map<String, long[]> totals = new LinkedHashMap<>();
        for (Round r : s.opened) {
            for (Bet b : r.bets) {
                if (b.output <= 0) continue;
                long[] t = totals.computeIfAbsent(b.userId, k -> new long[2]);
                t[0] += b.output;
                t[1]++;
            }
        }
        List<String> ids = new ArrayList<>(totals.keySet());
        ids.sort((a, b) -> Long.compare(totals.get(b)[0], totals.get(a)[0]));
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Users.User u = call.server().users().byId(id);
            list.add(GameRoomPaths.m("user_info", GameRoomPaths.m("nickname", u == null ? "" : u.nickname, "avatar", ""),
                    "total_output", totals.get(id)[0], "win_count", totals.get(id)[1]));
        }
        return Reply.ok(GameRoomPaths.m("list", list));
    }
}
