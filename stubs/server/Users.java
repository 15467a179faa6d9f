// Backend stand-in (package server): the users, their tokens and balances, kept in memory.
// Other parts read and change users through this store; their own state lives in their own classes
// (BackendServer.state).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Users {
    /** 令牌失效 */
    public static final int TOKEN_INVALID = 10001;
    /** 参数错误 */
    public static final int PARAM_ERROR = 10002;

    /** 一个用户；gender 为 "male"、"female" 或 "unset"（未选择） */
    public static class User {
        public String id;
        public String number;
        public String account;
        public String password = "";
        public String phone = "";
        public String nickname;
        public String avatar = "";
        public String gender = "unset";
        public String birth = "2000-01-01";
        public long coin;
        public long dot;
        public String token;
        public long createTime = System.currentTimeMillis() / 1000;
        /** 各部分自己加的资料字段，原样并入个人信息 */
        public final Map<String, Object> extra = new LinkedHashMap<>();
    }

    private final Map<String, User> byId = new LinkedHashMap<>();
    private int nextId = 10001;

    /** 新建一个用户并发给令牌 */
    public synchronized User create(String phone, String nickname) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.number = u.id;
        u.account = phone == null || phone.isEmpty() ? "u" + u.id : phone;
        u.phone = phone == null ? "" : phone;
        u.nickname = nickname == null ? "用户" + u.id : nickname;
        u.token = newToken();
        byId.put(u.id, u);
        return u;
    }

    public synchronized User byId(String id) {
        return id == null ? null : byId.get(id);
    }

    public synchronized User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : byId.values()) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    public synchronized User byPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : byId.values()) {
            if (phone.equals(u.phone)) return u;
        }
        return null;
    }

    public synchronized User byAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        for (User u : byId.values()) {
            if (account.equals(u.account) || account.equals(u.number) || account.equals(u.phone)) return u;
        }
        return null;
    }

    public synchronized List<User> all() {
        return new ArrayList<>(byId.values());
    }

    /** 登录：换一个新令牌，旧令牌随即失效 */
    public synchronized String login(User u) {
        u.token = newToken();
        return u.token;
    }

    public synchronized void logout(User u) {
        u.token = null;
    }

    synchronized void clear() {
        byId.clear();
        nextId = 10001;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
