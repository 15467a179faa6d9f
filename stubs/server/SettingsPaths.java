// Backend stand-in (package server): the settings part's paths (part "settings"): fans-group name,
// cancel account (notice and the cancellation itself) and logout, answered from this part's state
// and the stand-in's users.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsPaths implements Paths {

    /** 本部分的状态 */
    public static class State {
        /** 主播 ID -> 粉丝团名称 */
        public final Map<String, String> fansGroupNames = new LinkedHashMap<>();
        /** 已注销的用户 ID */
        public final Set<String> writtenOff = new LinkedHashSet<>();
    }

    @Override
    public void register(BackendServer server) {
        server.route("/user/fansgroup/setName", this::setFansGroupName);
        server.route("/user/profile/writtenOffInfo", this::writtenOffInfo);
        server.route("/user/profile/writtenOff", this::writtenOff);
        server.route("/account/logout/index", this::logout);
    }

    private Object setFansGroupName(Call call) {
        Users.User user = call.requireUser();
        String name = call.param("group_name", "").trim();
        if (name.isEmpty()) {
            return Reply.fail(1, "请输入粉丝团名称");
        }
        call.server().state(State.class).fansGroupNames.put(user.id, name);
        return Reply.ok(null);
    }

    private Object writtenOffInfo(Call call) {
        call.requireUser();
        List<Map<String, Object>> message = new ArrayList<>();
        message.add(item("注销须知", "注销后账号的资料、余额和记录将被清除，且无法恢复。"));
        message.add(item("注销条件", "账号没有未完成的订单和纠纷。"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("message", message);
        return Reply.ok(d);
    }

    private Object writtenOff(Call call) {
        Users.User user = call.requireUser();
        call.server().state(State.class).writtenOff.add(user.id);
        call.server().users().logout(user);
        return Reply.ok(null);
    }

    private Object logout(Call call) {
        Users.User user = call.user();
        if (user != null) {
            call.server().users().logout(user);
        }
        return Reply.ok(null);
    }

    private static Map<String, Object> item(String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("content", content);
        return m;
    }
}
