// Backend stand-in (package server): the audio rooms behind the Zego stand-in (im.zego.zegoexpress):
// the streams published in each room, whose they are and how loud. The Zego stand-in enters rooms
// here and hears streams come and go and their levels change. A part that seats another user on a
// mic publishes that user's stream with publish(); tests can do the same through /zego/stream/*.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AudioPaths implements Paths {

    /** 房间里的一路流 */
    public static class Stream {
        public final String roomId;
        public final String streamId;
        public final String userId;
        /** 音量 0-100 */
        public float level;

        Stream(String roomId, String streamId, String userId) {
            this.roomId = roomId;
            this.streamId = streamId;
            this.userId = userId;
        }
    }

    /** 进了房间的一方（Zego 替身）收到的通知 */
    public interface Listener {
        void onStreams(String roomId, boolean added, List<Stream> streams);

        void onLevel(String roomId, String streamId, float level);
    }

    /** 本部分的状态：房间 -> 流 ID -> 流 */
    public static class State {
        final Map<String, Map<String, Stream>> rooms = new LinkedHashMap<>();
    }

    private static volatile BackendServer sServer;
    private static final Map<String, List<Listener>> LISTENERS = new HashMap<>();

    @Override
    public void register(BackendServer server) {
        sServer = server;
        server.route("/zego/stream/add", call -> {
            String room = call.require("room_id");
            String user = call.require("user_id");
            Stream s = publish(room, call.param("stream_id", room + "_" + user), user);
            float level = (float) call.intParam("level", 0);
            if (level > 0) setLevel(room, s.streamId, level);
            return view(s);
        });
        server.route("/zego/stream/delete", call -> {
            String room = call.require("room_id");
            unpublish(room, streamIdOf(call, room));
            return null;
        });
        server.route("/zego/stream/level", call -> {
            String room = call.require("room_id");
            setLevel(room, streamIdOf(call, room), call.intParam("level", 0));
            return null;
        });
        server.route("/zego/streams", call -> {
            List<Object> list = new ArrayList<>();
            for (Stream s : streams(call.require("room_id"))) list.add(view(s));
            return list;
        });
    }

    /** 进房间：以后收到这个房间的通知，返回房间里现有的流 */
    public static List<Stream> enter(String roomId, Listener listener) {
        synchronized (LISTENERS) {
            LISTENERS.computeIfAbsent(roomId, k -> new ArrayList<>()).add(listener);
        }
        return streams(roomId);
    }

    public static void leave(String roomId, Listener listener) {
        synchronized (LISTENERS) {
            List<Listener> list = LISTENERS.get(roomId);
            if (list != null) list.remove(listener);
        }
    }

    public static List<Stream> streams(String roomId) {
        BackendServer server = sServer;
        if (server == null) return new ArrayList<>();
        synchronized (server) {
            Map<String, Stream> room = server.state(State.class).rooms.get(roomId);
            return room == null ? new ArrayList<>() : new ArrayList<>(room.values());
        }
    }

    /** 在房间里推一路流，通知房间里的各方 */
    public static Stream publish(String roomId, String streamId, String userId) {
        Stream s = new Stream(roomId, streamId, userId);
        BackendServer server = sServer;
        if (server == null) return s;
        synchronized (server) {
            Map<String, Stream> room = server.state(State.class).rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>());
            Stream old = room.get(streamId);
            if (old != null) return old;
            room.put(streamId, s);
        }
        List<Stream> added = new ArrayList<>();
        added.add(s);
        for (Listener l : listeners(roomId)) l.onStreams(roomId, true, added);
        return s;
    }

    public static void unpublish(String roomId, String streamId) {
        BackendServer server = sServer;
        if (server == null) return;
        Stream s;
        synchronized (server) {
            Map<String, Stream> room = server.state(State.class).rooms.get(roomId);
            s = room == null ? null : room.remove(streamId);
        }
        if (s == null) return;
        List<Stream> removed = new ArrayList<>();
        removed.add(s);
        for (Listener l : listeners(roomId)) l.onStreams(roomId, false, removed);
    }

    /** 某路流的音量变了（有人在说话） */
    public static void setLevel(String roomId, String streamId, float level) {
        BackendServer server = sServer;
        if (server == null) return;
        synchronized (server) {
            Map<String, Stream> room = server.state(State.class).rooms.get(roomId);
            Stream s = room == null ? null : room.get(streamId);
            if (s == null) throw new Reply.Failure(Users.PARAM_ERROR, "没有这路流 " + streamId);
            s.level = level;
        }
        for (Listener l : listeners(roomId)) l.onLevel(roomId, streamId, level);
    }

    private static List<Listener> listeners(String roomId) {
        synchronized (LISTENERS) {
            List<Listener> list = LISTENERS.get(roomId);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    private static String streamIdOf(Call call, String room) {
        String id = call.param("stream_id");
        return id == null || id.isEmpty() ? room + "_" + call.require("user_id") : id;
    }

    private static Map<String, Object> view(Stream s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room_id", s.roomId);
        m.put("stream_id", s.streamId);
        m.put("user_id", s.userId);
        m.put("level", s.level);
        return m;
    }
}
