// Backend stand-in (package server): the room modes part's paths (part "roommodes"): PK between
// rooms (room list, search, invites sent, received, accepted and refused) and the live room's topics,
// answered from this part's state and the rooms of RoomPaths.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /** 本部分的状态 */
    public static class State {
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
