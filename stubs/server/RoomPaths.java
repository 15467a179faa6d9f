// Backend stand-in (package server): the voice rooms: enter and leave, room detail
// (with the room games' entry switched on and the room's contribution from its gifts),
// mic seats and the seat queue, room chat, settings, notice and welcome, admins, blacklist, kick,
// mute and seal, reports, earnings (from the gifts sent in the room), naming rights, sound effects,
// seat timer choices, the heartbeat, the last hour's hot rank, the platform broadcast (and the one
// on show now), and the music library. Every change that others in the
// room must see is also pushed to the room's IM group (server.ImPaths) as {type, data}; a queued user the
// backend seats on a mic (invite) gets a stream in server.AudioPaths; a listener not queued is
// invited (invite_room_seat) and takes the seat himself when he accepts (enterSeat).
package server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomPaths implements Paths {

    /** 房间号错、密码错等业务错误码 */
    public static final int ROOM_PASSWORD = 10011;
    public static final int ROOM_ERROR = 10002;

    /** 一个麦位：0 主持，1-8 普通麦，9 老板位 */
    public static class Seat {
        public final int number;
        /** "0" 为空麦 */
        public String userId = "0";
        public String open = "Y";
        public String voice = "Y";
        public long heart;
        public int countDown;

        Seat(int number) {
            this.number = number;
        }
    }

    /** 一个房间 */
    public static class Room {
        public String id;
        public String number;
        public String name;
        public String ownerId;
        /** 空为不需要密码 */
        public String password = "";
        public String category = "normal";
        /** free 自由上麦，auth 排麦 */
        public String liveModel = "free";
        public String cover = "";
        public int background = 1;
        public String noticeTitle = "";
        public String notice = "";
        public String welcome = "";
        public String heartOpen = "Y";
        /** 签约房间：房主和管理员能看房间收益 */
        public boolean signed;
        /** 被封禁，及封禁原因 */
        public boolean forbidden;
        public String forbidRemark = "";
        public long hot;
        public final Seat[] seats = new Seat[10];
        public final Set<String> online = new LinkedHashSet<>();
        public final Set<String> admins = new LinkedHashSet<>();
        public final Set<String> blacks = new LinkedHashSet<>();
        public final Set<String> muted = new LinkedHashSet<>();
        public final Set<String> collects = new LinkedHashSet<>();
        /** 用户 -> 最后一次房间心跳（毫秒） */
        public final Map<String, Long> heartbeats = new LinkedHashMap<>();
        /** 收到的违规提醒 */
        public final List<String> warnings = new ArrayList<>();
        /** 排麦队列 */
        public final List<String> waits = new ArrayList<>();
        /** 邀请上麦：听众 -> 邀他上的麦位（他接受时上麦不进队列） */
        public final Map<String, Integer> seatInvites = new LinkedHashMap<>();
        /** 公屏消息：{user_id, content, time} */
        public final List<Map<String, Object>> chats = new ArrayList<>();

        Room() {
            for (int i = 0; i < seats.length; i++) seats[i] = new Seat(i);
        }

        public Seat seatOf(String userId) {
            for (Seat s : seats) if (s.userId.equals(userId)) return s;
            return null;
        }
    }

    /** 曲库里的一首歌 */
    public static class Music {
        public String id;
        public String title;
        public String url = "";
        public long size;
        public String uploaderName = "";
        /** 上传文件的 MD5（查重用） */
        public String md5 = "";
        /** 在曲库里：私人上传的只进上传者的歌单 */
        public boolean open = true;
    }

    /** 全平台广播 */
    public static class Broadcast {
        public String id;
        public String userId;
        public String roomId;
        public String content;
        public long time;
    }

    /** 一条全平台广播置顶展示的秒数 */
    public static final long BROADCAST_SHOW_SECONDS = 60;

    /** 本部分的状态 */
    public static class State {
        public final Map<String, Room> rooms = new LinkedHashMap<>();
        public final Map<String, Music> musics = new LinkedHashMap<>();
        /** 用户 -> 我的歌单（歌曲 ID） */
        public final Map<String, List<String>> userMusics = new LinkedHashMap<>();
        public final List<Broadcast> broadcasts = new ArrayList<>();
        /** 平台超管：可以封禁任何房间 */
        public final Set<String> superAdmins = new LinkedHashSet<>();
        /** 全平台广播的价格 */
        public long broadcastPrice = 100;
        int seq = 1000;
        /** 举报：{room_id 或 to_user_id, user_id, title, content, images} */
        public final List<Map<String, String>> reports = new ArrayList<>();
        /** 进房邀请：{room_id, user_id, to_user_id} */
        public final List<Map<String, String>> invites = new ArrayList<>();
        /** 房间 -> 冠名者和冠名到期时间（秒） */
        public final Map<String, String> namingUser = new LinkedHashMap<>();
        public final Map<String, Long> namingUntil = new LinkedHashMap<>();
    }

    private static final Gson GSON = new Gson();
    private static volatile BackendServer sServer;

    private static Users users() {
        return sServer.users();
    }

    /** 建一个房间（测试和首页列表用） */
    public static Room createRoom(BackendServer server, Users.User owner, String name, String password) {
        State state = server.state(State.class);
        Room r = new Room();
        r.id = String.valueOf(++state.seq);
        r.number = String.valueOf(100000 + state.seq);
        r.name = name;
        r.ownerId = owner.id;
        r.password = password == null ? "" : password;
        state.rooms.put(r.id, r);
        return r;
    }

    /** 曲库加一首歌 */
    public static Music addMusic(BackendServer server, String title, String url) {
        State state = server.state(State.class);
        Music m = new Music();
        m.id = String.valueOf(++state.seq);
        m.title = title;
        m.url = url;
        state.musics.put(m.id, m);
        return m;
    }

    @Override
    public void register(BackendServer server) {
        sServer = server;
        server.route("/live/room/enter", call -> enter(call));
        server.route("/live/room/detail", call -> detail(room(call), call.requireUser()));
        server.route("/live/room/leave", call -> leave(call));
        server.route("/user/profile/leaveRoom", call -> new LinkedHashMap<>());
        server.route("/live/room/setCollect", call -> setCollect(call));
        server.route("/live/room/inviteUserList", call -> inviteUserList(call));
        server.route("/live/room/sendRoomInvite", call -> sendRoomInvite(call));
        server.route("/live/room/sendJoinPush", call -> sendJoinPush(call));
        server.route("/live/room/roomVipUserList", call -> onlineUsers(call));
        server.route("/live/room/recommendEnterRoom", call -> otherRooms(call));
        server.route("/live/room/getRandomPartyRoom", call -> otherRooms(call));
        server.route("/user/activity/list", call -> emptyList());
        server.route("/live/room/info", call -> info(room(call), call.requireUser()));
        server.route("/live/room/users", call -> onlineUsers(call));
        server.route("/live/room/roomUserList", call -> onlineUsers(call));
        server.route("/live/room/user", call -> userCard(call));
        // 麦位
        server.route("/live/room/enterSeat", call -> enterSeat(call));
        server.route("/live/room/enterHostSeat", call -> enterHostSeat(call));
        server.route("/live/room/leaveSeat", call -> leaveSeat(call));
        server.route("/live/room/changeSeat", call -> changeSeat(call));
        server.route("/live/room/inviteSeat", call -> inviteSeat(call));
        server.route("/live/room/setLeaveSeat", call -> setLeaveSeat(call));
        server.route("/live/room/setVoiceFlg", call -> setVoice(call));
        server.route("/live/room/setSeatOpen", call -> setSeatOpen(call));
        server.route("/live/room/seatWaitList", call -> waitList(call));
        server.route("/live/room/cancelWaitSeat", call -> cancelWait(call));
        server.route("/live/room/clearSeatWaitList", call -> clearWait(call));
        server.route("/live/room/countDown", call -> countDown(call));
        server.route("/live/room/resetHeartValue", call -> resetHeart(call));
        server.route("/live/room/seatHeartValueStat", call -> heartStat(call));
        server.route("/live/room/seatEmoticon", call -> emoticons());
        server.route("/live/room/sendSeatEmoticon", call -> seatEmoticon(call));
        // 公屏
        server.route("/live/room/sendChat", call -> sendChat(call));
        server.route("/live/room/getRoomChat", call -> roomChat(call, 50));
        server.route("/live/room/getLastRoomChat", call -> roomChat(call, 1));
        server.route("/live/publicchat/getAllPlatformBroadcastConfig", call -> broadcastConfig(call));
        server.route("/live/publicchat/sendAllPlatformBroadcast", call -> sendBroadcast(call));
        server.route("/live/publicchat/allPlatformBroadcastList", call -> broadcastList(call));
        // 设置与管理
        server.route("/live/room/setting", call -> setting(call));
        server.route("/live/room/updateSetting", call -> updateSetting(call));
        server.route("/live/room/setNotice", call -> setNotice(call));
        server.route("/live/room/setWelcome", call -> setWelcome(call));
        server.route("/live/room/setAdmin", call -> setMember(call, "admin"));
        server.route("/live/room/setBlack", call -> setMember(call, "black"));
        server.route("/live/room/setChatForbidden", call -> setMember(call, "mute"));
        server.route("/live/room/setKick", call -> kick(call));
        server.route("/live/room/setForbidden", call -> seal(call));
        server.route("/live/room/warnInform", call -> warn(call));
        server.route("/live/publicchat/getCurrentShowBroadcast", call -> currentBroadcast(call));
        server.route("/live/rank/lastHourRoomHotRank", call -> lastHourHot(call, false));
        server.route("/live/rank/roomHot", call -> lastHourHot(call, true));
        server.route("/live/room/addReport", call -> report(call, true));
        server.route("/user/user/addReport", call -> report(call, false));
        server.route("/live/room/waterInfo", call -> waterInfo(call));
        server.route("/live/room/waterList", call -> waterList(call));
        server.route("/live/room/waterHour", call -> waterHour(call));
        server.route("/live/room/getRoomNamingList", call -> namingList(call));
        server.route("/live/room/settingNaming", call -> setNaming(call));
        server.route("/live/room/getSoundEffect", call -> soundEffects(call));
        server.routePrefix("/static/sound/", call -> Reply.raw("audio/mpeg", new byte[64]));
        server.route("/live/room/countDownConfig", call -> countDownConfig());
        server.route("/live/room/heartbeat", call -> heartbeat(call));
        server.route("/live/room/getHeartGift", call -> heartbeat(call));
        server.route("/live/room/sendInviteOnSeat", call -> inviteOnSeat(call));
        server.route("/live/room/sendRejectUpperSeat", call -> rejectUpperSeat(call));
        // 音乐
        server.route("/user/music/musicList", call -> musicList(call, false));
        server.route("/user/music/userMusicList", call -> musicList(call, true));
        server.route("/user/music/addOrDelMusic", call -> addOrDelMusic(call));
        server.route("/user/music/checkMusicFileMD5", call -> checkMd5(call));
        server.route("/user/music/uploadMusic", call -> uploadMusic(call));
    }

    // ---- 房间 ----

    private static State state(Call call) {
        return call.server().state(State.class);
    }

    private static Room room(Call call) {
        Room r = state(call).rooms.get(call.require("room_id"));
        if (r == null) throw new Reply.Failure(ROOM_ERROR, "房间不存在");
        return r;
    }

    private static String role(Room r, String userId) {
        if (sServer.state(State.class).superAdmins.contains(userId)) return "super_admin";
        if (r.ownerId.equals(userId)) return "owner";
        if (r.admins.contains(userId)) return "admin";
        return "normal";
    }

    /** 房间里的资料卡：他在房间里的身份、禁言/拉黑、麦位，和我（看卡的人）的身份 */
    private Object userCard(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        String to = call.require("to_user_id");
        Users.User u = users().byId(to);
        if (u == null) return Reply.fail(ROOM_ERROR, "用户不存在");
        Map<String, Object> d = fuser(u);
        Seat seat = r.seatOf(to);
        d.put("user_role_flg", role(r, to));
        d.put("owner_role_flg", role(r, me.id));
        d.put("room_chat_forbidden_flg", r.muted.contains(to) ? "Y" : "N");
        d.put("room_black_flg", r.blacks.contains(to) ? "Y" : "N");
        d.put("room_seat_flg", seat == null ? "N" : "Y");
        d.put("room_seat_number", seat == null ? "" : String.valueOf(seat.number));
        d.put("room_seat_voice_flg", seat == null ? "N" : seat.voice);
        d.put("room_seat_count_down_duration", seat == null ? 0 : seat.countDown);
        d.put("room_category", r.category);
        d.put("room_host_user_id", r.seats[0].userId);
        d.put("room_heart_stat_open_flg", r.heartOpen);
        d.put("user_follow_flg", UserPaths.follows(call.server(), me.id, to) ? "Y" : "N");
        return d;
    }

    private static void requireManager(Room r, Users.User u) {
        if ("normal".equals(role(r, u.id))) throw new Reply.Failure(ROOM_ERROR, "没有权限");
    }

    private Object enter(Call call) {
        Users.User u = call.requireUser();
        Room r = room(call);
        if (r.forbidden && !"super_admin".equals(role(r, u.id))) return Reply.fail(ROOM_ERROR, "房间已被封禁");
        if (r.blacks.contains(u.id)) return Reply.fail(ROOM_ERROR, "你已被房间拉黑");
        if (!r.password.isEmpty() && !r.ownerId.equals(u.id) && !r.online.contains(u.id)) {
            String auth = call.param("room_auth", "");
            if (auth.isEmpty()) return Reply.fail(ROOM_PASSWORD, "请输入房间密码");
            if (!auth.equals(r.password)) return Reply.fail(ROOM_PASSWORD, "房间密码错误");
        }
        r.online.add(u.id);
        ImPaths.join(r.id, u.id);
        // client_send_flg=Y：进房消息由客户端随后通过 sendJoinPush 要
        if (!"Y".equals(call.param("client_send_flg"))) push(r, u.id, "join", joinData(r, u));
        return detail(r, u);
    }

    private static Map<String, Object> joinData(Room r, Users.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("user_id", u.id);
        data.put("user_nickname", u.nickname);
        data.put("fuser", fuser(u));
        data.put("room_online_count", r.online.size());
        return data;
    }

    /** HnRoomEnterInfoModel：进房消息交回给进房的人（客户端自己显示，再发给房间群里的其他人） */
    private Object sendJoinPush(Call call) {
        Users.User u = call.requireUser();
        Room r = room(call);
        if (!r.online.contains(u.id)) return Reply.fail(ROOM_ERROR, "你不在房间里");
        Map<String, Object> data = joinData(r, u);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("send_flg", "Y");
        d.put("msg_push_data", message("join", data));
        return d;
    }

    /** 其他房间（推荐、随机派对房），不含当前房间和封禁的房间 */
    private Object otherRooms(Call call) {
        String current = call.param("room_id", "");
        List<Object> list = new ArrayList<>();
        for (Room r : state(call).rooms.values()) {
            if (r.id.equals(current) || r.forbidden) continue;
            Users.User owner = users().byId(r.ownerId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_id", r.id);
            m.put("room_name", r.name);
            m.put("room_cover", r.cover);
            m.put("room_auth_flg", r.password.isEmpty() ? "N" : "Y");
            m.put("user_nickname", owner == null ? "" : owner.nickname);
            m.put("user_gender", owner == null ? "" : owner.gender);
            m.put("room_seat_list", new ArrayList<>());
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    private static Object emptyList() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", new ArrayList<>());
        return d;
    }

    private Object leave(Call call) {
        Users.User u = call.requireUser();
        Room r = room(call);
        Seat s = r.seatOf(u.id);
        if (s != null) freeSeat(call, r, s, u);
        r.waits.remove(u.id);
        r.seatInvites.remove(u.id);
        r.online.remove(u.id);
        ImPaths.quit(r.id, u.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("user_id", u.id);
        data.put("room_online_count", r.online.size());
        push(r, u.id, "leave", data);
        // HnRoomExitModel：没收藏的房间（不是自己的）退出时提醒收藏
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_id", r.id);
        d.put("room_name", r.name);
        d.put("room_cover", r.cover);
        d.put("is_notify", r.ownerId.equals(u.id) || r.collects.contains(u.id) ? "N" : "Y");
        return d;
    }

    /** 我所在的房间（进房邀请不带房间号），不在房间里时为 null */
    private static Room roomOf(Call call, String userId) {
        for (Room r : state(call).rooms.values()) if (r.online.contains(userId)) return r;
        return null;
    }

    private static boolean invited(Call call, Room r, String from, String to) {
        for (Map<String, String> i : state(call).invites) {
            if (r.id.equals(i.get("room_id")) && from.equals(i.get("user_id")) && to.equals(i.get("to_user_id"))) return true;
        }
        return false;
    }

    /** HnRoomFriendModel：我关注的人，invite_flg=N 为已邀请过进我所在的房间 */
    private Object inviteUserList(Call call) {
        Users.User me = call.requireUser();
        Room r = roomOf(call, me.id);
        List<Object> list = new ArrayList<>();
        for (Users.User u : users().all()) {
            if (!UserPaths.follows(call.server(), me.id, u.id)) continue;
            Map<String, Object> v = userView(u);
            v.put("invite_flg", r != null && invited(call, r, me.id, u.id) ? "N" : "Y");
            v.put("invite_count_down", 0);
            list.add(v);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    /** 邀请（is_all=Y 为全部）我关注的人进我所在的房间 */
    private Object sendRoomInvite(Call call) {
        Users.User me = call.requireUser();
        Room r = roomOf(call, me.id);
        if (r == null) return Reply.fail(ROOM_ERROR, "你不在房间里");
        List<String> to = new ArrayList<>();
        if ("Y".equals(call.param("is_all"))) {
            for (Users.User u : users().all()) if (UserPaths.follows(call.server(), me.id, u.id)) to.add(u.id);
        } else {
            to.add(call.require("to_user_id"));
        }
        for (String id : to) {
            if (invited(call, r, me.id, id)) continue;
            Map<String, String> i = new LinkedHashMap<>();
            i.put("room_id", r.id);
            i.put("user_id", me.id);
            i.put("to_user_id", id);
            state(call).invites.add(i);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("invite_count_down", 0);
        return d;
    }

    /** 收藏房间（remove_flg=Y 为取消收藏） */
    private Object setCollect(Call call) {
        Users.User u = call.requireUser();
        Room r = room(call);
        if ("Y".equals(call.param("remove_flg"))) r.collects.remove(u.id);
        else r.collects.add(u.id);
        return new LinkedHashMap<>();
    }

    /** TtEnterRoomMessageModel.DBean */
    private static Map<String, Object> detail(Room r, Users.User me) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_id", r.id);
        d.put("room_name", r.name);
        d.put("room_number", r.number);
        d.put("room_online_count", r.online.size());
        d.put("room_cover", r.cover);
        d.put("room_background", r.background);
        d.put("room_category", r.category);
        d.put("room_live_model", r.liveModel);
        d.put("room_notice_title", r.noticeTitle);
        d.put("room_notice_word", r.notice);
        d.put("room_welcome_word", r.welcome);
        d.put("room_auth_flg", r.password.isEmpty() ? "N" : "Y");
        d.put("room_heart_stat_open_flg", r.heartOpen);
        d.put("room_sign_flg", r.signed ? "Y" : "N");
        d.put("zego_token", "");
        // 平台给房间的公告文字（房间公屏的“官方公告：…”）；替身里没有平台公告，空串时不列这一行
        d.put("msg_show", "");
        d.put("user_role_flg", role(r, me.id));
        d.put("collect_flg", r.collects.contains(me.id) ? "Y" : "N");
        d.put("wait_flg", r.waits.contains(me.id) ? "Y" : "N");
        d.put("new_wait_location", r.waits.contains(me.id) ? "ordinary" : "");
        d.put("new_room_seat_wait_count", waitCount(r));
        d.put("room_total_coin", "0");
        d.put("room_total_rich", String.valueOf(totalRich(sServer, r.id)));
        // 平台设置：富豪等级到这一级的人进房时放进场动画（进房消息的处理读它）
        d.put("user_enter_room_scroll_rich_level", "10");
        // 房间游戏：入口开着，许愿瓶、转盘、砸蛋的开关都开（GameStatusBean 读 "1"）
        d.put("egg_open_flg", "Y");
        Map<String, Object> games = new LinkedHashMap<>();
        games.put("mining_game_switch_open", "1");
        games.put("turntable_game_switch_open", "1");
        games.put("eggs_game_switch_open", "1");
        d.put("game_status", games);
        d.put("room_hot_info", hotInfo(r));
        d.put("fast_chat", new ArrayList<>());
        d.put("count_down_list", new ArrayList<>());
        d.put("order_demand", RoomModePaths.orderDemand(sServer, r.id));
        d.putAll("live".equals(r.category) ? RoomModePaths.liveDetail(sServer, r) : RoomModePaths.pkDetail(sServer, r));
        d.putAll(RoomModePaths.teamDetail(sServer, r));
        Users.User ownerUser = users().byId(r.ownerId);
        Map<String, Object> owner = ownerUser == null ? new LinkedHashMap<>() : userView(ownerUser);
        owner.put("user_id", r.ownerId);
        d.put("room_owner_info", owner);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", me.id);
        user.put("user_nickname", me.nickname);
        user.put("user_avatar", me.avatar);
        d.put("user", user);
        List<Object> seats = new ArrayList<>();
        for (Seat s : r.seats) {
            if (s.number == 9 && !"order".equals(r.category)) continue;
            seats.add(seatView(s, users().byId(s.userId)));
        }
        d.put("room_seat", seats);
        d.put("naming_user", namingView(sServer, r.id));
        return d;
    }

    private static Map<String, Object> seatView(Seat s, Users.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room_seat_number", String.valueOf(s.number));
        m.put("user_id", s.userId);
        m.put("user_nickname", u == null ? "" : u.nickname);
        m.put("user_avatar", u == null ? "" : u.avatar);
        m.put("room_seat_open_flg", s.open);
        m.put("room_seat_voice_flg", s.voice);
        m.put("room_seat_heart_value", String.valueOf(s.heart));
        m.put("room_seat_count_down_duration", s.countDown);
        return m;
    }

    private static Map<String, Object> waitCount(Room r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ordinary", r.waits.size());
        m.put("boss", 0);
        return m;
    }

    private static Map<String, Object> hotInfo(Room r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room_id", r.id);
        m.put("hot_value", String.valueOf(r.hot));
        m.put("rank_index", "0");
        return m;
    }

    /** TtRoomMessageInfoModel.DBean */
    private Object info(Room r, Users.User me) {
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("room_id", r.id);
        room.put("room_name", r.name);
        room.put("room_number", r.number);
        room.put("room_cover", r.cover);
        room.put("room_category", r.category);
        room.put("room_background", r.background);
        room.put("host_flg", r.ownerId.equals(me.id) ? "Y" : "N");
        room.put("owner_role_flg", role(r, me.id));
        room.put("room_sign_flg", r.signed ? "Y" : "N");
        room.put("room_online_count", String.valueOf(r.online.size()));
        room.put("room_total_collect", String.valueOf(r.collects.size()));
        room.put("room_total_coin", "0");
        d.put("room", room);
        d.put("owner", userView(users().byId(r.ownerId)));
        List<Object> admins = new ArrayList<>();
        for (String id : r.admins) admins.add(userView(users().byId(id)));
        d.put("admin_list", admins);
        List<Object> blacks = new ArrayList<>();
        for (String id : r.blacks) blacks.add(userView(users().byId(id)));
        d.put("black_list", blacks);
        return d;
    }

    private Object onlineUsers(Call call) {
        Room r = room(call);
        List<Object> list = new ArrayList<>();
        for (String id : r.online) {
            Map<String, Object> m = userView(users().byId(id));
            m.put("user_role_flg", role(r, id));
            m.put("room_seat_flg", r.seatOf(id) == null ? "N" : "Y");
            m.put("room_user_chat_forbidden_flg", r.muted.contains(id) ? "Y" : "N");
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_online_count", String.valueOf(r.online.size()));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", list);
        page.put("total", list.size());
        d.put("list", list);
        d.put("users", page);
        return d;
    }

    // ---- 麦位 ----

    private Object enterSeat(Call call) {
        Users.User u = call.requireUser();
        Room r = room(call);
        boolean manager = !"normal".equals(role(r, u.id));
        // 接受邀请上麦的听众直接上麦，不进队列
        boolean invited = r.seatInvites.remove(u.id) != null;
        if (!"free".equals(r.liveModel) && !manager && !invited) {
            // 排麦模式：进入队列
            if (!r.waits.contains(u.id)) r.waits.add(u.id);
            RoomModePaths.chooseTeam(sServer, r, u.id, call.intParam("seat_number", -1));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("room_id", r.id);
            data.put("fuser", fuser(u));
            data.put("new_wait_count", waitCount(r));
            return sendModel(r, u.id, "enter_seat_wait", data, "N");
        }
        int number = call.intParam("seat_number", -1);
        Seat target = null;
        if ("team_battles".equals(r.category)) {
            target = RoomModePaths.teamSeat(r, number);
        } else if (number > 0 && number <= 8) {
            target = r.seats[number];
        } else {
            for (int i = 1; i <= 8 && target == null; i++) {
                if ("0".equals(r.seats[i].userId) && "Y".equals(r.seats[i].open)) target = r.seats[i];
            }
        }
        if (target == null) return Reply.fail(ROOM_ERROR, "麦位已满");
        if (!"Y".equals(target.open)) return Reply.fail(ROOM_ERROR, "该麦位已关闭");
        if (!"0".equals(target.userId) && !target.userId.equals(u.id)) return Reply.fail(ROOM_ERROR, "该麦位已有人");
        Map<String, Object> d = sendModel(r, u.id, "add_room_seat", takeSeat(r, target, u), "Y");
        d.put("save_seat_number", String.valueOf(target.number));
        return d;
    }

    private Object enterHostSeat(Call call) {
        Users.User u = call.requireUser();
        Room r = room(call);
        requireManager(r, u);
        if (!"0".equals(r.seats[0].userId) && !r.seats[0].userId.equals(u.id)) {
            return Reply.fail(ROOM_ERROR, "主持位已有人");
        }
        Map<String, Object> data = takeSeat(r, r.seats[0], u);
        push(r, u.id, "add_room_seat", data);
        // 主持上麦后房间读排麦人数和电台房主持的守护数
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("new_wait_count", waitCount(r));
        d.put("room_total_radio_guard", RoomModePaths.guardCount(sServer, u.id));
        return d;
    }

    /** 坐上麦位（先离开原来的麦位），返回推送的数据 */
    private Map<String, Object> takeSeat(Room r, Seat target, Users.User u) {
        Seat old = r.seatOf(u.id);
        if (old != null && old != target) old.userId = "0";
        r.waits.remove(u.id);
        target.userId = u.id;
        target.voice = "Y";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("seat_number", String.valueOf(target.number));
        data.put("fuser", fuser(u));
        data.put("new_wait_count", waitCount(r));
        return data;
    }

    private void freeSeat(Call call, Room r, Seat s, Users.User u) {
        s.userId = "0";
        s.countDown = 0;
        AudioPaths.unpublish(r.id, r.id + "_" + u.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("seat_number", String.valueOf(s.number));
        data.put("fuser", fuser(u));
        push(r, u.id, "leave_room_seat", data);
    }

    private Object leaveSeat(Call call) {
        Users.User u = call.requireUser();
        Room r = room(call);
        Seat s = r.seatOf(u.id);
        if (s == null) return Reply.fail(ROOM_ERROR, "你不在麦上");
        freeSeat(call, r, s, u);
        return null;
    }

    private Object changeSeat(Call call) {
        Users.User u = call.requireUser();
        Room r = room(call);
        Seat old = r.seatOf(u.id);
        int number = call.intParam("new_seat_number", -1);
        if (old == null) return Reply.fail(ROOM_ERROR, "你不在麦上");
        if (number < 1 || number > 8) return Reply.fail(ROOM_ERROR, "麦位不存在");
        Seat target = r.seats[number];
        if (!"0".equals(target.userId) || !"Y".equals(target.open)) return Reply.fail(ROOM_ERROR, "该麦位不能上麦");
        old.userId = "0";
        target.userId = u.id;
        target.voice = old.voice;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("seat_number", String.valueOf(target.number));
        data.put("old_seat_number", String.valueOf(old.number));
        data.put("fuser", fuser(u));
        push(r, u.id, "change_room_seat", data);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("seat_voice_flg", target.voice);
        d.put("live_model", r.liveModel);
        d.put("save_seat_number", String.valueOf(target.number));
        d.put("new_wait_count", waitCount(r));
        return d;
    }

    /**
     * 管理员把某人抱上麦：排麦队列里的人直接坐上（他的流由后台发布）；不在队列里的听众收到 invite_room_seat
     * （HnRoomImMsgEntity：room_id、user_id、seat_number），他接受时自己 enterSeat 上这个麦
     */
    private Object inviteSeat(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        requireManager(r, me);
        Users.User u = users().byId(call.require("user_id"));
        if (u == null || !r.online.contains(u.id)) return Reply.fail(ROOM_ERROR, "用户不在房间");
        if (r.seatOf(u.id) != null) return Reply.fail(ROOM_ERROR, "该用户已在麦上");
        int number = call.intParam("seat_number", -1);
        Seat target = null;
        if (number >= 1 && number <= 8) target = r.seats[number];
        else if ("team_battles".equals(r.category)) {
            target = RoomModePaths.teamSeat(r, RoomModePaths.chosenSeat(sServer, r, u.id));
            if (target == null) return Reply.fail(ROOM_ERROR, "没有空麦位");
        }
        for (int i = 1; i <= 8 && target == null; i++) {
            if ("0".equals(r.seats[i].userId) && "Y".equals(r.seats[i].open)) target = r.seats[i];
        }
        if (target == null || !"0".equals(target.userId)) return Reply.fail(ROOM_ERROR, "没有空麦位");
        if (!r.waits.contains(u.id)) {
            r.seatInvites.put(u.id, target.number);
            Map<String, Object> invite = new LinkedHashMap<>();
            invite.put("room_id", r.id);
            invite.put("user_id", u.id);
            invite.put("seat_number", String.valueOf(target.number));
            push(r, me.id, "invite_room_seat", invite);
            return null;
        }
        Map<String, Object> data = takeSeat(r, target, u);
        AudioPaths.publish(r.id, r.id + "_" + u.id, u.id);
        push(r, me.id, "add_room_seat", data);
        return null;
    }

    private Object setLeaveSeat(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        requireManager(r, me);
        Users.User u = users().byId(call.require("user_id"));
        Seat s = u == null ? null : r.seatOf(u.id);
        if (s == null) return Reply.fail(ROOM_ERROR, "该用户不在麦上");
        freeSeat(call, r, s, u);
        return null;
    }

    private Object setVoice(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        int number = call.intParam("room_seat_number", -1);
        if (number < 0 || number > 9) return Reply.fail(ROOM_ERROR, "麦位不存在");
        Seat s = r.seats[number];
        if (!s.userId.equals(me.id)) requireManager(r, me);
        s.voice = "N".equals(call.param("voice_flg")) ? "N" : "Y";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("seat_number", String.valueOf(number));
        data.put("room_seat_voice_flg", s.voice);
        data.put("user_id", s.userId);
        push(r, me.id, "room_seat_voice_flg", data);
        return null;
    }

    /** 锁麦：seat_open_flg 为 Y 时锁上（关闭麦位） */
    private Object setSeatOpen(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        requireManager(r, me);
        int number = call.intParam("seat_number", -1);
        if (number < 0 || number > 9) return Reply.fail(ROOM_ERROR, "麦位不存在");
        Seat s = r.seats[number];
        s.open = "Y".equals(call.param("seat_open_flg")) ? "N" : "Y";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("seat_number", String.valueOf(number));
        data.put("open_flg", s.open);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("msg_push_data", message("send_room_seat_open_flg", data));
        d.put("seat_number", String.valueOf(number));
        d.put("open_flg", s.open);
        push(r, me.id, "send_room_seat_open_flg", data);
        return d;
    }

    private Object waitList(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        List<Object> list = new ArrayList<>();
        for (String id : r.waits) list.add(RoomModePaths.teamRow(sServer, r, id, userView(users().byId(id))));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_list", list);
        d.put("new_wait_count", waitCount(r));
        Map<String, Object> index = new LinkedHashMap<>();
        index.put("index", r.waits.indexOf(me.id) + 1);
        d.put("my_new_wait_index", index);
        return d;
    }

    private Object cancelWait(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        if (!r.waits.remove(me.id)) return Reply.fail(ROOM_ERROR, "你不在排麦队列中");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("fuser", fuser(me));
        data.put("new_wait_count", waitCount(r));
        push(r, me.id, "leave_seat_wait", data);
        return null;
    }

    private Object clearWait(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        requireManager(r, me);
        r.waits.clear();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("new_wait_count", waitCount(r));
        push(r, me.id, "clear_seat_wait", data);
        return null;
    }

    /** HnRoomMicTimerModel：麦位倒计时开关 */
    private Object countDown(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        requireManager(r, me);
        int number = call.intParam("seat_number", -1);
        if (number < 0 || number > 9) return Reply.fail(ROOM_ERROR, "麦位不存在");
        Seat s = r.seats[number];
        s.countDown = "Y".equals(call.param("open_flg")) ? call.intParam("count_down_second", 0) : 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("seat_number", String.valueOf(number));
        data.put("count_down_second", s.countDown);
        push(r, me.id, "seat_count_down", data);
        Map<String, Object> d = new LinkedHashMap<>(data);
        d.put("msg_push_data", message("seat_count_down", data));
        return d;
    }

    private Object resetHeart(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        requireManager(r, me);
        int number = call.intParam("seat_number", -1);
        for (Seat s : r.seats) if (number < 0 || s.number == number) s.heart = 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("seat_number", String.valueOf(number));
        return sendModel(r, me.id, "reset_heart_value", data, "Y");
    }

    /** HnRoomMicCoinModel：每个有人的麦位的心动值 */
    private Object heartStat(Call call) {
        Room r = room(call);
        List<Object> list = new ArrayList<>();
        for (Seat s : r.seats) {
            if ("0".equals(s.userId)) continue;
            Users.User u = users().byId(s.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", s.userId);
            m.put("user_avatar", u == null ? "" : u.avatar);
            m.put("room_seat_number", String.valueOf(s.number));
            m.put("user_heart_value", String.valueOf(s.heart));
            m.put("room_seat_heart_value", String.valueOf(s.heart));
            m.put("room_seat_heart_stat_start", "Y");
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("reset_flg", "N");
        d.put("reset_notice_content", "");
        return d;
    }

    /** 麦上表情：ID -> 名字 */
    private static final Map<String, String> EMOTICONS = new LinkedHashMap<>();

    static {
        EMOTICONS.put("1", "鼓掌");
        EMOTICONS.put("2", "爱心");
        EMOTICONS.put("3", "大笑");
        EMOTICONS.put("4", "哭泣");
    }

    /** HnRoomMicEmjioModel：表情列表 */
    private Object emoticons() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : EMOTICONS.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("seat_emoticon_id", e.getKey());
            m.put("seat_emoticon_name", e.getValue());
            m.put("seat_emoticon_icon", "/static/img/emoticon_" + e.getKey() + ".png");
            m.put("seat_emoticon_gif", "/static/img/emoticon_" + e.getKey() + ".png");
            m.put("nobility_flg", "N");
            m.put("nobility_show_flg", "N");
            m.put("nobility_name", "");
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    private Object seatEmoticon(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        Seat s = r.seatOf(me.id);
        if (s == null) return Reply.fail(ROOM_ERROR, "上麦后才能发表情");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("seat_number", String.valueOf(s.number));
        String id = call.require("emoticon_id");
        if (!EMOTICONS.containsKey(id)) return Reply.fail(ROOM_ERROR, "表情不存在");
        data.put("emoticon_id", id);
        data.put("seat_emoticon_gif", "/static/img/emoticon_" + id + ".png");
        data.put("fuser", fuser(me));
        push(r, me.id, "send_room_seat_emoticon", data);
        return data;
    }

    // ---- 公屏 ----

    private Object sendChat(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        String content = call.require("content");
        if (r.muted.contains(me.id)) return Reply.fail(ROOM_ERROR, "你已被禁言");
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("user_id", me.id);
        chat.put("content", content);
        chat.put("time", System.currentTimeMillis() / 1000);
        r.chats.add(chat);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("content", content);
        data.put("user_role_flg", role(r, me.id));
        data.put("fuser", fuser(me));
        return sendModel(r, me.id, "send_room_chat", data, "Y");
    }

    /** HnRoomChatRecordModel：最近的公屏消息，发言人资料平铺在每一条里 */
    private Object roomChat(Call call, int last) {
        Room r = room(call);
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(0, r.chats.size() - last); i < r.chats.size(); i++) {
            Map<String, Object> chat = r.chats.get(i);
            String uid = (String) chat.get("user_id");
            Map<String, Object> m = fuser(users().byId(uid));
            m.put("chat_type", "text");
            m.put("content", chat.get("content"));
            m.put("user_role_flg", role(r, uid));
            m.put("time", chat.get("time"));
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    /** HnBroadCastConfigModel：价格和我的金币 */
    private Object broadcastConfig(Call call) {
        Users.User me = call.requireUser();
        String price = String.valueOf(state(call).broadcastPrice);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("unit_price", price);
        d.put("current_price", price);
        d.put("limit", "50");
        d.put("incr", "0");
        d.put("user_coin", String.valueOf(me.coin));
        d.put("broadcast_coupon", "0");
        d.put("total_broadcast_coupon", "0");
        d.put("title", "全服广播");
        d.put("content", "每条广播花费 " + price + " 金币");
        d.put("desc", new ArrayList<>());
        return d;
    }

    /** 全平台广播：扣金币，发给每个房间 */
    private Object sendBroadcast(Call call) {
        Users.User me = call.requireUser();
        String content = call.require("content");
        State state = state(call);
        if (me.coin < state.broadcastPrice) return Reply.fail(ROOM_ERROR, "金币不足");
        me.coin -= state.broadcastPrice;
        Broadcast b = new Broadcast();
        b.id = String.valueOf(++state.seq);
        b.userId = me.id;
        b.roomId = call.param("room_id", "");
        b.content = content;
        b.time = System.currentTimeMillis() / 1000;
        state.broadcasts.add(b);
        // 推送的是置顶那条（HnBroadCastModel），带服务器时间 time，房间据此展示横幅
        Map<String, Object> msg = message("all_platform_broadcast", broadcastRow(b, state.broadcastPrice));
        msg.put("time", String.valueOf(b.time));
        for (Room r : state.rooms.values()) ImPaths.send("", null, r.id, GSON.toJson(msg));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_coin", String.valueOf(me.coin));
        return d;
    }

    private Object broadcastList(Call call) {
        List<Object> list = new ArrayList<>();
        List<Broadcast> all = state(call).broadcasts;
        for (int i = all.size() - 1; i >= 0; i--) list.add(broadcastView(all.get(i)));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    private Map<String, Object> broadcastView(Broadcast b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("room_id", b.roomId);
        m.put("content", b.content);
        m.put("time", String.valueOf(b.time));
        m.put("fuser", fuser(users().byId(b.userId)));
        return m;
    }

    // ---- 设置与管理 ----

    /** 我的房间设置：没有房间时先建一个 */
    private Object setting(Call call) {
        Users.User me = call.requireUser();
        State state = state(call);
        Room r = null;
        String id = call.param("room_id", "");
        if (!id.isEmpty()) r = state.rooms.get(id);
        if (r == null) {
            for (Room x : state.rooms.values()) if (x.ownerId.equals(me.id)) r = x;
        }
        if (r == null) r = createRoom(call.server(), me, me.nickname + "的房间", "");
        Map<String, Object> d = settingView(r);
        if ("live".equals(call.param("category"))) {
            // 开播页：可选的背景（当前的标为选中）和直播分类，每类带几个可随机取用的标题
            List<Map<String, Object>> bgs = new ArrayList<>();
            String[] bgNames = {"星空", "晚霞", "森林"};
            for (int i = 1; i <= bgNames.length; i++) {
                Map<String, Object> bg = new LinkedHashMap<>();
                bg.put("room_background_id", String.valueOf(i));
                bg.put("room_background_name", bgNames[i - 1]);
                bg.put("room_background_url", call.server().url() + "/static/img/live_bg_" + i + ".png");
                bg.put("selected", r.background == i ? "Y" : "N");
                bgs.add(bg);
            }
            d.put("room_background_list", bgs);
            List<Map<String, Object>> cates = new ArrayList<>();
            String[][] cateSeed = {{"1", "聊天", "今晚聊聊天", "来坐坐吧"}, {"2", "唱歌", "点歌台开张", "听我唱一首"}, {"3", "情感", "说说心事", "深夜电台"}};
            for (String[] c : cateSeed) {
                Map<String, Object> cate = new LinkedHashMap<>();
                cate.put("category_id", c[0]);
                cate.put("category_name", c[1]);
                cate.put("category_title_list", java.util.Arrays.asList(c[2], c[3]));
                cates.add(cate);
            }
            d.put("live_category", cates);
        }
        return d;
    }

    private static Map<String, Object> settingView(Room r) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_id", r.id);
        d.put("room_name", r.name);
        d.put("room_number", r.number);
        d.put("room_cover", r.cover);
        d.put("room_category", r.category);
        d.put("room_live_model", r.liveModel);
        d.put("room_background", r.background);
        d.put("room_auth_flg", r.password.isEmpty() ? "N" : "Y");
        d.put("room_auth_pass", r.password);
        d.put("room_heart_stat_open_flg", r.heartOpen);
        d.put("room_notice_word", r.notice);
        d.put("room_welcome_word", r.welcome);
        d.put("room_background_list", new ArrayList<>());
        d.put("owner_role_flg", "owner");
        d.put("room_open_flg", r.forbidden ? "N" : "Y");
        d.put("room_offline_mode_flg", "N");
        // 封面已上传（审核通过）为 Y，没有封面为 N（开播页此时要求先上传）
        d.put("room_cover_check_status", r.cover.isEmpty() ? "N" : "Y");
        d.put("room_cover_check_image", r.cover);
        return d;
    }

    private Object updateSetting(Call call) {
        Users.User me = call.requireUser();
        // 新建房间的设置页不带房间号：改的是 setting 为我建好的那间
        Room r = null;
        if (call.param("room_id", "").isEmpty()) {
            for (Room x : state(call).rooms.values()) if (x.ownerId.equals(me.id)) r = x;
        }
        if (r == null) r = room(call);
        requireManager(r, me);
        String name = call.param("room_name");
        if (name != null) {
            if (name.trim().isEmpty()) return Reply.fail(ROOM_ERROR, "请输入房间名称");
            r.name = name.trim();
        }
        r.cover = call.param("room_cover", r.cover);
        r.category = call.param("room_category", r.category);
        r.liveModel = call.param("room_live_model", r.liveModel);
        r.background = call.intParam("room_background", r.background);
        r.heartOpen = call.param("room_heart_stat_open_flg", r.heartOpen);
        if ("Y".equals(call.param("room_auth_flg"))) {
            String pass = call.param("room_auth_pass", "");
            if (pass.isEmpty()) return Reply.fail(ROOM_ERROR, "请输入房间密码");
            r.password = pass;
        } else if ("N".equals(call.param("room_auth_flg"))) {
            r.password = "";
        }
        push(r, me.id, "update_room", settingView(r));
        return settingView(r);
    }

    private Object setNotice(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        requireManager(r, me);
        r.noticeTitle = call.param("notice_title", "");
        r.notice = call.param("notice_word", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("notice_title", r.noticeTitle);
        data.put("notice_word", r.notice);
        push(r, me.id, "update_notice", data);
        return null;
    }

    private Object setWelcome(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        requireManager(r, me);
        String word = call.require("room_welcome_word").trim();
        if (word.isEmpty()) return Reply.fail(ROOM_ERROR, "请输入欢迎语");
        r.welcome = word;
        return null;
    }

    /** 管理员、黑名单、禁言：remove_flg 为 Y 时取消 */
    private Object setMember(Call call, String kind) {
        Users.User me = call.requireUser();
        Room r = room(call);
        requireManager(r, me);
        if ("admin".equals(kind) && !r.ownerId.equals(me.id)) return Reply.fail(ROOM_ERROR, "只有房主能设置管理员");
        String to = call.require("to_user_id");
        if (to.equals(r.ownerId)) return Reply.fail(ROOM_ERROR, "不能对房主操作");
        boolean remove = "Y".equals(call.param("remove_flg"));
        Set<String> set = "admin".equals(kind) ? r.admins : "black".equals(kind) ? r.blacks : r.muted;
        if (remove) set.remove(to);
        else set.add(to);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("user_id", to);
        Users.User u = users().byId(to);
        data.put("user_nickname", u == null ? "" : u.nickname);
        data.put("fuser", fuser(u));
        String type = "admin".equals(kind) ? (remove ? "cancel_admin" : "add_admin")
                : "mute".equals(kind) ? (remove ? "cancel_prohibit_talk" : "prohibit_talk") : null;
        if ("black".equals(kind) && !remove) {
            kickOut(call, r, to);
        } else if (type != null) {
            push(r, me.id, type, data);
        }
        return null;
    }

    private Object kick(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        requireManager(r, me);
        String to = call.require("to_user_id");
        if (to.equals(r.ownerId)) return Reply.fail(ROOM_ERROR, "不能对房主操作");
        kickOut(call, r, to);
        return null;
    }

    private void kickOut(Call call, Room r, String to) {
        Users.User u = users().byId(to);
        Seat s = r.seatOf(to);
        if (s != null && u != null) freeSeat(call, r, s, u);
        r.waits.remove(to);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", r.id);
        data.put("user_id", to);
        push(r, "", "kick", data);
        r.online.remove(to);
        ImPaths.quit(r.id, to);
    }

    /** 违规提醒：只有平台超管；提醒由客户端发到房间群里，这里记下 */
    private Object warn(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        if (!"super_admin".equals(role(r, me.id))) return Reply.fail(ROOM_ERROR, "没有权限");
        r.warnings.add(call.require("remark").trim());
        return null;
    }

    /** 封房：只有平台超管；在房间里的人都被请出 */
    private Object seal(Call call) {
        Users.User me = call.requireUser();
        Room r = room(call);
        if (!"super_admin".equals(role(r, me.id))) return Reply.fail(ROOM_ERROR, "没有权限");
        String remark = call.require("remark").trim();
        r.forbidden = true;
        r.forbidRemark = remark;
        for (String id : new ArrayList<>(r.online)) {
            if (!id.equals(me.id)) kickOut(call, r, id);
        }
        return null;
    }

    // ---- 音乐 ----

    /** HnMusicListUserModel：曲库或我的歌单 */
    private Object musicList(Call call, boolean mine) {
        Users.User me = call.requireUser();
        State state = state(call);
        String key = call.param("keyword", "");
        List<String> ids = mine ? state.userMusics.getOrDefault(me.id, new ArrayList<>())
                : new ArrayList<>(state.musics.keySet());
        int page = call.intParam("page", 1);
        int size = call.intParam("pagesize", 20);
        List<Object> list = new ArrayList<>();
        List<String> mineIds = state.userMusics.getOrDefault(me.id, new ArrayList<>());
        int skip = (page - 1) * size;
        for (String id : ids) {
            Music m = state.musics.get(id);
            if (m == null || (!mine && !m.open) || (!key.isEmpty() && !m.title.contains(key))) continue;
            if (skip-- > 0) continue;
            if (list.size() >= size) break;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("music_source_id", m.id);
            v.put("music_source_title", m.title);
            v.put("music_source_url", m.url);
            v.put("music_source_size", String.valueOf(m.size));
            v.put("upload_user_name", m.uploaderName);
            v.put("added", mineIds.contains(m.id) ? "Y" : "N");
            list.add(v);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    /** operate 为 add 加入我的歌单，否则移出 */
    private Object addOrDelMusic(Call call) {
        Users.User me = call.requireUser();
        State state = state(call);
        String id = call.require("music_source_id");
        if (!state.musics.containsKey(id)) return Reply.fail(ROOM_ERROR, "歌曲不存在");
        List<String> mine = state.userMusics.computeIfAbsent(me.id, k -> new ArrayList<>());
        if ("add".equals(call.param("operate"))) {
            if (!mine.contains(id)) mine.add(id);
        } else {
            mine.remove(id);
        }
        return null;
    }

    /** file_md5 为逗号分隔的 MD5，逐个回：曲库里已有同样文件时是它的地址，否则 "0"（要上传） */
    private Object checkMd5(Call call) {
        call.requireUser();
        State state = state(call);
        List<String> list = new ArrayList<>();
        for (String md5 : call.require("file_md5").split(",", -1)) {
            String url = "0";
            for (Music m : state.musics.values()) {
                if (!md5.isEmpty() && md5.equals(m.md5)) url = m.url;
            }
            list.add(url);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    /**
     * 上传的歌：music_lists 为 [{music_name, music_author, music_size, music_url, music_md5}] 的 JSON，
     * 曲库里已有这个地址的歌时用它，否则加进曲库（type 为 private 时不进公共曲库）；都加进我的歌单
     */
    private Object uploadMusic(Call call) {
        Users.User me = call.requireUser();
        State state = state(call);
        List<?> lists;
        try {
            lists = GSON.fromJson(call.require("music_lists"), List.class);
        } catch (Exception e) {
            return Reply.fail(ROOM_ERROR, "歌曲信息有误");
        }
        if (lists == null || lists.isEmpty()) return Reply.fail(ROOM_ERROR, "请选择歌曲");
        List<String> mine = state.userMusics.computeIfAbsent(me.id, k -> new ArrayList<>());
        for (Object o : lists) {
            if (!(o instanceof Map)) continue;
            Map<?, ?> item = (Map<?, ?>) o;
            String url = str(item, "music_url", "");
            Music m = null;
            for (Music known : state.musics.values()) {
                if (known.url.equals(url)) m = known;
            }
            if (m == null) {
                m = addMusic(call.server(), str(item, "music_name", ""), url);
                m.uploaderName = me.nickname;
                m.md5 = str(item, "music_md5", "");
                m.size = Long.parseLong(str(item, "music_size", "0"));
                m.open = !"private".equals(call.param("type"));
            }
            if (!mine.contains(m.id)) mine.add(m.id);
        }
        return null;
    }

    private static String str(Map<?, ?> map, String key, String def) {
        Object v = map.get(key);
        return v == null ? def : String.valueOf(v);
    }

    // ---- 推送 ----

    private static Map<String, Object> fuser(Users.User u) {
        Map<String, Object> m = userView(u);
        m.put("user_rich_level", "0");
        m.put("user_charm_level", "0");
        m.put("user_agent_category", "");
        return m;
    }

    private static Map<String, Object> userView(Users.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u == null ? "" : u.id);
        m.put("user_nickname", u == null ? "" : u.nickname);
        m.put("user_avatar", u == null ? "" : u.avatar);
        m.put("user_number", u == null ? "" : u.number);
        m.put("user_gender", u == null ? "" : u.gender);
        return m;
    }

    private static Map<String, Object> message(String type, Map<String, Object> data) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", type);
        msg.put("data", data);
        return msg;
    }

    /** 后端的推送：发给房间群里的每个人，动作者也收到（from 只说明是谁的动作） */
    private static void push(Room r, String from, String type, Map<String, Object> data) {
        ImPaths.send("", null, r.id, GSON.toJson(message(type, data)));
    }

    /** TtRoomSendMessageModel：推送给别人，并把同一条消息交回发送者 */
    private static Map<String, Object> sendModel(Room r, String from, String type, Map<String, Object> data, String canEnter) {
        ImPaths.send(from, null, r.id, GSON.toJson(message(type, data)));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("msg_push_data", message(type, data));
        d.put("auth_can_enter_seat", canEnter);
        d.put("live_model", r.liveModel);
        d.put("seat_voice_flg", "Y");
        d.put("new_wait_count", waitCount(r));
        return d;
    }

    // ---- 举报、收益、冠名、音效、心跳 ----

    /** 举报房间或用户：要选举报类型 */
    private Object report(Call call, boolean isRoom) {
        Users.User me = call.requireUser();
        String target = isRoom ? room(call).id : call.require("to_user_id");
        String title = call.param("report_title", "").trim();
        if (title.isEmpty()) return Reply.fail(ROOM_ERROR, "请选择举报类型");
        Map<String, String> rep = new LinkedHashMap<>();
        rep.put(isRoom ? "room_id" : "to_user_id", target);
        rep.put("user_id", me.id);
        rep.put("title", title);
        rep.put("content", call.param("report_content", ""));
        rep.put("images", call.param("report_images", ""));
        state(call).reports.add(rep);
        return new LinkedHashMap<>();
    }

    private static long parseTime(String text, long def) {
        for (String f : new String[]{"yyyy-MM-dd H:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new java.text.SimpleDateFormat(f).parse(text).getTime();
            } catch (Exception ignored) {
            }
        }
        return def;
    }

    /** 房间里送出的礼物（毫秒时间在 [from, to) 内） */
    private static List<HomePaths.Gift> gifts(Call call, String roomId, long from, long to) {
        List<HomePaths.Gift> out = new ArrayList<>();
        for (HomePaths.Gift g : call.server().state(HomePaths.State.class).gifts) {
            if (roomId.equals(g.roomId) && g.time >= from && g.time < to) out.add(g);
        }
        return out;
    }

    /** 房间的贡献值：在这个房间送出的礼物总价值 */
    public static long totalRich(BackendServer server, String roomId) {
        long n = 0;
        for (HomePaths.Gift g : server.state(HomePaths.State.class).gifts) if (roomId.equals(g.roomId)) n += g.amount;
        return n;
    }

    private static long sum(List<HomePaths.Gift> gifts) {
        long n = 0;
        for (HomePaths.Gift g : gifts) n += g.amount;
        return n;
    }

    private static long dayStart(long time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** 房间流水：累计、今天、昨天、近七天（房主和管理员可看） */
    private Object waterInfo(Call call) {
        Room r = room(call);
        requireManager(r, call.requireUser());
        long today = dayStart(System.currentTimeMillis()), day = 86400000L;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total_coin", String.valueOf(sum(gifts(call, r.id, 0, Long.MAX_VALUE))));
        d.put("today_coin", String.valueOf(sum(gifts(call, r.id, today, today + day))));
        d.put("yesterday_coin", String.valueOf(sum(gifts(call, r.id, today - day, today))));
        d.put("last_week_coin", String.valueOf(sum(gifts(call, r.id, today - 7 * day, today + day))));
        return d;
    }

    /** 按天查流水明细：start_date 到 end_date（含），新的在前，分页 */
    private Object waterList(Call call) {
        Room r = room(call);
        requireManager(r, call.requireUser());
        long from = parseTime(call.param("start_date", ""), 0);
        long to = parseTime(call.param("end_date", ""), dayStart(System.currentTimeMillis())) + 86400000L;
        List<HomePaths.Gift> list = gifts(call, r.id, from, to);
        java.util.Collections.reverse(list);
        int page = Math.max(1, call.intParam("page", 1)), size = Math.max(1, call.intParam("pagesize", 20));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            HomePaths.Gift g = list.get(i);
            Users.User u = users().byId(g.fromUserId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total_coin", String.valueOf(g.amount));
            m.put("gift_name", "礼物" + (u == null ? "" : "（" + u.nickname + "）"));
            m.put("create_time", String.valueOf(g.time / 1000));
            rows.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("stat_coin", String.valueOf(sum(list)));
        d.put("list", rows);
        return d;
    }

    /** 一段礼物的统计：金币、送礼人数；本次之前在房间送过礼的算老用户 */
    private static Map<String, Object> stat(Call call, String roomId, long from, long to) {
        List<HomePaths.Gift> list = gifts(call, roomId, from, to);
        Set<String> before = new LinkedHashSet<>();
        for (HomePaths.Gift g : gifts(call, roomId, 0, from)) before.add(g.fromUserId);
        Set<String> all = new LinkedHashSet<>(), news = new LinkedHashSet<>();
        long newCoin = 0;
        for (HomePaths.Gift g : list) {
            all.add(g.fromUserId);
            if (!before.contains(g.fromUserId)) {
                news.add(g.fromUserId);
                newCoin += g.amount;
            }
        }
        long total = sum(list);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room_stat_consume_coin", String.valueOf(total));
        m.put("room_stat_enter_user_count", String.valueOf(all.size()));
        m.put("room_stat_new_consume_coin", String.valueOf(newCoin));
        m.put("room_stat_new_user_count", String.valueOf(news.size()));
        m.put("room_stat_old_consume_coin", String.valueOf(total - newCoin));
        m.put("room_stat_old_user_count", String.valueOf(all.size() - news.size()));
        return m;
    }

    /** 按小时的流水：整段统计、最后一小时、逐小时列表（新的在前） */
    private Object waterHour(Call call) {
        Room r = room(call);
        requireManager(r, call.requireUser());
        long hour = 3600000L;
        long to = parseTime(call.param("end_date", ""), System.currentTimeMillis() / hour * hour) + hour;
        long from = parseTime(call.param("start_date", ""), to - 24 * hour);
        List<Map<String, Object>> list = new ArrayList<>();
        for (long t = to - hour; t >= from; t -= hour) {
            Map<String, Object> m = stat(call, r.id, t, t + hour);
            m.put("room_stat_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:00").format(new java.util.Date(t)));
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("stat", stat(call, r.id, from, to));
        d.put("hour", stat(call, r.id, to - hour, to));
        d.put("list", list);
        return d;
    }

    /** 冠名候选：在房间送过礼的人按送礼金币排，keyword 按昵称筛 */
    private Object namingList(Call call) {
        Room r = room(call);
        call.requireUser();
        String key = call.param("keyword", "");
        Map<String, Long> score = new LinkedHashMap<>();
        for (HomePaths.Gift g : gifts(call, r.id, 0, Long.MAX_VALUE)) score.merge(g.fromUserId, g.amount, Long::sum);
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(score.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        String named = currentNaming(call, r.id);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : ranked) {
            Users.User u = users().byId(e.getKey());
            if (u == null || (!key.isEmpty() && !u.nickname.contains(key))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("naming_status", e.getKey().equals(named) ? "Y" : "N");
            m.put("user_id", u.id);
            m.put("user_nickname", u.nickname);
            m.put("user_avatar", u.avatar);
            m.put("rank_score", String.valueOf(e.getValue()));
            rows.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("row", rows);
        return d;
    }

    private static String currentNaming(Call call, String roomId) {
        Object id = namingView(call.server(), roomId).get("user_id");
        return "0".equals(id) ? "" : (String) id;
    }

    /** 房主给房间冠名：effective_time 小时（默认 24），-1 给现在的冠名者为取消、给别人为永久；房间里的人都收到 room_naming */
    private Object setNaming(Call call) {
        Room r = room(call);
        Users.User me = call.requireUser();
        if (!r.ownerId.equals(me.id)) return Reply.fail(ROOM_ERROR, "只有房主可以设置冠名");
        Users.User to = users().byId(call.require("to_user_id"));
        if (to == null) return Reply.fail(ROOM_ERROR, "用户不存在");
        long hours = call.intParam("effective_time", 24);
        if (hours == 0 || hours < -1) return Reply.fail(ROOM_ERROR, "请选择冠名时长");
        boolean cancel = hours == -1 && to.id.equals(currentNaming(call, r.id));
        state(call).namingUser.put(r.id, to.id);
        state(call).namingUntil.put(r.id, cancel ? 0 : hours == -1 ? Long.MAX_VALUE : System.currentTimeMillis() / 1000 + hours * 3600);
        ImPaths.send("", null, r.id, GSON.toJson(message("room_naming", namingView(call.server(), r.id))));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", new ArrayList<>());
        return d;
    }

    /** NamingUserBean：现在的冠名者，没有时 user_id 为 "0" */
    private static Map<String, Object> namingView(BackendServer server, String roomId) {
        State state = server.state(State.class);
        Long until = state.namingUntil.get(roomId);
        Users.User u = until != null && until > System.currentTimeMillis() / 1000 ? users().byId(state.namingUser.get(roomId)) : null;
        Map<String, Object> m = u == null ? new LinkedHashMap<>() : userView(u);
        m.put("room_id", roomId);
        m.put("user_id", u == null ? "0" : u.id);
        m.put("user_number", u == null ? "" : u.id);
        return m;
    }

    /** 音效列表，音源由 /static/sound/ 供下载 */
    private static Object soundEffects(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"鼓掌", "欢呼", "大笑", "尴尬"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sound_effect_id", String.valueOf(i + 1));
            m.put("sound_effect_name", names[i]);
            m.put("sound_effect_source", call.server().url() + "/static/sound/effect_" + (i + 1) + ".mp3");
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    private static Object countDownConfig() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int min : new int[]{1, 3, 5, 10}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", min + "分钟");
            m.put("duration", String.valueOf(min * 60));
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("count_down_list", list);
        return d;
    }

    /** 心跳：回房间当前的开播、可用麦位等状态 */
    private Object heartbeat(Call call) {
        Room r = room(call);
        r.heartbeats.put(call.requireUser().id, System.currentTimeMillis());
        boolean onLive = false;
        for (RoomModePaths.Live l : call.server().state(RoomModePaths.State.class).lives.values()) {
            if (l.roomId.equals(r.id)) onLive = true;
        }
        int pkStep = 0;
        for (RoomModePaths.Pk pk : call.server().state(RoomModePaths.State.class).pks.values()) {
            if (!pk.ended && (r.id.equals(pk.roomId) || r.id.equals(pk.pkRoomId))) pkStep = pk.step;
        }
        int open = 0;
        for (Seat s : r.seats) if (s.number != 0 && s.number != 9 && "Y".equals(s.open)) open++;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("room_id", r.id);
        d.put("heart_gift_flg", "N");
        d.put("pk_step", pkStep);
        d.put("live_hot_rank", "");
        d.put("heart_gift_duration", 0);
        d.put("can_use_seat_count", String.valueOf(open));
        d.put("on_live_flg", onLive ? "Y" : "N");
        d.put("fans_group_gift_flg", "N");
        return d;
    }

    /** 提醒房主：有人在麦下等着上麦 */
    private Object inviteOnSeat(Call call) {
        Room r = room(call);
        Users.User me = call.requireUser();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", me.id);
        data.put("user_nickname", me.nickname);
        push(r, me.id, "invite_on_seat", data);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("row", new ArrayList<>());
        return d;
    }

    /** 被抱上麦的人拒绝了，告诉房间 */
    private Object rejectUpperSeat(Call call) {
        Room r = room(call);
        Users.User me = call.requireUser();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", me.id);
        data.put("user_nickname", me.nickname);
        return sendModel(r, me.id, "reject_upper_seat", data, "N");
    }

    /** 置顶展示的一条广播（HnBroadCastModel）：发送者、内容、价钱、发出时间和展示时长 */
    private static Map<String, Object> broadcastRow(Broadcast b, long price) {
        Users.User u = users().byId(b.userId);
        Map<String, Object> row = userView(u);
        row.put("id", b.id);
        row.put("room_id", b.roomId);
        row.put("content", b.content);
        row.put("user_number", u == null ? "" : u.number);
        row.put("user_gender", u == null ? "" : u.gender);
        row.put("coin", String.valueOf(price));
        row.put("send_time", String.valueOf(b.time));
        row.put("remove_time", String.valueOf(b.time + BROADCAST_SHOW_SECONDS));
        row.put("duration", String.valueOf(BROADCAST_SHOW_SECONDS));
        return row;
    }

    /** 正在置顶展示的广播：最近一条、发出不到 BROADCAST_SHOW_SECONDS 秒；带到期时间和服务器时间 */
    private Reply currentBroadcast(Call call) {
        long now = System.currentTimeMillis() / 1000;
        List<Broadcast> all = state(call).broadcasts;
        Map<String, Object> d = new LinkedHashMap<>();
        Broadcast b = all.isEmpty() ? null : all.get(all.size() - 1);
        if (b != null && now - b.time < BROADCAST_SHOW_SECONDS) {
            d.put("row", broadcastRow(b, state(call).broadcastPrice));
        } else {
            d.put("row", null);
        }
        return Reply.ok(d).with("t", String.valueOf(now));
    }

    /** 上一个整点小时的房间热度榜（收到的礼物），带本房间的名次 */
    /** 房间热度排行：上一个整点小时的，now 时为这个小时到现在的 */
    private Object lastHourHot(Call call, boolean now) {
        long hour = 3600000L, to = System.currentTimeMillis() / hour * hour + (now ? hour : 0), from = to - hour;
        Map<String, Long> score = new LinkedHashMap<>();
        for (HomePaths.Gift g : call.server().state(HomePaths.State.class).gifts) {
            if (g.time >= from && g.time < to && state(call).rooms.containsKey(g.roomId)) score.merge(g.roomId, g.amount, Long::sum);
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(score.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        String mine = call.param("room_id", "");
        int myIndex = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : ranked) {
            Room r = state(call).rooms.get(e.getKey());
            Users.User owner = users().byId(r.ownerId);
            if (r.id.equals(mine)) myIndex = list.size() + 1;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("room_id", r.id);
            m.put("room_cover", r.cover);
            m.put("room_name", r.name);
            m.put("room_online_count", String.valueOf(r.online.size()));
            m.put("room_hot_rank_total_value", String.valueOf(e.getValue()));
            m.put("change_number", 0);
            m.put("user_avatar", owner == null ? "" : owner.avatar);
            m.put("user_nickname", owner == null ? "" : owner.nickname);
            list.add(m);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("rankIndex", String.valueOf(myIndex));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rule_href", "");
        d.put("list", list);
        d.put("room_info", info);
        d.put("rank_time", new java.text.SimpleDateFormat("HH:00").format(new java.util.Date(from)) + "-"
                + new java.text.SimpleDateFormat("HH:00").format(new java.util.Date(to)));
        return d;
    }
}
