// Backend stand-in (package server): the user's long connection (com.hn.library.websocket.WebSocketHandler),
// a websocket server (Java-WebSocket) on localhost beside the HTTP one, started on the first address
// asked for. /user/profile/getWebSocketConnection answers {"url": ws address with the caller's token}.
// Over the connection the app sends {"type":"room_heartbeat","p":{"room_id"}}: it goes through the
// HTTP room heartbeat (RoomPaths) for that user; a room that is gone gets {"code":10003}, a user who
// is not (or no longer) in the room {"code":10004}, which the IM service posts as User_Not_InThisRoom.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SocketPaths implements Paths {

    /** 房间已不存在 */
    public static final int ROOM_GONE = 10003;
    /** 用户不在这个房间 */
    public static final int NOT_IN_ROOM = 10004;

    private static final Gson GSON = new Gson();
    private static volatile BackendServer sServer;
    private static Endpoint sEndpoint;

    @Override
    public void register(BackendServer server) {
        sServer = server;
        server.route("/user/profile/getWebSocketConnection", call -> address(call));
    }

    /** 长连接地址：WebSocketHandler.parseUrl 读 d.url */
    private Object address(Call call) {
        call.requireUser();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("url", "ws://localhost:" + endpoint().getPort() + "/?token="
                + URLEncoder.encode(call.token(), StandardCharsets.UTF_8));
        return d;
    }

    private static synchronized Endpoint endpoint() {
        if (sEndpoint == null) {
            Endpoint e = new Endpoint();
            e.setDaemon(true);
            e.setReuseAddr(true);
            e.start();
            try {
                if (!e.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("websocket stand-in did not start");
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(ex);
            }
            sEndpoint = e;
        }
        return sEndpoint;
    }

    /** 房间心跳：先看房间和用户在不在，再走 HTTP 的心跳（同样的状态变化） */
    private static void heartbeat(WebSocket conn, String token, String roomId) {
        int refused;
        synchronized (sServer) {
            Users.User u = sServer.users().byToken(token);
            if (u == null) return;
            RoomPaths.Room r = sServer.state(RoomPaths.State.class).rooms.get(roomId);
            refused = r == null ? ROOM_GONE : r.online.contains(u.id) ? 0 : NOT_IN_ROOM;
        }
        if (refused == 0 && roomHeartbeat(token, roomId) != 0) refused = ROOM_GONE;
        if (refused == 0) return;
        JsonObject data = new JsonObject();
        data.addProperty("room_id", roomId);
        JsonObject m = new JsonObject();
        m.addProperty("code", refused);
        m.addProperty("type", "room_heartbeat");
        m.add("data", data);
        conn.send(GSON.toJson(m));
    }

    /** POST /live/room/heartbeat 到本替身，回信封的 c */
    private static int roomHeartbeat(String token, String roomId) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(sServer.url() + "/live/room/heartbeat").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            byte[] body = ("room_id=" + URLEncoder.encode(roomId, StandardCharsets.UTF_8)
                    + "&access_token=" + URLEncoder.encode(token, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = http.getInputStream()) {
                return GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class).get("c").getAsInt();
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /** 连接带着地址里的令牌；每条消息按令牌找用户 */
    private static class Endpoint extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Endpoint() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String query = handshake.getResourceDescriptor();
            int i = query.indexOf("token=");
            conn.setAttachment(i < 0 ? "" : URLDecoder.decode(query.substring(i + 6), StandardCharsets.UTF_8));
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject m;
            try {
                m = GSON.fromJson(message, JsonObject.class);
            } catch (Exception e) {
                return;
            }
            if (m == null || !m.has("type")) return;
            if ("room_heartbeat".equals(m.get("type").getAsString()) && m.has("p")) {
                JsonObject p = m.getAsJsonObject("p");
                heartbeat(conn, conn.getAttachment(), p.has("room_id") ? p.get("room_id").getAsString() : "");
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) ex.printStackTrace();
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
