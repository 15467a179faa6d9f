// Backend stand-in (package server): the message relay behind the Tencent IM stand-in
// (com.tencent.imsdk.v2). It keeps groups and their members and every message; a message sent to
// a user or a group reaches the receivers connected in this process (all but its sender). Other
// parts push their system messages with send() from "" or "admin", so they reach every member, the
// user who acted included; tests post as another user through /im/send.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Group membership, the message log and the id counter live in the server's State and change only
 * while the server's monitor is held; connected receivers live in a separate map with its own
 * lock. send() stores the message and picks its targets under the first lock, then looks up and
 * calls each receiver after releasing it, so onMessage runs with neither lock held. Every call
 * returns false, null or an empty list while no server is registered.
 */
public class ImPaths implements Paths {

    /** 一条消息；toUser 和 groupId 有一个不为空；data 为自定义消息内容 */
    public static class Message {
        public String id;
        public String from;
        public String toUser;
        public String groupId;
        public String data;
        /** 秒 */
        public long time;
    }

    /** 在本进程登录了 IM 的一方 */
    public interface Receiver {
        void onMessage(Message message);
    }

    /** 本部分的状态 */
    public static class State {
        final Map<String, Set<String>> groups = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();
        long seq;
    }

    private static volatile BackendServer sServer;
    private static final Map<String, Receiver> CLIENTS = new HashMap<>();

    @Override
    public void register(BackendServer server) {
        sServer = server;
        server.route("/im/send", call -> {
            String group = call.param("group_id", "");
            String to = group.isEmpty() ? call.require("to_user_id") : "";
            return send(call.require("from_user_id"), to, group, call.require("data"));
        });
        server.route("/im/messages", call -> messages(call.param("user_id", ""), call.param("group_id", "")));
        server.route("/im/group/members", call -> members(call.require("group_id")));
    }

    /** 服务没有启动时 IM 连不上 */
    public static boolean online() {
        return sServer != null;
    }

    public static void connect(String userId, Receiver receiver) {
        synchronized (CLIENTS) {
            CLIENTS.put(userId, receiver);
        }
    }

    public static void disconnect(String userId) {
        synchronized (CLIENTS) {
            CLIENTS.remove(userId);
        }
    }

    public static boolean join(String groupId, String userId) {
        BackendServer server = sServer;
        if (server == null) return false;
        synchronized (server) {
            server.state(State.class).groups.computeIfAbsent(groupId, k -> new LinkedHashSet<>()).add(userId);
        }
        return true;
    }

    public static boolean quit(String groupId, String userId) {
        BackendServer server = sServer;
        if (server == null) return false;
        synchronized (server) {
            Set<String> members = server.state(State.class).groups.get(groupId);
            return members != null && members.remove(userId);
        }
    }

    public static List<String> members(String groupId) {
        BackendServer server = sServer;
        if (server == null) return new ArrayList<>();
        synchronized (server) {
            Set<String> members = server.state(State.class).groups.get(groupId);
            return members == null ? new ArrayList<>() : new ArrayList<>(members);
        }
    }

    /** 发一条消息（给人或给群），返回存下的消息；服务没有启动时为 null */
    public static Message send(String from, String toUser, String groupId, String data) {
        BackendServer server = sServer;
        if (server == null) return null;
        Message m = new Message();
        List<String> targets = new ArrayList<>();
        synchronized (server) {
            State state = server.state(State.class);
            m.id = "msg" + (++state.seq);
            m.from = from;
            m.toUser = toUser == null ? "" : toUser;
            m.groupId = groupId == null ? "" : groupId;
            m.data = data;
            m.time = System.currentTimeMillis() / 1000;
            state.messages.add(m);
            if (!m.groupId.isEmpty()) {
                Set<String> members = state.groups.get(m.groupId);
                if (members != null) targets.addAll(members);
            } else {
                targets.add(m.toUser);
            }
        }
        targets.remove(from);
        for (String user : targets) {
            Receiver r;
            synchronized (CLIENTS) {
                r = CLIENTS.get(user);
            }
            if (r != null) r.onMessage(m);
        }
        return m;
    }

    /** 某人收发过的单聊消息，或某个群的消息 */
    public static List<Message> messages(String userId, String groupId) {
        List<Message> list = new ArrayList<>();
        BackendServer server = sServer;
        if (server == null) return list;
        synchronized (server) {
            for (Message m : server.state(State.class).messages) {
                boolean inGroup = !groupId.isEmpty() && groupId.equals(m.groupId);
                boolean ofUser = !userId.isEmpty() && m.groupId.isEmpty() && (userId.equals(m.from) || userId.equals(m.toUser));
                if (inGroup || ofUser) list.add(m);
            }
        }
        return list;
    }
}
