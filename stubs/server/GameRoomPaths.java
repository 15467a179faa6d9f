// Backend stand-in (package server): the room games: turntable (energy S, luxury M)
// with coupons, global reward, patches and their exchange; treasure hunt (Fishpond) coupons;
// nugget mining (lucky / dream shovels and pool progress); alchemy (compose, upgrade, records);
// 花落谁家 (boxes, rank, records); egg frenzy (hammers, breaking, rank). Coins are the user's in
// Users; what a play wins is drawn here by weight with the state's Random and goes to the user's
// backpack, so tests read what was decided from the state.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class GameRoomPaths implements Paths {

    /** 余额不足（各购买接口） */
    public static final int COIN_NOT_ENOUGH = 10027;
    /** 道具不足（锤子、铲子、抽奖券） */
    public static final int TOOL_NOT_ENOUGH = 10053;

    /** 一件礼物 */
    public static class Gift {
        public final int id;
        public final String name;
        public final int coin;

        public Gift(int id, String name, int coin) {
            this.id = id;
            this.name = name;
            this.coin = coin;
        }
    }

    /** 奖池里的一项：礼物（patch 非空时为碎片）、每次个数、权重 */
    public static class Prize {
        public final Gift gift;
        public final int number;
        public final int weight;
        /** "gift_patch"、"ornament_patch" 或 null（礼物） */
        public final String patch;

        public Prize(Gift gift, int number, int weight, String patch) {
            this.gift = gift;
            this.number = number;
            this.weight = weight;
            this.patch = patch;
        }

        /** 奖项的 extra_id：碎片为 -1（礼物碎片）、-2（装扮碎片），礼物为礼物 ID */
        public String extraId() {
            return patch == null ? String.valueOf(gift.id) : ("gift_patch".equals(patch) ? "-1" : "-2");
        }

        public String name() {
            return patch == null ? gift.name : ("gift_patch".equals(patch) ? "礼物碎片" : "装扮碎片");
        }
    }

    /** 一次玩法的记录：谁、哪个玩法、花了什么、得了什么 */
    public static class Play {
        public String userId;
        public String nickname;
        public String game;
        public String category;
        public int number;
        public long cost;
        public final List<Prize> prizes = new ArrayList<>();
        public String time;
        /** time 那一刻的秒数（炼金记录的时间按秒给） */
        public final long at = System.currentTimeMillis() / 1000;
    }

    /** 炼金配方：消耗点金石个数和材料，得到 gift；type 1 合成（必得），2 升级（按成功率） */
    public static class Recipe {
        public final int id;
        public final int type;
        public final Gift gift;
        public final int stones;
        public final Map<Gift, Integer> materials = new LinkedHashMap<>();
        public final int successRate;

        public Recipe(int id, int type, Gift gift, int stones, int successRate) {
            this.id = id;
            this.type = type;
            this.gift = gift;
            this.stones = stones;
            this.successRate = successRate;
        }
    }

    public static class State {
        public Random random = new Random();
        public final Gift lollipop = new Gift(201, "棒棒糖", 1);
        public final Gift rose = new Gift(202, "玫瑰", 10);
        public final Gift heart = new Gift(203, "爱心", 52);
        public final Gift car = new Gift(204, "跑车", 520);
        public final Gift castle = new Gift(205, "城堡", 1314);
        public final Gift rocket = new Gift(206, "火箭", 5200);
        public final Gift stone = new Gift(207, "点金石", 100);
        public final Gift ring = new Gift(208, "钻戒", 2000);

        public int couponCoin = 20;
        public int fishpondCouponCoin = 10;
        public final Map<String, List<Prize>> turntable = new LinkedHashMap<>();
        /** 每种转盘每次消耗的券数 */
        public final Map<String, Integer> couponsPerSpin = new LinkedHashMap<>();
        public int globalRewardMax = 100;
        public final Map<String, Integer> globalTimes = new LinkedHashMap<>();
        public final List<Gift> exchangeShop = new ArrayList<>();
        public final Map<Gift, Integer> exchangePatches = new LinkedHashMap<>();

        public final Map<String, Integer> shovelPrice = new LinkedHashMap<>();
        public final Map<String, List<Prize>> mining = new LinkedHashMap<>();
        public final Map<String, Integer> miningProgress = new LinkedHashMap<>();
        public int miningValueConfig = 1000;

        public final List<Recipe> recipes = new ArrayList<>();

        public int boxCoin = 30;
        public final List<Prize> boxes = new ArrayList<>();
        public String boxRule = "开启宝箱即可随机获得礼物，奖励直接放入背包。";

        public int hammerCoin = 20;
        public final List<Prize> eggs = new ArrayList<>();

        /** 用户 -> 道具名（turntable_coupon、fishpond_coupon、mining_lucky、mining_dream、hammer、gift_patch、ornament_patch）-> 个数 */
        public final Map<String, Map<String, Integer>> tools = new LinkedHashMap<>();
        /** 用户 -> 礼物 -> 个数（背包） */
        public final Map<String, Map<Gift, Integer>> backpack = new LinkedHashMap<>();
        /** 用户 -> 通知开关（各玩法） */
        public final Map<String, String> notify = new LinkedHashMap<>();
        public final List<Play> plays = new ArrayList<>();

        public State() {
            turntable.put("S", new ArrayList<>(List.of(
                    new Prize(lollipop, 1, 300, null), new Prize(rose, 1, 200, null), new Prize(lollipop, 5, 150, null),
                    new Prize(heart, 1, 100, null), new Prize(rose, 5, 80, null), new Prize(lollipop, 1, 60, "gift_patch"),
                    new Prize(lollipop, 1, 50, "ornament_patch"), new Prize(heart, 2, 40, null), new Prize(car, 1, 15, null),
                    new Prize(castle, 1, 5, null))));
            turntable.put("M", new ArrayList<>(List.of(
                    new Prize(rose, 2, 300, null), new Prize(heart, 1, 200, null), new Prize(lollipop, 3, 150, "gift_patch"),
                    new Prize(heart, 3, 100, null), new Prize(car, 1, 80, null), new Prize(lollipop, 3, 60, "ornament_patch"),
                    new Prize(castle, 1, 50, null), new Prize(car, 2, 40, null), new Prize(rocket, 1, 15, null),
                    new Prize(ring, 1, 5, null))));
            couponsPerSpin.put("S", 1);
            couponsPerSpin.put("M", 5);
            exchangeShop.add(heart);
            exchangeShop.add(car);
            exchangePatches.put(heart, 5);
            exchangePatches.put(car, 50);
            shovelPrice.put("mining_lucky", 20);
            shovelPrice.put("mining_dream", 100);
            mining.put("mining_lucky", new ArrayList<>(List.of(new Prize(lollipop, 1, 60, null),
                    new Prize(rose, 1, 30, null), new Prize(stone, 1, 9, null), new Prize(car, 1, 1, null))));
            mining.put("mining_dream", new ArrayList<>(List.of(new Prize(rose, 5, 50, null),
                    new Prize(heart, 1, 30, null), new Prize(stone, 2, 15, null), new Prize(castle, 1, 5, null))));
            Recipe compose = new Recipe(1, 1, car, 2, 100);
            compose.materials.put(rose, 10);
            compose.materials.put(heart, 2);
            recipes.add(compose);
            Recipe upgrade = new Recipe(2, 2, castle, 3, 50);
            upgrade.materials.put(car, 1);
            recipes.add(upgrade);
            boxes.addAll(List.of(new Prize(lollipop, 1, 50, null), new Prize(rose, 1, 25, null),
                    new Prize(heart, 1, 15, null), new Prize(car, 1, 7, null), new Prize(castle, 1, 2, null),
                    new Prize(rocket, 1, 1, null)));
            eggs.addAll(List.of(new Prize(lollipop, 1, 50, null), new Prize(rose, 1, 30, null),
                    new Prize(heart, 1, 15, null), new Prize(car, 1, 5, null)));
        }

        public int tool(String userId, String name) {
            return tools.getOrDefault(userId, Map.of()).getOrDefault(name, 0);
        }

        public void addTool(String userId, String name, int n) {
            tools.computeIfAbsent(userId, k -> new LinkedHashMap<>()).merge(name, n, Integer::sum);
        }

        public int owned(String userId, Gift g) {
            return backpack.getOrDefault(userId, Map.of()).getOrDefault(g, 0);
        }

        public void addGift(String userId, Gift g, int n) {
            backpack.computeIfAbsent(userId, k -> new LinkedHashMap<>()).merge(g, n, Integer::sum);
        }

        /** 按权重抽一项 */
        public Prize draw(List<Prize> pool) {
            int total = 0;
            for (Prize p : pool) total += p.weight;
            int r = random.nextInt(total);
            for (Prize p : pool) {
                r -= p.weight;
                if (r < 0) return p;
            }
            return pool.get(pool.size() - 1);
        }

        /** 抽 number 次，奖品进背包或碎片，记一条玩法记录 */
        public Play play(Users.User u, String game, String category, int number, long cost, List<Prize> pool) {
            Play play = new Play();
            play.userId = u.id;
            play.nickname = u.nickname;
            play.game = game;
            play.category = category;
            play.number = number;
            play.cost = cost;
            play.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            for (int i = 0; i < number; i++) {
                Prize p = draw(pool);
                play.prizes.add(p);
                if (p.patch != null) addTool(u.id, p.patch, p.number);
                else addGift(u.id, p.gift, p.number);
            }
            plays.add(play);
            return play;
        }

        public List<Play> plays(String game, String userId) {
            List<Play> list = new ArrayList<>();
            for (int i = plays.size() - 1; i >= 0; i--) {
                Play p = plays.get(i);
                if (p.game.equals(game) && (userId == null || p.userId.equals(userId))) list.add(p);
            }
            return list;
        }
    }

    @Override
    public void register(BackendServer server) {
        server.route("/live/turntable/index", GameRoomPaths::turntableIndex);
        server.route("/live/turntable/buyCoupon", call -> buyCoupon(call, "turntable_coupon", call.server().state(State.class).couponCoin));
        server.route("/live/Fishpond/buyCoupon", call -> buyCoupon(call, "fishpond_coupon", call.server().state(State.class).fishpondCouponCoin));
        server.route("/live/turntable/start", GameRoomPaths::turntableStart);
        server.route("/live/turntable/ajaxShowGlobalReward", GameRoomPaths::turntableIntro);
        server.route("/live/turntable/exchangeList", GameRoomPaths::exchangeList);
        server.route("/user/exchange/giftPatch", call -> exchange(call, "gift_patch"));
        server.route("/user/exchange/ornamentPatch", call -> exchange(call, "ornament_patch"));
        server.route("/live/turntable/rewardDetail", call -> winners(call, "turntable", "user_turntable_extra_name", "user_turntable_extra_number"));
        server.route("/live/turntable/ajaxRewardList", GameRoomPaths::turntableRecords);
        server.route("/live/turntable/settingNotify", call -> notify(call, "turntable", "status"));
        server.route("/live/Fishpond/index", GameRoomPaths::fishpondIndex);
        server.route("/live/Fishpond/rewardDetail", call -> winners(call, "fishpond", "user_fishpond_extra_name", "user_fishpond_extra_number"));
        server.route("/live/mining/info", GameRoomPaths::miningInfo);
        server.route("/live/mining/buyShovel", GameRoomPaths::buyShovel);
        server.route("/live/mining/miningLucky", call -> mine(call, "mining_lucky"));
        server.route("/live/mining/miningDream", call -> mine(call, "mining_dream"));
        server.route("/live/mining/updateSetting", call -> notify(call, "mining", "notice_gift_flg"));
        server.route("/live/mining/rewardLog", GameRoomPaths::miningRewardLog);
        server.route("/live/mining/ruleConfig", GameRoomPaths::miningRuleConfig);
        server.route("/live/mining/myHistory", GameRoomPaths::miningHistory);
        server.route("/live/alchemy/getAlchemy", GameRoomPaths::alchemyList);
        server.route("/live/alchemy/alchemySynthesisGift", GameRoomPaths::alchemy);
        server.route("/live/alchemy/alchemyUpgradeGift", GameRoomPaths::alchemy);
        server.route("/live/alchemy/getAlchemyRecord", GameRoomPaths::alchemyRecords);
        server.route("/live/disc/rewardList", GameRoomPaths::boxList);
        server.route("/live/disc/open", GameRoomPaths::boxOpen);
        server.route("/live/disc/UserGiftLog", GameRoomPaths::boxRecords);
        server.route("/live/disc/BoxRank", GameRoomPaths::boxRank);
        server.route("/live/disc/BoxNote", call -> Reply.ok(state(call).boxRule));
        server.route("/live/egg/info", GameRoomPaths::eggInfo);
        server.route("/live/egg/buyHammer", GameRoomPaths::buyHammer);
        server.route("/live/egg/break", GameRoomPaths::eggBreak);
        server.route("/live/egg/myHistory", GameRoomPaths::eggHistory);
        server.route("/live/egg/updateSetting", call -> notify(call, "egg", "notice_gift_flg"));
        server.route("/live/egg/rewardLog", call -> winners(call, "egg", "gift_name", "gift_number"));
        server.route("/live/rank/egg", GameRoomPaths::eggRank);
    }

    static State state(Call call) {
        return call.server().state(State.class);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** 个数参数：1..max，否则参数错误 */
    static int number(Call call, int max) {
        int n = call.intParam("number", 0);
        if (n < 1 || n > max) throw new Reply.Failure(Users.PARAM_ERROR, "数量须在1到" + max + "之间");
        return n;
    }

    static void charge(Users.User u, long cost) {
        if (u.coin < cost) throw new Reply.Failure(COIN_NOT_ENOUGH, "钻石不足");
        u.coin -= cost;
    }

    static void useTool(State s, Users.User u, String tool, int n, String what) {
        if (s.tool(u.id, tool) < n) throw new Reply.Failure(TOOL_NOT_ENOUGH, what + "不足");
        s.addTool(u.id, tool, -n);
    }

    /** 同一奖品合并成一条：奖项 -> 总个数 */
    static Map<Prize, Integer> merged(Play play) {
        Map<Prize, Integer> m = new LinkedHashMap<>();
        for (Prize p : play.prizes) m.merge(p, p.number, Integer::sum);
        return m;
    }

    static Map<String, Object> giftFields(Gift g) {
        return m("gift_id", String.valueOf(g.id), "gift_name", g.name, "gift_logo", "", "gift_coin", String.valueOf(g.coin),
                "gift_source", "");
    }

    // ---- 转盘与夺宝 ----

    private static Map<String, Object> detail(String category, int index, Prize p) {
        return m("turntable_detail_id", String.valueOf(index + 1), "turntable_detail_turntable_id", category,
                "turntable_detail_extra_id", p.extraId(),
                "turntable_detail_extra_category", p.patch == null ? "gift" : p.patch,
                "turntable_detail_odds", String.valueOf(p.weight), "turntable_detail_sort", String.valueOf(index),
                "turntable_detail_extra_number", String.valueOf(p.number), "turntable_detail_extra_icon", "",
                "turntable_detail_extra_detail", p.name(), "turntable_detail_total_number", "0",
                "turntable_detail_extra_name", p.name());
    }

    private static Map<String, Object> profile(State s, Users.User u) {
        return m("user_id", u.id, "user_coin", String.valueOf(u.coin), "user_free_coin", "0",
                "user_gift_patch", String.valueOf(s.tool(u.id, "gift_patch")),
                "user_ornament_patch", String.valueOf(s.tool(u.id, "ornament_patch")),
                "user_turntable_coupon_number", String.valueOf(s.tool(u.id, "turntable_coupon")));
    }

    /** 参数 name 须是 options 里的一个，否则参数错误 */
    static String oneOf(Call call, String name, String def, Map<String, ?> options, String error) {
        String v = call.param(name, def);
        if (!options.containsKey(v)) throw new Reply.Failure(Users.PARAM_ERROR, error);
        return v;
    }

    private static String category(Call call) {
        return oneOf(call, "category", "S", state(call).turntable, "转盘类型错误");
    }

    private static Reply turntableIndex(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        String category = category(call);
        List<Object> rewards = details(s, category);
        Map<String, Object> rule = m("title", "转盘规则", "text", "每次消耗抽奖券，奖品直接放入背包。",
                "turntable_s_gift", details(s, "S"), "turntable_m_gift", details(s, "M"));
        return Reply.ok(m("oUserStatProfile", profile(s, u), "singleCouponCoin", String.valueOf(s.couponCoin),
                "globalRewardMaxTimes", String.valueOf(s.globalRewardMax), "rewardOdds", "", "rewardTitle", "",
                "notify", s.notify.getOrDefault(u.id + "/turntable", "Y"),
                "globalRewardCurrentTimes", s.globalTimes.getOrDefault(category, 0), "rewardList", rewards, "rule_text", rule));
    }

    private static List<Object> details(State s, String category) {
        List<Object> list = new ArrayList<>();
        List<Prize> pool = s.turntable.get(category);
        for (int i = 0; i < pool.size(); i++) list.add(detail(category, i, pool.get(i)));
        return list;
    }

    /** 买券：扣金币，加券；返回两种券数和余额 */
    private static Reply buyCoupon(Call call, String tool, int price) {
        Users.User u = call.requireUser();
        State s = state(call);
        int n = number(call, 1000);
        charge(u, (long) n * price);
        s.addTool(u.id, tool, n);
        return Reply.ok(m("fishpond_coupon_number", String.valueOf(s.tool(u.id, "fishpond_coupon")),
                "turntable_coupon_number", String.valueOf(s.tool(u.id, "turntable_coupon")),
                "user_coin", String.valueOf(u.coin)));
    }

    /** 转一次：按类型扣券，按权重抽；全服次数满时发全服大奖（最后一项）并清零 */
    private static Reply turntableStart(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        String category = category(call);
        int n = call.intParam("number", 0);
        if (n != 1 && n != 10 && n != 30) return Reply.fail(Users.PARAM_ERROR, "次数错误");
        useTool(s, u, "turntable_coupon", n * s.couponsPerSpin.get(category), "抽奖券");
        List<Prize> pool = s.turntable.get(category);
        Play play = s.play(u, "turntable", category, n, n * s.couponsPerSpin.get(category), pool);
        int times = s.globalTimes.getOrDefault(category, 0) + n;
        Object global = null;
        if (times >= s.globalRewardMax) {
            Gift g = pool.get(pool.size() - 1).gift;
            s.addGift(u.id, g, 1);
            global = m("gift_id", g.id, "gift_icon", "", "gift_name", g.name, "gift_coin", String.valueOf(g.coin));
            times -= s.globalRewardMax;
        }
        s.globalTimes.put(category, times);
        List<Object> rewards = new ArrayList<>();
        List<Object> angles = new ArrayList<>();
        for (Map.Entry<Prize, Integer> e : merged(play).entrySet()) {
            int index = pool.indexOf(e.getKey());
            rewards.add(m("user_turntable_id", String.valueOf(s.plays.size()), "user_turntable_log_id", String.valueOf(s.plays.size()),
                    "user_turntable_extra_id", e.getKey().extraId(),
                    "user_turntable_extra_category", e.getKey().patch == null ? "gift" : e.getKey().patch,
                    "user_turntable_user_id", u.id, "user_turntable_create_time", play.time,
                    "user_turntable_update_time", play.time, "user_turntable_category", category,
                    "user_turntable_open_flg", "Y", "user_turntable_extra_name", e.getKey().name(),
                    "user_turntable_extra_number", e.getValue(), "index", index,
                    "user_turntable_sort", String.valueOf(index), "user_turntable_extra_icon", "", "detail_word", ""));
            angles.add(m("user_turntable_id", String.valueOf(s.plays.size()), "angle", index * 36));
        }
        return Reply.ok(m("globalRewardGift", global, "reward", rewards, "newGlobalTimes", String.valueOf(times),
                "angleList", angles, "user_gift_patch", String.valueOf(s.tool(u.id, "gift_patch")),
                "user_ornament_patch", String.valueOf(s.tool(u.id, "ornament_patch")),
                "user_turntable_coupon_number", String.valueOf(s.tool(u.id, "turntable_coupon"))));
    }

    /** 全服大奖说明：大奖价值和最近触发的记录 */
    private static Reply turntableIntro(Call call) {
        State s = state(call);
        String category = category(call);
        List<Prize> pool = s.turntable.get(category);
        List<Object> list = new ArrayList<>();
        int i = 0;
        for (Play p : s.plays("turntable", null)) {
            if (!p.category.equals(category)) continue;
            list.add(m("turntable_start_id", ++i, "turntable_start_number", String.valueOf(p.number),
                    "turntable_start_time", p.time, "turntable_current_global_times", "0",
                    "turntable_global_reward_flg", "N", "user_nickname", p.nickname));
        }
        return Reply.ok(m("text", "全服每转满" + s.globalRewardMax + "次，触发者获得大奖。",
                "globalRewardGiftCoin", String.valueOf(pool.get(pool.size() - 1).gift.coin), "list", list));
    }

    private static Reply exchangeList(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        List<Object> gifts = new ArrayList<>();
        for (Gift g : s.exchangeShop) {
            gifts.add(m("patch_id", String.valueOf(g.id), "patch_number", String.valueOf(s.exchangePatches.get(g)),
                    "patch_logo", "", "patch_name", g.name, "patch_coin", String.valueOf(g.coin)));
        }
        return Reply.ok(m("oUserStatProfile", m("user_id", u.id, "user_gift_patch", String.valueOf(s.tool(u.id, "gift_patch")),
                "user_ornament_patch", String.valueOf(s.tool(u.id, "ornament_patch"))),
                "giftPatchData", gifts, "ornamentPatchData", gifts));
    }

    /** 碎片兑换：exchange_id 为商品，number 为份数，扣碎片，礼物进背包 */
    private static Reply exchange(Call call, String patch) {
        Users.User u = call.requireUser();
        State s = state(call);
        Gift gift = null;
        for (Gift g : s.exchangeShop) if (String.valueOf(g.id).equals(call.param("exchange_id"))) gift = g;
        if (gift == null) return Reply.fail(Users.PARAM_ERROR, "兑换的商品不存在");
        int n = number(call, 1000);
        useTool(s, u, patch, n * s.exchangePatches.get(gift), "碎片");
        s.addGift(u.id, gift, n);
        return Reply.ok(m("user_gift_patch", String.valueOf(s.tool(u.id, "gift_patch")),
                "user_ornament_patch", String.valueOf(s.tool(u.id, "ornament_patch"))));
    }

    /** 最近中奖的跑马灯：每个奖一条 */
    private static Reply winners(Call call, String game, String nameKey, String numberKey) {
        List<Object> list = new ArrayList<>();
        for (Play p : state(call).plays(game, null)) {
            for (Map.Entry<Prize, Integer> e : merged(p).entrySet()) {
                list.add(m("user_nickname", p.nickname, nameKey, e.getKey().name(), numberKey, String.valueOf(e.getValue()),
                        "show_value", p.nickname + " 获得 " + e.getKey().name() + "x" + e.getValue()));
            }
            if (list.size() >= 20) break;
        }
        return Reply.ok(m("list", list));
    }

    private static Reply turntableRecords(Call call) {
        Users.User u = call.requireUser();
        List<Play> mine = state(call).plays("turntable", u.id);
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            Play p = mine.get(i);
            List<Object> results = new ArrayList<>();
            for (Map.Entry<Prize, Integer> e : merged(p).entrySet()) {
                results.add(m("user_turntable_extra_name", e.getKey().name(), "user_turntable_extra_number", String.valueOf(e.getValue()),
                        "user_turntable_extra_id", e.getKey().extraId(), "user_turntable_category", p.category,
                        "user_turntable_create_time", p.time, "user_turntable_extra_icon", "", "detail_word", ""));
            }
            list.add(m("show_time", p.time, "category", p.category, "turntable_start_time", p.time,
                    "turntable_start_category", p.category, "turntable_start_coupon", String.valueOf(p.cost),
                    "turntable_start_result", results));
        }
        return Reply.ok(m("finishes", page * size >= mine.size() ? "Y" : "N", "list", list));
    }

    /** 通知开关：保存并原样返回 */
    private static Reply notify(Call call, String game, String key) {
        Users.User u = call.requireUser();
        String v = call.require(key);
        if (!"Y".equals(v) && !"N".equals(v)) return Reply.fail(Users.PARAM_ERROR, "开关只能为Y或N");
        state(call).notify.put(u.id + "/" + game, v);
        return Reply.ok(m(key, v));
    }

    private static Reply fishpondIndex(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        List<Object> pools = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, List<Prize>> e : s.turntable.entrySet()) {
            List<Object> details = new ArrayList<>();
            for (Prize p : e.getValue()) {
                details.add(m("fishpond_detail_extra_category", p.patch == null ? "gift" : p.patch,
                        "fishpond_detail_extra_name", p.name(), "fishpond_detail_extra_number", String.valueOf(p.number),
                        "fishpond_detail_extra_id", p.extraId(), "fishpond_detail_odds", String.valueOf(p.weight)));
            }
            i++;
            long money = 0;
            for (Prize p : e.getValue()) money += (long) p.gift.coin * p.number;
            pools.add(m("fishpond_id", String.valueOf(i), "fishpond_name", "奖池" + i, "fishpond_category", e.getKey(),
                    "fishpond_money", String.valueOf(money), "fishpond_throw_number", 0,
                    "fishpond_total_number", String.valueOf(s.globalRewardMax), "fishpond_open_flg", "Y",
                    "fishpond_detail", details));
        }
        return Reply.ok(m("notify", s.notify.getOrDefault(u.id + "/turntable", "Y"),
                "oUserStatProfile", m("user_coin", u.coin, "user_fishpond_coupon_number", String.valueOf(s.tool(u.id, "fishpond_coupon")),
                        "user_free_coin", "0", "user_id", u.id),
                "rewardList", pools, "rule_text", m("title", "夺宝规则", "text", "投入能量参与夺宝。"),
                "singleCouponCoin", String.valueOf(s.fishpondCouponCoin)));
    }

    // ---- 许愿瓶（挖矿） ----

    private static Map<String, Object> pool(State s, Users.User u, String flg) {
        return m("progress", s.miningProgress.getOrDefault(flg, 0), "shovel_num", s.tool(u.id, flg),
                "shovel_unit_price", s.shovelPrice.get(flg), "mining_value_config", s.miningValueConfig);
    }

    private static Reply miningInfo(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        return Reply.ok(m("user_coin", u.coin, "mining_lucky", pool(s, u, "mining_lucky"), "mining_dream", pool(s, u, "mining_dream"),
                "current_mining", "mining_lucky", "notice_gift_flg", s.notify.getOrDefault(u.id + "/mining", "Y"),
                "notify_group_id", call.param("room_id", ""), "mining_rule_url", ""));
    }

    private static String miningFlg(Call call) {
        return oneOf(call, "mining_flg", "", state(call).shovelPrice, "矿池类型错误");
    }

    private static Reply buyShovel(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        String flg = miningFlg(call);
        int n = number(call, 1000);
        charge(u, (long) n * s.shovelPrice.get(flg));
        s.addTool(u.id, flg, n);
        return Reply.ok(m("shovel_number", s.tool(u.id, flg), "user_coin", u.coin));
    }

    /** 挖矿：扣铲子，按权重抽；矿池进度加次数，满了清零（mining_change 为 Y） */
    private static Reply mine(Call call, String flg) {
        Users.User u = call.requireUser();
        State s = state(call);
        int n = call.intParam("number", 0);
        if (n != 1 && n != 10 && n != 50) return Reply.fail(Users.PARAM_ERROR, "次数错误");
        useTool(s, u, flg, n, "铲子");
        Play play = s.play(u, "mining", flg, n, n, s.mining.get(flg));
        int progress = s.miningProgress.getOrDefault(flg, 0) + n;
        String change = "N";
        if (progress >= s.miningValueConfig) {
            progress -= s.miningValueConfig;
            change = "Y";
        }
        s.miningProgress.put(flg, progress);
        List<Object> gifts = new ArrayList<>();
        for (Map.Entry<Prize, Integer> e : merged(play).entrySet()) {
            gifts.add(m("gift_name", e.getKey().name(), "gift_logo", "", "gift_number", String.valueOf(e.getValue())));
        }
        Map<String, Object> push = m("type", "mining_change", "data", m("mining_change", change, "mining_flg", flg,
                "mining_progress", progress, "mining_value_config", s.miningValueConfig));
        return Reply.ok(m("gift", gifts, "shovel_number", s.tool(u.id, flg), "progress_push_data", push, "gift_push_data", null));
    }

    private static Reply miningRewardLog(Call call) {
        List<Object> list = new ArrayList<>();
        for (Play p : state(call).plays("mining", null)) {
            for (Map.Entry<Prize, Integer> e : merged(p).entrySet()) {
                list.add(m("user_nickname", p.nickname, "gift_name", e.getKey().name(), "gift_number", String.valueOf(e.getValue())));
            }
        }
        int size = Math.max(1, call.intParam("pagesize", 50));
        return Reply.ok(m("list", list.subList(0, Math.min(size, list.size()))));
    }

    private static Reply miningRuleConfig(Call call) {
        State s = state(call);
        return Reply.ok(m("mining_lucky_rate", rates(s.mining.get("mining_lucky")), "mining_dream_rate", rates(s.mining.get("mining_dream"))));
    }

    /** 概率表：每项的百分比 */
    private static List<Object> rates(List<Prize> pool) {
        int total = 0;
        for (Prize p : pool) total += p.weight;
        List<Object> list = new ArrayList<>();
        for (Prize p : pool) {
            list.add(m("gift_name", p.name(), "gift_logo", "", "gift_coin", String.valueOf(p.gift.coin),
                    "value", String.format(Locale.ROOT, "%.2f%%", p.weight * 100.0 / total)));
        }
        return list;
    }

    private static Reply miningHistory(Call call) {
        Users.User u = call.requireUser();
        String flg = miningFlg(call);
        List<Object> list = new ArrayList<>();
        for (Play p : state(call).plays("mining", u.id)) {
            if (!p.category.equals(flg)) continue;
            List<Object> gifts = new ArrayList<>();
            for (Map.Entry<Prize, Integer> e : merged(p).entrySet()) {
                gifts.add(m("gift_logo", "", "gift_name", e.getKey().name(), "gift_number", String.valueOf(e.getValue())));
            }
            list.add(m("create_time", p.time, "type", flg, "number", String.valueOf(p.number), "gift_list", gifts));
        }
        return Reply.ok(m("list", list));
    }

    // ---- 炼金 ----

    private static Reply alchemyList(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        int type = call.intParam("alchemy_type", 0);
        List<Object> items = new ArrayList<>();
        for (Recipe r : s.recipes) {
            if (r.type != type) continue;
            List<Object> content = new ArrayList<>();
            boolean enough = s.owned(u.id, s.stone) >= r.stones;
            for (Map.Entry<Gift, Integer> e : r.materials.entrySet()) {
                Map<String, Object> g = giftFields(e.getKey());
                g.put("need_numbers", String.valueOf(e.getValue()));
                g.put("own_material", String.valueOf(s.owned(u.id, e.getKey())));
                content.add(g);
                enough &= s.owned(u.id, e.getKey()) >= e.getValue();
            }
            items.add(m("alchemy_gift_setting_id", String.valueOf(r.id), "alchemy_gift_setting_gift", giftFields(r.gift),
                    "alchemy_gift_setting_consumables_numbers", String.valueOf(r.stones), "have_qualification", enough,
                    "alchemy_gift_setting_content", content, "success_rate", r.successRate + "%"));
        }
        Map<String, Object> stones = giftFields(s.stone);
        stones.put("own_material", String.valueOf(s.owned(u.id, s.stone)));
        return Reply.ok(m("alchemyGiftConsumables", stones, "rule", "消耗点金石和材料礼物合成或升级礼物。", "alchemyItems", items));
    }

    /** 合成必得；升级按成功率，失败时材料照扣 */
    private static Reply alchemy(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        Recipe recipe = null;
        for (Recipe r : s.recipes) if (String.valueOf(r.id).equals(call.param("alchemy_gift_setting_id"))) recipe = r;
        if (recipe == null) return Reply.fail(Users.PARAM_ERROR, "请选择要炼金的礼物");
        if (s.owned(u.id, s.stone) < recipe.stones) return Reply.fail(TOOL_NOT_ENOUGH, "点金石不足");
        for (Map.Entry<Gift, Integer> e : recipe.materials.entrySet()) {
            if (s.owned(u.id, e.getKey()) < e.getValue()) return Reply.fail(TOOL_NOT_ENOUGH, e.getKey().name + "不足");
        }
        s.addGift(u.id, s.stone, -recipe.stones);
        for (Map.Entry<Gift, Integer> e : recipe.materials.entrySet()) s.addGift(u.id, e.getKey(), -e.getValue());
        boolean got = s.random.nextInt(100) < recipe.successRate;
        Play play = new Play();
        play.userId = u.id;
        play.nickname = u.nickname;
        play.game = "alchemy";
        play.category = String.valueOf(recipe.type);
        play.number = got ? 1 : 0;
        play.cost = recipe.stones;
        play.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        play.prizes.add(new Prize(recipe.gift, 1, 1, null));
        s.plays.add(play);
        if (got) s.addGift(u.id, recipe.gift, 1);
        Map<String, Object> gift = giftFields(recipe.gift);
        gift.put("count", "1");
        return Reply.ok(m("result", got ? "get" : "lose", "giftInfo", gift));
    }

    private static Reply alchemyRecords(Call call) {
        Users.User u = call.requireUser();
        List<Play> mine = state(call).plays("alchemy", u.id);
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            Play p = mine.get(i);
            Gift g = p.prizes.get(0).gift;
            list.add(m("alchemy_gift_synthesis_record_type", p.category, "alchemy_gift_synthesis_record_gift_id", String.valueOf(g.id),
                    "alchemy_alchemy_gift_synthesis_record_gift_number", String.valueOf(p.number),
                    "alchemy_gift_synthesis_record_operate_type", p.number > 0 ? "1" : "2",
                    "alchemy_gift_synthesis_record_createtime", String.valueOf(p.at), "gift_info", giftFields(g)));
        }
        return Reply.ok(m("record", list));
    }

    // ---- 花落谁家 ----

    private static Reply boxList(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < s.boxes.size(); i++) {
            Gift g = s.boxes.get(i).gift;
            list.add(m("treasure_detail_gift_id", String.valueOf(g.id), "treasure_detail_id", String.valueOf(i + 1),
                    "treasure_detail_sort", String.valueOf(i), "treasure_detail_extra_icon", "",
                    "treasure_detail_extra_name", g.name, "treasure_detail_gift_coin", String.valueOf(g.coin)));
        }
        return Reply.ok(m("oUserStatProfile", m("oHCoin", String.valueOf(s.boxCoin), "user_id", u.id,
                "user_coin", String.valueOf(u.coin), "user_free_coin", "0"), "list", list));
    }

    /** 开箱：扣 gift_number 次的金币，按权重抽 */
    private static Reply boxOpen(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        int n = call.intParam("gift_number", 0);
        if (n != 1 && n != 10 && n != 30) return Reply.fail(Users.PARAM_ERROR, "次数错误");
        charge(u, (long) n * s.boxCoin);
        Play play = s.play(u, "box", call.param("category", "H"), n, (long) n * s.boxCoin, s.boxes);
        List<Object> win = new ArrayList<>();
        long value = 0;
        for (Map.Entry<Prize, Integer> e : merged(play).entrySet()) {
            Map<String, Object> g = giftFields(e.getKey().gift);
            g.put("gift_number", String.valueOf(e.getValue()));
            g.put("surprise", e.getKey().gift.coin >= 1000 ? "Y" : "N");
            g.put("is_double", 0);
            win.add(g);
            value += (long) e.getKey().gift.coin * e.getValue();
        }
        return Reply.ok(m("win_gift_list", win, "user_coin", String.valueOf(u.coin), "user_user_gift_total_value", String.valueOf(value)));
    }

    private static Reply boxRecords(Call call) {
        Users.User u = call.requireUser();
        List<Object> list = new ArrayList<>();
        int id = 0;
        for (Play p : state(call).plays("box", u.id)) {
            for (Map.Entry<Prize, Integer> e : merged(p).entrySet()) {
                Gift g = e.getKey().gift;
                list.add(m("gift_id", String.valueOf(g.id), "user_treasure_log_id", String.valueOf(++id),
                        "user_treasure_gift_id", String.valueOf(g.id), "total_num", String.valueOf(e.getValue()),
                        "gift_coin", String.valueOf(g.coin), "gift_logo", "", "gift_name", g.name,
                        "user_treasure_create_time", p.time, "user_nickname", p.nickname));
            }
        }
        return Reply.ok(page(list, call, "page_limit", 30));
    }

    /** 排行：每人开出的礼物总价值，高者在前，带其最贵的一件 */
    private static Reply boxRank(Call call) {
        State s = state(call);
        Map<String, long[]> totals = new LinkedHashMap<>();
        Map<String, Prize> best = new LinkedHashMap<>();
        for (Play p : s.plays("box", null)) {
            long[] t = totals.computeIfAbsent(p.userId, k -> new long[2]);
            t[1] += p.number;
            for (Prize pr : p.prizes) {
                t[0] += (long) pr.gift.coin * pr.number;
                if (!best.containsKey(p.userId) || pr.gift.coin > best.get(p.userId).gift.coin) best.put(p.userId, pr);
            }
        }
        List<String> ids = new ArrayList<>(totals.keySet());
        ids.sort((a, b) -> Long.compare(totals.get(b)[0], totals.get(a)[0]));
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Users.User u = call.server().users().byId(id);
            Gift g = best.get(id).gift;
            list.add(m("user_id", id, "user_nickname", u == null ? "" : u.nickname, "user_avatar", "",
                    "gift_name", g.name, "gift_logo", "", "gift_coin", String.valueOf(totals.get(id)[0]),
                    "num", "1", "total_open_num", String.valueOf(totals.get(id)[1])));
        }
        return Reply.ok(page(list, call, "page_limit", 20));
    }

    static List<Object> page(List<Object> all, Call call, String sizeKey, int def) {
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam(sizeKey, def));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- 砸金蛋 ----

    private static Map<String, Object> eggProfile(State s, Users.User u) {
        return m("user_coin", String.valueOf(u.coin), "hammer_number", s.tool(u.id, "hammer"), "activity_rule_url", "",
                "notice_gift_flg", s.notify.getOrDefault(u.id + "/egg", "Y"), "eggs_hammer_coin", s.hammerCoin);
    }

    private static Reply eggInfo(Call call) {
        Users.User u = call.requireUser();
        return Reply.ok(eggProfile(state(call), u));
    }

    private static Reply buyHammer(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        int n = number(call, 10000);
        charge(u, (long) n * s.hammerCoin);
        s.addTool(u.id, "hammer", n);
        return Reply.ok(eggProfile(s, u));
    }

    /** 砸蛋：每锤一件礼物 */
    private static Reply eggBreak(Call call) {
        Users.User u = call.requireUser();
        State s = state(call);
        int n = number(call, 100);
        useTool(s, u, "hammer", n, "锤子");
        Play play = s.play(u, "egg", "", n, n, s.eggs);
        List<Object> gifts = new ArrayList<>();
        for (Map.Entry<Prize, Integer> e : merged(play).entrySet()) {
            gifts.add(m("gift_name", e.getKey().name(), "gift_logo", "", "gift_coin", String.valueOf(e.getKey().gift.coin),
                    "gift_number", String.valueOf(e.getValue())));
        }
        return Reply.ok(m("gift", gifts, "hammer_number", s.tool(u.id, "hammer"), "msg_push_data", null));
    }

    private static Reply eggHistory(Call call) {
        Users.User u = call.requireUser();
        List<Object> list = new ArrayList<>();
        for (Play p : state(call).plays("egg", u.id)) {
            for (Map.Entry<Prize, Integer> e : merged(p).entrySet()) {
                list.add(m("gift_name", e.getKey().name(), "gift_logo", "", "gift_coin", String.valueOf(e.getKey().gift.coin),
                        "gift_number", String.valueOf(e.getValue()), "create_time", p.time));
            }
        }
        return Reply.ok(m("list", list));
    }

    /** 砸蛋榜：每人砸出的礼物总价值，高者在前 */
    private static Reply eggRank(Call call) {
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (Play p : state(call).plays("egg", null)) {
            for (Prize pr : p.prizes) totals.merge(p.userId, pr.gift.coin * pr.number, Integer::sum);
        }
        List<String> ids = new ArrayList<>(totals.keySet());
        ids.sort((a, b) -> totals.get(b) - totals.get(a));
        List<Object> rank = new ArrayList<>();
        for (String id : ids) {
            Users.User u = call.server().users().byId(id);
            rank.add(m("user_rank_show_flg", "Y", "user_id", id, "total_coin_int", totals.get(id), "user_avatar", "",
                    "user_nickname", u == null ? "" : u.nickname));
        }
        return Reply.ok(m("rank", rank));
    }
}
