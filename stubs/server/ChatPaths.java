// Backend stand-in (package server): messages, private chat and calls. Conversations
// and chat history are read from the IM relay (server.ImPaths) with a per-user read mark for unread
// counts and a delete mark that hides a removed conversation's messages; system messages, notices and follow messages are lists that tests fill; the emotion
// panel's categories and stickers; the public square chat (send costs nothing, one message per
// interval) and its history; paid voice calls (the caller needs one minute's price to ring, each
// begun minute after answering is charged to the caller at hang-up; each step tells the other side
// through IM); quick match (two waiting
// users are paired and told through IM); heartbeat calls (a paid order goes to the listed
// technicians through IM, the first to accept takes it and the boss pays; renewal pays again); the
// chat screen's header (the other user's skills from the skills part, else their profile).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatPaths implements Paths {
    /** 公屏的 IM 群：登录资料的 b_chat_room，公屏发言发到这里 */
    public static final String PUBLIC_GROUP = "public_square";

    /** 一条公屏发言 */
    public static class PublicChat {
        public String userId;
        public String content;
        public boolean top;
        public long time;
    }

    /** 一次语音通话；status：calling、answered、cancel、decline、end */
    public static class VoiceCall {
        public String id;
        public String from;
        public String to;
        public String status = "calling";
        public long answerTime;
        public long duration;
        public long charged;
    }

    /** 本部分的状态 */
    public static class State {
        /** 用户 -> (对方 -> 读到的最后一条消息序号) */
        public final Map<String, Map<String, Integer>> readMarks = new LinkedHashMap<>();
        /** 删除的会话：用户 -> (对方 -> 删除时的最后一条消息序号)，这些消息不再列入会话列表 */
        public final Map<String, Map<String, Integer>> removedDialogs = new LinkedHashMap<>();
        /** 系统消息、系统通知、关注消息：用户 -> 行（字段同各自列表模型） */
        public final Map<String, List<Map<String, Object>>> systemMessages = new LinkedHashMap<>();
        public final Map<String, List<Map<String, Object>>> systemNotices = new LinkedHashMap<>();
        public final Map<String, List<Map<String, Object>>> followMessages = new LinkedHashMap<>();
        /** 已处理的公会邀请：消息 ID -> Y 接受 / N 拒绝 */
        public final Map<String, String> organizationAnswers = new LinkedHashMap<>();
        /** 表情分类与分类下的贴图（分类 ID "-1" 为打招呼贴图） */
        public final List<Map<String, Object>> expressionCategories = new ArrayList<>();
        public final Map<String, List<Map<String, Object>>> expressions = new LinkedHashMap<>();
        public final List<PublicChat> publicChats = new ArrayList<>();
        /** 两次公屏发言的最短间隔（秒） */
        public long publicChatInterval = 10;
        public final Map<String, VoiceCall> calls = new LinkedHashMap<>();
        /** 每分钟通话价（金币） */
        public long callPrice = 10;
        long callSeq;
        /** 快速匹配：等待中的用户，匹配结果（ID -> 两个用户），确认过的匹配；等待的最短、最长秒数 */
        public final List<String> quickMatchQueue = new ArrayList<>();
        public final Map<String, String[]> quickMatches = new LinkedHashMap<>();
        public final List<String> confirmedMatches = new ArrayList<>();
        public long quickMatchMinWait = 3;
        public long quickMatchMaxWait = 10;
        /** 心动连麦：接单的达人，普通/高级每单价（金币），订单 */
        public final List<String> technicians = new ArrayList<>();
        public long heartbeatNormalPrice = 30;
        public long heartbeatSeniorPrice = 60;
        public final Map<String, HeartbeatOrder> heartbeatOrders = new LinkedHashMap<>();
        /** 心动连麦一单的通话秒数，剩几秒时提醒续单 */
        public int heartbeatCallSeconds = 300;
        public int heartbeatRemindSeconds = 60;
        long matchSeq;
    }

    /** 一单心动连麦；status：matching、calling、cancel、end */
    public static class HeartbeatOrder {
        public String id;
        public String boss;
        public String technician;
        public String type;
        public long coin;
        public String status = "matching";
        public int renewals;
    }

    @Override
    public void register(BackendServer server) {
        server.route("/user/message/list", this::conversations);
        server.route("/user/message/chatList", this::history);
        server.route("/user/message/cleanUnreadNum", call -> {
            markRead(call, call.requireUser().id, call.require("user_id"));
            return null;
        });
        server.route("/user/message/removeDialog", call -> {
            String me = call.requireUser().id, other = call.require("user_id");
            markRead(call, me, other);
            synchronized (call.server()) {
                state(call).removedDialogs.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(other, state(call).readMarks.get(me).get(other));
            }
            return null;
        });
        server.route("/user/message/cleanAllUnreadNum", call -> {
            String me = call.requireUser().id;
            for (String other : counterparts(me)) markRead(call, me, other);
            return null;
        });
        server.route("/user/message/system", call -> page(call, state(call).systemMessages));
        server.route("/user/message/systemNotification", call -> page(call, state(call).systemNotices));
        server.route("/user/message/notification", call -> page(call, state(call).followMessages));
        server.route("/user/message/acceptOrganization", call -> answerOrganization(call, "Y"));
        server.route("/user/message/rejectOrganization", call -> answerOrganization(call, "N"));
        server.route("/live/room/getExpressionCategory", call -> listOf(state(call).expressionCategories));
        server.route("/live/room/getExpression", call -> listOf(
                state(call).expressions.getOrDefault(call.param("category_id", ""), new ArrayList<>())));
        server.route("/live/publicchat/send", this::publicChatSend);
        server.route("/live/publicchat/history", this::publicChatHistory);
        server.route("/live/publicchat/index", this::publicChatTop);
        server.route("/user/call/index", this::startVoiceCall);
        server.route("/user/call/callAnswer", call -> callStep(call, "calling", "answered", "call_answer"));
        server.route("/user/call/CallHangUp", call -> callStep(call, "calling", "cancel", "matching_answer"));
        server.route("/user/call/Automatic", call -> callStep(call, "calling", "cancel", "matching_answer"));
        server.route("/user/call/CallDecline", call -> callStep(call, "calling", "decline", "matching_decline"));
        server.route("/user/call/AnswerHangUp", call -> callStep(call, "answered", "end", "call_kill"));
        server.route("/user/call/startCall", call -> callStep(call, "answered", "answered", "start_timing"));
        server.route("/user/call/monitorCallNormal", call -> callBean(call, voiceCall(call)));
        server.route("/user/call/pageHeartBeat", this::callAlive);
        server.route("/user/call/pageHeartBeatCall", this::callAlive);
        server.route("/user/user/privateCall", this::callStillOn);
        server.route("/technician/user/chatInfo", this::chatInfo);
        server.route("/user/user/quickMatch", this::quickMatch);
        server.route("/user/user/confirmQuickMatch", this::confirmQuickMatch);
        server.route("/user/heartbeatorder/config", this::heartbeatConfig);
        server.route("/user/heartbeatorder/heartbeatCard", this::heartbeatCards);
        server.route("/user/heartbeatorder/matchTechnician", this::matchTechnician);
        server.route("/user/heartbeatorder/acceptOrder", this::acceptHeartbeatOrder);
        server.route("/user/heartbeatorder/cancelOrder", call -> endHeartbeatOrder(call, "matching", "cancel"));
        server.route("/user/heartbeatorder/hangUp", call -> endHeartbeatOrder(call, "calling", "end"));
        server.route("/user/heartbeatorder/renewalVoiceCall", this::renewHeartbeatOrder);
        server.route("/user/heartbeatorder/voiceCallHeartbeat", call -> {
            heartbeatOrder(call);
            return null;
        });
    }

    private static Map<String, Object> matchUser(Call call, String id) {
        Users.User u = call.server().users().byId(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", id);
        m.put("user_avatar", u == null ? "" : u.avatar);
        m.put("user_name", u == null ? id : u.nickname);
        return m;
    }

    private static Map<String, Object> callBean(Call call, VoiceCall c) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("call_id", c.id);
        d.put("status", c.status);
        d.put("sender_match_user", matchUser(call, c.from));
        d.put("recipient_match_user", matchUser(call, c.to));
        d.put("duration", c.duration);
        d.put("call", "answered".equals(c.status) ? "Y" : "N");
        return d;
    }

    private Object startVoiceCall(Call call) {
        Users.User me = call.requireUser();
        String to = call.require("to_user_id");
        if (to.equals(me.id) || call.server().users().byId(to) == null) return Reply.fail(Users.PARAM_ERROR, "用户不存在");
        State state = state(call);
        VoiceCall c = new VoiceCall();
        synchronized (call.server()) {
            if (me.coin < state.callPrice) return Reply.fail(Users.PARAM_ERROR, "余额不足，请先充值");
            c.id = "call" + (++state.callSeq);
            c.from = me.id;
            c.to = to;
            state.calls.put(c.id, c);
        }
        Map<String, Object> bean = callBean(call, c);
        ImPaths.send("admin", to, "", imMessage("user_voice_matching", bean));
        return bean;
    }

    /** 参与这次通话的人取 call_id 对应的通话；不存在或不是本人的通话时失败 */
    private static VoiceCall voiceCall(Call call) {
        Users.User me = call.requireUser();
        VoiceCall c;
        synchronized (call.server()) {
            c = state(call).calls.get(call.require("call_id"));
        }
        if (c == null || !(me.id.equals(c.from) || me.id.equals(c.to))) throw new Reply.Failure(Users.PARAM_ERROR, "通话不存在");
        return c;
    }

    /** 通话页打开时问这通电话是否还在：在呼叫或通话中为 Y，已结束为 N（页面随即关闭） */
    private Object callStillOn(Call call) {
        Users.User me = call.requireUser();
        VoiceCall c;
        synchronized (call.server()) {
            c = state(call).calls.get(call.require("match_call_id"));
        }
        if (c == null || !(me.id.equals(c.from) || me.id.equals(c.to))) return Reply.fail(Users.PARAM_ERROR, "通话不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("is_hang_up", "calling".equals(c.status) || "answered".equals(c.status) ? "Y" : "N");
        return d;
    }

    /** 通话页的心跳：通话还在就成功 */
    private Object callAlive(Call call) {
        voiceCall(call);
        return null;
    }

    /** 通话状态从 from 走到 to，另一方收到 IM 消息 imType；挂断时按开始的分钟数向主叫扣费 */
    private Object callStep(Call call, String from, String to, String imType) {
        VoiceCall c = voiceCall(call);
        String other = call.requireUser().id.equals(c.from) ? c.to : c.from;
        synchronized (call.server()) {
            if (!from.equals(c.status)) return Reply.fail(Users.PARAM_ERROR, "通话已结束");
            long now = System.currentTimeMillis() / 1000;
            if ("answered".equals(to) && c.answerTime == 0) c.answerTime = now;
            if ("end".equals(to)) {
                c.duration = now - c.answerTime;
                long minutes = c.duration / 60 + 1;
                Users.User caller = call.server().users().byId(c.from);
                c.charged = Math.min(minutes * state(call).callPrice, caller.coin);
                caller.coin -= c.charged;
            }
            c.status = to;
        }
        ImPaths.send("admin", other, "", imMessage(imType, callBean(call, c)));
        return null;
    }

    private static State state(Call call) {
        return call.server().state(State.class);
    }

    private static Map<String, Object> listOf(List<?> list) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    private static Map<String, Object> page(Call call, Map<String, List<Map<String, Object>>> byUser) {
        List<Map<String, Object>> all = byUser.getOrDefault(call.requireUser().id, new ArrayList<>());
        int page = Math.max(call.intParam("page", 1), 1);
        int size = Math.max(call.intParam("pagesize", 20), 1);
        int from = Math.min((page - 1) * size, all.size());
        return listOf(new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
    }

    /** 消息序号：msg12 -> 12 */
    private static int seq(ImPaths.Message m) {
        try {
            return Integer.parseInt(m.id.substring(3));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String other(String me, ImPaths.Message m) {
        return me.equals(m.from) ? m.toUser : m.from;
    }

    private static List<String> counterparts(String me) {
        List<String> list = new ArrayList<>();
        for (ImPaths.Message m : ImPaths.messages(me, "")) {
            String o = other(me, m);
            if (!list.contains(o)) list.add(o);
        }
        return list;
    }

    private static void markRead(Call call, String me, String other) {
        int last = 0;
        for (ImPaths.Message m : ImPaths.messages(me, "")) {
            if (other.equals(other(me, m))) last = Math.max(last, seq(m));
        }
        synchronized (call.server()) {
            state(call).readMarks.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(other, last);
        }
    }

    /** 私聊消息的文字：MessageInfo 的 imMessage.content */
    static String contentOf(String data) {
        try {
            JsonObject im = JsonParser.parseString(data).getAsJsonObject().getAsJsonObject("imMessage");
            return im != null && im.has("content") && !im.get("content").isJsonNull() ? im.get("content").getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** 会话列表：每个聊过的人一行（删除会话之前的消息不算），最近的在前，带最后一条和未读数 */
    private Object conversations(Call call) {
        Users.User me = call.requireUser();
        Map<String, Integer> marks, removed;
        synchronized (call.server()) {
            marks = new LinkedHashMap<>(state(call).readMarks.getOrDefault(me.id, new LinkedHashMap<>()));
            removed = new LinkedHashMap<>(state(call).removedDialogs.getOrDefault(me.id, new LinkedHashMap<>()));
        }
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (ImPaths.Message m : ImPaths.messages(me.id, "")) {
            String o = other(me.id, m);
            if (seq(m) <= removed.getOrDefault(o, 0)) continue;
            Map<String, Object> row = rows.remove(o);
            if (row == null) {
                Users.User u = call.server().users().byId(o);
                row = new LinkedHashMap<>();
                row.put("user_id", o);
                row.put("user_nickname", u == null ? o : u.nickname);
                row.put("user_avatar", u == null ? "" : u.avatar);
                row.put("is_stranger", "N");
                row.put("unread", 0);
            }
            row.put("content", contentOf(m.data));
            row.put("update_time", String.valueOf(m.time));
            if (!me.id.equals(m.from) && seq(m) > marks.getOrDefault(o, 0)) row.put("unread", (int) row.get("unread") + 1);
            rows.put(o, row);
        }
        List<Map<String, Object>> list = new ArrayList<>(rows.values());
        java.util.Collections.reverse(list);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_dialog", list);
        return d;
    }

    /** 和 to_user_id 的聊天记录，最新的在前，每页 20；last_chat_id 为 0 时取最新一页，否则取它之前的 */
    private Object history(Call call) {
        Users.User me = call.requireUser();
        String to = call.require("to_user_id");
        int before = Integer.MAX_VALUE;
        try {
            before = Integer.parseInt(call.param("last_chat_id", ""));
            if (before <= 0) before = Integer.MAX_VALUE;
        } catch (NumberFormatException ignored) {
            // 第一页
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<ImPaths.Message> all = ImPaths.messages(me.id, "");
        for (int i = all.size() - 1; i >= 0 && list.size() < 20; i--) {
            ImPaths.Message m = all.get(i);
            if (!to.equals(other(me.id, m)) || seq(m) >= before) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_chat_id", String.valueOf(seq(m)));
            row.put("user_chat_extra", m.data);
            row.put("user_chat_forbid_flg", "N");
            row.put("user_chat_create_time", String.valueOf(m.time));
            row.put("user_chat_user_id", m.from);
            list.add(row);
        }
        markRead(call, me.id, to);
        return listOf(list);
    }

    private Object answerOrganization(Call call, String answer) {
        String id = call.require("system_message_id");
        synchronized (call.server()) {
            state(call).organizationAnswers.put(id, answer);
        }
        return Reply.envelope(0, "Y".equals(answer) ? "已接受邀请" : "已拒绝邀请", null);
    }

    private Object publicChatSend(Call call) {
        Users.User me = call.requireUser();
        String content = call.param("content", "").trim();
        if (content.isEmpty()) return Reply.fail(Users.PARAM_ERROR, "请输入内容");
        long now = System.currentTimeMillis() / 1000;
        State state = state(call);
        synchronized (call.server()) {
            for (int i = state.publicChats.size() - 1; i >= 0; i--) {
                PublicChat c = state.publicChats.get(i);
                if (c.userId.equals(me.id)) {
                    long wait = c.time + state.publicChatInterval - now;
                    if (wait > 0) return Reply.fail(Users.PARAM_ERROR, wait + "秒后才能再发言");
                    break;
                }
            }
            PublicChat chat = new PublicChat();
            chat.userId = me.id;
            chat.content = content;
            chat.top = "Y".equals(call.param("top_flg", "N"));
            chat.time = now;
            state.publicChats.add(chat);
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("msgType", "public_chat_word");
        extra.put("content", content);
        extra.put("time", now);
        extra.put("fromUser", userOf(me));
        ImPaths.send(me.id, null, PUBLIC_GROUP, imMessage("public_chat", extra));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_coin", String.valueOf(me.coin));
        d.put("time", now);
        d.put("fromUser", userOf(me));
        d.put("intervalSecond", state.publicChatInterval);
        return d;
    }

    private static Map<String, Object> userOf(Users.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.id);
        m.put("user_nickname", u.nickname);
        m.put("user_avatar", u.avatar);
        m.put("user_number", u.number);
        return m;
    }

    /** 公屏历史，最新的在前，最多 100 条 */
    private Object publicChatHistory(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (call.server()) {
            List<PublicChat> all = state(call).publicChats;
            for (int i = all.size() - 1; i >= 0 && list.size() < 100; i--) {
                PublicChat c = all.get(i);
                Users.User u = call.server().users().byId(c.userId);
                if (u == null) continue;
                Map<String, Object> extra = new LinkedHashMap<>();
                extra.put("msgType", "public_chat_word");
                extra.put("content", c.content);
                extra.put("time", c.time);
                extra.put("top", c.top);
                extra.put("fromUser", userOf(u));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("public_chat_extra", extra);
                row.put("user_show_new", "N");
                list.add(row);
            }
        }
        return listOf(list);
    }

    /** 快速匹配：排进队列，队里已有别人时两人配成一对，各收到一条 quick_match_success */
    private Object quickMatch(Call call) {
        Users.User me = call.requireUser();
        State state = state(call);
        String other = null;
        String id = null;
        synchronized (call.server()) {
            state.quickMatchQueue.remove(me.id);
            if (state.quickMatchQueue.isEmpty()) {
                state.quickMatchQueue.add(me.id);
            } else {
                other = state.quickMatchQueue.remove(0);
                id = "qm" + (++state.matchSeq);
                state.quickMatches.put(id, new String[]{me.id, other});
            }
        }
        if (other != null) {
            matched(call, id, me.id, other);
            matched(call, id, other, me.id);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("min_wait_seconds", state.quickMatchMinWait);
        d.put("max_wait_seconds", state.quickMatchMaxWait);
        return d;
    }

    private static void matched(Call call, String matchId, String to, String other) {
        Users.User u = call.server().users().byId(other);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("quick_match_id", matchId);
        data.put("success_user_id", other);
        data.put("success_user_avatar", u == null ? "" : u.avatar);
        data.put("success_user_nickname", u == null ? other : u.nickname);
        ImPaths.send("admin", to, "", imMessage("quick_match_success", data));
    }

    private static String imMessage(String type, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("data", data);
        return new com.google.gson.Gson().toJson(m);
    }

    /** 确认匹配：只有配对中的一方能确认 */
    private Object confirmQuickMatch(Call call) {
        Users.User me = call.requireUser();
        String id = call.require("match_id");
        synchronized (call.server()) {
            String[] pair = state(call).quickMatches.get(id);
            if (pair == null || !(me.id.equals(pair[0]) || me.id.equals(pair[1]))) return Reply.fail(Users.PARAM_ERROR, "匹配已失效");
            state(call).confirmedMatches.add(id + ":" + me.id);
        }
        return null;
    }

    private static Map<String, Object> price(long price) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("price", String.valueOf(price));
        p.put("discounts_price", String.valueOf(price));
        p.put("discounts_date", "");
        return p;
    }

    /** 心动连麦配置：价目（0 普通、1 高级）、余额、房间前缀与各倒计时 */
    private Object heartbeatConfig(Call call) {
        Users.User me = call.requireUser();
        State state = state(call);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_technician_coin", String.valueOf(me.coin));
        d.put("money_to_coin", "1");
        d.put("group_prefix", "heartbeat");
        d.put("match_countdown1", 30);
        d.put("match_countdown2", 60);
        d.put("auto_end_countdown1", 10);
        d.put("auto_end_countdown2", 10);
        d.put("call_countdown", state.heartbeatCallSeconds);
        d.put("end_remind_countdown", state.heartbeatRemindSeconds);
        d.put("rule_url", call.server().url() + "/web/heartbeat_rule");
        List<Object> prices = new ArrayList<>();
        prices.add(price(state.heartbeatNormalPrice));
        prices.add(price(state.heartbeatSeniorPrice));
        d.put("price", prices);
        return d;
    }

    /** 心动卡：普通（type normal）一张、高级（senior）一张，卡号里带着档位 */
    private Object heartbeatCards(Call call) {
        call.requireUser();
        String type = "senior".equals(call.param("type", "normal")) ? "senior" : "normal";
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("heartbeat_card_id", type + "_" + call.param("gender", ""));
        card.put("heartbeat_card_img", "");
        card.put("heartbeat_card_word", "normal".equals(type) ? "聊聊今天" : "专属陪伴");
        card.put("heartbeat_card_sound_img", "");
        card.put("heartbeat_card_duration", "5");
        card.put("heartbeat_card_audio", "");
        List<Object> list = new ArrayList<>();
        list.add(card);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("card_list", list);
        return d;
    }

    /** 匹配达人：余额不够一单时 10070；下单后每位接单达人收到 match_technician_voice_calls */
    private Object matchTechnician(Call call) {
        Users.User me = call.requireUser();
        State state = state(call);
        String type = call.require("card_id").startsWith("senior") ? "senior" : "normal";
        long price = "senior".equals(type) ? state.heartbeatSeniorPrice : state.heartbeatNormalPrice;
        HeartbeatOrder o = new HeartbeatOrder();
        List<String> technicians;
        synchronized (call.server()) {
            if (me.coin < price) return Reply.fail(10070, "余额不足，请先充值");
            o.id = "hb" + (++state.matchSeq);
            o.boss = me.id;
            o.type = type;
            o.coin = price;
            state.heartbeatOrders.put(o.id, o);
            technicians = new ArrayList<>(state.technicians);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("release_order_id", o.id);
        data.put("order_type", type);
        data.put("order_coin", String.valueOf(price));
        data.put("user_id", me.id);
        data.put("user_nickname", me.nickname);
        data.put("user_avatar", me.avatar);
        data.put("user_gender", me.gender);
        data.put("skill_name", "senior".equals(type) ? "高级心动" : "普通心动");
        // 抢单截止（秒）：过了这个时刻达人那边不再弹抢单提示
        data.put("countdown", System.currentTimeMillis() / 1000 + 30);
        for (String t : technicians) {
            if (!t.equals(me.id)) ImPaths.send("admin", t, "", imMessage("match_technician_voice_calls", data));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_release_order_id", o.id);
        return d;
    }

    /** 这单心动连麦，只给下单人和接单达人 */
    private static HeartbeatOrder heartbeatOrder(Call call) {
        Users.User me = call.requireUser();
        HeartbeatOrder o;
        synchronized (call.server()) {
            o = state(call).heartbeatOrders.get(call.require("order_id"));
        }
        if (o == null || !(me.id.equals(o.boss) || me.id.equals(o.technician) || "matching".equals(o.status))) {
            throw new Reply.Failure(Users.PARAM_ERROR, "订单不存在");
        }
        return o;
    }

    /** 达人接单：先到先得；接通时向下单人扣一单的钱，下单人收到 technician_accept_voice_calls */
    private Object acceptHeartbeatOrder(Call call) {
        Users.User me = call.requireUser();
        HeartbeatOrder o = heartbeatOrder(call);
        synchronized (call.server()) {
            if (!"matching".equals(o.status)) return Reply.fail(Users.PARAM_ERROR, "订单已被接走");
            if (me.id.equals(o.boss)) return Reply.fail(Users.PARAM_ERROR, "不能接自己的单");
            o.technician = me.id;
            o.status = "calling";
            Users.User boss = call.server().users().byId(o.boss);
            boss.coin -= Math.min(o.coin, boss.coin);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", me.id);
        data.put("user_nickname", me.nickname);
        data.put("user_avatar", me.avatar);
        data.put("user_gender", me.gender);
        data.put("user_number", me.number);
        data.put("order_id", o.id);
        ImPaths.send("admin", o.boss, "", imMessage("technician_accept_voice_calls", data));
        return heartbeatConfig(call);
    }

    /** 取消未接的单或挂断通话；挂断时另一方收到 hang_up_technician_voice_calls */
    private Object endHeartbeatOrder(Call call, String from, String to) {
        Users.User me = call.requireUser();
        HeartbeatOrder o = heartbeatOrder(call);
        String other;
        synchronized (call.server()) {
            if (!from.equals(o.status)) return Reply.fail(Users.PARAM_ERROR, "订单已结束");
            if ("matching".equals(from) && !me.id.equals(o.boss)) return Reply.fail(Users.PARAM_ERROR, "订单不存在");
            o.status = to;
            other = me.id.equals(o.boss) ? o.technician : o.boss;
        }
        if (other != null) ImPaths.send("admin", other, "", imMessage("hang_up_technician_voice_calls", null));
        return null;
    }

    /** 续单：下单人再付一单的钱，达人收到 renewal_technician_order */
    private Object renewHeartbeatOrder(Call call) {
        Users.User me = call.requireUser();
        HeartbeatOrder o = heartbeatOrder(call);
        synchronized (call.server()) {
            if (!"calling".equals(o.status) || !me.id.equals(o.boss)) return Reply.fail(Users.PARAM_ERROR, "通话已结束");
            if (me.coin < o.coin) return Reply.fail(10070, "余额不足，请先充值");
            me.coin -= o.coin;
            o.renewals++;
        }
        ImPaths.send("admin", o.technician, "", imMessage("renewal_technician_order", null));
        return null;
    }

    /** 公屏顶部：最近一条上头条的发言（没有时为空），上头条的价 */
    private Object publicChatTop(Call call) {
        call.requireUser();
        Map<String, Object> top = new LinkedHashMap<>();
        synchronized (call.server()) {
            List<PublicChat> all = state(call).publicChats;
            for (int i = all.size() - 1; i >= 0; i--) {
                PublicChat c = all.get(i);
                Users.User u = call.server().users().byId(c.userId);
                if (!c.top || u == null) continue;
                top.put("duration", 60);
                top.put("msg_content", c.content);
                top.put("user_id", u.id);
                top.put("user_nickname", u.nickname);
                top.put("user_avatar", u.avatar);
                break;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("top_msg", top);
        d.put("room_id", "");
        d.put("top_msg_coin", "100");
        return d;
    }

    /** 私聊页顶部：对方的技能（技能部分的大神技能），没有技能时看对方资料 */
    private Object chatInfo(Call call) {
        call.requireUser();
        Users.User u = call.server().users().byId(call.require("to_user_id"));
        if (u == null) return Reply.fail(Users.PARAM_ERROR, "用户不存在");
        SkillPaths.State skills = call.server().state(SkillPaths.State.class);
        List<Object> list = new ArrayList<>();
        for (SkillPaths.Technician t : skills.technicians.values()) {
            if (!u.id.equals(t.userId)) continue;
            for (SkillPaths.Skill k : skills.skills) {
                if (!k.id.equals(t.skillId)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("skill_icon", "");
                row.put("skill_name", k.name);
                list.add(row);
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_avatar", u.avatar);
        info.put("user_gender", u.gender);
        info.put("user_birth", u.birth);
        info.put("user_constellation", "");
        info.put("user_profession", "");
        info.put("user_city", "");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("skill_list", list);
        d.put("to_user_info", info);
        d.put("visit_stat", new ArrayList<>());
        return d;
    }
}
