// Backend stand-in (package server): the main screen and home: party categories and
// the room list (rooms from server.RoomPaths), carousels, live categories and live rooms, voice
// cards (match: like/dislike), party/live/room ranks from a gift ledger, search, the page
// heartbeat, the random red packet, a new user's login target and a live left running (the daily
// rooms are RoomPaths' recommendEnterRoom).
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HomePaths implements Paths {

    /** 轮播图 */
    public static class Carousel {
        public String id;
        public String url;
        /** 0 无跳转，1 网页，2 房间 */
        public String targetType = "0";
        public String href = "";
    }

    /** 一张声音卡片（匹配页） */
    public static class VoiceCard {
        public String id;
        public String userId;
        public String word = "";
        public String voiceUrl = "";
    }

    /** 一笔送礼：排行榜由它算出 */
    public static class Gift {
        public String roomId;
        public String fromUserId;
        public String toUserId;
        public long amount;
        public long time = System.currentTimeMillis();
    }

    /** 随机红包 */
    public static class RedPacket {
        public String id;
        public String name = "随机红包";
        public String title = "房间里有红包，快去抢";
        public String roomIds = "";
        /** 每人抢到的金币，还能抢到的人数，已抢过的人 */
        public long coin = 100;
        public int left = 1;
        public final Set<String> grabs = new LinkedHashSet<>();
    }

    /** 本部分的状态 */
    public static class State {
        /** 派对分类：ID -> 名称 */
        public final Map<String, String> partyCategories = new LinkedHashMap<>();
        /** 房间 -> 派对分类 ID */
        public final Map<String, String> roomPartyCategory = new LinkedHashMap<>();
        /** 直播分类：ID -> 名称 */
        public final Map<String, String> liveCategories = new LinkedHashMap<>();
        /** 直播房间 -> 直播分类 ID（不在这里的房间不是直播间） */
        public final Map<String, String> liveRooms = new LinkedHashMap<>();
        /** 位置（party、live…）-> 轮播图 */
        public final Map<String, List<Carousel>> carousels = new LinkedHashMap<>();
        public final Map<String, VoiceCard> voiceCards = new LinkedHashMap<>();
        /** 用户 -> 已喜欢 / 不喜欢过的卡片 */
        public final Map<String, Set<String>> liked = new LinkedHashMap<>();
        public final Map<String, Set<String>> disliked = new LinkedHashMap<>();
        public final List<Gift> gifts = new ArrayList<>();
        /** 用户 -> 最近一次页面心跳（毫秒） */
        public final Map<String, Long> heartBeats = new LinkedHashMap<>();
        /** 当前的随机红包，null 为没有 */
        public RedPacket redPacket;
        /** 用户 -> 回归奖励（取一次就发放并清掉）：category、name、icon、number */
        public final Map<String, Map<String, Object>> recallRewards = new LinkedHashMap<>();
        /** 热搜词 */
        public final List<String> hotWords = new ArrayList<>();
        /** 新注册用户的登录引导房间（运营设置）：一个时直接进，几个时给列表，空为没有引导 */
        public final List<String> loginTargetRooms = new ArrayList<>();
        int seq = 0;

        public State() {
            partyCategories.put("1", "交友");
            partyCategories.put("2", "点唱");
            partyCategories.put("3", "电台");
            liveCategories.put("1", "推荐");
            liveCategories.put("2", "才艺");
            hotWords.add("交友");
            hotWords.add("点唱");
        }
    }

    @Override
    public void register(BackendServer server) {
        server.route("/live/room/partyCategoryList", call -> named(state(call).partyCategories, "party_category_id", "party_name"));
        server.route("/live/room/index", call -> roomList(call));
        server.route("/app/basic/carousel", call -> carousel(call));
        server.route("/room/live/getLiveRoomCategory", call -> liveCategories(call));
        server.route("/room/live/liveRoomlist", call -> liveRoomList(call));
        server.route("/user/voice/index", call -> voiceCards(call));
        server.route("/user/voice/like", call -> likeVoice(call, true));
        server.route("/user/voice/dislike", call -> likeVoice(call, false));
        server.route("/live/rank/PartyRankingList", call -> roomRank(call, false));
        server.route("/live/rank/LiveRankingList", call -> roomRank(call, true));
        server.route("/live/rank/rich", call -> userRank(call, true));
        server.route("/live/rank/getCoin", call -> userRank(call, false));
        server.route("/live/rank/loveRankingList", call -> loveRank(call));
        server.route("/live/rank/guardRankingList", call -> guardRank(call));
        server.route("/app/basic/search", call -> search(call));
        server.route("/user/user/searchUser", call -> searchUser(call));
        server.route("/live/room/searchRoom", call -> searchRoom(call));
        server.route("/user/profile/pageHeartBeat", call -> heartBeat(call));
        server.route("/room/randreward/index", call -> redPacket(call));
        server.route("/room/randreward/getReward", call -> grabRedPacket(call));
        server.route("/index/recallReward", call -> recallReward(call));
        server.route("/user/profile/indexTarget", call -> loginTarget(call));
        server.route("/user/Musicgame/userMusicRoomInfo", call -> leftInRoom(call));
    }

    // ---- 测试和其他部分用 ----

    /** 把房间放进一个派对分类 */
    public static void setPartyCategory(BackendServer server, String roomId, String categoryId) {
        server.state(State.class).roomPartyCategory.put(roomId, categoryId);
    }

    /** 把房间设为某个直播分类的直播间（开播时）；categoryId 为 null 时移出直播列表（下播时） */
    public static void setLiveRoom(BackendServer server, String roomId, String categoryId) {
        if (categoryId == null) server.state(State.class).liveRooms.remove(roomId);
        else server.state(State.class).liveRooms.put(roomId, categoryId);
    }

    /** 记一笔送礼（礼物部分送礼成功后调用），排行榜由此而来 */
    public static Gift addGift(BackendServer server, String roomId, String fromUserId, String toUserId, long amount) {
        Gift g = new Gift();
        g.roomId = roomId;
        g.fromUserId = fromUserId;
        g.toUserId = toUserId;
        g.amount = amount;
        server.state(State.class).gifts.add(g);
        return g;
    }

    /** 发一张声音卡片 */
    public static VoiceCard addVoiceCard(BackendServer server, Users.User user, String word, String voiceUrl) {
        State s = server.state(State.class);
        VoiceCard c = new VoiceCard();
        c.id = String.valueOf(++s.seq);
        c.userId = user.id;
        c.word = word;
        c.voiceUrl = voiceUrl;
        s.voiceCards.put(c.id, c);
        return c;
    }

    /** 加一张轮播图 */
    public static Carousel addCarousel(BackendServer server, String location, String targetType, String href) {
        State s = server.state(State.class);
        Carousel c = new Carousel();
        c.id = String.valueOf(++s.seq);
        c.url = baseUrl() + "/static/img/carousel_" + c.id + ".png";
        c.targetType = targetType;
        c.href = href;
        s.carousels.computeIfAbsent(location, k -> new ArrayList<>()).add(c);
        return c;
    }

    // ---- 首页 ----

    private static State state(Call call) {
        return call.server().state(State.class);
    }

    private static Map<String, Object> named(Map<String, String> map, String idKey, String nameKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : map.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(idKey, e.getKey());
            m.put(nameKey, e.getValue());
            list.add(m);
        }
        return listOf(list);
    }

    private static Map<String, Object> listOf(List<?> list) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    /** 房间列表：按派对分类、房主、关键字、我收藏的（location=collect）筛选，热度高的在前，分页 */
    private static Object roomList(Call call) {
        State s = state(call);
        // 派对首页的分类页以 location=hot 把派对分类放在 category 里
        String partyCategory = call.param("party_category_id", call.param("category", ""));
        String owner = call.param("to_user_id", "");
        String key = call.param("search_key", "");
        Users.User me = call.user();
        boolean collected = "collect".equals(call.param("location"));
        List<RoomPaths.Room> rooms = new ArrayList<>();
        for (RoomPaths.Room r : rooms(call)) {
            if (r.forbidden) continue;
            if (collected && (me == null || !r.collects.contains(me.id))) continue;
            if (!partyCategory.isEmpty() && !"-1".equals(partyCategory) && !partyCategory.equals(s.roomPartyCategory.get(r.id))) continue;
            if (!owner.isEmpty() && !owner.equals(r.ownerId)) continue;
            if (!key.isEmpty() && !(r.name.contains(key) || r.number.equals(key))) continue;
            rooms.add(r);
        }
        rooms.sort(Comparator.comparingLong((RoomPaths.Room r) -> -r.hot));
        List<Map<String, Object>> list = new ArrayList<>();
        for (RoomPaths.Room r : page(rooms, call)) list.add(roomItem(call, r));
        Map<String, Object> d = listOf(list);
        if ("Y".equals(call.param("recommend_list_flg"))) {
            List<Map<String, Object>> recommend = new ArrayList<>();
            for (int i = 0; i < Math.min(3, rooms.size()); i++) recommend.add(roomItem(call, rooms.get(i)));
            d.put("recommend_list", recommend);
        }
        return d;
    }

    /** HnHomeCateRoomModel.DBean.ListBean 的字段 */
    static Map<String, Object> roomItem(Call call, RoomPaths.Room r) {
        Users.User owner = call.server().users().byId(r.ownerId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room_id", r.id);
        m.put("room_number", r.number);
        m.put("room_name", r.name);
        m.put("room_user_id", r.ownerId);
        m.put("room_cover", r.cover);
        m.put("room_online_count", String.valueOf(r.online.size()));
        m.put("room_open_flg", r.password.isEmpty() ? "N" : "Y");
        m.put("room_category", r.category);
        m.put("room_party_category_id", call.server().state(State.class).roomPartyCategory.getOrDefault(r.id, ""));
        m.put("room_hot_value", String.valueOf(r.hot));
        m.put("in_pk_flg", "N");
        List<String> seats = new ArrayList<>();
        for (RoomPaths.Seat seat : r.seats) {
            Users.User u = call.server().users().byId(seat.userId);
            if (u != null) seats.add(u.avatar);
        }
        m.put("room_seat_list", seats);
        m.put("user_nickname", owner == null ? "" : owner.nickname);
        return m;
    }

    private static Object carousel(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Carousel c : state(call).carousels.getOrDefault(call.param("type", ""), new ArrayList<>())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("carousel_id", c.id);
            m.put("carousel_url", c.url);
            m.put("carousel_target_type", c.targetType);
            m.put("carousel_href", c.href);
            m.put("share_flg", "N");
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("carousel", list);
        d.put("svga_bg", "");
        return d;
    }

    private static Object liveCategories(Call call) {
        Map<String, Object> d = named(state(call).liveCategories, "category_id", "category_name");
        // Y：客户端按这次的分类重建标签
        d.put("show", "Y");
        return d;
    }

    private static Object liveRoomList(Call call) {
        State s = state(call);
        String category = call.param("category_id", "");
        List<RoomPaths.Room> rooms = new ArrayList<>();
        for (RoomPaths.Room r : rooms(call)) {
            String c = s.liveRooms.get(r.id);
            if (c == null || r.forbidden) continue;
            if (!category.isEmpty() && !"1".equals(category) && !category.equals(c)) continue;
            rooms.add(r);
        }
        rooms.sort(Comparator.comparingLong((RoomPaths.Room r) -> -r.hot));
        List<Map<String, Object>> list = new ArrayList<>();
        for (RoomPaths.Room r : page(rooms, call)) {
            Users.User owner = call.server().users().byId(r.ownerId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_id", r.id);
            m.put("room_cover", r.cover);
            m.put("live_room_title", r.name);
            m.put("live_room_category_name", s.liveCategories.getOrDefault(s.liveRooms.get(r.id), ""));
            m.put("in_pk_flg", "N");
            m.put("authenticate_user", r.ownerId);
            m.put("user_nickname", owner == null ? "" : owner.nickname);
            m.put("user_gender", owner == null ? "" : owner.gender);
            m.put("room_hot_value", String.valueOf(r.hot));
            list.add(m);
        }
        return listOf(list);
    }

    // ---- 声音匹配 ----

    /** 别人的、没表过态的卡片，可按性别筛 */
    private static Object voiceCards(Call call) {
        Users.User me = call.requireUser();
        State s = state(call);
        String gender = call.param("search_gender", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (VoiceCard c : s.voiceCards.values()) {
            Users.User u = call.server().users().byId(c.userId);
            if (u == null || u.id.equals(me.id)) continue;
            if (s.liked.getOrDefault(me.id, Set.of()).contains(c.id) || s.disliked.getOrDefault(me.id, Set.of()).contains(c.id)) continue;
            if (("male".equals(gender) || "female".equals(gender)) && !gender.equals(u.gender)) continue;
            Map<String, Object> m = userItem(call.server(), u);
            m.put("user_online_flg", "Y");
            m.put("user_enter_room_id", "0");
            m.put("short_posts_id", c.id);
            m.put("short_posts_word", c.word);
            m.put("short_posts_voice_url", c.voiceUrl);
            list.add(m);
        }
        return listOf(list);
    }

    private static Object likeVoice(Call call, boolean like) {
        Users.User me = call.requireUser();
        State s = state(call);
        VoiceCard c = s.voiceCards.get(call.require("posts_id"));
        if (c == null) return Reply.fail(Users.PARAM_ERROR, "声音卡片不存在");
        (like ? s.liked : s.disliked).computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(c.id);
        if (!like) return null;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("say_hi_content", "我喜欢你的声音，认识一下吧");
        return d;
    }

    // ---- 排行 ----

    /** 房间榜：各房间在本时段收到的礼物总额 */
    private static Object roomRank(Call call, boolean live) {
        State s = state(call);
        String type = call.param("type", "daily_list");
        long[] span = span(type, "1".equals(call.param("last_hour")));
        Map<String, Long> score = new LinkedHashMap<>();
        for (Gift g : s.gifts) {
            if (g.time < span[0] || g.time >= span[1]) continue;
            if (live != s.liveRooms.containsKey(g.roomId)) continue;
            score.merge(g.roomId, g.amount, Long::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String roomId : sortedKeys(score)) {
            RoomPaths.Room r = call.server().state(RoomPaths.State.class).rooms.get(roomId);
            if (r == null) continue;
            Users.User owner = call.server().users().byId(r.ownerId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_id", r.id);
            m.put("room_name", r.name);
            m.put("room_cover", r.cover);
            m.put("user_id", r.ownerId);
            m.put("user_nickname", owner == null ? "" : owner.nickname);
            m.put("user_avatar", owner == null ? "" : owner.avatar);
            m.put(live ? "live_price" : "party_price", String.valueOf(score.get(roomId)));
            m.put("live_status", "Y");
            m.put("user_live_flg", "Y");
            list.add(m);
        }
        Map<String, Object> d = listOf(page(list, call));
        d.put("end_time", (int) ((span[1] - System.currentTimeMillis()) / 1000));
        return d;
    }

    /** 用户榜：财富榜按送出，魅力榜按收到；带 room_id 时只算这个房间 */
    private static Object userRank(Call call, boolean rich) {
        State s = state(call);
        String roomId = call.param("room_id", "");
        long[] span = span(call.param("category", "all"), false);
        Map<String, Long> score = new LinkedHashMap<>();
        for (Gift g : s.gifts) {
            if (g.time < span[0] || g.time >= span[1]) continue;
            if (!roomId.isEmpty() && !roomId.equals(g.roomId)) continue;
            score.merge(rich ? g.fromUserId : g.toUserId, g.amount, Long::sum);
        }
        List<Map<String, Object>> rank = new ArrayList<>();
        for (String userId : sortedKeys(score)) {
            Users.User u = call.server().users().byId(userId);
            if (u == null) continue;
            Map<String, Object> m = userItem(call.server(), u);
            m.put("rank_score", score.get(userId));
            m.put("user_rank_show_flg", "Y");
            rank.add(m);
        }
        Users.User me = call.user();
        int mine = me == null ? -1 : sortedKeys(score).indexOf(me.id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rank", rank);
        d.put("my_index", mine < 0 ? "0" : String.valueOf(mine + 1));
        return d;
    }

    /** 爱意榜：这个房间里的送礼记录，新的在前；房间为空或 0 时是全平台今天的 */
    private static Object loveRank(Call call) {
        String roomId = call.param("room_id", "0");
        long[] day = span("day", false);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Gift g : state(call).gifts) {
            if ("0".equals(roomId) ? g.time < day[0] : !roomId.equals(g.roomId)) continue;
            Users.User from = call.server().users().byId(g.fromUserId);
            Users.User to = call.server().users().byId(g.toUserId);
            if (from == null || to == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gift_log_user_id", from.id);
            m.put("gift_log_get_user_id", to.id);
            m.put("gift_log_gift_total_coin", String.valueOf(g.amount));
            m.put("gift_log_create_time", String.valueOf(g.time / 1000));
            m.put("user", userItem(call.server(), from));
            m.put("get_user", userItem(call.server(), to));
            rows.add(0, m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rows", rows);
        return d;
    }

    /** 守护榜：这个房间里送礼人和收礼人两两的总额 */
    private static Object guardRank(Call call) {
        String roomId = call.require("room_id");
        Map<String, Long> score = new LinkedHashMap<>();
        for (Gift g : state(call).gifts) {
            if (roomId.equals(g.roomId)) score.merge(g.fromUserId + ">" + g.toUserId, g.amount, Long::sum);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String pair : sortedKeys(score)) {
            String[] ids = pair.split(">");
            Users.User from = call.server().users().byId(ids[0]);
            Users.User to = call.server().users().byId(ids[1]);
            if (from == null || to == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user", userItem(call.server(), from));
            m.put("get_user", userItem(call.server(), to));
            m.put("rank_score", String.valueOf(score.get(pair)));
            rows.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rows", rows);
        return d;
    }

    /** 时段的起止（毫秒）：时榜、日榜、周榜、月榜、昨日、上周，all 为全部 */
    static long[] span(String type, boolean lastHour) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        switch (type) {
            case "hour_list":
                if (lastHour) c.add(Calendar.HOUR_OF_DAY, -1);
                return new long[]{c.getTimeInMillis(), c.getTimeInMillis() + 3600_000L};
            case "daily_list":
            case "day":
            case "yesterday": {
                c.set(Calendar.HOUR_OF_DAY, 0);
                if ("yesterday".equals(type)) c.add(Calendar.DAY_OF_MONTH, -1);
                long start = c.getTimeInMillis();
                c.add(Calendar.DAY_OF_MONTH, 1);
                return new long[]{start, c.getTimeInMillis()};
            }
            case "weekly_list":
            case "week":
            case "lastweek": {
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                if ("lastweek".equals(type)) c.add(Calendar.WEEK_OF_YEAR, -1);
                long start = c.getTimeInMillis();
                c.add(Calendar.WEEK_OF_YEAR, 1);
                return new long[]{start, c.getTimeInMillis()};
            }
            case "month": {
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.DAY_OF_MONTH, 1);
                long start = c.getTimeInMillis();
                c.add(Calendar.MONTH, 1);
                return new long[]{start, c.getTimeInMillis()};
            }
            default:
                return new long[]{0, Long.MAX_VALUE};
        }
    }

    private static List<String> sortedKeys(Map<String, Long> score) {
        List<String> keys = new ArrayList<>(score.keySet());
        keys.sort(Comparator.comparingLong((String k) -> -score.get(k)));
        return keys;
    }

    // ---- 搜索 ----

    /** type 5：热搜词；其他：按关键字找房间（名称、房间号）和用户（昵称、ID） */
    private static Object search(Call call) {
        State s = state(call);
        Map<String, Object> d = new LinkedHashMap<>();
        if ("5".equals(call.param("type"))) {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String w : s.hotWords) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("hot_recommend_content", w);
                m.put("hot_recommend_info", w);
                m.put("hot_recommend_type", "0");
                tags.add(m);
            }
            d.put("tag", tags);
            return d;
        }
        String key = call.param("keyword", "").trim();
        if (key.isEmpty()) return Reply.fail(Users.PARAM_ERROR, "请输入搜索内容");
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (RoomPaths.Room r : rooms(call)) {
            if (!r.forbidden && (r.name.contains(key) || r.number.equals(key))) rooms.add(roomItem(call, r));
        }
        d.put("room", rooms);
        d.put("user", matchUsers(call, key));
        d.put("technician", new ArrayList<>());
        d.put("posts", new ArrayList<>());
        return d;
    }

    /** 昵称含 key 或靓号等于 key 的用户，带我是否关注 */
    private static List<Map<String, Object>> matchUsers(Call call, String key) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Users.User u : call.server().users().all()) {
            if (!(u.nickname.contains(key) || u.number.equals(key))) continue;
            Map<String, Object> m = userItem(call.server(), u);
            Users.User me = call.user();
            m.put("user_follow_flg", me != null && UserPaths.follows(call.server(), me.id, u.id) ? "Y" : "N");
            users.add(m);
        }
        return users;
    }

    /** 搜索结果页的房间页：名称含关键字或房间号相同、未封禁的房间；HnSearchResultRoomModel 的字段 */
    private static Object searchRoom(Call call) {
        String key = call.param("keyword", "").trim();
        if (key.isEmpty()) return Reply.fail(Users.PARAM_ERROR, "请输入搜索内容");
        List<Map<String, Object>> list = new ArrayList<>();
        for (RoomPaths.Room r : rooms(call)) {
            if (r.forbidden || !(r.name.contains(key) || r.number.equals(key))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_id", r.id);
            m.put("room_number", r.number);
            m.put("room_name", r.name);
            m.put("room_cover", r.cover);
            m.put("room_user_id", r.ownerId);
            m.put("room_category", r.category);
            m.put("room_open_flg", "Y");
            m.put("room_auth_flg", r.password.isEmpty() ? "N" : "Y");
            m.put("category_bg", "");
            list.add(m);
        }
        return listOf(list);
    }

    /** 搜索结果页的用户页：按昵称或靓号分页 */
    private static Object searchUser(Call call) {
        String key = call.param("keyword", "").trim();
        if (key.isEmpty()) return Reply.fail(Users.PARAM_ERROR, "请输入搜索内容");
        return listOf(page(matchUsers(call, key), call));
    }

    // ---- 主页自己的请求 ----

    private static Object heartBeat(Call call) {
        Users.User me = call.requireUser();
        state(call).heartBeats.put(me.id, System.currentTimeMillis());
        Reply teenagers = LoginPaths.teenagersDailyPrompt(call, me);
        if (teenagers != null) return teenagers;
        Map<String, Object> d = new LinkedHashMap<>();
        RoomPaths.Room in = null;
        for (RoomPaths.Room r : rooms(call)) if (r.online.contains(me.id)) in = r;
        d.put("room_id", in == null ? "0" : in.id);
        d.put("heart_gift_flg", "N");
        d.put("pk_step", 0);
        return d;
    }

    private static Object redPacket(Call call) {
        call.requireUser();
        RedPacket p = state(call).redPacket;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rand_reward_id", p == null ? "0" : p.id);
        if (p != null) {
            d.put("rand_reward_cover", baseUrl() + "/static/img/red_packet_" + p.id + ".png");
            d.put("rand_reward_name", p.name);
            d.put("rand_reward_title", p.title);
            d.put("room_ids", p.roomIds);
        }
        return d;
    }

    /** 发出随机红包：记为当前红包，向全服（公屏群）推 rand_reward_start，seconds 秒内可抢 */
    public static void startRedPacket(BackendServer server, RedPacket p, int seconds) {
        server.state(State.class).redPacket = p;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rand_reward_id", p.id);
        data.put("end_duration", seconds);
        data.put("rand_reward_name", p.name);
        data.put("rand_reward_title", p.title);
        data.put("room_ids", p.roomIds);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "rand_reward_start");
        msg.put("data", data);
        ImPaths.send("admin", null, ChatPaths.PUBLIC_GROUP, new com.google.gson.Gson().toJson(msg));
    }

    /** 抢随机红包：每人一次，抢到的得金币；抢完了 d 为空（没抢到） */
    private static Object grabRedPacket(Call call) {
        Users.User me = call.requireUser();
        RedPacket p = state(call).redPacket;
        if (p == null || !p.id.equals(call.param("rand_reward_id"))) return Reply.fail(Users.PARAM_ERROR, "红包已结束");
        if (!p.grabs.add(me.id)) return Reply.fail(Users.PARAM_ERROR, "你已经抢过这个红包了");
        if (p.left <= 0) return Reply.ok(null);
        p.left--;
        me.coin += p.coin;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("icon", "");
        d.put("name", p.coin + "金币");
        d.put("category", "coin");
        return d;
    }

    /** 回归奖励：有就发一次，之后为空 */
    private static Object recallReward(Call call) {
        Map<String, Object> reward = state(call).recallRewards.remove(call.requireUser().id);
        return reward == null ? new LinkedHashMap<>() : reward;
    }

    /** 首页启动时查我是否还留在房间里：只有没结束的直播（live_room）；房间号 0 为没有 */
    private static Object leftInRoom(Call call) {
        RoomModePaths.Live live = call.server().state(RoomModePaths.State.class).lives.get(call.requireUser().id);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_id", live == null ? "0" : live.roomId);
        d.put("room_type", live == null ? "" : "live_room");
        return d;
    }

    /** 登录引导：运营设的、还开着的房间；HnLoginTargetModel.DBean 的字段 */
    private static Object loginTarget(Call call) {
        call.requireUser();
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (String id : state(call).loginTargetRooms) {
            RoomPaths.Room r = call.server().state(RoomPaths.State.class).rooms.get(id);
            if (r == null || r.forbidden) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_id", r.id);
            rooms.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("target_type", rooms.isEmpty() ? "" : "room");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("room_id", rooms.size() == 1 ? rooms.get(0).get("room_id") : "");
        info.put("room_list", rooms.size() > 1 ? rooms : new ArrayList<>());
        d.put("target_info", info);
        return d;
    }

    // ---- 工具 ----

    /** 列表里一个用户的公共字段 */
    static Map<String, Object> userItem(BackendServer server, Users.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.id);
        m.put("user_number", u.number);
        m.put("user_nickname", u.nickname);
        m.put("user_avatar", u.avatar);
        m.put("user_gender", u.gender);
        m.put("user_birth", u.birth);
        m.put("user_rich_level", String.valueOf(UserPaths.levelOf(UserPaths.exp(server, u.id, true))));
        m.put("user_charm_level", String.valueOf(UserPaths.levelOf(UserPaths.exp(server, u.id, false))));
        return m;
    }

    private static List<RoomPaths.Room> rooms(Call call) {
        return new ArrayList<>(call.server().state(RoomPaths.State.class).rooms.values());
    }

    /** page 从 1 开始，pagesize 默认 20 */
    private static <T> List<T> page(List<T> all, Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int size = Math.max(1, call.intParam("pagesize", 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String baseUrl() {
        return System.getProperty(BackendServer.BASE_URL_PROPERTY, "");
    }
}
